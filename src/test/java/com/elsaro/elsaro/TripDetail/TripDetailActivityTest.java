/*
 * Robolectric tests of the Pay button on the trip details screen. Each test logs in as rider 1001
 * and builds its trips in the setup callback that Rides.main runs before the main screen opens. It
 * then goes from the menu to Trips, a tab and a trip to reach the details. Trips are made over the
 * app's own Retrofit services and moved along by DriverControl. Results are checked in toasts, in
 * whether the Pay button is shown and, where it matters, by reading the trip back from the
 * backend.
 */
package com.elsaro.elsaro.TripDetail;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.elsaro.backend.DriverControl;
import com.elsaro.elsaro.AppHost;
import com.elsaro.elsaro.R;
import com.elsaro.elsaro.REST.Model.BookTripModel;
import com.elsaro.elsaro.REST.Model.Card;
import com.elsaro.elsaro.REST.Model.MakePaymentModel;
import com.elsaro.elsaro.REST.Model.PaymentModel;
import com.elsaro.elsaro.REST.Service.PaymentService;
import com.elsaro.elsaro.REST.Service.TransactionService;
import com.elsaro.elsaro.REST.Service.TripService;
import com.elsaro.elsaro.RetrofitInstance;
import com.elsaro.elsaro.Trips.Rides;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TripDetailActivityTest {

    /** A Sedan ride from Times Square to Grand Central on card 1, as the booking sheets send it. */
    public static BookTripModel ride() {
        BookTripModel ride = new BookTripModel();
        ride.setUser_id(1001);
        ride.setPickup_location("Times Square");
        ride.setPickup_lat("40.7580");
        ride.setPickup_lng("-73.9855");
        ride.setDestination_location("Grand Central Terminal");
        ride.setDestination_lat("40.7527");
        ride.setDestination_lng("-73.9772");
        ride.setVehicle_type_id(3);
        ride.setBase_id(11);
        ride.setCard_id("1");
        return ride;
    }

    public static TripService trips() {
        return RetrofitInstance.getRetrofitInstance().create(TripService.class);
    }

    /** The driver of the rider's trip under way picks the rider up and drives to the destination. */
    private static int drive() {
        // Takes whichever trip the driver side holds for rider 1001 at this moment, so it must be
        // called right after that trip is ordered or converted and before another is made; finish
        // must answer SUCCESS or the test fails here.
        int tripId = DriverControl.currentTripId(1001);
        DriverControl.arrive(tripId);
        DriverControl.start(tripId);
        assertEquals("SUCCESS", DriverControl.finish(tripId));
        return tripId;
    }

    /**
     * A trip of the logged-in rider (1001) that ended after the rider removed the only card, so the
     * stand-in could not charge it: booked with card 1, card 1 deleted, requested now and driven.
     */
    public static int unpaidTrip() throws Exception {
        BookTripModel ride = ride();
        // 2 * 3600000 is 7,200,000 ms, so the booking is for two hours from now; the int product
        // fits, and adding it to the long time gives a long.
        ride.setPickup_time(System.currentTimeMillis() + 2 * 3600000);
        assertEquals("SUCCESS", trips().bookedTrip(ride).execute().body().getResult());
        // The card is removed after booking and before the trip is requested, so when the driven
        // trip ends there is no card to charge.
        RetrofitInstance.getRetrofitInstance().create(PaymentService.class).deleteCard(1001, "1").execute();
        trips().convertTripToOnDemand(DriverControl.currentTripId(1001)).execute();
        return drive();
    }

    /**
     * Setup callbacks are lambdas, which cannot assign the test method's locals, so they store ids
     * in these fields and the test copies them out once Rides.main returns.
     */
    private int mTripId, mPaidElsewhere, mCancelled;

    /** Pay fails while the rider has no card; after adding one it pays the trip and Pay goes. */
    @Test
    public void payUnpaidTrip() throws Exception {
        AppHost.start();
        Activity main = Rides.main("rider", "rider123", () -> mTripId = unpaidTrip());
        int tripId = mTripId;
        Activity detail = Rides.openTrip(Rides.trips(main, 1), 1);
        final View pay = detail.findViewById(R.id.pay_trip_detail_activity);
        assertTrue(AppHost.waitFor(() -> pay.isShown()));

        pay.performClick();
        final String failed = detail.getString(R.string.trip_detail_payment_failed);
        assertTrue(AppHost.waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(pay.isShown());

        // The card is added straight through PaymentService rather than the screen, so the second
        // click retries on the same open details.
        Card card = new Card();
        card.setCard_number("4242424242424242");
        RetrofitInstance.getRetrofitInstance().create(PaymentService.class)
                .addCreditCard(new PaymentModel(1001, card)).execute();
        pay.performClick();
        assertTrue(AppHost.waitFor(() -> !pay.isShown()));
        assertEquals(detail.getString(R.string.trip_detail_payment_success), ShadowToast.getTextOfLatestToast());
        assertEquals(1, trips().getTripDetail(tripId).execute().body().getData().getTrip().getPay_status());
    }

    /** A trip with nothing to pay gets the general error; a trip paid meanwhile counts as paid. */
    @Test
    public void paymentResults() throws Exception {
        AppHost.start();
        // Order matters: the first ride is driven to its end before the second is ordered, so
        // currentTripId on the next line returns the second ride, which the driver side then
        // cancels.
        Activity main = Rides.main("rider", "rider123", () -> {
            trips().orderTrip(ride()).execute();
            mPaidElsewhere = drive();
            trips().orderTrip(ride()).execute();
            mCancelled = DriverControl.currentTripId(1001);
            DriverControl.cancel(mCancelled);
        });
        // An effectively final local, so the waitFor lambda below can use it.
        int paidElsewhere = mPaidElsewhere;

        // the past trips, latest first: the cancelled trip, then the driven one
        Activity trips = Rides.trips(main, 1);
        Activity detail = Rides.openTrip(trips, 1);
        assertTrue(AppHost.texts(detail).toString(), AppHost.texts(detail).contains("Trip " + mCancelled));
        final View cancelledPay = detail.findViewById(R.id.pay_trip_detail_activity);
        assertTrue(AppHost.waitFor(() -> cancelledPay.isShown()));
        // Clears earlier toasts so the wait below can only be met by the toast this click
        // produces.
        ShadowToast.reset();
        cancelledPay.performClick();
        final String error = detail.getString(R.string.toast_exception);
        assertTrue(AppHost.waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(cancelledPay.isShown());

        detail.onBackPressed();
        // Drives the trips screen's onResume by hand, the step that coming back from the details
        // would bring, before its list is read again.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(trips);
        RecyclerView list = (RecyclerView) trips.findViewById(R.id.recyclerView_pastTripsFragment);
        assertTrue(AppHost.waitFor(() -> list.getChildCount() == 2));
        list.getChildAt(1).performClick();
        final Activity paid = Rides.next(trips);
        assertTrue(AppHost.waitFor(() -> AppHost.texts(paid).contains("Trip " + paidElsewhere)));
        final View pay = paid.findViewById(R.id.pay_trip_detail_activity);
        assertTrue(AppHost.waitFor(() -> pay.isShown()));
        // The driven trip is paid straight through TransactionService while its details are open,
        // so the click below meets a trip already paid; the test still expects the success toast
        // and the button gone.
        MakePaymentModel payment = new MakePaymentModel();
        payment.setTrip_id(paidElsewhere);
        assertEquals("SUCCESS", RetrofitInstance.getRetrofitInstance().create(TransactionService.class)
                .makePayment(payment).execute().body().getResult());
        pay.performClick();
        assertTrue(AppHost.waitFor(() -> !pay.isShown()));
        assertEquals(paid.getString(R.string.trip_detail_payment_success), ShadowToast.getTextOfLatestToast());
    }
}
