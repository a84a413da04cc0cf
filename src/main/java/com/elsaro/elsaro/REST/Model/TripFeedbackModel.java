/*
 * Holds one feedback entry for a trip, with plain accessors.
 */
package com.elsaro.elsaro.REST.Model;

/**
 * Body of the trip feedback request: rating, comment and tip.
 */
public class TripFeedbackModel {
    /**
     * An int, so the trip id must fit in 32 bits, up to 2,147,483,647.
     */
    private int trip_id;
    /**
     * No range is enforced, so a rating of 4.5f or any other float goes out unchanged; the tip
     * likewise takes any double.
     */
    private float driver_rating;
    private String comment;
    private double tip;

    public int getTrip_id() {
        return trip_id;
    }

    public void setTrip_id(int trip_id) {
        this.trip_id = trip_id;
    }

    public float getDriver_rating() {
        return driver_rating;
    }

    public void setDriver_rating(float driver_rating) {
        this.driver_rating = driver_rating;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public double getTip() {
        return tip;
    }

    public void setTip(double tip) {
        this.tip = tip;
    }
}
