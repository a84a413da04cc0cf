/*
 * Screen where the logged-in user enters the current password, a new one and its confirmation,
 * then submits them from a toolbar menu action. Submission goes to ChangePasswordPresenter, which
 * validates the fields and calls back into this activity's view methods to show toasts, a dialog
 * or the progress spinner, or to close the screen on success. isActive() decides whether those
 * callbacks may still act: it uses isDestroyed() where the platform offers it and the
 * isActivityActive flag otherwise.
 */
package com.elsaro.elsaro.ChangePassword;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elsaro.elsaro.BaseActivity;
import com.elsaro.elsaro.Constant;
import com.elsaro.elsaro.Dialogs.AlertDialogFragment;
import com.elsaro.elsaro.ElsaroApplication;
import com.elsaro.elsaro.R;
import com.elsaro.elsaro.TransparentProgressDialog;
import com.elsaro.elsaro.Utils.PrefUtil;
import com.elsaro.elsaro.Utils.SingleToast;

import javax.inject.Inject;

import retrofit2.Retrofit;

public class ChangePasswordActivity extends BaseActivity implements ChangePasswordContract.View {

  Typeface pro;

  @BindView(R.id.old_password_change_password)
  EditText mPassword;

  @BindView(R.id.password_change_password)
  EditText mNewPassword;

  @BindView(R.id.confirm_password_change_password)
  EditText mConfirmPassword;

  TransparentProgressDialog mProgressDialog;
  private ChangePasswordPresenter mPresenter;
  /**
   * Set true in init and false in onDestroy; isActive reads it only below API 18.
   */
  boolean isActivityActive = false;
  @Inject
  Retrofit mRetrofit;

  @Override
  protected void onCreate(Bundle savedInstanceState) {

    // The window feature must be requested before any content is added, so this call comes ahead
    // of setContentView.
    requestWindowFeature(Window.FEATURE_NO_TITLE);//Remove title
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_change_password);
    ((ElsaroApplication) getApplicationContext()).getNetworkComponent().inject(this);//Initiate RetroFit instance

    ElsaroApplication.init(this);
    // Views are bound before init, which sets typefaces on them. Injection has already filled
    // mRetrofit by this point, and init hands it to the presenter.
    ButterKnife.bind(this);

    setupToolbar();
    init();

  }

  private void setupToolbar() {
    // Any failure while setting up the toolbar, such as a null support action bar, is only logged
    // and the screen carries on.
    try {
      Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
      setSupportActionBar(toolbar);
      getSupportActionBar().setTitle(getString(R.string.change_password_title));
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
  }

  private void init() {
    isActivityActive = true;
    mPresenter = new ChangePasswordPresenter(this, mRetrofit);//Build the changePassword presenter object with ChangePasswordActivity instance and Retrofit instance
    mProgressDialog = new TransparentProgressDialog(this, R.drawable.spinner, "");
    // The font asset is loaded once per screen and shared by all three fields, in the normal style.
    pro = Typeface.createFromAsset(getAssets(), "MYRIADPRO_REGULAR.OTF");
    mPassword.setTypeface(pro, Typeface.NORMAL);
    mNewPassword.setTypeface(pro, Typeface.NORMAL);
    mConfirmPassword.setTypeface(pro, Typeface.NORMAL);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.change_password_activity_menu,menu);
    return true;
  }
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean actionCaptured = true;
    switch (item.getItemId()) {
      case R.id.change_password_changePasswordActivityMenu:
        if (Constant.isNetworkAvailable(this)) {
          // The user id is read from preferences under user_id, and the raw field texts go
          // unchecked to the presenter, which does all the validation.
          mPresenter.performChangePassword(PrefUtil.getLong("user_id"), mPassword.getText().toString(), mNewPassword.getText().toString(), mConfirmPassword.getText().toString());
        } else {
          // Without a network the request is not attempted, and an internet dialog is shown
          // instead.
          Constant.showDialogInternet(ChangePasswordActivity.this);
        }
        break;
      default://Handle another actions elsewhere
        // Other items fall through to the base implementation, whose return value is passed on.
        actionCaptured = super.onOptionsItemSelected(item);
        break;
    }
    return actionCaptured;
  }
  @Override
  public void onBackPressed() {
    finish();
    // The transition override right after finish gives the back animation;
    // showChangePasswordSuccessToast closes the screen the same way.
    overridePendingTransition(R.anim.your_left_to_right, R.anim.your_right_to_left);
  }
  @Override
  public void setProgressBar(boolean active) {
    // Presenter callbacks may arrive after the screen is destroyed, so the dialog is shown or
    // dismissed only while the activity is live.
    if (isActive()) {
      if (active) {
        mProgressDialog.show();
      } else {
        mProgressDialog.dismiss();
      }
    }
  }
  @Override
  public void showEmptyPasswordFieldError() {
    SingleToast.show(getString(R.string.change_password_enter_old_pw), true);
  }
  @Override
  public void showEmptyNewPasswordFieldError() {
    SingleToast.show(getString(R.string.change_password_enter_new_pw), true);
  }
  @Override
  public void showPasswordMinimumLengthError() {
    SingleToast.show(getString(R.string.sign_up_min_pw), true);
  }
  @Override
  public void showInvalidConfirmPasswordError() {
    SingleToast.show(getString(R.string.change_password_confirm_password_not_same), true);
  }
  @Override
  public void showNewPasswordSameAsCurrentPasswordError() {
    SingleToast.show(getString(R.string.change_password_new_pw_same), true);
  }
  @Override
  public void showChangePasswordSuccessToast() {
    SingleToast.show(getResources().getString(R.string.change_password_change_success));
    // Success both reports the change and closes the screen, so no further input is taken.
    finish();
    overridePendingTransition(R.anim.your_left_to_right, R.anim.your_right_to_left);
  }
  @Override
  public void showInvalidAccountDialog() {
    AlertDialogFragment alertDialogFragment = AlertDialogFragment.newInstance(new AlertDialogFragment.DialogButtonListener() {
      @Override
      public void onPositiveButtonClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
      }
      @Override
      public void onNegativeButtonClick(DialogInterface dialog, int whichButton) {
      }
    }, R.string.dialog_invalid_account_title, R.string.dialog_invalid_account_msg, R.string.dialog_ok, 0);
    // The dialog is not cancelable, so it goes away only through its positive button, which
    // dismisses it.
    alertDialogFragment.setCancelable(false);
    alertDialogFragment.show(getFragmentManager(), null);
  }
  @Override
  public void showInvalidPasswordError() {
    SingleToast.show(getString(R.string.change_password_wrong_password));
  }
  @Override
  public void showGeneralWebServiceError() {
    SingleToast.show(getString(R.string.toast_exception));
  }
  @Override
  public boolean isActive() {
    // isDestroyed() exists from API 18 (JELLY_BEAN_MR2); earlier versions rely on the flag set in
    // init and cleared in onDestroy.
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? !isDestroyed() : isActivityActive;
  }
  @Override
  protected void onDestroy() {
    // The flag is cleared before super.onDestroy so that, on older APIs, callbacks checking
    // isActive stop touching the UI.
    isActivityActive = false;
    super.onDestroy();
  }
}
