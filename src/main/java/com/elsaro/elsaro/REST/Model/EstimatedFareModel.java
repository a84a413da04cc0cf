/*
 * Holds the two trip ends and a driver id in a mutable bean with one getter and setter per field.
 * Nothing is parsed, checked or computed, so each getter returns exactly what was last set.
 */
package com.elsaro.elsaro.REST.Model;

/**
 * Trip ends and driver for a fare estimate with a chosen driver.
 */
public class EstimatedFareModel {
    /**
     * Coordinates stay strings, for example "40.7128", so the caller decides the number format and
     * rounding. A coordinate that was never set is null.
     */
    private String pickup_lat;
    private String pickup_lng;
    private String destination_lat;
    private String destination_lng;
    /**
     * A primitive long, so an instance whose setter is never called carries 0 rather than null.
     */
    private long driver_id;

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

    public long getDriver_id() {
        return driver_id;
    }

    public void setDriver_id(long driver_id) {
        this.driver_id = driver_id;
    }
}
