/*
 * Exercises the ride-now request sheet: fares, the offer-price rule, promos, the driver search and
 * its cancellation, requests for another person, and the error states a rider can meet. Most tests
 * reach the sheet through toRequestSheet, which logs in, chooses a destination and taps book now.
 * DriverControl steers the backend's drivers (auto-accept, duty, accepting and running a trip),
 * and trip() and trips() read the resulting backend state for rider 1001. until polls a condition,
 * so every asynchronous step is awaited before it is asserted.
 */
package com.elsaro.elsaro.home.requestride;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.elsaro.backend.DriverControl;
import com.elsaro.elsaro.FriendChooser.FriendChooserActivity;
import com.elsaro.elsaro.R;
import com.elsaro.elsaro.REST.Model.BookTripModel;
import com.elsaro.elsaro.REST.Model.Trip;
import com.elsaro.elsaro.REST.Service.PaymentService;
import com.elsaro.elsaro.RetrofitInstance;
import com.elsaro.elsaro.home.MainActivity;
import com.elsaro.elsaro.home.MainScreen;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.Locale;

import static com.elsaro.elsaro.home.MainScreen.bookNow;
import static com.elsaro.elsaro.home.MainScreen.chooseDestination;
import static com.elsaro.elsaro.home.MainScreen.dialogTexts;
import static com.elsaro.elsaro.home.MainScreen.finishInto;
import static com.elsaro.elsaro.home.MainScreen.openFor;
import static com.elsaro.elsaro.home.MainScreen.pickVehicle;
import static com.elsaro.elsaro.home.MainScreen.shown;
import static com.elsaro.elsaro.home.MainScreen.text;
import static com.elsaro.elsaro.home.MainScreen.trip;
import static com.elsaro.elsaro.home.MainScreen.trips;
import static com.elsaro.elsaro.home.MainScreen.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RequestRideFragmentTest {

    private static final int VEHICLES = R.id.vehicle_type_recyclerView_requestRideFragment;

    /**
     * Logs in with the given credentials, chooses the destination and taps book now; the sheet's
     * views may still be loading when this returns.
     */
    private static MainActivity toRequestSheet(String user, String password) throws Exception {
        MainActivity main = MainScreen.open(user, password);
        chooseDestination(main, "Grand Central");
        bookNow(main);
        return main;
    }

    /** Fares and card of the vehicle, the offer's 80 % rule, a promo, the search, then the driver's sheet. */
    @Test
    public void requestRideWithOfferAndPromoThenDriverSheet() throws Exception {
        MainActivity main = toRequestSheet("rider", "rider123");
        pickVehicle(main, VEHICLES, "Sedan");
        RecyclerView bases = main.findViewById(R.id.base_type_recyclerView_requestRideFragment);
        // The first base's estimate is a range such as "$12.40 - $15.10"; the regex requires two
        // decimals on both ends, and the assertion message prints the fare when it does not match.
        String fare = ((TextView) bases.getChildAt(0).findViewById(R.id.estimated_price_baseTypeAdapter)).getText().toString();
        assertTrue(fare, fare.matches("\\$\\d+\\.\\d\\d - \\$\\d+\\.\\d\\d"));
        assertEquals("**** **** **** 4242", text(main, R.id.card_number_rideRequestFragment));
        assertTrue(shown(main, R.id.offer_price_requestRideFragment)); // the backend allows negotiation

        // Takes the characters between the currency sign and the first space: "$12.40 - $15.10"
        // gives 12.4.
        double low = Double.parseDouble(fare.substring(1, fare.indexOf(' ')));
        EditText offer = main.findViewById(R.id.offer_price_requestRideFragment);
        // 80 % of 12.4 is 9.92; Locale.US keeps a decimal point rather than a comma, so the sheet
        // can parse the value.
        offer.setText(String.format(Locale.US, "%.2f", 0.8 * low));
        MainScreen.tap(main, R.id.request_ride_button);
        assertTrue(dialogTexts().contains(main.getString(R.string.request_ride_offer_price_error_title)));
        // A rejected offer leaves the field empty, so the offer has to be entered again before the
        // next request.
        assertEquals("", offer.getText().toString());

        MainScreen.usePromo(main, R.id.add_promotion_rideRequestFragment, "RIDE20");
        assertEquals("RIDE20", text(main, R.id.add_promotion_rideRequestFragment));
        offer.setText(String.format(Locale.US, "%.2f", low));
        // With auto-accept off, the trip stays in the search, so its backend record can be read
        // before a driver answers.
        DriverControl.setAutoAccept(false);
        MainScreen.tap(main, R.id.request_ride_button);
        // Waits for both the search screen and a non-zero current trip id for rider 1001; zero
        // means the backend holds no current trip.
        until(() -> shown(main, R.id.driverImage_searchDriverFragment) && DriverControl.currentTripId(1001) != 0);
        int id = DriverControl.currentTripId(1001);
        Trip asked = trip(id);
        assertEquals(3, asked.getTrip_type()); // a ride at the rider's price
        // The offer at the full low estimate is accepted and stored as the negotiated price,
        // within a cent.
        assertEquals(low, asked.getNegotiated_price(), 0.01);
        assertEquals("RIDE20", asked.getCoupon_code());

        DriverControl.accept(id);
        // Accepting the trip moves the screen to the driver's sheet, whose name, vehicle and plate
        // come from the accepting driver's record.
        until(() -> text(main, R.id.driver_name_driverDetailFragment).equals("Mei Chen"));
        assertEquals("Honda Accord", text(main, R.id.vehicle_name_driverDetailFragment));
        assertEquals("T602345C", text(main, R.id.plate_number_driverDetailFragment));
    }

    /** The sedan's second base, then the limo (one base) is requested; the X of the search cancels the request: a toast, the pin again, the trip cancelled. */
    @Test
    public void cancelWhileSearching() throws Exception {
        MainActivity main = toRequestSheet("rider", "rider123");
        pickVehicle(main, VEHICLES, "Sedan");
        RecyclerView bases = main.findViewById(R.id.base_type_recyclerView_requestRideFragment);
        // The second base row is only clicked once at least two rows are laid out.
        until(() -> bases.getChildCount() > 1);
        bases.getChildAt(1).findViewById(R.id.root_layout_baseTypeAdapter).performClick();
        // Switching to the limo after choosing the sedan's second base sends the request with the
        // limo and its single base.
        pickVehicle(main, VEHICLES, "Limo");
        DriverControl.setAutoAccept(false);
        MainScreen.tap(main, R.id.request_ride_button);
        until(() -> shown(main, R.id.driverImage_searchDriverFragment) && DriverControl.currentTripId(1001) != 0);
        int id = DriverControl.currentTripId(1001);
        // The X on the search screen cancels the request; the screen returns to the pickup pin
        // with a cancel toast.
        MainScreen.tap(main, R.id.btn_rejct_trip_request_search_driver_fragment);
        until(() -> shown(main, R.id.estimated_time_pickupLocationPinFragment));
        assertEquals(main.getString(R.string.search_driver_trip_request_cancel), ShadowToast.getTextOfLatestToast());
        assertEquals(7, trip(id).getTrip_status()); // cancelled
        // After the cancellation, the backend no longer holds a current trip for the rider.
        assertEquals(0, DriverControl.currentTripId(1001));
    }

    /** A friend found in the chooser rides now; the request goes to the third-party endpoint. */
    @Test
    public void requestRideForAFriend() throws Exception {
        MainActivity main = toRequestSheet("rider", "rider123");
        pickVehicle(main, VEHICLES, "Van");
        FriendChooserActivity chooser = openFor(main, R.id.add_person_rideRequestFragment, FriendChooserActivity.class);
        ((EditText) chooser.findViewById(R.id.edittext_search_friend_chooser)).setText("sam");
        RecyclerView found = chooser.findViewById(R.id.rv_friend_chooser_fragment);
        // The search results load asynchronously; the test waits for a second row and clicks that
        // row.
        until(() -> found.getChildCount() > 1);
        found.getChildAt(1).findViewById(R.id.layout_item_friend_chooser).performClick();
        finishInto(main, chooser);
        // Once a friend is chosen, the label shows the someone-else text rather than a name.
        assertEquals(main.getString(R.string.request_drivet_fragment_someone_else), text(main, R.id.add_person_rideRequestFragment));

        MainScreen.tap(main, R.id.request_ride_button);
        // The driver's sheet counts as shown only once its name field holds text.
        until(() -> shown(main, R.id.driver_name_driverDetailFragment) && text(main, R.id.driver_name_driverDetailFragment).length() > 0);
        // The current trip's user is the chosen friend, not rider 1001.
        assertEquals("Sam", trips().checkCurrentTrip(1001).execute().body().getData().getUser().getFirstName());
    }

    /** Request errors and tolls: no driver (then Retry), no toll inside Manhattan, the toll warning to LaGuardia, a trip over the maximum length. */
    @Test
    public void requestErrorsNoDriverTollAndTooFar() throws Exception {
        MainActivity main = MainScreen.open("rider", "rider123");
        chooseDestination(main, "Grand Central");
        // Takes drivers 501 through 507 off duty before the sheet opens, so the sheet shows the
        // no-driver error with a Retry action.
        for (long driver = 501; driver <= 507; driver++) {
            DriverControl.setOnDuty(driver, false);
        }
        bookNow(main);
        until(() -> shown(main, R.id.error_layout_requestRideFragment));
        assertEquals(main.getString(R.string.no_driver_available), text(main, R.id.error_requestRideFragment));
        assertEquals(main.getString(R.string.action_retry), text(main, R.id.error_action_requestRideFragment));
        // One driver back on duty is enough for Retry to load the vehicle list.
        DriverControl.setOnDuty(503, true);
        MainScreen.tap(main, R.id.error_action_requestRideFragment);
        until(() -> shown(main, R.id.select_vehicle_title_requestRideFragment));
        pickVehicle(main, VEHICLES, "Van");
        String toll = main.getString(R.string.dialog_util_toll_warning_message);
        // A destination inside Manhattan raises no toll dialog.
        assertFalse(dialogTexts().contains(toll));

        main.onBackPressed();
        until(() -> shown(main, R.id.estimated_time_pickupLocationPinFragment));
        // The back press returned to the pin screen, so a new destination can be chosen and
        // booked.
        chooseDestination(main, "LaGuardia");
        bookNow(main);
        // The toll warning appears along with the vehicle list for the airport trip.
        until(() -> shown(main, R.id.select_vehicle_title_requestRideFragment) && dialogTexts().contains(toll));

        main.onBackPressed();
        until(() -> shown(main, R.id.estimated_time_pickupLocationPinFragment));
        // Injects a destination by coordinates and name, as if returned from the place picker, far
        // enough away to exceed the maximum trip length.
        MainScreen.returnPlace(main, R.id.destination_location_addressFragment, 42.3601, -71.0589, "Boston, MA, USA");
        until(() -> shown(main, R.id.btn_book_now_booking_selector));
        bookNow(main);
        // The request is refused with the max-length toast, and the screen goes back to the pickup
        // pin.
        until(() -> main.getString(R.string.pickup_map_max_trip_length).equals(ShadowToast.getTextOfLatestToast()));
        until(() -> shown(main, R.id.estimated_time_pickupLocationPinFragment));
    }

    /** Request error: a rider without a card is asked to add one. */
    @Test
    public void requestErrorNoCard() throws Exception {
        MainActivity sam = toRequestSheet("sam", "sam12345");
        // This rider has no card, so the sheet opens a dialog that offers to add one.
        until(() -> dialogTexts().contains(sam.getString(R.string.request_ride_no_card_found_error)));
        assertTrue(dialogTexts().contains(sam.getString(R.string.bt_add_card)));
    }

    /** Request errors: a request already waiting, a trip under way, an unpaid trip. */
    @Test
    public void requestErrorsOfABusyRider() throws Exception {
        MainActivity main = MainScreen.open("rider", "rider123");
        chooseDestination(main, "Grand Central");
        // the rider's other device asks for a ride that nobody answers yet
        DriverControl.setAutoAccept(false);
        BookTripModel order = MainScreen.order(3);
        // The order call runs on its own thread, which keeps the test thread free to poll and
        // drive the screen; other.get() joins it only after the trip is accepted.
        Future<?> other = Executors.newSingleThreadExecutor().submit(() -> trips().orderTrip(order).execute());
        until(() -> DriverControl.currentTripId(1001) != 0);
        int id = DriverControl.currentTripId(1001);
        bookNow(main);
        // A request already waiting makes book now show the processing toast and return to the
        // pin.
        until(() -> main.getString(R.string.pickup_map_order_processing).equals(ShadowToast.getTextOfLatestToast()));
        until(() -> shown(main, R.id.estimated_time_pickupLocationPinFragment));

        // a driver takes it while this screen is covered, and that push gets lost
        MainScreen.controller.pause();
        DriverControl.accept(id);
        // Waits for the other device's order call to end, rethrowing anything it threw.
        other.get();
        // Clearing the notification list drops the acceptance push, so the screen can learn of the
        // trip only from its own request.
        clearNotifications();
        MainScreen.controller.resume();
        chooseDestination(main, "Grand Central");
        // Book now while a trip is under way leads to the driver's sheet instead of a new request.
        bookNow(main);
        until(() -> text(main, R.id.driver_name_driverDetailFragment).length() > 0);
    }

    /** Request error: a trip that ended unpaid (booked ahead, the card removed, then run as a ride now) blocks a new one. */
    @Test
    public void requestErrorUnpaidTrip() throws Exception {
        MainActivity main = MainScreen.open("rider", "rider123");
        // The screen is paused for the whole setup, and the pushes are cleared before it resumes,
        // so it learns of the unpaid trip only from the request.
        MainScreen.controller.pause();
        BookTripModel order = MainScreen.order(3);
        order.setPickup_time(System.currentTimeMillis() + 2 * 3600000);
        trips().bookedTrip(order).execute();
        // Read right after the booking, the current trip id is the trip just booked.
        int booked = DriverControl.currentTripId(1001);
        PaymentService payments = RetrofitInstance.getRetrofitInstance().create(PaymentService.class);
        // The card must really be gone, or the trip would not end unpaid.
        assertEquals("SUCCESS", payments.deleteCard(1001, "1").execute().body().getResult().name());
        trips().convertTripToOnDemand(booked).execute();
        DriverControl.arrive(booked);
        DriverControl.start(booked);
        // The converted trip runs through arrive, start and finish with no card on file, so it
        // ends unpaid.
        DriverControl.finish(booked);
        clearNotifications();
        MainScreen.controller.resume();
        chooseDestination(main, "Grand Central");
        bookNow(main);
        until(() -> shown(main, R.id.error_layout_requestRideFragment));
        assertEquals(main.getString(R.string.unpaid_trip_error), text(main, R.id.error_requestRideFragment));
        // The error offers Pay as its action rather than Retry.
        assertEquals(main.getString(R.string.action_pay), text(main, R.id.error_action_requestRideFragment));
    }

    /**
     * Overwrites rider 1001's notification list with a single default entry, discarding any
     * pending notifications.
     */
    private static void clearNotifications() {
        FirebaseDatabase.getInstance().getReference("users/1001/notification_list")
                .setValue(Collections.singletonMap("default_key", -1));
    }
}
