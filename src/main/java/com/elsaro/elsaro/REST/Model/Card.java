/*
 * Plain holder with no logic. Every field, the expiry month and year included, is a string, and a
 * field that was never set stays null.
 */
package com.elsaro.elsaro.REST.Model;

/**
 * A payment card. Replies carry id, masked_number and image_url; the add-card request carries
 * the number, expiry, code and zip code.
 */
public class Card {
    /**
     * The id is a string, and deleteCard in the payment options contract takes that same string
     * type.
     */
    private String id;
    private String masked_number;
    private String image_url;
    /**
     * These fields are null on cards read from a reply unless set, and the class itself applies no
     * checks or masking.
     */
    private String card_number;
    private String expiration_month;
    private String expiration_year;
    private String card_code;
    private String zipcode;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMasked_number() {
        return masked_number;
    }

    public void setMasked_number(String masked_number) {
        this.masked_number = masked_number;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getCard_number() {
        return card_number;
    }

    public void setCard_number(String card_number) {
        this.card_number = card_number;
    }

    public String getExpiration_month() {
        return expiration_month;
    }

    public void setExpiration_month(String expiration_month) {
        this.expiration_month = expiration_month;
    }

    public String getExpiration_year() {
        return expiration_year;
    }

    public void setExpiration_year(String expiration_year) {
        this.expiration_year = expiration_year;
    }

    public String getCard_code() {
        return card_code;
    }

    public void setCard_code(String card_code) {
        this.card_code = card_code;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }
}
