package com.elsaro.elsaro.TripDetail;

import com.elsaro.elsaro.REST.Model.TripDetailModel;

/**
 * Pairs the trip detail screen with its presenter; the presenter calls back through View with the
 * outcome of each request.
 */
interface TripDetailContract {

    interface View {
        /**
         * loadType is LOAD_FROM_SERVER or LOAD_FROM_REALM of TripDetailActivity and tells where
         * the trip came from.
         */
        void populateViews(TripDetailModel tripDetails, int loadType);

        void hideFavButton();

        void hideFavAndMakeUnblock();

        /**
         * Lets the presenter check the screen is still active before a callback touches it after
         * an async reply.
         */
        boolean isActive();

        void setProgressBar(boolean active);

        void showNoNetwork();

        void showWebServiceError();

        /**
         * Receives the id of the trip that was cancelled so the view can react to it.
         */
        void onSuccessfullyCancelBookedTrip(int tripId);

        void showEmptyReasonError();

        void showCancelTripDialog();

        void showDriverSuccessfullyAddedToFavList();

        void showDriverAlreadyInFavList();

        void showDriverSuccessfullyAddedToBlackList();

        void showDriverInUsersBlackList();

        void showUserInDriversBlackList();

        void showDriverAlreadyInBlackList();

        void showCancelFeeNotFoundError();

        void onRequestTripNowFailed();

        void onRequestTripNowSuccess();

        void onPaymentSuccess();

        void showPaymentFailedError();
    }

    interface Presenter {
        void getTripDetails(long tripId);

        /**
         * The trip's assigned driver and destination go with the reason; an empty reason is
         * reported through showEmptyReasonError.
         */
        void cancelBookedTrip(long tripId, String userCancelReason, long driverId,
                              String destination);

        /**
         * Both list calls take the rider and driver ids; outcomes arrive through the matching show
         * methods.
         */
        void addDriverToFavoriteList(long userId, long driverId);

        void addDriverToBlackList(long userId, long driverId);

        void requestTripNow(long id);

        void makePayment(long tripId, double tip);
    }
}
