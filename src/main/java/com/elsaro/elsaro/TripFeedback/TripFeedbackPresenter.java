/*
 * Runs the two server calls behind the feedback screen and turns their outcomes into view calls.
 * Each method shows the progress dialog, creates a TripService from the shared Retrofit and
 * enqueues the request. Every callback path hides the dialog first, then acts on SUCCESS or shows
 * the general error. An exception while reading the body also ends in that error.
 */
package com.elsaro.elsaro.TripFeedback;

import android.content.SharedPreferences;

import com.elsaro.elsaro.Constant;
import com.elsaro.elsaro.REST.Model.BackendResponse;
import com.elsaro.elsaro.REST.Model.ServerResponse;
import com.elsaro.elsaro.REST.Model.TripDetailModel;
import com.elsaro.elsaro.REST.Model.TripFeedbackModel;
import com.elsaro.elsaro.REST.Service.TripService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class TripFeedbackPresenter implements TripFeedbackContract.Presenter {

    private Retrofit mRetrofit;
    private TripFeedbackContract.View mTripFeedbackView;
    private SharedPreferences mSharedPreferences;

    public TripFeedbackPresenter(TripFeedbackContract.View tripFeedbackView, Retrofit retrofit,
                                 SharedPreferences sharedPreferences) {
        this.mTripFeedbackView = tripFeedbackView;
        this.mRetrofit = retrofit;
        this.mSharedPreferences = sharedPreferences;
    }

    @Override
    public void doSubmit(TripFeedbackModel tripFeedbackModel) {
        mTripFeedbackView.showProgressBar();

        TripService tripService = mRetrofit.create(TripService.class);
        Call<ServerResponse> call = tripService.sendFeedback(tripFeedbackModel);
        call.enqueue(new Callback<ServerResponse>() {

            @Override
            public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                mTripFeedbackView.hideProgressBar();
                try {
                    // The result string is converted to the enum by name; a string that matches no
                    // constant, or a missing body, throws into the catch and gives the same error
                    // as a non-SUCCESS status.
                    switch (BackendResponse.Status.valueOf(response.body().getResult())) {
                        case SUCCESS:
                            // Only SUCCESS leaves the screen; otherwise it stays open with the
                            // tip, rating and comment still entered.
                            mTripFeedbackView.goBack();
                            break;
                        default:
                            mTripFeedbackView.showGeneralWebServiceError();
                            break;
                    }
                } catch (Exception e) {
                    mTripFeedbackView.showGeneralWebServiceError();
                }
            }

            @Override
            public void onFailure(Call<ServerResponse> call, Throwable t) {
                mTripFeedbackView.hideProgressBar();
                mTripFeedbackView.showGeneralWebServiceError();
            }
        });
    }

    @Override
    public void configureLayouts(int tripId) {

        mTripFeedbackView.showProgressBar();

        TripService tripService = mRetrofit.create(TripService.class);
        Call<BackendResponse<TripDetailModel>> call = tripService.getTripDetail(tripId);

        call.enqueue(new Callback<BackendResponse<TripDetailModel>>() {
            @Override
            public void onResponse(Call<BackendResponse<TripDetailModel>> call,
                                   Response<BackendResponse<TripDetailModel>> response) {
                mTripFeedbackView.hideProgressBar();

                try {
                    // Here getResult already returns the status enum, unlike the string parsed in
                    // doSubmit.
                    switch (response.body().getResult()) {
                        case SUCCESS:
                            TripDetailModel tripDetailModel = response.body().getData();
                            // A pay status of 1 hides only the tip section; the summary below is
                            // still filled.
                            if (tripDetailModel.getTrip().getPay_status() == 1) {
                                mTripFeedbackView.hideTipLayout();
                            }
                            // Insurance trips (broker or senior center) hide both the fare summary
                            // and the tip section.
                            if (tripDetailModel.getTrip().getTrip_type() == Constant.TRIP_TYPE.INSURANCE_BROKER.getValue() || tripDetailModel
                                    .getTrip().getTrip_type() == Constant.TRIP_TYPE.INSURANCE_SENIOR_CENTER.getValue()) {
                                mTripFeedbackView.hideFarelayout();
                                mTripFeedbackView.hideTipLayout();
                            }
                            // Runs for every successful reply, even when both sections are hidden,
                            // and it sets the base for the preset tips. A null trip or driver
                            // throws and ends in the general error.
                            mTripFeedbackView.showTripSummery(tripDetailModel.getTrip
                                    (), tripDetailModel.getDriver());
                            break;
                        case ERROR:
                        case MODEL_NOT_FOUND:
                            mTripFeedbackView.showGeneralWebServiceError();
                            break;
                        default:
                            mTripFeedbackView.showGeneralWebServiceError();
                            break;
                    }
                } catch (Exception e) {
                    mTripFeedbackView.showGeneralWebServiceError();
                }
            }

            @Override
            public void onFailure(Call<BackendResponse<TripDetailModel>> call, Throwable t) {
                mTripFeedbackView.hideProgressBar();
                mTripFeedbackView.showGeneralWebServiceError();
            }
        });
    }
}
