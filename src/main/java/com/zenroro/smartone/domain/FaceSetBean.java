/*
 * Holds one face-check result string, with no parsing or checks of its own.
 */
package com.zenroro.smartone.domain;

/**
 * 人脸比对或录入结果：result 为 "T" 表示通过。
 */
public class FaceSetBean {
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
