/*
 * Shows the rider the driver, vehicle and base of the current trip, lets them call the driver,
 * open an extra info panel and cancel the trip, and starts or stops DriverTrackingService.
 * onCreate injects Retrofit, then onCreateView binds the views, builds the presenter and asks it
 * for the current trip. The presenter answers through the View methods: updateViews fills the
 * screen, saves the trip id and app state in PrefUtil, sends the pickup and destination to the
 * listener and starts tracking. mDriverId stays -1 until updateViews runs, so the tracking started
 * in onStart does nothing before a trip is loaded. Cancelling goes through a fee request, a
 * confirmation dialog and the presenter, whose success callback resets the app state and stops
 * tracking.
 */
package com.elsaro.elsaro.home.driverdetail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.elsaro.elsaro.Constant;
import com.elsaro.elsaro.ElsaroApplication;
import com.elsaro.elsaro.R;
import com.elsaro.elsaro.REST.Model.BackendResponse;
import com.elsaro.elsaro.REST.Model.TrackDriverModel;
import com.elsaro.elsaro.REST.Model.TripCancellationFeeModel;
import com.elsaro.elsaro.REST.Model.TripDetailModel;
import com.elsaro.elsaro.REST.Service.TripService;
import com.elsaro.elsaro.RetrofitInstance;
import com.elsaro.elsaro.Utils.CommonUtils;
import com.elsaro.elsaro.Utils.PrefUtil;
import com.elsaro.elsaro.Utils.SingleToast;
import com.elsaro.elsaro.services.DriverTrackingService;

import io.codetail.animation.ViewAnimationUtils;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/* @file name: DriverDetailFragment
 * Description:
 * 1. Implements DriverDetailContract.View which represents the View design pattern.
 * 2. Display trip detail.
 * 3. Track driver location.
 * 4. Display additional driver info.
 * 5. Allow user to cancel trip.
 * 6. Call driver.
 * 7. Initiate start driver tracking service
 * 8. Start driver tracking.
 * 9. Stop driver tracking
 */

public class DriverDetailFragment extends Fragment implements DriverDetailContract.View {

    /**
     * Sentinel -1 means no trip loaded yet; updateViews sets the real id, and startDriverTracking
     * does nothing while it is still -1.
     */
    private long mDriverId = -1;
    /**
     * Set by updateViews; until then it is null and is still passed as is to
     * CommonUtils.callDriver.
     */
    private String mDriverPhoneNumber;
    /**
     * Holds the fee as text: updateViews sets the trip's static fee with two decimals, and a
     * SUCCESS reply in cancelTrip overwrites it with the server's fee.
     */
    private String mCancelFare;
    /**
     * Stays -1 until updateViews; cancelTrip treats the value 1 as an insurance trip and skips the
     * fee request.
     */
    private int mTripType = -1;
    /**
     * Set in onAttach and cleared in onDetach, so every use checks for null, because presenter
     * callbacks can arrive after detach.
     */
    private DriverDetailListener mListener;
    /**
     * Created in onCreateView with this view and the injected Retrofit, so it exists only after
     * the view has been built.
     */
    private DriverDetailPresenter mPresenter;
    private Handler mDriverTrackingHandler;
    private TripDetailModel mTripDetail;
    /**
     * Filled by the application's network component in onCreate; it must be set before
     * onCreateView hands it to the presenter.
     */
    @Inject Retrofit mRetrofit;
    @BindView(R.id.profileImage_driverDetailFragment) SimpleDraweeView mDriverImage;
    @BindView(R.id.driver_name_driverDetailFragment) TextView mDriverName;
    @BindView(R.id.driver_rating_driverDetailFragment) RatingBar mDriverRating;
    @BindView(R.id.driver_status_driverDetailFragment) TextView mDriverStatus;
    @BindView(R.id.vehicle_name_driverDetailFragment) TextView mVehicleName;
    @BindView(R.id.plate_number_driverDetailFragment) TextView mPlateNumber;
    @BindView(R.id.more_info_driverDetailFragment) TextView mMoreInfoButton;
    /**
     * This field and the three below sit inside the more-info panel revealed by showMoreInfoView.
     */
    @BindView(R.id.fhv_license_number_moreInfo) TextView mFHVLicenseNumber;
    @BindView(R.id.base_name_moreInfo) TextView mBaseName;
    @BindView(R.id.base_number_moreInfo) TextView mBaseNumber;
    @BindView(R.id.tlc_license_number_moreInfo) TextView mTLCLicenseNumber;
    @BindView(R.id.progress_bar_driverDetailFragment) ProgressBar mProgressBar;
    /**
     * Background for both loading and error: setProgressBar shows it with the spinner, while
     * onFailure keeps it but hides the spinner so the retry button shows on it.
     */
    @BindView(R.id.progress_bar_background_driverDetailFragment) LinearLayout mProgressBarLayout;
    @BindView(R.id.retry_driverDetailFragment) Button mRetryButton;
    @BindView(R.id.content_layout_driverDetailFragment) LinearLayout mContentLayout;
    /**
     * The root layout slides in with translate_up each time onViewCreated runs.
     */
    @BindView(R.id.root_layout_driverDetailFragment) FrameLayout mRootLayout;
    @BindView(R.id.more_info_layout_driverDetailFragment) FrameLayout mMoreInfoLayout;
    @BindView(R.id.driverImageLayout_driverDetailFragment) FrameLayout mDriverImageLayout;

