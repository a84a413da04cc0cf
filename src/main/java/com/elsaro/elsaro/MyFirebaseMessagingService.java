package com.elsaro.elsaro;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.StringRes;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.elsaro.elsaro.Dialogs.DriverStatusActivityDialog;
import com.elsaro.elsaro.Utils.NotificationUtils;
import com.elsaro.elsaro.Utils.PrefUtil;

/**
 * The app's Firebase Cloud Messaging service, and the place that tells the rider about a change in
 * the driver's status. Trip statuses reach the app through the Realtime Database notification
 * list (helpers/FirebaseDatabaseHelper), which calls showDriverStatusDialog.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    // One id for every driver-status notification, so a newer status replaces the older one.
    private static final int DRIVER_STATUS_NOTIFICATION_ID = 1;

    /**
     * While a screen of the app is visible this opens DriverStatusActivityDialog with the title and
     * message (extras "title_extra", "message_extra") and the action, or null, as "action_extra";
     * otherwise the message is posted as a notification on the current-trip channel, and
     * BaseActivity.checkAppStatus acts on the stored app_status when the app returns.
     */
    public static void showDriverStatusDialog(Context context, @StringRes int title, @StringRes int message, String action) {
        if (ElsaroApplication.isActivityVisible()) {
            // ACTION_MAIN with an explicit class; the class alone decides which activity opens.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setClass(context, DriverStatusActivityDialog.class);
            // NEW_TASK because the context may be the application rather than an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Turned into text here, because the dialog gets strings, not resource ids.
            intent.putExtra("title_extra", context.getString(title));
            intent.putExtra("message_extra", context.getString(message));
            // May be null; the dialog then finds no action in the extra.
            intent.putExtra("action_extra", action);
            context.startActivity(intent);
            // Shown now, so the next resume's checkAppStatus must not show it again.
            PrefUtil.setInt("app_status", 0);
        } else {
            // The notification carries only the message; the title is dropped. app_status is left
            // unchanged so checkAppStatus can show the dialog on return.
            new NotificationUtils(context).generateNotification(context.getString(message),
                    DRIVER_STATUS_NOTIFICATION_ID, NotificationUtils.CHANNEL_ID.CURRENT_TRIP.getId(), null);
        }
    }
}
