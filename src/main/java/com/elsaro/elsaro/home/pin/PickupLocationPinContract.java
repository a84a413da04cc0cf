/*
 * Declares the roles for the pickup pin's arrival-time display. The presenter fetches a time for a
 * LatLng, and the view shows the text and progress state and reports whether it is active.
 */
package com.elsaro.elsaro.home.pin;

import com.google.android.gms.maps.model.LatLng;

/**
 * Specifies communication between view and presenter
 */
public class PickupLocationPinContract {

    interface View {

        void showEstimatedTime(String estimatedTime);

        void setProgressBar(boolean show);

        boolean isActive();
    }

    interface Presenter {

        void getEstimatedTime(LatLng latLng);
    }
}
