/*
 * Plain data holder for one vehicle type, read and written only through its getters and setters;
 * id and capacity are 0 and the strings null until set.
 */
package com.elsaro.elsaro.REST.Model;

/**
 * A vehicle type offered for a trip: its id, name, seat count and picture.
 */
public class AvailableVehicle {
    private int id;
    private String name;
    private int capacity;
    private String image_url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCapacity() {
        return capacity;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }
}
