/*
 * Binds the book-later screen's layout to a BookLaterFragment. The constructor looks up each
 * required view by id, stores it in the fragment's fields, and attaches click listeners that
 * forward to the fragment's handlers. Seven clickable views are also kept in this object's own
 * fields so that unbind can later detach their listeners. unbind clears every view field on the
 * fragment and every listener, and it can succeed only once.
 */
package com.elsaro.elsaro.home.prebook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elsaro.elsaro.R;

public class BookLaterFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind sets it to null, which is how a repeated unbind
   * is detected.
   */
  private BookLaterFragment target;

  /**
   * These views are kept only so unbind can remove the listeners set in the constructor. The card
   * image and card number views both open payment method selection.
   */
  private View cardImageView;
  private View cardNumberView;
  private View requestRideButtonView;
  private View errorActionView;
  private View promotionView;
  private View pickupTimeView;
  private View addPersonView;

  @UiThread
  public BookLaterFragment_ViewBinding(final BookLaterFragment target, View source) {
    this.target = target;

    target.mSelectVehicleTitle = Utils.findRequiredViewAsType(source, R.id.select_vehicle_title_book_later_fragment, "field 'mSelectVehicleTitle'", TextView.class);
    target.mVehicleTypeRecyclerView = Utils.findRequiredViewAsType(source, R.id.vehicle_type_recyclerView_book_later_fragment, "field 'mVehicleTypeRecyclerView'", RecyclerView.class);
    target.mPaymentLayout = Utils.findRequiredViewAsType(source, R.id.payment_layout_book_later_fragment, "field 'mPaymentLayout'", LinearLayout.class);
    // findRequiredView and castView are used here instead of findRequiredViewAsType because the
    // untyped view is also needed for the listener and the kept field.
    View view = Utils.findRequiredView(source, R.id.card_image_book_later_fragment, "field 'mCardImage' and method 'selectPaymentMethod'");
    target.mCardImage = Utils.castView(view, R.id.card_image_book_later_fragment, "field 'mCardImage'", SimpleDraweeView.class);
    cardImageView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap reaches
    // selectPaymentMethod once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectPaymentMethod();
      }
    });
    view = Utils.findRequiredView(source, R.id.card_number_book_later_fragment, "field 'mCardNumber' and method 'selectPaymentMethod'");
    target.mCardNumber = Utils.castView(view, R.id.card_number_book_later_fragment, "field 'mCardNumber'", TextView.class);
    cardNumberView = view;
    // This is the same handler as the card image, so tapping either the image or the number opens
    // payment selection.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectPaymentMethod();
      }
    });
    // The reserve button's id differs from the field name mRequestRide. Its click goes to
    // reserveRide.
    view = Utils.findRequiredView(source, R.id.reserve_ride_button_book_later_fragment, "field 'mRequestRide' and method 'reserveRide'");
    target.mRequestRide = Utils.castView(view, R.id.reserve_ride_button_book_later_fragment, "field 'mRequestRide'", Button.class);
    requestRideButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reserveRide();
      }
    });
    // The progress and error views get no listener, so they need no kept field.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar_book_later_fragment, "field 'mProgressBar'", FrameLayout.class);
    target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout_book_later_fragment, "field 'mErrorLayout'", LinearLayout.class);
    target.mError = Utils.findRequiredViewAsType(source, R.id.error_book_later_fragment, "field 'mError'", TextView.class);
    view = Utils.findRequiredView(source, R.id.error_action_book_later_fragment, "field 'mErrorAction' and method 'onErrorActionClicked'");
    target.mErrorAction = Utils.castView(view, R.id.error_action_book_later_fragment, "field 'mErrorAction'", TextView.class);
    errorActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onErrorActionClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_promotion_book_later_fragment, "field 'mAddPromotion' and method 'selectPromotion'");
    target.mAddPromotion = Utils.castView(view, R.id.add_promotion_book_later_fragment, "field 'mAddPromotion'", TextView.class);
    promotionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectPromotion();
      }
    });
    view = Utils.findRequiredView(source, R.id.pickup_time_book_later_fragment, "field 'mPickupTime' and method 'selectDateTime'");
    target.mPickupTime = Utils.castView(view, R.id.pickup_time_book_later_fragment, "field 'mPickupTime'", TextView.class);
    pickupTimeView = view;
    // A tap on the pickup time text opens date and time selection. The icon bound below gets no
    // listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectDateTime();
      }
    });
    target.mPickupTimeIcon = Utils.findRequiredViewAsType(source, R.id.pickup_time_icon_book_later_fragment, "field 'mPickupTimeIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.add_person_book_later_fragment, "field 'mAddPerson' and method 'addPerson'");
    target.mAddPerson = Utils.castView(view, R.id.add_person_book_later_fragment, "field 'mAddPerson'", TextView.class);
    addPersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addPerson();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is taken so the field can be cleared before the fragment's fields are nulled.
    BookLaterFragment target = this.target;
    // This check comes before anything is cleared, so a second call fails here instead of calling
    // setOnClickListener on view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSelectVehicleTitle = null;
    target.mVehicleTypeRecyclerView = null;
    target.mPaymentLayout = null;
    target.mCardImage = null;
    target.mCardNumber = null;
    target.mRequestRide = null;
    target.mProgressBar = null;
    target.mErrorLayout = null;
    target.mError = null;
    target.mErrorAction = null;
    target.mAddPromotion = null;
    target.mPickupTime = null;
    target.mPickupTimeIcon = null;
    target.mAddPerson = null;

    // Removing the listeners means the views no longer reference the anonymous classes that hold
    // the fragment.
    cardImageView.setOnClickListener(null);
    cardImageView = null;
    cardNumberView.setOnClickListener(null);
    cardNumberView = null;
    requestRideButtonView.setOnClickListener(null);
    requestRideButtonView = null;
    errorActionView.setOnClickListener(null);
    errorActionView = null;
    promotionView.setOnClickListener(null);
    promotionView = null;
    pickupTimeView.setOnClickListener(null);
    pickupTimeView = null;
    addPersonView.setOnClickListener(null);
    addPersonView = null;
  }
}
