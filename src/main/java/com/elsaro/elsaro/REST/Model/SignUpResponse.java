/*
 * Carries the id assigned to a new user together with a verification code string; the id is 0 and
 * the code null until set.
 */
package com.elsaro.elsaro.REST.Model;

public class SignUpResponse {
    private long user_id;
    private String verification_code;

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public String getVerification_code() {
        return verification_code;
    }

    public void setVerification_code(String verification_code) {
        this.verification_code = verification_code;
    }
}
