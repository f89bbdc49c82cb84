/*
 * Reads the device brand, model and Android release from Build, and makes random identifiers.
 */
package com.zenroro.smartone.util;

import android.os.Build;

import java.util.UUID;

public class SystemUtils {

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 随机 UUID，去掉 "-"（同时用作推送别名）
     */
    public static String getUUID() {
        // Removing the four hyphens leaves 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }
}
