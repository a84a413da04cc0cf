/*
 * Tests the change-password screen opened from the settings screen that OtherSide.settings
 * provides. Each attempt fills the three fields, submits through the menu item and returns the
 * toast shown. The result is then confirmed by logging in straight against the backend. The second
 * test shows that local checks reject bad input one field at a time and that only a wrong old
 * password is left for the server.
 */
package com.elsaro.elsaro.ChangePassword;

import android.app.Activity;
import android.widget.TextView;

import com.elsaro.elsaro.AppHost;
import com.elsaro.elsaro.OtherSide;
import com.elsaro.elsaro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {

    /**
     * Clicking the settings row starts the screen; openNext builds it as the system would.
     */
    private static Activity openChangePassword() throws Exception {
        OtherSide.settings().findViewById(R.id.change_password_settingsActivity).performClick();
        return AppHost.openNext();
    }

    /**
     * Returns the text of the toast produced by this submit. The fields are written before the
     * menu click so validation reads the new values.
     */
    private static String change(Activity screen, String old, String password, String confirm) throws Exception {
        ((TextView) screen.findViewById(R.id.old_password_change_password)).setText(old);
        ((TextView) screen.findViewById(R.id.password_change_password)).setText(password);
        ((TextView) screen.findViewById(R.id.confirm_password_change_password)).setText(confirm);
        // Without this reset, waitFor would return at once on the previous attempt's toast.
        ShadowToast.reset();
        shadowOf(screen).clickMenuItem(R.id.change_password_changePasswordActivityMenu);
        // The waitFor result is ignored. If no toast appears within 10 s, null is returned and the
        // caller's assertEquals fails.
        AppHost.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Logs in through the REST endpoint with its own device_id and returns the result field, such
     * as SUCCESS or INVALID_PASSWORD.
     */
    private static String login(String password) throws Exception {
        return OtherSide.backend("POST", "user/login", null, "{\"username\":\"rider\",\"password\":\"" + password
                + "\",\"device_id\":\"other-phone\"}").get("result").getAsString();
    }

    @Test
    public void riderChangesThePasswordAndLogsInWithTheNewOne() throws Exception {
        Activity screen = openChangePassword();
        assertEquals(screen.getString(R.string.change_password_change_success), change(screen, "rider123", "rider456", "rider456"));
        assertTrue(screen.isFinishing());
        assertEquals("INVALID_PASSWORD", login("rider123"));
        assertEquals("SUCCESS", login("rider456"));
    }

    @Test
    public void fieldsAreCheckedInOrderThenTheServerChecksTheOldPassword() throws Exception {
        Activity s = openChangePassword();
        // Each case changes one field from valid input: empty old password, empty new password, a
        // four-character password, a mismatched confirmation, then a new password equal to the old
        // one.
        assertEquals(s.getString(R.string.change_password_enter_old_pw), change(s, "", "rider456", "rider456"));
        assertEquals(s.getString(R.string.change_password_enter_new_pw), change(s, "rider123", "", ""));
        assertEquals(s.getString(R.string.sign_up_min_pw), change(s, "rider123", "r456", "r456"));
        assertEquals(s.getString(R.string.change_password_confirm_password_not_same), change(s, "rider123", "rider456", "rider457"));
        assertEquals(s.getString(R.string.change_password_new_pw_same), change(s, "rider123", "rider123", "rider123"));
        // "rider999" passes every local check, so the toast here reflects the server's verdict on
        // the old password.
        assertEquals(s.getString(R.string.change_password_wrong_password), change(s, "rider999", "rider456", "rider456"));
        assertFalse(s.isFinishing());
        // The old password still logs in, so no rejected attempt changed it.
        assertEquals("SUCCESS", login("rider123"));
    }
}
