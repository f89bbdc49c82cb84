// Stand-in for the Wildfire UI kit's group view model (member names).
package cn.wildfire.chat.kit.group;

import androidx.lifecycle.ViewModel;

import cn.wildfirechat.remote.ChatManager;

public class GroupViewModel extends ViewModel {
    /**
     * groupId is ignored here, so a member's alias in the group is never used, unlike the kit,
     * which prefers it over the user's own name.
     */
    public String getGroupMemberDisplayName(String groupId, String memberId) {
        return ChatManager.Instance().getUserInfo(memberId, false).displayName;
    }
}
