/*
 * Runs the guide as a five-page swipe pager whose pages are ScreenSlidePageFragment instances
 * indexed by position, with four dot indicators tracking the first four pages. The login flag is
 * read once in onCreate and decides how the guide ends: a logged-in user just closes it, anyone
 * else has the guide marked read and is sent to the login screen. That exit happens either from
 * the skip button or as soon as the fifth page, which the fragment fills with a transparent image,
 * is selected. Back steps to the previous page until the first one.
 */
package com.elsaro.elsaro.Guide;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsaro.elsaro.BaseActivity;
import com.elsaro.elsaro.Login.LoginActivity;
import com.elsaro.elsaro.ElsaroApplication;
import com.elsaro.elsaro.R;
import com.elsaro.elsaro.Utils.PrefUtil;

public class ScreenSlidePagerActivity extends BaseActivity {

    /**
     * Read once from preferences in onCreate; a login that happens while this screen is open is
     * not seen here.
     */
    boolean mIsLoggedIn;
    /**
     * One more than the number of guide images, so the last page is a blank page whose selection
     * ends the guide.
     */
    private static final int NUM_PAGES = 5;
    private ViewPager mViewPager;
    private PagerAdapter mPagerAdapter;
    TextView mSkipButton;
    /**
     * One indicator per guide image, indexed by pager position 0 to 3.
     */
    ImageView mDotImageViews[];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_slide);
        ElsaroApplication.init(this);
        mIsLoggedIn = PrefUtil.getBoolean("login_status");

        mSkipButton = (TextView) findViewById(R.id.skip_screen_slide);
        mSkipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsLoggedIn){
                    finish();
                }else{
                    // Only the logged-out branch records guide_read before moving to login; the
                    // logged-in branch leaves the flag untouched.
                    PrefUtil.setBoolean("guide_read", true);
                    Intent login = new Intent(ScreenSlidePagerActivity.this, LoginActivity.class);
                    startActivity(login);
                    finish();
                }

            }
        });

        mDotImageViews = new ImageView[4];
        mDotImageViews[0] = (ImageView) findViewById(R.id.dot_0_sample_circle);
        mDotImageViews[1] = (ImageView) findViewById(R.id.dot_1_sample_circle);
        mDotImageViews[2] = (ImageView) findViewById(R.id.dot_2_sample_circle);
        mDotImageViews[3] = (ImageView) findViewById(R.id.dot_3_sample_circle);

        mViewPager = (ViewPager) findViewById(R.id.pager);
        mPagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

                // With five pages this fires on position 4, reached by swiping past the fourth
                // image.
                if (position == NUM_PAGES-1){
                    //last guide page
                    if (mIsLoggedIn){
                        finish();
                    }else{
                        PrefUtil.setBoolean("guide_read", true);
                        Intent login = new Intent(ScreenSlidePagerActivity.this, LoginActivity.class);
                        startActivity(login);
                        finish();
                    }
                }

                // Exactly one dot is shown as selected; position 4 has no case, so the dots keep
                // the fourth image's state while the activity finishes.
                switch (position){
                    case 0:
                        mDotImageViews[0].setImageResource(R.drawable.selecteditem_dot);
                        mDotImageViews[1].setImageResource(R.drawable.nonselecteditem_dot);
                        mDotImageViews[2].setImageResource(R.drawable.nonselecteditem_dot);
                        mDotImageViews[3].setImageResource(R.drawable.nonselecteditem_dot);
                        break;
                    case 1:
                        mDotImageViews[0].setImageResource(R.drawable.nonselecteditem_dot);
                        mDotImageViews[1].setImageResource(R.drawable.selecteditem_dot);
                        mDotImageViews[2].setImageResource(R.drawable.nonselecteditem_dot);
                        mDotImageViews[3].setImageResource(R.drawable.nonselecteditem_dot);
                        break;
                    case 2:
                        mDotImageViews[0].setImageResource(R.drawable.nonselecteditem_dot);
                        mDotImageViews[1].setImageResource(R.drawable.nonselecteditem_dot);
                        mDotImageViews[2].setImageResource(R.drawable.selecteditem_dot);
                        mDotImageViews[3].setImageResource(R.drawable.nonselecteditem_dot);
                        break;
                    case 3:
                        mDotImageViews[0].setImageResource(R.drawable.nonselecteditem_dot);
                        mDotImageViews[1].setImageResource(R.drawable.nonselecteditem_dot);
                        mDotImageViews[2].setImageResource(R.drawable.nonselecteditem_dot);
                        mDotImageViews[3].setImageResource(R.drawable.selecteditem_dot);
                        break;
                }
            }
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
            @Override
            public void onPageScrollStateChanged(int state) {}
        });
    }

    @Override
    public void onBackPressed() {
        if (mViewPager.getCurrentItem() == 0) {
            // If the user is currently looking at the first step, allow the system
            // to handle the Back button. This calls finish() on this activity and
            // pops the back stack.
            super.onBackPressed();
        } else {
            // Otherwise, select the previous step.
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
        }
    }

    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            // FragmentStatePagerAdapter may destroy pages and ask for them again, so each call
            // builds a new fragment and the position becomes its image index.
            return ScreenSlidePageFragment.newInstance(position);
        }
        @Override
        public int getCount() {
            return NUM_PAGES;
        }
    }


}
