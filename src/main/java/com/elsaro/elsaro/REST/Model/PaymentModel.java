/*
 * Ties a user id to a card object; the only constructor requires both, and the setters can later
 * replace either one.
 */
package com.elsaro.elsaro.REST.Model;

public class PaymentModel {

    /**
     * A long, so ids beyond the int range fit.
     */
    private long user_id;
    private Card credit_card;

    public PaymentModel(long user_id, Card credit_card) {
        this.user_id = user_id;
        this.credit_card = credit_card;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public Card getCredit_card() {
        return credit_card;
    }

    public void setCredit_card(Card credit_card) {
        this.credit_card = credit_card;
    }
}
