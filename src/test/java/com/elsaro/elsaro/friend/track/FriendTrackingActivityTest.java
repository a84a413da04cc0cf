/*
 * Follows a friend's shared location on the map from start to stop. FirebaseUtil creates and
 * accepts the rider's location request as SAM's app would, and the main screen then shows the
 * following banner. Clicking the banner opens FriendTrackingActivity, whose marker and camera are
 * read through ReflectionHelpers after SAM's location node changes. The screen is then destroyed
 * to show that updates no longer reach its marker, and stopping from the main screen resets the
 * sharing state in Firebase.
 */
package com.elsaro.elsaro.friend.track;

import android.app.Activity;

import com.elsaro.elsaro.AppHost;
import com.elsaro.elsaro.OtherSide;
import com.elsaro.elsaro.R;
import com.elsaro.elsaro.REST.Model.firebase.FirebaseLocationModel;
import com.elsaro.elsaro.Utils.FirebaseUtil;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import static com.elsaro.elsaro.friend.Riders.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FriendTrackingActivityTest {

    /** Sam shares with the rider, who follows him on the map, then stops following. */
    @Test
    public void followFriendOnTheMap() throws Exception {
        Activity main = main();
        // SAM needs a Firebase node before the request and the acceptance below can be written to
        // it.
        loggedIn(SAM);
        // The rider's request (the list's Request location, FriendListTest), accepted by Sam's app.
        FirebaseUtil.sendFriendRequest(SAM, "Sam", "Lee", RIDER, "Alex", "Morgan", IGNORE);
        FirebaseUtil.acceptTrackingRequest(SAM, RIDER, IGNORE);
        step();
        assertTrue(AppHost.texts(main).contains("You are following Sam Lee"));

        main.findViewById(R.id.sharing_location_main_activity).performClick();
        // The intent the main screen started is taken from the application's shadow and built by
        // hand, and setup carries the activity through to resumed.
        ActivityController<FriendTrackingActivity> screen = Robolectric.buildActivity(FriendTrackingActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        Activity map = screen.get();
        AppHost.settle();
        // The map screen's first text is the followed friend's name.
        assertEquals("Sam Lee", AppHost.texts(map).get(0));
        FirebaseUtil.updateCurrentLocationNode(SAM, new FirebaseLocationModel(40.7527, -73.9772, 0), IGNORE);
        AppHost.settle();
        // Only the latest update counts: the marker moves to the second point, takes its third
        // value, 300, as rotation, and the camera centres on it.
        FirebaseUtil.updateCurrentLocationNode(SAM, new FirebaseLocationModel(40.7535, -73.9790, 300), IGNORE);
        AppHost.settle();
        Marker sam = ReflectionHelpers.getField(map, "mFriendLocationMarker");
        GoogleMap googleMap = ReflectionHelpers.getField(map, "mMap");
        assertEquals(new LatLng(40.7535, -73.9790), sam.getPosition());
        assertEquals(300f, sam.getRotation(), 0);
        assertEquals(new LatLng(40.7535, -73.9790), googleMap.getCameraPosition().target);

        map.findViewById(R.id.button_map_type_satelite_friend_tracking).performClick();
        // The map type is read from the map object right after each click, before settle, so each
        // button must switch it at once.
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, (int) ReflectionHelpers.getField(googleMap, "mMapType"));
        AppHost.settle();
        map.findViewById(R.id.button_map_type_normal_friend_tracking).performClick();
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, (int) ReflectionHelpers.getField(googleMap, "mMapType"));

        // back on the main screen, Sam's next move no longer reaches the map's marker
        screen.pause().stop().destroy();
        // The marker object kept from before is checked after this move, and it must still hold
        // the earlier point.
        FirebaseUtil.updateCurrentLocationNode(SAM, new FirebaseLocationModel(40.7600, -73.9800, 0), IGNORE);
        AppHost.settle();
        assertEquals(new LatLng(40.7535, -73.9790), sam.getPosition());

        // Stop sharing on the main screen hides the banner, sets SAM's sharing_status to 0 and
        // sets the rider's shared_user_id to -1.
        main.findViewById(R.id.button_stop_sharing_main_activity).performClick();
        step();
        assertFalse(AppHost.texts(main).contains("You are following Sam Lee"));
        assertEquals(0L, OtherSide.firebase("users/1002/share/metadata/sharing_status"));
        assertEquals(-1L, OtherSide.firebase("users/1001/share/metadata/shared_user_id"));
    }
}
