// Stand-in for the Wildfire IM SDK's callback for a group list load.
package cn.wildfirechat.remote;

import cn.wildfirechat.model.GroupInfo;

import java.util.List;

public interface GetGroupsCallback {
    void onSuccess(List<GroupInfo> groupInfos);

    void onFail(int errorCode);
}
