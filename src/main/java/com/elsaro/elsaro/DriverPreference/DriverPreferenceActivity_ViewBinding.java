/*
 * Connects DriverPreferenceActivity's eight annotated view fields and its save button to the
 * inflated layout, and releases them again in unbind. The one-argument constructor uses the
 * activity window's decor view as the search root. Each required lookup throws if its id is
 * missing or the view has another type, with the given description in the message, so a layout
 * change surfaces at bind time rather than later.
 */
package com.elsaro.elsaro.DriverPreference;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elsaro.elsaro.R;

public class DriverPreferenceActivity_ViewBinding implements Unbinder {
  private DriverPreferenceActivity target;

  /**
   * Held only so unbind can remove the save button's listener.
   */
  private View view2131296782;

  @UiThread
  public DriverPreferenceActivity_ViewBinding(DriverPreferenceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DriverPreferenceActivity_ViewBinding(final DriverPreferenceActivity target, View source) {
    this.target = target;

    View view;
    target.mGenderSpinner = Utils.findRequiredViewAsType(source, R.id.gender_driverPreference, "field 'mGenderSpinner'", Spinner.class);
    target.mLanguageSpinner = Utils.findRequiredViewAsType(source, R.id.language_driverPreference, "field 'mLanguageSpinner'", Spinner.class);
    target.mCountrySpinner = Utils.findRequiredViewAsType(source, R.id.countryOfOrigin_driverPreference, "field 'mCountrySpinner'", Spinner.class);
    target.mVehicleBrandSpinner = Utils.findRequiredViewAsType(source, R.id.vehicleBrand_driverPreference, "field 'mVehicleBrandSpinner'", Spinner.class);
    target.mDrivingExperienceSpinner = Utils.findRequiredViewAsType(source, R.id.drivingExperience_driverPreference, "field 'mDrivingExperienceSpinner'", Spinner.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar_driverPreferences, "field 'mProgressBar'", FrameLayout.class);
    target.mFavoriteDriver = Utils.findRequiredViewAsType(source, R.id.prefer_fav_driver_driver_preference, "field 'mFavoriteDriver'", Switch.class);
    target.mWheelchair = Utils.findRequiredViewAsType(source, R.id.wheelchair_driver_preference, "field 'mWheelchair'", Switch.class);
    // The description names saveData so a missing save button reports which handler needed it.
    view = Utils.findRequiredView(source, R.id.save_driver_preference, "method 'saveData'");
    view2131296782 = view;
    // Debouncing drops rapid repeat taps, so one double tap does not save twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveData();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DriverPreferenceActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running again.
    // After unbind all eight view fields on the activity are null and must not be used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGenderSpinner = null;
    target.mLanguageSpinner = null;
    target.mCountrySpinner = null;
    target.mVehicleBrandSpinner = null;
    target.mDrivingExperienceSpinner = null;
    target.mProgressBar = null;
    target.mFavoriteDriver = null;
    target.mWheelchair = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    view2131296782.setOnClickListener(null);
    view2131296782 = null;
  }
}
