/*
 * Reads the trip id from the intent, loads the negotiated trip detail from TripService, and shows
 * the driver's name and the offered price. The rider's accept or reject is then posted with the
 * trip and driver ids. mDriverId is filled only from the loaded detail and stays 0 until then, so
 * the load must succeed before an answer carries the driver. Any load failure closes the screen.
 * An answer that fails in transport or parsing keeps the screen open, so the rider can try again.
 */
package com.elsaro.elsaro.Dialogs;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.elsaro.elsaro.BaseActivity;
import com.elsaro.elsaro.R;
import com.elsaro.elsaro.REST.Model.BackendResponse;
import com.elsaro.elsaro.REST.Model.ServerResponse;
import com.elsaro.elsaro.REST.Model.TripDetailModel;
import com.elsaro.elsaro.REST.Model.TripDetailResponse;
import com.elsaro.elsaro.REST.Model.TripIdModel;
import com.elsaro.elsaro.REST.Service.TripService;
import com.elsaro.elsaro.RetrofitInstance;
import com.elsaro.elsaro.Utils.SingleToast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A favorite driver's counter-offer on a negotiated trip (extra "trip_id", a String): shows the
 * driver and the offered price, and sends the rider's accept or reject.
 */
public class NegotiatedOfferDialog extends BaseActivity {

    /**
     * The trip id arrives as a String extra and is parsed with Long.parseLong, so it must hold a
     * decimal number.
     */
    public static final String TRIP_ID_EXTRA = "trip_id";

    private TextView mMessage;
    private long mTripId;
    /**
     * Driver of the offer, set from the loaded detail and sent back with the answer.
     */
    private long mDriverId;
    private TripService mTripService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before super.onCreate and setContentView; the
        // window refuses it once content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_negotiated_offer);
        setFinishOnTouchOutside(false);

        mMessage = (TextView) findViewById(R.id.message_negotiated_offer_dialog);
        findViewById(R.id.accept_negotiated_offer_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answerOffer(true);
            }
        });
        findViewById(R.id.reject_negotiated_offer_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answerOffer(false);
            }
        });

        mTripService = RetrofitInstance.getRetrofitInstance().create(TripService.class);
        mTripId = Long.parseLong(getIntent().getStringExtra(TRIP_ID_EXTRA));
        loadOffer();
    }

    private void loadOffer() {
        showProgressDialog();
        mTripService.getNegotiatedTripDetail(mTripId).enqueue(new Callback<TripDetailResponse>() {
            @Override
            public void onResponse(Call<TripDetailResponse> call, Response<TripDetailResponse> response) {
                hideProgressDialog();
                try {
                    // valueOf throws for a result string with no matching Status constant, and a
                    // missing body throws too. Both land in the catch below, which reports an
                    // error and closes the screen.
                    switch (BackendResponse.Status.valueOf(response.body().getResult())) {
                        case SUCCESS:
                            TripDetailModel detail = response.body().getData();
                            mDriverId = detail.getDriver().getId();
                            // %.02f gives two decimals, so a price of 12.5 shows as 12.50.
                            mMessage.setText(getString(R.string.negotiated_offer_message,
                                    detail.getDriver().getFull_name(),
                                    String.format("%.02f", detail.getTrip().getNegotiated_price())));
                            break;
                        default:
                            showMessage(R.string.negotiated_offer_not_available);
                            finish();
                            break;
                    }
                } catch (Exception e) {
                    showMessage(R.string.toast_exception);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<TripDetailResponse> call, Throwable t) {
                hideProgressDialog();
                showMessage(R.string.toast_exception);
                finish();
            }
        });
    }

    /**
     * Any answer the server takes closes the dialog; the trip itself then moves on through the
     * usual trip status notifications.
     */
    private void answerOffer(final boolean accept) {
        TripIdModel model = new TripIdModel();
        model.setTrip_id(mTripId);
        model.setDriver_id(mDriverId);

        showProgressDialog();
        // Both endpoints take the same body; the boolean only picks which call is made.
        Call<ServerResponse> call = accept ? mTripService.acceptNegotiatedTrip(model) : mTripService.rejectNegotiatedTrip(model);
        call.enqueue(new Callback<ServerResponse>() {
            @Override
            public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                hideProgressDialog();
                try {
                    // Unlike loading, the catch here keeps the dialog open, so the rider can press
                    // accept or reject again.
                    switch (BackendResponse.Status.valueOf(response.body().getResult())) {
                        case SUCCESS:
                            // Only an accepted offer gets a confirmation toast; a rejection just
                            // closes the screen.
                            if (accept)
                                SingleToast.show(getString(R.string.negotiated_offer_accepted));
                            finish();
                            break;
                        default:
                            showMessage(R.string.negotiated_offer_not_available);
                            finish();
                            break;
                    }
                } catch (Exception e) {
                    showMessage(R.string.toast_exception);
                }
            }

            @Override
            public void onFailure(Call<ServerResponse> call, Throwable t) {
                hideProgressDialog();
                showMessage(R.string.toast_exception);
            }
        });
    }
}
