/*
 * Wraps one list of FavoritePlaceModel entries. The getter returns the stored list itself, which
 * is null until set.
 */
package com.elsaro.elsaro.REST.Model;

import java.util.List;

/**
 * The user's favourite places.
 */
public class FavoritePlaceListModel {
    private List<FavoritePlaceModel> favorite_place_list;

    public List<FavoritePlaceModel> getFavorite_place_list() {
        return favorite_place_list;
    }

    public void setFavorite_place_list(List<FavoritePlaceModel> favorite_place_list) {
        this.favorite_place_list = favorite_place_list;
    }
}
