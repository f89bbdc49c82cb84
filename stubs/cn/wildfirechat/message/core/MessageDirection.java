// Stand-in for the Wildfire IM SDK's message direction.
package cn.wildfirechat.message.core;

public enum MessageDirection {
    Send, Receive
}
