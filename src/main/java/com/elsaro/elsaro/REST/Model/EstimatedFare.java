/*
 * Plain holder: the three fare strings stay null until set, and estimated_time is 0 by default. No
 * conversion happens here, so any numeric use of the fares has to parse them.
 */
package com.elsaro.elsaro.REST.Model;

/**
 * A fare range as strings, and the estimated minutes before pickup (0 when unknown).
 */
public class EstimatedFare {
    private String estimate_low_fare;
    private String estimate_high_fare;
    /**
     * A separate string stored next to estimate_high_fare; nothing in this class relates the two.
     */
    private String estimate_high_fare_origin;
    private int estimated_time;

    public String getEstimate_low_fare() {
        return estimate_low_fare;
    }

    public void setEstimate_low_fare(String estimate_low_fare) {
        this.estimate_low_fare = estimate_low_fare;
    }

    public String getEstimate_high_fare() {
        return estimate_high_fare;
    }

    public void setEstimate_high_fare(String estimate_high_fare) {
        this.estimate_high_fare = estimate_high_fare;
    }

    public String getEstimate_high_fare_origin() {
        return estimate_high_fare_origin;
    }

    public void setEstimate_high_fare_origin(String estimate_high_fare_origin) {
        this.estimate_high_fare_origin = estimate_high_fare_origin;
    }

    public int getEstimated_time() {
        return estimated_time;
    }

    public void setEstimated_time(int estimated_time) {
        this.estimated_time = estimated_time;
    }
}
