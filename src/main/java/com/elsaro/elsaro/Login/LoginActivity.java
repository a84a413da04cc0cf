/*
 * Shows the login form and acts as the view for a LoginPresenter: the presenter checks the input,
 * calls the backend, and calls back here to show errors, show or hide the progress dialog, or open
 * the next screen. onCreate must run the Dagger injection before it builds the presenter, because
 * the presenter takes the injected Retrofit and SharedPreferences. Login and sign-up both need
 * READ_PHONE_STATE; when it is missing, EasyPermissions asks for it and reruns the annotated
 * method once it is granted. isActive lets late network callbacks skip their work after this
 * screen is destroyed.
 */
package com.elsaro.elsaro.Login;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.elsaro.elsaro.BaseActivity;
import com.elsaro.elsaro.Constant;
import com.elsaro.elsaro.Dialogs.AlertDialogFragment;
import com.elsaro.elsaro.ForgotPassword.ForgotPasswordActivity;
import com.elsaro.elsaro.ElsaroApplication;
import com.elsaro.elsaro.PaymentOptions.PaymentOptionsActivity;
import com.elsaro.elsaro.R;
import com.elsaro.elsaro.REST.Model.Filter;
import com.elsaro.elsaro.SignUp.SignUpActivity;
import com.elsaro.elsaro.TransparentProgressDialog;
import com.elsaro.elsaro.Utils.NotificationUtils;
import com.elsaro.elsaro.Utils.PrefUtil;
import com.elsaro.elsaro.Utils.SingleToast;
import com.elsaro.elsaro.home.MainActivity;
import com.elsaro.elsaro.services.FirebaseService;

import java.util.List;

import javax.inject.Inject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Retrofit;

public class LoginActivity extends BaseActivity implements LoginContract.View, EasyPermissions.PermissionCallbacks {
    /**
     * Intent extra key; only the value "logout" makes onCreate show a notice dialog on entry, and
     * any other value or no extra shows nothing.
     */
    public static final String FORCED_LOGOUT = "forced logout";
    private static final int RC_PHONE_LOGIN = 123;
    private static final int RC_PHONE_SIGN_UP = 1234;
    /**
     * Static, so the last device id read outlives this activity instance; each login tap with the
     * permission reads it again.
     */
    private static String sDeviceId = null;
    @BindView(R.id.username_email_loginActivity)
    EditText mUsernameEmailField;
    @BindView(R.id.password_loginActivity)
    EditText mPasswordField;
    @BindView(R.id.forgotPassword_loginActivity)
    TextView mForgotPassword;
    @BindView(R.id.loginButton_loginActivity)
    Button mLoginButton;
    @BindView(R.id.signUp_loginActivity)
    Button mSignUpButton;
    @BindView(R.id.createAccountTitle_loginActivity)
    TextView mSignUpText;
    @Inject
    Retrofit mRetrofit;
    @Inject
    SharedPreferences mSharedPreferences;
    private LoginPresenter mPresenter;
    @BindView(R.id.logo_loginActivity)
    ImageView mLogo;
    Typeface pro;
    private TransparentProgressDialog mProgressDialog;
    /**
     * Liveness flag that isActive uses below API 18, where isDestroyed does not exist; set true in
     * onCreate and false in onDestroy.
     */
    boolean isActivityActive = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // A window feature must be requested before content is added, so this comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_login);
        // Binding has to follow setContentView, because the @BindView fields are looked up in the
        // inflated layout.
        ButterKnife.bind(this);

        ((ElsaroApplication) getApplicationContext()).getNetworkComponent().inject(this);
        ElsaroApplication.init(this);
        isActivityActive = true;

        mPresenter = new LoginPresenter(this, mRetrofit, mSharedPreferences);

        //Dynamic logo size
        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        // The logo gets 55% of the screen width and 12% of its height with integer math, e.g. on
        // 1080x1920 pixels it is 594 by 230, because 230.4 is truncated.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width * 55 / 100, height * 12 / 100);
        mLogo.setLayoutParams(layoutParams);

