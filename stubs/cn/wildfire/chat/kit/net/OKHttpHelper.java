// Stand-in for the Wildfire UI kit's HTTP helper: only its cookie store.
package cn.wildfire.chat.kit.net;

public class OKHttpHelper {
    /** The stand-in kit makes no HTTP calls of its own, so it holds no cookies to clear. */
    public static void clearCookies() {
    }
}
