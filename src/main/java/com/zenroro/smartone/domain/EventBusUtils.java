/*
 * Wraps an int code and an optional payload in a pooled android Message and posts it on the
 * default EventBus to every registered subscriber.
 */
package com.zenroro.smartone.domain;

import android.os.Message;

import org.greenrobot.eventbus.EventBus;

/**
 * 通过 EventBus 发送 android.os.Message；what 2 表示工作台应用已修改。
 */
public class EventBusUtils {

    public static void sendMsg(int what) {
        sendMsg(what, null);
    }

    public static void sendMsg(int what, Object obj) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = obj;
        EventBus.getDefault().post(msg);
    }
}
