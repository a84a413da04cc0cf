/*
 * Mutable carrier that pairs a notification key with the string resource id of its message. The
 * constructor sets both, and setters can replace either.
 */
package com.elsaro.common.events;

import android.support.annotation.StringRes;

public class NotificationBrokerEvent {

    private String notificationKey;

    @StringRes
    private int message;

    public NotificationBrokerEvent(String notificationKey, int message) {
        this.notificationKey = notificationKey;
        this.message = message;
    }

    public String getNotificationKey() {
        return notificationKey;
    }

    public void setNotificationKey(String notificationKey) {
        this.notificationKey = notificationKey;
    }

    @StringRes
    public int getMessage() {
        return message;
    }

    public void setMessage(@StringRes int message) {
        this.message = message;
    }
}
