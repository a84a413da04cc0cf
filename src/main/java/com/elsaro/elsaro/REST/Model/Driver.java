/*
 * Realm model of a driver, written and read only through its accessors. Names, phone, photo,
 * licence number, rating, the three int status fields and the position come from outside.
 * isBlockedByLoggedInUser is stored alongside them, so it survives in the local copy until the
 * object is written again.
 */
package com.elsaro.elsaro.REST.Model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A driver, stored by Realm with id as the primary key. isBlockedByLoggedInUser is set on the device
 * for drivers of the blacklist; the backend does not send it.
 */
public class Driver extends RealmObject {
    /**
     * As the primary key, id lets Realm hold at most one stored Driver per value; saving another
     * object with the same id targets that existing row.
     */
    @PrimaryKey
    private int id;
    private String first_name;
    private String last_name;
    /**
     * The full name is stored separately, and nothing in this class derives it from the first and
     * last name.
     */
    private String full_name;
    private String phone;
    private String profile_photo_url;
    private String driver_tlc_fhv_license_num;
    /**
     * A float, so an average like 4.75 keeps its fraction.
     */
    private float driver_avg_rating;
    /**
     * These three ints are stored as received; the class gives their values no meaning.
     */
    private int duty_status;
    private int do_not_disturb;
    private int status;
    /**
     * Unset coordinates stay 0.0 each.
     */
    private double lat;
    private double lng;
    /**
     * Starts false; the getter keeps the "is" name while the setter drops it, as
     * setBlockedByLoggedInUser.
     */
    private boolean isBlockedByLoggedInUser;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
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

    public String getDriver_tlc_fhv_license_num() {
        return driver_tlc_fhv_license_num;
    }

    public void setDriver_tlc_fhv_license_num(String driver_tlc_fhv_license_num) {
        this.driver_tlc_fhv_license_num = driver_tlc_fhv_license_num;
    }

    public float getDriver_avg_rating() {
        return driver_avg_rating;
    }

    public void setDriver_avg_rating(float driver_avg_rating) {
        this.driver_avg_rating = driver_avg_rating;
    }

    public int getDuty_status() {
        return duty_status;
    }

    public void setDuty_status(int duty_status) {
        this.duty_status = duty_status;
    }

    public int getDo_not_disturb() {
        return do_not_disturb;
    }

    public void setDo_not_disturb(int do_not_disturb) {
        this.do_not_disturb = do_not_disturb;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public boolean isBlockedByLoggedInUser() {
        return isBlockedByLoggedInUser;
    }

    public void setBlockedByLoggedInUser(boolean isBlockedByLoggedInUser) {
        this.isBlockedByLoggedInUser = isBlockedByLoggedInUser;
    }
}
