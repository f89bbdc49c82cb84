/*
 * Groups a list of ConversationInfo children under a header and footer string, plus a tipNum
 * count. tipNum stays zero until setTipNum is called.
 */
package com.zenroro.smartone.domain;

import cn.wildfirechat.model.ConversationInfo;

import java.util.ArrayList;
import java.util.List;

public class GroupEntity {
    private String header;
    private String footer;
    private List<ConversationInfo> children;
    private int tipNum;

    public GroupEntity(String header, String footer, List<ConversationInfo> children) {
        this.header = header;
        this.footer = footer;
        // The list is stored by reference, not copied, so later changes the caller makes to it
        // show through getChildren.
        this.children = children;
    }

    public int getTipNum() {
        return tipNum;
    }

    public void setTipNum(int tipNum) {
        this.tipNum = tipNum;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getFooter() {
        return footer;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public List<ConversationInfo> getChildren() {
        return children;
    }

    /**
     * Unlike the constructor and getter, which take any List, this setter accepts only an
     * ArrayList.
     */
    public void setChildren(ArrayList<ConversationInfo> children) {
        this.children = children;
    }


}
