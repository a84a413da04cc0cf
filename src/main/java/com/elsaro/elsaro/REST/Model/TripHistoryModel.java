/*
 * Splits trips into three separate lists, current, past and booked, each set and read on its own.
 * Nothing here keeps a trip out of two lists, and any list may be null when not set.
 */
package com.elsaro.elsaro.REST.Model;

import java.util.List;

public class TripHistoryModel {
    private List<Trip> curr_trips;
    private List<Trip> past_trips;
    private List<Trip> booked_trips;

    public List<Trip> getCurr_trips() {
        return curr_trips;
    }

    public void setCurr_trips(List<Trip> curr_trips) {
        this.curr_trips = curr_trips;
    }

    public List<Trip> getPast_trips() {
        return past_trips;
    }

    public void setPast_trips(List<Trip> past_trips) {
        this.past_trips = past_trips;
    }

    public List<Trip> getBooked_trips() {
        return booked_trips;
    }

    public void setBooked_trips(List<Trip> booked_trips) {
        this.booked_trips = booked_trips;
    }
}
