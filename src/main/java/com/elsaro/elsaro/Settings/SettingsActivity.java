/*
 * Settings screen that opens the driver preference, edit profile, change password and language
 * screens with slide animations, and signs the user out after a confirmation dialog. It implements
 * the contract's View. onCreate injects Retrofit and builds a SettingsPresenter on it. Sign-out
 * passes the stored user id to the presenter, which reports back through setProgressBar,
 * onLogOutSuccess and the error methods. On success, preferences are cleared and a new task starts
 * at the login screen.
 */
package com.elsaro.elsaro.Settings;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elsaro.elsaro.BaseActivity;
import com.elsaro.elsaro.ChangePassword.ChangePasswordActivity;
import com.elsaro.elsaro.Constant;
import com.elsaro.elsaro.Dialogs.AlertDialogFragment;
import com.elsaro.elsaro.DriverPreference.DriverPreferenceActivity;
import com.elsaro.elsaro.EditProfile.EditProfileActivity;
import com.elsaro.elsaro.Language.LanguageActivity;
import com.elsaro.elsaro.Login.LoginActivity;
import com.elsaro.elsaro.ElsaroApplication;
import com.elsaro.elsaro.R;
import com.elsaro.elsaro.RealmController;
import com.elsaro.elsaro.TransparentProgressDialog;
import com.elsaro.elsaro.Utils.PrefUtil;
import com.elsaro.elsaro.Utils.SingleToast;

import javax.inject.Inject;

import retrofit2.Retrofit;

public class SettingsActivity extends BaseActivity implements SettingsContract.View {


    /**
     * Filled by the network component's inject call in onCreate. That call runs before the
     * presenter is built, so the presenter gets this instance and not null.
     */
    @Inject
    Retrofit mRetrofit;
    private SettingsPresenter mPresenter;
    private TransparentProgressDialog mProgressDialog;

    /**
     * Read by isActive below API 18. It is true from the end of onCreate until onDestroy.
     */
    private boolean isActivityActive = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);
        ((ElsaroApplication) getApplicationContext()).getNetworkComponent().inject(this);
        ElsaroApplication.init(this);

        mPresenter = new SettingsPresenter(this, mRetrofit, this);

        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle(getString(R.string.settings_title));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Created once and reused for every logout attempt; setProgressBar only shows or dismisses
        // it.
        mProgressDialog = new TransparentProgressDialog(this, R.drawable.spinner, "");
        isActivityActive = true;
    }

    @OnClick(R.id.driver_preference_settingsActivity)
    void goToDriverPreferences() {
        Intent driver_preference = new Intent(SettingsActivity.this, DriverPreferenceActivity.class);
        startActivity(driver_preference);
        overridePendingTransition(R.anim.slideinright, R.anim.slideoutleft);
    }

    @OnClick(R.id.edit_profile_settingsActivity)
    void goToEditProfilePage() {
        Intent edit_profile = new Intent(this, EditProfileActivity.class);
        // Unlike the other screens, this one is started for a result, with request code 1.
        startActivityForResult(edit_profile, 1);
        overridePendingTransition(R.anim.slideinright, R.anim.slideoutleft);
    }

    @OnClick(R.id.change_password_settingsActivity)
    void goToChangePasswordPage() {
        Intent changePassword = new Intent(SettingsActivity.this, ChangePasswordActivity.class);
        startActivity(changePassword);
        overridePendingTransition(R.anim.slideinright, R.anim.slideoutleft);
    }

    @OnClick(R.id.language_settingsActivity)
    void goToLanguagePage() {
        Intent app_language = new Intent(SettingsActivity.this, LanguageActivity.class);
        startActivity(app_language);
        overridePendingTransition(R.anim.slideinright, R.anim.slideoutleft);
    }

    @OnClick(R.id.sign_out_settingsActivity)
    void signOut() {
        AlertDialogFragment alertDialogFragment = AlertDialogFragment.newInstance(new AlertDialogFragment.DialogButtonListener() {
            @Override
            public void onPositiveButtonClick(DialogInterface dialog, int whichButton) {
                // Without a network, no request is sent and local data is kept. An internet dialog
                // appears instead.
                if (Constant.isNetworkAvailable(SettingsActivity.this)) {
                    // The request is only enqueued here. The local Realm data is therefore deleted
                    // right away, before the server answers and whatever that answer is.
                    mPresenter.performLogOut(PrefUtil.getLong("user_id"));
                    try {
                        RealmController.with(SettingsActivity.this).deleteAllData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    Constant.showDialogInternet(SettingsActivity.this);
                }

            }


            @Override
            public void onNegativeButtonClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        }, R.string.settings_signout_dialog_title, R.string.settings_signout_dialog_message, R.string.settings_signout_dialog_positive_button_text, R.string.settings_signout_dialog_negative_button_text);

        // Not cancelable, so the dialog can be left only through its two buttons.
        alertDialogFragment.setCancelable(false);
        alertDialogFragment.show(getFragmentManager(), null);
    }

    @Override
    public void onBackPressed() {
        // The fade transition is set right after finish so it replaces the default exit animation.
        finish();
        overridePendingTransition(R.anim.mainfadein, R.anim.fadeout);
    }


    @Override
    protected void onDestroy() {
        isActivityActive = false;
        super.onDestroy();
    }

    @Override
    public void setProgressBar(boolean active) {
        // The presenter's callbacks can arrive after the activity is destroyed. Dialog calls are
        // skipped then.
        if (isActive()) {
            if (active)
                mProgressDialog.show();
            else
                mProgressDialog.dismiss();
        }
    }

    @Override
    public void onLogOutSuccess() {
        // Preferences and the toast happen even if the activity is gone, so the signed-out state
        // holds. Navigation happens only while the activity is active.
        PrefUtil.clear();
        SingleToast.show(getString(R.string.user_profile_log_out_success), true);
        if (isActive()) {
            Intent login = new Intent(SettingsActivity.this, LoginActivity.class);
            finish();
            // NEW_TASK together with CLEAR_TASK removes every activity in the task, so Back cannot
            // return to signed-in screens.
            login.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(login);
            overridePendingTransition(R.anim.your_left_to_right,
                    R.anim.your_right_to_left);
        }
    }

    @Override
    public void showDatabaseConnectionError() {
        SingleToast.show(getString(R.string.toast_maintenance), true);
    }

    @Override
    public void showGeneralWebServiceError() {
        SingleToast.show(getResources().getString(R.string.toast_exception), true);
    }

    @Override
    public boolean isActive() {
        // From API 18 the platform's isDestroyed decides. Older versions use the flag kept in
        // onCreate and onDestroy.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return !isDestroyed();
        } else {
            return isActivityActive;
        }
    }

    @Override
    public void showCannotLogoutMessage() {
        SingleToast.show(getString(R.string.settings_cannot_logout));
    }
}
