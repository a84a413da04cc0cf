/*
 * Connects TripFeedbackActivity's fields and handlers to its layout. The constructor finds each
 * view by id under the given root, casts it to the field's type and stores it in the activity. It
 * attaches listeners that call updateButtons, enableField, submitFeedback and close. The views
 * carrying listeners are also kept here, so unbind can detach them after it nulls the activity
 * fields; unbind may be called only once.
 */
package com.elsaro.elsaro.TripFeedback;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elsaro.elsaro.R;

public class TripFeedbackActivity_ViewBinding implements Unbinder {
    private TripFeedbackActivity target;

    @UiThread
    public TripFeedbackActivity_ViewBinding(TripFeedbackActivity target) {
        // With only the activity given, lookups start at its window's decor view, so
        // setContentView must already have run, as onCreate does before ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TripFeedbackActivity_ViewBinding(final TripFeedbackActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException, naming the description string, when
        // the id is missing or the view has another type, so a layout change breaks at bind time
        // rather than on first use.
        target.mTotalAmount = Utils.findRequiredViewAsType(source, R.id.total_amount_trip_feedback, "field 'mTotalAmount'", TextView.class);
        target.mTripFare = Utils.findRequiredViewAsType(source, R.id.trip_fare_trip_feedback, "field 'mTripFare'", TextView.class);
        target.mDiscount = Utils.findRequiredViewAsType(source, R.id.trip_discount_trip_feedback, "field 'mDiscount'", TextView.class);
        target.mBlackCarFund = Utils.findRequiredViewAsType(source, R.id.black_car_fund_trip_feedback, "field 'mBlackCarFund'", TextView.class);
        target.mTax = Utils.findRequiredViewAsType(source, R.id.trip_tax_trip_feedback, "field 'mTax'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tip_10_trip_feedback, "field 'mTip10' and method 'updateButtons'");
        target.mTip10 = Utils.castView(view, R.id.tip_10_trip_feedback, "field 'mTip10'", RadioButton.class);
        tip10View = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.updateButtons();
            }
        });
        view = Utils.findRequiredView(source, R.id.tip_20_trip_feedback, "field 'mTip20' and method 'updateButtons'");
        target.mTip20 = Utils.castView(view, R.id.tip_20_trip_feedback, "field 'mTip20'", RadioButton.class);
        tip20View = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.updateButtons();
            }
        });
        view = Utils.findRequiredView(source, R.id.tip_30_trip_feedback, "field 'mTip30' and method 'updateButtons'");
        target.mTip30 = Utils.castView(view, R.id.tip_30_trip_feedback, "field 'mTip30'", RadioButton.class);
        tip30View = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.updateButtons();
            }
        });
        view = Utils.findRequiredView(source, R.id.tip_edittext_trip_feedback, "field 'mTipManual' and method 'enableField'");
        target.mTipManual = Utils.castView(view, R.id.tip_edittext_trip_feedback, "field 'mTipManual'", EditText.class);
        tipManualView = view;
        // DebouncingOnClickListener drops a click that arrives before its posted re-enable step
        // has run on the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.enableField();
            }
        });
        target.mDriverRateString = Utils.findRequiredViewAsType(source, R.id.driver_rate_lbl_trip_feedback, "field 'mDriverRateString'", TextView.class);
        target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.rating_trip_feedback, "field 'mRatingBar'", RatingBar.class);
        target.mReviewBox = Utils.findRequiredViewAsType(source, R.id.review_edittext_trip_feedback, "field 'mReviewBox'", EditText.class);
        view = Utils.findRequiredView(source, R.id.submit_trip_feedback, "field 'mSubmit' and method 'submitFeedback'");
        target.mSubmit = Utils.castView(view, R.id.submit_trip_feedback, "field 'mSubmit'", Button.class);
        submitView = view;
        // Because of the debounce, a quick double tap calls submitFeedback once, though a tap
        // after the next main-thread pass still goes through.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submitFeedback();
            }
        });
        target.mFareSummeryLayout = Utils.findRequiredViewAsType(source, R.id.fare_summery_layout_trip_feedback, "field 'mFareSummeryLayout'", TableLayout.class);
        target.mTipLayout = Utils.findRequiredViewAsType(source, R.id.tip_layout_trip_feedback, "field 'mTipLayout'", LinearLayout.class);
        target.mDriverImage = Utils.findRequiredViewAsType(source, R.id.driver_image_trip_feedback, "field 'mDriverImage'", SimpleDraweeView.class);
        // The close button has no field in the activity; only its view is kept here so unbind can
        // remove the listener.
        view = Utils.findRequiredView(source, R.id.close_trip_feedback, "method 'close'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.close();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying to a local lets this.target be cleared first, so a second call hits the null
        // check and throws.
        TripFeedbackActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTotalAmount = null;
        target.mTripFare = null;
        target.mDiscount = null;
        target.mBlackCarFund = null;
        target.mTax = null;
        target.mTip10 = null;
        target.mTip20 = null;
        target.mTip30 = null;
        target.mTipManual = null;
        target.mDriverRateString = null;
        target.mRatingBar = null;
        target.mReviewBox = null;
        target.mSubmit = null;
        target.mFareSummeryLayout = null;
        target.mTipLayout = null;
        target.mDriverImage = null;

        ((CompoundButton) tip10View).setOnCheckedChangeListener(null);
        tip10View = null;
        ((CompoundButton) tip20View).setOnCheckedChangeListener(null);
        tip20View = null;
        ((CompoundButton) tip30View).setOnCheckedChangeListener(null);
        tip30View = null;
        tipManualView.setOnClickListener(null);
        tipManualView = null;
        submitView.setOnClickListener(null);
        submitView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }

    private View tip10View;
    private View tip20View;
    private View tip30View;
    private View tipManualView;
    private View submitView;
    private View closeView;
}
