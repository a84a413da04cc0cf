/*
 * Single-field holder whose only content is a location object, null until set.
 */
package com.elsaro.elsaro.REST.Model;

public class GeometryGoogleApi {
    private LocationGoogleApi location;

    public LocationGoogleApi getLocation() {
        return location;
    }

    public void setLocation(LocationGoogleApi location) {
        this.location = location;
    }
}
