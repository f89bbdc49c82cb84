// Stand-in for the Wildfire IM SDK's message, as seen by the signed-in user.
package cn.wildfirechat.message;

import cn.wildfirechat.message.core.MessageDirection;
import cn.wildfirechat.message.core.MessageStatus;
import cn.wildfirechat.model.Conversation;

public class Message {
    public long messageId;
    public Conversation conversation;
    public String sender;
    public MessageContent content;
    public MessageDirection direction;
    public MessageStatus status;
    public long serverTime;

    public Message() {
    }

    public Message(Message other) {
        messageId = other.messageId;
        conversation = other.conversation;
        sender = other.sender;
        content = other.content;
        direction = other.direction;
        status = other.status;
        serverTime = other.serverTime;
    }

    /** A one-line text summary, as shown in the conversation list. */
    public String digest() {
        return content == null ? "" : content.digest(this);
    }
}
