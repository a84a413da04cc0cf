/*
 * Binds the views of a driver detail layout to the fields of a DriverDetailFragment and wires six
 * clickable views to fragment methods. The constructor looks up each view by id inside the source
 * view and assigns it to the matching fragment field. For each clickable view it installs a
 * debouncing listener that forwards the tap, and it keeps that view so the listener can be removed
 * later. unbind reverses all of this: it nulls every bound field, detaches each listener and drops
 * the kept views. It can run only once per binding.
 */
package com.elsaro.elsaro.home.driverdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elsaro.elsaro.R;

public class DriverDetailFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views; unbind sets this to null, which is how a second unbind call
   * is detected.
   */
  private DriverDetailFragment target;

  /**
   * Each view that gets a click listener is kept in one of these fields only so unbind can detach
   * that listener later.
   */
  private View view2131296725;

  private View view2131296647;

  private View view2131296767;

  private View view2131296405;

  private View view2131296412;

  private View view2131296438;

  /**
   * Must run on the UI thread. The source view must contain every id used here, because the
   * required lookups throw when an id is missing or the view has the wrong type, so the layout and
   * this class have to change together.
   */
  @UiThread
  public DriverDetailFragment_ViewBinding(final DriverDetailFragment target, View source) {
    this.target = target;

    // Scratch holder reused for each view that needs a click listener, whether or not it also
    // fills a field.
    View view;
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout_driverDetailFragment, "field 'mRootLayout'", FrameLayout.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout_driverDetailFragment, "field 'mContentLayout'", LinearLayout.class);
    target.mDriverImageLayout = Utils.findRequiredViewAsType(source, R.id.driverImageLayout_driverDetailFragment, "field 'mDriverImageLayout'", FrameLayout.class);
    // This view is both a field and a click target, so it is fetched untyped first, then cast for
    // the field and kept in view2131296725 for unbind.
    view = Utils.findRequiredView(source, R.id.profileImage_driverDetailFragment, "field 'mDriverImage' and method 'onDriverImageClick'");
    target.mDriverImage = Utils.castView(view, R.id.profileImage_driverDetailFragment, "field 'mDriverImage'", SimpleDraweeView.class);
    view2131296725 = view;
    // The listener captures the final constructor parameter, not this.target, so taps keep
    // reaching the fragment until unbind removes the listener; debouncing collapses rapid repeated
    // taps into a single onDriverImageClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDriverImageClick();
      }
    });
    target.mDriverName = Utils.findRequiredViewAsType(source, R.id.driver_name_driverDetailFragment, "field 'mDriverName'", TextView.class);
    target.mDriverRating = Utils.findRequiredViewAsType(source, R.id.driver_rating_driverDetailFragment, "field 'mDriverRating'", RatingBar.class);
    target.mVehicleName = Utils.findRequiredViewAsType(source, R.id.vehicle_name_driverDetailFragment, "field 'mVehicleName'", TextView.class);
    target.mPlateNumber = Utils.findRequiredViewAsType(source, R.id.plate_number_driverDetailFragment, "field 'mPlateNumber'", TextView.class);
    target.mDriverStatus = Utils.findRequiredViewAsType(source, R.id.driver_status_driverDetailFragment, "field 'mDriverStatus'", TextView.class);
    // The more-info control is cast to TextView, not Button, so the layout element must be a
    // TextView or a subclass of it.
    view = Utils.findRequiredView(source, R.id.more_info_driverDetailFragment, "field 'mMoreInfoButton' and method 'moreInfo'");
    target.mMoreInfoButton = Utils.castView(view, R.id.more_info_driverDetailFragment, "field 'mMoreInfoButton'", TextView.class);
    view2131296647 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moreInfo();
      }
    });
    target.mProgressBarLayout = Utils.findRequiredViewAsType(source, R.id.progress_bar_background_driverDetailFragment, "field 'mProgressBarLayout'", LinearLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar_driverDetailFragment, "field 'mProgressBar'", ProgressBar.class);
    // The retry control must be a Button; its taps call retry on the fragment.
    view = Utils.findRequiredView(source, R.id.retry_driverDetailFragment, "field 'mRetryButton' and method 'retry'");
    target.mRetryButton = Utils.castView(view, R.id.retry_driverDetailFragment, "field 'mRetryButton'", Button.class);
    view2131296767 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retry();
      }
    });
    target.mMoreInfoLayout = Utils.findRequiredViewAsType(source, R.id.more_info_layout_driverDetailFragment, "field 'mMoreInfoLayout'", FrameLayout.class);
    // These four text views belong to the more-info panel and use moreInfo ids, yet they are still
    // looked up in the same source view.
    target.mFHVLicenseNumber = Utils.findRequiredViewAsType(source, R.id.fhv_license_number_moreInfo, "field 'mFHVLicenseNumber'", TextView.class);
    target.mTLCLicenseNumber = Utils.findRequiredViewAsType(source, R.id.tlc_license_number_moreInfo, "field 'mTLCLicenseNumber'", TextView.class);
    target.mBaseName = Utils.findRequiredViewAsType(source, R.id.base_name_moreInfo, "field 'mBaseName'", TextView.class);
    target.mBaseNumber = Utils.findRequiredViewAsType(source, R.id.base_number_moreInfo, "field 'mBaseNumber'", TextView.class);
    // The call, cancel and close controls have no field; they are looked up only to attach
    // listeners and are kept only so unbind can detach them.
    view = Utils.findRequiredView(source, R.id.call_driver_driverDetailFragment, "method 'callDriver'");
    view2131296405 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callDriver();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_trip_driverDetailFragment, "method 'cancelTrip'");
    view2131296412 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelTrip();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_moreInfo, "method 'closeMoreInfo'");
    view2131296438 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeMoreInfo();
      }
    });
  }

  /**
   * Clearing this.target first makes a second call fail with IllegalStateException instead of
   * silently repeating the work; overriding methods must call super, as CallSuper requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    DriverDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to views that belong to this layout.
    target.mRootLayout = null;
    target.mContentLayout = null;
    target.mDriverImageLayout = null;
    target.mDriverImage = null;
    target.mDriverName = null;
    target.mDriverRating = null;
    target.mVehicleName = null;
    target.mPlateNumber = null;
    target.mDriverStatus = null;
    target.mMoreInfoButton = null;
    target.mProgressBarLayout = null;
    target.mProgressBar = null;
    target.mRetryButton = null;
    target.mMoreInfoLayout = null;
    target.mFHVLicenseNumber = null;
    target.mTLCLicenseNumber = null;
    target.mBaseName = null;
    target.mBaseNumber = null;

    // Removing each listener breaks the path from the view back to the fragment through the
    // anonymous listener; the constructor sets all six kept views, so none is null here on the
    // first unbind.
    view2131296725.setOnClickListener(null);
    view2131296725 = null;
    view2131296647.setOnClickListener(null);
    view2131296647 = null;
    view2131296767.setOnClickListener(null);
    view2131296767 = null;
    view2131296405.setOnClickListener(null);
    view2131296405 = null;
    view2131296412.setOnClickListener(null);
    view2131296412 = null;
    view2131296438.setOnClickListener(null);
    view2131296438 = null;
  }
}
