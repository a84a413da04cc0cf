/*
 * Signs out from the settings screen and checks what sign-out clears: the saved login flag, the
 * API token, the local Realm friend list and the token's validity at the backend. The first-signup
 * flag is kept. OtherSide.settings() supplies the open screen for a logged-in rider.
 */
package com.elsaro.elsaro.Settings;

import android.app.Activity;
import android.content.DialogInterface;

import com.elsaro.elsaro.AppHost;
import com.elsaro.elsaro.Constant;
import com.elsaro.elsaro.Login.LoginActivity;
import com.elsaro.elsaro.OtherSide;
import com.elsaro.elsaro.R;
import com.elsaro.elsaro.REST.offline.FriendRealmModel;
import com.elsaro.elsaro.RealmController;
import com.elsaro.elsaro.Utils.PrefUtil;

import org.junit.Test;

import java.util.Collections;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void signOutEndsTheSessionAndReturnsToLogin() throws Exception {
        Activity settings = OtherSide.settings();
        // The token is kept before sign-out so the backend can be asked about it afterwards.
        String token = PrefUtil.getString("api_token");
        // One friend is stored in Realm so that clearing the list can be seen; the size check
        // proves it was stored.
        FriendRealmModel friend = new FriendRealmModel();
        friend.setUserId(1002);
        RealmController.with(settings).addFriendList(Collections.singletonList(friend));
        assertEquals(1, RealmController.with(settings).getFriendList().size());
        settings.findViewById(R.id.sign_out_settingsActivity).performClick();
        // The confirmation dialog's text starts with the sign-out title; its positive button
        // confirms.
        assertTrue(OtherSide.dialog().startsWith(settings.getString(R.string.settings_signout_dialog_title)));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until the next activity has been started, since sign-out ends in a new screen.
        AppHost.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity login = AppHost.openNext();
        assertTrue(String.valueOf(login), login instanceof LoginActivity);
        assertEquals(settings.getString(R.string.user_profile_log_out_success), ShadowToast.getTextOfLatestToast());
        assertFalse(PrefUtil.getBoolean("login_status"));
        assertEquals("", PrefUtil.getString("api_token"));
        // IS_INITIAL_SIGNUP_DONE stays true after sign-out.
        assertTrue(PrefUtil.getBoolean(Constant.IS_INITIAL_SIGNUP_DONE));
        assertEquals(0, RealmController.with(login).getFriendList().size());
        // The old token is now answered with ERROR by auth/token/isexist.
        assertEquals("ERROR", OtherSide.backend("GET", "auth/token/isexist", token, null).get("result").getAsString());
    }
}
