/*
 * Looks up the friend list screen's views under a root view, assigns them to the activity's
 * fields, and wires the toolbar add icon to onSearchClicked through a debouncing click listener.
 * unbind undoes this: it nulls the fields and detaches the listener.
 */
package com.elsaro.elsaro.friend.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elsaro.elsaro.R;

/**
 * Binds the list, empty layout, refresh layout and toolbar of FriendListActivity and its add
 * icon, and clears them in unbind.
 */
public class FriendListActivity_ViewBinding implements Unbinder {
  private FriendListActivity target;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  private View toolbarAddIconView;

  @UiThread
  public FriendListActivity_ViewBinding(FriendListActivity target) {
    // Without an explicit root, the window's decor view is searched, so every id below must be in
    // the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendListActivity_ViewBinding(final FriendListActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or wrong view class fails at once, with an exception naming the field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list_friend_lisst, "field 'mRecyclerView'", RecyclerView.class);
    target.noFriendsLayout = Utils.findRequiredViewAsType(source, R.id.layout_no_friends_friend_list, "field 'noFriendsLayout'", LinearLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_friend_list, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.toolbar_add_icon_friend_list, "method 'onSearchClicked'");
    toolbarAddIconView = view;
    // The debouncing listener ignores taps that follow one another too quickly, so a double tap
    // opens the search once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw at the check above, not act on an already
    // cleared activity.
    this.target = null;

    target.mRecyclerView = null;
    target.noFriendsLayout = null;
    target.swipeRefreshLayout = null;
    target.toolbar = null;

    toolbarAddIconView.setOnClickListener(null);
    toolbarAddIconView = null;
  }
}
