/*
 * Builds the place-picking screen. It binds the tab strip and the pager, gives the toolbar an up
 * arrow that goes to onBackPressed, and links the tabs to a two-page adapter. onBackPressed
 * finishes with a slide transition, so whatever result a tab has set before calling it is what the
 * caller receives.
 */
package com.elsaro.elsaro.Places;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elsaro.elsaro.BaseActivity;
import com.elsaro.elsaro.Places.FavoritePlaces.FavoritePlacesFragment;
import com.elsaro.elsaro.Places.SearchPlaces.SearchPlacesFragment;
import com.elsaro.elsaro.R;

/**
 * Hosts two tabs, address search and favorite places. Either tab sets the picked place as the
 * result ("search lat extra", "search lng extra", "search address extra") and then calls
 * onBackPressed, which closes this screen.
 */
public class PlacesActivity extends BaseActivity {

    @BindView(R.id.tabs_placesActivity)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager_placesActivity)
    ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_places);
        // The bind must come after setContentView, because the bound views are looked up in the
        // inflated layout; until then mTabLayout and mViewPager are null.
        ButterKnife.bind(this);

        // Any exception in the toolbar setup, such as a null action bar, is only printed, so the
        // pager below is still set up.
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle(getString(R.string.places_title));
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

        mViewPager.setAdapter(new PlacesPagerAdapter(getSupportFragmentManager()));
        // setupWithViewPager takes the tab count and titles from the pager's adapter, so the
        // adapter has to be set first.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public void onBackPressed() {
        finish();
        // Called right after finish, this replaces the default exit animation with the slide pair.
        overridePendingTransition(R.anim.your_left_to_right, R.anim.your_right_to_left);
    }

    /**
     * Position 0 is the search tab, position 1 the favorite places tab.
     */
    public class PlacesPagerAdapter extends FragmentPagerAdapter {

        public PlacesPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 gives the favorites fragment; getCount of 2 limits
            // positions to 0 and 1.
            if (position == 0) {
                return new SearchPlacesFragment();
            }
            return new FavoritePlacesFragment();
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The tab titles follow the same 0/1 split as getItem.
            return position == 0 ? getString(R.string.places_tab_search) : getString(R.string.places_tab_favorites);
        }
    }
}
