/*
 * Holds the target user id and the profile fields a caller wants to change, with plain accessors
 * and the default constructor.
 */
package com.elsaro.elsaro.REST.Model;

/**
 * Body of the profile update; fields left null are not sent and stay unchanged.
 */
public class UpdateUserModel {
    /**
     * A primitive, so unlike the String fields it is never null; if the setter is skipped, it
     * stays 0.
     */
    private long user_id;
    private String first_name;
    private String last_name;
    private String username;
    /**
     * Named profile_photo here, while User names its field profile_photo_url, so the two do not
     * map onto each other by name.
     */
    private String profile_photo;
    private String app_language;

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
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

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getProfile_photo() {
        return profile_photo;
    }

    public void setProfile_photo(String profile_photo) {
        this.profile_photo = profile_photo;
    }

    public String getApp_language() {
        return app_language;
    }

    public void setApp_language(String app_language) {
        this.app_language = app_language;
    }
}
