/*
 * Collects a place id, five lists of TypeModel entries and the current trip detail into one
 * object. Every list and the trip detail start null, and place_id starts at 0, so a reader cannot
 * tell an unset id from an id of 0.
 */
package com.elsaro.elsaro.REST.Model;

import java.util.List;

public class PreOrderDetails {
    private int place_id;
    /**
     * All five lists share the TypeModel element type, so only the field they sit in tells vehicle
     * types, base types, countries, languages and brands apart.
     */
    private List<TypeModel> vehicle_type_list;
    private List<TypeModel> base_type_list;
    private List<TypeModel> country_list;
    private List<TypeModel> language_list;
    private List<TypeModel> vehicle_brand_list;
    private TripDetailModel current_trip_detail;

    public int getPlace_id() {
        return place_id;
    }

    public void setPlace_id(int place_id) {
        this.place_id = place_id;
    }

    public List<TypeModel> getVehicle_type_list() {
        return vehicle_type_list;
    }

    public void setVehicle_type_list(List<TypeModel> vehicle_type_list) {
        this.vehicle_type_list = vehicle_type_list;
    }

    public List<TypeModel> getBase_type_list() {
        return base_type_list;
    }

    public void setBase_type_list(List<TypeModel> base_type_list) {
        this.base_type_list = base_type_list;
    }

    public List<TypeModel> getCountry_list() {
        return country_list;
    }

    public void setCountry_list(List<TypeModel> country_list) {
        this.country_list = country_list;
    }

    public List<TypeModel> getLanguage_list() {
        return language_list;
    }

    public void setLanguage_list(List<TypeModel> language_list) {
        this.language_list = language_list;
    }

    public List<TypeModel> getVehicle_brand_list() {
        return vehicle_brand_list;
    }

    public void setVehicle_brand_list(List<TypeModel> vehicle_brand_list) {
        this.vehicle_brand_list = vehicle_brand_list;
    }

    /**
     * The accessor pair is named current_trip_details while the field is current_trip_detail, so
     * property-based access and field-based access see different names.
     */
    public TripDetailModel getCurrent_trip_details() {
        return current_trip_detail;
    }

    public void setCurrent_trip_details(TripDetailModel current_trip_detail) {
        this.current_trip_detail = current_trip_detail;
    }
}
