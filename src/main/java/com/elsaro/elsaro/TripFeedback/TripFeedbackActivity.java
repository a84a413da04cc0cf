/*
 * Shows the post-trip screen where the rider reviews the fare, picks or types a tip, rates the
 * driver and submits. onCreate binds the views, injects Retrofit, then passes the trip id stored
 * under "current_trip_id" to TripFeedbackPresenter. The presenter fetches the trip and calls back
 * through the View methods here to toggle the dialog, hide sections and fill the summary. The
 * preset radio buttons and the tip field share one state: a preset writes its amount into the
 * field, so submitFeedback reads only the field.
 */
package com.elsaro.elsaro.TripFeedback;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elsaro.elsaro.BaseActivity;
import com.elsaro.elsaro.ElsaroApplication;
import com.elsaro.elsaro.R;
import com.elsaro.elsaro.REST.Model.Driver;
import com.elsaro.elsaro.REST.Model.Trip;
import com.elsaro.elsaro.REST.Model.TripFeedbackModel;
import com.elsaro.elsaro.TransparentProgressDialog;
import com.elsaro.elsaro.Utils.CommonUtils;
import com.elsaro.elsaro.Utils.PrefUtil;
import com.elsaro.elsaro.Utils.SingleToast;
import com.elsaro.elsaro.home.MainActivity;

import javax.inject.Inject;

import retrofit2.Retrofit;

public class TripFeedbackActivity extends BaseActivity implements TripFeedbackContract.View {

