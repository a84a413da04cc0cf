/*
 * Finds the loader image and the reject button in the fragment's view. It routes button clicks to
 * onRequestReject and undoes all of this on unbind.
 */
package com.elsaro.elsaro.home.searchdriver;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mikhaellopez.circularfillableloaders.CircularFillableLoaders;
import com.elsaro.elsaro.R;

public class SearchDriverFragment_ViewBinding implements Unbinder {
  private SearchDriverFragment target;

  /**
   * Holds the button so unbind can remove its click listener.
   */
  private View view2131296374;

  @UiThread
  public SearchDriverFragment_ViewBinding(final SearchDriverFragment target, View source) {
    this.target = target;

    View view;
    target.mDriverImage = Utils.findRequiredViewAsType(source, R.id.driverImage_searchDriverFragment, "field 'mDriverImage'", CircularFillableLoaders.class);
    view = Utils.findRequiredView(source, R.id.btn_rejct_trip_request_search_driver_fragment, "field 'btnRejectRequest' and method 'onRequestReject'");
    target.btnRejectRequest = Utils.castView(view, R.id.btn_rejct_trip_request_search_driver_fragment, "field 'btnRejectRequest'", ImageButton.class);
    view2131296374 = view;
    // The debouncing listener drops extra clicks that arrive before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRequestReject();
      }
    });
  }

  /**
   * The target is cleared first, so a second call throws; the click listener is removed as well as
   * the fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    SearchDriverFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDriverImage = null;
    target.btnRejectRequest = null;

    view2131296374.setOnClickListener(null);
    view2131296374 = null;
  }
}
