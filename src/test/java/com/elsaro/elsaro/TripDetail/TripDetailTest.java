/*
 * Robolectric tests of the trip details screen: a past trip's receipt, cancelling a booked trip or
 * requesting it now, favouriting and blocking the driver, reporting an item, and loading an
 * unknown trip or an offline copy. Each test logs in through Rides.main with its trips built in
 * the setup callback. open() then walks to the details and keeps the trips screen in mTrips for
 * later checks. Dialog answers go through answer(), and toast() reads the latest toast, which most
 * assertions compare against the app's string resources.
 */
package com.elsaro.elsaro.TripDetail;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;

import androidx.test.platform.app.InstrumentationRegistry;

import com.elsaro.backend.BackendServer;
import com.elsaro.backend.DriverControl;
import com.elsaro.elsaro.AppHost;
import com.elsaro.elsaro.R;
import com.elsaro.elsaro.REST.Model.Trip;
import com.elsaro.elsaro.Trips.Rides;
import com.elsaro.elsaro.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TripDetailTest {

    /**
     * Set by open() so a test can later read the trips screen's list or hand it the details'
     * result.
     */
    private Activity mTrips;
    /**
     * Written by setup lambdas, which cannot assign locals, and copied out after Rides.main
     * returns.
     */
    private int mId;

    /** Main screen, Trips, the tab, and a tap on the first trip of its list. */
    private Activity open(Activity main, int tab) throws Exception {
        mTrips = Rides.trips(main, tab);
        // The same tab index picks the list whose first row is tapped, so 0 opens the first
        // upcoming trip and 1 the first past one.
        return Rides.openTrip(mTrips, tab);
    }

    private static void answer(int button) throws Exception {
        // Settles first so the dialog the previous click raised exists, and again afterwards so
        // the work started by the button runs before the caller checks toasts.
        AppHost.settle();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        AppHost.settle();
    }

    private static String toast() {
        // Null when no toast has been shown since the last reset.
        return ShadowToast.getTextOfLatestToast();
    }

    /** A past trip's receipt: the trip, the route, the fare lines and the driver. */
    @Test
    public void pastTripShowsItsReceipt() throws Exception {
        AppHost.start();
        Activity main = Rides.main("rider", "rider123", () -> mId = Rides.finished());
        int id = mId;
        Activity detail = open(main, 1);
        // Expected values come from the backend's copy of the trip, not constants, so the checks
        // hold for whatever fare the backend computed.
        Trip trip = Rides.detail(id).getTrip();
        List<String> texts = AppHost.texts(detail);
        assertTrue(texts.toString(), texts.contains("Trip " + id));
        assertTrue(texts.contains("Completed"));
        assertTrue(texts.contains(trip.getPickup_location()));
        assertTrue(texts.contains(trip.getDestination_location()));
        assertTrue(texts.contains(Rides.detail(id).getDriver().getFull_name()));
        // Amounts must appear with a dollar sign and two decimals: a tax of 1.5 has to be on
        // screen as the text $1.50.
        assertTrue(texts.contains(String.format("$%.02f", trip.getTax())));
        assertTrue(texts.contains(String.format("$%.02f", trip.getUser_total_amount())));
    }

    /** Cancel, a reason (none is refused), Submit: the trip is cancelled and leaves the upcoming list. */
    @Test
    public void cancelBookedTripWithAReason() throws Exception {
        AppHost.start();
        Activity main = Rides.main("rider", "rider123", () -> Rides.booked(2));
        // Read right after setup, while the booking is the rider's current trip on the driver
        // side.
        int id = DriverControl.currentTripId(1001);
        Activity detail = open(main, 0);
        // The request that opened the details is kept so its result can be delivered back to the
        // trips screen by hand further down.
        ShadowActivity.IntentForResult request = shadowOf(mTrips).getNextStartedActivityForResult();
        detail.findViewById(R.id.cancel_trip_detail_activity).performClick();
        // Submitting with no reason typed: the test expects the reason title as a toast, and only
        // then types a reason into the latest dialog.
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(detail.getString(R.string.trip_detail_cancel_trip_reason_title), toast());
        ((EditText) ShadowAlertDialog.getLatestDialog().findViewById(R.id.editTextDialogUserInput)).setText("Plans changed");
        answer(AlertDialog.BUTTON_POSITIVE);
        // The wait's result is not asserted; the status and comment checks below are what fail if
        // the cancel did not go through.
        AppHost.waitFor(() -> detail.isFinishing());
        Trip trip = Rides.detail(id).getTrip();
        assertEquals(7, trip.getTrip_status());
        assertEquals("Plans changed", trip.getComments());
        Intent result = shadowOf(detail).getResultIntent();
        // The details' result code and intent are handed to the trips screen by hand, and after
        // that its upcoming list is expected to hold no trips.
        shadowOf(mTrips).receiveResult(request.intent, shadowOf(detail).getResultCode(), result);
        RecyclerView list = (RecyclerView) mTrips.findViewById(R.id.recyclerView_upcomingTripsFragment);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /** Request now turns the booked trip into a ride that a driver takes, and the map follows it. */
    @Test
    public void requestNowTurnsTheBookingIntoARide() throws Exception {
        AppHost.start();
        Activity main = Rides.main("rider", "rider123", () -> Rides.booked(2));
        int id = DriverControl.currentTripId(1001);
        Activity detail = open(main, 0);
        // Expected result: the details close, the main screen opens next, and the trip's status on
        // the backend becomes 2.
        detail.findViewById(R.id.btn_request_now_trip_detail).performClick();
        AppHost.waitFor(() -> detail.isFinishing());
        assertTrue(AppHost.openNext() instanceof MainActivity);
        assertEquals(2, Rides.detail(id).getTrip().getTrip_status());
    }

    /** A rider already in a ride cannot turn a booking into another: the button comes back. */
    @Test
    public void requestNowWhileInARideIsRefused() throws Exception {
        AppHost.start();
        Activity main = Rides.main("rider", "rider123", () -> Rides.booked(2));
        Activity detail = open(main, 0);
        // The ride is ordered after the details are open, so the screen still offers Request now
        // for the booking; drain() then drops the activities the ride started.
        int ride = Rides.ride();
        Rides.drain();
        Button request = (Button) detail.findViewById(R.id.btn_request_now_trip_detail);
        request.performClick();
        // The wait passes once the button is enabled again after the refused request, and its
        // label must be Request now once more.
        assertTrue(AppHost.waitFor(() -> request.isEnabled()));
        assertEquals(detail.getString(R.string.global_action_request_now), request.getText().toString());
        assertFalse(detail.isFinishing());
        assertEquals(ride, DriverControl.currentTripId(1001));
    }

    /** Favourite and Block the trip's driver, each confirmed, with the stand-in's answers. */
    @Test
    public void favouriteAndBlockTheTripsDriver() throws Exception {
        AppHost.start();
        Activity main = Rides.main("rider", "rider123", () -> mId = Rides.finished());
        int id = mId;
        // The driver id is read from the backend before the details open, so the acceptance below
        // can name that driver.
        long driver = Rides.detail(id).getDriver().getId();
        Activity detail = open(main, 1);

        detail.findViewById(R.id.favorite_button_trip_detail_activity).performClick();
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(detail.getString(R.string.favorite_driver_added_successfully), toast());
        // The driver side accepts, so the second Favourite click is expected to report the driver
        // as already a favourite.
        assertEquals("SUCCESS", DriverControl.acceptFavoriteRequest(driver, 1001));
        detail.findViewById(R.id.favorite_button_trip_detail_activity).performClick();
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(detail.getString(R.string.favorite_driver_already_fav_list), toast());

        // Blocking comes after the favourite steps; once the driver is blocked, a further
        // Favourite is expected to give the already-blocked message instead.
        detail.findViewById(R.id.block_button_trip_detail_activity).performClick();
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(detail.getString(R.string.blocked_drivers_added_successfully), toast());
        detail.findViewById(R.id.block_button_trip_detail_activity).performClick();
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(detail.getString(R.string.blocked_drivers_alrady_black_list), toast());
        detail.findViewById(R.id.favorite_button_trip_detail_activity).performClick();
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(detail.getString(R.string.favorite_driver_already_in_blist), toast());
    }

    /**
     * Report an item: the text goes to support as a ticket and the dialog closes; a reply that
     * comes when the screen is gone gives the same toast, and no other after it.
     */
    @Test
    public void reportAnItemSendsATicket() throws Exception {
        AppHost.start();
        Activity main = Rides.main("rider", "rider123", Rides::finished);
        Activity detail = open(main, 1);
        // The dialog is returned right after Submit, so the wait below watches it close.
        Dialog dialog = report(detail, "Left my umbrella");
        assertTrue(AppHost.waitFor(() -> !dialog.isShowing()));
        assertEquals(detail.getString(R.string.report_item_success), toast());

        // again, and the screen is destroyed (as on a rotation) before the reply comes
        ShadowToast.reset();
        report(detail, "And my scarf");
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        // Pause, stop and destroy in the order the system uses; the reply is then expected to show
        // the success toast with the screen gone.
        system.callActivityOnPause(detail);
        system.callActivityOnStop(detail);
        system.callActivityOnDestroy(detail);
        assertTrue(AppHost.waitFor(() -> toast() != null));
        // Settling after the first toast gives any later toast time to appear before the latest
        // one is compared.
        AppHost.settle();
        assertEquals(detail.getString(R.string.report_item_success), toast());
    }

    /** Report item, the text, Submit; the report's dialog. */
    private static Dialog report(Activity detail, String text) throws Exception {
        detail.findViewById(R.id.button_report_item_trip_detail).performClick();
        AppHost.settle();
        // Found by its tag in the support fragment manager, which is why the details screen is
        // cast to FragmentActivity.
        DialogFragment report = (DialogFragment) ((FragmentActivity) detail).getSupportFragmentManager().findFragmentByTag("report_item_dialog");
        Dialog dialog = report.getDialog();
        ((EditText) dialog.findViewById(R.id.description_report_item_dialog)).setText(text);
        // Submit is clicked without waiting; callers wait on the dialog or on a toast.
        dialog.findViewById(R.id.submit_report_item_dialog).performClick();
        return dialog;
    }

    /** An unknown trip is answered with the not-found message; offline, the last copy of the trip is shown. */
    @Test
    public void unknownTripAndTheOfflineCopy() throws Exception {
        AppHost.start();
        Activity main = Rides.main("rider", "rider123", () -> mId = Rides.finished());
        int id = mId;
        open(main, 1).finish();
        // Id 99 is used as a trip the backend does not know, and the test expects the
        // trip_detail_no_cancellation_fee string as the toast for it.
        org.robolectric.Robolectric.buildActivity(TripDetailActivity.class,
                new Intent().putExtra(TripDetailActivity.ARG_TRIP_ID, 99)).setup();
        AppHost.settle();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.trip_detail_no_cancellation_fee), toast());

        BackendServer.reset(); // the stand-in forgets the trip: only the copy can fill the screen
        // With no active network info set, the app sees the device as offline.
        shadowOf((android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The same trip id that was opened online above, when a copy of the trip could be kept.
        Activity offline = org.robolectric.Robolectric.buildActivity(TripDetailActivity.class,
                new Intent().putExtra(TripDetailActivity.ARG_TRIP_ID, id)).setup().get();
        AppHost.settle();
        assertTrue(AppHost.texts(offline).contains("Trip " + id));
        assertTrue(AppHost.texts(offline).toString(), AppHost.texts(offline).contains("Can't connect to Elsaro"));
    }
}
