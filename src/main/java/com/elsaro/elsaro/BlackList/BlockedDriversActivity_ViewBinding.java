/*
 * Binds the blocked-drivers screen's empty-state layout and list to its fields, and clears them
 * again on unbind. Construction looks up both views under the given root and fails if either is
 * absent or has the wrong type.
 */
package com.elsaro.elsaro.BlackList;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elsaro.elsaro.R;

public class BlockedDriversActivity_ViewBinding implements Unbinder {
  private BlockedDriversActivity target;

  @UiThread
  public BlockedDriversActivity_ViewBinding(BlockedDriversActivity target) {
    // With no root given, the lookup runs over the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BlockedDriversActivity_ViewBinding(BlockedDriversActivity target, View source) {
    this.target = target;

    target.mNoBlockedDriverLayout = Utils.findRequiredViewAsType(source, R.id.no_blocked_driver_blockedDriverActivity, "field 'mNoBlockedDriverLayout'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_blockedDrivers, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlockedDriversActivity target = this.target;
    // A second unbind throws, because the first one nulls the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNoBlockedDriverLayout = null;
    target.mRecyclerView = null;
  }
}
