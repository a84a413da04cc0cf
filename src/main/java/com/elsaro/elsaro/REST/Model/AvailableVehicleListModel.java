/*
 * Groups the vehicle types on offer, each with its bases and fare estimates, alongside a default
 * card and two flags; it only stores what callers set.
 */
package com.elsaro.elsaro.REST.Model;

import java.util.List;

public class AvailableVehicleListModel {
    /**
     * An int rather than a boolean; it reads 0 until set.
     */
    private int allow_negotiate;
    private Card default_credit_card;
    private boolean has_toll;

    public Card getDefault_credit_card() {
        return default_credit_card;
    }

    public void setDefault_credit_card(Card default_credit_card) {
        this.default_credit_card = default_credit_card;
    }

    public List<AvailableVehicleModel> getVehicle_type_list() {
        return vehicle_type_list;
    }

    public void setVehicle_type_list(List<AvailableVehicleModel> vehicle_type_list) {
        this.vehicle_type_list = vehicle_type_list;
    }

    /**
     * Null until set; the getter hands back the same list, not a copy.
     */
    private List<AvailableVehicleModel> vehicle_type_list;

    public int getAllow_negotiate() {
        return allow_negotiate;
    }

    public void setAllow_negotiate(int allow_negotiate) {
        this.allow_negotiate = allow_negotiate;
    }

    public boolean isHas_toll() {
        return has_toll;
    }

    public void setHas_toll(boolean has_toll) {
        this.has_toll = has_toll;
    }
}
