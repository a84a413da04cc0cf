// Stand-in for com.google.android.gms.maps.model.Marker (play-services-maps, served only as an
// AndroidX build): a marker kept in its map's list until removed. Nothing is drawn.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {

    private final List<Marker> mMapMarkers;
    private final MarkerOptions mOptions;
    private boolean mVisible = true;

    /** Made by GoogleMap.addMarker, which passes the list of markers on the map. */
    public Marker(List<Marker> mapMarkers, MarkerOptions options) {
        mMapMarkers = mapMarkers;
        mOptions = options;
    }

    public LatLng getPosition() {
        return mOptions.mPosition;
    }

    public void setPosition(LatLng position) {
        mOptions.mPosition = position;
    }

    public float getRotation() {
        return mOptions.mRotation;
    }

    public void setRotation(float rotation) {
        mOptions.mRotation = rotation;
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
    }

    public void remove() {
        mMapMarkers.remove(this);
    }
}
