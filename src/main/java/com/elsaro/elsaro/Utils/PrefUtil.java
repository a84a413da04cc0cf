/*
 * Reads and writes typed values in the application's shared preferences. Doubles and LatLng points
 * are stored as raw long bits, and objects as Gson JSON strings. All setters share the one static
 * editor, and each puts its value and calls apply() at once, so nothing is left pending between
 * calls. Getters read straight from ElsaroApplication.sSharedPreferences, not through the editor.
 * clear() wipes everything but restores the device token and the initial signup flag.
 */
package com.elsaro.elsaro.Utils;

import android.content.SharedPreferences;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.elsaro.elsaro.Constant;
import com.elsaro.elsaro.ElsaroApplication;

/**
 * Static helpers over the shared preferences of ElsaroApplication. Every setter applies at once,
 * and every getter returns 0, false or "" when the key is missing or the read throws.
 */
public class PrefUtil {
    /**
     * One editor is created when the class loads, so ElsaroApplication.sSharedPreferences must
     * already be set before PrefUtil is first touched.
     */
    private static SharedPreferences.Editor sEditor = ElsaroApplication.sSharedPreferences.edit();

    //setters
    public static void setString(String key, String value){
        // Any exception from the editor is only printed, so a caller never learns that a write
        // failed.
        try {
            if (sEditor != null) {
                sEditor.putString(key, value);
                sEditor.apply();
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
    public static void setBoolean(String key, Boolean value){
        // The value is a boxed Boolean, so a null fails to unbox inside the try; that is only
        // printed and nothing is stored.
        try {
            if (sEditor != null) {
                sEditor.putBoolean(key, value);
                sEditor.apply();
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
    public static void setLong(String key, long value){
        try {
            if (sEditor != null) {
                sEditor.putLong(key, value);
                sEditor.apply();
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
    public static void setDouble(String key, double value){
        try {
            if (sEditor != null) {
                // Preferences have no double type, so the exact IEEE 754 bits go into a long. For
                // example, 1.5 is stored as 0x3FF8000000000000, and getDouble turns those bits
                // back into exactly 1.5.
                sEditor.putLong(key, Double.doubleToRawLongBits(value));
                sEditor.apply();
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
    public static void setInt(String key, int value){
        try {
            if (sEditor != null) {
                sEditor.putInt(key, value);
                sEditor.apply();
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }

    }

    //gson
    public static <T> void setGson(String key,T obj){
        String serializedObj = new Gson().toJson(obj);
        setString(key,serializedObj);
    }
    public static <T> T getGson(String key ,Class<T> className){
        // Parses the JSON string saved by setGson into className. A key that was never set reaches
        // Gson as "" rather than null.
        return new Gson().fromJson(getString(key),className);
    }


    //getters
    public static String getString(String key){
        // Starts at "" so that a missing key and a failed read both return the empty string.
        String value = "";
        try {
            value = ElsaroApplication.sSharedPreferences.getString(key, "");
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return value;
    }

    public static boolean getBoolean(String key){
        boolean value = false;
        try {
            value = ElsaroApplication.sSharedPreferences.getBoolean(key,false);
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return value;
    }
    public static int getInt(String key){
        int value = 0;
        try {
            value = ElsaroApplication.sSharedPreferences.getInt(key, 0);
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return value;
    }
    public static double getDouble(String key){
        double value = 0;
        try {
            // A missing key gives long 0, whose bits are +0.0, so an unset double reads as 0.0. A
            // key holding another type throws inside the try and also returns 0.
            value = Double.longBitsToDouble(ElsaroApplication.sSharedPreferences.getLong(key, 0));
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return value;
    }
    public static long getLong(String key){
        long value = 0;
        try {
            value = ElsaroApplication.sSharedPreferences.getLong(key, 0);
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return value;
    }

    // special

    public static LatLng getLocation(){
        // Each half is read on its own, so before any setLocation call this yields LatLng(0.0,
        // 0.0).
        double latitude = getDouble(Constant.CURRENT_LOCATION_LAT);
        double longitude = getDouble(Constant.CURRENT_LOCATION_LNG);
        return new LatLng(latitude,longitude);
    }

    public static void setLocation(LatLng latLng){
        setDouble(Constant.CURRENT_LOCATION_LAT,latLng.latitude);
        setDouble(Constant.CURRENT_LOCATION_LNG,latLng.longitude);
    }

    // clear
    public static void clear(){

        // keep device token and initial signup flag across the clear
        String deviceToken = getString("device_token");
        // Both values must be read before sEditor.clear() runs; read afterwards, they would
        // already be "" and false.
        boolean isInitialSignupDone = getBoolean(Constant.IS_INITIAL_SIGNUP_DONE);

        try{
            if( sEditor != null){
                sEditor.clear();
                sEditor.apply();
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }

        // putting token again

        setString("device_token",deviceToken);
        // After a clear the device token key always exists; if it had no value before, it now
        // holds "".
        setBoolean(Constant.IS_INITIAL_SIGNUP_DONE,isInitialSignupDone);
    }
}
