/*
 * Connects one past-trip row holder to the widgets inside its inflated row layout and later
 * disconnects them. The constructor looks up six views by id inside the given row view and stores
 * them in the holder's fields. unbind reverses that by nulling the same fields, and can succeed
 * only once per binding.
 */
package com.elsaro.elsaro.Trips.PastTrips;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elsaro.common.custom.element.ElsaroCardView;
import com.elsaro.elsaro.R;

public class PastTripsFragment$PastTripsAdapter$PastTripsViewHolder_ViewBinding implements Unbinder {
  private PastTripsFragment.PastTripsAdapter.PastTripsViewHolder target;

  @UiThread
  public PastTripsFragment$PastTripsAdapter$PastTripsViewHolder_ViewBinding(PastTripsFragment.PastTripsAdapter.PastTripsViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: a view that is missing from the row layout, or that has a different
    // type, makes the call throw with the quoted field name in its message.
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.layout_item_past_trips, "field 'itemLayout'", ElsaroCardView.class);
    target.datetime = Utils.findRequiredViewAsType(source, R.id.date_item_past_trips, "field 'datetime'", TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount_item_past_trips, "field 'amount'", TextView.class);
    target.pickup = Utils.findRequiredViewAsType(source, R.id.pickup_item_past_trip, "field 'pickup'", TextView.class);
    target.destination = Utils.findRequiredViewAsType(source, R.id.destination_item_past_trips, "field 'destination'", TextView.class);
    target.tripStatus = Utils.findRequiredViewAsType(source, R.id.trip_indicator_item_past_trips, "field 'tripStatus'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PastTripsFragment.PastTripsAdapter.PastTripsViewHolder target = this.target;
    // A second unbind finds the target already cleared and throws instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemLayout = null;
    target.datetime = null;
    target.amount = null;
    target.pickup = null;
    target.destination = null;
    target.tripStatus = null;
  }
}
