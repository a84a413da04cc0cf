/*
 * Pairs the past-trips screen's two sides: the Presenter loads a user's trips page by page or from
 * a reset, and calls back into the View to show the list, progress, the empty state and errors.
 */
package com.elsaro.elsaro.Trips.PastTrips;

import com.elsaro.elsaro.REST.Model.Trip;

import java.util.List;

/**
 * Model View Presenter (MVP) contract
 * for Past Trips
 */
public interface PastTripsContract {

    interface View {

        void setProgressBar(boolean active);
        @Deprecated void clearList();
        void populateList(List<Trip> pastTrips);
        void showEmptyListView();
        void hideEmptyListView();
        void showNoMoreTrips();
        void showGeneralWebServiceError();
        void setPaginationProgressIndicator(boolean active);
        boolean isActive();
    }

    interface Presenter {
        void loadPastTrips(long userID);
        void refreshList(long userId);
    }
}