    public static String ARG_TRIP_ID = "trip_id";
    @Inject
    Retrofit mRetrofit;
    @BindView(R.id.total_amount_trip_feedback)
    TextView mTotalAmount;
    @BindView(R.id.trip_fare_trip_feedback)
    TextView mTripFare;
    @BindView(R.id.trip_discount_trip_feedback)
    TextView mDiscount;
    @BindView(R.id.black_car_fund_trip_feedback)
    TextView mBlackCarFund;
    @BindView(R.id.trip_tax_trip_feedback)
    TextView mTax;
    @BindView(R.id.tip_10_trip_feedback)
    RadioButton mTip10;
    @BindView(R.id.tip_20_trip_feedback)
    RadioButton mTip20;
    @BindView(R.id.tip_30_trip_feedback)
    RadioButton mTip30;
    @BindView(R.id.tip_edittext_trip_feedback)
    EditText mTipManual;
    @BindView(R.id.driver_rate_lbl_trip_feedback)
    TextView mDriverRateString;
    @BindView(R.id.rating_trip_feedback)
    RatingBar mRatingBar;
    @BindView(R.id.review_edittext_trip_feedback)
    EditText mReviewBox;
    @BindView(R.id.submit_trip_feedback)
    Button mSubmit;
    @BindView(R.id.fare_summery_layout_trip_feedback)
    TableLayout mFareSummeryLayout;
    @BindView(R.id.tip_layout_trip_feedback)
    LinearLayout mTipLayout;
    @BindView(R.id.driver_image_trip_feedback)
    SimpleDraweeView mDriverImage;
    /**
     * Base for the preset tips, copied from the trip's total_amount in showTripSummery; it stays 0
     * until that callback arrives, so a preset picked earlier gives 0.
     */
    private float mTotalAmountValue = 0.0f;
    private double mTipValue = 0.0;
    Typeface pro;
    private TripFeedbackPresenter mPresenter;
    TransparentProgressDialog mProgressDialog;
    private SharedPreferences mSharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_feedback);
        setTitle(getResources().getString(R.string.trip_feedback_title));

        ElsaroApplication.init(this);

        // Views are bound before the presenter starts because its callbacks touch them. Injection
        // must also come first, since the presenter constructor takes mRetrofit as it stands at
        // that moment.
        ButterKnife.bind(this);
        ((ElsaroApplication) getApplicationContext()).getNetworkComponent().inject(this);

        mProgressDialog = new TransparentProgressDialog(this, R.drawable.spinner, "");
        mPresenter = new TripFeedbackPresenter(this, mRetrofit, mSharedPreferences);

        // Caps the bar at five stars, so getRating at submit gives a value from 0 to 5.
        mRatingBar.setNumStars(5);

        mPresenter.configureLayouts(PrefUtil.getInt("current_trip_id"));

        // Starts the field unselected; enableField selects it when tapped and updateButtons
        // unselects it when a preset is chosen.
        mTipManual.setSelected(false);

    }

    @Override
    public void showProgressBar() {
        mProgressDialog.show();
    }

    @Override
    public void hideProgressBar() {
        mProgressDialog.dismiss();
    }

    @Override
    public void hideTipLayout() {
        mTipLayout.setVisibility(android.view.View.GONE);
    }

    @Override
    public void hideFarelayout() {
        mFareSummeryLayout.setVisibility(android.view.View.GONE);
    }

    @Override
    public void showGeneralWebServiceError() {
        SingleToast.show(getString(R.string.toast_exception));
    }

    /**
     * Presets are based on total_amount, while the total label shows user_total_amount. Each
     * amount is appended to "$" by plain string conversion; the discount gets a "- $" prefix.
     */
    @Override
    public void showTripSummery(Trip trip, Driver driver) {

        mTotalAmountValue = trip.getTotal_amount();
        mDriverImage.setImageURI(driver.getProfile_photo_url());
        mTotalAmount.setText("$" + trip.getUser_total_amount());
        mTripFare.setText("$" + trip.getTrip_fare());
        mDiscount.setText("- $" + trip.getPromoSavingAmount());
        mBlackCarFund.setText("$" + trip.getBlack_car_fund());
        mTax.setText("$" + trip.getTax());
        mDriverRateString.setText(getResources().getString(R.string.trip_feedback_rate_driver, driver.getFull_name()));
    }

    /**
     * Clears the stored trip id, then starts MainActivity with NEW_TASK and CLEAR_TASK, which
     * drops every activity in the current task before the home screen appears.
     */
    @Override
    public void goBack() {
        PrefUtil.setInt("current_trip_id", 0);
        Intent launch = new Intent(getApplicationContext(), MainActivity.class);
        launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(launch);
        this.finish();
    }

    /**
     * Sends the back key through goBack, so leaving this way also clears the trip id rather than
     * returning to the previous screen.
     */
    @Override
    public void onBackPressed() {
        goBack();
    }

    @OnClick(R.id.close_trip_feedback)
    public void close() {
        goBack();
    }

    @OnClick(R.id.submit_trip_feedback)
    public void submitFeedback() {

        // The field is filled by preset choices too, so this parses either the typed tip or the
        // preset value written there; text such as "." is refused with the error, and an emptied
        // field means no tip.
        if (!TextUtils.isEmpty(mTipManual.getText())) {
            try {
                mTipValue = Double.parseDouble(String.valueOf(mTipManual.getText()));
            } catch (NumberFormatException e) {
                showGeneralWebServiceError();
                return;
            }
        } else {
            mTipValue = 0;
        }

        TripFeedbackModel tripFeedbackModel = new TripFeedbackModel();
        tripFeedbackModel.setTrip_id(PrefUtil.getInt("current_trip_id"));
        // A preset amount arrives here already rounded by updateButtons and is parsed back from
        // the field text before rounding again.
        tripFeedbackModel.setTip(CommonUtils.roundupDouble(mTipValue, 2));
        tripFeedbackModel.setDriver_rating(mRatingBar.getRating());
        tripFeedbackModel.setComment(String.valueOf(mReviewBox.getText()));

        // The id is cleared by goBack once the server accepts, so a failed submit can be retried.
        mPresenter.doSubmit(tripFeedbackModel);
    }

    /**
     * Runs on every check change of the three presets, including the unchecks caused by
     * enableField; with none checked it does nothing. The 10% check wins over 20%, and 20% over
     * 30%. For example, a total of 42.5 with the 20% preset gives 8.5.
     */
    @OnCheckedChanged({R.id.tip_10_trip_feedback, R.id.tip_20_trip_feedback, R.id.tip_30_trip_feedback})
    void updateButtons() {
        if (mTip10.isChecked() || mTip20.isChecked() || mTip30.isChecked()) {
            mTipManual.setSelected(false);
            mTipManual.clearFocus();
            if (mTip10.isChecked())
                mTipValue = mTotalAmountValue * 0.1;
            else if (mTip20.isChecked())
                mTipValue = mTotalAmountValue * 0.2;
            else if (mTip30.isChecked()) {
                mTipValue = mTotalAmountValue * 0.3;
            }
            // The field carries the preset amount to submitFeedback; setText does not fire the
            // field's click handler, so the preset stays checked.
            mTipManual.setText(String.valueOf(CommonUtils.roundupDouble(mTipValue, 2)));
        }
    }

    /**
     * A tap on the field switches to a typed tip: it selects the field, asks for the soft keyboard
     * and unchecks all presets. The preset amount already in the field stays until it is edited.
     */
    @OnClick(R.id.tip_edittext_trip_feedback)
    void enableField() {
        mTipManual.setSelected(true);
        InputMethodManager keyboard = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.showSoftInput(mTipManual, 0);
        mTip10.setChecked(false);
        mTip20.setChecked(false);
        mTip30.setChecked(false);
    }

}
