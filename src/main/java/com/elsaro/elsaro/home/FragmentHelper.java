/*
 * Shows and removes the home screen's fragments for a MainActivity by running support-library
 * fragment transactions in three containers. One container holds the address fields and one holds
 * the pickup pin. A shared bottom sheet container holds the booking selector, request ride, search
 * driver, driver detail or book-later fragment. Each show method builds its fragment, some from a
 * request model made of the stored user id and trip coordinates, and passes it to showFragment
 * with a fixed tag. Each hide method passes the same container and tag to hideFragment.
 */
package com.elsaro.elsaro.home;

import android.support.v4.app.Fragment;

import com.google.gson.Gson;
import com.elsaro.elsaro.Constant;
import com.elsaro.elsaro.R;
import com.elsaro.elsaro.REST.Model.AvailableVehicleRequestModel;
import com.elsaro.elsaro.REST.Model.BookTripModel;
import com.elsaro.elsaro.REST.Model.Filter;
import com.elsaro.elsaro.REST.Model.RequestRideRequestModel;
import com.elsaro.elsaro.Utils.PrefUtil;
import com.elsaro.elsaro.home.address.AddressFragment;
import com.elsaro.elsaro.home.booking.BookingSelectorFragment;
import com.elsaro.elsaro.home.driverdetail.DriverDetailFragment;
import com.elsaro.elsaro.home.pin.PickupLocationPinFragment;
import com.elsaro.elsaro.home.prebook.BookLaterFragment;
import com.elsaro.elsaro.home.requestride.RequestRideFragment;
import com.elsaro.elsaro.home.searchdriver.SearchDriverFragment;

class FragmentHelper {

    /**
     * The activity whose support fragment manager runs every transaction here; it is set once by
     * the constructor.
     */
    private MainActivity mActivity;

    FragmentHelper(MainActivity activity) {
        mActivity = activity;
    }

    void showAddressFragment() {
        showFragment(new AddressFragment(), R.id.location_container_mainActivity, "address_fragment");
    }

    void hideAddressFragment() {
        hideFragment(R.id.location_container_mainActivity, "address_fragment");
    }

    void showPickupPinFragment() {
        showFragment(new PickupLocationPinFragment(), R.id.pickup_pin_container_mainActivity, "pickup_pin_fragment");
    }

    void hidePickupPinFragment() {
        hideFragment(R.id.pickup_pin_container_mainActivity, "pickup_pin_fragment");
    }

    /**
     * The booking selector, request ride, search driver, driver detail and book-later fragments
     * all use the bottom sheet container, so showing any of them replaces whichever one is already
     * there.
     */
    void showBookingSelectorFragment(RequestRideRequestModel modelRequest) {
        showFragment(BookingSelectorFragment.newInstance(modelRequest),
                R.id.bottom_sheet_container_mainActivity,
                "booking_selector_fragment");
    }

    void hideBookingSelectorFragment() {
        hideFragment(R.id.bottom_sheet_container_mainActivity, "booking_selector_fragment");
    }

    void showRequestRideFragment(String pickupLocation,
                                 double pickUpLat,
                                 double pickUpLng,
                                 String destinationLocation,
                                 double destinationLat,
                                 double destinationLng) {

        // The id stored in preferences under user_id goes into the request along with both
        // addresses and their coordinates.
        long userId = PrefUtil.getLong("user_id");

        AvailableVehicleRequestModel availableVehicleRequestModel = new AvailableVehicleRequestModel(
                userId, pickupLocation, pickUpLat, pickUpLng,
                destinationLocation, destinationLat, destinationLng);

        // get the Filter preference, apply on request model
        Filter filter = new Filter();
        try {
            // Gson returns null for a null or empty string, so with no stored preference the
            // empty Filter is set again below.
            filter = new Gson().fromJson(PrefUtil.getString(Constant.DRIVER_PREFERENCE), Filter.class);
        } catch (Exception e) {
            // A stored preference that fails to parse is only printed, and filter keeps the
            // default Filter created above.
            e.printStackTrace();
        }
        if (filter == null) filter = new Filter();

        // Whichever path the parse took, the request ride fragment receives a model with a
        // non-null Filter, either parsed from the stored preference or a new default one.
        availableVehicleRequestModel.setFilter(filter);

        // show request ride fragment
        showFragment(RequestRideFragment.newInstance(availableVehicleRequestModel),
                R.id.bottom_sheet_container_mainActivity,
                "request_ride_fragment");
    }

