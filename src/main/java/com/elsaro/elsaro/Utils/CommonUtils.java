package com.elsaro.elsaro.Utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Small helpers shared by several screens. The list layout manager lives in
 * com.elsaro.common.util.CommonUtils.
 */
public class CommonUtils {

    /**
     * True when the build properties are those of an Android emulator image (generic or SDK
     * builds, Genymotion).
     */
    public static boolean isEmulator() {
        // Any single match is enough; the brand and device checks count only together.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT);
    }

    /**
     * Rounds half up to the given number of decimal places, e.g. 12.345 to 12.35 and 15.0 stays
     * 15.0.
     */
    public static double roundupDouble(double value, int places) {
        // BigDecimal.valueOf uses the double's shortest decimal text, so 2.675 becomes 2.68; new
        // BigDecimal(2.675) would give 2.67.
        return BigDecimal.valueOf(value).setScale(places, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * Opens the dialer with the number filled in; the user still taps call, so no CALL_PHONE
     * permission is needed.
     */
    public static void callDriver(String phoneNumber, Context context) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        context.startActivity(intent);
    }
}
