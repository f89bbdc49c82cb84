/*
 * Shows toasts from any thread by running on the main looper, posting the work there when called
 * from another thread.
 */
package com.zenroro.smartone.net;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.StringRes;

public class Tip {
    private static Handler mHandler = new Handler(Looper.getMainLooper());
    private static Toast mToast;

    public static void show(@StringRes int resId) {
        show(resId, false);
    }

    public static void show(@StringRes int resId, boolean longToast) {
        show(AppHolder.getInstance().getString(resId), longToast);
    }

    public static void show(final CharSequence msg) {
        show(msg, false);
    }

    public static void show(final CharSequence msg, final boolean longToast) {
        runOnUiThread(() -> {
            // Cancelling the previous toast keeps only the newest message visible instead of
            // queueing them. mToast is touched only on the main thread, so no locking is needed.
            if (mToast != null) {
                mToast.cancel();
            }

            mToast = Toast.makeText(AppHolder.getInstance(), msg, longToast ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            mToast.show();
        });
    }

    private static void runOnUiThread(Runnable runnable) {
        // Runs inline when already on the main thread, so the toast appears without a posting
        // delay.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            mHandler.post(runnable);
        }
    }

}
