/*
 * Process startup. It stores the application context in a static field, then initializes the HTTP
 * client, the chat UI kit and the push SDK, in that order.
 */
package com.zenroro.smartone.config;

import android.app.Application;
import android.content.Context;

import com.zenroro.smartone.net.RxHttpManager;

import cn.jpush.android.api.JPushInterface;
import cn.wildfire.chat.kit.WfcUIKit;

public class MyApplication extends Application {

    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the SDK inits, so code they reach can already read getAppContext().
        appContext = this;
        RxHttpManager.init(this);
        WfcUIKit.getWfcUIKit().init(this);
        //极光推送
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
    }

    public static Context getAppContext() {
        // Returns null until Application.onCreate has run.
        return appContext;
    }
}
