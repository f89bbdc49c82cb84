/*
 * Keeps a process-wide stack of registered activities so callers can close the most recent live
 * one or all of them. Every method synchronizes on the single instance.
 */
package com.zenroro.smartone.util;

import android.app.Activity;

import java.util.Stack;

/**
 * Activity 栈管理
 */
public class AppManager {

    private static final Stack<Activity> activityStack = new Stack<>();
    private static final AppManager instance = new AppManager();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 关闭当前（最后加入的）Activity，跳过已在关闭中的
     */
    public synchronized void finishActivity() {
        // Entries that are already finishing are popped and discarded until a live one is found;
        // an empty stack does nothing.
        while (!activityStack.isEmpty()) {
            Activity activity = activityStack.pop();
            if (!activity.isFinishing()) {
                activity.finish();
                return;
            }
        }
    }

    public synchronized void finishAllActivity() {
        for (Activity activity : activityStack) {
            activity.finish();
        }
        // The stack is cleared at once instead of waiting for the finished activities to be
        // removed one by one.
        activityStack.clear();
    }
}
