/*
 * Holder that Firebase fills by property name through the setters: the driver's response text, the
 * trip it concerns, the fare and a timestamp.
 */
package com.elsaro.elsaro.REST.Model.firebase;

/**
 * An entry of users/{id}/notification_list in Firebase: the driver's response for a trip.
 * Firebase needs the public no-argument constructor.
 */
public class FirebaseNotificationModel {
    private String response;
    /**
     * A field missing from the stored entry keeps its default, which is 0 for the numbers and null
     * for response.
     */
    private long trip_id;
    private double trip_fare;
    private long timestamp;

    public FirebaseNotificationModel() {
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public long getTrip_id() {
        return trip_id;
    }

    public void setTrip_id(long trip_id) {
        this.trip_id = trip_id;
    }

    public double getTrip_fare() {
        return trip_fare;
    }

    public void setTrip_fare(double trip_fare) {
        this.trip_fare = trip_fare;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
