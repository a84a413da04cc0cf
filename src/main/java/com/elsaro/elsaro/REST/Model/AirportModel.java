package com.elsaro.elsaro.REST.Model;

/**
 * An airport from the appendix of the flight-status reply: its code (fs) and its city.
 */
public class AirportModel {
    /**
     * Either field stays null when the reply leaves it out; no default is applied.
     */
    private String fs;
    private String city;

    public String getFs() {
        return fs;
    }

    public void setFs(String fs) {
        this.fs = fs;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
