// Stand-in for com.google.android.gms.location.LocationRequest (play-services-location, served
// only as an AndroidX build): how often and how precisely locations are wanted.
package com.google.android.gms.location;

public final class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private long mInterval = 3600000;
    private long mFastestInterval = 600000;
    private int mPriority = 102;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setInterval(long millis) {
        mInterval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        mFastestInterval = millis;
        return this;
    }

    public LocationRequest setPriority(int priority) {
        // Any value is kept here, while the library rejects unknown priorities.
        mPriority = priority;
        return this;
    }
}
