/*
 * Pairs a user id with a verification code string; the constructor fixes both, and setters can
 * change them later.
 */
package com.elsaro.elsaro.REST.Model;

public class VerifyCodeModel {
    private long user_id;
    private String verification_code;

    /**
     * There is no no-argument constructor, so every instance needs both values up front.
     */
    public VerifyCodeModel(long user_id, String verification_code) {
        this.user_id = user_id;
        this.verification_code = verification_code;
    }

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
