/*
 * Sets the app icon's badge number. It first calls a launcher content provider and, if that
 * throws, sends a generic broadcast. Both paths need the app's launch activity class name, so a
 * package with no launch intent gets no badge. The return value reports only whether the provider
 * call went through; the broadcast path returns false even when the broadcast is sent.
 */
package com.zenroro.smartone.jpush;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

/**
 * 设置桌面图标角标数。华为/荣耀桌面走其 content provider（change_badge），其它桌面发通用的
 * BADGE_COUNT_UPDATE 广播；不支持的桌面直接忽略。
 */
public class BadgeUtils {
    private static final String TAG = "BadgeUtils";
    private static final Uri HUAWEI_BADGE_URI = Uri.parse("content://com.huawei.android.launcher.settings/badge/");

    /**
     * @return 华为桌面接受了角标时为 true
     */
    public static boolean setCount(int count, Context context) {
        if (context == null) {
            return false;
        }
        // Clamps negatives: -3 becomes 0, and positive values pass through with no upper cap.
        count = Math.max(0, count);
        String launcherClass = getLauncherClassName(context);
        // With no launch activity there is no class name to send, so both paths are skipped.
        if (launcherClass == null) {
            return false;
        }
        try {
            Bundle extra = new Bundle();
            extra.putString("package", context.getPackageName());
            extra.putString("class", launcherClass);
            extra.putInt("badgenumber", count);
            // Throws when the provider is missing or refuses, which sends control on to the
            // broadcast below.
            context.getContentResolver().call(HUAWEI_BADGE_URI, "change_badge", null, extra);
            return true;
        } catch (Exception e) {
            // 不是华为桌面
            Log.d(TAG, "huawei badge not supported: " + e.getMessage());
        }
        try {
            Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
            intent.putExtra("badge_count", count);
            intent.putExtra("badge_count_package_name", context.getPackageName());
            intent.putExtra("badge_count_class_name", launcherClass);
            context.sendBroadcast(intent);
        } catch (Exception e) {
            Log.d(TAG, "badge broadcast failed: " + e.getMessage());
        }
        return false;
    }

    private static String getLauncherClassName(Context context) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName component = launch == null ? null : launch.getComponent();
        return component == null ? null : component.getClassName();
    }
}
