// Stand-in for the Wildfire IM SDK's message payload base type.
package cn.wildfirechat.message;

public abstract class MessageContent {
    public abstract String digest(Message message);
}
