/*
 * Collects the registration form, hands its raw text to SignUpPresenter for checking and the
 * network call, and shows whatever the presenter reports back as toasts, a progress spinner, a
 * verification-code dialog or a screen change. onCreate binds the views and injects the Retrofit
 * and SharedPreferences fields before it builds the presenter, because the presenter receives
 * those two instances. The sign-up button and the terms title both route through the presenter,
 * which answers only through the SignUpContract.View methods below. A successful sign-up passes
 * the new user id into the verification dialog. That dialog's Verify button sends the typed code
 * back to the presenter, and a valid code opens MainActivity on a fresh task.
 */
package com.elsaro.elsaro.SignUp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elsaro.elsaro.BaseActivity;
import com.elsaro.elsaro.Constant;
import com.elsaro.elsaro.ElsaroApplication;
import com.elsaro.elsaro.R;
import com.elsaro.elsaro.TransparentProgressDialog;
import com.elsaro.elsaro.Utils.PrefUtil;
import com.elsaro.elsaro.Utils.SingleToast;
import com.elsaro.elsaro.WebView.WebViewActivity;
import com.elsaro.elsaro.home.MainActivity;

import javax.inject.Inject;

import retrofit2.Retrofit;

/**
 * The Sign up activity.
 */
public class SignUpActivity extends BaseActivity implements SignUpContract.View {

