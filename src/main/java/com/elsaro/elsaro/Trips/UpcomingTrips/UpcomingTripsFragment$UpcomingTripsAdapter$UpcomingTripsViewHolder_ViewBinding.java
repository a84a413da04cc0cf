/*
 * Looks up a trip row's card, date, pickup and destination views by id and stores them in the
 * holder's fields. On unbind it clears those fields so the holder stops referencing the row's
 * views.
 */
package com.elsaro.elsaro.Trips.UpcomingTrips;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elsaro.common.custom.element.ElsaroCardView;
import com.elsaro.elsaro.R;

public class UpcomingTripsFragment$UpcomingTripsAdapter$UpcomingTripsViewHolder_ViewBinding implements Unbinder {
  private UpcomingTripsFragment.UpcomingTripsAdapter.UpcomingTripsViewHolder target;

  @UiThread
  public UpcomingTripsFragment$UpcomingTripsAdapter$UpcomingTripsViewHolder_ViewBinding(UpcomingTripsFragment.UpcomingTripsAdapter.UpcomingTripsViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required. If an id is absent from the row layout or the view has another
    // type, construction throws an exception naming the field.
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.layout_item_upcoming_trips, "field 'itemLayout'", ElsaroCardView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date_item_upcoming_trips, "field 'date'", TextView.class);
    target.pickup = Utils.findRequiredViewAsType(source, R.id.pickup_item_upcoming_trips, "field 'pickup'", TextView.class);
    target.destination = Utils.findRequiredViewAsType(source, R.id.destination_item_upcoming_trips, "field 'destination'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpcomingTripsFragment.UpcomingTripsAdapter.UpcomingTripsViewHolder target = this.target;
    // A second unbind is refused, because target is nulled after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the holder's view fields are null until it is bound again.
    target.itemLayout = null;
    target.date = null;
    target.pickup = null;
    target.destination = null;
  }
}
