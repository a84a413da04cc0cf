/*
 * Binds a TrackingRequestDialog's title and message TextViews and connects its accept and reject
 * buttons to the dialog's onAcceptClicked and onRejectClicked. The one-argument constructor
 * searches the dialog window's decor view; the two-argument one does the lookups. unbind reverses
 * every step and may run only once per binding.
 */
package com.elsaro.elsaro.Dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elsaro.elsaro.R;

public class TrackingRequestDialog_ViewBinding implements Unbinder {
  private TrackingRequestDialog target;

  /**
   * Kept only so unbind can detach the accept listener.
   */
  private View acceptButtonView;

  /**
   * Kept only so unbind can detach the reject listener.
   */
  private View rejectButtonView;

  @UiThread
  public TrackingRequestDialog_ViewBinding(TrackingRequestDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrackingRequestDialog_ViewBinding(final TrackingRequestDialog target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_tracking_request_dialog, "field 'mTitle'", TextView.class);
    target.mMessage = Utils.findRequiredViewAsType(source, R.id.message_tracking_request_dialog, "field 'mMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.accept_button_tracking_request_dialog, "method 'onAcceptClicked'");
    acceptButtonView = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a double tap does not run
    // onAcceptClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAcceptClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.reject_button_tracking_request_dialog, "method 'onRejectClicked'");
    rejectButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRejectClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TrackingRequestDialog target = this.target;
    // Reading and clearing target first makes a second unbind call fail with IllegalStateException
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mMessage = null;

    acceptButtonView.setOnClickListener(null);
    acceptButtonView = null;
    rejectButtonView.setOnClickListener(null);
    rejectButtonView = null;
  }
}
