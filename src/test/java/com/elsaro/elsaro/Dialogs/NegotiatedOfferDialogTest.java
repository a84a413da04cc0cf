/*
 * Tests the dialog that shows a favourite driver's answer to the rider's price. offer sets up a
 * favourite relation, logs the app in, orders a negotiated trip straight through TripService and
 * returns the trip id the backend holds. counterOffer has the driver answer and opens the dialog
 * the app started. The tests then accept, reject, or find the offer withdrawn, and check the
 * toast, the trip detail and the rider's current trip.
 */
package com.elsaro.elsaro.Dialogs;

import android.app.Activity;

import com.elsaro.backend.DriverControl;
import com.elsaro.elsaro.AppHost;
import com.elsaro.elsaro.Constant;
import com.elsaro.elsaro.FavoriteDrivers.DriverSteps;
import com.elsaro.elsaro.R;
import com.elsaro.elsaro.REST.Model.BookTripModel;
import com.elsaro.elsaro.REST.Model.Trip;
import com.elsaro.elsaro.REST.Service.TripService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The favourite driver's answer to the rider's price, pushed through the notification list. */
@RunWith(RobolectricTestRunner.class)
public class NegotiatedOfferDialogTest {

    /** The rider, waiting on the favourite drivers, has offered Carlos 18 for Grand Central to Penn Station. */
    private static int offer() throws Exception {
        AppHost.start();
        DriverControl.sendFavoriteRequest(501, 1001);
        // The app is logged in and on screen before any driver answer, because the dialogs under
        // test are activities the app itself starts when the answer arrives.
        DriverSteps.favourites("rider", "rider123");
        BookTripModel model = new BookTripModel();
        model.setUser_id(1001);
        model.setDriver_id(501);
        model.setPickup_location("Grand Central Terminal");
        model.setPickup_lat("40.7527");
        model.setPickup_lng("-73.9772");
        model.setDestination_location("Penn Station");
        model.setDestination_lat("40.7506");
        model.setDestination_lng("-73.9935");
        // The rider offers 18. After acceptance the trip must carry the driver's 25 instead.
        model.setNegotiated_price("18");
        model.setCard_id("1");
        DriverSteps.backend(TripService.class).orderNegotiatedTrip(model).execute();
        // Returns the id of the trip just ordered. After a rejection the same call returns 0.
        return DriverControl.currentTripId(1001);
    }

    private static Trip trip(int id) throws Exception {
        return DriverSteps.backend(TripService.class).getNegotiatedTripDetail(id).execute().body().getData().getTrip();
    }

    /** The driver answers the offer with a price; the app's dialog of that answer. */
    private static Activity counterOffer(int trip, double price) throws Exception {
        // The first settle lets the pushed answer reach the app before DriverSteps.open takes the
        // dialog it started. The second settle lets the dialog fill in its text.
        DriverControl.answerNegotiation(trip, price);
        AppHost.settle();
        Activity dialog = DriverSteps.open(NegotiatedOfferDialog.class);
        AppHost.settle();
        return dialog;
    }

    @Test
    public void acceptTheDriversCounterOffer() throws Exception {
        int trip = offer();
        Activity dialog = counterOffer(trip, 25);
        // The price of 25 appears with two decimals, as $25.00.
        assertTrue(AppHost.texts(dialog).toString(), AppHost.texts(dialog).contains("Carlos Rivera offers to take your trip for $25.00."));
        dialog.findViewById(R.id.accept_negotiated_offer_dialog).performClick();
        assertTrue(AppHost.waitFor(dialog::isFinishing));
        assertEquals(dialog.getString(R.string.negotiated_offer_accepted), ShadowToast.getTextOfLatestToast());
        assertEquals(Constant.TRIP_STATUS.ACCEPTED.getValue(), trip(trip).getTrip_status()); // at the driver's price
        // A delta of 0 requires exactly the driver's 25, not the rider's 18.
        assertEquals(25, trip(trip).getNegotiated_price(), 0);
    }

    @Test
    public void rejectTheDriversCounterOffer() throws Exception {
        int trip = offer();
        Activity dialog = counterOffer(trip, 25);
        dialog.findViewById(R.id.reject_negotiated_offer_dialog).performClick();
        assertTrue(AppHost.waitFor(dialog::isFinishing));
        // A current trip id of 0 means rejecting the counter-offer left the rider with no trip.
        assertEquals(0, DriverControl.currentTripId(1001));
    }

    /** An answer to an offer that is gone; the driver refusing the price shows TripRejectedDialog. */
    @Test
    public void learnTheDriverRejected() throws Exception {
        int trip = offer();
        Activity dialog = counterOffer(trip, 30);
        // The driver withdraws after the dialog is already shown, so accepting meets an offer that
        // is gone and gets the not-available toast.
        DriverControl.rejectNegotiation(trip);
        AppHost.settle();
        dialog.findViewById(R.id.accept_negotiated_offer_dialog).performClick();
        assertTrue(AppHost.waitFor(dialog::isFinishing));
        assertEquals(dialog.getString(R.string.negotiated_offer_not_available), ShadowToast.getTextOfLatestToast());

        // The driver's refusal also started TripRejectedDialog, which opens once the offer dialog
        // is done.
        Activity rejected = DriverSteps.open(TripRejectedDialog.class);
        assertTrue(AppHost.texts(rejected).toString(), AppHost.texts(rejected).contains("The driver declined your price offer."));
        rejected.findViewById(R.id.ok).performClick();
        // OK finishes the dialog during the click itself, so no waitFor is needed.
        assertTrue(rejected.isFinishing());
    }
}
