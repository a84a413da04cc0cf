/*
 * Pairs a long id with a type string. There is no no-argument constructor, so both values are
 * given at creation, and the setters may replace them later.
 */
package com.elsaro.elsaro.REST.Model;

/**
 * A user id with its type ("user").
 */
public class FavoriteDriverModel {
    private long id;
    private String type;

    public FavoriteDriverModel(long id, String type) {
        this.id = id;
        this.type = type;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
