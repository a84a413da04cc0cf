/*
 * Holds a set of preference values as plain fields with getters and setters, and implements
 * Serializable so a whole instance can go through Java serialization, since every field is an int
 * or a String. Every field starts at a non-null default, so a freshly built Filter reads as zero
 * flags and empty strings rather than null.
 */
package com.elsaro.elsaro.REST.Model;

import java.io.Serializable;

public class Filter implements Serializable {
    /**
     * Int rather than boolean; the default 0 is what an untouched filter reports.
     */
    private int allow_wheelchair = 0;
    /**
     * String fields start as empty strings, not null, so callers can read them without a null
     * check until a setter stores null.
     */
    private String gender = "";
    private String driving_experience = "";
    private String language = "";
    private String nationality = "";
    private String vehicle_brand = "";
    private int prefer_favorite_driver = 0;

    public int getAllow_wheelchair() {
        return allow_wheelchair;
    }

    public void setAllow_wheelchair(int allow_wheelchair) {
        this.allow_wheelchair = allow_wheelchair;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getDriving_experience() {
        return driving_experience;
    }

    public void setDriving_experience(String driving_experience) {
        this.driving_experience = driving_experience;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getVehicle_brand() {
        return vehicle_brand;
    }

    public void setVehicle_brand(String vehicle_brand) {
        this.vehicle_brand = vehicle_brand;
    }

    public int getPrefer_favorite_driver() {
        return prefer_favorite_driver;
    }

    public void setPrefer_favorite_driver(int prefer_favorite_driver) {
        this.prefer_favorite_driver = prefer_favorite_driver;
    }
}
