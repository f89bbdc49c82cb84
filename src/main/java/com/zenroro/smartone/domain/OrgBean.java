/*
 * One node of a flattened organisation tree. A flag marks a department or a person, and parentId
 * links each node to its department so callers can rebuild the hierarchy.
 */
package com.zenroro.smartone.domain;

/**
 * 组织树的一项（部门与人员平铺）：部门用 cueerntId，人员用 userId，parentId 指向上级部门。
 */
public class OrgBean {
    /**
     * Decides which id field is meaningful: cueerntId when true, userId when false.
     */
    private boolean isOrg;
    private String name;
    private String post;
    private String parentId;
    /**
     * Keep the spelling as it stands: the getter and setter follow it, and any caller or parser
     * matching this name breaks if only one side changes.
     */
    private String cueerntId;
    private String userId;
    private String headImg;

    public boolean isOrg() {
        return isOrg;
    }

    public void setOrg(boolean isOrg) {
        this.isOrg = isOrg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPost() {
        return post;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getCueerntId() {
        return cueerntId;
    }

    public void setCueerntId(String cueerntId) {
        this.cueerntId = cueerntId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }
}
