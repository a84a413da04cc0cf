/*
 * Carries the credentials and device details of one login as eight String fields with plain
 * accessors. Nothing is checked or trimmed, so each value goes out exactly as set, and any field
 * not set stays null.
 */
package com.elsaro.elsaro.REST.Model;

/**
 * Body of the login request; username and email both carry what the user typed.
 */
public class LoginModel {
    private String username;
    private String email;
    /**
     * Stored exactly as given, with no hashing or encoding in this class.
     */
    private String password;
    /**
     * The device token, device id and object id are independent strings. None is derived from
     * another here, so each must be set separately.
     */
    private String device_token;
    private String device_id;
    private String object_id;
    private String mobile_os;
    private String app_language;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getDevice_token() {
        return device_token;
    }

    public void setDevice_token(String device_token) {
        this.device_token = device_token;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getObject_id() {
        return object_id;
    }

    public void setObject_id(String object_id) {
        this.object_id = object_id;
    }

    public String getMobile_os() {
        return mobile_os;
    }

    public void setMobile_os(String mobile_os) {
        this.mobile_os = mobile_os;
    }

    public String getApp_language() {
        return app_language;
    }

    public void setApp_language(String app_language) {
        this.app_language = app_language;
    }
}
