/*
 * Pairs the upcoming-trips screen with the logic that loads a user's booked trips. The presenter
 * fetches the trips, and the view shows progress, the list or an empty state.
 */
package com.elsaro.elsaro.Trips.UpcomingTrips;

import com.elsaro.elsaro.REST.Model.Trip;

import java.util.List;

public interface UpcomingTripsContract {
    interface View {

        boolean isActive();

        void setProgressBar(boolean show);
        void populateList(List<Trip> upcomingTrips);
        void showEmptyListView();
        void hideEmptyListView();
    }

    interface Presenter {
        void loadBookedTrips(long userId);
    }
}
