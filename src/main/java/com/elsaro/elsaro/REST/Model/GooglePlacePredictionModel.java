/*
 * Pairs a place's display text with its place id, as read from one autocomplete prediction.
 */
package com.elsaro.elsaro.REST.Model;

/**
 * One place suggested by the autocomplete request.
 */
public class GooglePlacePredictionModel {
    private String description;
    /**
     * Kept as an opaque string; nothing here looks it up.
     */
    private String place_id;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPlace_id() {
        return place_id;
    }

    public void setPlace_id(String place_id) {
        this.place_id = place_id;
    }
}
