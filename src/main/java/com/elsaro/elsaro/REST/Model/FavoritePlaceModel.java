package com.elsaro.elsaro.REST.Model;

/**
 * A favourite place: its id, address and coordinates as strings. Also saved with Gson in the
 * preferences, so the field names must stay as they are.
 */
public class FavoritePlaceModel {
    /**
     * An int here, while most other ids in these models are long.
     */
    private int id;
    /**
     * The coordinates are strings, so parse them before building a map point. Text that is not a
     * number fails at that parse, not here.
     */
    private String favorite_location;
    private String latitude;
    private String longitude;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFavorite_location() {
        return favorite_location;
    }

    public void setFavorite_location(String favorite_location) {
        this.favorite_location = favorite_location;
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
}