    void hideRequestRideFragment() {
        hideFragment(R.id.bottom_sheet_container_mainActivity, "request_ride_fragment");
    }

    void showSearchDriverFragment(final BookTripModel modelBook) {
        showFragment(SearchDriverFragment.newInstance(modelBook),
                R.id.bottom_sheet_container_mainActivity,
                "search_driver_fragment");
    }

    void hideSearchDriverFragment() {
        hideFragment(R.id.bottom_sheet_container_mainActivity, "search_driver_fragment");
    }

    void showDriverDetailFragment() {
        showFragment(new DriverDetailFragment(),
                R.id.bottom_sheet_container_mainActivity,
                "driver_detail_fragment");

    }

    void hideDriverDetailFragment() {
        hideFragment(R.id.bottom_sheet_container_mainActivity, "driver_detail_fragment");
    }

    <T extends Fragment> void showFragment(T fragmentObj, int layoutId, String tag) {
        // Looks up whatever fragment is in the container, whatever its tag. Both branches attach
        // fragmentObj under the given tag: an empty container gets add, and an occupied one gets
        // replace, which removes the old fragment so the container holds one. For example, showing
        // the search driver fragment while the request ride fragment is up swaps one for the other
        // in the bottom sheet.
        Fragment fragment = mActivity.getSupportFragmentManager().findFragmentById(layoutId);

        if (fragment == null) {
            fragment = fragmentObj;
            // commitAllowingStateLoss runs the transaction even after the activity has saved its
            // state instead of throwing, but then the change is not part of that saved state.
            mActivity.getSupportFragmentManager()
                    .beginTransaction()
                    .add(layoutId, fragment, tag)
                    .commitAllowingStateLoss();
        } else {
            fragment = fragmentObj;
            mActivity.getSupportFragmentManager()
                    .beginTransaction()
                    .replace(layoutId,
                            fragment, tag)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Removes the fragment in the container only if its tag matches, so hiding one bottom sheet
     * never removes a different one that has replaced it. Like showFragment it allows state loss,
     * since delayed posts and replies may hide a sheet after the activity saved its state.
     */
    void hideFragment(int layoutId, String tag) {
        Fragment fragment = mActivity.getSupportFragmentManager().findFragmentById(layoutId);

        if (fragment != null
                && fragment.getTag().equals(tag)) {
            mActivity.getSupportFragmentManager()
                    .beginTransaction()
                    .remove(fragment).commitAllowingStateLoss();
        }
    }

    /**
     * Builds the same request model as showRequestRideFragment but sets no Filter on it, and tags
     * the fragment with Constant.BOOK_LATER_FRAGMENT so that hideBookLaterFragment can match it.
     */
    public void showBookLaterFragment(String pickupLocation,
                                      double pickupLatitude,
                                      double pickupLongitude,
                                      String destinationLocation,
                                      double destinationLatitude,
                                      double destinationLongitude) {

        Long userId = PrefUtil.getLong("user_id");

        AvailableVehicleRequestModel availableVehicleRequestModel = new AvailableVehicleRequestModel(
                userId, pickupLocation, pickupLatitude, pickupLongitude,
                destinationLocation, destinationLatitude, destinationLongitude);


        showFragment(BookLaterFragment.newInstance(availableVehicleRequestModel),
                R.id.bottom_sheet_container_mainActivity,
                Constant.BOOK_LATER_FRAGMENT);
    }

    public void hideBookLaterFragment() {
        hideFragment(R.id.bottom_sheet_container_mainActivity, Constant.BOOK_LATER_FRAGMENT);
    }
}
