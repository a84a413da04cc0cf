/*
 * Robolectric tests that follow a ride's status changes as the rider's app meets them. Trips are
 * ordered through the backend with the rider's token, while DriverControl moves each trip (arrive,
 * start, cancel, decline) and some tests write straight into the rider's Firebase notification
 * list. Every status must end in one started activity: a status dialog over the map, or a restart
 * of MainActivity with a toast. The helpers share mMain and Robolectric's queue of started
 * activities, and each test drives pause and resume by hand to say when the app is in the
 * foreground.
 */
package com.elsaro.elsaro.helpers;

import android.app.Activity;
import android.app.Instrumentation;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.test.platform.app.InstrumentationRegistry;

import com.elsaro.backend.DriverControl;
import com.elsaro.elsaro.AppHost;
import com.elsaro.elsaro.OtherSide;
import com.elsaro.elsaro.Dialogs.DriverStatusActivityDialog;
import com.elsaro.elsaro.R;
import com.elsaro.elsaro.Utils.PrefUtil;
import com.elsaro.elsaro.home.MainActivity;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The trip statuses the drivers' side writes to the rider's notification list, as the rider meets them. */
@RunWith(RobolectricTestRunner.class)
public class FirebaseDatabaseHelperTest {

    /**
     * A JSON body without its braces, so callers wrap it as "{" + RIDE + "}" and a booked trip can
     * put its pickup_time field in front.
     */
    private static final String RIDE = "\"card_id\":\"1\",\"vehicle_type_id\":3,\"pickup_location\":\"Times Square\","
            + "\"pickup_lat\":40.758,\"pickup_lng\":-73.9855,\"destination_location\":\"Central Park\","
            + "\"destination_lat\":40.7812,\"destination_lng\":-73.9665";
    /**
     * Drives the lifecycle callbacks by hand, so each test decides when the map is paused, stopped
     * or resumed.
     */
    private final Instrumentation mSystem = InstrumentationRegistry.getInstrumentation();
    private Activity mMain;

    /** Rider logs in and leaves the first-login payment screen for the map. */
    @Before
    public void toTheMap() throws Exception {
        AppHost.start();
        // On a first login the app opens the payment screen; back leaves it, and it is paused
        // before the map opens, as the system would do.
        Activity payment = AppHost.login("rider", "rider123");
        payment.onBackPressed();
        mSystem.callActivityOnPause(payment);
        mMain = AppHost.openNext();
        AppHost.settle();
    }

    @Test
    public void rideFromAcceptedToStart() throws Exception {
        // The ride goes to user 1001, the rider whose trip DriverControl looks up and whose
        // notification list later tests write.
        assertEquals("SUCCESS", post("user/current_trip", "{" + RIDE + "}"));
        int trip = DriverControl.currentTripId(1001);
        assertTrue(AppHost.waitFor(() -> AppHost.texts(mMain).contains("Driver on the way")));
        assertTrue(AppHost.texts(mMain).toString(), AppHost.texts(mMain).contains("Mei Chen"));
        // Accepting stores the trip id and the driver-detail state in prefs along with showing the
        // sheet.
        assertEquals(trip, PrefUtil.getInt("current_trip_id"));
        assertEquals("driver_detail_state", PrefUtil.getString("app_state"));

        // Each status is checked in turn: assertDialog closes the arrival dialog and resumes the
        // map before the start is sent.
        DriverControl.arrive(trip);
        assertDialog("Driver has arrived", "Your driver is waiting at the pickup point.", null);
        DriverControl.start(trip);
        assertDialog("Trip started", "Your trip has started. Have a nice ride!", null);
    }

    @Test
    public void driverCancelsAndNobodyAccepts() throws Exception {
        post("user/current_trip", "{" + RIDE + "}");
        DriverControl.cancel(DriverControl.currentTripId(1001));
        // A driver's cancel carries the restart action, so the dialog stays open, and the trip id
        // and state are already reset before OK.
        Activity dialog = assertDialog("Trip cancelled", "The driver has cancelled your trip.", "restart_app_action");
        assertEquals(0, PrefUtil.getInt("current_trip_id"));
        assertEquals("init_state", PrefUtil.getString("app_state"));
        dialog.findViewById(R.id.ok_driver_status_dialog).performClick();
        // OK relaunches MainActivity as a new task that clears the old one.
        Intent restart = started();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());

