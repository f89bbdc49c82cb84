/*
 * One row of the message settings screen. The same class carries both subscription rows and push
 * rows, so only the fields of a row's own kind are set and the others keep their defaults, null or
 * 0.
 */
package com.zenroro.smartone.domain;

/**
 * 消息设置的一项：订阅项用 id、name、isSubscription，推送项用 configId、title、state（1 开 0 关）。
 */
public class MsgSetChild {
    private String id;
    private String name;
    /**
     * Int flag, not boolean; an unset row reads as 0.
     */
    private int isSubscription;
    private String configId;
    private String title;
    /**
     * An unset row reads as 0, which the rule above treats as off.
     */
    private int state;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIsSubscription() {
        return isSubscription;
    }

    public void setIsSubscription(int isSubscription) {
        this.isSubscription = isSubscription;
    }

    public String getConfigId() {
        return configId;
    }

    public void setConfigId(String configId) {
        this.configId = configId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
