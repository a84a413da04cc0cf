/*
 * Holds the signed-in user's id, names, contact details, photo URL and two tokens in a mutable
 * bean with one getter and setter per field. It has only the default constructor, so every String
 * starts null and id starts at 0 until set. Nothing here derives one field from another.
 */
package com.elsaro.elsaro.REST.Model;

/**
 * The signed-in user. remember_token is the API token; fire_base_token signs in to Firebase.
 */
public class User {
    /**
     * A long, matching the long user_id of request models such as UpdateUserModel.
     */
    private long id;
    private String email;
    private String username;
    private String first_name;
    private String last_name;
    private String phone;
    /**
     * A URL string as given; nothing here loads or checks it.
     */
    private String profile_photo_url;
    /**
     * Both tokens are plain strings, with no expiry or refresh logic in this class.
     */
    private String remember_token;
    private String fire_base_token;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProfile_photo_url() {
        return profile_photo_url;
    }

    public void setProfile_photo_url(String profile_photo_url) {
        this.profile_photo_url = profile_photo_url;
    }

    public String getRemember_token() {
        return remember_token;
    }

    public void setRemember_token(String remember_token) {
        this.remember_token = remember_token;
    }

    public String getFire_base_token() {
        return fire_base_token;
    }

    public void setFire_base_token(String fire_base_token) {
        this.fire_base_token = fire_base_token;
    }
}
