/*
 * Holds one group chat entry for a list, carrying only its display title.
 */
package com.zenroro.smartone.domain;

/**
 * 群聊列表项，只有标题。
 */
public class GroupChatBean {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
