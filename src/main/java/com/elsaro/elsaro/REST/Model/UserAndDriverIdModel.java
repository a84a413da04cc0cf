package com.elsaro.elsaro.REST.Model;

/**
 * A user and a driver, with the user type ("user") and direct (1 for a referral link).
 */
public class UserAndDriverIdModel {
    private long user_id;
    private long driver_id;
    /**
     * type is the user's kind, not the driver's.
     */
    private String type;
    /**
     * Defaults to 0 when unset, so only an explicit 1 marks a referral link.
     */
    private int direct;

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public long getDriver_id() {
        return driver_id;
    }

    public void setDriver_id(long driver_id) {
        this.driver_id = driver_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getDirect() {
        return direct;
    }

    public void setDirect(int direct) {
        this.direct = direct;
    }
}