        mProgressDialog = new TransparentProgressDialog(this, R.drawable.spinner, "");

        // getStringExtra returns null when the extra is absent, so the null check must come before
        // equals.
        if (getIntent().getStringExtra(FORCED_LOGOUT) != null) {
            if (getIntent().getStringExtra(FORCED_LOGOUT).equals("logout")) {
                AlertDialogFragment alertDialogFragment = AlertDialogFragment
                        .newInstance(new AlertDialogFragment.DialogButtonListener() {
                            @Override
                            public void onPositiveButtonClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onNegativeButtonClick(DialogInterface dialog, int whichButton) {

                            }
                        }, R.string.login_screen_important_msg, R.string.login_screen_login_msg, R.string.dialog_ok, 0);

                // Not cancelable, so the user must press OK; the negative listener is empty and
                // only the positive button dismisses the dialog.
                alertDialogFragment.setCancelable(false);
                alertDialogFragment.show(getFragmentManager(), null);
            }
        }
        //font type of edit test and button
        pro = Typeface.createFromAsset(getAssets(), "MYRIADPRO_REGULAR.OTF");
        mLoginButton.setTypeface(pro, Typeface.BOLD);
        mSignUpButton.setTypeface(pro, Typeface.BOLD);
        mUsernameEmailField.setTypeface(pro, Typeface.NORMAL);
        mPasswordField.setTypeface(pro, Typeface.NORMAL);
        mForgotPassword.setTypeface(pro, Typeface.BOLD);
        mSignUpText.setTypeface(pro, Typeface.BOLD);


        // Sends FirebaseService the action string "action_terminate_Service"; the service decides
        // what that action does.
        Intent service = new Intent(this, FirebaseService.class);
        service.setAction("action_terminate_Service");
        startService(service);


