package com.elsaro.elsaro.friend.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elsaro.elsaro.R;

public class FriendListAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private FriendListAdapter.HeaderViewHolder target;

  @UiThread
  public FriendListAdapter$HeaderViewHolder_ViewBinding(FriendListAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    // Throws if the header layout lacks this id or the view is not a TextView.
    target.headerString = Utils.findRequiredViewAsType(source, R.id.header_string_item_list_header, "field 'headerString'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendListAdapter.HeaderViewHolder target = this.target;
    // A second unbind throws, since target is already null here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerString = null;
  }
}
