/*
 * Loads a user's booked trips through the Retrofit TripService and reports the outcome to the
 * view. Each load turns the spinner on, queues the request asynchronously, and turns the spinner
 * off on any response or failure. Every view update after a response is guarded by isActive, since
 * the fragment may have left its activity by then.
 */
package com.elsaro.elsaro.Trips.UpcomingTrips;

import com.elsaro.elsaro.REST.Model.BackendResponse;
import com.elsaro.elsaro.REST.Model.TripListModel;
import com.elsaro.elsaro.REST.Model.UserIdModel;
import com.elsaro.elsaro.REST.Service.TripService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class UpcomingTripsPresenter implements UpcomingTripsContract.Presenter {

    private UpcomingTripsContract.View mUpcomingTripsView;
    private Retrofit mRetrofit;

    public UpcomingTripsPresenter(UpcomingTripsContract.View upcomingTripsView, Retrofit retrofit) {
        mUpcomingTripsView = upcomingTripsView;
        mRetrofit = retrofit;
    }

    @Override
    public void loadBookedTrips(long userId) {
        UserIdModel userIdModel = new UserIdModel(userId);
        getBookedTrips(userIdModel);
    }

    public void getBookedTrips(UserIdModel userIdModel) {

        mUpcomingTripsView.setProgressBar(true);

        // A service instance is created from mRetrofit on every load.
        TripService tripService = mRetrofit.create(TripService.class);
        Call<BackendResponse<TripListModel>> call = tripService.getBookedTrips(userIdModel.getUser_id());

        call.enqueue(new Callback<BackendResponse<TripListModel>>() {
            @Override
            public void onResponse(Call<BackendResponse<TripListModel>> call, Response<BackendResponse<TripListModel>> response) {
                // The spinner is stopped first, whatever the outcome; setProgressBar does nothing
                // itself when the view is inactive.
                mUpcomingTripsView.setProgressBar(false);
                try {
                    if (mUpcomingTripsView.isActive())
                        mUpcomingTripsView.hideEmptyListView();
                    // A missing body throws here, and the exception is caught and logged, leaving
                    // the list as it was. Statuses other than SUCCESS and EMPTY_LIST change
                    // nothing beyond hiding the empty view.
                    if (response.body().getResult() == BackendResponse.Status.SUCCESS) {
                        if (mUpcomingTripsView.isActive())
                            mUpcomingTripsView.populateList(response.body().getData().getTrips());
                    } else if (response.body().getResult() == BackendResponse.Status.EMPTY_LIST) {
                        if (mUpcomingTripsView.isActive())
                            mUpcomingTripsView.showEmptyListView();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<BackendResponse<TripListModel>> call, Throwable t) {
                // Network failures only stop the spinner; the list and the empty view keep their
                // current state.
                mUpcomingTripsView.setProgressBar(false);
                t.printStackTrace();
            }
        });
    }
}
