package com.elsaro.elsaro;

import java.util.Date;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.elsaro.elsaro";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 11;
    public static final String VERSION_NAME = "2.0.9";
    // Fields from build type: release
    public static final String ENDPOINT = "https://api.ridebooking.example/v2/mobile/";
    public static final String S3_BUCKET = "example-bucket-prod";
    public static final Date buildTime = new Date(1541780792620L);
}
