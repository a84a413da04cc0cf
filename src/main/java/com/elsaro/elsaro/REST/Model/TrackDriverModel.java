/*
 * Holds one driver id with a position and a heading kept as strings, with plain accessors and no
 * parsing.
 */
package com.elsaro.elsaro.REST.Model;

/**
 * A driver's position and heading, as strings.
 */
public class TrackDriverModel {
    /**
     * A primitive long, so it reads 0 when never set.
     */
    private long driver_id;
    private String latitude;
    private String longitude;
    /**
     * Kept as text, so its units and format are whatever the sender used; nothing converts it.
     */
    private String direction;

    public long getDriver_id() {
        return driver_id;
    }

    public void setDriver_id(long driver_id) {
        this.driver_id = driver_id;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }
}
