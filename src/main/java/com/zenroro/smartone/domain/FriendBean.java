/*
 * Describes one friend entry for an indexed list. The parent index bean is given the real name as
 * its target, so sorting and letter headers follow that name.
 */
package com.zenroro.smartone.domain;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

/**
 * 我的好友；按 realname 的拼音首字母建索引。
 */
public class FriendBean extends BaseIndexPinyinBean {
    private String id;
    private String realname;
    private String headImg;
    private String mobile;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Supplies the text the index library turns into pinyin. Changing what it returns moves every
     * entry's index position.
     */
    public String getTarget() {
        return realname;
    }
}
