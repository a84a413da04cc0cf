// Stand-in for com.google.android.gms.analytics.GoogleAnalytics (play-services-analytics-impl, not
// served): hands out trackers whose hits go nowhere.
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {

    private static GoogleAnalytics sInstance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GoogleAnalytics();
        }
        return sInstance;
    }

    public void setLocalDispatchPeriod(int dispatchPeriodInSeconds) {
    }

    public Tracker newTracker(int configResId) {
        // configResId is ignored, unlike in Analytics.
        return new Tracker();
    }
}
