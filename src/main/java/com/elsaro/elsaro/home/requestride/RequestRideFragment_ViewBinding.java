/*
 * Binds the request-ride screen's layout to a RequestRideFragment. Each required view is looked up
 * by id and stored on the fragment, and six clickable views get listeners that forward to the
 * fragment's handlers. Those six views are kept in this object's fields so unbind can detach their
 * listeners. unbind nulls the fragment's view fields and the listeners, and a second call throws.
 */
package com.elsaro.elsaro.home.requestride;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elsaro.elsaro.R;

public class RequestRideFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private RequestRideFragment target;

  /**
   * These views are kept only so their listeners can be removed in unbind. Both card views are
   * routed to selectPaymentMethod.
   */
  private View cardImageView;
  private View cardNumberView;
  private View addPersonView;
  private View requestRideButtonView;
  private View errorActionView;
  private View promotionView;

  @UiThread
  public RequestRideFragment_ViewBinding(final RequestRideFragment target, View source) {
    this.target = target;

    target.mSelectVehicleTitle = Utils.findRequiredViewAsType(source, R.id.select_vehicle_title_requestRideFragment, "field 'mSelectVehicleTitle'", TextView.class);
    // The base type list and the offer price input are bound on this screen but not on the
    // book-later one.
    target.mBaseTypeRecyclerView = Utils.findRequiredViewAsType(source, R.id.base_type_recyclerView_requestRideFragment, "field 'mBaseTypeRecyclerView'", RecyclerView.class);
    target.mVehicleTypeRecyclerView = Utils.findRequiredViewAsType(source, R.id.vehicle_type_recyclerView_requestRideFragment, "field 'mVehicleTypeRecyclerView'", RecyclerView.class);
    target.mPaymentLayout = Utils.findRequiredViewAsType(source, R.id.payment_layout_requestRideFragment, "field 'mPaymentLayout'", LinearLayout.class);
    // The card ids use the rideRequestFragment spelling while most other ids use
    // requestRideFragment. Each must match the layout exactly as written.
    View view = Utils.findRequiredView(source, R.id.card_image_rideRequestFragment, "field 'mCardImage' and method 'selectPaymentMethod'");
    target.mCardImage = Utils.castView(view, R.id.card_image_rideRequestFragment, "field 'mCardImage'", SimpleDraweeView.class);
    cardImageView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks on these views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectPaymentMethod();
      }
    });
    view = Utils.findRequiredView(source, R.id.card_number_rideRequestFragment, "field 'mCardNumber' and method 'selectPaymentMethod'");
    target.mCardNumber = Utils.castView(view, R.id.card_number_rideRequestFragment, "field 'mCardNumber'", TextView.class);
    cardNumberView = view;
    // This is the same handler as the card image, so either card view opens payment selection.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectPaymentMethod();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_person_rideRequestFragment, "field 'mAddPerson' and method 'addPerson'");
    target.mAddPerson = Utils.castView(view, R.id.add_person_rideRequestFragment, "field 'mAddPerson'", TextView.class);
    addPersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addPerson();
      }
    });
    // request_ride_button has no screen suffix, so the layout must use that exact id.
    view = Utils.findRequiredView(source, R.id.request_ride_button, "field 'mRequestRide' and method 'requestRide'");
    target.mRequestRide = Utils.castView(view, R.id.request_ride_button, "field 'mRequestRide'", Button.class);
    requestRideButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.requestRide();
      }
    });
    // The progress and error views get no listener, so no field keeps them here.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar_requestRideFragment, "field 'mProgressBar'", FrameLayout.class);
    target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout_requestRideFragment, "field 'mErrorLayout'", LinearLayout.class);
    target.mError = Utils.findRequiredViewAsType(source, R.id.error_requestRideFragment, "field 'mError'", TextView.class);
    view = Utils.findRequiredView(source, R.id.error_action_requestRideFragment, "field 'mErrorAction' and method 'onErrorActionClicked'");
    target.mErrorAction = Utils.castView(view, R.id.error_action_requestRideFragment, "field 'mErrorAction'", TextView.class);
    errorActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onErrorActionClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_promotion_rideRequestFragment, "field 'mAddPromotion' and method 'selectPromotion'");
    target.mAddPromotion = Utils.castView(view, R.id.add_promotion_rideRequestFragment, "field 'mAddPromotion'", TextView.class);
    promotionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectPromotion();
      }
    });
    // The offer price input has no listener. It is still cleared in unbind like the other fields.
    target.mOfferPrice = Utils.findRequiredViewAsType(source, R.id.offer_price_requestRideFragment, "field 'mOfferPrice'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RequestRideFragment target = this.target;
    // This check comes before clearing, so a second call fails here instead of calling
    // setOnClickListener on view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSelectVehicleTitle = null;
    target.mBaseTypeRecyclerView = null;
    target.mVehicleTypeRecyclerView = null;
    target.mPaymentLayout = null;
    target.mCardImage = null;
    target.mCardNumber = null;
    target.mAddPerson = null;
    target.mRequestRide = null;
    target.mProgressBar = null;
    target.mErrorLayout = null;
    target.mError = null;
    target.mErrorAction = null;
    target.mAddPromotion = null;
    target.mOfferPrice = null;

    // Removing the listeners means the views no longer reference the anonymous classes that hold
    // the fragment.
    cardImageView.setOnClickListener(null);
    cardImageView = null;
    cardNumberView.setOnClickListener(null);
    cardNumberView = null;
    addPersonView.setOnClickListener(null);
    addPersonView = null;
    requestRideButtonView.setOnClickListener(null);
    requestRideButtonView = null;
    errorActionView.setOnClickListener(null);
    errorActionView = null;
    promotionView.setOnClickListener(null);
    promotionView = null;
  }
}
