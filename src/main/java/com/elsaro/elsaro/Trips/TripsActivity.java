/*
 * Sets up the toolbar with an up arrow that acts as back, then connects a two-page ViewPager to
 * the tab strip and jumps to the tab named in the intent. Back always finishes the activity with a
 * custom slide transition in place of the default.
 */
package com.elsaro.elsaro.Trips;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.elsaro.elsaro.BaseActivity;
import com.elsaro.elsaro.R;
import com.elsaro.elsaro.Trips.PastTrips.PastTripsFragment;
import com.elsaro.elsaro.Trips.UpcomingTrips.UpcomingTripsFragment;

/**
 * Hosts the upcoming (tab 0) and past (tab 1) trip lists. The extra "selected_tab" picks the tab
 * shown first; the unpaid-trip actions open tab 1, where the unpaid trip can be paid.
 */
public class TripsActivity extends BaseActivity {

    public static final String SELECTED_TAB = "selected_tab";

    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trips);

        // Any failure while setting up the toolbar, such as a missing toolbar view or a null
        // action bar, is printed and ignored, so the tabs are still set up.
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle(getString(R.string.nav_trips));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        mViewPager = (ViewPager) findViewById(R.id.viewPager_tripsActivity);
        mViewPager.setAdapter(new TripsPagerAdapter(getSupportFragmentManager()));
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs_tripsActivity);
        // The tabs take their labels from getPageTitle once the pager is attached.
        tabLayout.setupWithViewPager(mViewPager);
        // A missing extra gives 0, the upcoming tab. The pager clamps an out-of-range value, so
        // for example 5 shows tab 1.
        mViewPager.setCurrentItem(getIntent().getIntExtra(SELECTED_TAB, 0));
    }

    @Override
    public void onBackPressed() {
        finish();
        // Runs after finish so that this pair of animations replaces the default closing
        // transition.
        overridePendingTransition(R.anim.your_left_to_right, R.anim.your_right_to_left);
    }

    /**
     * Position 0 is the upcoming trips tab, position 1 the past trips tab.
     */
    public class TripsPagerAdapter extends FragmentPagerAdapter {

        public TripsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 gets the past trips fragment; getCount limits positions to
            // 0 and 1.
            if (position == 0) {
                return new UpcomingTripsFragment();
            }
            return new PastTripsFragment();
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return position == 0 ? getString(R.string.trips_tab_upcoming) : getString(R.string.trips_tab_past);
        }
    }
}
