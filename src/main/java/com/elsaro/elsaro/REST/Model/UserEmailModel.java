package com.elsaro.elsaro.REST.Model;

/**
 * Body of the forgot-password request; username holds the email or username typed.
 */
public class UserEmailModel {
    /**
     * Nothing here checks the format, so an email and a username pass alike.
     */
    private String username;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
