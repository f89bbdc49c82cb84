// Stand-in for the Wildfire UI kit's group row click listener.
package cn.wildfire.chat.kit.group;

import cn.wildfirechat.model.GroupInfo;

public interface OnGroupItemClickListener {
    void onGroupClick(GroupInfo groupInfo);
}
