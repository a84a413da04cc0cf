package com.elsaro.elsaro.REST.Model;

/**
 * Reply of the vehicle type list request. No caller in the tree reads a field yet.
 */
public class VehicleTypeListResponseModel {
}
