package com.zenroro.smartone.config;

import android.app.Application;
import android.content.Context;

import com.zenroro.smartone.net.RxHttpManager;

import cn.wildfire.chat.kit.WfcUIKit;

public class MyApplication extends Application {

    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        RxHttpManager.init(this);
        WfcUIKit.getWfcUIKit().init(this);
    }

    public static Context getAppContext() {
        return appContext;
    }
}
