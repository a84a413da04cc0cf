// Stand-in for com.amazonaws.regions.Regions (aws-android-sdk-core, whose services are Amazon's
// servers): the AWS regions the app names.
package com.amazonaws.regions;

public enum Regions {

    US_EAST_1("us-east-1");

    private final String mName;

    Regions(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}
