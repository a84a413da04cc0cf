/*
 * Holds three lists of TypeModel entries. Each one is null until set, so a reply that omits a list
 * leaves that getter returning null.
 */
package com.elsaro.elsaro.REST.Model;

import java.util.List;

/**
 * The choices offered on the driver preference screen.
 */
public class DriverPreferenceData {
    private List<TypeModel> language_list;
    private List<TypeModel> country_list;
    private List<TypeModel> vehicle_brand_list;

    public List<TypeModel> getLanguage_list() {
        return language_list;
    }

    public void setLanguage_list(List<TypeModel> language_list) {
        this.language_list = language_list;
    }

    public List<TypeModel> getCountry_list() {
        return country_list;
    }

    public void setCountry_list(List<TypeModel> country_list) {
        this.country_list = country_list;
    }

    public List<TypeModel> getVehicle_brand_list() {
        return vehicle_brand_list;
    }

    public void setVehicle_brand_list(List<TypeModel> vehicle_brand_list) {
        this.vehicle_brand_list = vehicle_brand_list;
    }
}
