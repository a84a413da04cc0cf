/*
 * Checks that DriverTrackingService posts one TrackDriverModel event on EventBus for each location
 * write of the driver it was last started for. The test registers itself as the subscriber and
 * collects the reported driver ids in mTracked; move writes a fix under
 * driver/{id}/share/location, and track sends the start command. Both idle the main looper
 * afterwards, so every posted callback has run before anything is asserted.
 */
package com.elsaro.elsaro.services;

import android.content.Intent;
import android.os.Looper;

import com.elsaro.elsaro.AppHost;
import com.elsaro.elsaro.REST.Model.TrackDriverModel;
import com.elsaro.elsaro.REST.Model.firebase.FirebaseLocationModel;
import com.google.firebase.database.FirebaseDatabase;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The driver sheet starts tracking on each resume, and again for another driver. */
@RunWith(RobolectricTestRunner.class)
public class DriverTrackingServiceTest {

    private final List<Long> mTracked = new ArrayList<>();
    /**
     * Makes each written latitude differ: the first move writes 40.751, the second 40.752.
     */
    private int mMoves;

    @Subscribe
    public void onEvent(TrackDriverModel model) {
        mTracked.add(model.getDriver_id());
    }

    @Test
    public void eachFixIsPostedOnceForItsOwnDriver() throws Exception {
        AppHost.start();
        EventBus.getDefault().register(this);
        ServiceController<DriverTrackingService> service = Robolectric.buildService(DriverTrackingService.class).create();
        move(7);
        move(9);
        track(service, 7);
        // A second start for the same driver must not add a second listener; the single move after
        // clearing must yield exactly "[7]".
        track(service, 7);
        mTracked.clear();
        move(7);
        assertEquals("[7]", mTracked.toString());

        // Starting for driver 9 replaces driver 7, so a move of 7 posts nothing.
        track(service, 9);
        mTracked.clear();
        move(7);
        move(9);
        assertEquals("[9]", mTracked.toString());
        service.destroy();
    }

    /** The start command the driver sheet sends. */
    private static void track(ServiceController<DriverTrackingService> service, long driverId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DriverTrackingService.class);
        intent.setAction(DriverTrackingService.ACTION_START_TRACKING);
        intent.putExtra(DriverTrackingService.ARG_DRIVER_ID, driverId);
        // Delivers the intent with flags 0 and start id 1 to the one service instance created
        // above.
        service.withIntent(intent).startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The driver's app writes a new position. */
    private void move(long driverId) {
        FirebaseDatabase.getInstance().getReference("driver/" + driverId + "/share/location")
                .setValue(new FirebaseLocationModel(40.75 + ++mMoves / 1000.0, -73.98, 90));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
