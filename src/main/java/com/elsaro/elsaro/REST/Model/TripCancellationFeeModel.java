package com.elsaro.elsaro.REST.Model;

/**
 * The fee for cancelling the current trip.
 */
public class TripCancellationFeeModel {
    /**
     * A double amount, which also stays 0 when no fee is set.
     */
    private double fee;

    public double getFee() {
        return fee;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }
}
