/*
 * Holds one sharing record as a plain bean: a device id, the shared user's id, first and last
 * names, and an integer sharing status, each with a getter and setter. The snake_case names match
 * the keys FirebaseUserModel writes into its metadata map, and the no-argument constructor plus
 * accessor pairs is the shape Firebase's class mapper uses to fill an object from a snapshot.
 */
package com.elsaro.elsaro.REST.Model.firebase;

public class FirebaseMetaDataModel {
    private String device_id;
    private long shared_user_id;
    private String shared_user_first_name;
    private String shared_user_last_name;
    private int sharing_status;

    public FirebaseMetaDataModel(String device_id, long shared_user_id, String shared_user_first_name, String shared_user_last_name, int sharing_status) {
        this.device_id = device_id;
        this.shared_user_id = shared_user_id;
        this.shared_user_first_name = shared_user_first_name;
        this.shared_user_last_name = shared_user_last_name;
        this.sharing_status = sharing_status;
    }

    /**
     * Leaves every field at its Java default: null for the strings, 0 for the id and the status.
     */
    public FirebaseMetaDataModel() {

    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public long getShared_user_id() {
        return shared_user_id;
    }

    public void setShared_user_id(long shared_user_id) {
        this.shared_user_id = shared_user_id;
    }

    public String getShared_user_first_name() {
        return shared_user_first_name;
    }

    public void setShared_user_first_name(String shared_user_first_name) {
        this.shared_user_first_name = shared_user_first_name;
    }

    public String getShared_user_last_name() {
        return shared_user_last_name;
    }

    public void setShared_user_last_name(String shared_user_last_name) {
        this.shared_user_last_name = shared_user_last_name;
    }

    public int getSharing_status() {
        return sharing_status;
    }

    public void setSharing_status(int sharing_status) {
        this.sharing_status = sharing_status;
    }
}
