/*
 * Subscribes to the Firebase notification list for the user id saved in preferences and turns each
 * notification into app state changes and UI. listenOnNotifications registers the listener once,
 * guarded by isListening. On each change it resets the remote list, then walks the notifications
 * in order; depending on the response string it writes trip and driver status values to PrefUtil
 * and shows a dialog, posts a ShowDriverDetailFragmentEvent or starts an activity. The caller owns
 * the returned listener and its removal; removeListening only clears the guard so the next call
 * can subscribe again.
 */
package com.elsaro.elsaro.helpers;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.firebase.database.ValueEventListener;
import com.elsaro.elsaro.Dialogs.NegotiatedOfferDialog;
import com.elsaro.elsaro.Dialogs.TripRejectedDialog;
import com.elsaro.elsaro.Events.ShowDriverDetailFragmentEvent;
import com.elsaro.elsaro.MyFirebaseMessagingService;
import com.elsaro.elsaro.R;
import com.elsaro.elsaro.REST.Model.firebase.FirebaseNotificationModel;
import com.elsaro.elsaro.TripFeedback.TripFeedbackActivity;
import com.elsaro.elsaro.Utils.FirebaseUtil;
import com.elsaro.elsaro.Utils.PrefUtil;
import com.elsaro.elsaro.Utils.SingleToast;
import com.elsaro.elsaro.home.MainActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FirebaseDatabaseHelper {
    private static final String TAG = FirebaseDatabaseHelper.class.getSimpleName();
    /**
     * Read once in the constructor; a user id changed later in preferences is not picked up by
     * this helper.
     */
    private long mUserId;
    private boolean isListening = false;
    /**
     * Activities started from this context add FLAG_ACTIVITY_NEW_TASK, which Android requires when
     * starting an activity from a non-Activity context.
     */
    private Context mContext;
    /**
     * Shared by all notifications in a batch; each loop pass replaces it with a fresh ACTION_MAIN
     * Intent, so class, flags and extras from an earlier notification do not carry over.
     */
    private Intent mIntent;

    public FirebaseDatabaseHelper(Context appContext){
        this.mContext = appContext;

        mUserId = PrefUtil.getLong("user_id");
    }

    public ValueEventListener listenOnNotifications(){
        // A screen that reruns onResume itself keeps the listener it already has.
        if (isListening) return null;
        isListening = true;

        // Stays null if setOnNotificationChangeListener throws, so a null return means either
        // already listening or a failed subscription.
        ValueEventListener firebaseNotificationListener = null;

        try {
            firebaseNotificationListener = FirebaseUtil.setOnNotificationChangeListener(mUserId, new FirebaseUtil.OnNotificationListChangeListener() {
                @Override
                public void onChange(List<FirebaseNotificationModel> notifications) {
                    // A null list is ignored and nothing is reset.
                    if (notifications != null) {
                        Log.d(TAG, "onChange: Notification recevied");

                        // The reset call comes before any entry is handled, so it happens even if
                        // handling a later entry throws.
                        FirebaseUtil.resetNotificationList(mUserId);

                        for (FirebaseNotificationModel notification : notifications) {
                            mIntent = new Intent(Intent.ACTION_MAIN);

                            // A String switch compares with equals; a response not listed here is
                            // skipped without effect.
                            switch (notification.getResponse()) {
                                case "DRIVER_ARRIVED":
                                    // Across these cases app_status and driver_status move
                                    // together: 1 for DRIVER_ARRIVED, 2 for DRIVER_ACCEPTED, 3 for
                                    // TRIP_START and 4 for DRIVER_CANCEL_TRIP.
                                    PrefUtil.setInt("app_status", 1);
                                    PrefUtil.setInt("driver_status", 1);
                                    MyFirebaseMessagingService.showDriverStatusDialog(mContext, R.string.driver_status_arrived_title, R.string.driver_status_arrived_message, null);
                                    break;
                                case "DRIVER_ACCEPTED":
                                    PrefUtil.setInt("app_status", 2);
                                    // Stored as an int; TRIP_PAYMENT later reads it back to open
                                    // feedback for this trip.
                                    PrefUtil.setInt("current_trip_id", (int) notification.getTrip_id());
                                    PrefUtil.setInt("driver_status", 2);
                                    PrefUtil.setString("app_state", "driver_detail_state");

                                    // Instead of a dialog, this case posts an event with argument
                                    // 1 for any EventBus subscriber.
                                    EventBus.getDefault().post(new ShowDriverDetailFragmentEvent(1));
                                    break;

                                case "TRIP_START":
                                    PrefUtil.setInt("app_status", 3);
                                    PrefUtil.setInt("driver_status", 3);
                                    MyFirebaseMessagingService.showDriverStatusDialog(mContext, R.string.driver_status_trip_start_title, R.string.driver_status_trip_start_message, null);
                                    break;

                                case "TRIP_PAYMENT":
                                    PrefUtil.setDouble("trip_fare", notification.getTrip_fare());
                                    PrefUtil.setString("app_state", "init_state");

                                    mIntent.setClass(mContext, TripFeedbackActivity.class);
                                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    // Uses the trip id stored by an earlier DRIVER_ACCEPTED; this
                                    // case does not clear it, unlike the cancel and completion
                                    // cases.
                                    mIntent.putExtra(TripFeedbackActivity.ARG_TRIP_ID, PrefUtil.getInt("current_trip_id"));
                                    mContext.startActivity(mIntent);
                                    break;

                                case "DRIVER_CANCEL_TRIP":
                                    PrefUtil.setInt("app_status", 4);
                                    PrefUtil.setInt("current_trip_id", 0);
                                    PrefUtil.setString("app_state", "init_state");
                                    PrefUtil.setInt("driver_status", 4);
                                    // Only this status dialog passes an action,
                                    // restart_app_action; the other status dialogs pass null.
                                    MyFirebaseMessagingService.showDriverStatusDialog(mContext, R.string.driver_status_cancel_trip_title, R.string.driver_status_cancel_trip_message, "restart_app_action");
                                    break;

                                case "NO_DRIVER_ACCEPT":
                                    MyFirebaseMessagingService.showDriverStatusDialog(mContext, R.string.firebase_notification_no_driver_accept_title, R.string.firebase_notification_no_driver_accept_message, null);
                                    break;

                                case "DRIVER_NEGOTIATED_PRICE":
                                    mIntent.setClass(mContext, NegotiatedOfferDialog.class);
                                    // The trip id travels as a String extra, not a long, so the
                                    // receiving screen has to read it with getStringExtra.
                                    mIntent.putExtra("trip_id", String.valueOf(notification.getTrip_id()));
                                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    mContext.startActivity(mIntent);
                                    break;

                                case "DRIVER_REJECT_NEGOTIATION_TRIP":
                                    mIntent.setClass(mContext, TripRejectedDialog.class);
                                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    mContext.startActivity(mIntent);
                                    break;

                                case "INSURANCE_TRIP_COMPLETE":
                                    PrefUtil.setInt("current_trip_id", 0);
                                    PrefUtil.setString("app_state", "init_state");

                                    mIntent.setClass(mContext, MainActivity.class);
                                    // Combining CLEAR_TASK with NEW_TASK clears the existing task
                                    // so MainActivity starts fresh in it.
                                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    mContext.startActivity(mIntent);
                                    SingleToast.show(mContext.getString(R.string.parse_receiver_trip_status_changed), true);
                                    break;

                                case "TRIP_STATUS_CHANGED":
                                    // Unlike INSURANCE_TRIP_COMPLETE, this case leaves app_state
                                    // unchanged and only clears the trip id.
                                    PrefUtil.setInt("current_trip_id", 0);

                                    mIntent.setClass(mContext, MainActivity.class);
                                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    mContext.startActivity(mIntent);

                                    SingleToast.show(mContext.getString(R.string.parse_receiver_trip_status_changed), true);
                                    break;
                            }
                        }
                    }

                }

                @Override
                public void onError() {
                    // Errors are only logged; isListening stays true, so subscribing again needs
                    // removeListening first.
                    Log.e(TAG, "Firebase onError: ");
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

        return firebaseNotificationListener;
    }

    /**
     * This only resets the flag; the Firebase listener is removed by BaseActivity.onPause.
     */
    public void removeListening(){
        isListening = false;
    }

}
