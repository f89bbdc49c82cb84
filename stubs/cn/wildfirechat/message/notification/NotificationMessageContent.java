// Stand-in for the Wildfire IM SDK's base type of system notices shown in a conversation.
package cn.wildfirechat.message.notification;

import cn.wildfirechat.message.MessageContent;

public abstract class NotificationMessageContent extends MessageContent {
}
