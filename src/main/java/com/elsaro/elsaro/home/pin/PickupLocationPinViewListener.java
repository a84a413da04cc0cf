/*
 * Callback receiving the pickup pin's height once its view has been created.
 */
package com.elsaro.elsaro.home.pin;

public interface PickupLocationPinViewListener {
    void onPickupPinViewCreated(int pinHeight);
}
