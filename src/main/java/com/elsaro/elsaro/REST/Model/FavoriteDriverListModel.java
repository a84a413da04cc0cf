/*
 * Groups two lists of FavoriteDriver entries, pending requests and confirmed drivers, with plain
 * accessors.
 */
package com.elsaro.elsaro.REST.Model;

import java.util.List;

/**
 * The user's favourite drivers: requests not yet confirmed and confirmed ones.
 */
public class FavoriteDriverListModel {
    /**
     * Each getter hands back the stored list itself rather than a copy, so edits made through it
     * change this model. Both lists are null until set.
     */
    private List<FavoriteDriver> favorite_request_list;
    private List<FavoriteDriver> favorite_driver_list;

    public List<FavoriteDriver> getFavorite_request_list() {
        return favorite_request_list;
    }

    public void setFavorite_request_list(List<FavoriteDriver> favorite_request_list) {
        this.favorite_request_list = favorite_request_list;
    }

    public List<FavoriteDriver> getFavorite_driver_list() {
        return favorite_driver_list;
    }

    public void setFavorite_driver_list(List<FavoriteDriver> favorite_driver_list) {
        this.favorite_driver_list = favorite_driver_list;
    }
}
