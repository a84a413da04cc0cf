package com.elsaro.elsaro.REST.Model;

/**
 * Body of the add-promotion request: the user and the promo code typed.
 */
public class AddPromoCodeModel {
    private long user_id;
    /**
     * PromotionsActivity sets this only after trimming the typed code and rejecting an empty one.
     */
    private String promo_code;

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public String getPromo_code() {
        return promo_code;
    }

    public void setPromo_code(String promo_code) {
        this.promo_code = promo_code;
    }
}
