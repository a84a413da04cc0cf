/*
 * Opens the forgot-password screen from the login screen's link and submits three addresses in
 * turn: empty, unknown and known. request fills the email field, clears the last toast, taps the
 * request button and waits for a toast, returning its text. The screen must stay open after the
 * unknown address and finish after the known one.
 */
package com.elsaro.elsaro.ForgotPassword;

import android.app.Activity;
import android.widget.TextView;

import com.elsaro.elsaro.AppHost;
import com.elsaro.elsaro.Login.LoginActivity;
import com.elsaro.elsaro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordActivityTest {

    private static String request(Activity forgot, String email) throws Exception {
        ((TextView) forgot.findViewById(R.id.email_forgotPasswordActivity)).setText(email);
        // The reset makes the wait below look for this tap's toast rather than the one left by the
        // previous request.
        ShadowToast.reset();
        forgot.findViewById(R.id.requestPasswordButton_forgotPasswordActivity).performClick();
        AppHost.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void emptyAndUnknownAreRefusedThenTheMailIsSentAndTheScreenCloses() throws Exception {
        AppHost.start();
        // A fresh login screen's link starts the next activity, and openNext returns the one it
        // started.
        Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.forgotPassword_loginActivity).performClick();
        Activity forgot = AppHost.openNext();
        assertTrue(String.valueOf(forgot), forgot instanceof ForgotPasswordActivity);
        assertEquals(forgot.getString(R.string.forget_pw_invalid_email), request(forgot, ""));
        assertEquals(forgot.getString(R.string.forget_pw_no_email), request(forgot, "nobody@example.com"));
        assertFalse(forgot.isFinishing());
        assertEquals(forgot.getString(R.string.forget_pw_email_sent), request(forgot, "rider@example.com"));
        assertTrue(forgot.isFinishing());
    }
}
