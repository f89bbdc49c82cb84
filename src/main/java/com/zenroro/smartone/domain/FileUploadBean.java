/*
 * Holds the annex and fileServer strings, reachable both as public fields and through plain
 * getters and setters that do no validation.
 */
package com.zenroro.smartone.domain;

public class FileUploadBean {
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
