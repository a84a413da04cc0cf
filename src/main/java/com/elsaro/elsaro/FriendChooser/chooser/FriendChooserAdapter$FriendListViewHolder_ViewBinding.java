/*
 * Wires a friend row's holder to its views. The constructor looks up the picture, name and card
 * views in the inflated row and stores them in the holder's fields, and unbind clears them again.
 * A second unbind call throws, because the first one nulls the stored holder.
 */
package com.elsaro.elsaro.FriendChooser.chooser;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elsaro.elsaro.R;

public class FriendChooserAdapter$FriendListViewHolder_ViewBinding implements Unbinder {
  private FriendChooserAdapter.FriendListViewHolder target;

  @UiThread
  public FriendChooserAdapter$FriendListViewHolder_ViewBinding(FriendChooserAdapter.FriendListViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row or the view is not of the
    // given class, so a layout change fails when the row is built rather than at first use.
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profile_image_item_friend_chooser, "field 'profileImage'", SimpleDraweeView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name_item_friend_chooser, "field 'name'", TextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.layout_item_friend_chooser, "field 'cardView'", CardView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    FriendChooserAdapter.FriendListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profileImage = null;
    target.name = null;
    target.cardView = null;
  }
}
