/*
 * Tests how the app starts from Splash. route() builds Splash, moves the main looper two seconds
 * past its delay and returns the class name of the activity it started. The tests cover a first
 * install landing on login with the version code saved, later starts routed by the guide_read and
 * login_status flags in the saved language, the GPS-off dialog in the device's language, and a
 * session ended because the rider logged in elsewhere or the backend rejected the token at start.
 */
package com.elsaro.elsaro;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import com.elsaro.elsaro.Guide.ScreenSlidePagerActivity;
import com.elsaro.elsaro.Login.LoginActivity;
import com.elsaro.elsaro.Utils.PrefUtil;
import com.elsaro.elsaro.home.MainActivity;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void freshInstallStartsAtSplashAndLandsOnLogin() throws Exception {
        AppHost.start();
        Robolectric.buildActivity(Splash.class).setup();
        // Idling two seconds runs Splash's delayed routing, which starts the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Activity next = AppHost.openNext();
        assertTrue(String.valueOf(next), next instanceof LoginActivity);
        // Splash saves the current VERSION_CODE as the latest one used.
        assertEquals(BuildConfig.VERSION_CODE, PrefUtil.getInt("LATEST_VERSION_CODE_USED"));
    }

    /** The screen Splash routes to once its delay is over. */
    private static String route() {
        Robolectric.buildActivity(Splash.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void laterStartsGoToGuideLoginOrMainInTheSavedLanguage() throws Exception {
        AppHost.start();
        // With the current version saved, routing goes by the flags: neither set leads to the
        // guide, guide_read to login, and login_status as well to the main screen.
        PrefUtil.setInt("LATEST_VERSION_CODE_USED", BuildConfig.VERSION_CODE);
        PrefUtil.setString("language", "zh");
        assertEquals(ScreenSlidePagerActivity.class.getName(), route());
        // The saved "zh" is applied to the app's resources during the start.
        assertEquals("zh", RuntimeEnvironment.getApplication().getResources().getConfiguration().locale.getLanguage());
        PrefUtil.setBoolean("guide_read", true);
        assertEquals(LoginActivity.class.getName(), route());
        PrefUtil.setBoolean("login_status", true);
        assertEquals(MainActivity.class.getName(), route());
    }

    @Test
    public void gpsOffAsksForTheLocationSettingsInTheDeviceLanguage() throws Exception {
        AppHost.start();
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // The default locale is changed for this test only and set back to US in the finally
        // block.
        Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
        try {
            Robolectric.buildActivity(Splash.class).setup();
            // With no saved language, Splash saves the device's "zh".
            assertEquals("zh", PrefUtil.getString("language"));
            // The first word of the location dialog is compared with the Chinese text, which shows
            // the dialog uses the device language.
            assertEquals("定位已关闭", OtherSide.dialog().split(" ")[0]);
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idling lets the click's start of the location settings screen be queued.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        } finally {
            Locale.setDefault(Locale.US);
        }
    }

    /** Logged in on another phone (Firebase device id), or a token the backend rejects at start. */
    @Test
    public void sessionTakenElsewhereEndsAtLoginWithTheNotice() throws Exception {
        AppHost.start();
        // Marked as past the first-login payment screen, so the login lands on the main screen.
        PrefUtil.setBoolean(Constant.IS_INITIAL_SIGNUP_DONE, true);
        AppHost.login("rider", "rider123");
        // The login stores this phone's device id under rider 1001's Firebase metadata.
        assertEquals(PrefUtil.getString(Constant.DEVICE_ID), OtherSide.firebase("users/1001/share/metadata/device_id"));
        AppHost.runServices();
        // Logging rider 1001 in from "other-phone" at the backend and writing that id to Firebase
        // ends this phone's session: the login screen opens with the notice and login_status is
        // false.
        OtherSide.backend("POST", "user/login", null, "{\"username\":\"rider\",\"password\":\"rider123\",\"device_id\":\"other-phone\"}");
        FirebaseDatabase.getInstance().getReference("users/1001/share/metadata/device_id").setValue("other-phone");
        AppHost.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity login = AppHost.openNext();
        assertTrue(String.valueOf(login), login instanceof LoginActivity);
        assertTrue(OtherSide.dialog().endsWith(login.getString(R.string.login_screen_login_msg)));
        assertFalse(PrefUtil.getBoolean("login_status"));

        // the next rider on this phone is not thrown out by the first one's next login elsewhere
        AppHost.runServices();
        // A second rider, lin, now logs in on the same phone.
        PrefUtil.setBoolean(Constant.IS_INITIAL_SIGNUP_DONE, true);
        AppHost.login("lin", "lin12345");
        AppHost.runServices();
        // A new device id for rider 1001 must not touch lin's session: nothing is started and
        // login_status stays true.
        FirebaseDatabase.getInstance().getReference("users/1001/share/metadata/device_id").setValue("third-phone");
        AppHost.settle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertTrue(PrefUtil.getBoolean("login_status"));

        AppHost.login("rider", "rider123");
        // Rider 1001 logs in again here and then elsewhere, so the token this phone holds is
        // rejected.
        OtherSide.backend("POST", "user/login", null, "{\"username\":\"rider\",\"password\":\"rider123\",\"device_id\":\"other-phone\"}");
        // Running the application's onCreate again makes the start check the token; starts it
        // queued are discarded so the wait below sees only the cleared token.
        RuntimeEnvironment.getApplication().onCreate();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        assertTrue(AppHost.waitFor(() -> PrefUtil.getString("api_token").isEmpty()));
        // A MainActivity opened with the cleared token sends the rider to login with the same
        // notice.
        Robolectric.buildActivity(MainActivity.class).setup();
        login = AppHost.openNext();
        assertTrue(String.valueOf(login), login instanceof LoginActivity);
        assertTrue(OtherSide.dialog().endsWith(login.getString(R.string.login_screen_login_msg)));
    }
}
