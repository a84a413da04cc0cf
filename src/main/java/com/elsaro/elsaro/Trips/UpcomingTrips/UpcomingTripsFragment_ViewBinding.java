/*
 * Finds the fragment's swipe layout, empty view, list and root layout in the inflated view by id
 * and stores them in its fields. On unbind it clears all four fields again.
 */
package com.elsaro.elsaro.Trips.UpcomingTrips;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elsaro.elsaro.R;

public class UpcomingTripsFragment_ViewBinding implements Unbinder {
  private UpcomingTripsFragment target;

  @UiThread
  public UpcomingTripsFragment_ViewBinding(UpcomingTripsFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type throws an exception that
    // names the field.
    target.mSwipeToRefresh = Utils.findRequiredViewAsType(source, R.id.swipeToRefresh_upcomingTripsFragment, "field 'mSwipeToRefresh'", SwipeRefreshLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.emptyView_upcomingTripsFragment, "field 'mEmptyView'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_upcomingTripsFragment, "field 'mRecyclerView'", RecyclerView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", CoordinatorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpcomingTripsFragment target = this.target;
    // Unbinding twice throws, because target is nulled after the first call. After unbinding, the
    // four view fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeToRefresh = null;
    target.mEmptyView = null;
    target.mRecyclerView = null;
    target.rootLayout = null;
  }
}
