/*
 * Request body pairing a user with a place. It is a plain mutable holder with no checks, so every
 * field keeps its default until a setter runs: an unset place_id is sent as 0 and unset strings as
 * null.
 */
package com.elsaro.elsaro.REST.Model;

/**
 * A user's favourite place to add, or the place id to delete.
 */
public class UserAndPlaceIdModel {
    private long user_id;
    private int place_id;
    /**
     * Latitude and longitude are kept as strings and passed through without parsing or range
     * checks.
     */
    private String latitude;
    private String longitude;
    private String favorite_location;

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public int getPlace_id() {
        return place_id;
    }

    public void setPlace_id(int place_id) {
        this.place_id = place_id;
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

    public String getFavorite_location() {
        return favorite_location;
    }

    public void setFavorite_location(String favorite_location) {
        this.favorite_location = favorite_location;
    }
}
