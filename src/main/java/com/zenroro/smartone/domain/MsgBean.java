/*
 * Holds one news or notice row for a list: identifiers and display text, a millisecond timestamp,
 * and two nullable state codes.
 */
package com.zenroro.smartone.domain;

/**
 * 新闻/通知列表项：createdAt 为毫秒时间；readState 0 未读 1 已读；noticeType 1 教学 2 行政 3 党政。
 */
public class MsgBean {
    private String id;
    private String title;
    /**
     * Primitive long, so missing data reads as 0 ms rather than null.
     */
    private long createdAt;
    private String catName;
    private String imgPath;
    /**
     * Boxed Integer, so an absent read state stays null rather than 0. Unboxing it into an int
     * without a check throws NullPointerException.
     */
    private Integer readState;
    /**
     * Also boxed. A null value or one outside 1 to 3 matches none of the three types above.
     */
    private Integer noticeType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public Integer getReadState() {
        return readState;
    }

    public void setReadState(Integer readState) {
        this.readState = readState;
    }

    public Integer getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(Integer noticeType) {
        this.noticeType = noticeType;
    }
}
