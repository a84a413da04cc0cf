/*
 * Callbacks for a context hosting the address fields: a new pickup with the current destination
 * and a flag saying whether one is set, a new destination with the current pickup, and a tap on
 * the current-location button.
 */
package com.elsaro.elsaro.home.address;

public interface AddressChangeListener {
    void onPickupSelected(String pickupAddress,
                          double pickupLat,
                          double pickupLng,
                          String destinationAddress,
                          double destinationLat,
                          double destinationLng,
                          boolean isDestinationSelected);
    void onDestinationSelected(String pickUpAddress,
                               double pickupLat,
                               double pickupLng,
                               String destinationAddress,
                               double destinationLat,
                               double destinationLng);

    void onCurrentLocationClicked();
}
