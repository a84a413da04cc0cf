/*
 * Tests location-tracking requests sent through Firebase between two users, using the Riders
 * helpers to open the main screen, sign in a user and advance the app. While the app is in the
 * foreground, a request opens the tracking dialog. Accepting it writes share metadata and the
 * current location for both users and shows a banner plus a foreground notification, which the
 * stop button clears. When the process is reported as cached, the same request becomes a
 * notification instead of a dialog.
 */
package com.elsaro.elsaro.Dialogs;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.elsaro.elsaro.AppHost;
import com.elsaro.elsaro.OtherSide;
import com.elsaro.elsaro.R;
import com.elsaro.elsaro.Utils.FirebaseUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import static com.elsaro.elsaro.friend.Riders.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TrackingRequestDialogTest {

    /** Sam asks while the app is open; the rider shares, then stops from the banner. */
    @Test
    public void shareFromTheDialogUntilStoppedOnTheBanner() throws Exception {
        Activity main = main();
        loggedIn(SAM);
        FirebaseUtil.sendFriendRequest(RIDER, "Alex", "Morgan", SAM, "Sam", "Lee", IGNORE);
        step();
        Activity dialog = AppHost.openNext();
        // subList(1, 5) skips the first text and checks the next four in layout order: title,
        // message, and the two buttons.
        assertEquals(Arrays.asList("Location request", "Sam Lee wants to see your location.", "Reject", "Share"),
                AppHost.texts(dialog).subList(1, 5));

        dialog.findViewById(R.id.accept_button_tracking_request_dialog).performClick();
        step();
        assertTrue(dialog.isFinishing());
        // Accepting writes share metadata for both users, and the two sides hold different
        // sharing_status values, so each side is checked.
        assertEquals(1L, OtherSide.firebase("users/1001/share/metadata/sharing_status"));
        assertEquals(2L, OtherSide.firebase("users/1002/share/metadata/sharing_status"));
        // The shared longitude equals the GPS fix AppHost.start gave the device, so the real
        // location reached Firebase.
        assertEquals(AppHost.LNG, OtherSide.firebase("users/1001/share/shared_location/lng"));
        assertEquals("foreground", shadowOf(notifications()).getAllNotifications().get(0).getChannelId());
        assertTrue(AppHost.texts(main).contains("You are sharing your location with Sam Lee"));

        main.findViewById(R.id.button_stop_sharing_main_activity).performClick();
        step();
        assertTrue(AppHost.texts(main).toString(), !AppHost.texts(main).contains("You are sharing your location with Sam Lee"));
        // Stopping sets shared_user_id back to -1, zeroes the longitude and removes every
        // notification.
        assertEquals(-1L, OtherSide.firebase("users/1002/share/metadata/shared_user_id"));
        assertEquals(0.0, OtherSide.firebase("users/1001/share/shared_location/lng"));
        assertEquals(0, shadowOf(notifications()).size());
    }

    /** Rejected in the dialog; with the app in the background the request comes as a notification. */
    @Test
    public void rejectAndRequestInTheBackground() throws Exception {
        main();
        loggedIn(SAM);
        FirebaseUtil.sendFriendRequest(RIDER, "Alex", "Morgan", SAM, "Sam", "Lee", IGNORE);
        step();
        Activity dialog = AppHost.openNext();
        dialog.findViewById(R.id.reject_button_tracking_request_dialog).performClick();
        step();
        assertTrue(dialog.isFinishing());
        // After a rejection the status is 0 and shared_user_id stays -1, so no share was set up.
        assertEquals(0L, OtherSide.firebase("users/1002/share/metadata/sharing_status"));
        assertEquals(-1L, OtherSide.firebase("users/1001/share/metadata/shared_user_id"));

        // A process entry for this package at IMPORTANCE_CACHED makes ActivityManager report the
        // app as in the background.
        ActivityManager.RunningAppProcessInfo app = new ActivityManager.RunningAppProcessInfo();
        app.pkgList = new String[]{RuntimeEnvironment.getApplication().getPackageName()};
        app.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(app));
        FirebaseUtil.sendFriendRequest(RIDER, "Alex", "Morgan", SAM, "Sam", "Lee", IGNORE);
        step();
        // No activity was started; the request arrived as a notification on the "other" channel
        // instead.
        assertNull(AppHost.openNext());
        Notification request = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals("Sam Lee sent you a tracking request", shadowOf(request).getContentText().toString());
        assertEquals("other", request.getChannelId());
    }

    /**
     * Looked up on each call from the current application, because each test has a new one.
     */
    static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
