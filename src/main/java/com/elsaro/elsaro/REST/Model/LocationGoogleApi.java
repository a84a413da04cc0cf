package com.elsaro.elsaro.REST.Model;

/**
 * A point of a geocoding or place-detail reply.
 */
public class LocationGoogleApi {
    /**
     * Unset values stay 0.0, which cannot be told apart from a real point at 0,0.
     */
    private double lat;
    private double lng;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
