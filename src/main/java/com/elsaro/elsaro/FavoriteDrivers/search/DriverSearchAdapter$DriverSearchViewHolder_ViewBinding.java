/*
 * Copies the profile image, name text and send-request button of an inflated search row into the
 * holder's fields, and unbind sets them back to null. The target is cleared on the first unbind,
 * so a second call throws IllegalStateException.
 */
package com.elsaro.elsaro.FavoriteDrivers.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elsaro.elsaro.R;

public class DriverSearchAdapter$DriverSearchViewHolder_ViewBinding implements Unbinder {
  private DriverSearchAdapter.DriverSearchViewHolder target;

  @UiThread
  public DriverSearchAdapter$DriverSearchViewHolder_ViewBinding(
      DriverSearchAdapter.DriverSearchViewHolder target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the expected type; for example, the profile
    // image must be a SimpleDraweeView.
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profile_image_item_search_driver, "field 'profileImage'", SimpleDraweeView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name_item_search_driver, "field 'name'", TextView.class);
    target.sendRequestBtn = Utils.findRequiredViewAsType(source, R.id.button_send_request_item_search_driver, "field 'sendRequestBtn'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DriverSearchAdapter.DriverSearchViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profileImage = null;
    target.name = null;
    target.sendRequestBtn = null;
  }
}
