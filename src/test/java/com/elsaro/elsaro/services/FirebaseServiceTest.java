/*
 * Checks that FirebaseService stops sending the rider's location once the login screen has ended
 * it. The rider shares its location after another rider's friend request is accepted in the
 * tracking dialog, and the shared longitude then equals AppHost.LNG. Afterwards a GPS fix at
 * -73.99 must leave that value unchanged. runService replays every start of the service onto a
 * single ServiceController and must run after each step that can start or stop it.
 */
package com.elsaro.elsaro.services;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.elsaro.elsaro.AppHost;
import com.elsaro.elsaro.Constant;
import com.elsaro.elsaro.Login.LoginActivity;
import com.elsaro.elsaro.OtherSide;
import com.elsaro.elsaro.R;
import com.elsaro.elsaro.Utils.FirebaseUtil;
import com.elsaro.elsaro.Utils.PrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import static com.elsaro.elsaro.friend.Riders.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FirebaseServiceTest {

    /**
     * Null whenever no service instance is alive; runService creates one on the next start.
     */
    private ServiceController<FirebaseService> mService;

    /** The rider shares the location with Sam; the login screen (where a logout ends) ends the sharing service. */
    @Test
    public void noFixIsSentOnceTheServiceIsTerminated() throws Exception {
        AppHost.start();
        PrefUtil.setBoolean(Constant.IS_INITIAL_SIGNUP_DONE, true);
        AppHost.login("rider", "rider123");
        // Marks the other rider as logged in, so the friend request has someone to reach.
        loggedIn(SAM);
        runService();
        FirebaseUtil.sendFriendRequest(RIDER, "Alex", "Morgan", SAM, "Sam", "Lee", IGNORE);
        runService();
        // Accepts the request from the next opened screen, which starts the sharing.
        AppHost.openNext().findViewById(R.id.accept_button_tracking_request_dialog).performClick();
        runService();
        assertEquals(AppHost.LNG, OtherSide.firebase("users/1001/share/shared_location/lng"));

        // Opening the login screen ends the sharing service; the following runService destroys the
        // instance once it has stopped itself.
        Robolectric.buildActivity(LoginActivity.class).setup();
        runService();
        Location moved = new Location(LocationManager.GPS_PROVIDER);
        moved.setLatitude(AppHost.LAT);
        moved.setLongitude(-73.99);
        moved.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(moved);
        AppHost.settle();
        assertEquals(AppHost.LNG, OtherSide.firebase("users/1001/share/shared_location/lng"));
    }

    /** The app's starts of FirebaseService, run as the system would: one instance, destroyed once it stopped itself. */
    private void runService() throws Exception {
        AppHost.settle();
        // Drains the queue of started services; intents for other services are taken off the queue
        // and ignored.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (next.getComponent().getClassName().equals(FirebaseService.class.getName())) {
                if (mService == null) {
                    // A single instance receives all start commands, as the system would keep one
                    // running service.
                    mService = Robolectric.buildService(FirebaseService.class, next).create();
                }
                mService.withIntent(next).startCommand(0, 1);
                // Once the service has stopped itself, it is destroyed and forgotten, so a later
                // start creates a new instance.
                if (shadowOf(mService.get()).isStoppedBySelf()) {
                    mService.destroy();
                    mService = null;
                }
            }
        }
        AppHost.settle();
    }
}
