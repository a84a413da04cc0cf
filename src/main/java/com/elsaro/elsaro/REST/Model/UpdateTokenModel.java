/*
 * Holds the three values of a token update, all set through the constructor because there is no
 * no-argument one. The setters may replace them afterwards.
 */
package com.elsaro.elsaro.REST.Model;

/**
 * Body of the device-token update: the user, the new push token and the user type ("user").
 */
public class UpdateTokenModel {
    private long user_id;
    /**
     * Stored as passed; the class does not compare it with any earlier token.
     */
    private String device_token;
    private String type;

    public UpdateTokenModel(long user_id, String device_token, String type) {
        this.user_id = user_id;
        this.device_token = device_token;
        this.type = type;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public String getDevice_token() {
        return device_token;
    }

    public void setDevice_token(String device_token) {
        this.device_token = device_token;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
