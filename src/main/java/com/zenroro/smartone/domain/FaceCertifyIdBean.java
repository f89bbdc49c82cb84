/*
 * Holds the two identifiers returned when a face check starts. Nothing here enforces the non-empty
 * rule above, so callers must check both.
 */
package com.zenroro.smartone.domain;

/**
 * 人脸认证初始化结果：certifyId 与 recordId 都不能为空。
 */
public class FaceCertifyIdBean {
    private String certifyId;
    private String recordId;

    public String getCertifyId() {
        return certifyId;
    }

    public void setCertifyId(String certifyId) {
        this.certifyId = certifyId;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }
}
