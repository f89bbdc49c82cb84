// Stand-in for the Wildfire IM SDK's message status with its numeric value.
package cn.wildfirechat.message.core;

public enum MessageStatus {
    Sending(0), Sent(1), Send_Failure(2), Mentioned(3), AllMentioned(4), Unread(5), Readed(6), Played(7), All(8);

    private final int value;

    MessageStatus(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
