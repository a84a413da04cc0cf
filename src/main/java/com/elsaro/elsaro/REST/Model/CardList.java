/*
 * Wraps a list of payment cards; the list is null until set and returned as stored.
 */
package com.elsaro.elsaro.REST.Model;

import java.util.List;

public class CardList {
    public List<Card> getCredit_card_list() {
        return credit_card_list;
    }

    public void setCredit_card_list(List<Card> credit_card_list) {
        this.credit_card_list = credit_card_list;
    }

    private List<Card> credit_card_list;
}
