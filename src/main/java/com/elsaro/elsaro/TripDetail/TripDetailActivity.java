/*
 * Shows one trip's details and actions, loading the trip from the server through
 * TripDetailPresenter or, when offline, from the copy stored in Realm. The presenter answers
 * through the TripDetailContract.View callbacks; a server result reaches populateViews, which
 * turns it into a TripRealmModel, stores it and calls updateViews to fill either the upcoming-trip
 * or the past-trip layout, picked by the TRIP_TYPE intent extra. EventBus events of type 3 trigger
 * a reload through a main-looper Handler, and type 9 events carrying a TripRealmModel for this
 * trip are shown directly. mTripRealmModel, driverId and driverPhoneNumber are set while loading
 * and read later by the click handlers, so those handlers rely on a trip having been shown first.
 */
package com.elsaro.elsaro.TripDetail;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elsaro.common.custom.element.ElsaroSnackBar;
import com.elsaro.elsaro.BaseActivity;
import com.elsaro.elsaro.Constant;
import com.elsaro.elsaro.Dialogs.AlertDialogFragment;
import com.elsaro.elsaro.Dialogs.ReportItemDialog;
import com.elsaro.elsaro.Events.CommonEvent;
import com.elsaro.elsaro.ElsaroApplication;
import com.elsaro.elsaro.R;
import com.elsaro.elsaro.REST.Model.TripDetailModel;
import com.elsaro.elsaro.REST.offline.TripRealmModel;
import com.elsaro.elsaro.RealmController;
import com.elsaro.elsaro.TransparentProgressDialog;
import com.elsaro.elsaro.TripDetail.changedriver.ChangeDriverActivity;
import com.elsaro.elsaro.Utils.CommonUtils;
import com.elsaro.elsaro.Utils.PrefUtil;
import com.elsaro.elsaro.Utils.SingleToast;
import com.elsaro.elsaro.home.MainActivity;

import io.realm.RealmChangeListener;

import java.util.Date;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Retrofit;

/**
 * Acts as the presenter's view: TripDetailPresenter receives this activity and reports results
 * through the show* and on* callbacks below.
 */
