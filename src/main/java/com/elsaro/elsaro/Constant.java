/*
 * Central holder of the app's shared strings and state for a ride-booking client: preference keys,
 * fragment tags, event names, and mutable static fields that screens read and write. It also
 * defines two enums that pair each trip status and trip type with an int code. The helper methods
 * check connectivity, show two dialogs built from layouts, validate emails with a regex and format
 * dates. The dialog helpers keep the dialog they build in a static field, so each call either
 * reuses or replaces what an earlier call left there.
 */
package com.elsaro.elsaro;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.elsaro.elsaro.Utils.SingleToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Pattern;

public class Constant {

    // Set DEBUG state to reflect the state of the release (true : for debug, false : for release)
    public final static boolean DEBUG = true;

    /**
     * Mutable shared values that start empty and can be overwritten by any code; nothing here
     * resets them, so they keep their last value for the life of the process.
     */
    public static String PARSE_ID = "";
    public static String TotalFare = "";
    public static String currentDriverMobile = "";

    /**
     * Mutable counter that starts at 130; this class never changes it.
     */
    public static int TimeCounter = 130;
    /**
     * Cached by showDialogInternet and reused while calls come from the same owner Activity.
     * Because a Dialog holds its Context, this field keeps that Activity referenced until a call
     * from another Activity replaces it.
     */
    public static Dialog mInternetDialog;
    /**
     * Never assigned in this class, so it is null until other code creates the list.
     */
    public static ArrayList<String> mSearchedHistory;
    public static AlertDialog mInternetAlert;
    /**
     * Reassigned on every showAlertDialog call, so it always refers to the most recently built
     * alert.
     */
    public static AlertDialog mCustomizeAlertDialog;

    //HEADER
    public static final String HEADER_KEY = "ECARRIDE-TOKEN";
    public static final String S3_USER_IMAGE_FOLDER = "user/";
    public static final String HEADER_VALUE = "history";

    public static final String LANGUAGE_ENGLISH = "en";
    public static final String LANGUAGE_CHINESE = "zh";

    public final static String INIT_STATE = "init_state";
    public final static String SEARCH_DRIVER_ERROR_STATE = "search_driver_error_state";
    public final static String API_TOKEN = "api_token";

    ////////////////////////////////// FRAGMENT LIST ///////////////////////////////////////////////////
    public final static String KEY_FAVORITE_PLACE = "favorite_place";
    public final static String ADDRESS_FRAGMENT = "address_fragment";
    public final static String SEARCH_DRIVER_FRAGMENT = "search_driver_fragment";
    public final static String REQUEST_RIDE_FRAGMENT = "request_ride_fragment";
    /**
     * Unlike most of the keys around it, this one is declared without final, so it can be
     * reassigned at runtime.
     */
    public static String BOOK_LATER_FRAGMENT = "book_later_fragment";
    public final static String BOOKING_SELECTOR_FRAGMENT = "booking_selector_fragment";
    public final static String DRIVER_DETAIL_FRAGMENT = "driver_detail_fragment";
    public final static String PICKUP_PIN_FRAGMENT = "pickup_pin_fragment";
    //////////////////////////////// END FRAGMENT LIST /////////////////////////////////////////////////

    ////////////////////////////////// PERFERENCE KEY //////////////////////////////////////////////////
    public final static String CURRENT_TRIP_ID = "current_trip_id";
    public final static String USER_ID = "user_id";
    public final static String DEVICE_TOKEN = "device_token";
    public final static String USER_PROFILE_PIC = "user_profile_pic";
    public final static String USER_FIRST_NAME = "user_fname";
    public final static String USER_LAST_NAME = "user_lname";
    public final static String USER_USERNAME = "user_username";
    public final static String USER_EMAIL = "user_email";
    public final static String USER_PHONE_NUMBER = "user_phone";

