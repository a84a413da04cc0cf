package com.elsaro.elsaro.PaymentOptions;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.braintreepayments.cardform.view.CardForm;
import com.elsaro.elsaro.AppHost;
import com.elsaro.elsaro.R;
import com.elsaro.elsaro.AddCard.AddCardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PaymentOptionsActivityTest {

    @Test
    public void explore() throws Exception {
        AppHost.start();
        final Activity options = AppHost.login("sam", "sam12345");
        System.out.println("== " + options + " " + options.getIntent().getExtras());
        AppHost.settle();
        System.out.println("== texts " + AppHost.texts(options));
        AppHost.screenshot(options, "j06-options");
        options.findViewById(R.id.add_card_paymentOptionsActivity).performClick();
        Intent next = shadowOf(options).peekNextStartedActivityForResult().intent;
        final Activity add = AppHost.openNext();
        System.out.println("== add " + add + " texts " + AppHost.texts(add));
        CardForm form = (CardForm) add.findViewById(R.id.card_form_addCardActivity);
        form.getCardEditText().setText("4111111111111111");
        form.getExpirationDateEditText().setText("1230");
        form.getCvvEditText().setText("123");
        form.getPostalCodeEditText().setText("10036");
        System.out.println("== valid " + form.isValid());
        add.findViewById(R.id.add_card_button_addCardActivity).performClick();
        AppHost.waitFor(() -> add.isFinishing());
        System.out.println("== toast " + ShadowToast.getTextOfLatestToast() + " result " + shadowOf(add).getResultCode());
        shadowOf(options).receiveResult(next, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        AppHost.settle();
        System.out.println("== texts " + AppHost.texts(options));
        ListView list = (ListView) options.findViewById(R.id.list_paymentOptionsActivity);
        System.out.println("== rows " + list.getAdapter().getCount() + " child " + list.getChildCount());
        options.findViewById(R.id.continue_paymentOptionsActivity).performClick();
        Activity main = AppHost.openNext();
        System.out.println("== main " + main);
        Activity again = AppHost.login("sam", "sam12345");
        System.out.println("== again " + again);
    }
}
