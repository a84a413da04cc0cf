/*
 * Pairs an integer estimated time with a list of vehicles, both fixed at construction.
 */
package com.elsaro.elsaro.Events;

import com.elsaro.elsaro.REST.Model.VehicleBasic;

import java.util.List;

public class NearByVehiclesEvent {

    private int estimatedTime;

    private List<VehicleBasic> vehicleList;

    public NearByVehiclesEvent(int estimatedTime, List<VehicleBasic> vehicleList) {
        this.estimatedTime = estimatedTime;
        // The list reference is stored as given, so caller changes show through the getter.
        this.vehicleList = vehicleList;
    }

    public int getEstimatedTime() {
        return estimatedTime;
    }

    public List<VehicleBasic> getVehicleList() {
        return vehicleList;
    }
}
