// Stand-in for the Wildfire IM SDK's callback for an operation's outcome with a result string.
package cn.wildfirechat.remote;

public interface GeneralCallback2 {
    void onSuccess(String result);

    void onFail(int errorCode);
}
