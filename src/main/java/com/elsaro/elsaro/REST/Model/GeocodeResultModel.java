/*
 * Couples a formatted address string with a geometry object, from which a location is reached
 * through GeometryGoogleApi.getLocation(); both fields stay null until set.
 */
package com.elsaro.elsaro.REST.Model;

public class GeocodeResultModel {
    private String formatted_address;
    private GeometryGoogleApi geometry;

    public String getFormatted_address() {
        return formatted_address;
    }

    public void setFormatted_address(String formatted_address) {
        this.formatted_address = formatted_address;
    }

    public GeometryGoogleApi getGeometry() {
        return geometry;
    }

    public void setGeometry(GeometryGoogleApi geometry) {
        this.geometry = geometry;
    }
}
