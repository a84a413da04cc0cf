/*
 * Connects ReferredDriverDialog's bound fields and click handlers to views in its layout. The
 * constructor looks up each view by id, stores it in the dialog's field and attaches the
 * listeners. Cancel and OK both call dismissDialog, and favorite calls addFavorite. unbind clears
 * every field and listener and drops the dialog reference. Each view is looked up once, so a
 * button's field and its click handler refer to the same view. The one-argument constructor
 * searches the dialog window's decor view, so the dialog's content must be set before binding.
 */
package com.elsaro.elsaro.FavoriteDrivers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elsaro.elsaro.R;

public class ReferredDriverDialog_ViewBinding implements Unbinder {
  private ReferredDriverDialog target;

  /**
   * The three clickable views are kept so that unbind can detach their listeners: cancel, favorite
   * and OK, in that order.
   */
  private View view2131296410;

  private View view2131296556;

  private View view2131296484;

  @UiThread
  public ReferredDriverDialog_ViewBinding(ReferredDriverDialog target) {
    // The decor view holds the whole window content, so every id in the dialog layout can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReferredDriverDialog_ViewBinding(final ReferredDriverDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted description when the id is not found or the view has the
    // wrong type.
    target.mProfileImage = Utils.findRequiredViewAsType(source, R.id.profile_image_referred_driver, "field 'mProfileImage'", SimpleDraweeView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name_referred_driver, "field 'mName'", TextView.class);
    target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar_referred_driver, "field 'mRatingBar'", RatingBar.class);
    target.mVehiclePhoto = Utils.findRequiredViewAsType(source, R.id.vehicle_photo_referred_driver, "field 'mVehiclePhoto'", SimpleDraweeView.class);
    target.mVehicleName = Utils.findRequiredViewAsType(source, R.id.vehicle_name_referred_driver, "field 'mVehicleName'", TextView.class);
    target.mBaseName = Utils.findRequiredViewAsType(source, R.id.base_name_referred_driver, "field 'mBaseName'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_reffered_driver, "field 'mTitle'", TextView.class);
    // One lookup serves both the field and the click handler; castView then checks that the view
    // is a Button before it is stored.
    view = Utils.findRequiredView(source, R.id.cancel_referred_driver, "field 'mCancelButton' and method 'dismissDialog'");
    target.mCancelButton = Utils.castView(view, R.id.cancel_referred_driver, "field 'mCancelButton'", Button.class);
    view2131296410 = view;
    // The debouncing listener ignores a second click that arrives right after one is handled, so
    // dismiss runs only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismissDialog();
      }
    });
    // The favorite click starts a network request, so debouncing also keeps a double tap from
    // sending it twice.
    view = Utils.findRequiredView(source, R.id.favorite_referred_driver, "field 'mFavoriteButtton' and method 'addFavorite'");
    target.mFavoriteButtton = Utils.castView(view, R.id.favorite_referred_driver, "field 'mFavoriteButtton'", Button.class);
    view2131296556 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addFavorite();
      }
    });
    target.mDirectSuccess = Utils.findRequiredViewAsType(source, R.id.direct_success_referred_driver, "field 'mDirectSuccess'", TextView.class);
    // The OK button calls the same dismissDialog as cancel, as declared in the dialog's @OnClick
    // list.
    view = Utils.findRequiredView(source, R.id.direct_ok_referred_driver, "field 'mDirectOk' and method 'dismissDialog'");
    target.mDirectOk = Utils.castView(view, R.id.direct_ok_referred_driver, "field 'mDirectOk'", Button.class);
    view2131296484 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismissDialog();
      }
    });
    target.mActionLayout = Utils.findRequiredViewAsType(source, R.id.action_layout_referred_dialog, "field 'mActionLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReferredDriverDialog target = this.target;
    // A second unbind throws instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields means the dialog no longer holds these views once it is unbound.
    target.mProfileImage = null;
    target.mName = null;
    target.mRatingBar = null;
    target.mVehiclePhoto = null;
    target.mVehicleName = null;
    target.mBaseName = null;
    target.mTitle = null;
    target.mCancelButton = null;
    target.mFavoriteButtton = null;
    target.mDirectSuccess = null;
    target.mDirectOk = null;
    target.mActionLayout = null;

    // Removing the listeners drops their references to the dialog, so clicks after unbind call
    // nothing.
    view2131296410.setOnClickListener(null);
    view2131296410 = null;
    view2131296556.setOnClickListener(null);
    view2131296556 = null;
    view2131296484.setOnClickListener(null);
    view2131296484 = null;
  }
}
