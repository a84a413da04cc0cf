/*
 * Finds each @BindView field of SignUpActivity in a view tree, casts it to its declared widget
 * type, and wires the two @OnClick methods through debouncing listeners. unbind reverses every
 * assignment, and it may run only once per binding.
 */
package com.elsaro.elsaro.SignUp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elsaro.elsaro.R;

public class SignUpActivity_ViewBinding implements Unbinder {
  private SignUpActivity target;

  private View mTermsAndConditionsView;

  private View mSignUpButtonView;

  @UiThread
  public SignUpActivity_ViewBinding(SignUpActivity target) {
    // Uses the window's decor view as the search root, which finds the layout only after
    // setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignUpActivity_ViewBinding(final SignUpActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has a different type, and the
    // error text names the field it was filling.
    target.mFirstName = Utils.findRequiredViewAsType(source, R.id.firstName_signUpActivity, "field 'mFirstName'", EditText.class);
    target.mLastName = Utils.findRequiredViewAsType(source, R.id.lastName_signUpActivity, "field 'mLastName'", EditText.class);
    target.mPhoneNumber = Utils.findRequiredViewAsType(source, R.id.phoneNumber_signUpActivity, "field 'mPhoneNumber'", EditText.class);
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.email_signUpActivity, "field 'mEmail'", EditText.class);
    target.mUsername = Utils.findRequiredViewAsType(source, R.id.username_signUpActivity, "field 'mUsername'", EditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.password_signUpActivity, "field 'mPassword'", EditText.class);
    target.mConfirmPassword = Utils.findRequiredViewAsType(source, R.id.confirmPassword_signUpActivity, "field 'mConfirmPassword'", EditText.class);
    target.mTermsAndConditionsCheckBox = Utils.findRequiredViewAsType(source, R.id.termsAndConditionCheckBox_SignUpActivity, "field 'mTermsAndConditionsCheckBox'", CheckBox.class);
    // A view used both as a field and as a click target is looked up once, then cast for the field
    // and kept for clearing its listener.
    view = Utils.findRequiredView(source, R.id.termsAndConditionTitle_SignUpActivity, "field 'mTermsAndConditions' and method 'showTermsAndCondition'");
    target.mTermsAndConditions = Utils.castView(view, R.id.termsAndConditionTitle_SignUpActivity, "field 'mTermsAndConditions'", TextView.class);
    mTermsAndConditionsView = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a double tap does
    // not start two sign-ups.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showTermsAndCondition();
      }
    });
    view = Utils.findRequiredView(source, R.id.signUpButton_signUpActivity, "field 'mSignUpButton' and method 'signUp'");
    target.mSignUpButton = Utils.castView(view, R.id.signUpButton_signUpActivity, "field 'mSignUpButton'", Button.class);
    mSignUpButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signUp();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpActivity target = this.target;
    // A second unbind throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFirstName = null;
    target.mLastName = null;
    target.mPhoneNumber = null;
    target.mEmail = null;
    target.mUsername = null;
    target.mPassword = null;
    target.mConfirmPassword = null;
    target.mTermsAndConditionsCheckBox = null;
    target.mTermsAndConditions = null;
    target.mSignUpButton = null;

    // Clearing the listeners drops the views' references to the activity through the anonymous
    // classes.
    mTermsAndConditionsView.setOnClickListener(null);
    mTermsAndConditionsView = null;
    mSignUpButtonView.setOnClickListener(null);
    mSignUpButtonView = null;
  }
}
