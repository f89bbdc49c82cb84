package com.zenroro.smartone.config;

import android.app.Application;
import android.content.Context;

import com.zenroro.smartone.net.RxHttpManager;

public class MyApplication extends Application {

    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        RxHttpManager.init(this);
    }

    public static Context getAppContext() {
        return appContext;
    }
}
