/*
 * Holds one nearby vehicle's position, heading and type id, all as strings with no parsing. A
 * reader must convert them itself and handle null or malformed text.
 */
package com.elsaro.elsaro.REST.Model;

/**
 * A vehicle near the pickup point: position, heading and vehicle type, as strings.
 */
public class VehicleBasic {
    private String latitude;
    private String longitude;
    /**
     * Stays null until setDirection runs, like every field here.
     */
    private String direction;
    private String vehicle_type_id;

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

    public String getVehicle_type_id() {
        return vehicle_type_id;
    }

    public void setVehicle_type_id(String vehicle_type_id) {
        this.vehicle_type_id = vehicle_type_id;
    }
}
