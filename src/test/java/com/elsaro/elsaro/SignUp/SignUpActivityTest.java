/*
 * Tests sign-up from the login screen. openSignUp resets the app, taps the login screen's sign-up
 * link and returns the started form. submit fills the seven fields in FIELDS order, sets the terms
 * box, clears toasts, submits, settles and returns the latest toast, which is null if none was
 * shown. enterCode types into the verification dialog and confirms. One test completes
 * verification and lands on the main screen; the other checks the form's checks in order and then
 * the server's refusals.
 */
package com.elsaro.elsaro.SignUp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.elsaro.backend.BackendState;
import com.elsaro.elsaro.AppHost;
import com.elsaro.elsaro.Login.LoginActivity;
import com.elsaro.elsaro.OtherSide;
import com.elsaro.elsaro.R;
import com.elsaro.elsaro.Utils.PrefUtil;
import com.elsaro.elsaro.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest {

    /**
     * values[i] goes into FIELDS[i], so every submit call needs seven values in this order, or the
     * loop runs past the array.
     */
    private static final int[] FIELDS = {R.id.firstName_signUpActivity, R.id.lastName_signUpActivity, R.id.phoneNumber_signUpActivity,
            R.id.username_signUpActivity, R.id.email_signUpActivity, R.id.password_signUpActivity, R.id.confirmPassword_signUpActivity};

    private static Activity openSignUp() throws Exception {
        AppHost.start();
        Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.signUp_loginActivity).performClick();
        return AppHost.openNext();
    }

    /** Fills the form (first, last, phone, username, e-mail, password, confirm), ticks T&C if asked, submits. */
    private static String submit(Activity signUp, boolean terms, String... values) throws Exception {
        for (int i = 0; i < FIELDS.length; i++) {
            ((TextView) signUp.findViewById(FIELDS[i])).setText(values[i]);
        }
        ((CheckBox) signUp.findViewById(R.id.termsAndConditionCheckBox_SignUpActivity)).setChecked(terms);
        // Cleared so the returned toast belongs to this click only.
        ShadowToast.reset();
        signUp.findViewById(R.id.signUpButton_signUpActivity).performClick();
        AppHost.settle();
        return ShadowToast.getTextOfLatestToast();
    }

    private static void enterCode(String code) throws Exception {
        // The latest alert dialog is taken on each call, so each retry types into the verification
        // dialog then on show.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.editTextDialogUserInput)).setText(code);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle();
    }

    @Test
    public void verifiedRiderLandsLoggedInOnTheMainScreen() throws Exception {
        Activity signUp = openSignUp();
        submit(signUp, true, "Kim", "Park", "6465550077", "kim", "kim@example.com", "kim12345", "kim12345");
        // The code the backend generated for this e-mail, read so the right and wrong entries
        // below can be made.
        String code = BackendState.verificationCode("kim@example.com");
        enterCode("");
        assertEquals(signUp.getString(R.string.sign_up_toast_verify), ShadowToast.getTextOfLatestToast());
        // Appending "9" gives a code that cannot match the real one.
        enterCode(code + "9");
        assertEquals(signUp.getString(R.string.sign_up_wrong_verify_code), ShadowToast.getTextOfLatestToast());
        enterCode(code);
        Activity main = AppHost.openNext();
        assertTrue(String.valueOf(main), main instanceof MainActivity);
        AppHost.settle();
        // After the main screen opens and settles, nothing else is started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("kim", PrefUtil.getString("user_username"));
        // The new session's token is accepted by the backend.
        assertEquals("SUCCESS", OtherSide.backend("GET", "auth/token/isexist", PrefUtil.getString("api_token"), null).get("result").getAsString());
    }

    @Test
    public void formIsCheckedInOrderThenTheServerRefusesTakenDetails() throws Exception {
        Activity a = openSignUp();
        // Each call breaks one rule with every other field valid: no first name, "kim@" as e-mail,
        // the five-character "kim12" as password, a differing confirmation, unticked terms; then
        // an e-mail, username and phone number that another account already holds.
        assertEquals(a.getString(R.string.sign_up_enter_fn), submit(a, true, "", "Park", "6465550077", "kim", "kim@example.com", "kim12345", "kim12345"));
        assertEquals(a.getString(R.string.sign_up_enter_email), submit(a, true, "Kim", "Park", "6465550077", "kim", "kim@", "kim12345", "kim12345"));
        assertEquals(a.getString(R.string.sign_up_min_pw), submit(a, true, "Kim", "Park", "6465550077", "kim", "kim@example.com", "kim12", "kim12"));
        assertEquals(a.getString(R.string.sign_up_confirm_password_not_same), submit(a, true, "Kim", "Park", "6465550077", "kim", "kim@example.com", "kim12345", "kim12346"));
        assertEquals(a.getString(R.string.sign_up_terms_not_accepted), submit(a, false, "Kim", "Park", "6465550077", "kim", "kim@example.com", "kim12345", "kim12345"));
        assertEquals(a.getString(R.string.sign_up_email_exist), submit(a, true, "Kim", "Park", "6465550077", "kim", "rider@example.com", "kim12345", "kim12345"));
        assertEquals(a.getString(R.string.sign_up_username_exist), submit(a, true, "Kim", "Park", "6465550077", "sam", "kim@example.com", "kim12345", "kim12345"));
        assertEquals(a.getString(R.string.sign_up_phone_exist), submit(a, true, "Kim", "Park", "6465550002", "kim", "kim@example.com", "kim12345", "kim12345"));
    }
}
