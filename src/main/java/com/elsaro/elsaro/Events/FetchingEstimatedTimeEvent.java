/*
 * Carries one map coordinate. It is set at construction and can only be read back.
 */
package com.elsaro.elsaro.Events;

import com.google.android.gms.maps.model.LatLng;

public class FetchingEstimatedTimeEvent {

    private LatLng currentLocation;

    public FetchingEstimatedTimeEvent(LatLng currentLocation) {
        this.currentLocation = currentLocation;
    }

    public LatLng getCurrentLocation() {
        return currentLocation;
    }
}
