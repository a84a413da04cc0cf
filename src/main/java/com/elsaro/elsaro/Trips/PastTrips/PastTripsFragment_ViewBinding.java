/*
 * Attaches the fragment's five annotated layout views to its fields and later detaches them. The
 * constructor finds each view by id within the inflated fragment layout. unbind nulls the same
 * fields, so the fragment stops referring to those views.
 */
package com.elsaro.elsaro.Trips.PastTrips;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elsaro.elsaro.R;

public class PastTripsFragment_ViewBinding implements Unbinder {
  private PastTripsFragment target;

  @UiThread
  public PastTripsFragment_ViewBinding(PastTripsFragment target, View source) {
    this.target = target;

    // A missing view, or one of another type, makes the lookup throw with the field's name in the
    // message.
    target.mSwipeToRefresh = Utils.findRequiredViewAsType(source, R.id.swipeToRefresh_pastTripsFragment, "field 'mSwipeToRefresh'", SwipeRefreshLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.emptyView_pastTripsFragment, "field 'mEmptyView'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_pastTripsFragment, "field 'mRecyclerView'", RecyclerView.class);
    target.mPaginationProgressBar = Utils.findRequiredViewAsType(source, R.id.paginationProgressBar_pastTripsFragment, "field 'mPaginationProgressBar'", ProgressBar.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", CoordinatorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PastTripsFragment target = this.target;
    // Unbinding twice throws, because the first call has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeToRefresh = null;
    target.mEmptyView = null;
    target.mRecyclerView = null;
    target.mPaginationProgressBar = null;
    target.rootLayout = null;
  }
}
