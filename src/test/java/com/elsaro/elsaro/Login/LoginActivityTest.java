/*
 * Logs the rider in through the login screen and checks what the login leaves behind: stored
 * profile values, a live token, a Firebase sign-in and nodes, and the app state a trip under way
 * sets. tryLogin joins the latest toast and the shown dialog's text with "|", so checks read the
 * start for toast messages and the end for dialog messages. The second test walks the refusals:
 * empty fields, wrong password, unknown and inactive accounts, and a missing device id. It ends
 * with the no-internet dialog across two login screens.
 */
package com.elsaro.elsaro.Login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.elsaro.elsaro.AppHost;
import com.elsaro.elsaro.OtherSide;
import com.elsaro.elsaro.PaymentOptions.PaymentOptionsActivity;
import com.elsaro.elsaro.R;
import com.elsaro.elsaro.Utils.PrefUtil;
import com.google.firebase.auth.FirebaseAuth;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void riderLogsInByEmailWithFirebaseNodeAndTripCheck() throws Exception {
        AppHost.start();
        // The initial-signup flag is not set here, and this login lands on PaymentOptionsActivity.
        Activity next = AppHost.login("rider@example.com", "rider123");
        assertTrue(String.valueOf(next), next instanceof PaymentOptionsActivity);
        assertEquals(1001, PrefUtil.getLong("user_id"));
        assertEquals("Alex", PrefUtil.getString("user_fname"));
        // The stored token is checked from outside the app, as the backend sees it.
        assertEquals("SUCCESS", OtherSide.backend("GET", "auth/token/isexist", PrefUtil.getString("api_token"), null).get("result").getAsString());
        // The Firebase user id is the backend user id as text.
        assertEquals("1001", FirebaseAuth.getInstance().getCurrentUser().getUid());
        assertEquals(PrefUtil.getString("device_id"), OtherSide.firebase("users/1001/share/metadata/device_id"));
        assertNotNull(OtherSide.firebase("users/1001/notification_list"));
        // With no trip under way the app state is left empty.
        assertEquals("", PrefUtil.getString("app_state"));

        // with a ride under way (ordered from another client), the login opens it
        assertEquals("SUCCESS", OtherSide.backend("POST", "user/current_trip", PrefUtil.getString("api_token"),
                "{\"card_id\":\"1\",\"pickup_lat\":40.758,\"pickup_lng\":-73.9855,\"destination_lat\":40.7527,\"destination_lng\":-73.9772}")
                .get("result").getAsString());
        // The second login finds the trip ordered above and stores driver_detail_state.
        AppHost.login("rider", "rider123");
        assertEquals("driver_detail_state", PrefUtil.getString("app_state"));

        // a login screen closed before the replies come opens nothing
        Activity gone = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) gone.findViewById(R.id.username_email_loginActivity)).setText("rider");
        ((TextView) gone.findViewById(R.id.password_loginActivity)).setText("rider123");
        gone.findViewById(R.id.loginButton_loginActivity).performClick();
        // The screen is destroyed right after the tap and before settle delivers the replies; 561
        // expects no activity to be started.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(gone);
        AppHost.settle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    /**
     * When no toast showed, the toast part is "null", which fails every startsWith check on a
     * message.
     */
    private static String tryLogin(Activity login, String user, String password) throws Exception {
        ((TextView) login.findViewById(R.id.username_email_loginActivity)).setText(user);
        ((TextView) login.findViewById(R.id.password_loginActivity)).setText(password);
        ShadowToast.reset();
        login.findViewById(R.id.loginButton_loginActivity).performClick();
        AppHost.settle();
        return ShadowToast.getTextOfLatestToast() + "|" + OtherSide.dialog();
    }

    @Test
    public void loginRefusesEmptyFieldsWrongPasswordUnknownAndInactiveRiders() throws Exception {
        AppHost.start();
        // Registered through the backend with no activation step; at 583 this login is refused
        // with the inactive-account message.
        OtherSide.backend("POST", "user/register", null, "{\"username\":\"kim\",\"email\":\"kim@example.com\","
                + "\"phone\":\"6465550077\",\"password\":\"kim12345\",\"first_name\":\"Kim\",\"last_name\":\"Park\"}");
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(tryLogin(login, "", "x").startsWith(login.getString(R.string.login_screen_invalid_email)));
        assertTrue(tryLogin(login, "rider", "").startsWith(login.getString(R.string.login_screen_enter_pw)));
        assertTrue(tryLogin(login, "rider", "wrong").startsWith(login.getString(R.string.login_invalod_info)));
        assertTrue(tryLogin(login, "nobody", "secret1").endsWith(login.getString(R.string.login_account_not_exist)));
        assertTrue(tryLogin(login, "kim", "kim12345").endsWith(login.getString(R.string.forget_pw_inactive_acc_msg)));
        // Without a device id a login with correct details gets the exception toast, and no token
        // is stored, as 586 checks.
        shadowOf((TelephonyManager) login.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(null);
        assertTrue(tryLogin(login, "rider", "rider123").startsWith(login.getString(R.string.toast_exception)));
        assertEquals("", PrefUtil.getString("api_token"));

        // offline: the next login screen shows the no-internet dialog too, after the first is gone
        shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        login.findViewById(R.id.loginButton_loginActivity).performClick();
        Dialog first = ShadowDialog.getLatestDialog();
        // The first screen is destroyed while its dialog is up, so the second screen must show a
        // new dialog of its own.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(login);
        Activity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        again.findViewById(R.id.loginButton_loginActivity).performClick();
        // A different dialog object, and it is showing.
        assertNotSame(first, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
