package com.elsaro.elsaro.Places.SearchPlaces;

import com.elsaro.elsaro.REST.Model.GooglePlacePredictionModel;

import java.util.List;

/**
 * Contract between the place search screen and its presenter.
 */
public interface SearchPlacesContract {
    interface Presenter {
        /**
         * Gets results for the search field
         * @param search
         */
        void getAddressSuggestions(String search);

        /**
         * Looks up the location of the selected place and returns it to the activity that called this
         * @param place selected
         */
        void getLocationFromAddress(GooglePlacePredictionModel place);
    }

    /**
     * Presenter callbacks may arrive after the screen is paused, so implementations expose
     * isActive() for the presenter to check first.
     */
    interface View {
        /**
         * Shows or hides the progress dialog
         * @param active
         */
        void setProgressBar(boolean active);

        /**
         * Shows the progress circle spinner indicating that it is loading
         * @param active
         */
        void setProgressCircle(boolean active);

        /**
         * Updates the list of suggested search matches
         * @param places
         */
        void showAddressSuggestions(List<GooglePlacePredictionModel> places);

        /**
         * Empties the suggestion list
         */
        void clearSuggestions();

        /**
         * Displays the error toast when the place information cannot be fetched
         */
        void showNoSuchLocationError();

        /**
         * Sends back the place selected from the search to the activity that called this fragment
         * @param lat latitude of place selected
         * @param lng longitude of place selected
         * @param address address of place selected
         */
        void sendResult(String lat, String lng, String address);

        /**
         * Checks whether the view is actively displayed
         * @return boolean value saying whether the fragment is actively displayed
         */
        boolean isActive();
    }
}
