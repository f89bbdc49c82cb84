/*
 * Groups setting rows under a header for display. Type says which fields of its MsgSetChild rows
 * are in use, and children holds those rows in list order.
 */
package com.zenroro.smartone.domain;

import java.util.List;

/**
 * 消息设置的一组（本地组装）：type 1 为消息订阅，2 为新消息推送。
 */
public class MsgSetGroup {
    private String header;
    private int type;
    private List<MsgSetChild> children;

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<MsgSetChild> getChildren() {
        return children;
    }

    public void setChildren(List<MsgSetChild> children) {
        this.children = children;
    }
}
