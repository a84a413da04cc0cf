/*
 * Wraps a single integer, default_key; FirebaseUserModel.toMap stores a fresh no-argument instance
 * under notification_list.
 */
package com.elsaro.elsaro.REST.Model.firebase;

public class FirebaseNotificationListResetModel {

    private int default_key;

    public FirebaseNotificationListResetModel(int default_key) {
        this.default_key = default_key;
    }

    /**
     * A no-argument instance carries -1, not 0.
     */
    public FirebaseNotificationListResetModel() {
        default_key = -1;
    }

    public int getDefault_key() {
        return default_key;
    }

    public void setDefault_key(int default_key) {
        this.default_key = default_key;
    }
}
