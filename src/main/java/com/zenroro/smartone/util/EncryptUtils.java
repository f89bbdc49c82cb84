/*
 * Signs request parameters with an MD5 over the sorted key-value pairs plus a salt, and decrypts
 * Base64 AES-CBC payloads using string keys. The salt comes from shared preferences under
 * user_md5salt; when it is absent, nothing is appended.
 */
package com.zenroro.smartone.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 接口参数签名与返回数据解密
 */
public class EncryptUtils {

    /**
     * 参数签名：返回 params 的副本，加上 timestamp 和 sign。
     * sign = md5(按 key 升序的 "k=v" 用 & 连接 + 盐)，盐为 SP 的 user_md5salt；
     * 不参与签名的：sign 本身、ignores 里的 key、值不是字符串/数字/布尔的项。
     */
    @SuppressWarnings("unchecked")
    public static <V> Map<String, V> paramsSign(Context context, Map<String, ?> params, Set<String> ignores) {
        Map<String, Object> result = new HashMap<>();
        // A new map is returned every time, and the caller's map is left unchanged.
        if (params != null) result.putAll(params);
        // The timestamp is added before the loop, so it is signed too.
        result.put("timestamp", String.valueOf(System.currentTimeMillis()));
        result.remove("sign");

        StringBuilder sb = new StringBuilder();
        // Example: {b:"2", a:1} with timestamp "123" and salt "s" signs "a=1&b=2&timestamp=123s".
        // Ignored or unsupported entries stay in the result but are left out of this string.
        for (Map.Entry<String, Object> e : new TreeMap<>(result).entrySet()) {
            Object v = e.getValue();
            if ((ignores != null && ignores.contains(e.getKey()))
                    || !(v instanceof String || v instanceof Number || v instanceof Boolean)) {
                continue;
            }
            if (sb.length() > 0) sb.append('&');
            sb.append(e.getKey()).append('=').append(v);
        }
        String salt = SpUtil.getSharedStringData(context, "user_md5salt");
        sb.append(salt == null ? "" : salt);
        result.put("sign", md5(sb.toString()));
        return (Map<String, V>) result;
    }

    /**
     * AES/CBC/PKCS5Padding 解密 Base64 密文；key、iv 取 UTF-8 字节补 0（或截断）到 16 字节。
     * 密文为空或无法解密时返回 ""。
     */
    public static String decryptByAES128(String content, String key, String iv) {
        // Every failure, including bad Base64 or bad padding, returns "", the same as an empty
        // plaintext.
        if (TextUtils.isEmpty(content) || key == null || iv == null) return "";
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(bytes16(key), "AES"),
                    new IvParameterSpec(bytes16(iv)));
            byte[] plain = cipher.doFinal(Base64.decode(content, Base64.DEFAULT));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    /** 同 decryptByAES128 */
    public static String decryptByAES(String content, String key, String iv) {
        return decryptByAES128(content, key, iv);
    }

    private static byte[] bytes16(String s) {
        // Example: "abc" becomes its 3 bytes followed by 13 zero bytes, and a 20-byte key keeps
        // only its first 16.
        return Arrays.copyOf(s.getBytes(StandardCharsets.UTF_8), 16);
    }

    private static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            // Masking with 0xff stops negative bytes from sign-extending, so each byte gives
            // exactly two lowercase hex digits and the result is always 32 characters.
            for (byte b : digest) hex.append(String.format("%02x", b & 0xff));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
