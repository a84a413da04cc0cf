/*
 * Holds the list of drivers a search returns; null until set.
 */
package com.elsaro.elsaro.REST.Model;

import java.util.List;

/**
 * Drivers found by a driver search.
 */
public class DriverSearchResModel {
    private List<Driver> drivers;

    public List<Driver> getDrivers() {
        return drivers;
    }

    public void setDrivers(List<Driver> drivers) {
        this.drivers = drivers;
    }
}
