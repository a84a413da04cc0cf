/*
 * Connects ForgotPasswordActivity to its layout. The constructor finds the e-mail field and the
 * request button in a view tree, stores them in the activity's fields, and makes a click on the
 * button call requestNewPassword. unbind reverses all of this and may run only once per binding.
 */
package com.elsaro.elsaro.ForgotPassword;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elsaro.elsaro.R;

/**
 * Binds the e-mail field and the request button of ForgotPasswordActivity, and clears them in
 * unbind.
 */
public class ForgotPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; unbind treats a null here as a second call and
   * throws.
   */
  private ForgotPasswordActivity target;

  private View mRequestPasswordView;

  @UiThread
  public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target) {
    // The one-argument form searches the window's whole decor view, so the content view must
    // already be set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgotPasswordActivity_ViewBinding(final ForgotPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.email_forgotPasswordActivity, "field 'mEmail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.requestPasswordButton_forgotPasswordActivity, "field 'mRequestPassword' and method 'requestNewPassword'");
    target.mRequestPassword = Utils.castView(view, R.id.requestPasswordButton_forgotPasswordActivity, "field 'mRequestPassword'", Button.class);
    // Kept apart from the activity's field because unbind nulls that field first but still needs
    // the view to remove its listener.
    mRequestPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.requestNewPassword();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgotPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmail = null;
    target.mRequestPassword = null;

    mRequestPasswordView.setOnClickListener(null);
    mRequestPasswordView = null;
  }
}