        // With auto-accept off the order stays open, so the post runs on its own thread while this
        // one declines it.
        DriverControl.setAutoAccept(false);
        Thread order = new Thread(() -> {
            try {
                post("user/current_trip", "{" + RIDE + "}");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        order.start();
        // Waits until the backend has a trip for the rider, then declines it until decline stops
        // answering "SUCCESS".
        AppHost.waitFor(() -> DriverControl.currentTripId(1001) != 0);
        int trip = DriverControl.currentTripId(1001);
        while ("SUCCESS".equals(DriverControl.decline(trip))) {
            Thread.yield();
        }
        // Bounded at 10 s, so a request that never returns cannot hang the run.
        order.join(10000);
        assertDialog("No driver found", "No driver accepted your request. Please try again.", null);
    }

    @Test
    public void bookedTripChangedAndInsuranceTripComplete() throws Exception {
        // A booked trip two hours ahead: 2 * 3600 * 1000 = 7,200,000 ms from now.
        long pickup = System.currentTimeMillis() + 2 * 3600 * 1000;
        post("user/booked_trip", "{\"pickup_time\":" + pickup + "," + RIDE + "}");
        DriverControl.cancel(DriverControl.currentTripId(1001));
        // A booked trip's change ends in a restart with a toast, not a status dialog.
        assertMainRestartedWithToast();

        // No insurance trip is booked through the rider's app: the backend's side writes its end.
        PrefUtil.setString("app_state", "driver_detail_state");
        // A raw notification as the list holds one: response, trip id and timestamp in
        // milliseconds.
        Map<String, Object> entry = new HashMap<>();
        entry.put("response", "INSURANCE_TRIP_COMPLETE");
        entry.put("trip_id", 77L);
        entry.put("timestamp", System.currentTimeMillis());
        FirebaseDatabase.getInstance().getReference("users/1001/notification_list").push().setValue(entry);
        assertMainRestartedWithToast();
        assertEquals("init_state", PrefUtil.getString("app_state"));

        // met together, a month-old arrival is handled before the trip's end, the latest start
        Map<String, Object> both = new HashMap<>();
        both.put("a/response", "INSURANCE_TRIP_COMPLETE");
        both.put("a/timestamp", System.currentTimeMillis());
        both.put("b/response", "DRIVER_ARRIVED");
        both.put("b/timestamp", System.currentTimeMillis() - 30L * 24 * 3600 * 1000);
        // Both entries land in one update, so the app reads them in the same pass.
        FirebaseDatabase.getInstance().getReference("users/1001/notification_list").updateChildren(both);
        AppHost.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // getNextStartedActivity returns the starts in the order they happened, so these two
        // asserts check that the trip end came before the arrival.
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(DriverStatusActivityDialog.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void alertsWhileTheAppIsInTheBackground() throws Exception {
        post("user/current_trip", "{" + RIDE + "}");
        int trip = DriverControl.currentTripId(1001);
        AppHost.settle();
        // Paused and stopped, the app must neither start a screen for the arrival nor lose it.
        mSystem.callActivityOnPause(mMain);
        mSystem.callActivityOnStop(mMain);
        DriverControl.arrive(trip);
        AppHost.settle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        // Restart, start and resume follow the system's order; the stored arrival opens its dialog
        // only on resume.
        mSystem.callActivityOnRestart(mMain);
        mSystem.callActivityOnStart(mMain);
        mSystem.callActivityOnResume(mMain);
        assertDialog("Driver has arrived", "Your driver is waiting at the pickup point.", null);

        // The rider leaves again before the list's first reply: that listener goes too, so the
        // status waits for the return.
        mSystem.callActivityOnPause(mMain);
        mSystem.callActivityOnResume(mMain);
        // Paused again right after resuming, so the started trip must not show even as a system
        // notification.
        mSystem.callActivityOnPause(mMain);
        DriverControl.start(trip);
        AppHost.settle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertEquals(0, shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().size());
        // Back in the foreground, the pending start opens its dialog.
        mSystem.callActivityOnResume(mMain);
        assertDialog("Trip started", "Your trip has started. Have a nice ride!", null);
    }

    /**
     * Checks a status change that restarts the app: MainActivity as a fresh task, no current trip
     * and the change toast.
     */
    private void assertMainRestartedWithToast() throws Exception {
        Intent main = started();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, main.getFlags());
        assertEquals(0, PrefUtil.getInt("current_trip_id"));
        assertEquals("Your trip status has changed.", ShadowToast.getTextOfLatestToast());
    }

    /** Exactly one status dialog opens over the map with these texts; OK closes it and the map returns. */
    private Activity assertDialog(String title, String message, String action) throws Exception {
        Intent intent = started();
        assertEquals(DriverStatusActivityDialog.class.getName(), intent.getComponent().getClassName());
        // Plain statuses send no action extra; a driver's cancel sends "restart_app_action".
        assertEquals(action, intent.getStringExtra("action_extra"));
        Activity dialog = open(intent);
        assertEquals(title, ((android.widget.TextView) dialog.findViewById(R.id.title_driver_status_dialog)).getText().toString());
        assertEquals(message, ((android.widget.TextView) dialog.findViewById(R.id.message_driver_status_dialog)).getText().toString());
        // A dialog with an action is left open for the caller, who taps OK and checks the restart.
        if (action == null) {
            dialog.findViewById(R.id.ok_driver_status_dialog).performClick();
            assertTrue(dialog.isFinishing());
            // Finishing does not run the lifecycle here, so the dialog is paused and the map
            // resumed by hand.
            mSystem.callActivityOnPause(dialog);
            mSystem.callActivityOnResume(mMain);
            AppHost.settle();
        }
        return dialog;
    }

    /** The one activity the app started on the alert (none more). */
    private Intent started() throws Exception {
        // Waits for the first start, takes it, lets the app settle, then fails if a second start
        // was queued, so a duplicate alert is caught.
        AppHost.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        AppHost.settle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        return intent;
    }

    /** Opens the started screen over the map, which the system pauses. */
    private Activity open(Intent intent) throws Exception {
        // The map is paused first, as the system pauses the screen a new activity covers.
        mSystem.callActivityOnPause(mMain);
        // The class comes from the intent's component, and the intent is passed on so its extras
        // reach the screen; setup runs create, start and resume.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /** A request of the rider's app to the backend, with the rider's token; the reply's result. */
    private static String post(String path, String json) throws Exception {
        // Sends with the api_token the login stored in prefs and returns the "result" field of the
        // JSON reply.
        return OtherSide.backend("POST", path, PrefUtil.getString("api_token"), json).get("result").getAsString();
    }
}
