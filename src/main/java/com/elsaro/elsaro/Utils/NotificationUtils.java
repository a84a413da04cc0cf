/*
 * Wraps a Context to post app notifications: constructing it registers three notification channels
 * on Android O and later, and generateNotification builds and posts a notification on a given
 * channel. Channel ids come from the CHANNEL_ID enum and are passed as channelId, so each
 * notification lands on one of these channels. The NotificationManager is fetched lazily and
 * cached for both steps.
 */
package com.elsaro.elsaro.Utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.elsaro.elsaro.R;
import com.elsaro.elsaro.home.MainActivity;

public class NotificationUtils extends ContextWrapper {

    private final static String TAG = NotificationUtils.class.getSimpleName();


    /**
     * The id strings are what the system stores channels under; changing one creates a new channel
     * instead of altering the old one.
     */
    public enum CHANNEL_ID {
        CURRENT_TRIP("current_trip"),
        FOREGROUND("foreground"),
        OTHER("other");

        private final String id;

        CHANNEL_ID(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }


    private NotificationManager mManager;

    public NotificationUtils(Context base) {
        super(base);
        // On O and later a notification needs an existing channel, so channels are created at
        // construction; creating an id that already exists leaves the user's settings for it
        // unchanged.
        createChannels();
    }

    public void createChannels() {
        // NotificationChannel exists only from API 26; older versions rely on the builder's
        // settings alone and ignore the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                Log.d(TAG, "createChannels: ");
                // Set Attr for channel
                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_UNKNOWN)
                        .setFlags(AudioAttributes.FLAG_AUDIBILITY_ENFORCED)
                        .build();

                // Current Trip Channel
                NotificationChannel currentTrip = new NotificationChannel(CHANNEL_ID.CURRENT_TRIP.getId(),
                        getString(R.string.notification_channel_current_trip_name),
                        NotificationManager.IMPORTANCE_HIGH);
                currentTrip.enableLights(true);
                currentTrip.enableVibration(true);
                currentTrip.setLightColor(Color.BLUE);
                currentTrip.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), audioAttributes);
                currentTrip.setShowBadge(true);
                currentTrip.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                getManager().createNotificationChannel(currentTrip);

                NotificationChannel general = new NotificationChannel(CHANNEL_ID.OTHER.getId(),
                        getString(R.string.notification_channel_general_name),
                        NotificationManager.IMPORTANCE_HIGH);
                general.setDescription(getString(R.string.notification_channel_general_description));
                general.enableLights(true);
                general.enableVibration(true);
                general.setLightColor(Color.BLUE);
                general.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), audioAttributes);
                general.setShowBadge(true);
                general.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                getManager().createNotificationChannel(general);

                NotificationChannel foreground = new NotificationChannel(CHANNEL_ID.FOREGROUND.getId(),
                        getString(R.string.notification_channel_foreground_name),
                        NotificationManager.IMPORTANCE_LOW);
                foreground.enableLights(false);
                foreground.enableVibration(false);
                foreground.setLightColor(Color.BLUE);
                foreground.setShowBadge(false);
                foreground.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                getManager().createNotificationChannel(foreground);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



    public NotificationManager getManager() {
        // getSystemService comes from the wrapped base context; the result is cached for later
        // calls.
        if (mManager == null)
            mManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        return mManager;
    }

    /**
     * Posts a notification titled with the app name; autoCancel removes it when tapped, and each
     * framework action is copied into a NotificationCompat.Action with only its icon, title and
     * intent.
     */
    public void generateNotification(String message, int id, String channelId, PendingIntent intent, Notification.Action... actions) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(NotificationUtils.this, channelId)
                .setSmallIcon(R.drawable.ic_notification_elsaro_logo)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(message)
                .setAutoCancel(true);
        if (builder != null) {
            if (actions != null && actions.length > 0) {
                for (Notification.Action action : actions) {
                    builder.addAction(new NotificationCompat.Action(action.icon, action.title, action.actionIntent));
                }
            }
            if (intent != null) {
                builder.setContentIntent(intent);
            } else {
                // Without a caller intent, a tap opens MainActivity; with request code 0 and no
                // flags, repeated calls get the same PendingIntent for this Intent.
                PendingIntent pendingIntent = PendingIntent.getActivity(NotificationUtils.this, 0, new Intent(NotificationUtils.this, MainActivity.class), 0);
                builder.setContentIntent(pendingIntent);
            }
            // Posting again with the same id replaces the earlier notification instead of adding a
            // second one.
            getManager().notify(id, builder.build());
        }
    }
}
