/*
 * Asks the backend which vehicle types can serve a requested ride and turns each backend status
 * into one call on the injected view. loadAvailableVehicleList shows progress, sends the request
 * asynchronously and returns at once. The callback hides the progress bar before it handles
 * anything else. A successful list goes to the view only while the view reports itself active.
 * Otherwise the list is kept in the BookTripHelper singleton so it can be used later. Any status,
 * HTTP code or exception that the switch does not cover ends in the general web-service error.
 */
package com.elsaro.elsaro.home.requestride;

import com.elsaro.elsaro.BookTripHelper;
import com.elsaro.elsaro.REST.Model.AvailableVehicleListModel;
import com.elsaro.elsaro.REST.Model.AvailableVehicleRequestModel;
import com.elsaro.elsaro.REST.Model.BackendResponse;
import com.elsaro.elsaro.REST.Service.TripService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RequestRidePresenter implements RequestRideContract.Presenter {

    /**
     * Supplied by the caller; a fresh TripService proxy is created from it on every load.
     */
    private Retrofit mRetrofit;
    private RequestRideContract.View mRequestRideView;

    public RequestRidePresenter(RequestRideContract.View view, Retrofit retrofit) {
        mRequestRideView = view;
        mRetrofit = retrofit;
    }

    /**
     * The progress bar is switched on before the request is queued, and both callback paths switch
     * it off, so no outcome leaves it spinning.
     */
    @Override
    public void loadAvailableVehicleList(AvailableVehicleRequestModel availableVehicleRequestModel) {
        mRequestRideView.setProgressBar(true);
        TripService tripService = mRetrofit.create(TripService.class);
        Call<BackendResponse<AvailableVehicleListModel>> call = tripService.getAvailableVehicles(availableVehicleRequestModel);
        call.enqueue(new Callback<BackendResponse<AvailableVehicleListModel>>() {
            @Override
            public void onResponse(Call<BackendResponse<AvailableVehicleListModel>> call, Response<BackendResponse<AvailableVehicleListModel>> response) {
                try {
                    mRequestRideView.setProgressBar(false);
                    // Only HTTP 200 is parsed; any other code, including other 2xx codes, shows
                    // the general error.
                    if (response.code() == 200) {
                        // A null body or a null result throws here or at the switch, and the catch
                        // below turns that into the general error.
                        BackendResponse.Status result = response.body().getResult();
                        switch (result) {
                            case SUCCESS:
                                if (mRequestRideView.isActive()) {
                                    // display ride details
                                    mRequestRideView.populateAvailableVehicleList(response.body().getData());
                                } else { // save details in booktrip helper
                                    // Only the vehicle type list is kept, not the whole response
                                    // model.
                                    BookTripHelper.getInstance().setAvailableVehicleList(response.body().getData().getVehicle_type_list());
                                }
                                break;
                            // Unlike the success case, this runs whether or not the view is
                            // active.
                            case USER_IN_CURRENT_TRIP:
                                mRequestRideView.navigateToDriverDetails();
                                break;
                            // Both "already requesting" statuses share one alert, and it is
                            // dropped entirely when the view is not active.
                            case USER_IS_REQUESTING_ORDER:
                            case USER_IS_REQUESTING_NEGOTIATE_ORDER:
                                if (mRequestRideView.isActive()) {
                                    mRequestRideView.showUserAlreadyRequestedRide();
                                }
                                break;
                            case UNPAID_TRIPS:
                                mRequestRideView.showUnpaidTripError();
                                break;
                            // Having no estimated fare is reported the same way as having no
                            // driver.
                            case NO_DRIVER_AVAILABLE:
                            case NO_ESTIMATED_FARE:
                                mRequestRideView.showNoDriverAvailable();
                                break;
                            case TRIP_OVER_MAX_DISTANCE:
                                mRequestRideView.showMaxTripDistanceError();
                                break;
                            case NO_CARD_FOUND:
                                mRequestRideView.noCardFoundError();
                                break;
                            default: // display error
                                mRequestRideView.showGeneralWebServiceError();
                                break;
                        }
                    } else {
                        mRequestRideView.showGeneralWebServiceError();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mRequestRideView.showGeneralWebServiceError();
                }
            }

            // Reached on transport failures such as no connection or a timeout, where no HTTP
            // response exists.
            @Override
            public void onFailure(Call<BackendResponse<AvailableVehicleListModel>> call, Throwable t) {
                t.printStackTrace();
                mRequestRideView.setProgressBar(false);
                mRequestRideView.showGeneralWebServiceError(); // display error
            }
        });
    }

}
