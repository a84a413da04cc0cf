/*
 * Holds one user id, which is set at construction and can be changed afterwards through the
 * setter.
 */
package com.elsaro.elsaro.REST.Model;

/**
 * A user id.
 */
public class UserIdModel {
    private long user_id;

    public UserIdModel(long user_id) {
        this.user_id = user_id;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }
}
