// Stand-in for the Wildfire IM SDK's conversation list row (with the vendor's emptyFlag field).
package cn.wildfirechat.model;

import cn.wildfirechat.message.Message;

public class ConversationInfo {
    public Conversation conversation;
    public Message lastMessage;
    public long timestamp;
    public String draft;
    public UnreadCount unreadCount = new UnreadCount();
    public boolean isTop;
    public boolean isSilent;
    /** 1 marks the app's "no conversations" placeholder row. */
    public int emptyFlag;

    public ConversationInfo() {
    }
}
