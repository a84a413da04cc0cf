package com.elsaro.elsaro.REST.Model;

import io.realm.RealmObject;

import java.io.Serializable;

/**
 * The type of a dispatch base, stored by Realm as a link of its Base.
 */
public class BaseType extends RealmObject implements Serializable {
    /**
     * Unlike Driver's id, this is no primary key, so Realm does not merge two objects with the
     * same id.
     */
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
