/*
 * Checks that FavoriteMapActivity shows one marker per confirmed favourite driver and keeps them
 * at the positions DriverControl reports. Markers are read from the activity's private map, keyed
 * by driver id. Advancing the main looper clock lets the screen pick up moves, and the final step
 * shows updates stop once the activity is stopped.
 */
package com.elsaro.elsaro.FavoriteDrivers.map;

import android.app.Activity;
import android.os.Looper;

import androidx.test.platform.app.InstrumentationRegistry;

import com.elsaro.backend.DriverControl;
import com.elsaro.elsaro.AppHost;
import com.elsaro.elsaro.FavoriteDrivers.DriverSteps;
import com.elsaro.elsaro.R;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import java.time.Duration;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The favourite drivers as taxis on a map, following the locations their app shares. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class FavoriteMapActivityTest {

    @Test
    public void favouriteDriversMoveOnTheMap() throws Exception {
        AppHost.start();
        DriverControl.sendFavoriteRequest(501, 1001);
        // Both drivers ask rider 1001 and get starting positions; confirming both rows makes them
        // favourites the map can show.
        DriverControl.sendFavoriteRequest(502, 1001);
        DriverControl.moveTo(501, 40.7600, -73.9800);
        DriverControl.moveTo(502, 40.7550, -73.9840);
        Activity list = DriverSteps.favourites("rider", "rider123").get();
        DriverSteps.tap(list, R.id.favDriver_recycler_view, 0, R.id.button_confirm_item_favorite_driver);
        DriverSteps.tap(list, R.id.favDriver_recycler_view, 1, R.id.button_confirm_item_favorite_driver);
        // The list's map menu item starts the map screen, which open then builds as the system
        // would.
        list.onOptionsItemSelected(new RoboMenuItem(R.id.menu_map_favorite_list_activity));
        Activity map = DriverSteps.open(FavoriteMapActivity.class);
        AppHost.settle();
        @SuppressWarnings("unchecked")
        Map<Integer, Marker> taxis = (Map<Integer, Marker>) DriverSteps.get(map, "mDriverMarkers");
        assertEquals(2, taxis.size());
        assertNear(new LatLng(40.7550, -73.9840), taxis.get(502).getPosition());

        DriverControl.moveTo(501, 40.7650, -73.9750);
        // Advancing the looper by 3 seconds runs any delayed tasks due in that time, giving the
        // screen a chance to fetch the new position.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNear(new LatLng(40.7650, -73.9750), taxis.get(501).getPosition());
        // Rotation must be within 1 degree of 36.
        assertEquals(36, taxis.get(501).getRotation(), 1); // the bearing of the move

        // a window comes over part of the map and goes; once the map is left, no taxi moves on it
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(map);
        // Pause and resume come first, so the stop check follows a full pause-resume cycle.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(map);
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(map);
        DriverControl.moveTo(502, 40.7600, -73.9800);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // After onStop, driver 502's move is ignored and the marker keeps its old place.
        assertNear(new LatLng(40.7550, -73.9840), taxis.get(502).getPosition());
    }

    private static void assertNear(LatLng expected, LatLng actual) {
        // A tolerance of 1e-4 degrees is about 11 metres of latitude.
        assertEquals(expected.latitude, actual.latitude, 1e-4);
        assertEquals(expected.longitude, actual.longitude, 1e-4);
    }
}
