package com.elsaro.elsaro.home.requestride;

import com.elsaro.elsaro.REST.Model.BookTripModel;

/**
 * Callbacks from the request-ride screen to its host.
 */
public interface RequestRideListener {
    void onUserInCurrentTrip();

    /**
     * numColumn and the active flag let the host lay out around the newly created view.
     */
    void onRequestRideViewCreated(int numColumn, boolean isRequestRideActive);

    void navigateToInitState();

    void navigateToInitStateWithAddCard();

    void onRideRequested(BookTripModel bookTripModel);

    void onNoCardError();

    void onUnpaidTripError();
}
