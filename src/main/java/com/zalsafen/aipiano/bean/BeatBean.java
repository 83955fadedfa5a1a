/*
 * Pairs an integer ID with a float horizontal offset. Both are plain mutable fields, set by the
 * constructor and changed through the setters.
 */
package com.zalsafen.aipiano.bean;

public class BeatBean {
    private int mID;
    //左边据原点
    private float left;

    public BeatBean(int mID, float left) {
        this.mID = mID;
        this.left = left;
    }

    public float getLeft() {
        return left;
    }

    public int getmID() {
        return mID;
    }

    public void setLeft(float left) {
        this.left = left;
    }

    public void setmID(int mID) {
        this.mID = mID;
    }
}
