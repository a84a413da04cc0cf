package com.elsaro.elsaro.REST.Model.firebase;

/**
 * A location shared through Firebase (users/{id}/share/shared_location, driver/{id}/share/location):
 * latitude, longitude and heading in degrees, as public fields. Firebase needs the public
 * no-argument constructor.
 */
public class FirebaseLocationModel {
    /**
     * Firebase maps public fields by name, so renaming lat, lng or direction changes the stored
     * key.
     */
    public double lat;
    public double lng;
    public double direction;

    public FirebaseLocationModel() {
    }

    public FirebaseLocationModel(double lat, double lng, double direction) {
        this.lat = lat;
        this.lng = lng;
        this.direction = direction;
    }
}
