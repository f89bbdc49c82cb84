// Stand-in for the Wildfire IM SDK's text message payload.
package cn.wildfirechat.message;

public class TextMessageContent extends MessageContent {
    private final String content;

    public TextMessageContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String digest(Message message) {
        return content == null ? "" : content;
    }
}
