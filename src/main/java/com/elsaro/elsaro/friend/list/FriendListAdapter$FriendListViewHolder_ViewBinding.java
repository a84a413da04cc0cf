package com.elsaro.elsaro.friend.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elsaro.elsaro.R;

/**
 * Fills the holder's view fields from its inflated item view, and clears them again on unbind so
 * the holder stops referencing those views.
 */
public class FriendListAdapter$FriendListViewHolder_ViewBinding implements Unbinder {
  private FriendListAdapter.FriendListViewHolder target;

  @UiThread
  public FriendListAdapter$FriendListViewHolder_ViewBinding(FriendListAdapter.FriendListViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or the view has another type; the quoted field
    // name only feeds that error message.
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profile_image_item_friend_list, "field 'profileImage'", SimpleDraweeView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name_item_friend_list, "field 'name'", TextView.class);
    target.acceptBt = Utils.findRequiredViewAsType(source, R.id.button_request_accept_item_friend_list, "field 'acceptBt'", Button.class);
    target.declineBt = Utils.findRequiredViewAsType(source, R.id.button_request_decline_item_friend_list, "field 'declineBt'", Button.class);
    target.locationRequestBt = Utils.findRequiredViewAsType(source, R.id.button_location_request_item_friend_list, "field 'locationRequestBt'", Button.class);
    target.deleteBt = Utils.findRequiredViewAsType(source, R.id.button_delete_item_friend_list, "field 'deleteBt'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendListAdapter.FriendListViewHolder target = this.target;
    // A second unbind throws, because target is cleared before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profileImage = null;
    target.name = null;
    target.acceptBt = null;
    target.declineBt = null;
    target.locationRequestBt = null;
    target.deleteBt = null;
  }
}
