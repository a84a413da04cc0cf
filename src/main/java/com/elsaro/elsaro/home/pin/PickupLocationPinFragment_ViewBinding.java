/*
 * Looks up the estimated-time TextView and the progress bar inside the fragment's root view and
 * stores them in the fragment's fields; unbind clears those fields again. The target is nulled on
 * the first unbind, so a second unbind throws IllegalStateException.
 */
package com.elsaro.elsaro.home.pin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elsaro.elsaro.R;

public class PickupLocationPinFragment_ViewBinding implements Unbinder {
  private PickupLocationPinFragment target;

  @UiThread
  public PickupLocationPinFragment_ViewBinding(PickupLocationPinFragment target, View source) {
    this.target = target;

    // Required lookups fail if the id is missing from source or the view is not of the requested
    // type. The quoted field name appears in that failure message.
    target.mEstimatedTime = Utils.findRequiredViewAsType(source, R.id.estimated_time_pickupLocationPinFragment, "field 'mEstimatedTime'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_pickupLocationPinFragment, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PickupLocationPinFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEstimatedTime = null;
    target.mProgressBar = null;
  }
}
