/*
 * Callback interface with one method that receives a message string.
 */
package com.zenroro.smartone.jpush;

public interface OnJPushMessageListener {
    void onListener(String message);
}
