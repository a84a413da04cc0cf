/*
 * Collects a card number, expiry date, CVV and postal code in a CardForm and passes them to
 * AddCardPresenter, which sends them to the backend through the injected Retrofit instance. The
 * activity is the presenter's View. The presenter drives the spinner, the success exit and the
 * error dialog or toast through it. isActivityActive is true from onCreate until onDestroy, and it
 * keeps late network callbacks from touching a destroyed screen. onCreate has to run injection
 * before it builds the presenter, because the presenter takes mRetrofit when it is constructed.
 */
package com.elsaro.elsaro.AddCard;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braintreepayments.cardform.view.CardForm;
import com.elsaro.elsaro.BaseActivity;
import com.elsaro.elsaro.Constant;
import com.elsaro.elsaro.Dialogs.AlertDialogFragment;
import com.elsaro.elsaro.ElsaroApplication;
import com.elsaro.elsaro.R;
import com.elsaro.elsaro.REST.Model.Card;
import com.elsaro.elsaro.REST.Model.PaymentModel;
import com.elsaro.elsaro.TransparentProgressDialog;
import com.elsaro.elsaro.Utils.PrefUtil;
import com.elsaro.elsaro.Utils.SingleToast;

import javax.inject.Inject;

import retrofit2.Retrofit;

public class AddCardActivity extends BaseActivity implements AddCardContract.View {

    /*******************
     * Class Variable *
     *******************/
    @BindView(R.id.card_form_addCardActivity)
    CardForm mCardForm;

    /**
     * Created at the end of onCreate with this activity as its view, and null before that.
     */
    private AddCardPresenter mPresenter;
    /**
     * Read through isActive by setProgressBar and the presenter, which skip UI work once onDestroy
     * has set it back to false.
     */
    boolean isActivityActive = false;
    /**
     * Spinner shown while a request is in flight; onDestroy dismisses it as well.
     */
    TransparentProgressDialog mProgressDialog;

    /**
     * Set by the network component's inject call in onCreate, and it must already be set when the
     * presenter is built.
     */
    @Inject
    Retrofit mRetrofit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before the content view is set, so this call must
        // stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_card);
        // Binding looks views up in the inflated layout, so it must follow setContentView;
        // mCardForm is null until it runs.
        ButterKnife.bind(this);
        ((ElsaroApplication) getApplicationContext()).getNetworkComponent().inject(this);
        ElsaroApplication.init(this);
        isActivityActive = true;

        // If the toolbar or action bar is missing, the exception is only logged and the form still
        // appears without a title bar.
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle(getString(R.string.add_card_title));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The navigation arrow reuses onBackPressed, so it closes the screen with the
                    // same slide animation.
                    onBackPressed();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // All four fields are marked required, so CardForm's isValid check in
        // onAddCardButtonPressed covers each of them.
        mCardForm.cardRequired(true)
                .expirationRequired(true)
                .cvvRequired(true)
                .postalCodeRequired(true)
                .setup(this);

        // Styling runs after setup, because setup is what creates the field views that it
        // restyles.
        styleEditFields(mCardForm);

