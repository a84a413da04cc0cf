/*
 * Links a base to the fare estimated for it, one entry of a vehicle type's base list; both parts
 * are null until set.
 */
package com.elsaro.elsaro.REST.Model;

public class BaseWithEstimatedFare {
    private Base base;

    public Base getBase() {
        return base;
    }

    public void setBase(Base base) {
        this.base = base;
    }

    public EstimatedFare getEstimate_price() {
        return estimate_price;
    }

    public void setEstimate_price(EstimatedFare estimate_price) {
        this.estimate_price = estimate_price;
    }

    private EstimatedFare estimate_price;
}
