/*
 * Stores the local gesture password and its on/off switch in shared preferences under "handpswd"
 * and "isopenpwd".
 */
package com.zenroro.smartone.util;

import android.content.Context;

/**
 * 本地手势密码
 */
public class LockUtil {

    /**
     * 保存手势，如 "0,4,8,5,"
     */
    public static void setPwdToDisk(Context context, int[] indexes) {
        // Every index is followed by a comma, including the last one; an empty array stores "".
        StringBuilder sb = new StringBuilder();
        for (int index : indexes) {
            sb.append(index).append(',');
        }
        SpUtil.setSharedStringData(context, "handpswd", sb.toString());
    }

    public static void setPwdStatus(Context context, boolean isOpen) {
        SpUtil.setSharedBooleanData(context, "isopenpwd", isOpen);
    }
}
