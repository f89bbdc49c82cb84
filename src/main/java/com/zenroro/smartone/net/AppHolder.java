/*
 * Returns the application Context held by MyApplication, for code that has no Activity at hand.
 */
package com.zenroro.smartone.net;

import android.content.Context;

import com.zenroro.smartone.config.MyApplication;

/**
 * 提供全局 Application Context（Tip 用）
 */
public class AppHolder {

    public static Context getInstance() {
        return MyApplication.getAppContext();
    }
}
