/*
 * Pairs an annex string with a fileServer string, exposed as public fields and through
 * pass-through getters and setters.
 */
package com.zenroro.smartone.domain;

public class HeadImgBean {
    public String annex;
    public String fileServer;

    public String getAnnex() {
        return annex;
    }

    public void setAnnex(String annex) {
        this.annex = annex;
    }

    public String getFileServer() {
        return fileServer;
    }

    public void setFileServer(String fileServer) {
        this.fileServer = fileServer;
    }
}
