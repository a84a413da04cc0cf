/*
 * Runs the network calls behind the driver detail screen through Retrofit and passes their results
 * to a DriverDetailContract.View. Each of the three public Presenter methods wraps an id in a
 * request model and hands it to a helper. The helper creates the service from the shared Retrofit
 * instance and enqueues an asynchronous call. Each callback branches on the BackendResponse
 * status, and most view updates are guarded by isActive so that results arriving after the screen
 * is gone are ignored. The progress bar is shown when a trip check or a cancellation starts and is
 * hidden when its response or failure arrives; location polling never touches it.
 */
package com.elsaro.elsaro.home.driverdetail;

import com.elsaro.elsaro.REST.Model.BackendResponse;
import com.elsaro.elsaro.REST.Model.TrackDriverModel;
import com.elsaro.elsaro.REST.Model.TripDetailModel;
import com.elsaro.elsaro.REST.Model.TripIdModel;
import com.elsaro.elsaro.REST.Model.UserAndDriverIdModel;
import com.elsaro.elsaro.REST.Model.UserIdModel;
import com.elsaro.elsaro.REST.Service.DriverService;
import com.elsaro.elsaro.REST.Service.TripService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class DriverDetailPresenter implements DriverDetailContract.Presenter
{
    /**
     * Receives every result for as long as the presenter lives; callbacks check isActive before
     * most calls on it.
     */
    private DriverDetailContract.View mDriverDetailView;
    /**
     * Shared Retrofit instance; every request creates its service interface from it.
     */
    private Retrofit mRetrofit;

    public DriverDetailPresenter(DriverDetailContract.View driverDetailView, Retrofit retrofit)
    {
        mDriverDetailView = driverDetailView;
        mRetrofit = retrofit;
    }

    /**
     * Looks up the user's current trip and shows the progress bar, which the response handler
     * hides again.
     */
    @Override
    public void checkCurrentTrip(long userId)
    {
        checkCurrentTrip(new UserIdModel(userId));
        mDriverDetailView.setProgressBar(true);
    }

    /**
     * Only the driver id is set on the model, and the service call reads only that id.
     */
    @Override
    public void getDriverLocation(long driverId)
    {
        UserAndDriverIdModel userAndDriverIdModel = new UserAndDriverIdModel();
        userAndDriverIdModel.setDriver_id(driverId);
        getDriverLocation(userAndDriverIdModel);
    }

    /**
     * Cancels the given trip and shows the progress bar until the cancel response or failure
     * arrives.
     */
    @Override
    public void cancelCurrentTrip(int tripId)
    {
        TripIdModel tripIdModel = new TripIdModel();
        tripIdModel.setTrip_id(tripId);
        cancelTrip(tripIdModel);
        mDriverDetailView.setProgressBar(true);
    }

    public void checkCurrentTrip(UserIdModel userIdModel)
    {
        TripService tripService = mRetrofit.create(TripService.class);
        Call<BackendResponse<TripDetailModel>> call = tripService.checkCurrentTrip(userIdModel.getUser_id());
        call.enqueue(new Callback<BackendResponse<TripDetailModel>>() {
            @Override
            public void onResponse(Call<BackendResponse<TripDetailModel>> call, Response<BackendResponse<TripDetailModel>> response)
            {
                try{
                    mDriverDetailView.setProgressBar(false);
                    // A null body throws here and ends up in the catch block, which reports it
                    // like an unknown status. SUCCESS sends the trip data to updateViews,
                    // NO_CURRENT_TRIP shows only the error message, and any other status calls
                    // onFailure and then shows the error.
                    if(response.body().getResult() == BackendResponse.Status.SUCCESS){
                        if(mDriverDetailView.isActive()){
                            mDriverDetailView.updateViews(response.body().getData());
                        }
                    }else if(response.body().getResult() == BackendResponse.Status.NO_CURRENT_TRIP){
                        if(mDriverDetailView.isActive()){
                            mDriverDetailView.showGeneralWebServiceError();
                        }
                    }else{
                        if(mDriverDetailView.isActive()){
                            mDriverDetailView.onFailure();
                            mDriverDetailView.showGeneralWebServiceError();
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    if(mDriverDetailView.isActive()){
                        mDriverDetailView.onFailure();
                        mDriverDetailView.showGeneralWebServiceError();
                    }
                }
            }

            // A network failure calls onFailure and shows the error, just like an unknown status;
            // here the progress bar is left as it is.
            @Override
            public void onFailure(Call<BackendResponse<TripDetailModel>> call, Throwable t)
            {
                t.printStackTrace();
                if(mDriverDetailView.isActive()){
                    mDriverDetailView.onFailure();
                    mDriverDetailView.showGeneralWebServiceError();
                }
            }
        });
    }

    public void getDriverLocation(UserAndDriverIdModel userAndDriverIdModel)
    {
        DriverService driverService = mRetrofit.create(DriverService.class);
        Call<BackendResponse<TrackDriverModel>> call = driverService.trackDriver(userAndDriverIdModel.getDriver_id());
        call.enqueue(new Callback<BackendResponse<TrackDriverModel>>() {
            @Override
            public void onResponse(Call<BackendResponse<TrackDriverModel>> call, Response<BackendResponse<TrackDriverModel>> response)
            {
                try{
                    // Only SUCCESS reaches the view. Other statuses, thrown exceptions and network
                    // failures are only logged or dropped, so a failed poll leaves the view
                    // unchanged.
                    if(response.body().getResult() == BackendResponse.Status.SUCCESS){
                        if(mDriverDetailView.isActive()){
                            mDriverDetailView.onDriverLocationChanged(response.body().getData());
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<BackendResponse<TrackDriverModel>> call, Throwable t)
            {
                t.printStackTrace();
            }
        });
    }

    public void cancelTrip(TripIdModel tripIdModel)
    {
        TripService tripService = mRetrofit.create(TripService.class);
        Call<BackendResponse> call = tripService.cancelCurrentTrip(tripIdModel.getTrip_id());
        call.enqueue(new Callback<BackendResponse>() {
            @Override
            public void onResponse(Call<BackendResponse> call, Response<BackendResponse> response)
            {
                try{
                    mDriverDetailView.setProgressBar(false);
                    // Five statuses are treated alike and produce onSuccessfulTripCancellation:
                    // SUCCESS, TRIP_COMPLETED, TRIP_NOT_FOUND, TRIP_CANCELLED and
                    // VEHICLE_NOT_FOUND. Any other status shows only the general error, with no
                    // onFailure.
                    if(response.body().getResult() == BackendResponse.Status.SUCCESS ||
                            response.body().getResult() == BackendResponse.Status.TRIP_COMPLETED ||
                            response.body().getResult() == BackendResponse.Status.TRIP_NOT_FOUND ||
                            response.body().getResult() == BackendResponse.Status.TRIP_CANCELLED ||
                            response.body().getResult() == BackendResponse.Status.VEHICLE_NOT_FOUND)
                    {
                        if(mDriverDetailView.isActive()){
                            mDriverDetailView.onSuccessfulTripCancellation();
                        }
                    }else{
                        if(mDriverDetailView.isActive()){
                            mDriverDetailView.showGeneralWebServiceError();
                        }
                    }
                }catch (Exception e){
                    e.fillInStackTrace();
                    if(mDriverDetailView.isActive()){
                        mDriverDetailView.showGeneralWebServiceError();
                    }
                }
            }

            // A network failure hides the progress bar and shows the general error; unlike a
            // failed trip check, it does not call onFailure on the view.
            @Override
            public void onFailure(Call<BackendResponse> call, Throwable t)
            {
                t.printStackTrace();
                mDriverDetailView.setProgressBar(false);
                if(mDriverDetailView.isActive()){
                    mDriverDetailView.showGeneralWebServiceError();
                }
            }
        });
    }
}