        // Built only after injection, so the presenter receives a non-null Retrofit.
        mPresenter = new AddCardPresenter(this, mRetrofit);
        mProgressDialog = new TransparentProgressDialog(this, R.drawable.spinner, "");
    }

    /*************************************************************
     * Card Form Fields Styles Using Custom Values              *
     ************************************************************/

    public void styleEditFields(CardForm cardForm){
        // Converts dp values to rounded pixels. At density 2.0, 15*2+0.5=30.5 gives 30 px on the
        // left and 10*2+0.5=20.5 gives 20 px on the right. At density 1.5 the results are 23 and
        // 15.
        float scale = this.getResources().getDisplayMetrics().density;
        int paddingLeft = (int)(15 * scale + 0.5f);
        int paddingRight = (int)(10 * scale + 0.5f);

        // Padding is set after the background on each field, because setting a background drawable
        // can replace the view's padding.
        cardForm.getCardEditText().setBackground(ContextCompat.getDrawable(this, R.drawable.braintree_edittext_background));
        cardForm.getCardEditText().setPadding(paddingLeft, 0, paddingRight, 0);

        cardForm.getExpirationDateEditText().setBackground(ContextCompat.getDrawable(this, R.drawable.braintree_edittext_background));
        cardForm.getExpirationDateEditText().setPadding(paddingLeft, 0, paddingRight, 0);

        cardForm.getCvvEditText().setBackground(ContextCompat.getDrawable(this, R.drawable.braintree_edittext_background));
        cardForm.getCvvEditText().setPadding(paddingLeft, 0, paddingRight, 0);

        cardForm.getPostalCodeEditText().setBackground(ContextCompat.getDrawable(this, R.drawable.braintree_edittext_background));
        cardForm.getPostalCodeEditText().setPadding(paddingLeft, 0, paddingRight, 0);
        // Postal code gets a numeric keyboard, and its Done action fits it being the last field.
        cardForm.getPostalCodeEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        cardForm.getPostalCodeEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
    }

    /**
     * Checks the form first, then the network, then builds a PaymentModel for the stored user and
     * passes it with the device IMEI to the presenter. getDeviceId needs the phone-state
     * permission and may return null.
     */
    @OnClick(R.id.add_card_button_addCardActivity)
    void onAddCardButtonPressed() {
        //Get IMEI
        TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        String IMEI = telephonyManager.getDeviceId();

        // An invalid form and a missing IMEI show the same generic toast, and nothing is sent.
        if(!mCardForm.isValid() || IMEI == null) {
            SingleToast.show(getString(R.string.toast_exception));
            return;
        }

        // The network is checked after validation, so an offline user with a bad form sees the
        // toast rather than the internet dialog.
        if(!Constant.isNetworkAvailable(this)) {
            Constant.showDialogInternet(this);
            return;
        }

        // Holds the raw form values; the presenter replaces the number and CVV in this same Card
        // object before sending it.
        Card card = new Card();
        card.setCard_number(mCardForm.getCardNumber());
        card.setExpiration_month(mCardForm.getExpirationMonth());
        card.setExpiration_year(mCardForm.getExpirationYear());
        card.setCard_code(mCardForm.getCvv());
        card.setZipcode(mCardForm.getPostalCode());

        // The user id is read from preferences under the key user_id.
        PaymentModel paymentModel = new PaymentModel(PrefUtil.getLong("user_id"), card);

        mPresenter.addCard(paymentModel, IMEI);
    }

    @Override
    public void onBackPressed() {
        finish();
        // Called right after finish so the closing transition uses these animations.
        overridePendingTransition(R.anim.your_left_to_right, R.anim.your_right_to_left);
    }

    @Override
    public void setProgressBar(boolean active) {
        // Skipped after onDestroy, so a late callback never shows a dialog on a destroyed window.
        if(isActive()) {
            if(active) {
                mProgressDialog.show();
            } else {
                mProgressDialog.dismiss();
            }
        }
    }

    @Override
    public void onSuccess() {
        SingleToast.show(getString(R.string.add_card_toast_add_success), true);
        // RESULT_OK tells a caller that started this screen for a result that a card was added.
        setResult(Activity.RESULT_OK);
        finish();
        overridePendingTransition(R.anim.your_left_to_right, R.anim.your_right_to_left);
    }

    @Override
    public void showInvalidAccountError() {
        AlertDialogFragment alertDialogFragment = AlertDialogFragment.newInstance(new AlertDialogFragment.DialogButtonListener() {
            @Override
            public void onPositiveButtonClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }

            @Override
            public void onNegativeButtonClick(DialogInterface dialog, int whichButton) {}
        } , R.string.dialog_invalid_account_title, R.string.dialog_invalid_account_msg,
                R.string.dialog_ok, 0);

        // Not cancellable, so back or an outside tap cannot close it; only OK does.
        alertDialogFragment.setCancelable(false);
        alertDialogFragment.show(getFragmentManager(),null);
    }

    @Override
    public void showGeneralWebServiceError() {
        SingleToast.show(getString(R.string.toast_exception), true);
    }

    @Override
    public boolean isActive() {
        return isActivityActive;
    }

    @Override
    protected void onDestroy() {
        // The flag is cleared before teardown so callbacks that arrive now see the screen as
        // inactive. The dialog is dismissed so its window is not leaked.
        isActivityActive = false;
        mProgressDialog.dismiss();
        super.onDestroy();
    }
}
