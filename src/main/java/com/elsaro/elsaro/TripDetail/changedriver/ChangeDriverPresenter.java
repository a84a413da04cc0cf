/*
 * Runs the two network calls behind the change-driver screen and turns each reply into one view
 * callback. getDrivers asks the trip service for a trip's trusted drivers, using the user id
 * stored in preferences. changeAssignedDriver sends the trip and driver ids. Both show the
 * progress dialog before enqueuing and hide it in both the response and failure callbacks. An
 * unexpected status, a thrown exception or a transport failure always ends in the generic error
 * message.
 */
package com.elsaro.elsaro.TripDetail.changedriver;

import com.elsaro.elsaro.R;
import com.elsaro.elsaro.REST.Model.BackendResponse;
import com.elsaro.elsaro.REST.Model.ServerResponse;
import com.elsaro.elsaro.REST.Model.TripIdModel;
import com.elsaro.elsaro.REST.Model.TrustedDriverResponse;
import com.elsaro.elsaro.REST.Service.TripService;
import com.elsaro.elsaro.RetrofitInstance;
import com.elsaro.elsaro.Utils.PrefUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangeDriverPresenter implements ChangeDriverContract.Presenter
{
    private ChangeDriverContract.View mView;
    private TripService mTripService;
    private long mUserId;

    public ChangeDriverPresenter(ChangeDriverContract.View view)
    {
        this.mView = view;
        mTripService = RetrofitInstance.getRetrofitInstance().create(TripService.class);
        // The user id is read once, at construction. A value of 0 means no stored user, and
        // getDrivers then does not call the server.
        mUserId = PrefUtil.getLong("user_id");
    }

    @Override
    public void getDrivers(long tripId)
    {
        // Without a service or user id, no request is sent and only the error message shows, so no
        // progress dialog is opened.
        if(mTripService != null && mUserId != 0)
        {
            mView.showProgressDialog();

            Call<BackendResponse<TrustedDriverResponse>> call = mTripService.getTrustedDriverBasedOnTrip(mUserId,
                    tripId);
            call.enqueue(new Callback<BackendResponse<TrustedDriverResponse>>() {
                @Override
                public void onResponse(Call<BackendResponse<TrustedDriverResponse>> call, Response<BackendResponse<TrustedDriverResponse>> response) {
                    mView.hideProgressDialog();
                    try{
                        // A null body or null data throws inside the try and is reported as the
                        // generic error, the same as an unknown status.
                        switch (response.body().getResult())
                        {
                            case SUCCESS:
                                // The drivers are passed on unfiltered; the view removes the
                                // currently assigned one.
                                mView.onDriverListArrived(response.body().getData().getDrivers());
                                break;
                            case EMPTY_LIST:
                                mView.onEmptyDriverListArrived();
                                break;
                            default:
                                mView.showMessage(R.string.toast_error);
                                break;
                        }
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                        mView.showMessage(R.string.toast_error);
                    }
                }

                @Override
                public void onFailure(Call<BackendResponse<TrustedDriverResponse>> call, Throwable t) {
                    mView.hideProgressDialog();
                    mView.showMessage(R.string.toast_error);
                }
            });

        }
        else
        {
            mView.showMessage(R.string.toast_error);
        }
    }


    @Override
    public void changeAssignedDriver(long tripId, long driverId)
    {
        if(mTripService != null)
        {
            mView.showProgressDialog();

            // The request body carries both the trip id and the new driver id.
            TripIdModel tripIdModel = new TripIdModel();
            tripIdModel.setTrip_id(tripId);
            tripIdModel.setDriver_id(driverId);

            Call<ServerResponse> call = mTripService.changeAssignedDriver(tripIdModel);

            call.enqueue(new Callback<ServerResponse>() {
                @Override
                public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                    mView.hideProgressDialog();
                    try{
                        // The result arrives as a string and is mapped to the status enum by name.
                        // An unknown name throws IllegalArgumentException, which is caught below
                        // and shown as the generic error.
                        switch (BackendResponse.Status.valueOf(response.body().getResult()))
                        {
                            case SUCCESS:
                                mView.onDriverSuccessfullyAssigned();
                                break;
                            case DRIVER_HAS_LIMITATION:
                                // A driver-limitation status gets its own message, and the screen
                                // stays open so another driver can be chosen.
                                mView.showMessage(R.string.favorite_driver_driver_limitation_error);
                                break;
                            default:
                                mView.showMessage(R.string.toast_error);
                                break;
                        }
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                        mView.showMessage(R.string.toast_error);
                    }
                }

                @Override
                public void onFailure(Call<ServerResponse> call, Throwable t) {
                    mView.hideProgressDialog();
                    mView.showMessage(R.string.toast_error);
                }
            });
        }
        else
        {
            mView.showMessage(R.string.toast_error);
        }
    }
}
