/*
 * Pairs the driver-search screen with its presenter: the presenter books or cancels a trip
 * request, and the view reports each outcome and whether it is currently active.
 */
package com.elsaro.elsaro.home.searchdriver;

import com.elsaro.elsaro.REST.Model.BookTripModel;

public interface SearchDriverContract {

    interface View {

        void showNoDriverAvailableError();

        void showInvalidAccountError();

        void showGeneralWebServiceError();

        void onTripRequestRejectSuccess();

        void onTripRequestRejectFailed();

        /**
         * Lets callers decide between showing an outcome now and recording it for later.
         */
        boolean isActive();

        void showUserRequestingNegotiationOrder();
    }

    interface Presenter {

        void bookTrip(BookTripModel bookTripModel);

        void rejectRequest();
    }

}
