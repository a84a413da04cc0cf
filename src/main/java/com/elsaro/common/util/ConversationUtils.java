package com.elsaro.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;

/**
 * Conversions between bitmaps and Base64 text for storing or sending images.
 */
public class ConversationUtils {
    private static final String TAG = ConversationUtils.class.getSimpleName();

    /**
     * Use this method to convert bitmap to string
     *
     * @param bitmap image
     * @return Base64 encoded PNG, or an empty string on failure
     */
    public static String bitMapToString(Bitmap bitmap) {
        String encodedImage = "";
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 is ignored by the encoder.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            // Base64.DEFAULT inserts line breaks into long output.
            encodedImage = Base64.encodeToString(byteArray, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encodedImage;
    }

    /**
     * Use this method to convert string to bitmap
     *
     * @param encodedString Base64 encoded string
     * @return bitmap, or null on failure
     */
    public static Bitmap stringToBitMap(String encodedString) {
        try {
            byte[] encodeByte = Base64.decode(encodedString, Base64.DEFAULT);
            // Returns null when the bytes are not a decodable image, and null is also returned for
            // bad Base64 or null input.
            return BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            return null;
        }
    }
}
