package com.elsaro.elsaro.TripDetail;

import com.elsaro.elsaro.REST.Model.TripDetailModel;

/**
 * Pairs the trip detail screen with its presenter; the presenter calls back through View with the
 * outcome of each request.
 */
interface TripDetailContract {

    interface View {
        /**
         * fareStatus is passed as a plain int; its values are set by the caller and read by the
         * view.
         */
        void populateViews(TripDetailModel tripDetails, int fareStatus);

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
         * Receives the status returned after cancellation so the view can react to it.
         */
        void onSuccessfullyCancelBookedTrip(int status);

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
         * reasonValueId and userCancelReason travel together; an empty reason is reported through
         * showEmptyReasonError.
         */
        void cancelBookedTrip(long tripId, String userCancelReason, long reasonValueId,
                              String note);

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
