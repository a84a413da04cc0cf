package com.elsaro.elsaro.REST.Model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A favourite driver with the vehicle and base, stored by Realm. The app sets id (the driver's id),
 * type ("Confirm" or "UnConfirm") and priority (the position in the list).
 */
public class FavoriteDriver extends RealmObject {
    /**
     * Realm keeps one row per primary key, so one driver can never have two stored entries.
     */
    @PrimaryKey
    private int id;
    private Driver driver;
    private Vehicle vehicle;
    private Base base;
    /**
     * A free string compared by text; a spelling other than the two listed values matches neither.
     */
    private String type;
    /**
     * Nothing here keeps priorities unique or gap-free; whoever reorders the list must renumber
     * it.
     */
    private int priority;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
