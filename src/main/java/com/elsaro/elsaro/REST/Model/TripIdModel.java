/*
 * Pairs a trip id with a driver id, both as long values that default to 0 when never set.
 */
package com.elsaro.elsaro.REST.Model;

public class TripIdModel {

    private long trip_id;
    private long driver_id;

    public long getTrip_id() {
        return trip_id;
    }

    public void setTrip_id(long trip_id) {
        this.trip_id = trip_id;
    }

    public long getDriver_id() {
        return driver_id;
    }

    public void setDriver_id(long driver_id) {
        this.driver_id = driver_id;
    }
}
