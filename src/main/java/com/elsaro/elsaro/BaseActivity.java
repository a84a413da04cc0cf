/*
 * Base screen that the app's activities extend to share login-aware setup, a progress spinner,
 * toast messages and analytics. onCreate caches the user id and builds the spinner. onResume marks
 * the app visible, acts on a trip status saved in preferences, listens for notifications when
 * logged in and reports a screen view. onPause marks the app hidden and stops that listening.
 */
package com.elsaro.elsaro;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.ValueEventListener;
import com.elsaro.elsaro.Dialogs.DriverStatusActivityDialog;
import com.elsaro.elsaro.TripFeedback.TripFeedbackActivity;
import com.elsaro.elsaro.Utils.FirebaseUtil;
import com.elsaro.elsaro.Utils.PrefUtil;
import com.elsaro.elsaro.Utils.SingleToast;
import com.elsaro.elsaro.helpers.FirebaseDatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends AppCompatActivity {

    private static String TAG = BaseActivity.class.getSimpleName();
    /**
     * Lazily created list shared by every activity in the process; this class only hands it out.
     */
    private static List<ValueEventListener> sFirebaseListenerList;
    private TransparentProgressDialog mProgressDialog;
    private FirebaseDatabaseHelper mFirebaseDatabaseHelper;
    private long mUserId;
    private Tracker mTracker;

    public BaseActivity() {
    }

    public static List<ValueEventListener> getFirebaseListenerList() {
        if (sFirebaseListenerList == null) {
            sFirebaseListenerList = new ArrayList<>();
        }

        return sFirebaseListenerList;
    }

    // Handles a trip status that was stored while the app was in the background
    private void checkAppStatus() {
        // Codes 1, 2 and 3 only print a log line. Code 5 opens trip feedback and 4 opens the
        // cancelled-trip dialog. Any nonzero code is reset to 0 afterwards, so a stored status is
        // handled once.
        int currentStatus = PrefUtil.getInt("app_status");
        if (currentStatus != 0) {
            if (currentStatus == 2) {
                System.out.println("BaseActivityNotification:DriverOnTheWay");
            } else if (currentStatus == 1) {
                System.out.println("BaseActivityNotification:DriverArrived");
            } else if (currentStatus == 3) {
                System.out.println("BaseActivityNotification:Trip started");
            } else if (currentStatus == 5) {
                System.out.println("TRIP_END_BASEACTIVITY");
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setClass(this, TripFeedbackActivity.class);
                // CLEAR_TOP reuses an instance of the target activity already in the task and
                // closes the activities above it, instead of stacking another copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else if (currentStatus == 4) {
                System.out.println("DRIVER_CANCEL_TRIP_BACKGROUND");
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setClass(this, DriverStatusActivityDialog.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("title_extra", this.getString(R.string.driver_status_cancel_trip_title));
                intent.putExtra("message_extra", this.getString(R.string.driver_status_cancel_trip_message));
                startActivity(intent);
            }

            PrefUtil.setInt("app_status", 0);
        } else {
            // With no pending status, every notification this app has posted is cleared.
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.cancelAll();
        }
    }

    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * onCreate already sets this, so the null check matters only if it is called earlier.
     */
    public FirebaseAnalytics getFirebaseAnalytics() {
        if (mFirebaseAnalytics == null) {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        }

        return mFirebaseAnalytics;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These fields are set before the superclass call, so they are ready when a subclass's
        // onCreate continues after super.
        mTracker = ElsaroApplication.getApplication(this).getDefaultTracker();

        // A logged-out user gets id 0, and getLoggedInUserId returns that value until the activity
        // is recreated.
        boolean loginStatus = PrefUtil.getBoolean("login_status");
        if (loginStatus) {
            mUserId = PrefUtil.getLong("user_id");
        } else {
            mUserId = 0L;
        }

        mProgressDialog = new TransparentProgressDialog(this, R.drawable.spinner, "");
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        Log.d(TAG, "onResume: ");
        // The visibility flag is set before the listener check below reads isActivityVisible.
        ElsaroApplication.activityResumed();
        ElsaroApplication.init(this);

        checkAppStatus();

        // The notification helper is created once per activity and reused on later resumes. Any
        // failure is printed and does not stop the resume.
        try {
            if (PrefUtil.getBoolean("login_status") && ElsaroApplication.isActivityVisible()) {
                if (mFirebaseDatabaseHelper == null) {
                    mFirebaseDatabaseHelper = new FirebaseDatabaseHelper(this);
                }

                mFirebaseDatabaseHelper.listenOnNotifications();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reports a screen view named after the activity title. A null title or a tracker error is
        // logged and ignored.
        try {
            mTracker.setScreenName(this.getTitle().toString());
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        } catch (Exception e) {
            Log.e(TAG, "onResume: ", e);
            e.printStackTrace();
        }

        super.onResume();
    }

    @Override
    protected void onPause() {
        Log.d(TAG, "onPause: ");
        ElsaroApplication.activityPaused();

        // Removal is wrapped so that a failure cannot skip super.onPause. The user id comes from
        // preferences, not from the cached field.
        try {
            boolean loginStatus = PrefUtil.getBoolean("login_status");
            if (loginStatus) {
                FirebaseUtil.removeListenerOnNotificationList(PrefUtil.getLong("user_id"));
            }
            if (mFirebaseDatabaseHelper != null) {
                mFirebaseDatabaseHelper.removeListening();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    /**
     * Recreates the spinner if it is missing. Errors while showing it are logged, not thrown.
     */
    protected void showProgressDialog() {
        try {
            if (mProgressDialog == null) {
                mProgressDialog = new TransparentProgressDialog(this, R.drawable.spinner, "");
            }
            mProgressDialog.show();
        } catch (Exception e) {
            Log.e(TAG, "showProgressDialog: ", e);
        }
    }

    protected void hideProgressDialog() {
        try {
            // Dismisses the spinner only while it is showing, so calling this twice or before
            // showing it does nothing.
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        } catch (Exception e) {
            Log.e(TAG, "hideProgressDialog: ", e);
        }
    }

    protected void showMessage(@StringRes int messageResId) {
        SingleToast.show(getString(messageResId));
    }

    protected long getLoggedInUserId() {
        return mUserId;
    }
}
