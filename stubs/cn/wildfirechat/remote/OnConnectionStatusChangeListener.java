// Stand-in for the Wildfire IM SDK's listener for connection status changes.
package cn.wildfirechat.remote;

public interface OnConnectionStatusChangeListener {
    void onConnectionStatusChange(int status);
}