        //Notification channels
        NotificationUtils notificationUtils = new NotificationUtils(this);
        notificationUtils.createChannels();

    }

    /**
     * Runs again automatically when RC_PHONE_LOGIN is granted, so the login continues after the
     * permission prompt.
     */
    @AfterPermissionGranted(RC_PHONE_LOGIN)
    @OnClick(R.id.loginButton_loginActivity)
    void login() {
        // The device id is read only after this check, because getDeviceId requires
        // READ_PHONE_STATE.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.READ_PHONE_STATE)) {
            TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
            sDeviceId = telephonyManager.getDeviceId();
            // When offline, a dialog is shown and no request is sent, so no progress dialog
            // appears.
            if (Constant.isNetworkAvailable(this)) {
                // Language and push token come from values stored earlier in PrefUtil; the
                // presenter validates the two text fields.
                mPresenter.performLogin(mUsernameEmailField.getText().toString(), mPasswordField.getText().toString(),
                        sDeviceId, PrefUtil.getString("language"), PrefUtil.getString("device_token"));
            } else {
                Constant.showDialogInternet(LoginActivity.this);

            }


        } else {
            // Without the permission nothing is sent; after a grant, EasyPermissions calls login
            // again through the annotation, so the user need not tap a second time.
            EasyPermissions.requestPermissions(this, getString(R.string.permission_phone_message),
                    RC_PHONE_LOGIN, Manifest.permission.READ_PHONE_STATE);


        }

    }

    /**
     * Goes through the presenter, which calls goToForgotPasswordPage back on this view.
     */
    @OnClick(R.id.forgotPassword_loginActivity)
    void forgotPassword() {
        mPresenter.openForgotPassword();
    }

    /**
     * Same permission gate as login under its own request code, so a grant here resumes signUp
     * rather than login.
     */
    @AfterPermissionGranted(RC_PHONE_SIGN_UP)

    @OnClick(R.id.signUp_loginActivity)
    void signUp() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.READ_PHONE_STATE)) {
            if (Constant.isNetworkAvailable(this))
                goToSignUpPage();
            else
                Constant.showDialogInternet(LoginActivity.this);
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.permission_phone_message),
                    RC_PHONE_SIGN_UP, Manifest.permission.READ_PHONE_STATE);
        }
    }

    @Override
    public void showInvalidEmailError() {
        SingleToast.show(getString(R.string.login_screen_invalid_email));
    }

    @Override
    public void showInvalidPasswordError() {
        SingleToast.show(getString(R.string.login_screen_enter_pw));
    }

    @Override
    public void showProgressBar() {
        // Guarded so that a late presenter callback does not show a dialog on a destroyed window.
        if (isActive()) {
            mProgressDialog.show();

        }
    }

    @Override
    public void hideProgressBar() {
        if (isActive()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void showInactiveAccountError() {
        // Blocking dialog with only an OK action, shown when the backend reports the account as
        // inactive.
        AlertDialogFragment alertDialogFragment = AlertDialogFragment
                .newInstance(new AlertDialogFragment.DialogButtonListener() {
                    @Override
                    public void onPositiveButtonClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegativeButtonClick(DialogInterface dialog, int whichButton) {

                    }
                }, R.string.forget_pw_inactive_acc_title, R.string.forget_pw_inactive_acc_msg, R.string.dialog_ok, 0);

        alertDialogFragment.setCancelable(false);
        alertDialogFragment.show(getFragmentManager(), null);
    }

    @Override
    public void showInvalidEmailPasswordError() {
        SingleToast.show(getString(R.string.login_invalod_info));

    }

    @Override
    public void showUserNotFoundError() {
        AlertDialogFragment alertDialogFragment = AlertDialogFragment
                .newInstance(new AlertDialogFragment.DialogButtonListener() {
                    @Override
                    public void onPositiveButtonClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegativeButtonClick(DialogInterface dialog, int whichButton) {

                    }
                }, R.string.login_unregistered_email, R.string.login_account_not_exist, R.string.dialog_ok, 0);

        alertDialogFragment.setCancelable(false);
        alertDialogFragment.show(getFragmentManager(), null);
    }

    @Override
    public void showNoDeviceIdError() {
        // Uses the same toast text as the general web service error.
        SingleToast.show(getString(R.string.toast_exception));
    }

    @Override
    public void showGeneralWebServiceError() {
        SingleToast.show(getString(R.string.toast_exception));
    }

    @Override
    public void goToMapActivity() {
        // Resets the stored driver filter to a default Filter, serialized as JSON, before leaving
        // login.
        PrefUtil.setString(Constant.DRIVER_PREFERENCE, new Gson().toJson(new Filter()));

        // Users who finished initial sign-up go to MainActivity; the rest go to
        // PaymentOptionsActivity flagged as initial sign-up.
        if (PrefUtil.getBoolean(Constant.IS_INITIAL_SIGNUP_DONE)) {
            Intent intent = new Intent(this, MainActivity.class);
            // NEW_TASK with CLEAR_TASK empties the back stack, so Back from the next screen cannot
            // return to login.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, PaymentOptionsActivity.class);
            intent.putExtra(PaymentOptionsActivity.ARG_IS_INITIAL_SIGNUP, true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }

        finish();
        overridePendingTransition(R.anim.slideinright, R.anim.slideoutleft);
    }

    @Override
    public void goToSignUpPage() {
        // Unlike goToMapActivity, this activity is not finished, so Back from sign-up returns
        // here.
        Intent intent = new Intent(this, SignUpActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slideinright, R.anim.slideoutleft);
    }

    @Override
    public void goToForgotPasswordPage() {
        Intent intent = new Intent(this, ForgotPasswordActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slideinright, R.anim.slideoutleft);
    }

    @Override
    public boolean isActive() {
        // API 18 and above use isDestroyed; older versions fall back to the flag kept in onCreate
        // and onDestroy.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return !isDestroyed();
        } else {
            return isActivityActive;
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy so isActive already reports false on older API levels.
        isActivityActive = false;
        super.onDestroy();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onBackPressed() {
        // Back sends the whole task to the background instead of finishing, so the login screen is
        // kept.
        moveTaskToBack(true);
    }
}
