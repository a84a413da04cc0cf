package com.elsaro.elsaro.REST.Model;

import java.util.List;

/**
 * Bundles a default card, a toll flag and the list of vehicle options with their estimates.
 */
public class PreBookResponseModel {
    private Card default_credit_card;
    /**
     * Primitive boolean, so it reads false when never set, unlike the two reference fields which
     * read null.
     */
    private boolean has_toll;
    private List<PreBookAvailableVehicleModel> vehicle_type_list;

    public Card getDefault_credit_card() {
        return default_credit_card;
    }

    public void setDefault_credit_card(Card default_credit_card) {
        this.default_credit_card = default_credit_card;
    }

    public List<PreBookAvailableVehicleModel> getVehicle_type_list() {
        return vehicle_type_list;
    }

    public void setVehicle_type_list(List<PreBookAvailableVehicleModel> vehicle_type_list) {
        this.vehicle_type_list = vehicle_type_list;
    }

    /**
     * Uses the is-prefix getter form for a boolean, so bean-style tools see a property named
     * has_toll.
     */
    public boolean isHas_toll() {
        return has_toll;
    }

    public void setHas_toll(boolean has_toll) {
        this.has_toll = has_toll;
    }
}
