/*
 * Connects the activity's four view fields to views found by id and clears them again on unbind.
 * The one-argument constructor searches the window's decor view. Each lookup requires the view to
 * exist and to have the given type.
 */
package com.elsaro.elsaro.TripDetail.changedriver;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elsaro.common.custom.element.ElsaroTextView;
import com.elsaro.elsaro.R;

public class ChangeDriverActivity_ViewBinding implements Unbinder {
  private ChangeDriverActivity target;

  @UiThread
  public ChangeDriverActivity_ViewBinding(ChangeDriverActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeDriverActivity_ViewBinding(ChangeDriverActivity target, View source) {
    this.target = target;

    target.srlChangeDriver = Utils.findRequiredViewAsType(source, R.id.srl_change_driver, "field 'srlChangeDriver'", SwipeRefreshLayout.class);
    target.rvChangeDriver = Utils.findRequiredViewAsType(source, R.id.rv_change_driver, "field 'rvChangeDriver'", RecyclerView.class);
    target.layoutNoList = Utils.findRequiredViewAsType(source, R.id.layout_no_list_change_driver, "field 'layoutNoList'", RelativeLayout.class);
    target.tvNoListMsg = Utils.findRequiredViewAsType(source, R.id.tv_no_list_msg_change_driver, "field 'tvNoListMsg'", ElsaroTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeDriverActivity target = this.target;
    // The target is cleared on the first unbind, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the view references the activity holds.
    target.srlChangeDriver = null;
    target.rvChangeDriver = null;
    target.layoutNoList = null;
    target.tvNoListMsg = null;
  }
}
