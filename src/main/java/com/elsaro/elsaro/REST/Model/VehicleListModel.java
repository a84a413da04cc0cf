/*
 * Wraps a list of TypeModel entries under vehicle_type_list; the getter returns null until a list
 * is set.
 */
package com.elsaro.elsaro.REST.Model;

import java.util.List;

public class VehicleListModel {

    private List<TypeModel> vehicle_type_list;


    public List<TypeModel> getVehicle_type_list() {
        return vehicle_type_list;
    }

    public void setVehicle_type_list(List<TypeModel> vehicle_type_list) {
        this.vehicle_type_list = vehicle_type_list;
    }
}
