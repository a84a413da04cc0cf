/*
 * Connects LoginActivity to its layout. The constructor finds seven required views and stores them
 * in the activity's fields. It also gives the forgot-password text, the login button and the
 * sign-up button listeners that call forgotPassword, login and signUp. unbind nulls the fields and
 * detaches the three listeners; it can run once, and a second call throws.
 */
package com.elsaro.elsaro.Login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elsaro.elsaro.R;

/**
 * Binds the fields, buttons and logo of LoginActivity and its three click handlers, and clears
 * them in unbind.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null check in unbind relies on it.
   */
  private LoginActivity target;

  /**
   * The three clickable views are held here so unbind can still detach their listeners after the
   * activity's own fields are nulled.
   */
  private View mForgotPasswordView;

  private View mLoginButtonView;

  private View mSignUpButtonView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view, so setContentView must have run first or the required lookups
    // fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from the tree, and the typed form also
    // throws when the view is of another class, so a layout change fails here rather than as a
    // null later.
    target.mUsernameEmailField = Utils.findRequiredViewAsType(source, R.id.username_email_loginActivity, "field 'mUsernameEmailField'", EditText.class);
    target.mPasswordField = Utils.findRequiredViewAsType(source, R.id.password_loginActivity, "field 'mPasswordField'", EditText.class);
    // Clickable views are fetched as a plain View first, so the same object can be cast into the
    // field and also receive the listener.
    view = Utils.findRequiredView(source, R.id.forgotPassword_loginActivity, "field 'mForgotPassword' and method 'forgotPassword'");
    target.mForgotPassword = Utils.castView(view, R.id.forgotPassword_loginActivity, "field 'mForgotPassword'", TextView.class);
    mForgotPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgotPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.loginButton_loginActivity, "field 'mLoginButton' and method 'login'");
    target.mLoginButton = Utils.castView(view, R.id.loginButton_loginActivity, "field 'mLoginButton'", Button.class);
    mLoginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.signUp_loginActivity, "field 'mSignUpButton' and method 'signUp'");
    target.mSignUpButton = Utils.castView(view, R.id.signUp_loginActivity, "field 'mSignUpButton'", Button.class);
    mSignUpButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signUp();
      }
    });
    // Display-only views: they are bound without a listener, so unbind only nulls them.
    target.mSignUpText = Utils.findRequiredViewAsType(source, R.id.createAccountTitle_loginActivity, "field 'mSignUpText'", TextView.class);
    target.mLogo = Utils.findRequiredViewAsType(source, R.id.logo_loginActivity, "field 'mLogo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUsernameEmailField = null;
    target.mPasswordField = null;
    target.mForgotPassword = null;
    target.mLoginButton = null;
    target.mSignUpButton = null;
    target.mSignUpText = null;
    target.mLogo = null;

    // The anonymous listeners capture the activity, so detaching them keeps the views from holding
    // it after unbind.
    mForgotPasswordView.setOnClickListener(null);
    mForgotPasswordView = null;
    mLoginButtonView.setOnClickListener(null);
    mLoginButtonView = null;
    mSignUpButtonView.setOnClickListener(null);
    mSignUpButtonView = null;
  }
}
