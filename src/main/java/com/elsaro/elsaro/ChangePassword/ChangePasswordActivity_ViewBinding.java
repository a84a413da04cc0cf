/*
 * Finds the old, new and confirm password EditTexts in the source view and stores them in
 * ChangePasswordActivity's fields. unbind sets them back to null, so the activity no longer holds
 * the views.
 */
package com.elsaro.elsaro.ChangePassword;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elsaro.elsaro.R;

/**
 * Binds the three password fields of ChangePasswordActivity to its view tree.
 */
public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    // Searching the decor view requires the activity's layout to be set before this constructor
    // runs; a missing id makes findRequiredViewAsType throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target, View source) {
    this.target = target;

    target.mPassword = Utils.findRequiredViewAsType(source, R.id.old_password_change_password, "field 'mPassword'", EditText.class);
    target.mNewPassword = Utils.findRequiredViewAsType(source, R.id.password_change_password, "field 'mNewPassword'", EditText.class);
    target.mConfirmPassword = Utils.findRequiredViewAsType(source, R.id.confirm_password_change_password, "field 'mConfirmPassword'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // Because target is cleared first, a second unbind throws instead of quietly setting the
    // fields to null again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPassword = null;
    target.mNewPassword = null;
    target.mConfirmPassword = null;
  }
}
