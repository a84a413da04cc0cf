/*
 * Request body filled either through the coordinate constructor or field by field through the
 * setters. Serializing it also writes the filter, which the constructor never sets.
 */
package com.elsaro.elsaro.REST.Model;

import java.io.Serializable;

/**
 * Body of the vehicle-list requests for booking now and booking later. Serializable so it can travel
 * in a fragment's arguments; the coordinates are kept as strings, like the other request bodies.
 */
public class AvailableVehicleRequestModel implements Serializable {
    private long user_id;
    private String pickup_location;
    private String pickup_lat;
    private String pickup_lng;
    private String destination_location;
    private String destination_lat;
    private String destination_lng;
    /**
     * Stays null unless setFilter is called; neither constructor sets it.
     */
    private Filter filter;

    /**
     * Leaves every field at its default: user_id 0, and the strings and filter null.
     */
    public AvailableVehicleRequestModel() {
    }

    /**
     * String.valueOf keeps Java's double formatting, so 40.7 becomes "40.7" while a very small
     * value such as 0.00001 becomes "1.0E-5".
     */
    public AvailableVehicleRequestModel(long user_id, String pickup_location, double pickup_lat, double pickup_lng,
                                        String destination_location, double destination_lat, double destination_lng) {
        this.user_id = user_id;
        this.pickup_location = pickup_location;
        this.pickup_lat = String.valueOf(pickup_lat);
        this.pickup_lng = String.valueOf(pickup_lng);
        this.destination_location = destination_location;
        this.destination_lat = String.valueOf(destination_lat);
        this.destination_lng = String.valueOf(destination_lng);
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public String getPickup_location() {
        return pickup_location;
    }

    public void setPickup_location(String pickup_location) {
        this.pickup_location = pickup_location;
    }

    public String getPickup_lat() {
        return pickup_lat;
    }

    public void setPickup_lat(String pickup_lat) {
        this.pickup_lat = pickup_lat;
    }

    public String getPickup_lng() {
        return pickup_lng;
    }

    public void setPickup_lng(String pickup_lng) {
        this.pickup_lng = pickup_lng;
    }

    public String getDestination_location() {
        return destination_location;
    }

    public void setDestination_location(String destination_location) {
        this.destination_location = destination_location;
    }

    public String getDestination_lat() {
        return destination_lat;
    }

    public void setDestination_lat(String destination_lat) {
        this.destination_lat = destination_lat;
    }

    public String getDestination_lng() {
        return destination_lng;
    }

    public void setDestination_lng(String destination_lng) {
        this.destination_lng = destination_lng;
    }

    public Filter getFilter() {
        return filter;
    }

    public void setFilter(Filter filter) {
        this.filter = filter;
    }
}
