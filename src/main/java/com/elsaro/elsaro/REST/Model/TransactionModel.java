/*
 * Groups a coupon code, a tip and a trip id for one transaction. The tip is a float and the trip
 * id an int, unlike the long trip ids in TripIdModel.
 */
package com.elsaro.elsaro.REST.Model;

public class TransactionModel {
    private String coupon_code;
    private float tip;
    private int trip_id;

    public String getCoupon_code() {
        return coupon_code;
    }

    public void setCoupon_code(String coupon_code) {
        this.coupon_code = coupon_code;
    }

    public float getTip() {
        return tip;
    }

    public void setTip(float tip) {
        this.tip = tip;
    }

    public int getTrip_id() {
        return trip_id;
    }

    public void setTrip_id(int trip_id) {
        this.trip_id = trip_id;
    }
}
