/*
 * Defines two sides of the favorite-driver screen. The Presenter takes user actions keyed by user
 * id, driver id and list position. The View receives results from it: the driver list, a progress
 * flag, prices, single-row adds and removals, and one method per error case. isActive is the only
 * View method that returns a value.
 */
package com.elsaro.elsaro.FavoriteDrivers;

import com.elsaro.elsaro.REST.Model.BookTripModel;
import com.elsaro.elsaro.REST.Model.Card;
import com.elsaro.elsaro.REST.Model.FavoriteDriverListModel;

public interface FavoriteDriverContract {

    interface Presenter {

        void loadFavoriteDriverList(long userId);

        void deleteDriver(long userId, long driverId, int position);

        void requestFavoriteDriver(long userId, long driverId);

        /**
         * All four coordinates are passed as strings rather than numbers, along with the driver
         * they price.
         */
        void calculateEstimatedPrice(String pickupLat, String pickupLng,
                                     String destinationLat, String destinationLng, long driverId);

        /**
         * Takes a whole booking model instead of separate ids.
         */
        void requestTripWithNegotiatedPrice(BookTripModel bookTrip);

        void referDriver(long driverId);

        /**
         * Confirm and decline take the user id, driver id and list position together so the
         * view can update that row.
         */
        void performConfirmRequest(long userId, long driverId, int position);

        void performDeclineRequest(long userId, long driverId, int position);

        /**
         * Takes a driver and a position but no user id, unlike delete, confirm and decline.
         */
        void changeFavoriteDriverPosition(long driverId, int position);
    }

    interface View {

        void populateFavoriteDriverList(FavoriteDriverListModel favoriteDrivers);

        void setProgressBar(boolean toShow);

        /**
         * The dialog gets its card data as an argument.
         */
        void showNegotiationDialog(Card cardInfo);

        boolean isActive();

        void showDriverLimitationError();

        void showNegotiationSucess();

        /**
         * Fares arrive as three strings: low, high, and the high fare's origin.
         */
        void updateEstimatedPrice(String lowFare, String highFare, String highFareOrigin);

        void removeDriverFromFavoriteList(int position);

        /**
         * Takes only a position, so the view must already know which driver belongs there.
         */
        void addDriverToFavoriteList(int position);

        void setNoFavDriverLayout(boolean toShow);

        void showUserCurrentlyRequestingTripError();

        void showDriverInUserBlackListError();

        void showGeneralWebServiceError();

        void showDriverNotAvailableError();

        @Deprecated
        void showNoCardError();

        void showNoServiceAvailableError();

        void showUserInCurrentTripError();

        void showUserInDriverBlackListError();

        void showUserCurrentlyRequestingNegotiationOrder();

        void showUserNotFoundError();

        void showUserRequestingOrderFail();

        void showUnpaidTripsError();
    }
}
