/*
 * Lets the user pick a friend by searching or by typing details, and returns the choice to the
 * calling activity as a result. onCreate reads the FRIEND_CHOOSER_REQUEST extra into
 * isUserApplied, then builds a two-tab ViewPager whose fragments receive that flag. Both fragments
 * report back through their listener interfaces, and every callback ends in sendUserDetailBack or
 * sendUserRemovedBack. Each of these packs the USER_* extras into a result Intent with RESULT_OK
 * and closes the screen through onBackPressed.
 */
package com.elsaro.elsaro.FriendChooser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.elsaro.elsaro.BaseActivity;
import com.elsaro.elsaro.FriendChooser.addnew.FriendNewFragment;
import com.elsaro.elsaro.FriendChooser.chooser.FriendChooserFragment;
import com.elsaro.elsaro.R;
import com.elsaro.elsaro.REST.Model.UserSimpleModel;

public class FriendChooserActivity extends BaseActivity implements
        FriendChooserFragment.OnFriendChooserFragmentListener,
        FriendNewFragment.OnFriendNewFragmentListener {

    /**
     * Expected values of the FRIEND_CHOOSER_REQUEST extra: APPLIED sets isUserApplied, which both
     * fragments receive and FriendNewFragment uses to show its remove button; NEW keeps it off.
     */
    public static final String FRIEND_CHOOSER_APPLIED = "friend_chooser_applied";
    public static final String FRIEND_CHOOSER_NEW = "friend_chooser_new";
    public static final String FRIEND_CHOOSER_REQUEST = "friend_chooser_request";
    /**
     * Result extra keys; both result methods put all five, so a caller can read every key from
     * either kind of result.
     */
    public static final String USER_FIRST_NAME = "first_name";
    public static final String USER_LAST_NAME = "last_name";
    public static final String USER_EMAIL = "email_address";
    public static final String USER_PHONE_NUMBER = "phone_number";
    public static final String USER_REMOVED = "user_removed";
    public static final int REQUEST_CODE = 8764;
    /**
     * Set at most once in onCreate, before setupViewPager reads it; stays false when the request
     * extra is absent.
     */
    private boolean isUserApplied = false;
    private SectionsPagerAdapter mSectionsPagerAdapter;
    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_chooser);

        if (getIntent().hasExtra(FRIEND_CHOOSER_REQUEST)) {
            Bundle extras = getIntent().getExtras();
            // A missing or unrecognized request value leaves isUserApplied false, which
            // hides the remove option. If the extra key exists but holds no string, this throws a
            // NullPointerException.
            if (extras.getString(FRIEND_CHOOSER_REQUEST).equals(FRIEND_CHOOSER_NEW)) {
                isUserApplied = false;
            } else if (extras.getString(FRIEND_CHOOSER_REQUEST).equals(FRIEND_CHOOSER_APPLIED)) {
                isUserApplied = true;
            }
        }

        // The toolbar and pager are set up whether or not the request extra was present.
        setupToolbar();
        setupViewPager();
    }

    // Setup toolbar to replace ActionBar
    void setupToolbar() {
        // Any failure, such as getSupportActionBar returning null, is only printed, so the screen
        // still opens without a configured toolbar.
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The up arrow acts like the back key; if no result was set earlier, the
                    // caller sees the activity's default cancelled result.
                    onBackPressed();
                }

            });
            getSupportActionBar().setTitle(
                    getString(R.string.title_activity_friend_chooser));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Make fragment adapter for swipe view
    void setupViewPager() {
        // Runs after the intent is read, because the adapter passes isUserApplied into
        // each fragment it builds.
        mSectionsPagerAdapter = new SectionsPagerAdapter(
                getSupportFragmentManager());
        mViewPager = (ViewPager) findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        // The tab labels come from the adapter's getPageTitle, one tab per page.
        tabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * Search-tab and add-tab callbacks share the same two result methods, so the result does not
     * say which tab produced it.
     */
    @Override
    public void onFriendChooseComplate(UserSimpleModel friend) {
        sendUserDetailBack(friend);
    }

    @Override
    public void onRemoveUserFromFriendChooser() {
        sendUserRemovedBack();
    }

    @Override
    public void onFriendAddComplate(UserSimpleModel friend) {
        sendUserDetailBack(friend);
    }

    @Override
    public void onRemvoeUserFromAddNew() {
        sendUserRemovedBack();
    }

    /**
     * Inner rather than static so getItem can read the activity's isUserApplied when it builds
     * each fragment.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Only positions 0 and 1 yield a fragment; getCount limits the pager to those two, so
            // the null fallback is not reached through the pager.
            Fragment nextFragment = null;
            if (position == 0) {
                nextFragment = FriendChooserFragment.newInstance(isUserApplied);
            } else if (position == 1) {
                nextFragment = FriendNewFragment.newInstance(isUserApplied);
            }
            return nextFragment;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Any position other than 0 or 1 gets a null title.
            String pageTextName = null;
            switch (position) {
                case 0:
                    pageTextName = getString(R.string.friend_chooser_search);
                    break;
                case 1:
                    pageTextName = getString(R.string.friend_chooser_enter);
                    break;
                default:
                    break;
            }
            return pageTextName;
        }
    }

    /**
     * user must be non-null. Example: choosing Ana Lee with phone 555 returns RESULT_OK carrying
     * first_name Ana, last_name Lee, phone_number 555 and user_removed false.
     */
    public void sendUserDetailBack(UserSimpleModel user) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra(USER_FIRST_NAME, user.getFirstName());
        resultIntent.putExtra(USER_LAST_NAME, user.getLastName());
        resultIntent.putExtra(USER_EMAIL, user.getEmail());
        resultIntent.putExtra(USER_PHONE_NUMBER, user.getPhoneNumber());
        resultIntent.putExtra(USER_REMOVED, false);
        setResult(Activity.RESULT_OK, resultIntent);
        // setResult comes first because the result set when the activity finishes is the one
        // delivered to the caller.
        onBackPressed();
    }

    /**
     * Empty strings rather than missing extras keep the same five keys present; user_removed true
     * is what marks the removal.
     */
    public void sendUserRemovedBack() {
        Intent resultIntent = new Intent();
        resultIntent.putExtra(USER_FIRST_NAME, "");
        resultIntent.putExtra(USER_LAST_NAME, "");
        resultIntent.putExtra(USER_EMAIL, "");
        resultIntent.putExtra(USER_PHONE_NUMBER, "");
        resultIntent.putExtra(USER_REMOVED, true);
        setResult(Activity.RESULT_OK, resultIntent);
        onBackPressed();
    }
}
