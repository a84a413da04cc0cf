/*
 * Plain holder for one trip cancellation; every field starts at its default, 0 or null, until its
 * setter runs.
 */
package com.elsaro.elsaro.REST.Model;

/**
 * Holds what the cancel-booked-trip request sends as query parameters.
 */
public class CancelTripModel {
    /**
     * The trip id is an int while the driver id is a long, so callers have to convert each
     * separately.
     */
    private int trip_id;
    private long driver_id;
    private String comment;
    private String end_destination;

    public int getTrip_id() {
        return trip_id;
    }

    public void setTrip_id(int trip_id) {
        this.trip_id = trip_id;
    }

    public long getDriver_id() {
        return driver_id;
    }

    public void setDriver_id(long driver_id) {
        this.driver_id = driver_id;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getEnd_destination() {
        return end_destination;
    }

    public void setEnd_destination(String end_destination) {
        this.end_destination = end_destination;
    }
}