    /**
     * Read from TelephonyManager in each onCreate and sent with every sign-up request; being
     * static, it is shared by all instances of this activity.
     */
    private static String sDeviceId;
    private SignUpPresenter mPresenter;
    @Inject
    Retrofit mRetrofit;
    @Inject
    SharedPreferences mSharedPreferences;
    Typeface pro;
    TransparentProgressDialog mProgressDialog;
    @BindView(R.id.firstName_signUpActivity)
    EditText mFirstName;
    @BindView(R.id.lastName_signUpActivity)
    EditText mLastName;
    @BindView(R.id.phoneNumber_signUpActivity)
    EditText mPhoneNumber;
    @BindView(R.id.email_signUpActivity)
    EditText mEmail;
    @BindView(R.id.username_signUpActivity)
    EditText mUsername;
    @BindView(R.id.password_signUpActivity)
    EditText mPassword;
    @BindView(R.id.confirmPassword_signUpActivity)
    EditText mConfirmPassword;
    @BindView(R.id.termsAndConditionCheckBox_SignUpActivity)
    CheckBox mTermsAndConditionsCheckBox;
    @BindView(R.id.termsAndConditionTitle_SignUpActivity)
    TextView mTermsAndConditions;
    @BindView(R.id.signUpButton_signUpActivity)
    Button mSignUpButton;
    /**
     * Holds the dialog most recently built by showVerificationCode, so
     * dismissVerificationCodeDialog closes the last one shown; each new call replaces it.
     */
    private AlertDialog mVerificationCodeDialog;
    /**
     * Never reassigned in this class, so every verification dialog opens with an empty input.
     */
    private String mVerificationCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView; Android rejects the request
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);

        // Must run before any @BindView field is read, including the typeface calls further down.
        ButterKnife.bind(this);

        ((ElsaroApplication) getApplicationContext())
                .getNetworkComponent()
                .inject(this);

        ElsaroApplication.init(this);

        // Built only after injection, so the presenter receives the injected Retrofit and
        // SharedPreferences instead of null.
        mPresenter = new SignUpPresenter(this, mRetrofit, mSharedPreferences);

        // The toolbar setup is wrapped so that any exception, such as getSupportActionBar
        // returning null, is printed and the rest of onCreate still runs.
        try {
            final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle(getString(R.string.sign_up_title));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The arrow goes through onBackPressed so it gets the same finish-plus-animation as
            // the hardware back key.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Created once here and reused by showProgressBar and hideProgressBar for both network
        // calls.
        mProgressDialog = new TransparentProgressDialog(SignUpActivity.this, R.drawable.spinner, "");
        TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(Activity.TELEPHONY_SERVICE));
        // getDeviceId may return null; the presenter keeps its own copy only when the value is
        // non-null.
        sDeviceId = telephonyManager.getDeviceId();

        // One typeface is loaded from assets and shared by every text widget below.
        pro = Typeface.createFromAsset(getAssets(), "MYRIADPRO_REGULAR.OTF");
        mTermsAndConditions.setTypeface(pro, Typeface.NORMAL);
        mFirstName.setTypeface(pro, Typeface.NORMAL);
        mLastName.setTypeface(pro, Typeface.NORMAL);
        mPhoneNumber.setTypeface(pro, Typeface.NORMAL);
        mUsername.setTypeface(pro, Typeface.NORMAL);
        mEmail.setTypeface(pro, Typeface.NORMAL);
        mPassword.setTypeface(pro, Typeface.NORMAL);
        mConfirmPassword.setTypeface(pro, Typeface.NORMAL);
        // Only the button is bold; the other fields use Typeface.NORMAL.
        mSignUpButton.setTypeface(pro, Typeface.BOLD);
    }

    @OnClick(R.id.termsAndConditionTitle_SignUpActivity)
    void showTermsAndCondition() {
        mPresenter.openTermsAndConditionsPage();
    }

    /**
     * Connectivity is checked first, so when offline no field is validated and only the internet
     * dialog appears. Otherwise the raw text of each field, the device id, the stored language and
     * device token from PrefUtil, and the checkbox state all go to the presenter, which runs the
     * validation.
     */
    @OnClick(R.id.signUpButton_signUpActivity)
    void signUp() {
        if (Constant.isNetworkAvailable(SignUpActivity.this)) {
            mPresenter.performSignUp(mUsername.getText().toString(),
                    mEmail.getText().toString(),
                    mPassword.getText().toString(),
                    mConfirmPassword.getText().toString(),
                    mFirstName.getText().toString(),
                    mLastName.getText().toString(),
                    mPhoneNumber.getText().toString(),
                    sDeviceId,
                    PrefUtil.getString("language"),
                    PrefUtil.getString("device_token"),
                    mTermsAndConditionsCheckBox.isChecked());
        } else {
            Constant.showDialogInternet(SignUpActivity.this);
        }
    }

    /**
     * Builds a new dialog on each call, and the final userId is captured so Verify submits the
     * code for the same account. Tapping the positive button closes the dialog, so the presenter
     * calls back into this method whenever the code is empty or rejected.
     */
    public void showVerificationCode(final long userId) {
        // get the verification code view
        LayoutInflater li = LayoutInflater.from(SignUpActivity.this);
        // Inflated with no parent because the dialog supplies its own container through setView.
        View promptsView = li.inflate(R.layout.verification_code, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SignUpActivity.this);

        // set the verification code view as the layout of the alertdialog builder
        alertDialogBuilder.setView(promptsView);

        final EditText userInput = (EditText) promptsView
                .findViewById(R.id.editTextDialogUserInput);
        userInput.setText(mVerificationCode);


        // Non-cancellable, so the back key and outside taps cannot close it; only the Verify
        // button or dismissVerificationCodeDialog can.
        alertDialogBuilder
                .setCancelable(false)
                .setPositiveButton(getString(R.string.sign_up_verify_title),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Checked again here because the network may have dropped while
                                // the dialog was open.
                                if (Constant.isNetworkAvailable(SignUpActivity.this)) {
                                    mPresenter.performCodeVerification(userId,
                                            userInput.getText().toString());
                                } else {
                                    Constant.showDialogInternet(SignUpActivity.this);
                                }
                            }
                        });

        // create alert dialog
        mVerificationCodeDialog = alertDialogBuilder.create();

        // show it
        mVerificationCodeDialog.show();
    }

    @Override
    public void showProgressBar() {
        mProgressDialog.show();

    }

    @Override
    public void hideProgressBar() {
        mProgressDialog.dismiss();

    }

    /**
     * The local validation toasts from here down to the confirm-password check pass true to
     * SingleToast, while the server-result toasts further down use the one-argument form.
     */
    @Override
    public void showInvalidFirstNameError() {
        SingleToast.show(getString(R.string.sign_up_enter_fn), true);

    }

    @Override
    public void showInvalidLastNameError() {
        SingleToast.show(getString(R.string.sign_up_enter_ln), true);

    }

    @Override
    public void showInvalidPhoneNumberError() {
        SingleToast.show(getString(R.string.sign_up_enter_phone), true);

    }

    @Override
    public void showInvalidUsernameError() {
        SingleToast.show(getString(R.string.sign_up_enter_username), true);
    }

    @Override
    public void showInvalidEmailError() {
        SingleToast.show(getString(R.string.sign_up_enter_email), true);
    }

    @Override
    public void showInvalidPasswordError() {
        SingleToast.show(getString(R.string.sign_up_enter_pw), true);
    }

    @Override
    public void showPasswordMinimumLengthError() {
        SingleToast.show(getString(R.string.sign_up_min_pw), true);
    }

    @Override
    public void showInvalidConfirmPasswordError() {
        SingleToast.show(getString(R.string.sign_up_confirm_password_not_same), true);
    }

    /**
     * Opens the code dialog first and then shows the toast telling the user to enter the code.
     */
    @Override
    public void onSignUpSuccess(long userId) {
        showVerificationCode(userId);

        SingleToast.show(getString(R.string.sign_up_enter_verification_code));
    }

    @Override
    public void showUsernameExistError() {
        SingleToast.show(getString(R.string.sign_up_username_exist));
    }

    @Override
    public void showEmailExistError() {
        SingleToast.show(getString(R.string.sign_up_email_exist));
    }

    @Override
    public void showPhoneNumberExistError() {
        SingleToast.show(getString(R.string.sign_up_phone_exist));
    }

    @Override
    public void showGeneralWebServiceError() {
        SingleToast.show(getString(R.string.toast_exception));
    }

    /**
     * Called by the presenter when an empty code was submitted, to bring a fresh dialog back.
     */
    @Override
    public void showVerificationCodeDialog(long userId) {
        showVerificationCode(userId);
    }

    /**
     * Expects showVerificationCode to have run at least once; before that, mVerificationCodeDialog
     * is null.
     */
    @Override
    public void dismissVerificationCodeDialog() {
        mVerificationCodeDialog.dismiss();
    }

    @Override
    public void goToMapActivity() {
        Intent map = new Intent(this, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK empties the back stack, so pressing back from
        // MainActivity cannot return to sign-up.
        map.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(map);
        finish();
        // Called after startActivity and finish so the slide animation replaces the default
        // transition.
        overridePendingTransition(R.anim.slideinright, R.anim.slideoutleft);
    }

    @Override
    public void showInvalidVerificationCode() {
        SingleToast.show(getString(R.string.sign_up_toast_verify), true);
    }

    /**
     * Reopens a new, empty dialog for the same user and then shows the wrong-code toast.
     */
    @Override
    public void onInvalidVerificationCodeError(long userId) {
        showVerificationCode(userId);

        SingleToast.show(getString(R.string.sign_up_wrong_verify_code));
    }

    @Override
    public void showUserNotFoundError() {
        SingleToast.show(getString(R.string.sign_up_user_not_found));
    }

    @Override
    public void showTermsAndConditionsNotAcceptedError() {
        SingleToast.show(getString(R.string.sign_up_terms_not_accepted));
    }

    @Override
    public void goToTermsAndConditionPage() {
        Intent termsAndCondition = new Intent(this, WebViewActivity.class);
        // The action string is the only data this intent carries to WebViewActivity.
        termsAndCondition.setAction("terms and condition");
        startActivity(termsAndCondition);
        overridePendingTransition(R.anim.slideinright, R.anim.slideoutleft);
    }

    @Override
    public void onNavigationBackPressed() {
        onBackPressed();
    }

    /**
     * Overridden to finish with a reverse slide animation; super.onBackPressed is not called.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.your_left_to_right, R.anim.your_right_to_left);
    }
}
