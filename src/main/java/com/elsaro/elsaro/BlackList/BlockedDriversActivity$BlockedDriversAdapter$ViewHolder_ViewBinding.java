/*
 * Connects one blacklist row's ViewHolder to its layout. The constructor looks up the name text,
 * profile image, delete icon and rating bar by id in the row view and stores them on the holder.
 * unbind clears those same four fields.
 */
package com.elsaro.elsaro.BlackList;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elsaro.elsaro.R;

public class BlockedDriversActivity$BlockedDriversAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BlockedDriversActivity.BlockedDriversAdapter.ViewHolder target;

  @UiThread
  public BlockedDriversActivity$BlockedDriversAdapter$ViewHolder_ViewBinding(BlockedDriversActivity.BlockedDriversAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and it uses
    // the quoted field name in the message.
    target.driverName = Utils.findRequiredViewAsType(source, R.id.name_item_blacklist, "field 'driverName'", TextView.class);
    target.driverImage = Utils.findRequiredViewAsType(source, R.id.profile_image_item_blacklist, "field 'driverImage'", SimpleDraweeView.class);
    target.deleteImage = Utils.findRequiredViewAsType(source, R.id.delete_item_blacklist, "field 'deleteImage'", ImageView.class);
    target.rateDriver = Utils.findRequiredViewAsType(source, R.id.rating_item_blacklist, "field 'rateDriver'", RatingBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlockedDriversActivity.BlockedDriversAdapter.ViewHolder target = this.target;
    // The first unbind clears target, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.driverName = null;
    target.driverImage = null;
    target.deleteImage = null;
    target.rateDriver = null;
  }
}
