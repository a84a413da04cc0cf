package com.elsaro.elsaro.home.driverdetail;

import android.content.Intent;
import android.os.Looper;

import com.elsaro.backend.DriverControl;
import com.elsaro.elsaro.AppHost;
import com.elsaro.elsaro.R;
import com.elsaro.elsaro.Utils.PrefUtil;
import com.elsaro.elsaro.home.MainActivity;
import com.elsaro.elsaro.home.MainScreen;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.elsaro.elsaro.home.MainScreen.icon;
import static com.elsaro.elsaro.home.MainScreen.markers;
import static com.elsaro.elsaro.home.MainScreen.rideAccepted;
import static com.elsaro.elsaro.home.MainScreen.shown;
import static com.elsaro.elsaro.home.MainScreen.text;
import static com.elsaro.elsaro.home.MainScreen.trip;
import static com.elsaro.elsaro.home.MainScreen.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DriverDetailFragmentTest {

    /**
     * Matches a taxi marker within 1e-4 degrees of the latitude, about 11 m.
     */
    private static boolean carNear(MainActivity main, double lat) {
        for (Marker marker : markers(main.getMap())) {
            if (icon(marker) == R.drawable.taxi_marker && Math.abs(marker.getPosition().latitude - lat) < 1e-4) {
                return true;
            }
        }
        return false;
    }

    /** The driver's card and status, the car following the driver's location, the dialer; reopened, the app finds the trip. */
    @Test
    public void followTheTripAndCallTheDriver() throws Exception {
        // The Sedan is drawn with the taxi marker, which is what carNear looks for.
        MainActivity main = rideAccepted("Sedan");
        assertEquals("Mei Chen", text(main, R.id.driver_name_driverDetailFragment));
        assertEquals(main.getString(R.string.parse_receiver_driver_status_on_way), text(main, R.id.driver_status_driverDetailFragment));
        MainScreen.tap(main, R.id.more_info_driverDetailFragment);
        assertTrue(shown(main, R.id.base_name_moreInfo));
        assertEquals("Midtown Cars", text(main, R.id.base_name_moreInfo));
        assertEquals("F-602", text(main, R.id.fhv_license_number_moreInfo));

        // the tracking service the sheet started, run as the system would, follows the driver in Firebase
        AppHost.runServices();
        until(() -> carNear(main, 40.7549));
        // the car glides over the time between two updates, frame by frame
        Thread.sleep(1000);
        // The second position comes after a one-second gap, so there is a time span to animate
        // over.
        DriverControl.moveTo(502, 40.7570, -73.9850);
        // Allows up to 200 frames of 16 ms, 3.2 s of looper time, for the car to reach the new
        // latitude.
        for (int frame = 0; frame < 200 && !carNear(main, 40.7570); frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            Thread.sleep(5);
        }
        assertTrue(carNear(main, 40.7570));

        MainScreen.tap(main, R.id.call_driver_driverDetailFragment);
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:2125550102", dial.getDataString());

        // the driver arrives; the status dialog covers the screen and goes
        DriverControl.arrive(DriverControl.currentTripId(1001));
        AppHost.settle();
        // Pausing and resuming lets the status dialog come and go, so the sheet shows the new
        // status.
        MainScreen.controller.pause().resume();
        until(() -> main.getString(R.string.parse_receiver_driver_status_arrived).equals(text(main, R.id.driver_status_driverDetailFragment)));

        // opened again (state lost), the app asks the backend for the stored user's trip
        PrefUtil.setString("app_state", "init_state");
        // Built without an intent, so the trip can only come from the backend.
        ActivityController<MainActivity> reopened = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity again = reopened.get();
        until(() -> text(again, R.id.driver_name_driverDetailFragment).equals("Mei Chen"));

        // the rider taps Cancel there and leaves before the fee comes back: the late reply is dropped
        shadowOf(Looper.getMainLooper()).idle();
        again.findViewById(R.id.cancel_trip_driverDetailFragment).performClick();
        // The screen is destroyed before the fee's reply arrives.
        reopened.pause().stop().destroy();
        AppHost.settle();
        // The trip's status on the backend stays 3.
        assertEquals(3, trip(DriverControl.currentTripId(1001)).getTrip_status());
    }

    /** Cancel after the driver arrived: the fee dialog, then the trip cancelled and the pin again. */
    @Test
    public void cancelTheTripWithItsFee() throws Exception {
        MainActivity main = rideAccepted("Sedan");
        int id = DriverControl.currentTripId(1001);
        DriverControl.arrive(id);
        AppHost.settle();
        until(() -> shown(main, R.id.cancel_trip_driverDetailFragment));
        MainScreen.tap(main, R.id.cancel_trip_driverDetailFragment);
        // The fee is formatted as "5.0" in the message.
        until(() -> MainScreen.dialogTexts().contains(main.getString(R.string.driver_detail_cancel_msg, "5.0")));
        // button1 is the dialog's positive button.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        until(() -> shown(main, R.id.estimated_time_pickupLocationPinFragment));
        assertEquals(main.getString(R.string.driver_detail_trip_successfully_cancelled), ShadowToast.getTextOfLatestToast());
        // The backend keeps status 7 and the 5.0 fee.
        assertEquals(7, trip(id).getTrip_status());
        assertEquals(5.0, trip(id).getCancellation_fee(), 1e-9);
    }
}
