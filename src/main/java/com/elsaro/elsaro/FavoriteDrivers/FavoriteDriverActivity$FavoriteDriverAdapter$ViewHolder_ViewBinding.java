/*
 * Binds the views of one favorite-driver list row onto the ViewHolder's fields, and clears them
 * again. The constructor looks up each view by ID inside the row's layout and casts it to the
 * field's type. unbind nulls every field and the stored target, so it can succeed only once per
 * binding.
 */
package com.elsaro.elsaro.FavoriteDrivers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elsaro.common.custom.element.ElsaroCardView;
import com.elsaro.elsaro.R;

public class FavoriteDriverActivity$FavoriteDriverAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled. unbind sets it to null, which is how a second unbind call
   * detects that the bindings were already cleared.
   */
  private FavoriteDriverActivity.FavoriteDriverAdapter.ViewHolder target;

  @UiThread
  public FavoriteDriverActivity$FavoriteDriverAdapter$ViewHolder_ViewBinding(
      FavoriteDriverActivity.FavoriteDriverAdapter.ViewHolder target, View source) {
    // Kept so that unbind later nulls the fields of this same holder.
    this.target = target;

    // Every lookup is required. ButterKnife's findRequiredViewAsType throws if source has no view
    // with the ID, or if the view is of another type, and names the field in the message. A layout
    // edit that drops or retypes one of these IDs therefore fails as soon as a row is created.
    target.driverName = Utils.findRequiredViewAsType(source, R.id.name_item_favorite_driver, "field 'driverName'", TextView.class);
    target.vehicleName = Utils.findRequiredViewAsType(source, R.id.vehicle_name_item_favorite_driver, "field 'vehicleName'", TextView.class);
    target.plateNumber = Utils.findRequiredViewAsType(source, R.id.plate_number_item_favorite_driver, "field 'plateNumber'", TextView.class);
    target.baseName = Utils.findRequiredViewAsType(source, R.id.base_name_item_favorite_driver, "field 'baseName'", TextView.class);
    target.driverDistance = Utils.findRequiredViewAsType(source, R.id.distance_item_favorite_driver, "field 'driverDistance'", TextView.class);
    target.driverImage = Utils.findRequiredViewAsType(source, R.id.avatar_item_favorite_driver, "field 'driverImage'", SimpleDraweeView.class);
    target.requestDriver = Utils.findRequiredViewAsType(source, R.id.button_request_item_favorite_driver, "field 'requestDriver'", Button.class);
    target.requestLayout = Utils.findRequiredViewAsType(source, R.id.layout_request_item_favorite_driver, "field 'requestLayout'", LinearLayout.class);
    target.notAvailableLayout = Utils.findRequiredViewAsType(source, R.id.layout_not_available_item_favorite_driver, "field 'notAvailableLayout'", LinearLayout.class);
    target.deleteButton = Utils.findRequiredViewAsType(source, R.id.button_delete_item_favorite_driver, "field 'deleteButton'", ImageButton.class);
    target.referButton = Utils.findRequiredViewAsType(source, R.id.button_share_item_favorite_driver, "field 'referButton'", ImageButton.class);
    target.rateDriver = Utils.findRequiredViewAsType(source, R.id.rating_item_favorite_driver, "field 'rateDriver'", RatingBar.class);
    target.confirmButton = Utils.findRequiredViewAsType(source, R.id.button_confirm_item_favorite_driver, "field 'confirmButton'", Button.class);
    target.declineButton = Utils.findRequiredViewAsType(source, R.id.button_decline_item_favorite_driver, "field 'declineButton'", Button.class);
    // This card is the one that the activity's drag handler tints grey during a move and turns
    // white again when the drag ends.
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout_item_favorite_driver, "field 'layout'", ElsaroCardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local first, so that the null check and the field resets use one reference. A
    // second call finds null and throws.
    FavoriteDriverActivity.FavoriteDriverAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding counts as released even though the holder object
    // itself may live on.
    this.target = null;

    // Nulling these fields drops the holder's references to the row's views.
    target.driverName = null;
    target.vehicleName = null;
    target.plateNumber = null;
    target.baseName = null;
    target.driverDistance = null;
    target.driverImage = null;
    target.requestDriver = null;
    target.requestLayout = null;
    target.notAvailableLayout = null;
    target.deleteButton = null;
    target.referButton = null;
    target.rateDriver = null;
    target.confirmButton = null;
    target.declineButton = null;
    target.layout = null;
  }
}
