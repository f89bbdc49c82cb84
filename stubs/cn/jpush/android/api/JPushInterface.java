// Stand-in for JPush's JPushInterface: keeps the alias, the stopped state and the badge number locally; no network.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;

public class JPushInterface {
    private static volatile String sAlias;
    private static volatile boolean sStopped;
    private static volatile int sBadgeNumber;

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
    }

    /** 初始化推送：此后推送处于开启状态 */
    public static void init(Context context) {
        sStopped = false;
    }

    public static boolean isPushStopped(Context context) {
        return sStopped;
    }

    public static void stopPush(Context context) {
        sStopped = true;
    }

    public static void resumePush(Context context) {
        sStopped = false;
    }

    public static void setBadgeNumber(Context context, int num) {
        sBadgeNumber = Math.max(0, num);
    }

    public static int getBadgeNumber() {
        return sBadgeNumber;
    }

    /** 保存别名并在主线程回调结果 0 */
    public static void setAlias(Context context, final String alias, final TagAliasCallback callback) {
        // Stores the alias and always reports code 0; JPush sends the alias to its servers first
        // and can report failures such as 6002.
        sAlias = alias;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.gotResult(0, alias, Collections.emptySet()));
        }
    }

    public static String getAlias() {
        return sAlias;
    }
}
