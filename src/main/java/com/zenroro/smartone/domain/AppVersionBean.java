/*
 * Holds one version record from a reply: a version string, a force-state number, release notes
 * text and a download address. Each value passes through plain accessors with no checks.
 */
package com.zenroro.smartone.domain;

/**
 * GET_APP_VERSION 的版本信息：versionCode 与本机 versionName 比较，forceState 2 可点空白关闭。
 */
public class AppVersionBean {
    private String versionCode;
    /**
     * Primitive int, so when the data leaves it out it reads as 0, which is not the value 2 named
     * above.
     */
    private int forceState;
    private String updateContent;
    private String fileUrl;

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public int getForceState() {
        return forceState;
    }

    public void setForceState(int forceState) {
        this.forceState = forceState;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
