/*
 * Watches the signed-in user's metadata node in Firebase and, when asked, streams this device's
 * location to Firebase. onCreate attaches a metadata listener for the user id held in preferences,
 * and every change goes through parseFirebaseData. That method logs the user out if the metadata
 * names another device. Otherwise it posts the metadata on EventBus and then either shows an
 * incoming tracking request (a dialog if the app is in front, otherwise a notification) or, when
 * no user is shared, stops location sharing. A start-location command builds or reconnects a
 * GoogleApiClient, onConnected registers mLocationListener, and each fix is written with a bearing
 * computed from the previous fix. The stop and terminate commands undo these steps, and onDestroy
 * removes both the metadata listener and the location updates.
 */
package com.elsaro.elsaro.services;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.firebase.database.ValueEventListener;
import com.elsaro.elsaro.Constant;
import com.elsaro.elsaro.Dialogs.TrackingRequestDialog;
import com.elsaro.elsaro.Login.LoginActivity;
import com.elsaro.elsaro.R;
import com.elsaro.elsaro.REST.Model.firebase.FirebaseLocationModel;
import com.elsaro.elsaro.REST.Model.firebase.FirebaseMetaDataModel;
import com.elsaro.elsaro.Utils.FirebaseUtil;
import com.elsaro.elsaro.Utils.NotificationUtils;
import com.elsaro.elsaro.Utils.PrefUtil;
import com.elsaro.elsaro.home.MainActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FirebaseService extends Service implements  GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener{


    private static final String TAG = FirebaseService.class.getSimpleName();

    /**
     * Begins location sharing; carries the user id in the ARG_USER_ID extra.
     */
    public static final String ACTION_START_LOCATION_UPDATE ="action_start_location_update";
    public static final String ACTION_STOP_LOCATION_UPDATE="action_stop_location_update";

    /**
     * Requests the metadata for the user id in the extra and handles the result like a live
     * change.
     */
    public static final String ACTION_LISTEN_FIREBASE_DATA ="action_listen_firebase_data";

    /**
     * Removes the metadata listener and stops the service.
     */
    public static final String ACTION_TERMINATE_SERVICE = "action_terminate_Service";




    /**
     * Extra key read by both the listen and the start-location commands; the same string is the
     * preference key used elsewhere in this class.
     */
    public static String ARG_USER_ID="user_id";

    private GoogleApiClient mGoogleApiClient;
    private  Context mContext;

    private ValueEventListener mMetadataListener;
    /**
     * Captured in onCreate from preferences and kept for removing the listener, so removal still
     * targets the right node after preferences are cleared.
     */
    private long mMetadataUserId;
    /**
     * Taken from intent extras; used when zeroing the location node and for the metadata request.
     * It stays 0 until an extra arrives, and keeps its old value when a command lacks the extra.
     */
    private long mUserId;
    /**
     * Recomputed by checkIsScreenActive before each metadata change is handled.
     */
    private boolean isScreenActive;

    /**
     * Shared by the foreground notification and the tracking-request notification, so either one
     * replaces the other.
     */
    private  final static int NOTIFICATION_ID=6598;

    /**
     * Previous fix, used to compute the bearing of the next one; null until the first fix arrives.
     */
    private Location mLastLocation;


    /**
     * Sets isScreenActive to true when any process with foreground importance lists this app's
     * package. Below Lollipop, or if the scan throws (getRunningAppProcesses can return null), the
     * flag stays false.
     */
    private void checkIsScreenActive() {

        if (mContext == null) {
            mContext = getApplicationContext();
        }

        isScreenActive = false;

        try {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
                for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {

                    if (processInfo.importance ==
                            ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {

                        for (String activeProcess : processInfo.pkgList) {

                            if (activeProcess.equals(mContext.getPackageName())) {
                                isScreenActive = true;
                            }
                        }
                    }
                }
            }
        }catch (Exception e){e.printStackTrace();}

    }

    public FirebaseService() {
    }

    @Override
    public void onCreate() {
        Log.d(TAG, "onCreate:");
        if(mContext == null)
            mContext  = getApplicationContext();

        // Uses the user id stored in preferences, not mUserId, because onCreate runs before any
        // intent extra has been read; the listener is removed from the same user's node.
        mMetadataUserId = PrefUtil.getLong("user_id");
        // The listener is attached only once per service instance; onChange hands each change to
        // parseFirebaseData.
        if (mMetadataListener==null)
        mMetadataListener= FirebaseUtil.setOnMetadataChangeListener(mMetadataUserId, new FirebaseUtil.OnMetadataChangeListener() {
            @Override
            public void onChange(FirebaseMetaDataModel firebaseMetaDataModel) {
                parseFirebaseData(firebaseMetaDataModel);
            }

            @Override
            public void onError() {
                Log.e(TAG, "onError: ");
            }
        });

    }

    private void parseFirebaseData(FirebaseMetaDataModel firebaseMetaDataModel){
        //handles a change of the user's metadata

        checkIsScreenActive();

        try {
            if (firebaseMetaDataModel!=null) {


                // A device id in the metadata that differs from the one stored on this device
                // means another device has taken over the account, which leads to the logout
                // branch.
                if (PrefUtil.getString(Constant.DEVICE_ID).equals(firebaseMetaDataModel.getDevice_id())) {

                    EventBus.getDefault().post(firebaseMetaDataModel);

                    // A shared user id other than the default means another user is involved, and
                    // the sharing status decides what to do. The default id means sharing has
                    // ended, which leads to the stop branch.
                    if (firebaseMetaDataModel.getShared_user_id()!=FirebaseUtil.USER_ID_DEFAULT) {
                        switch (firebaseMetaDataModel.getSharing_status()) {

                            case FirebaseUtil.SharingStatus.DEFAULT:


                                        // With the app in front, the request dialog activity is
                                        // opened directly; otherwise a notification that opens
                                        // MainActivity is posted.
                                        if (isScreenActive) {

                                            Intent intent = new Intent(mContext, TrackingRequestDialog.class);
                                            intent.putExtra("user_id", PrefUtil.getLong("user_id"));
                                            intent.putExtra("friend_id", firebaseMetaDataModel.getShared_user_id());
                                            // The friend's name is built as first name, a space,
                                            // then last name.
                                            intent.putExtra("friend_name", firebaseMetaDataModel.getShared_user_first_name() + " " + firebaseMetaDataModel.getShared_user_last_name());
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            mContext.startActivity(intent);
                                        }else {

                                            String trackingRequestMessage=firebaseMetaDataModel.getShared_user_first_name() + " " + firebaseMetaDataModel.getShared_user_last_name()+" sent you a tracking request";

                                            // With false, the message goes to the OTHER channel
                                            // through NotificationManager and does not make the
                                            // service foreground.
                                            showNotification(MainActivity.class,trackingRequestMessage,false);

                                        }

                                Log.d(TAG, "onChange: default");

                                break;

                            // PULLING, SHARING and REQUESTING are only logged; no action is taken
                            // for them here.
                            case FirebaseUtil.SharingStatus.PULLING:
                                Log.d(TAG, "onChange: PULLING");


                                break;
                            case FirebaseUtil.SharingStatus.SHARING:
                                // Do not process
                                Log.d(TAG, "onChange: SHARING");
                                break;

                            case FirebaseUtil.SharingStatus.REQUESTING:
                                Log.d(TAG, "onChange: REQUESTING");

                                break;

                            default:
                                break;
                        }


                    }else {
                        //terminate
                        if (mGoogleApiClient!=null&&mGoogleApiClient.isConnected()) {

                            // Updates are removed before the zero location is written, so this
                            // listener sends no further fixes after it.
                            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, mLocationListener);

                            // Lat, lng and direction are all written as 0 under mUserId; this
                            // happens only while the client is connected.
                            FirebaseUtil.updateCurrentLocationNode(mUserId, new FirebaseLocationModel(0, 0, 0), new FirebaseUtil.FirebaseUtilListener() {
                                @Override
                                public void onSuccess() {
                                    Log.d(TAG, "onSuccess: ");
                                }

                                @Override
                                public void onError() {
                                    Log.e(TAG, "onError: ");
                                }
                            });
                        }

                        // Removes the foreground notification, but the service and its metadata
                        // listener stay alive.
                        stopForeground(true);

                    }

                }else {
                    // the user logged in on another device, so log out here
                    PrefUtil.setInt("app_status",0);


                    NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE); //Clear all notifications
                    notificationManager.cancelAll();

                    // After clearing, preference lookups no longer return the old user id; the
                    // removal below uses mMetadataUserId, which was captured earlier.
                    PrefUtil.clear();



                    Intent login = new Intent();
                    login.setClass(mContext, LoginActivity.class);
                    // NEW_TASK is required to start an activity from a service context; CLEAR_TOP
                    // clears any existing instance of the login screen above it.
                    login.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    login.putExtra("forced logout","logout");
                    mContext.startActivity(login);


                    if (mMetadataListener!=null) {

                        try {

                            FirebaseUtil.removeListenerOnMetadata(mMetadataUserId, mMetadataListener);
                        }catch (Exception e){e.printStackTrace();}
                    }


                    stopSelf();
                }
            }
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Builds a GoogleApiClient. Uses the {@code #addApi} method to request the
     * LocationServices API.
     */
    private void buildGoogleApiClient(Context context) {
        Log.d(TAG, "buildGoogleApiClient: start");
        mGoogleApiClient = new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        // Connecting is asynchronous: onConnected then requests location updates, and
        // onConnectionFailed only logs.
        mGoogleApiClient.connect();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (intent!=null&&intent.getAction()!=null) {
            switch (intent.getAction()){

                case ACTION_LISTEN_FIREBASE_DATA:

                    if (intent.hasExtra(ARG_USER_ID)) {
                        // If the extra is absent, mUserId keeps its previous value, which is 0
                        // before any extra was read.
                        mUserId = intent.getLongExtra(ARG_USER_ID, 0);
                    }

                    // Each metadata result for mUserId goes through parseFirebaseData, the same
                    // path as changes from the onCreate listener.
                    FirebaseUtil.getMetaData(mUserId, new FirebaseUtil.OnMetadataChangeListener() {
                        @Override
                        public void onChange(FirebaseMetaDataModel firebaseMetaDataModel) {
                            parseFirebaseData(firebaseMetaDataModel);
                        }

                        @Override
                        public void onError() {

                        }
                    });

                    break;

                case ACTION_START_LOCATION_UPDATE:
                    if (intent.hasExtra(ARG_USER_ID)) {
                        mUserId = intent.getLongExtra(ARG_USER_ID, 0);
                    }


                        // There are three cases. With no client, one is built and connected. A
                        // connected client requests updates at once. A disconnected client
                        // reconnects, and onConnected makes the request.
                        if (mGoogleApiClient != null) {

                            if (mGoogleApiClient.isConnected()) {
                                requestLocationUpdate();
                            } else {
                                mGoogleApiClient.connect();
                            }
                        } else {
                            buildGoogleApiClient(getApplicationContext());
                        }




                    break;

                case ACTION_STOP_LOCATION_UPDATE:


                    try {

                        // Same steps as the no-shared-user branch of parseFirebaseData: remove
                        // updates, then write a zero location.
                        if (mGoogleApiClient!=null&&mGoogleApiClient.isConnected()){
                            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, mLocationListener);

                            FirebaseUtil.updateCurrentLocationNode(mUserId, new FirebaseLocationModel(0, 0, 0), new FirebaseUtil.FirebaseUtilListener() {
                                @Override
                                public void onSuccess() {
                                    Log.d(TAG, "onSuccess: ");
                                }

                                @Override
                                public void onError() {
                                    Log.e(TAG, "onError: ");
                                }
                            });
                        }


                        // Runs whether or not a client existed, removing the location-sharing
                        // notification.
                        stopForeground(true);
                    }catch (Exception e){e.printStackTrace();}

                    break;

                case ACTION_TERMINATE_SERVICE:

                    try {


                        if (mMetadataListener!=null){

                            try {

                                FirebaseUtil.removeListenerOnMetadata(mMetadataUserId, mMetadataListener);
                            }catch (Exception e){e.printStackTrace();}
                        }


                        // stopSelf leads to onDestroy, which also disconnects the location client.
                        stopSelf();
                    }catch (Exception e){e.printStackTrace();}

                    break;



            }
        }
        // After being killed, the system does not restart the service until a new command arrives.
        return START_NOT_STICKY;
    }


    /**
     * Builds a high-priority notification with default sound, vibration and lights that opens
     * className in a fresh task. If isForeground is true, it uses the FOREGROUND channel and
     * startForeground; otherwise it uses the OTHER channel and NotificationManager.notify. Both
     * use NOTIFICATION_ID.
     */
    private void showNotification(Class className,String message,boolean isForeground) {

        // prepare intent which is triggered if the
        // notification is selected

        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(mContext, (isForeground ? NotificationUtils.CHANNEL_ID.FOREGROUND : NotificationUtils.CHANNEL_ID.OTHER).getId())
                        .setSmallIcon(R.drawable.ic_notification_elsaro_logo)
                        .setContentTitle("ELSARO")
                        .setContentText(message)
                        .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS)
                        .setPriority(Notification.PRIORITY_HIGH);

        Intent notificationIntent = new Intent(this, className);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent,
                0);



        builder.setContentIntent(pendingIntent);

        if (isForeground){

            startForeground(NOTIFICATION_ID,builder.build());

        }else {
            NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

            notificationManager.notify(NOTIFICATION_ID, builder.build());
        }


    }



    /**
     * A single instance is kept so that removeLocationUpdates gets the same listener object that
     * was registered.
     */
    private LocationListener mLocationListener=new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {

            try {

                FirebaseLocationModel locationModel=new FirebaseLocationModel();


                if (mLastLocation!=null){
                    // bearingTo gives the direction in degrees east of true north from the
                    // previous fix to this one; the first fix after start gets direction 0.
                    locationModel.direction= mLastLocation.bearingTo(location);
                }else {
                    locationModel.direction=0;
                }
                locationModel.lat=location.getLatitude();
                locationModel.lng= location.getLongitude();
                //updates the location data to firebase

                FirebaseUtil.updateCurrentLocationNode(PrefUtil.getLong("user_id"), locationModel, new FirebaseUtil.FirebaseUtilListener() {
                    @Override
                    public void onSuccess() {

                        Log.d(TAG, "onSuccess: Location updated to Firebase successfully");
                    }

                    @Override
                    public void onError() {
                        Log.e(TAG, "onError: location not updated to firebase");
                    }
                });

                // Stored after the write, so the next fix's bearing is measured from this one.
                mLastLocation=location;

            }catch (Exception e){e.printStackTrace();}
        }
    };

    void requestLocationUpdate(){
        if (mGoogleApiClient!=null&&mGoogleApiClient.isConnected()) {
            // High accuracy, with fixes about every 2000 ms and never faster than every 1500 ms.
            LocationRequest locationRequest = LocationRequest.create()
                    .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                    .setInterval(2000)
                    .setFastestInterval(1500);
            // Updates are requested if either fine or coarse location is granted; with neither,
            // only an error is logged.
            if (ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                Log.e(TAG, "requestLocationUpdate: Location permission needed");

            }else {
                LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, locationRequest, mLocationListener);
            }
        }
        // Shown as the foreground notification whether or not updates were requested above.
        showNotification(MainActivity.class,getString(R.string.firebase_service_location_sharing_on),true);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public void onDestroy() {

        Log.d(TAG, "onDestroy: called");
        // mMetadataUserId is used so that the listener is removed from the node it was attached
        // to.
        if (mMetadataListener!=null){

            try {

                FirebaseUtil.removeListenerOnMetadata(mMetadataUserId, mMetadataListener);
            }catch (Exception e){e.printStackTrace();}
        }

        // A stopped service sends no more fixes; a new start builds and connects a client again.
        if (mGoogleApiClient!=null){
            if (mGoogleApiClient.isConnected())
                LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, mLocationListener);
            mGoogleApiClient.disconnect();
        }

        super.onDestroy();
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        Log.d(TAG, "onConnected: ");
        // Called after connect() succeeds, from both the build path and the reconnect path.
        requestLocationUpdate();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

        // Only logged; a later start-location command calls connect again because the client
        // object still exists.
        Log.e(TAG, "onConnectionFailed: ");
    }
}
