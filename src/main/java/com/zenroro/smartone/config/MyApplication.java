package com.zenroro.smartone.config;

import android.app.Application;
import android.content.Context;

import com.zenroro.smartone.net.RxHttpManager;

/**
 * 最小版本（网络层用）：提供全局 Context 并初始化 RxHttp
 */
public class MyApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        RxHttpManager.init(this);
    }

    public static Context getAppContext() {
        return context;
    }
}
