/*
 * Plain request holder for a password change; user_id is 0 and both passwords are null until set.
 */
package com.elsaro.elsaro.REST.Model;

/**
 * Body of the change-password request.
 */
public class ChangePasswordModel {
    private long user_id;
    private String old_password;
    private String new_password;

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public String getOld_password() {
        return old_password;
    }

    public void setOld_password(String old_password) {
        this.old_password = old_password;
    }

    public String getNew_password() {
        return new_password;
    }

    public void setNew_password(String new_password) {
        this.new_password = new_password;
    }
}