    //Polls the driver location every 5 seconds once posted.
    private Runnable mTrackDriver = new Runnable() {
        @Override
        public void run() {
            if (mDriverId != -1) {
                mPresenter.getDriverLocation(mDriverId);
            }
            mDriverTrackingHandler.postDelayed(mTrackDriver, 5000);
        }
    };

    public DriverDetailFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement DriverDetailListener; any other host fails at attach time, so
        // later listener calls can rely on the type.
        if (context instanceof DriverDetailListener) {
            mListener = (DriverDetailListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // After super, the application's network component injects mRetrofit, which onCreateView
        // needs for the presenter.
        super.onCreate(savedInstanceState);
        ((ElsaroApplication) getActivity().getApplicationContext()).getNetworkComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_driver_detail, container, false);
        // Binding comes first so every @BindView field is set before the presenter or a click
        // handler can touch a view.
        ButterKnife.bind(this, view);
        //Binding presenter with the view
        mPresenter = new DriverDetailPresenter(this, mRetrofit);
        //check if there is an active trip and update the view.
        if (Constant.isNetworkAvailable(getActivity())) {

            // Looks up the active trip for the user id saved in PrefUtil; results come back
            // through the DriverDetailContract.View methods such as updateViews or onFailure.
            mPresenter.checkCurrentTrip(PrefUtil.getLong("user_id"));
        } else {

            // Offline, no request is made and neither the spinner nor the retry button is shown,
            // only the internet dialog.
            Constant.showDialogInternet(getActivity());
        }
        //initialize the handler required for driver tracking.
        mDriverTrackingHandler = new Handler();

        return view;
    }

    /*(non-JavaDoc)
     * Passes the height of the content layout to the listener
     * once the layout has been measured.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ViewTreeObserver viewTreeObserver = mContentLayout.getViewTreeObserver();
        // A dead observer would throw on addOnGlobalLayoutListener, so the listener is added only
        // while it is alive.
        if (viewTreeObserver.isAlive()) {

            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {

                    // The listener removes itself first, so the height is sent once, after the
                    // first measured layout, not on every later layout pass.
                    mContentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    if (mListener != null) {
                        // Before the first layout the height would be 0, which is why this waits
                        // for the global layout callback.
                        mListener.onDriverDetailViewCreated(mContentLayout.getHeight());
                    }
                }
            });
        }

        // Runs on every view creation, so returning from the back stack replays the slide-up.
        Animation translate = AnimationUtils.loadAnimation(getActivity(), R.anim.translate_up);
        mRootLayout.startAnimation(translate);
    }

    /*
     * ================================================================================
     * Button Click Events
     * Listen to button click events and invoke the required method.
     *  ================================================================================
     */

    @OnClick(R.id.profileImage_driverDetailFragment)
    void onDriverImageClick() {

        // Same panel as the more-info button; showMoreInfoView turns both triggers off until the
        // panel is closed again.
        showMoreInfoView();
    }

