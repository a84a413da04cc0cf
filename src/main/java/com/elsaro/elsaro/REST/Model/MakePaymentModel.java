package com.elsaro.elsaro.REST.Model;

/**
 * Body of the payment request: the trip to pay and the tip it carries.
 */
public class MakePaymentModel {
    private long trip_id;
    /**
     * The tip is an amount, where zero means no tip; nothing here rejects a negative value.
     */
    private double tip;

    public long getTrip_id() {
        return trip_id;
    }

    public void setTrip_id(long trip_id) {
        this.trip_id = trip_id;
    }

    public double getTip() {
        return tip;
    }

    public void setTip(double tip) {
        this.tip = tip;
    }
}
