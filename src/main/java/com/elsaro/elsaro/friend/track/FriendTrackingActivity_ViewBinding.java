/*
 * Binds FriendTrackingActivity's views: it looks up the toolbar and the two map-type buttons in
 * the given root view, stores the toolbar in the activity, and routes each button's clicks through
 * a DebouncingOnClickListener to setMapToNormal or setMapToSatelite. unbind reverses this and may
 * run only once.
 */
package com.elsaro.elsaro.friend.track;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elsaro.elsaro.R;

public class FriendTrackingActivity_ViewBinding implements Unbinder {
  private FriendTrackingActivity target;

  private View view2131296390;

  private View view2131296391;

  @UiThread
  public FriendTrackingActivity_ViewBinding(FriendTrackingActivity target) {
    // The one-argument form binds against the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendTrackingActivity_ViewBinding(final FriendTrackingActivity target, View source) {
    this.target = target;

    View view;
    // The quoted descriptions name the member that needs each view, for use in the error raised
    // when that view is missing from source.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.button_map_type_normal_friend_tracking, "method 'setMapToNormal'");
    // The button is kept in a field so unbind can detach its listener later.
    view2131296390 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setMapToNormal();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_map_type_satelite_friend_tracking, "method 'setMapToSatelite'");
    view2131296391 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setMapToSatelite();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendTrackingActivity target = this.target;
    // A second unbind call throws here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;

    // Removing the listeners keeps clicks after unbinding from calling into the released activity.
    view2131296390.setOnClickListener(null);
    view2131296390 = null;
    view2131296391.setOnClickListener(null);
    view2131296391 = null;
  }
}
