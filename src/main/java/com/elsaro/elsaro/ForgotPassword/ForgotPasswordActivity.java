/*
 * Shows the forgot-password screen: an email field, a request button, a toolbar with a back arrow,
 * and a spinner dialog. onCreate binds the views and injects Retrofit before it builds the
 * presenter, so the presenter receives the injected client. The button checks connectivity before
 * passing the email text to the presenter. The presenter calls back the view methods here to
 * toggle the spinner and show toasts, and a successful request closes the screen with a slide
 * animation.
 */
package com.elsaro.elsaro.ForgotPassword;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elsaro.elsaro.BaseActivity;
import com.elsaro.elsaro.Constant;
import com.elsaro.elsaro.ElsaroApplication;
import com.elsaro.elsaro.R;
import com.elsaro.elsaro.TransparentProgressDialog;
import com.elsaro.elsaro.Utils.SingleToast;

import javax.inject.Inject;

import retrofit2.Retrofit;

public class ForgotPasswordActivity extends BaseActivity implements ForgotPasswordContract.View {

    Typeface typeface;
    @BindView(R.id.email_forgotPasswordActivity) EditText mEmail;
    @BindView(R.id.requestPasswordButton_forgotPasswordActivity) Button mRequestPassword;
    @Inject Retrofit mRetrofit;

    boolean isActivityActive = false;
    TransparentProgressDialog mProgressDialog;
    private ForgotPasswordPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this call precedes
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        /**
         * BIND ACTIVITY TO LITTLE BUTTER KNIFE
         */
        ButterKnife.bind(this);
        // injection for retrofit
        ((ElsaroApplication) getApplicationContext()).getNetworkComponent().inject(this);
        ElsaroApplication.init(this);
        isActivityActive = true;
        mPresenter = new ForgotPasswordPresenter(this, mRetrofit);

        // The toolbar setup is wrapped so that a missing toolbar or a null action bar only logs a
        // stack trace instead of aborting onCreate.
        try{
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle(getString(R.string.forget_pw_title));

            // add the [<-] back button in the app bar
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // set the home button to exit the activity
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }

        // The dialog is created once here and reused for every request; onDestroy dismisses and
        // releases it.
        mProgressDialog = new TransparentProgressDialog(this, R.drawable.spinner, "");

        // textbox font configuration
        typeface = Typeface.createFromAsset(getAssets(),"MYRIADPRO_REGULAR.OTF");
        // One typeface loaded from assets is applied bold on the button and regular in the email
        // field.
        mRequestPassword.setTypeface(typeface, Typeface.BOLD);
        mEmail.setTypeface(typeface, Typeface.NORMAL);
    }

    @OnClick(R.id.requestPasswordButton_forgotPasswordActivity)
    void requestNewPassword() {
        // Without a network the presenter is never called, so no spinner appears and only the
        // connectivity dialog is shown.
        if (Constant.isNetworkAvailable(ForgotPasswordActivity.this)) {
            mPresenter.performRequestPassword(mEmail.getText().toString());
        } else {
            Constant.showDialogInternet(ForgotPasswordActivity.this);
        }
    }

    /**
     * PROGRESS DIALOG
     */
    @Override
    public void showProgressBar() {
        // The null check covers presenter callbacks that arrive after onDestroy has cleared the
        // dialog; hideProgressBar is guarded the same way.
        if (mProgressDialog != null) {
            mProgressDialog.show();
        }
    }
    @Override
    public void hideProgressBar() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void showInvalidEmailError() {
        SingleToast.show(getString(R.string.forget_pw_invalid_email), true);
    }

    @Override
    public void onPasswordSentSuccess() {
        // The screen closes right after the toast, using the same animation pair as back
        // navigation.
        SingleToast.show(getString(R.string.forget_pw_email_sent));
        finish();
        overridePendingTransition(R.anim.your_left_to_right, R.anim.your_right_to_left);
    }

    @Override
    public void showUserNotFoundError() {
        SingleToast.show(getString(R.string.forget_pw_no_email));
    }

    @Override
    public void showGeneralWebServiceError() {
        SingleToast.show(getString(R.string.toast_exception));
    }

    @Override
    public void onNavigationBackPressed() {
        onBackPressed();
    }

    /**
     * Replaces the default back handling with finish plus a slide animation; the toolbar arrow and
     * onNavigationBackPressed both route here.
     */
    @Override
    public void onBackPressed(){
        finish();
        overridePendingTransition(R.anim.your_left_to_right, R.anim.your_right_to_left);
    }

    @Override
    protected void onDestroy() {
        // allow gc, once a spinner still shown has left the window
        mProgressDialog.dismiss();
        // Nulling the dialog after dismissing it makes the progress methods skip any presenter
        // callback that arrives later.
        mProgressDialog = null;
        super.onDestroy();
    }
}
