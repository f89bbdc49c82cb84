// Stand-in for the Wildfire IM SDK's listener for user setting changes.
package cn.wildfirechat.remote;

public interface OnSettingUpdateListener {
    void onSettingUpdate();
}
