// Stand-in for com.amazonaws.regions.Region (aws-android-sdk-core, whose services are Amazon's
// servers): a region a client is set to.
package com.amazonaws.regions;

public final class Region {

    private final String mName;

    private Region(String name) {
        mName = name;
    }

    public static Region getRegion(Regions region) {
        return new Region(region.getName());
    }

    public String getName() {
        return mName;
    }
}
