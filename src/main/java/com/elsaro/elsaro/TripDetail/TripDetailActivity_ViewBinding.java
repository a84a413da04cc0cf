/*
 * Binds TripDetailActivity's layout views to its fields with ButterKnife and wires six clickable
 * views to the activity methods callDriver, cancelTrip, makePayment, addFavorite, blockDriver and
 * reportItem. The constructor looks up each view by id under a root view, casts it and stores it
 * on the activity. Where a method is bound, it also attaches a debounced click listener and keeps
 * that view in its own field. unbind reverses this once: it nulls the activity's view fields and
 * removes the listeners, after which the instance cannot be used again.
 */
package com.elsaro.elsaro.TripDetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elsaro.elsaro.R;

public class TripDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks the binding as released,
   * which unbind checks.
   */
  private TripDetailActivity target;

  /**
   * Each of these view fields holds a view that was given a click listener, kept only so unbind
   * can remove that listener later.
   */
  private View view2131296702;

  private View view2131296411;

  private View view2131296697;

  private View view2131296553;

  private View view2131296324;

  private View view2131296392;

  @UiThread
  public TripDetailActivity_ViewBinding(TripDetailActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found; the content view must already be set, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous listeners can capture it, and each listener calls straight
   * back into the activity after binding.
   */
  @UiThread
  public TripDetailActivity_ViewBinding(final TripDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent under source, naming the field and method in
    // its message; the same view then serves as both the stored field and the click target.
    view = Utils.findRequiredView(source, R.id.phone_layout_trip_detail_activity, "field 'mPhoneLayout' and method 'callDriver'");
    // castView fails with the given description when the view is not a LinearLayout, instead of
    // leaving a bare ClassCastException.
    target.mPhoneLayout = Utils.castView(view, R.id.phone_layout_trip_detail_activity, "field 'mPhoneLayout'", LinearLayout.class);
    view2131296702 = view;
    // DebouncingOnClickListener drops extra clicks that arrive before it re-enables itself, so a
    // fast double tap triggers callDriver once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callDriver();
      }
    });
    // Views with no bound method are looked up and cast in one step with findRequiredViewAsType,
    // and no reference is kept here for unbind.
    target.mPhoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_number_trip_detail_activity, "field 'mPhoneNumber'", TextView.class);
    target.mActionsLayout = Utils.findRequiredViewAsType(source, R.id.actions_layout_trip_detail_activity, "field 'mActionsLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.cancel_trip_detail_activity, "field 'mCancelTripButton' and method 'cancelTrip'");
    target.mCancelTripButton = Utils.castView(view, R.id.cancel_trip_detail_activity, "field 'mCancelTripButton'", Button.class);
    view2131296411 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelTrip();
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_trip_detail_activity, "field 'mPayButton' and method 'makePayment'");
    target.mPayButton = Utils.castView(view, R.id.pay_trip_detail_activity, "field 'mPayButton'", Button.class);
    view2131296697 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.makePayment();
      }
    });
    // mCallDriverButton gets no listener here, unlike mPhoneLayout, which triggers callDriver.
    target.mCallDriverButton = Utils.findRequiredViewAsType(source, R.id.call_trip_detail_activity, "field 'mCallDriverButton'", Button.class);
    view = Utils.findRequiredView(source, R.id.favorite_button_trip_detail_activity, "field 'mAddFavoriteButton' and method 'addFavorite'");
    target.mAddFavoriteButton = Utils.castView(view, R.id.favorite_button_trip_detail_activity, "field 'mAddFavoriteButton'", Button.class);
    view2131296553 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addFavorite();
      }
    });
    view = Utils.findRequiredView(source, R.id.block_button_trip_detail_activity, "field 'mBlockDriverButton' and method 'blockDriver'");
    target.mBlockDriverButton = Utils.castView(view, R.id.block_button_trip_detail_activity, "field 'mBlockDriverButton'", Button.class);
    view2131296324 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.blockDriver();
      }
    });
    // The remaining fields are text and layout views that the activity fills itself; a missing id
    // or a wrong widget type in the layout makes the whole binding fail at that lookup.
    target.mTripIdTextView = Utils.findRequiredViewAsType(source, R.id.trip_id_trip_detail_activity, "field 'mTripIdTextView'", TextView.class);
    target.mPickupAddressTextView = Utils.findRequiredViewAsType(source, R.id.pickup_address_trip_detail_activity, "field 'mPickupAddressTextView'", TextView.class);
    target.mDestinationAddressTextView = Utils.findRequiredViewAsType(source, R.id.destination_address_trip_detail_activity, "field 'mDestinationAddressTextView'", TextView.class);
    target.mTripTimeTextView = Utils.findRequiredViewAsType(source, R.id.trip_time_trip_detail_activity, "field 'mTripTimeTextView'", TextView.class);
    target.mDriverNameTextView = Utils.findRequiredViewAsType(source, R.id.driver_name_trip_detail_activity, "field 'mDriverNameTextView'", TextView.class);
    target.mTripFareTextView = Utils.findRequiredViewAsType(source, R.id.trip_fare_trip_detail_activity, "field 'mTripFareTextView'", TextView.class);
    target.mTipTextView = Utils.findRequiredViewAsType(source, R.id.tip_trip_detail_activity, "field 'mTipTextView'", TextView.class);
    target.mTripStatusTextView = Utils.findRequiredViewAsType(source, R.id.trip_status_trip_detail_activity, "field 'mTripStatusTextView'", TextView.class);
    target.mTaxTextView = Utils.findRequiredViewAsType(source, R.id.tax_trip_detail_activity, "field 'mTaxTextView'", TextView.class);
    target.mDiscountTextView = Utils.findRequiredViewAsType(source, R.id.discount_trip_detail_activity, "field 'mDiscountTextView'", TextView.class);
    target.mTotalChargeTextView = Utils.findRequiredViewAsType(source, R.id.total_charge_trip_detail_activity, "field 'mTotalChargeTextView'", TextView.class);
    target.mTollFeeTextView = Utils.findRequiredViewAsType(source, R.id.toll_fee_trip_detail_activity, "field 'mTollFeeTextView'", TextView.class);
    target.mBlackCarFundTextView = Utils.findRequiredViewAsType(source, R.id.black_car_fund_trip_detail_activity, "field 'mBlackCarFundTextView'", TextView.class);
    target.mDistanceTextView = Utils.findRequiredViewAsType(source, R.id.trip_distance_trip_detail_activity, "field 'mDistanceTextView'", TextView.class);
    target.mDurationTextView = Utils.findRequiredViewAsType(source, R.id.trip_duration_trip_detail_activity, "field 'mDurationTextView'", TextView.class);
    target.mGasSurchargeTextView = Utils.findRequiredViewAsType(source, R.id.gas_surcharge_trip_detail_activity, "field 'mGasSurchargeTextView'", TextView.class);
    target.mFareLayout = Utils.findRequiredViewAsType(source, R.id.fare_layout_trip_detail_activity, "field 'mFareLayout'", LinearLayout.class);
    target.mGasSurchargeLayout = Utils.findRequiredViewAsType(source, R.id.gas_surcharge_layout_trip_detail_activity, "field 'mGasSurchargeLayout'", LinearLayout.class);
    target.mBlackCarFundLayout = Utils.findRequiredViewAsType(source, R.id.black_car_fund_layout_trip_detail_activity, "field 'mBlackCarFundLayout'", LinearLayout.class);
    target.mTollFeeLayout = Utils.findRequiredViewAsType(source, R.id.toll_fee_layout_trip_detail_activity, "field 'mTollFeeLayout'", LinearLayout.class);
    target.mTaxLayout = Utils.findRequiredViewAsType(source, R.id.tax_layout_trip_detail_activity, "field 'mTaxLayout'", LinearLayout.class);
    target.mDiscountLayout = Utils.findRequiredViewAsType(source, R.id.discount_layout_trip_detail_activity, "field 'mDiscountLayout'", LinearLayout.class);
    // SimpleDraweeView and CardView are not framework widgets, so the layout must declare these
    // ids with those classes for the casts to succeed.
    target.mDriverPic = Utils.findRequiredViewAsType(source, R.id.driver_image_trip_detail_activity, "field 'mDriverPic'", SimpleDraweeView.class);
    target.mDriverLayout = Utils.findRequiredViewAsType(source, R.id.driver_layout_trip_detail_activity, "field 'mDriverLayout'", CardView.class);
    target.mNoDriverLayout = Utils.findRequiredViewAsType(source, R.id.no_driver_layout_trip_detail_activity, "field 'mNoDriverLayout'", CardView.class);
    target.mSecondUserLayout = Utils.findRequiredViewAsType(source, R.id.second_user_layout_trip_detail_activity, "field 'mSecondUserLayout'", RelativeLayout.class);
    target.mSecondUserImage = Utils.findRequiredViewAsType(source, R.id.second_user_image_trip_detail_activity, "field 'mSecondUserImage'", SimpleDraweeView.class);
    target.mSecondUserName = Utils.findRequiredViewAsType(source, R.id.second_user_name_trip_detail_activity, "field 'mSecondUserName'", TextView.class);
    target.layoutStopFare = Utils.findRequiredViewAsType(source, R.id.stop_fare_layout_trip_detail_activity, "field 'layoutStopFare'", LinearLayout.class);
    target.tvStopFare = Utils.findRequiredViewAsType(source, R.id.stop_fare_trip_detail_activity, "field 'tvStopFare'", TextView.class);
    target.btnChangeDriver = Utils.findRequiredViewAsType(source, R.id.btn_change_driver_trip_detail, "field 'btnChangeDriver'", Button.class);
    target.btnRequestTripNow = Utils.findRequiredViewAsType(source, R.id.btn_request_now_trip_detail, "field 'btnRequestTripNow'", Button.class);
    // This view is bound only for its click and is not stored on the activity, so view2131296392
    // is the only reference used later to detach its listener.
    view = Utils.findRequiredView(source, R.id.button_report_item_trip_detail, "method 'reportItem'");
    view2131296392 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reportItem();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TripDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding counts as released, while the local copy is used for the resets
    // below.
    this.target = null;

    // Resets each activity field that the constructor assigned, so the activity holds no view
    // references after unbinding.
    target.mPhoneLayout = null;
    target.mPhoneNumber = null;
    target.mActionsLayout = null;
    target.mCancelTripButton = null;
    target.mPayButton = null;
    target.mCallDriverButton = null;
    target.mAddFavoriteButton = null;
    target.mBlockDriverButton = null;
    target.mTripIdTextView = null;
    target.mPickupAddressTextView = null;
    target.mDestinationAddressTextView = null;
    target.mTripTimeTextView = null;
    target.mDriverNameTextView = null;
    target.mTripFareTextView = null;
    target.mTipTextView = null;
    target.mTripStatusTextView = null;
    target.mTaxTextView = null;
    target.mDiscountTextView = null;
    target.mTotalChargeTextView = null;
    target.mTollFeeTextView = null;
    target.mBlackCarFundTextView = null;
    target.mDistanceTextView = null;
    target.mDurationTextView = null;
    target.mGasSurchargeTextView = null;
    target.mFareLayout = null;
    target.mGasSurchargeLayout = null;
    target.mBlackCarFundLayout = null;
    target.mTollFeeLayout = null;
    target.mTaxLayout = null;
    target.mDiscountLayout = null;
    target.mDriverPic = null;
    target.mDriverLayout = null;
    target.mNoDriverLayout = null;
    target.mSecondUserLayout = null;
    target.mSecondUserImage = null;
    target.mSecondUserName = null;
    target.layoutStopFare = null;
    target.tvStopFare = null;
    target.btnChangeDriver = null;
    target.btnRequestTripNow = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so these views
    // no longer call into it.
    view2131296702.setOnClickListener(null);
    view2131296702 = null;
    view2131296411.setOnClickListener(null);
    view2131296411 = null;
    view2131296697.setOnClickListener(null);
    view2131296697 = null;
    view2131296553.setOnClickListener(null);
    view2131296553 = null;
    view2131296324.setOnClickListener(null);
    view2131296324 = null;
    view2131296392.setOnClickListener(null);
    view2131296392 = null;
  }
}