    public final static String LAST_KNOWN_LOCATION = "last_known_location";
    /**
     * These keys are also not final; code that reads them gets whatever value they hold at that
     * moment.
     */
    public static String DEVICE_ID = "device_id";
    public static String FIREBASE_TOKEN = "firebase_token";
    public static String IS_INITIAL_SIGNUP_DONE = "is_initial_signup_done";
    public static String DRIVER_PREFERENCE = "driver_preference";


    public final static String APP_CURRENT_STATUS = "app_status";
    public final static String IS_GUIDE_READ = "guide_read";

    ////////////////////////////////// END PERFERENCE KEY //////////////////////////////////////////////////

    public final static String DRIVER_STATUS = "driver_status";

    public final static String FLIGHT_CARRIER = "flight_carrier";
    public final static String FLIGHT_DATE = "flight_date";
    public final static String FLIGHT_NUMBER = "flight_number";
    public final static String USER_LANGUAGE = "language";

    public static String CURRENT_LOCATION_LAT = "current_location_lat";
    public static String CURRENT_LOCATION_LNG = "current_location_lng";
    public final static String LATEST_VERSION_CODE_USED = "LATEST_VERSION_CODE_USED";


    public static String SELECTED_PICKUP_LOCATION = "selected_pickup_location";
    public static String SELECTED_PICKUP_LAT = "selected_pickup_lat";
    public static String SELECTED_PICKUP_LNG = "selected_pickup_lng";

    //////////////////////////// BOOKING ///////////////////////////////////////
    public final static String APP_STATE = "app_state";
    public final static String DRIVER_DETAIL_STATE = "driver_detail_state";
    public final static String TRIP_FARE = "trip_fare";
    public final static String LOGIN_STATUS = "login_status";
    ///////////////////////////// END BOOKING ///////////////////////////////////////

    /////////////////////// FIREBASE ////////////////////////


    public static class FIREBASE_EVENT {
        public final static String SELECT_ADDRESSES = "select_addresses";
        public final static String SELECT_RESERVE_RIDE = "select_reserve_ride";
        public final static String SELECT_REQUEST_RIDE = "select_request_ride";
        public final static String DRIVER_ACCEPT = "driver_accept";
        public final static String DRIVER_CANCEL = "driver_cancel";
        public final static String DRIVER_ARRIVED = "driver_arrived";
        public final static String DRIVER_STARTED = "driver_started";
        public final static String DRIVER_TRIP_FINISH = "driver_trip_finish";
        public final static String USER_CANCEL = "user_cancel";

    }

    ///////////////////// END FIREBASE ///////////////////////////////////

