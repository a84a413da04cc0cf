/*
 * Wraps one map center coordinate that is fixed at construction and has only a getter.
 */
package com.elsaro.elsaro.Events;

import com.google.android.gms.maps.model.LatLng;

public class MapCameraChangeEvent {

    private LatLng centerPoint;

    public MapCameraChangeEvent(LatLng centerPoint) {
        this.centerPoint = centerPoint;
    }

    public LatLng getCenterPoint() {
        return centerPoint;
    }
}
