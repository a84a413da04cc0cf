/*
 * Gathers one trip with its driver, vehicle, base and a second user into a single mutable holder,
 * each part fetched through its own getter.
 */
package com.elsaro.elsaro.REST.Model;

/**
 * A trip with its driver, vehicle, base and, for a trip booked for someone else, that passenger.
 */
public class TripDetailModel {
    private Trip trip;
    private Driver driver;
    private Vehicle vehicle;
    private Base base;
    /**
     * Null until set, so a reader must check it before use, as with every field here.
     */
    private UserSimpleModel user;

    public Trip getTrip() {
        return trip;
    }

    public void setTrip(Trip trip) {
        this.trip = trip;
    }

    public Driver getDriver() {
        return driver;
    }

    public void setDriver(Driver driver) {
        this.driver = driver;
    }

    public Vehicle getVehicle() {
        return vehicle;
    }

    public void setVehicle(Vehicle vehicle) {
        this.vehicle = vehicle;
    }

    public Base getBase() {
        return base;
    }

    public void setBase(Base base) {
        this.base = base;
    }

    public UserSimpleModel getUser() {
        return user;
    }

    public void setUser(UserSimpleModel user) {
        this.user = user;
    }
}
