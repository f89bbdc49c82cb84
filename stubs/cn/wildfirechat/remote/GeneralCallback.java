// Stand-in for the Wildfire IM SDK's callback for an operation's outcome.
package cn.wildfirechat.remote;

public interface GeneralCallback {
    void onSuccess();

    void onFail(int errorCode);
}
