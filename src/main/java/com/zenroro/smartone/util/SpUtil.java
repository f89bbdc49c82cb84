package com.zenroro.smartone.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zenroro.smartone.config.MyApplication;

/**
 * SP工具类
 *
 */

public class SpUtil {
    /**
     * One shared default-preferences instance for the whole app, created lazily on first use.
     */
    private static SharedPreferences sp;

    /**
     * The context argument is not used; the application context always backs the preferences.
     */
    private static void init(Context context) {
        if (sp == null)
            sp = PreferenceManager.getDefaultSharedPreferences(MyApplication.getAppContext());

    }

    /**
     * 保存SP int值
     *
     * @param context 上下文
     * @param key
     * @param value
     */
    public static void setSharedIntData(Context context, String key, int value) {
        if (sp == null)
            init(context);
        // commit writes synchronously and blocks the calling thread until the write finishes.
        sp.edit().putInt(key, value).commit();
    }

    /**
     * 读取SP int值
     *
     * @param context 上下文
     * @param key
     */
    public static int getSharedIntData(Context context, String key) {
        if (sp == null)
            init(context);
        // A missing key reads as 0, the same as a stored 0.
        return sp.getInt(key, 0);

    }

    /**
     * 保存SP long值
     *
     * @param context 上下文
     * @param key
     * @param value
     */
    public static void setSharedLongData(Context context, String key, long value) {
        if (sp == null)
            init(context);
        sp.edit().putLong(key, value).commit();
    }

    /**
     * 读取SP long值
     *
     * @param context 上下文
     * @param key
     */
    public static long getSharedLongData(Context context, String key) {
        if (sp == null)
            init(context);
        return sp.getLong(key, 0);

    }

    /**
     * 保存SP float值
     *
     * @param context 上下文
     * @param key
     * @param value
     */
    public static void setSharedFloatData(Context context, String key, float value) {
        if (sp == null)
            init(context);
        sp.edit().putFloat(key, value).commit();
    }

    /**
     * 读取SP float值
     *
     * @param context 上下文
     * @param key
     */
    public static Float getSharedFloatData(Context context, String key) {
        if (sp == null)
            init(context);
        // Returns a boxed Float even though the stored value is never null; a missing key gives 0.
        return sp.getFloat(key, 0);

    }

    /**
     * 保存SP boolean值
     *
     * @param context 上下文
     * @param key
     * @param value
     */
    public static void setSharedBooleanData(Context context, String key, boolean value) {
        if (sp == null)
            init(context);
        sp.edit().putBoolean(key, value).commit();
    }

    /**
     * 读取SP boolean值
     *
     * @param context 上下文
     * @param key
     */
    public static Boolean getSharedBooleanData(Context context, String key) {
        if (sp == null)
            init(context);
        // A missing key reads as false.
        return sp.getBoolean(key, false);

    }

    /**
     * 保存SP string值
     *
     * @param context 上下文
     * @param key
     * @param value
     */
    public static void setSharedStringData(Context context, String key, String value) {
        if (sp == null)
            init(context);
        sp.edit().putString(key, value).commit();
    }

    /**
     * 读取SP string值
     *
     * @param context 上下文
     * @param key
     */
    public static String getSharedStringData(Context context, String key) {
        if (sp == null)
            init(context);
        // A missing key reads as an empty string.
        return sp.getString(key, "");
    }

    /*
    * 移除SP String 值
    * @param context
    * @param key
    * */
    public static void removeSharedStringData(Context context, String key) {
        // The typed remove methods all do the same thing: they delete the key whatever type its
        // value has.
        if (sp == null)
            init(context);
        sp.edit().remove(key).commit();
    }

    /*
    * 移除SP Integer 值
    * @param context
    * @param key
    * */
    public static void removeSharedIntData(Context context, String key) {
        if (sp == null)
            init(context);
        sp.edit().remove(key).commit();
    }

    /*
    * 移除SP boolean 值
    * @param context
    * @param key
    * */
    public static void removeShareBooleanData(Context context, String key) {
        if (sp == null)
            init(context);
        sp.edit().remove(key).commit();
    }

    /*
    * 移除SP long 值
    * @param context
    * @param key
    * */
    public static void removeShareLongData(Context context, String key) {
        if (sp == null)
            init(context);
        sp.edit().remove(key).commit();
    }

    /**
     * 移除所有SP值
     *
     * @param context
     */
    public static void removeAllData(Context context) {
        if (sp == null)
            init(context);
        // Removes every key in the default preferences, not only those written through this class.
        sp.edit().clear().commit();
    }
}
