// Stand-in for the verification-code library's com.example.verificationcodejava.utils.EncryptUtils (login-answer decryption).
package com.example.verificationcodejava.utils;

public class EncryptUtils {

    /**
     * The same AES-128 decryption as the app's own util.EncryptUtils: "" for empty or undecryptable input.
     */
    public static String decryptByAES128(String content, String key, String iv) {
        return com.zenroro.smartone.util.EncryptUtils.decryptByAES128(content, key, iv);
    }
}
