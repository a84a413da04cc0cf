/*
 * Declares the two sides of the map feature. View supplies the GoogleMap and a no-GPS alert.
 * Presenter, implemented by MapUtil, offers the marker, route and camera operations that run
 * against that map.
 */
package com.elsaro.elsaro.home.map;

import android.location.Location;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

/**
 * Specifies the contract between the view and the presenter.
 */
public interface MapUtilContract {

    interface View {

        void buildAlertMessageNoGps();

        GoogleMap getMap();
    }

    interface Presenter {

        void goToCurrentLocation(GoogleMap googleMap);

        /**
         * duration is in milliseconds. hideMarker decides the marker's visibility once the
         * animation ends.
         */
        void animateMarker(GoogleMap googleMap, Marker marker, Location location, boolean hideMarker, final long duration);

        void showPickupAndDestinationMarkers(GoogleMap googleMap, double pickupLatitude,
                                             double pickupLongitude, double destinationLatitude,
                                             double destinationLongitude, boolean isShowPolylineRequired);

        void removeMarkers(boolean isRemovePickupMarker, boolean isRemoveDestinationMarker, boolean isRemovePolyline);

        void updateMapCamera(GoogleMap googleMap, LatLng latLng, int zoomLevel);
    }
}