    @SuppressWarnings("all")
    @OnClick(R.id.call_driverDetailFragment)
    void callDriver() {

        // Uses the phone saved by updateViews; before a trip is loaded this is null.
        CommonUtils.callDriver(mDriverPhoneNumber, getContext());
    }

    @OnClick(R.id.more_info_driverDetailFragment)
    void moreInfo() {

        showMoreInfoView();
    }

    @OnClick(R.id.cancel_driverDetailFragment)
    void cancelTrip() {

        // Type 1 shows a fixed message with no server call; pressing yes in that dialog still
        // cancels the trip.
        if (mTripType == 1) {   //insurance trip: show its cancel message.

            String message = getString(R.string.driver_detail_insurance_trip_cancel_msg);
            showTripCancelFeeAlert(message);
        } else {

            // The spinner stays on until either callback below turns it off.
            setProgressBar(true);

            //Get Cancellation Fee from the server
            TripService apiService = RetrofitInstance.getRetrofitInstance().create(TripService.class);
            // The trip id comes from the value updateViews saved in PrefUtil.
            Call<BackendResponse<TripCancellationFeeModel>> call = apiService
                    .getCancellationFee(PrefUtil.getInt("current_trip_id"));
            // The request runs asynchronously, and on Android Retrofit delivers both callbacks on
            // the main thread, where they can touch views.
            call.enqueue(new Callback<BackendResponse<TripCancellationFeeModel>>() {

                @Override
                public void onResponse(Call<BackendResponse<TripCancellationFeeModel>> call,
                                       Response<BackendResponse<TripCancellationFeeModel>> response) {

                    // setProgressBar checks isActive itself, so it can run before the early return
                    // below.
                    setProgressBar(false);
                    // A reply that comes after the rider left the screen is dropped.
                    if (!isActive()) {
                        return;
                    }
                    // A reply without a body, or with a result not in Status, gets the default
                    // toast.
                    switch (response.body() == null || response.body().getResult() == null
                            ? BackendResponse.Status.ERROR : response.body().getResult()) {

                        // Each non-default case opens the same confirmation dialog with a
                        // different message, so yes still tries to cancel.
                        case TRIP_CANCELLED:
                            showTripCancelFeeAlert(getString(R.string.driver_detail_trip_cencel));
                            break;
                        // The server fee replaces the static one from updateViews and is rounded
                        // to two decimals by CommonUtils before it goes into the message.
                        case SUCCESS:
                            //round the cancellation fee to 2 decimal places.
                            mCancelFare = String
                                    .valueOf(CommonUtils.roundupDouble(response.body().getData().getFee(), 2));
                            showTripCancelFeeAlert(String.format(getString(R.string.driver_detail_cancel_msg),
                                    mCancelFare));
                            break;
                        case TRIP_COMPLETED:
                            showTripCancelFeeAlert(getString(R.string.driver_detail_trip_completed));
                            break;
                        // A missing trip still opens the dialog, with the general error text as
                        // its message.
                        case TRIP_NOT_FOUND:
                            showTripCancelFeeAlert(getString(R.string.toast_exception));
                            break;
                        // Also reached by the ERROR status chosen above for a missing body or
                        // result, which gives a plain toast and no dialog.
                        default:
                            SingleToast.show(getString(R.string.toast_exception));
                    }
                }

                @Override
                public void onFailure(Call<BackendResponse<TripCancellationFeeModel>> call, Throwable t) {

                    // The spinner goes off first; the toast needs getString, which requires an
                    // attached fragment, hence the isActive check.
                    setProgressBar(false);
                    if (isActive()) {
                        SingleToast.show(getString(R.string.toast_exception));
                    }
                    t.printStackTrace();
                }
            });
        }
    }

