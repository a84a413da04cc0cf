package com.elsaro.elsaro.REST.Model;

/**
 * A named choice of the driver preference lists.
 */
public class TypeModel {
    private String name;

    /**
     * Leaves name null; the one-argument constructor sets it.
     */
    public TypeModel() {
    }

    public TypeModel(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
