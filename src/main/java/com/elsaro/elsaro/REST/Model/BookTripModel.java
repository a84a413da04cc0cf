/*
 * Gathers what is needed to book one trip: rider and driver ids, pickup and destination as text
 * with string coordinates, vehicle type and base, card, promo code, pickup time, fare figures, a
 * filter and details of a second person. It only stores values; callers fill it through the
 * setters and read it back through the getters. Being Serializable, it can be passed whole through
 * Java serialization, provided every object it references can be serialized too.
 */
package com.elsaro.elsaro.REST.Model;

import java.io.Serializable;

public class BookTripModel implements Serializable {
    /**
     * Primitive longs default to 0, so an unset user or driver id cannot be told apart from an
     * explicit 0.
     */
    private long user_id;
    private long driver_id;
    private String pickup_location;
    /**
     * Coordinates are kept as strings, so any numeric check or conversion must happen before they
     * are set or after they are read.
     */
    private String pickup_lat;
    private String pickup_lng;
    /**
     * Boxed Integer, unlike the ids above, so these two stay null until chosen, and unboxing
     * either into an int while it is null throws NullPointerException.
     */
    private Integer vehicle_type_id;
    private Integer base_id;
    private String destination_location;
    private String destination_lat;
    private String destination_lng;
    private String card_id;
    private String promo_code;
    /**
     * A long with no unit stated here; it reads 0 until set.
     */
    private long pickup_time;
    /**
     * Fare values are strings, so comparing them or doing arithmetic needs parsing first;
     * estimate_high_fare_origin is a separate field and is not derived from estimate_high_fare
     * here.
     */
    private String negotiated_price;
    private String estimate_high_fare;
    private String estimate_high_fare_origin;
    private String estimate_low_fare;
    /**
     * Created eagerly so getFilter returns a usable object on a new instance; setFilter can
     * replace it, including with null, and nothing here guards against that. Serializing this
     * class also serializes the filter, which fails unless Filter is Serializable.
     */
    private Filter filter = new Filter();
    /**
     * These four fields are independent strings; nothing here requires them to be set together.
     */
    private String second_user_first_name;
    private String second_user_last_name;
    private String second_user_email;
    private String second_user_phone;

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public long getDriver_id() {
        return driver_id;
    }

    public void setDriver_id(long driver_id) {
        this.driver_id = driver_id;
    }

    public String getPickup_location() {
        return pickup_location;
    }

    public void setPickup_location(String pickup_location) {
        this.pickup_location = pickup_location;
    }

    public String getPickup_lat() {
        return pickup_lat;
    }

    public void setPickup_lat(String pickup_lat) {
        this.pickup_lat = pickup_lat;
    }

    public String getPickup_lng() {
        return pickup_lng;
    }

    public void setPickup_lng(String pickup_lng) {
        this.pickup_lng = pickup_lng;
    }

    public Integer getVehicle_type_id() {
        return vehicle_type_id;
    }

    public void setVehicle_type_id(Integer vehicle_type_id) {
        this.vehicle_type_id = vehicle_type_id;
    }

    public Integer getBase_id() {
        return base_id;
    }

    public void setBase_id(Integer base_id) {
        this.base_id = base_id;
    }

    public String getDestination_location() {
        return destination_location;
    }

    public void setDestination_location(String destination_location) {
        this.destination_location = destination_location;
    }

    public String getDestination_lat() {
        return destination_lat;
    }

    public void setDestination_lat(String destination_lat) {
        this.destination_lat = destination_lat;
    }

    public String getDestination_lng() {
        return destination_lng;
    }

    public void setDestination_lng(String destination_lng) {
        this.destination_lng = destination_lng;
    }

    public String getNegotiated_price() {
        return negotiated_price;
    }

    public void setNegotiated_price(String negotiated_price) {
        this.negotiated_price = negotiated_price;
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

    public String getEstimate_low_fare() {
        return estimate_low_fare;
    }

    public void setEstimate_low_fare(String estimate_low_fare) {
        this.estimate_low_fare = estimate_low_fare;
    }

    public String getCard_id() {
        return card_id;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public String getPromo_code() {
        return promo_code;
    }

    public void setPromo_code(String promo_code) {
        this.promo_code = promo_code;
    }

    public Filter getFilter() {
        return filter;
    }

    public void setFilter(Filter filter) {
        this.filter = filter;
    }

    public long getPickup_time() {
        return pickup_time;
    }

    public void setPickup_time(long pickup_time) {
        this.pickup_time = pickup_time;
    }

    public String getSecond_user_first_name() {
        return second_user_first_name;
    }

    public void setSecond_user_first_name(String second_user_first_name) {
        this.second_user_first_name = second_user_first_name;
    }

    public String getSecond_user_last_name() {
        return second_user_last_name;
    }

    public void setSecond_user_last_name(String second_user_last_name) {
        this.second_user_last_name = second_user_last_name;
    }

    public String getSecond_user_email() {
        return second_user_email;
    }

    public void setSecond_user_email(String second_user_email) {
        this.second_user_email = second_user_email;
    }

    public String getSecond_user_phone() {
        return second_user_phone;
    }

    public void setSecond_user_phone(String second_user_phone) {
        this.second_user_phone = second_user_phone;
    }
}