public class TripDetailActivity extends BaseActivity implements TripDetailContract.View {
    private static final String TAG = TripDetailActivity.class.getSimpleName();
    /**
     * Set true in onCreate and false in onDestroy; isActive reads it only on API levels below
     * JELLY_BEAN_MR2, where isDestroyed() is not available.
     */
    boolean isActivityActive = false;
    @BindView(R.id.actions_layout_trip_detail_activity)
    LinearLayout mActionsLayout;
    @BindView(R.id.favorite_button_trip_detail_activity)
    Button mAddFavoriteButton;
    /**
     * Showing Second User View
     */
    @BindView(R.id.second_user_layout_trip_detail_activity)
    RelativeLayout mSecondUserLayout;
    @BindView(R.id.second_user_image_trip_detail_activity)
    SimpleDraweeView mSecondUserImage;
    @BindView(R.id.second_user_name_trip_detail_activity)
    TextView mSecondUserName;
    @BindView(R.id.block_button_trip_detail_activity)
    Button mBlockDriverButton;
    /**
     * Assign Driver to Trip View
     */
    @BindView(R.id.no_driver_layout_trip_detail_activity)
    CardView mNoDriverLayout;
    @BindView(R.id.phone_layout_trip_detail_activity)
    LinearLayout mPhoneLayout;
    @BindView(R.id.phone_number_trip_detail_activity)
    TextView mPhoneNumber;
    @BindView(R.id.black_car_fund_layout_trip_detail_activity)
    LinearLayout mBlackCarFundLayout;
    @BindView(R.id.gas_surcharge_layout_trip_detail_activity)
    LinearLayout mGasSurchargeLayout;
    @BindView(R.id.fare_layout_trip_detail_activity)
    LinearLayout mFareLayout;
    @BindView(R.id.tax_layout_trip_detail_activity)
    LinearLayout mTaxLayout;
    @BindView(R.id.stop_fare_layout_trip_detail_activity)
    LinearLayout layoutStopFare;
    @BindView(R.id.toll_fee_layout_trip_detail_activity)
    LinearLayout mTollFeeLayout;
    @BindView(R.id.discount_layout_trip_detail_activity)
    LinearLayout mDiscountLayout;
    /**
     * Filled by the network component's inject call in onCreate, which has to run before the
     * presenter is built so that the presenter gets a non-null Retrofit.
     */
    @Inject
    Retrofit mRetrofit;
    @BindView(R.id.pay_trip_detail_activity)
    Button mPayButton;
    @BindView(R.id.cancel_trip_detail_activity)
    Button mCancelTripButton;
    @BindView(R.id.call_trip_detail_activity)
    Button mCallDriverButton;
    @BindView(R.id.driver_layout_trip_detail_activity)
    CardView mDriverLayout;
    @BindView(R.id.trip_id_trip_detail_activity)
    TextView mTripIdTextView;
    @BindView(R.id.trip_fare_trip_detail_activity)
    TextView mTripFareTextView;
    @BindView(R.id.black_car_fund_trip_detail_activity)
    TextView mBlackCarFundTextView;
    @BindView(R.id.stop_fare_trip_detail_activity)
    TextView tvStopFare;
    @BindView(R.id.toll_fee_trip_detail_activity)
    TextView mTollFeeTextView;
    @BindView(R.id.gas_surcharge_trip_detail_activity)
    TextView mGasSurchargeTextView;
    @BindView(R.id.tax_trip_detail_activity)
    TextView mTaxTextView;
    @BindView(R.id.discount_trip_detail_activity)
    TextView mDiscountTextView;
    @BindView(R.id.tip_trip_detail_activity)
    TextView mTipTextView;
    @BindView(R.id.total_charge_trip_detail_activity)
    TextView mTotalChargeTextView;
    @BindView(R.id.trip_time_trip_detail_activity)
    TextView mTripTimeTextView;
    @BindView(R.id.trip_status_trip_detail_activity)
    TextView mTripStatusTextView;
    @BindView(R.id.pickup_address_trip_detail_activity)
    TextView mPickupAddressTextView;
    @BindView(R.id.driver_image_trip_detail_activity)
    SimpleDraweeView mDriverPic;
    @BindView(R.id.driver_name_trip_detail_activity)
    TextView mDriverNameTextView;
    @BindView(R.id.destination_address_trip_detail_activity)
    TextView mDestinationAddressTextView;
    @BindView(R.id.trip_distance_trip_detail_activity)
    TextView mDistanceTextView;
    @BindView(R.id.trip_duration_trip_detail_activity)
    TextView mDurationTextView;
    @BindView(R.id.btn_request_now_trip_detail)
    Button btnRequestTripNow;
    @BindView(R.id.btn_change_driver_trip_detail)
    Button btnChangeDriver;
    private Handler mHandler;
    private TripDetailPresenter mPresenter;
    private RealmController mRealmController;
    /**
     * Holds the last server model and is set only on a server load; the change-driver button reads
     * its base name, so it stays null when the trip was shown only from Realm.
     */
    private TripDetailModel mTripDetailModel;
    /**
     * The model every view update reads; replaced by server loads, by the offline Realm read in
     * onResume and by type 9 events.
     */
    private TripRealmModel mTripRealmModel;
    /**
     * driverId 0 means no driver is assigned; it is copied from the model in populateViews and
     * sent with the block and favorite requests.
     */
    private long driverId = 0, mTripId = 0;
    private String driverPhoneNumber;
    /**
     * Value carried in Message.arg1 to ask the handler for a reload.
     */
    private static final int ARG_MESSAGE_PAGE_UPDATE = 1;
    /**
     * Read in onCreate with getInt, so the caller must store the trip id as an int; a value stored
     * under another type reads as 0.
     */
    public static final String ARG_TRIP_ID = "trip_id";
    /**
     * Chooses the layout in updateViews; a missing extra defaults to TRIP_TYPE_PAST.
     */
    public static final String TRIP_TYPE = "trip_type";
    public static final int TRIP_TYPE_PAST = 0;
    public static final int TRIP_TYPE_UPCOMING = 1;
    private static final String TAG_REPORT_ITEM_DIALOG = "report_item_dialog";
    /**
     * Define constant to load Trip From Realm and Server
     */
    final static int LOAD_FROM_REALM = 1;
    final static int LOAD_FROM_SERVER = 2;
    private RealmChangeListener<TripRealmModel> mRealmListener;
    /**
     * Loaded once from assets in onCreate and applied to the trip header, driver and button texts.
     */
    Typeface pro;
    TransparentProgressDialog mProgressDialog;
    /**
     * Showing No Internet Snack
     */
    private Snackbar mNoInternetSnackbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to be called before any content is added, so it comes before
        // setContentView here.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trip_details);
        ((ElsaroApplication) getApplicationContext()).getNetworkComponent().inject(this);
        ElsaroApplication.init(this);
        // Binding must follow setContentView; before it every @BindView field is null.
        ButterKnife.bind(this);
        isActivityActive = true;
        /**
         * Initializing presenter
         */
        mPresenter = new TripDetailPresenter(this, mRetrofit);
        /**
         * Realm access for trip data stored for offline use.
         */
        mRealmController = RealmController.with(this);
        // Toolbar setup is wrapped so that a missing toolbar or action bar is logged without
        // ending onCreate; the back arrow goes through onBackPressed to get its exit animation.
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle(getString(R.string.trip_detail_title));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        mProgressDialog = new TransparentProgressDialog(this, R.drawable.spinner, "");
        // getExtras() must not be null here; the int id is widened to the long mTripId.
        mTripId = getIntent().getExtras().getInt(ARG_TRIP_ID);
        Log.d(TAG, "onCreate: " + mTripId);
        // The result arrives later through populateViews or an error callback; onResume, which
        // runs next, also requests the trip when a network is present.
        mPresenter.getTripDetails(mTripId);
        /**
         * Hide the fare layout until trip details are shown
         */
        mFareLayout.setVisibility(View.GONE);
        // Myriad Pro Typeface
        pro = Typeface.createFromAsset(getAssets(),
                "MYRIADPRO_REGULAR.OTF");
        // Only these eight views get the custom typeface, with bold or normal style set per view.
        mTripIdTextView.setTypeface(pro, Typeface.BOLD);
        mPickupAddressTextView.setTypeface(pro, Typeface.BOLD);
        mTripTimeTextView.setTypeface(pro, Typeface.NORMAL);
        mDriverNameTextView.setTypeface(pro, Typeface.BOLD);
        mCallDriverButton.setTypeface(pro, Typeface.BOLD);
        mDestinationAddressTextView.setTypeface(pro, Typeface.BOLD);
        mAddFavoriteButton.setTypeface(pro, Typeface.BOLD);
        mBlockDriverButton.setTypeface(pro, Typeface.BOLD);
        /**
         * Reloads trip details when an update message arrives
         */
        mHandler = new Handler(Looper.getMainLooper()) {
            /*
             * handleMessage() defines the operations to perform when
             * the Handler receives a new Message to process.
             */
            @Override
            public void handleMessage(Message inputMessage) {
                // The handler runs on the main looper, so a reload asked for from any thread
                // starts on the UI thread; messages with any other arg1 are ignored.
                if (inputMessage.arg1 == ARG_MESSAGE_PAGE_UPDATE) {
                    mPresenter.getTripDetails(mTripId);
                }
            }
        };
    }

    /**
     * Register to Event Bus
     */
    @Override
    protected void onStart() {
        // Registration in onStart and removal in onStop limit event delivery to the time the
        // activity is visible; events posted while it is stopped are not received.
        EventBus.getDefault().register(this);
        super.onStart();
    }

    /**
     * Un-Register to Event Bus
     */
    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Opens the report dialog for the current trip id under a fixed tag in the support fragment
     * manager.
     */
    @OnClick(R.id.report_item_trip_detail_activity)
    void reportItem() {
        //Creating FragmentManager to show Dialog
        ReportItemDialog reportItemDialog = ReportItemDialog.newInstance(mTripId);
        reportItemDialog.show(getSupportFragmentManager(), TripDetailActivity.TAG_REPORT_ITEM_DIALOG);
    }

    @OnClick(R.id.block_button_trip_detail_activity)
    void blockDriver() {
        // Asks for confirmation first; on Yes it checks the network, then sends the stored user id
        // and driverId (0 if no driver is loaded) to the presenter, which replies through the
        // blacklist callbacks.
        AlertDialogFragment alertDialogFragment = AlertDialogFragment.newInstance(new AlertDialogFragment.DialogButtonListener() {
            @Override
            public void onPositiveButtonClick(DialogInterface dialog, int whichButton) {
                //On Positive Button Code Here
                if (Constant.isNetworkAvailable(TripDetailActivity.this)) {
                    mPresenter.addDriverToBlackList(PrefUtil.getLong("user_id"), driverId);
                } else {
                    Constant.showDialogInternet(TripDetailActivity.this);
                }
            }

            @Override
            public void onNegativeButtonClick(DialogInterface dialog, int whichButton) {
                //On Negative Button Code Here
                dialog.dismiss();
            }
        }, R.string.trip_detail_block_driver_title, R.string.trip_detail_block_driver_message, R.string.dialog_yes, R.string.dialog_no);

        // Without cancel-on-outside or back dismissal the user has to choose Yes or No.
        alertDialogFragment.setCancelable(false);
        //Creating FragmentManager to show Dialog
        alertDialogFragment.show(getFragmentManager(), null);
    }

    @OnClick(R.id.favorite_button_trip_detail_activity)
    void addFavorite() {
        // Same confirmation flow as blockDriver, but the request adds the driver to the favorites
        // list and the result comes back through the favorite-list callbacks.
        AlertDialogFragment alertDialogFragment = AlertDialogFragment.newInstance(new AlertDialogFragment.DialogButtonListener() {
            @Override
            public void onPositiveButtonClick(DialogInterface dialog, int whichButton) {
                //On Positive Button Code Here
                if (Constant.isNetworkAvailable(TripDetailActivity.this)) {
                    mPresenter.addDriverToFavoriteList(PrefUtil.getLong("user_id"), driverId);
                } else {
                    Constant.showDialogInternet(TripDetailActivity.this);
                }
            }

            @Override
            public void onNegativeButtonClick(DialogInterface dialog, int whichButton) {
                //On Negative Button Code Here
                dialog.dismiss();
            }
        }, R.string.trip_detail_add_fav_driver_title, R.string.trip_detail_add_fav_driver_message, R.string.dialog_yes, R.string.dialog_no);

        alertDialogFragment.setCancelable(false);
        //Creating FragmentManager to show Dialog
        alertDialogFragment.show(getFragmentManager(), null);
    }

    @OnClick(R.id.call_trip_detail_activity)
    void callDriver() {
        // Uses the number set in populateViews: "0" when the trip has no driver, null before any
        // trip is shown.
        CommonUtils.callDriver(driverPhoneNumber, this);
    }

    @OnClick(R.id.cancel_trip_detail_activity)
    void cancelTrip() {
        // Delegates to showCancelTripDialog, which reads mTripRealmModel, so a trip must already
        // be loaded.
        showCancelTripDialog();
    }

    @OnClick(R.id.pay_trip_detail_activity)
    void makePayment() {
        if (Constant.isNetworkAvailable(this)) {
            // Sends the tip stored on the current model with the payment request; onPaymentSuccess
            // then reloads the trip.
            mPresenter.makePayment(mTripId, mTripRealmModel.getTip());
        } else {
            Constant.showDialogInternet(this);
        }
    }

    /**
     * This method call from EventBus
     *
     * @param event
     */
    @Subscribe
    public void onEvent(CommonEvent event) {
        // EventBus calls this on the posting thread by default, which is why the reload for type 3
        // is passed through mHandler rather than run here.
        Log.d(TAG, "onEvent: event received" + event.getType());
        // Type 3 asks for a fresh server load of this trip.
        if (event.getType() == 3) {
            if (mPresenter != null) {
                Message message = new Message();
                // ARG_MESSAGE_PAGE_UPDATE is the only arg1 value the handler acts on.
                message.arg1 = ARG_MESSAGE_PAGE_UPDATE;
                mHandler.sendMessage(message);
            }
        }
        // Type 9 carries a trip model; any other payload is ignored.
        if (event.getType() == 9) {
            if (!(event.getObject() instanceof TripRealmModel)) {
                return;
            }
            // The model is assigned before the id check, and it is rendered only when its trip id
            // equals mTripId.
            mTripRealmModel = (TripRealmModel) event.getObject();
            if (mTripId == mTripRealmModel.getTripId()) {
                // Passing LOAD_FROM_REALM with a non-null model makes populateViews skip building
                // and saving a model and go straight to updating the views.
                populateViews(null, LOAD_FROM_REALM);
            }
        }
    }

    /**
     * Checking Internet and load data from server.
     */
    @Override
    protected void onResume() {
        // With a network the server copy is requested; without one the Realm copy is shown, if it
        // exists and matches this trip, and a no-connection snackbar is added.
        if (Constant.isNetworkAvailable(TripDetailActivity.this)) {
            mPresenter.getTripDetails(mTripId);
        } else {
            mTripRealmModel = mRealmController.getTripDetail(mTripId);
            if (null != mTripRealmModel) {
                // Confirms the stored record belongs to this trip before it is shown.
                if (mTripRealmModel.getTripId() == mTripId) {
                    populateViews(null, LOAD_FROM_REALM);
                }
            }
            // The snackbar stays until dismissed; populateViews dismisses it on the next server
            // load, and RETRY runs onResume again to retry the network check.
            mNoInternetSnackbar = ElsaroSnackBar.make(findViewById(R.id.root_layout)
                    , "Can't connect to Elsaro", Snackbar.LENGTH_INDEFINITE)
                    .setAction("RETRY", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onResume();
                        }
                    });
            mNoInternetSnackbar.show();
        }
        super.onResume();
    }

    /**
     * Shows or hides the progress dialog while the activity is alive.
     *
     * @param active
     */
    @Override
    public void setProgressBar(boolean active) {
        // Exceptions from showing or dismissing the dialog are logged instead of crashing, and
        // nothing happens once isActive is false.
        try {
            // It will check that activity is active or not
            if (isActive()) {
                if (active) {
                    mProgressDialog.show();
                } else {
                    mProgressDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Update Views According to request response getTripDetail
     */
    public void updateViews() {
        try {
            // Both titles are set inside a try because getSupportActionBar may return null.
            setTitle("Trip " + mTripRealmModel.getTripId());
            getSupportActionBar().setTitle("Trip " + mTripRealmModel.getTripId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Upcoming trips show driver assignment, request-now and cancel controls and hide fares;
        // every other trip type takes the past-trip branch.
        if (getIntent().getIntExtra(TRIP_TYPE, TRIP_TYPE_PAST) == TRIP_TYPE_UPCOMING) {
            // A driver id of 0 shows the no-driver card and labels the button "assign"; any other
            // id shows the driver card, name, phone and a "change" label.
            if (mTripRealmModel.getDriverId() == 0) {
                mNoDriverLayout.setVisibility(View.VISIBLE);
                mDriverLayout.setVisibility(View.GONE);
                mPhoneLayout.setVisibility(View.GONE);
                btnChangeDriver.setText(getString(R.string.global_action_assign_driver));
            } else {
                mPhoneLayout.setVisibility(View.VISIBLE);
                mPhoneNumber.setText(mTripRealmModel.getDriverPhoneNumber());
                mDriverNameTextView.setText(mTripRealmModel.getDriverName());
                mDriverLayout.setVisibility(View.VISIBLE);
                mNoDriverLayout.setVisibility(View.GONE);
                btnChangeDriver.setText(getString(R.string.global_action_change_driver));
            }
            btnRequestTripNow.setVisibility(View.VISIBLE);
            btnChangeDriver.setVisibility(View.VISIBLE);
            mCancelTripButton.setVisibility(View.VISIBLE);
            mFareLayout.setVisibility(View.GONE);
            mActionsLayout.setVisibility(View.GONE);
            mPickupAddressTextView.setText(mTripRealmModel.getPickupLocation());
            // A new listener replaces the previous one on every updateViews, so it always reads
            // the latest mTripRealmModel when clicked.
            btnChangeDriver.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(TripDetailActivity.this, ChangeDriverActivity.class);
                        // The trip id goes in as a long; the base name is added only when a server
                        // model with a base is present.
                        intent.putExtra("extra_trip_id", mTripId);
                        if (mTripDetailModel != null) {
                            if (mTripDetailModel.getBase() != null) {
                                intent.putExtra("extra_base_name", mTripDetailModel.getBase().getName());
                            }
                        }
                        intent.putExtra("extra_assigned_driver_id", mTripRealmModel.getDriverId());
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            btnRequestTripNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button stays disabled with a "requesting" label until
                    // onRequestTripNowSuccess or onRequestTripNowFailed restores it.
                    mPresenter.requestTripNow(mTripId);
                    btnRequestTripNow.setEnabled(false);
                    btnRequestTripNow.setText(R.string.global_action_requesting);
                }
            });
        } else {
            Log.d(TAG, "updateViews: in pst trips");
            // Past trips show the fare breakdown and the actions layout and hide the phone row and
            // request-now button.
            btnRequestTripNow.setVisibility(View.GONE);

            mActionsLayout.setVisibility(View.VISIBLE);
            mPhoneLayout.setVisibility(View.GONE);

            // The pay button is shown only while the pay status is 0.
            mPayButton.setVisibility(mTripRealmModel.getPayStatus() == 0 ? View.VISIBLE : View.GONE);
            /**
             * Set Trip Fare Layout
             */
            mTripFareTextView.setText("$" + String.format("%.02f", mTripRealmModel.getTripFare()));
            mDistanceTextView.setText(mTripRealmModel.getDistance() + " miles");
            mDurationTextView.setText(mTripRealmModel.getDuration() + " mins");
            // Each extra charge row is made visible only when its amount is nonzero; amounts use
            // two decimals, so a toll fee of 3.5 shows as "$3.50".
            if (mTripRealmModel.getTollFee() != 0) {
                mTollFeeLayout.setVisibility(View.VISIBLE);
                mTollFeeTextView.setText("$" + String.format("%.02f", mTripRealmModel.getTollFee()));
            }
            if (mTripRealmModel.getBlackCarFund() != 0) {
                mBlackCarFundLayout.setVisibility(View.VISIBLE);
                mBlackCarFundTextView.setText("$" + String.format("%.02f", mTripRealmModel.getBlackCarFund()));
            }
            if (mTripRealmModel.getGasSurcharge() != 0) {
                mGasSurchargeLayout.setVisibility(View.VISIBLE);
                mGasSurchargeTextView.setText("$" + String.format("%.02f", mTripRealmModel.getGasSurcharge()));
            }
            if (mTripRealmModel.getTax() != 0) {
                mTaxLayout.setVisibility(View.VISIBLE);
                mTaxTextView.setText("$" + String.format("%.02f", mTripRealmModel.getTax()));
            }
            if (mTripRealmModel.getStopFare() != 0) {
                layoutStopFare.setVisibility(View.VISIBLE);
                tvStopFare.setText("$" + String.format("%.02f", mTripRealmModel.getStopFare()));
            }
            mPickupAddressTextView.setText(mTripRealmModel.getPickupLocation());
            mDriverNameTextView.setText(mTripRealmModel.getDriverName());
            // The status name is compared exactly with "Canceled" and then replaced by the
            // localized text; any other status name is shown as received.
            if (mTripRealmModel.getTripStatusName().equals("Canceled")) {
                mTripStatusTextView.setText(getString(R.string.trip_detail_cancelled));
            } else {
                mTripStatusTextView.setText(mTripRealmModel.getTripStatusName());
            }
            mTipTextView.setText("$" + String.format("%.02f", mTripRealmModel.getTip()));
            if (mTripRealmModel.getPromoSavingAmount() != 0) {
                mDiscountLayout.setVisibility(View.VISIBLE);
                // The promo saving is shown with a leading minus, so 5.0 becomes "-$5.00".
                mDiscountTextView.setText("-$" + String.format("%.02f", mTripRealmModel.getPromoSavingAmount()));
            }

            // The total comes from the model's user total and is not summed from the rows above.
            mTotalChargeTextView.setText("$" + String.format("%.02f", mTripRealmModel.getUserTotalAmount()));
            mFareLayout.setVisibility(View.VISIBLE);
        }
        /**
         * Show Trip Date and time
         */
        if (mTripRealmModel.getTripStatus() == Constant.TRIP_STATUS.COMPLETED.getValue() || mTripRealmModel.getTripStatus() == Constant.TRIP_STATUS.EXCEPTION.getValue()) {
            // Completed and exception trips show the end location and start time; other statuses
            // show the destination and acceptance time, each time converted as epoch milliseconds
            // to a Date.
            mDestinationAddressTextView.setText(mTripRealmModel.getEndLocation());
            Date date = new Date(mTripRealmModel.getStartTime());
            mTripTimeTextView.setText(Constant.getFormattedDate(date));
        } else {
            mDestinationAddressTextView.setText(mTripRealmModel.getDestinationLocation());
            Date date = new Date(mTripRealmModel.getAcceptanceTime());
            mTripTimeTextView.setText(Constant.getFormattedDate(date));
        }
        // This runs after the block above, so for a booked trip the pickup time overrides the time
        // set there. A pickup time of 0 means none is set and is shown as a red warning.
        if (mTripRealmModel.getTripStatus() == Constant.TRIP_STATUS.BOOKED.getValue()) {
            if (mTripRealmModel.getPickupTime() == 0) {
                mTripTimeTextView.setText(getString(R.string.upcoming_trips_no_pick_up_time));
                mTripTimeTextView.setTextColor(getResources().getColor(R.color.red_new));
            } else {
                Date date = new Date(mTripRealmModel.getPickupTime());
                mTripTimeTextView.setText(Constant.getFormattedDate(date));
            }
        }
        /**
         * Evaluating second user
         */
        if (mTripRealmModel.getSecondUserName() != null) {
            // The second-user row shows only when a second user name is present.
            mSecondUserLayout.setVisibility(View.VISIBLE);
            mSecondUserImage.setImageURI(mTripRealmModel.getSecondUserProfilePic());
            mSecondUserName.setText(mTripRealmModel.getSecondUserName());
        } else {
            mSecondUserLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Update MyTrip Views
     *
     * @param tripDetailModel when load from server
     * @param loadType        to define data load from local or server.
     */
    @Override
    public void populateViews(TripDetailModel tripDetailModel, int loadType) {
        // A model is built and saved to Realm for any server load, and also for a Realm load when
        // no model exists yet; a Realm load with a model already set skips this step.
        if (loadType != LOAD_FROM_REALM || (mTripRealmModel == null)) {
            mTripDetailModel = tripDetailModel;
            mTripRealmModel = new TripRealmModel(tripDetailModel);
            //Storing data to show when app in offline mode.
            mRealmController.addTripDetail(mTripRealmModel);
            if (mNoInternetSnackbar != null) {
                mNoInternetSnackbar.dismiss();
            }
        }
        // Views are filled first, then the driver fields the click handlers use are refreshed from
        // the same model.
        updateViews();
        if (mTripRealmModel.getDriverId() != 0) {
            driverId = mTripRealmModel.getDriverId();
            driverPhoneNumber = mTripRealmModel.getDriverPhoneNumber();
            try {
                Uri uri;
                // The driver photo changes only when the model has a URL; otherwise the image
                // already shown is left unchanged.
                if (mTripRealmModel.getDriverProfilePhoto() != null) {
                    uri = Uri.parse(mTripRealmModel.getDriverProfilePhoto());
                    mDriverPic.setImageURI(uri);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            driverId = 0;
            // The string "0" is the phone number when no driver is assigned.
            driverPhoneNumber = String.valueOf("0");
        }
    }

    @Override
    public void showCancelFeeNotFoundError() {
        // Shows a toast reporting that no cancellation fee was found.
        SingleToast.show(getResources()
                .getString(R.string.trip_detail_no_cancellation_fee), true);
    }

    /**
     * Return following Toast
     */
    @Override
    public void showDriverSuccessfullyAddedToFavList() {
        // These toasts report the presenter's favorite and blacklist results, each using its own
        // string resource.
        SingleToast.show(getResources()
                .getString(R.string.favorite_driver_added_successfully), true);
    }

    @Override
    public void showDriverAlreadyInFavList() {
        SingleToast.show(getResources()
                .getString(R.string.favorite_driver_already_fav_list), true);
    }

    @Override
    public void showDriverInUsersBlackList() {
        SingleToast.show(getResources()
                .getString(R.string.favorite_driver_already_in_blist), true);
    }

    @Override
    public void showUserInDriversBlackList() {
        SingleToast.show(getResources()
                .getString(R.string.favorite_driver_driver_blocked_user), true);
    }

    @Override
    public void showDriverSuccessfullyAddedToBlackList() {
        SingleToast.show(getResources()
                .getString(R.string.blocked_drivers_added_successfully), true);
    }

    @Override
    public void showDriverAlreadyInBlackList() {
        SingleToast.show(getResources()
                .getString(R.string.blocked_drivers_alrady_black_list), true);
    }

    @Override
    public void showWebServiceError() {
        // Generic message for a failed server call.
        SingleToast.show(getResources().getString(R.string.toast_exception), true);
    }

    /**
     * Show  DialogBox According using Dialog version to show Cancel trip Screen to users
     */
    @Override
    public void showCancelTripDialog() {
        // get cancel_trip view
        View promptsView = LayoutInflater.from(this).inflate(R.layout.cancel_trip, null);
        // set cancel_trip view to alertdialog builder
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.EditTextDialogTheme);
        // The dialog uses the cancel_trip layout, whose EditText supplies the cancellation reason.
        alertDialogBuilder.setView(promptsView);
        final EditText userInput = (EditText) promptsView.findViewById(R.id.editTextDialogUserInput);
        // Both branches give the model's driver id, so an unassigned trip passes 0.
        final long assignedDriverID = mTripRealmModel.getDriverId() != 0 ? mTripRealmModel.getDriverId() : 0;
        // set dialog message
        alertDialogBuilder
                .setCancelable(false)
                .setPositiveButton(getString(R.string.dialog_submit),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                if (Constant.isNetworkAvailable(TripDetailActivity.this)) {
                                    // Sends the reason exactly as typed, along with the assigned
                                    // driver id and the trip's destination.
                                    mPresenter.cancelBookedTrip(mTripId,
                                            userInput.getText().toString(),
                                            assignedDriverID,
                                            mTripRealmModel.getDestinationLocation());
                                } else {
                                    // Without a network the request is not sent and a connectivity
                                    // dialog is shown instead.
                                    Constant.showDialogInternet(TripDetailActivity.this);
                                }
                            }
                        })
                .setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        // create alert dialog
        alertDialogBuilder.create();
        // show it
        alertDialogBuilder.show();
    }

    /**
     * If Users not enter reason this code hold the screen and return the toast
     */
    @Override
    public void showEmptyReasonError() {
        SingleToast.show(getString(R.string.trip_detail_cancel_trip_reason_title), true);
    }

    /**
     * Successfully cancel booked trip
     */
    @Override
    public void onSuccessfullyCancelBookedTrip(int tripId) {
        // Returns the cancelled trip id as an int under the key "tripid cancelled trip" with
        // RESULT_OK, then closes.
        Intent result = new Intent();
        result.putExtra("tripid cancelled trip", tripId);
        setResult(RESULT_OK, result);
        finish();
    }

    //This code create for check activity is active or not
    @Override
    public boolean isActive() {
        // On JELLY_BEAN_MR2 and later this uses isDestroyed(); earlier versions fall back to the
        // flag set in onCreate and cleared in onDestroy.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ?
                !isDestroyed() : isActivityActive;
    }

    /**
     * Removed Button
     */
    @Override
    public void hideFavButton() {

    }

    @Override
    public void hideFavAndMakeUnblock() {

    }

    /**
     * Shows No Internet Connection : Can't connect to Elsaro
     */

    @Override
    public void showNoNetwork() {
        // Does nothing unless the snackbar was already built by an offline onResume.
        if (mNoInternetSnackbar != null) {
            mNoInternetSnackbar.show();
        }
    }

    @Override
    public void onRequestTripNowSuccess() {
        // Restores the button, then opens MainActivity and closes this screen.
        btnRequestTripNow.setEnabled(true);
        btnRequestTripNow.setText(R.string.global_action_request_now);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onPaymentSuccess() {
        SingleToast.show(getString(R.string.trip_detail_payment_success), true);
        // Reloads so that the new pay status and fares are shown; the pay button hides once the
        // status is no longer 0.
        mPresenter.getTripDetails(mTripId);
    }

    @Override
    public void showPaymentFailedError() {
        SingleToast.show(getString(R.string.trip_detail_payment_failed), true);
    }

    @Override
    public void onRequestTripNowFailed() {
        // Re-enables the button so the request can be sent again.
        btnRequestTripNow.setEnabled(true);
        btnRequestTripNow.setText(R.string.global_action_request_now);
    }

    @Override
    protected void onDestroy() {
        // Cleared so that isActive reports false on API levels that rely on this flag.
        isActivityActive = false;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // finish comes first, and overridePendingTransition then applies the left-to-right slide
        // to the exit.
        finish();
        overridePendingTransition(R.anim.your_left_to_right, R.anim.your_right_to_left);
    }
}
