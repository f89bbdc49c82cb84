// Stand-in for the Wildfire IM SDK's "group created" notice.
package cn.wildfirechat.message.notification;

import cn.wildfirechat.message.Message;
import cn.wildfirechat.remote.ChatManager;

public class CreateGroupNotificationContent extends NotificationMessageContent {
    public final String creator;
    public final String groupName;

    public CreateGroupNotificationContent(String creator, String groupName) {
        this.creator = creator;
        this.groupName = groupName;
    }

    @Override
    public String digest(Message message) {
        ChatManager cm = ChatManager.Instance();
        String who = creator.equals(cm.getUserId()) ? "您" : cm.getUserInfo(creator, false).displayName;
        return who + "创建了群组 " + groupName;
    }
}
