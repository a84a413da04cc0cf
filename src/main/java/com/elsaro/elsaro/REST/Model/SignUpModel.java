/*
 * Carries every value of one sign-up as twelve String fields, each with a getter and a setter.
 * There is only the default constructor, so every field starts null and the caller fills them one
 * by one. Nothing is validated, and a field never set goes out null.
 */
package com.elsaro.elsaro.REST.Model;

/**
 * Body of the sign-up request.
 */
public class SignUpModel {
    private String username;
    private String email;
    /**
     * Held exactly as given; nothing here checks its length or content.
     */
    private String password;
    private String first_name;
    private String last_name;
    /**
     * A plain string, so the number keeps whatever format it was typed in.
     */
    private String phone;
    /**
     * object_id, device_id and device_token are separate strings, each set on its own.
     */
    private String object_id;
    private String device_id;
    private String device_token;
    /**
     * Free text like every other field here; no list of allowed types is enforced.
     */
    private String user_type;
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

    public String getObject_id() {
        return object_id;
    }

    public void setObject_id(String object_id) {
        this.object_id = object_id;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getDevice_token() {
        return device_token;
    }

    public void setDevice_token(String device_token) {
        this.device_token = device_token;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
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