    /*
     * Show dialog containing the trip cancel fee.
     */
    @SuppressWarnings("all")
    void showTripCancelFeeAlert(String message) {

        // setCancelable(false) makes the two buttons the only way to close the dialog.
        new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme)
                .setTitle(R.string.driver_detail_cancel_trip_dialog_title)
                .setMessage(message)
                .setPositiveButton(R.string.dialog_yes, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                        // Connectivity is checked when yes is tapped, not when the dialog opened.
                        if (Constant.isNetworkAvailable(getActivity())) {

                            // Zero is taken to mean no saved trip; any other id is cancelled
                            // through the presenter, which reports back via
                            // onSuccessfulTripCancellation.
                            int tripId = PrefUtil.getInt("current_trip_id");
                            if (tripId != 0) {
                                // The cancel request is sent before the analytics event, so a
                                // logging failure cannot stop it.
                                mPresenter.cancelCurrentTrip(tripId);

                                // Logging cancellation
                                try {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("trip_id", tripId);
                                    // Wrapped in try/catch so an analytics error is only printed
                                    // and never reaches the click handler.
                                    FirebaseAnalytics.getInstance(getContext()).logEvent(Constant.FIREBASE_EVENT.USER_CANCEL, bundle);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                //If the tripId isn't found, look up the current trip again.
                                mPresenter.checkCurrentTrip(PrefUtil.getLong("user_id"));
                            }
                        } else {

                            Constant.showDialogInternet(getActivity());
                        }
                    }
                })
                .setNegativeButton(R.string.dialog_no, new DialogInterface.OnClickListener() {

                    // No tells the fragment nothing; the trip and tracking go on unchanged.
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setCancelable(false)
                .show();
    }

    @OnClick(R.id.retry_driverDetailFragment)
    void retry() {

        // Offline, the return below skips hiding the button, so it stays visible for the next tap.
        if (Constant.isNetworkAvailable(getActivity())) {

            mPresenter.checkCurrentTrip(PrefUtil.getLong("user_id"));
        } else {

            Constant.showDialogInternet(getActivity());
            // No request was made, so the button stays for the next try.
            return;
        }

        // Reached only after a request was sent; onFailure shows the button again if that request
        // fails.
        mRetryButton.setVisibility(View.INVISIBLE);
    }

    @OnClick(R.id.close_moreInfo)
    void closeMoreInfo() {

        hideMoreInfoView();
    }

    /*
     * ================================================================================
     * View Overridden Methods
     * Overide the methods of view to provide concrete implementation of them
     *  ================================================================================
     */

    /*invoke utility function which turns the progress bar on and off.
     * Additionally, it checks the lifecycle of the fragment to prevent
     * NullPointerExceptions.*/
    @Override
    public void setProgressBar(boolean active) {
        //checks if the fragment is attached.
        if (isActive()) {
            // The background and spinner toggle together, VISIBLE while loading and INVISIBLE
            // afterwards.
            if (active) {
                mProgressBarLayout.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.VISIBLE);
            } else {
                mProgressBarLayout.setVisibility(View.INVISIBLE);
                mProgressBar.setVisibility(View.INVISIBLE);
            }

            // Hidden in both cases, so a new load or a finished one never leaves the retry button
            // on.
            mRetryButton.setVisibility(View.INVISIBLE);
        }
    }

    /*
     * Update current driver details in the view.
     * Additionally, Initialize start tracking by invoking startDriverTracking.
     */
    @Override
    public void updateViews(TripDetailModel tripDetailModel) {

        // Keeps the whole model from the latest presenter answer.
        mTripDetail = tripDetailModel;
        //save the current trip id locally
        PrefUtil.setInt("current_trip_id", tripDetailModel.getTrip().getId());
        //save app state as the driver detail state
        PrefUtil.setString("app_state", "driver_detail_state");

        // An empty or null URL leaves the image view as it was instead of loading a blank address.
        if (!TextUtils.isEmpty(tripDetailModel.getDriver().getProfile_photo_url())) {

            mDriverImage.setImageURI(Uri.parse(tripDetailModel.getDriver().getProfile_photo_url()));
        }
        mDriverName.setText(tripDetailModel.getDriver().getFirst_name() + " " +
                tripDetailModel.getDriver().getLast_name());
        mDriverRating.setRating(tripDetailModel.getDriver().getDriver_avg_rating());
        mVehicleName.setText(tripDetailModel.getVehicle().getBrand() + " " +
                tripDetailModel.getVehicle().getModel());
        // String.valueOf is needed because setText must get text, whatever type the plate number
        // has.
        mPlateNumber.setText(String.valueOf(tripDetailModel.getVehicle().getVehicle_plate_num()));
        mFHVLicenseNumber.setText(tripDetailModel.getVehicle().getVehicle_tlc_fhv_license_num());
        mTLCLicenseNumber.setText(tripDetailModel.getDriver().getDriver_tlc_fhv_license_num());
        mBaseName.setText(tripDetailModel.getBase().getName());
        mBaseNumber.setText(tripDetailModel.getBase().getTlc_license_num());
        // The id, phone and trip type are set here, before startDriverTracking at the end of this
        // method reads mDriverId.
        mDriverId = tripDetailModel.getDriver().getId();
        mDriverPhoneNumber = tripDetailModel.getDriver().getPhone();
        mTripType = tripDetailModel.getTrip().getTrip_type();
        //cancellation fee is initially set to the static fee
        mCancelFare = String.format("%.2f", tripDetailModel.getTrip().getCancellation_fee());
        //update pickup and destionation pin markers.
        if (mListener != null) {

            // The coordinates arrive as strings; Double.parseDouble throws NumberFormatException
            // on any that is not numeric, before tracking is started.
            mListener.updatePickupAndDestinationMarkers(Double.parseDouble(tripDetailModel.getTrip().getPickup_lat()),
                    Double.parseDouble(tripDetailModel.getTrip().getPickup_lng()),
                    Double.parseDouble(tripDetailModel.getTrip().getDestination_lat()),
                    Double.parseDouble(tripDetailModel.getTrip().getDestination_lng()));
        }
        //Driver tracking is initialized
        startDriverTracking();
    }

    /* Invoked by the presenter when any error occurs while fetching data */
    @Override
    public void onFailure() {
        // Unlike setProgressBar(false), the background stays visible here and only the spinner is
        // swapped for the retry button, so retry() can ask for the trip again.
        if (isActive()) {
            mProgressBarLayout.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.INVISIBLE);
            mRetryButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showGeneralWebServiceError() {

        // Shows the generic error toast with the extra true flag passed to SingleToast.
        SingleToast.show(getString(R.string.toast_exception), true);
    }

    /*
     * Invoked by the presenter on receiving updated driver location information
     */
    @Override
    public void onDriverLocationChanged(TrackDriverModel model) {
        //let the listener handle the location change.
        if (mListener != null) {
            // This fragment only forwards the model; the listener moves the driver on the map.
            mListener.updateDriverLocation(model);
        }
    }

    /*
     * Invoked by the presenter after the trip has been cancelled.
     */
    @Override
    public void onSuccessfulTripCancellation() {
        //Return app state to normal.
        PrefUtil.setString("app_state", "init_state");

        // The app state is reset either way, but the listener notice, the tracking stop and the
        // toast happen only while a listener is attached.
        if (mListener != null) {

            mListener.onCurrentTripCancellation();
            // Sends the stop action to DriverTrackingService right after the listener is told.
            cancelDriverTracking();
            SingleToast.show(getString(R.string.driver_detail_trip_successfully_cancelled), true);
        }
    }

    /*
     * Checks if the Fragment is currently active.
     */
    @Override
    public boolean isActive() {

        // isAdded is the test every callback here uses before touching views or resources.
        return isAdded();
    }

    //Update driver status from the stored driver status.
    @Override
    public void onResume() {
        super.onResume();

        // Logs the stored status code on every resume.
        Log.e("OnResume", String.valueOf(PrefUtil.getInt("driver_status")));

        //initialize driver status with a blank string
        String status = "";
        // update the driver status based on the stored status code.
        if(PrefUtil.getInt("driver_status") == 2) {

            // Codes map as 2 on the way, 1 arrived, 3 proceeding, 4 cancelled; any other code
            // leaves the status text blank.
            status = getResources().getString(R.string.parse_receiver_driver_status_on_way);
        } else if(PrefUtil.getInt("driver_status") == 1) {

            status = getResources().getString(R.string.parse_receiver_driver_status_arrived);
        } else if (PrefUtil.getInt("driver_status") == 3) {

            status = getResources().getString(R.string.parse_receiver_driver_status_proceeding);
        } else if (PrefUtil.getInt("driver_status") == 4) {

            status = getResources().getString(R.string.parse_receiver_driver_status_cancelled);
        }

        // Runs on every resume, so a status saved to PrefUtil while the screen was away shows on
        // return.
        mDriverStatus.setText(status);
    }

    //StartDriverTracking
    @Override
    public void onStart() {
        super.onStart();

        // Before the first updateViews mDriverId is still -1, so this call does nothing and
        // updateViews starts tracking later.
        startDriverTracking();
    }

    //StopDrivertracking
    @Override
    public void onStop() {

        // Tracking is stopped before super.onStop, while getContext still returns the host.
        cancelDriverTracking();
        super.onStop();
    }


    /**
     * Perform circular reveal animation on show view from center of the view
     */
    public void showMoreInfoView() {

        // Example: left 0, right 400, top 0, bottom 300 give cx 200 and cy 150; with width 400 and
        // height 300, dx is 200, dy is 150 and hypot gives a radius of 250.
        int cx = (mMoreInfoLayout.getLeft() + mMoreInfoLayout.getRight()) / 2;
        int cy = (mMoreInfoLayout.getTop() + mMoreInfoLayout.getBottom()) / 2;

        int dx = Math.max(cx, mMoreInfoLayout.getWidth() - cx);
        int dy = Math.max(cy, mMoreInfoLayout.getHeight() - cy);

        float finalRadius = (float) Math.hypot(dx, dy);

        // Grows from radius 0 to finalRadius, which covers the panel from its centre out to the
        // farthest corner.
        Animator animator =
                ViewAnimationUtils.createCircularReveal(mMoreInfoLayout, cx, cy, 0, finalRadius);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(250);
        animator.start();

        // The panel becomes visible right after the reveal starts, and both triggers stop taking
        // clicks until hideMoreInfoView finishes.
        mMoreInfoLayout.setVisibility(View.VISIBLE);
        mMoreInfoLayout.setClickable(true);
        mMoreInfoButton.setClickable(false);
        mDriverImage.setClickable(false);
    }

    /**
     * Perform circular reveal animation on hide view from center of the view
     */
    public void hideMoreInfoView() {

        int cx = (mMoreInfoLayout.getLeft() + mMoreInfoLayout.getRight()) / 2;
        int cy = (mMoreInfoLayout.getTop() + mMoreInfoLayout.getBottom()) / 2;

        int dx = Math.max(cx, mMoreInfoLayout.getWidth() - cx);
        int dy = Math.max(cy, mMoreInfoLayout.getHeight() - cy);

        float finalRadius = (float) Math.hypot(dx, dy);

        // The same radius as showMoreInfoView, run in reverse from finalRadius to 0.
        Animator animator =
                ViewAnimationUtils.createCircularReveal(mMoreInfoLayout, cx, cy, finalRadius, 0);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(200);
        animator.start();

        // The listener is added after start but still receives the end event, as the run takes 200
        // ms.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Hiding waits for the end of the animation so the shrinking circle stays visible;
                // only then do the two triggers become clickable again.
                mMoreInfoLayout.setVisibility(View.INVISIBLE);
                mMoreInfoLayout.setClickable(false);
                mMoreInfoButton.setClickable(true);
                mDriverImage.setClickable(true);
            }
        });
    }

    /*
     * Initialize the driver tracker service by invoking 'action_start_tracking'
     * and passing the driverID alongside the intent.
     */
    public void startDriverTracking() {

        // With no loaded driver there is nothing to track, so no intent is sent.
        if (mDriverId != -1) {

            Intent startDriverIntent = new Intent(getContext(), DriverTrackingService.class);
            startDriverIntent.setAction("action_start_tracking");
            // The service gets the start action with driver_id as a long extra.
            startDriverIntent.putExtra("driver_id", mDriverId);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                getContext().startService(startDriverIntent);
            } else {
                getContext().startService(startDriverIntent);
            }
        }
    }

    /*
     * StopDriverTracking
     */
    private void cancelDriverTracking() {

        // Stopping is also a startService call, carrying the stop action for the service to
        // handle; it has no guard on mDriverId.
        Intent stopDriverTrackingIntent = new Intent(getContext(), DriverTrackingService.class);
        stopDriverTrackingIntent.setAction("action_stop_tracking");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            getContext().startService(stopDriverTrackingIntent);
        } else {
            getContext().startService(stopDriverTrackingIntent);
        }
    }
}
