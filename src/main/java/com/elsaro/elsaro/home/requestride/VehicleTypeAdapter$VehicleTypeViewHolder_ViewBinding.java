/*
 * Looks up the five views of one vehicle row by ID, stores them in the holder's package-private
 * fields, and clears them again when unbound.
 */
package com.elsaro.elsaro.home.requestride;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elsaro.elsaro.R;

public class VehicleTypeAdapter$VehicleTypeViewHolder_ViewBinding implements Unbinder {
  private VehicleTypeAdapter.VehicleTypeViewHolder target;

  /**
   * Each lookup throws if its ID is missing from the row layout or has the wrong view type; the
   * quoted field name appears in that error.
   */
  @UiThread
  public VehicleTypeAdapter$VehicleTypeViewHolder_ViewBinding(
      VehicleTypeAdapter.VehicleTypeViewHolder target, View source) {
    this.target = target;

    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
    target.vehicleImage = Utils.findRequiredViewAsType(source, R.id.vehicle_image, "field 'vehicleImage'", SimpleDraweeView.class);
    target.vehicleName = Utils.findRequiredViewAsType(source, R.id.vehicle_name, "field 'vehicleName'", TextView.class);
    target.vehicleCapacity = Utils.findRequiredViewAsType(source, R.id.vehicle_capacity, "field 'vehicleCapacity'", TextView.class);
    target.vehiclePrice = Utils.findRequiredViewAsType(source, R.id.vehicle_price, "field 'vehiclePrice'", TextView.class);
  }

  /**
   * The target is cleared before the fields, so a second unbind call throws instead of running
   * again.
   */
  @Override
  @CallSuper
  public void unbind() {
    VehicleTypeAdapter.VehicleTypeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.vehicleImage = null;
    target.vehicleName = null;
    target.vehicleCapacity = null;
    target.vehiclePrice = null;
  }
}
