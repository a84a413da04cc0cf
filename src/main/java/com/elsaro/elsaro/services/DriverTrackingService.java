/*
 * Tracks one driver's location for the app while running as a foreground service. A start-tracking
 * command with a driver id attaches a Firebase listener through FirebaseUtil for that driver, and
 * each location change is republished on the default EventBus as a TrackDriverModel. The same
 * command schedules a 5-second TimerTask that hands a UserAndDriverIdModel to getLocation, and
 * shows an ongoing notification. mDriverId is shared by the timer thread, the listener callback
 * and the removal calls, so it is overwritten only after the old listener is detached. A stop
 * command detaches the listener and stops the service, and onDestroy cancels the timer.
 */
package com.elsaro.elsaro.services;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.database.ValueEventListener;
import com.elsaro.elsaro.R;
import com.elsaro.elsaro.REST.Model.TrackDriverModel;
import com.elsaro.elsaro.REST.Model.UserAndDriverIdModel;
import com.elsaro.elsaro.REST.Model.firebase.FirebaseLocationModel;
import com.elsaro.elsaro.RetrofitInstance;
import com.elsaro.elsaro.Utils.FirebaseUtil;
import com.elsaro.elsaro.Utils.NotificationUtils;
import com.elsaro.elsaro.Utils.SingleToast;
import com.elsaro.elsaro.home.MainActivity;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;

public class DriverTrackingService extends Service {

    /**
     * onStartCommand compares the intent action against these two strings; any other action does
     * nothing.
     */
    public static final String ACTION_START_TRACKING = "action_start_tracking";
    public static final String ACTION_STOP_TRACKING = "action_stop_tracking";

    public static final String ARG_DRIVER_ID = "driver_id";





    private Retrofit mRetrofit;

    /**
     * Fixed id passed to startForeground, so a repeated start replaces the same notification
     * instead of adding one.
     */
    private static final int NOTIFICATION_ID_FOREGROUND_SERVICE = 6974;

    private Timer mTimer;
    private ValueEventListener mDriverLocationListener;

    /**
     * Read on every timer tick and in every listener callback, so after a later start every
     * scheduled task uses the new id.
     */
    private long mDriverId;

    public DriverTrackingService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();

        mRetrofit= RetrofitInstance.getRetrofitInstance();


    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        try {

            // A null intent or action falls through to the return, and the service keeps its
            // current state.
            if (intent!=null&&intent.getAction()!=null) {

                if (intent.getAction().equals(ACTION_START_TRACKING)) {

                    if (intent.hasExtra(ARG_DRIVER_ID)) {


                        // A missing or unparsable extra yields 0, and every later step is gated on
                        // mDriverId > 0, so an id of 0 starts the timer and notification but no
                        // listener. The listener of an earlier start is removed first, from the
                        // driver it was added for.
                        if (mDriverLocationListener != null&&mDriverId>0)
                        FirebaseUtil.removeListenersOnDriverLocation(mDriverId,mDriverLocationListener);
                        mDriverId = intent.getLongExtra(ARG_DRIVER_ID, 0);

                        // The Timer is created once and reused, and each start schedules a further
                        // fixed-rate task on it; the first run is immediate (delay 0), then every
                        // 5000 ms on the Timer's own thread.
                        if (mTimer == null) mTimer = new Timer();


                        mTimer.scheduleAtFixedRate(new TimerTask() {
                            @Override
                            public void run() {

                                UserAndDriverIdModel userAndIdModel=new UserAndDriverIdModel();

                                userAndIdModel.setDriver_id(mDriverId);

                                getLocation(userAndIdModel);


                            }
                        }, 0, 5000);


                        startRetrievingDriverLocation();
                        startForegroundService();
                    } else{
                        // Without the extra, only a toast is shown; no timer, listener or
                        // notification is started.
                        SingleToast.show(getString(R.string.toast_error));
                    }


                } else if (intent.getAction().equals(ACTION_STOP_TRACKING)) {

                    if (mDriverLocationListener != null&&mDriverId>0)
                    FirebaseUtil.removeListenersOnDriverLocation(mDriverId,mDriverLocationListener);

                    // Passing true also removes the ongoing notification; stopSelf then leads to
                    // onDestroy, which cancels the timer.
                    stopForeground(true);
                    stopSelf();
                }
            }
        }catch (Exception e){e.printStackTrace();}

        // After being killed, the system does not restart the service until a new start command
        // arrives.
        return START_NOT_STICKY;
    }


    private void startRetrievingDriverLocation(){
        if (mDriverId>0){

            // Each call overwrites mDriverLocationListener; the start command has removed the one
            // it replaces.
            mDriverLocationListener= FirebaseUtil.setOnDriverLocationListener(mDriverId, new FirebaseUtil.OnLocationChangeListener() {
                @Override
                public void onChange(FirebaseLocationModel location) {

                    TrackDriverModel trackDriverModel;

                    trackDriverModel = new TrackDriverModel();
                    // The numeric fields become strings, e.g. a latitude of 12.5 is sent as
                    // "12.5".
                    trackDriverModel.setDirection(String.valueOf(location.direction));
                    trackDriverModel.setLatitude(String.valueOf(location.lat));
                    trackDriverModel.setLongitude(String.valueOf(location.lng));


                    trackDriverModel.setDriver_id(mDriverId);

                    // Any subscriber registered for TrackDriverModel on the default bus receives
                    // each change; the service keeps no copy.
                    EventBus.getDefault().post(trackDriverModel);
                }

                @Override
                public void onError() {

                }
            });
        }
    }
    private void getLocation(UserAndDriverIdModel userAndDriverIdModel) {
    }


    private void startForegroundService(){


        Intent notificationIntent = new Intent(this, MainActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Tapping the notification opens MainActivity in a fresh task, because the flags clear any
        // existing task.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent,
                0);


        Notification notification = new NotificationCompat.Builder(this, NotificationUtils.CHANNEL_ID.FOREGROUND.getId())
                .setContentTitle("Elsaro")
                .setContentText("Proceeding to destination")
                .setTicker("Proceeding to destination")
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.ic_notification_elsaro_logo)
                .setColor(getApplicationContext().getResources().getColor(R.color.colorPrimary))
                .setOngoing(true).build();
        // Called on every start command, so the service is promoted to foreground even when the
        // driver id is 0.
        startForeground(NOTIFICATION_ID_FOREGROUND_SERVICE,
                notification);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is driven only through start commands.
        return null;
    }

    @Override
    public void onDestroy() {

        // Cancelling stops every task scheduled on the timer; the timer is null if no start
        // command ever arrived.
        if (mTimer != null) mTimer.cancel();

        super.onDestroy();
    }
}
