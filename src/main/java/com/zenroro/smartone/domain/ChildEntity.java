/*
 * Plain holder for one conversation row: the conversation, its timestamp, unread counts, draft,
 * last message, and top and silent flags.
 */
package com.zenroro.smartone.domain;

import cn.wildfirechat.message.Message;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.UnreadCount;

public class ChildEntity {
    public Conversation conversation;
    public long timestamp;
    public UnreadCount unreadCount;
    public String draft;
    public Message lastMessage;
    public boolean isTop;
    public boolean isSilent;
}
