/*
 * Wires a FlightCheckActivity to its layout. It looks up the carrier, number and date fields, the
 * date picker button, the status button and the result list by id, and assigns them to the
 * activity's fields. Both the date field and the picker button are hooked to the activity's
 * openCalender. The binder keeps the target and the two clickable views so that unbind can null
 * every field and detach both listeners, and unbind may run only once per binding.
 */
package com.elsaro.elsaro.FlightCheck;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elsaro.elsaro.R;

public class FlightCheckActivity_ViewBinding implements Unbinder {
  private FlightCheckActivity target;

  private View mFlightDateView;

  private View mSelectDateView;

  @UiThread
  public FlightCheckActivity_ViewBinding(FlightCheckActivity target) {
    // The window's decor view is the search root, so the activity's content view must already be
    // set or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FlightCheckActivity_ViewBinding(final FlightCheckActivity target, View source) {
    this.target = target;

    View view;
    target.mFlightCarrier = Utils.findRequiredViewAsType(source, R.id.flight_carrier_flightCheckActivity, "field 'mFlightCarrier'", EditText.class);
    target.mFlightNumber = Utils.findRequiredViewAsType(source, R.id.flight_number_flightCheckActivity, "field 'mFlightNumber'", EditText.class);
    // This view is also kept in mFlightDateView so that unbind can later detach its click
    // listener.
    view = Utils.findRequiredView(source, R.id.flight_date_flightCheckActivity, "field 'mFlightDate' and method 'openCalender'");
    target.mFlightDate = Utils.castView(view, R.id.flight_date_flightCheckActivity, "field 'mFlightDate'", EditText.class);
    mFlightDateView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap opens the calendar only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openCalender();
      }
    });
    // The picker button shares the date field's handler, so the calendar opens from either view.
    view = Utils.findRequiredView(source, R.id.select_flight_date_flightCheckActivity, "field 'mSelectDate' and method 'openCalender'");
    target.mSelectDate = Utils.castView(view, R.id.select_flight_date_flightCheckActivity, "field 'mSelectDate'", ImageButton.class);
    mSelectDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openCalender();
      }
    });
    target.mCheckStatus = Utils.findRequiredViewAsType(source, R.id.check_status_flightCheckActivity, "field 'mCheckStatus'", Button.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_flightCheckActivity, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlightCheckActivity target = this.target;
    // Clearing target first makes a second unbind fail here instead of touching fields that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlightCarrier = null;
    target.mFlightNumber = null;
    target.mFlightDate = null;
    target.mSelectDate = null;
    target.mCheckStatus = null;
    target.mRecyclerView = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // anonymous handlers that capture the activity.
    mFlightDateView.setOnClickListener(null);
    mFlightDateView = null;
    mSelectDateView.setOnClickListener(null);
    mSelectDateView = null;
  }
}
