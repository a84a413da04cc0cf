/*
 * Bundles the pickup and the destination, each as a display string plus a latitude and a
 * longitude, into one Serializable object. The single constructor takes all six values, so an
 * instance starts complete. The setters can later change any one value without touching the
 * others.
 */
package com.elsaro.elsaro.REST.Model;

import java.io.Serializable;

/**
 * Pickup and destination chosen on the map, handed to the booking selector in its arguments.
 */
public class RequestRideRequestModel implements Serializable {
    /**
     * Every field is a String or a double, both serializable, which is what lets the whole object
     * pass through Java serialization. A field of a non-serializable type would make writing the
     * object throw NotSerializableException.
     */
    private String pickupLocation;
    private double pickupLat;
    private double pickupLng;
    private String destinationLocation;
    private double destinationLat;
    private double destinationLng;

    /**
     * Nothing checks that a location string matches its coordinates, or that the coordinates lie
     * in range.
     */
    public RequestRideRequestModel(String pickupLocation, double pickupLat, double pickupLng,
                                   String destinationLocation, double destinationLat, double destinationLng) {
        this.pickupLocation = pickupLocation;
        this.pickupLat = pickupLat;
        this.pickupLng = pickupLng;
        this.destinationLocation = destinationLocation;
        this.destinationLat = destinationLat;
        this.destinationLng = destinationLng;
    }

    public String getPickupLocation() {
        return pickupLocation;
    }

    public void setPickupLocation(String pickupLocation) {
        this.pickupLocation = pickupLocation;
    }

    public double getPickupLat() {
        return pickupLat;
    }

    public void setPickupLat(double pickupLat) {
        this.pickupLat = pickupLat;
    }

    public double getPickupLng() {
        return pickupLng;
    }

    public void setPickupLng(double pickupLng) {
        this.pickupLng = pickupLng;
    }

    public String getDestinationLocation() {
        return destinationLocation;
    }

    public void setDestinationLocation(String destinationLocation) {
        this.destinationLocation = destinationLocation;
    }

    public double getDestinationLat() {
        return destinationLat;
    }

    public void setDestinationLat(double destinationLat) {
        this.destinationLat = destinationLat;
    }

    public double getDestinationLng() {
        return destinationLng;
    }

    public void setDestinationLng(double destinationLng) {
        this.destinationLng = destinationLng;
    }
}
