/*
 * Encrypts text with AES in ECB mode with PKCS5 padding under a fixed built-in key and returns the
 * cipher text as Base64 without line breaks. Null input returns null.
 */
package cn.wx.net.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5Padding with the platform's registration key; the cipher text goes out as Base64.
 */
public class AesEcbUtils {

    private static final String KEY = "wxrtcsRegKey2020";

    public static String encrypt(String text) {
        if (text == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // The UTF-8 bytes of the key string are the AES key, so the string's byte length sets
            // the key size.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            byte[] out = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            // NO_WRAP keeps the output on one line, with no newline characters inside it.
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            // Any cipher failure comes out as an unchecked IllegalStateException that wraps the
            // cause.
            throw new IllegalStateException(e);
        }
    }
}
