/*
 * Wraps one trip list; the accessors are named trips while the field is trip_list.
 */
package com.elsaro.elsaro.REST.Model;

import java.util.List;

public class TripListModel {
    private List<Trip> trip_list;

    public List<Trip> getTrips() {
        return trip_list;
    }

    public void setTrips(List<Trip> trips) {
        this.trip_list = trips;
    }
}
