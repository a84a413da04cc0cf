/*
 * Serializable wrapper around a list of Promotions; the field is package-private, so classes in
 * this package can read it without the getter.
 */
package com.elsaro.elsaro.REST.Model;

import java.io.Serializable;
import java.util.List;

public class PromotionsModel implements Serializable {
    List<Promotions> promo_list;

    public List<Promotions> getPromo_list() {
        return promo_list;
    }

    public void setPromo_list(List<Promotions> promo_list) {
        this.promo_list = promo_list;
    }
}