    private static final Pattern EMAIL_ADDRESS_PATTERN = Pattern
            .compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}" + "\\@" + "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}"
                    + "(" + "\\." + "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25}" + ")+");


    /**
     * Each constant's code matches its declaration position, from INVALID = 0 to EXCEPTION = 9.
     * Inserting a constant in the middle would not shift the codes, because each code is written
     * out explicitly.
     */
    public enum TRIP_STATUS {
        INVALID(0),
        BOOKED(1),
        ACCEPTED(2),
        ARRIVED(3),
        RUNNING(4),
        PENDING(5),
        COMPLETED(6),
        CANCELLED(7),
        REFUND(8),
        EXCEPTION(9);

        /**
         * Set once in the constructor and returned unchanged by getValue.
         */
        private final int value;

        TRIP_STATUS(int val) {
            value = val;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Codes run from POINT_TO_POINT = 0 to INSURANCE_SENIOR_CENTER = 8, with each code written out
     * explicitly for each constant.
     */
    public enum TRIP_TYPE {
        POINT_TO_POINT(0),
        INSURANCE_BROKER(1),
        NEGOTIATED_FAVORITE(2),
        NEGOTIATED(3),
        BOOK_LATER(4),
        HOURLY(5),
        AIRPORT_DROPOFF(6),
        AIRPORT_PICKUP(7),
        INSURANCE_SENIOR_CENTER(8);

        private final int value;

        TRIP_TYPE(int val) {
            value = val;
        }

        public int getValue() {
            return value;
        }
    }


    /**
     * Returns true whenever getActiveNetworkInfo returns any object at all; the connection state
     * of that object is not consulted. The context must be able to supply the connectivity system
     * service.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }

    /**
     * Shows the cached no-internet dialog, building it on first use or when the caller is a
     * different Activity than its owner. Repeated calls while the dialog is visible do not stack
     * copies.
     */
    public static void showDialogInternet(final Activity context){
        try {
            // One dialog is kept and reused across calls from the same Activity; a call from
            // another Activity builds a new one on that Activity's window.
            if(mInternetDialog == null || mInternetDialog.getOwnerActivity() != context) {
                mInternetDialog = new Dialog(context);
                mInternetDialog.setOwnerActivity(context);
                mInternetDialog.setCanceledOnTouchOutside(true);
                mInternetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                mInternetDialog.setContentView(R.layout.dialog_network);
            }
            // The listener captures this local reference, not the static field, so the button
            // still dismisses the dialog it was attached to even after the field is reassigned.
            final Dialog internetDialog = mInternetDialog;
            Button bt_button = (Button) mInternetDialog.findViewById(R.id.button_dialog_customize);
            // The listener is reattached on every call; it only dismisses its own dialog, so
            // replacing it is harmless.
            bt_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    internetDialog.dismiss();
                }
            });
            // Showing is skipped while the dialog is already visible. It is also skipped while the
            // Activity is finishing, because a window cannot be added for an Activity that is
            // going away.
            if (!mInternetDialog.isShowing() && !context.isFinishing()) {
                mInternetDialog.show();
            }
        } catch(Exception e) {
            // Any failure while building or showing the dialog falls back to a toast, so the user
            // still learns there is no connection.
            Log.d("alert_internet","exception");
            SingleToast.show(context.getString(R.string.toast_no_internet), true);
        }
    }

    /**
     * Builds a new AlertDialog on every call and stores it in mCustomizeAlertDialog. An earlier
     * alert that is still showing stays on screen, because this method never dismisses it.
     */
    public static void showAlertDialog(final Activity activity, String title, String message) {
        try {
            mCustomizeAlertDialog = new AlertDialog.Builder(activity).create();
            final AlertDialog alertDialog = mCustomizeAlertDialog;
            // A freshly created dialog is never showing, so in practice only isFinishing decides
            // whether show runs.
            if (!mCustomizeAlertDialog.isShowing() && !activity.isFinishing()) {
                mCustomizeAlertDialog.show();
            }
            // The custom layout is set on the window after show, replacing the content that
            // AlertDialog installs when it is first shown.
            Window window = mCustomizeAlertDialog.getWindow();
            window.setContentView(R.layout.dialog_customize);
            TextView tv_title = (TextView) window.findViewById(R.id.title_dialog_customize);
            TextView tv_message = (TextView) window.findViewById(R.id.message_dialog_customize);
            Button bt_button = (Button) window.findViewById(R.id.button_dialog_customize);
            bt_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
            tv_title.setText(title);
            tv_message.setText(message);
            // An empty message hides the message view, so only the title appears. A null message
            // throws here instead; the catch logs it, and the dialog stays up with its title
            // already set.
            if (message.equals("")) {
                tv_message.setVisibility(View.GONE);
            }else {
                tv_message.setVisibility(View.VISIBLE);
            }
        }catch (Exception e) {
            // Failures are only logged; unlike showDialogInternet, no fallback is shown to the
            // user.
            Log.d("dialog_internet","exception");
        }
    }

    public static boolean checkEmail(String email) {
        return EMAIL_ADDRESS_PATTERN.matcher(email).matches();
    }

    /**
     * Builds a new formatter on each call, because SimpleDateFormat is not safe to share between
     * threads. The output has a short month name in the default locale, the day without a leading
     * zero and 24-hour time, with no year.
     */
    public static String getFormattedDate(Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat("MMM d, HH:mm");
        return formatter.format(date);
    }

}
