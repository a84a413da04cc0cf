/*
 * Pairs one vehicle type with the bases that offer it, each carrying its own fare estimate.
 */
package com.elsaro.elsaro.REST.Model;

import java.util.List;

public class AvailableVehicleModel {
    private AvailableVehicle vehicle_type;

    public AvailableVehicle getVehicle_type() {
        return vehicle_type;
    }

    public void setVehicle_type(AvailableVehicle vehicle_type) {
        this.vehicle_type = vehicle_type;
    }

    public List<BaseWithEstimatedFare> getBase_list() {
        return base_list;
    }

    public void setBase_list(List<BaseWithEstimatedFare> base_list) {
        this.base_list = base_list;
    }

    /**
     * Null until set; the getter returns the stored list itself.
     */
    private List<BaseWithEstimatedFare> base_list;
}
