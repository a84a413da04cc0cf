package com.elsaro.elsaro.TripSummery;

import android.app.Activity;

import com.elsaro.elsaro.AppHost;
import com.elsaro.elsaro.Trips.Rides;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TripSummeryTest {

    private int mId;

    /** J29: the fare that TRIP_PAYMENT stored; nothing in the app opens this screen, so the test does. */
    @Test
    public void summaryShowsTheFareOfTheTripJustEnded() throws Exception {
        AppHost.start();
        Rides.main("rider", "rider123", () -> mId = Rides.finished());
        Activity summary = Robolectric.buildActivity(TripSummeryActivity.class).setup().get();
        String fare = "$" + Rides.detail(mId).getTrip().getUser_total_amount();
        assertTrue(AppHost.texts(summary) + " " + fare, AppHost.texts(summary).contains(fare));
    }
}
