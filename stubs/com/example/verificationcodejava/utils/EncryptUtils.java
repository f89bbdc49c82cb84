// Stand-in for the verification-code library's com.example.verificationcodejava.utils.EncryptUtils (login-answer decryption).
package com.example.verificationcodejava.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptUtils {

    /**
     * AES/CBC/PKCS5Padding over standard Base64; key and iv are their UTF-8 bytes zero-padded or cut
     * to 16. Returns "" for empty or undecryptable input.
     */
    public static String decryptByAES128(String content, String key, String iv) {
        if (TextUtils.isEmpty(content) || key == null || iv == null) return "";
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE,
                    new SecretKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16), "AES"),
                    new IvParameterSpec(Arrays.copyOf(iv.getBytes(StandardCharsets.UTF_8), 16)));
            return new String(cipher.doFinal(Base64.decode(content, Base64.DEFAULT)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
