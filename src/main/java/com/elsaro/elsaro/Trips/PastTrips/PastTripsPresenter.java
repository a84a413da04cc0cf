/*
 * Fetches a user's past trips one page of 20 at a time and keeps every page received, handing the
 * full accumulated list to the view after each success. loadPastTrips advances the page counter
 * and sends an asynchronous request. Its callback updates the counter, the accumulated list and
 * the no-more-data flag, and refreshList resets all three before loading page zero. In the
 * callbacks, list, empty-state and error updates are made only while the view reports itself
 * active.
 */
package com.elsaro.elsaro.Trips.PastTrips;

import com.elsaro.elsaro.REST.Model.BackendResponse;
import com.elsaro.elsaro.REST.Model.Trip;
import com.elsaro.elsaro.REST.Model.TripListModel;
import com.elsaro.elsaro.REST.Model.TripPaginationModel;
import com.elsaro.elsaro.REST.Service.TripService;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PastTripsPresenter implements PastTripsContract.Presenter {

    private PastTripsContract.View mPastTripsView;
    private Retrofit mRetrofit;
    /**
     * Trips accumulated across all pages loaded since the last refresh.
     */
    private List<Trip> mPastTrips = new ArrayList<>();
    /**
     * -1 means no page has been requested yet; the first load raises it to page 0.
     */
    private int pageNumber = -1;
    private int pageSize = 20;
    /**
     * Set on NO_MORE_DATA; while it is true, loadPastTrips sends no request until refreshList
     * clears it.
     */
    private boolean tripsLoadedCompletely = false;

    public PastTripsPresenter(PastTripsContract.View pastTripsView, Retrofit retrofit) {
        this.mPastTripsView = pastTripsView;
        this.mRetrofit = retrofit;
    }

    @Override
    public void loadPastTrips(long userID) {
        if(tripsLoadedCompletely){
            mPastTripsView.showNoMoreTrips();
        } else {
            // The page number goes up before the request and back down when it fails, so a failed
            // page is asked for again on the next call.
            pageNumber++;
            TripPaginationModel tripPaginationModel = new TripPaginationModel();
            tripPaginationModel.setUser_id(userID);
            tripPaginationModel.setPage(pageNumber);
            tripPaginationModel.setSize(pageSize);
            getPastTrips(tripPaginationModel);
            // Page 0 uses the pull-to-refresh spinner and later pages use the pagination
            // indicator. Both are switched on after enqueue, which returns before any response.
            if(pageNumber > 0) {
                mPastTripsView.setPaginationProgressIndicator(true);
            } else {
                mPastTripsView.setProgressBar(true);
            }
        }
    }

    @Override
    public void refreshList(long userId) {
        pageNumber = -1;
        tripsLoadedCompletely = false;
        // Clearing here makes the first page after a refresh replace what was shown instead of
        // adding to it.
        mPastTrips.clear();
        loadPastTrips(userId);
    }

    public void getPastTrips(TripPaginationModel tripPaginationModel) {
        TripService tripService = mRetrofit.create(TripService.class);
        Call<BackendResponse<TripListModel>> call = tripService.getPastTrips(tripPaginationModel.getUser_id(), tripPaginationModel.getPage(), tripPaginationModel.getSize());
        call.enqueue(new Callback<BackendResponse<TripListModel>>() {
            @Override
            public void onResponse(Call<BackendResponse<TripListModel>> call, Response<BackendResponse<TripListModel>> response) {
                try {
                    mPastTripsView.setProgressBar(false);
                    mPastTripsView.setPaginationProgressIndicator(false);
                    if(mPastTripsView.isActive()) {
                        mPastTripsView.hideEmptyListView();
                    }

                    // A missing body, as for an unsuccessful HTTP status, throws here and is
                    // handled by the catch below.
                    if(response.body().getResult() == BackendResponse.Status.SUCCESS) {
                        // The new page is appended, then the whole list goes to the view: pages 0
                        // and 1 of 20 trips each give 40 trips.
                        mPastTrips.addAll(response.body().getData().getTrips());
                        if(mPastTripsView.isActive()) {
                            mPastTripsView.populateList(mPastTrips);}

                    } else if (response.body().getResult() == BackendResponse.Status.EMPTY_LIST){
                        if(mPastTripsView.isActive()){
                            mPastTripsView.showEmptyListView();
                        }
                    } else if(response.body().getResult() == BackendResponse.Status.NO_MORE_DATA){
                        tripsLoadedCompletely =true;
                        if(mPastTripsView.isActive()) {
                            mPastTripsView.showNoMoreTrips();
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    // Any error while handling the response is treated like a network failure, so
                    // the same page is requested again next time.
                    pageNumber--;
                    if(mPastTripsView.isActive()) {
                        mPastTripsView.showGeneralWebServiceError();
                    }
                }
            }

            @Override
            public void onFailure(Call<BackendResponse<TripListModel>> call, Throwable t) {
                t.printStackTrace();
                pageNumber--;
                // Both indicators are turned off, since either one may be showing depending on
                // which page failed.
                mPastTripsView.setProgressBar(false);
                mPastTripsView.setPaginationProgressIndicator(false);
                if(mPastTripsView.isActive()){
                    mPastTripsView.showGeneralWebServiceError();
                }
            }

        });
    }
}
