package com.elsaro.elsaro.Utils;

import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption of card data before upload.
 *
 * Scheme: the 128-bit AES key is the first 16 bytes of SHA-256 over the UTF-8 bytes of the given
 * key string (the device IMEI); the cipher is AES/CBC/PKCS5Padding with a random 16-byte IV; the
 * result is Base64 (NO_WRAP) of the IV followed by the ciphertext. To decrypt, take the first 16
 * decoded bytes as the IV and derive the key the same way.
 */
public class AESUtil {

    private static final String TAG = AESUtil.class.getSimpleName();

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    /**
     * Returns null if encryption fails; AES, CBC and SHA-256 are always present on Android, so in
     * practice it does not.
     */
    public static String encrypt(String text, String key) {
        // A null text or key also ends in the catch and yields null.
        try {
            // SHA-256 gives 32 bytes, and bytes 0-15 become the AES-128 key, so one key string
            // always gives one AES key.
            byte[] keyBytes = Arrays.copyOf(MessageDigest.getInstance("SHA-256")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), 16);
            byte[] iv = new byte[16];
            // A fresh IV per call, so the same text encrypts differently each time.
            new SecureRandom().nextBytes(iv);

            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(iv));
            // PKCS5 pads up to whole 16-byte blocks: 20 text bytes give 32 ciphertext bytes, 48
            // with the IV, and 64 Base64 characters.
            byte[] encrypted = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));

            byte[] result = new byte[iv.length + encrypted.length];
            System.arraycopy(iv, 0, result, 0, iv.length);
            System.arraycopy(encrypted, 0, result, iv.length, encrypted.length);
            return Base64.encodeToString(result, Base64.NO_WRAP);
        } catch (Exception e) {
            Log.e(TAG, "encrypt: ", e);
            return null;
        }
    }
}
