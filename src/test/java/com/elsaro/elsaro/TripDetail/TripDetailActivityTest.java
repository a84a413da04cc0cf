package com.elsaro.elsaro.TripDetail;

import android.content.Intent;
import android.view.View;

import com.elsaro.backend.DriverControl;
import com.elsaro.elsaro.AppHost;
import com.elsaro.elsaro.R;
import com.elsaro.elsaro.REST.Model.BookTripModel;
import com.elsaro.elsaro.REST.Model.Card;
import com.elsaro.elsaro.REST.Model.PaymentModel;
import com.elsaro.elsaro.REST.Service.PaymentService;
import com.elsaro.elsaro.REST.Service.TripService;
import com.elsaro.elsaro.RetrofitInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TripDetailActivityTest {

    /**
     * A trip of the logged-in rider (1001) that ended after the rider removed the only card, so the
     * stand-in could not charge it: booked with card 1, card 1 deleted, requested now and driven.
     */
    public static int unpaidTrip() throws Exception {
        TripService trips = RetrofitInstance.getRetrofitInstance().create(TripService.class);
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
        ride.setPickup_time(System.currentTimeMillis() + 2 * 3600000);
        assertEquals("SUCCESS", trips.bookedTrip(ride).execute().body().getResult());
        int tripId = DriverControl.currentTripId(1001);
        RetrofitInstance.getRetrofitInstance().create(PaymentService.class).deleteCard(1001, "1").execute();
        trips.convertTripToOnDemand(tripId).execute();
        DriverControl.arrive(tripId);
        DriverControl.start(tripId);
        assertEquals("SUCCESS", DriverControl.finish(tripId));
        return tripId;
    }

    /** J39: Pay fails while the rider has no card; after adding one it pays the trip and Pay goes. */
    @Test
    public void payUnpaidTrip() throws Exception {
        AppHost.start();
        AppHost.login("rider", "rider123");
        int tripId = unpaidTrip();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TripDetailActivity.class)
                .putExtra("trip_id", tripId).putExtra("trip_type", 0);
        TripDetailActivity detail = Robolectric.buildActivity(TripDetailActivity.class, intent).setup().get();
        final View pay = detail.findViewById(R.id.pay_trip_detail_activity);
        assertTrue(AppHost.waitFor(() -> pay.isShown()));

        pay.performClick();
        final String failed = detail.getString(R.string.trip_detail_payment_failed);
        assertTrue(AppHost.waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(pay.isShown());

        Card card = new Card();
        card.setCard_number("4242424242424242");
        RetrofitInstance.getRetrofitInstance().create(PaymentService.class)
                .addCreditCard(new PaymentModel(1001, card)).execute();
        pay.performClick();
        assertTrue(AppHost.waitFor(() -> !pay.isShown()));
        assertEquals(detail.getString(R.string.trip_detail_payment_success), ShadowToast.getTextOfLatestToast());
        assertEquals(1, RetrofitInstance.getRetrofitInstance().create(TripService.class)
                .getTripDetail(tripId).execute().body().getData().getTrip().getPay_status());
    }
}
