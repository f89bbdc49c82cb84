/*
 * Carries a userId with two notification switches. The getters and setters pass values straight
 * through, so nothing stops values other than 1 or 0 from being stored.
 */
package com.zenroro.smartone.domain;

public class MsgConfigBean {
    public int pushNotice;//推送通知（1开、0关）
    public int newMsgNotice;//新消息通知（1开、0关）
    public String userId;

    public int getPushNotice() {
        return pushNotice;
    }

    public void setPushNotice(int pushNotice) {
        this.pushNotice = pushNotice;
    }

    public int getNewMsgNotice() {
        return newMsgNotice;
    }

    public void setNewMsgNotice(int newMsgNotice) {
        this.newMsgNotice = newMsgNotice;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
