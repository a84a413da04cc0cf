package com.elsaro.elsaro.home.requestride;

import com.elsaro.elsaro.REST.Model.BookTripModel;

/**
 * Callbacks from the request-ride screen to its host.
 */
public interface RequestRideListener {
    void onUserInCurrentTrip();

    /**
     * The view's height and whether it is expanded let the host lay out around the newly created
     * view.
     */
    void onRequestRideViewCreated(int viewHeight, boolean isViewExpanded);

    void navigateToInitState();

    void navigateToInitStateWithAddCard();

    void onRideRequested(BookTripModel bookTripModel);

    void onNoCardError();

    void onUnpaidTripError();
}
