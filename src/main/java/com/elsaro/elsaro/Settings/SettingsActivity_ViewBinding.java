/*
 * Connects the five settings rows to SettingsActivity's click methods and undoes this on unbind.
 * The constructor finds each row in the source view, keeps it in a field, and sets a debouncing
 * listener that calls the matching method. unbind clears the target, then removes every listener
 * and drops every view reference, so the activity and its views are no longer held.
 */
package com.elsaro.elsaro.Settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elsaro.elsaro.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  /**
   * Kept only so unbind can remove their listeners.
   */
  private View driverPreferenceView;
  private View editProfileView;
  private View changePasswordView;
  private View languageView;
  private View signOutView;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    // Using the decor view means ids anywhere in the activity's window are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the row is missing from the layout. The error message names the method it would
    // have called.
    view = Utils.findRequiredView(source, R.id.driver_preference_settingsActivity, "method 'goToDriverPreferences'");
    driverPreferenceView = view;
    // The debouncing listener ignores a rapid repeat click, so a double tap does not open a screen
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToDriverPreferences();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_profile_settingsActivity, "method 'goToEditProfilePage'");
    editProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToEditProfilePage();
      }
    });
    view = Utils.findRequiredView(source, R.id.change_password_settingsActivity, "method 'goToChangePasswordPage'");
    changePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToChangePasswordPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.language_settingsActivity, "method 'goToLanguagePage'");
    languageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToLanguagePage();
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_out_settingsActivity, "method 'signOut'");
    signOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signOut();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsActivity target = this.target;
    // Unbind works once. The target is cleared first, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    driverPreferenceView.setOnClickListener(null);
    driverPreferenceView = null;
    editProfileView.setOnClickListener(null);
    editProfileView = null;
    changePasswordView.setOnClickListener(null);
    changePasswordView = null;
    languageView.setOnClickListener(null);
    languageView = null;
    signOutView.setOnClickListener(null);
    signOutView = null;
  }
}
