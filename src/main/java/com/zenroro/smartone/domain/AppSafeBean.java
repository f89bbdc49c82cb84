/*
 * Holds three int flags for touch, gesture and face recognition settings. They can be read and
 * written through public fields or through matching getters and setters, and nothing checks their
 * range.
 */
package com.zenroro.smartone.domain;

public class AppSafeBean {
    public int distinguish;//是否触屏
    public int isHaveGesture;//是否有手势
    public int isHaveFaceRec;//是否有人脸识别

    public int getDistinguish() {
        return distinguish;
    }

    public void setDistinguish(int distinguish) {
        this.distinguish = distinguish;
    }

    public int getIsHaveGesture() {
        return isHaveGesture;
    }

    public void setIsHaveGesture(int isHaveGesture) {
        this.isHaveGesture = isHaveGesture;
    }

    public int getIsHaveFaceRec() {
        return isHaveFaceRec;
    }

    public void setIsHaveFaceRec(int isHaveFaceRec) {
        this.isHaveFaceRec = isHaveFaceRec;
    }
}
