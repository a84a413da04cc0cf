/*
 * Robolectric tests that drive the add-card screen against the backend that AppHost.start brings
 * up. Each test logs in, reaches the screen, fills the card form and taps Add, then checks the
 * toast, the activity result, and what the payment list or the backend holds afterwards. Order
 * matters: login must come before opening the screen, because openNext builds whichever activity
 * the app started most recently. The second test taps the same activity several times, so each tap
 * after the first goes through tapAdd.
 */
package com.elsaro.elsaro.AddCard;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.braintreepayments.cardform.view.CardForm;
import com.elsaro.elsaro.AppHost;
import com.elsaro.elsaro.R;
import com.elsaro.elsaro.REST.Service.PaymentService;
import com.elsaro.elsaro.RetrofitInstance;
import com.elsaro.elsaro.Utils.PrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddCardActivityTest {

    /**
     * Writes all four CardForm fields and overwrites earlier values, so one activity can be
     * refilled between taps. An empty string leaves that field blank, which is how the form is
     * made incomplete.
     */
    private static void fill(Activity add, String number, String expiry, String cvv, String zip) {
        CardForm form = (CardForm) add.findViewById(R.id.card_form_addCardActivity);
        form.getCardEditText().setText(number);
        form.getExpirationDateEditText().setText(expiry);
        form.getCvvEditText().setText(cvv);
        form.getPostalCodeEditText().setText(zip);
    }

    /** Taps Add once the previous tap's click debounce has passed (ButterKnife re-enables on the next loop). */
    private static void tapAdd(Activity add) {
        // Idling the main looper first runs the post that turns ButterKnife's debounced clicks
        // back on after the previous tap. Without it, a second performClick in the same test would
        // be dropped.
        shadowOf(Looper.getMainLooper()).idle();
        add.findViewById(R.id.add_card_button_addCardActivity).performClick();
    }

    /** Add card on the payment screen stores the card at the stand-in; the list shows it masked. */
    @Test
    public void addCard() throws Exception {
        AppHost.start();
        final Activity options = AppHost.login("sam", "sam12345");
        // The activity returned by login is the payment options screen. This click starts
        // AddCardActivity for a result, and openNext builds it.
        options.findViewById(R.id.add_card_paymentOptionsActivity).performClick();
        final Activity add = AppHost.openNext();
        fill(add, "4111111111111111", "1230", "123", "10036");
        // A plain click is enough here because AppHost.start has already re-enabled debounced
        // clicks.
        add.findViewById(R.id.add_card_button_addCardActivity).performClick();
        // The screen finishes only after the backend's reply is handled, so waitFor keeps running
        // the looper, for up to 10 s.
        assertTrue(AppHost.waitFor(() -> add.isFinishing()));
        assertEquals(add.getString(R.string.add_card_toast_add_success), ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        // Robolectric does not hand the result back by itself. The intent started for a result is
        // returned with RESULT_OK so the options screen loads its card list again.
        shadowOf(options).receiveResult(shadowOf(options).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, null);
        // Only the last four digits of the number entered by fill stay visible.
        assertTrue(AppHost.waitFor(() -> AppHost.texts(options).contains("**** **** **** 1111")));
    }

    /** An incomplete form or a missing device id sends nothing; an unknown account gets the dialog. */
    @Test
    public void addCardErrors() throws Exception {
        AppHost.start();
        AppHost.login("sam", "sam12345");
        // Built directly rather than through payment options, because only this screen's own
        // responses are checked. The login above still stores the session it reads.
        final Activity add = Robolectric.buildActivity(AddCardActivity.class).setup().get();
        // The CVV is left empty, which triggers the generic exception toast rather than a
        // field-specific message.
        fill(add, "4111111111111111", "1230", "", "10036");
        add.findViewById(R.id.add_card_button_addCardActivity).performClick();
        assertEquals(add.getString(R.string.toast_exception), ShadowToast.getTextOfLatestToast());

        fill(add, "4111111111111111", "1230", "123", "10036");
        TelephonyManager telephony = (TelephonyManager) add.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setDeviceId(null);
        // Reset so the assertion sees this tap's toast and not the identical one from the previous
        // tap.
        ShadowToast.reset();
        tapAdd(add);
        assertEquals(add.getString(R.string.toast_exception), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        // The card list of user 1002 is still EMPTY_LIST, showing that neither rejected tap
        // reached the backend.
        assertEquals("EMPTY_LIST", RetrofitInstance.getRetrofitInstance().create(PaymentService.class)
                .getCardList(1002).execute().body().getResult().name());

        // Restores the device id that AppHost.start set, so the account is the only thing that
        // changes.
        shadowOf(telephony).setDeviceId("356938035643809");
        // Stores a user id the backend was not seeded with, and the test expects the
        // invalid-account dialog. That dialog appears only after the network reply, hence the
        // waitFor that follows.
        PrefUtil.setLong("user_id", 9999);
        tapAdd(add);
        assertTrue(AppHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        assertEquals(add.getString(R.string.dialog_invalid_account_msg),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(add.isFinishing());
    }
}
