/*
 * Holds three fare figures as doubles; the no-argument constructor leaves all three at 0.0.
 */
package com.elsaro.elsaro.REST.Model;

public class PreBookEstimateFareModel {
    private double estimate_high_fare;
    private double estimate_high_fare_origin;
    private double estimate_low_fare;

    public PreBookEstimateFareModel() {
    }

    /**
     * Arguments go in field order high, high-origin, low, so new PreBookEstimateFareModel(12.5,
     * 15.0, 10.0) stores high 12.5, high-origin 15.0 and low 10.0; values are stored as given,
     * with no check that low is below high.
     */
    public PreBookEstimateFareModel(double estimate_high_fare, double estimate_high_fare_origin, double estimate_low_fare) {
        this.estimate_high_fare = estimate_high_fare;
        this.estimate_high_fare_origin = estimate_high_fare_origin;
        this.estimate_low_fare = estimate_low_fare;
    }

    public double getEstimate_high_fare() {
        return estimate_high_fare;
    }

    public void setEstimate_high_fare(double estimate_high_fare) {
        this.estimate_high_fare = estimate_high_fare;
    }

    public double getEstimate_high_fare_origin() {
        return estimate_high_fare_origin;
    }

    public void setEstimate_high_fare_origin(double estimate_high_fare_origin) {
        this.estimate_high_fare_origin = estimate_high_fare_origin;
    }

    public double getEstimate_low_fare() {
        return estimate_low_fare;
    }

    public void setEstimate_low_fare(double estimate_low_fare) {
        this.estimate_low_fare = estimate_low_fare;
    }
}
