// Stand-in for the Wildfire IM SDK's message search hit within one conversation.
package cn.wildfirechat.model;

import cn.wildfirechat.message.Message;

public class ConversationSearchResult {
    public Conversation conversation;
    /** the newest matching message */
    public Message matchedMessage;
    public long timestamp;
    public int matchedCount;
}
