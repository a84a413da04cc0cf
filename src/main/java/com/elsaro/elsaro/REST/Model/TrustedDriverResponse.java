package com.elsaro.elsaro.REST.Model;

import java.util.List;

/**
 * Drivers the booked trip can be handed to.
 */
public class TrustedDriverResponse {
    /**
     * Stays null until set, which is not the same as an empty list.
     */
    private List<Driver> drivers;

    public List<Driver> getDrivers() {
        return drivers;
    }

    public void setDrivers(List<Driver> drivers) {
        this.drivers = drivers;
    }
}
