/*
 * One static helper that returns ciphertext as Base64 text; there is no decrypt counterpart here.
 */
package io.cordova.zhihuitiezhi.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesEncryptUtile {
    /**
     * AES/ECB/PKCS5Padding of data's UTF-8 bytes, Base64 (no wrap) out. The key is the UTF-8 bytes
     * of key, padded with zeros (or cut) to 16 bytes, so a 12-byte key works too.
     */
    public static String encrypt(String data, String key) throws Exception {
        // Only the first 16 bytes count, so two keys that share them encrypt alike.
        byte[] k = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16);
        // ECB takes no IV, so equal inputs under one key always give equal output.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, "AES"));
        return Base64.encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}
