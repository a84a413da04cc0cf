// Stand-in for com.google.android.gms.analytics.Tracker (play-services-analytics-impl, not
// served): keeps the screen name; sent hits go nowhere.
package com.google.android.gms.analytics;

import java.util.Map;

public final class Tracker {

    private String mScreenName;

    Tracker() {
    }

    public void setScreenName(String screenName) {
        mScreenName = screenName;
    }

    public void send(Map<String, String> params) {
    }
}
