/*
 * Holds one item's settings as plain mutable fields, each read and written through a matching
 * getter and setter with no checks, conversion or side effects, plus a toString for logging.
 * Numeric fields start at 0, the strings and the speeds array at null, and isNew at false until a
 * setter runs. Nothing in the class ties fields to one another, so callers must keep related
 * values consistent themselves, for example startNodeId and endNodeId, or specialStep and
 * specialStepNew.
 */
package com.lanvavel.aliyun.bean;

import java.util.Arrays;

public class CustomItemBean {
    /**
     * currentHandType and specialHandType are independent ints; setting one never changes the
     * other.
     */
    private int currentHandType;
    private int endNodeId;
    private int id;
    private String name;
    private String previewPhotoUrl;
    private String remark;
    private int specialHandType;
    private int specialSpeed;
    private int specialStep;
    private int specialStepNew;
    private int specialType;
    /**
     * The array is shared by reference: setSpeeds stores the caller's own array and getSpeeds
     * hands back that same array, so writing into either one changes what this bean holds.
     */
    private float[] speeds;
    private int starLevel;
    private int startNodeId;
    private int sysSpecialId;
    /**
     * The getter is isNew and the setter is setNew, so JavaBeans-style introspection sees a
     * property called "new" rather than "isNew".
     */
    private boolean isNew;

    public int getCurrentHandType() {
        return this.currentHandType;
    }

    public int getEndNodeId() {
        return this.endNodeId;
    }

    public int getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public String getPreviewPhotoUrl() {
        return this.previewPhotoUrl;
    }

    public String getRemark() {
        return this.remark;
    }

    public int getSpecialHandType() {
        return this.specialHandType;
    }

    public int getSpecialSpeed() {
        return this.specialSpeed;
    }

    public int getSpecialStep() {
        return this.specialStep;
    }

    public int getSpecialStepNew() {
        return this.specialStepNew;
    }

    public int getSpecialType() {
        return this.specialType;
    }

    public float[] getSpeeds() {
        return this.speeds;
    }

    public int getStarLevel() {
        return this.starLevel;
    }

    public int getStartNodeId() {
        return this.startNodeId;
    }

    public int getSysSpecialId() {
        return this.sysSpecialId;
    }

    public boolean isNew() {
        return this.isNew;
    }

    public void setCurrentHandType(int currentHandType) {
        this.currentHandType = currentHandType;
    }

    public void setEndNodeId(int endNodeId) {
        this.endNodeId = endNodeId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public void setPreviewPhotoUrl(String previewPhotoUrl) {
        this.previewPhotoUrl = previewPhotoUrl;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSpecialHandType(int specialHandType) {
        this.specialHandType = specialHandType;
    }

    public void setSpecialSpeed(int specialSpeed) {
        this.specialSpeed = specialSpeed;
    }

    public void setSpecialStep(int specialStep) {
        this.specialStep = specialStep;
    }

    public void setSpecialStepNew(int specialStepNew) {
        this.specialStepNew = specialStepNew;
    }

    public void setSpecialType(int specialType) {
        this.specialType = specialType;
    }

    public void setSpeeds(float[] speeds) {
        this.speeds = speeds;
    }

    public void setStarLevel(int starLevel) {
        this.starLevel = starLevel;
    }

    public void setStartNodeId(int startNodeId) {
        this.startNodeId = startNodeId;
    }

    public void setSysSpecialId(int sysSpecialId) {
        this.sysSpecialId = sysSpecialId;
    }

    /**
     * Builds one line from fifteen fields; isNew is not included. Strings are wrapped in single
     * quotes, so a null name prints as name='null'. Arrays.toString expands speeds, so an array
     * holding 1.0f and 0.5f prints as speeds=[1.0, 0.5], and an unset array prints as speeds=null.
     */
    public String toString() {
        return "CustomItemBean{endNodeId=" + this.endNodeId + ", id=" + this.id + ", specialType=" + this.specialType + ", starLevel=" + this.starLevel + ", startNodeId=" + this.startNodeId + ", sysSpecialId=" + this.sysSpecialId + ", currentHandType=" + this.currentHandType + ", specialHandType=" + this.specialHandType + ", specialSpeed=" + this.specialSpeed + ", specialStep=" + this.specialStep + ", specialStepNew=" + this.specialStepNew + ", speeds=" + Arrays.toString(this.speeds) + ", name='" + this.name + '\'' + ", previewPhotoUrl='" + this.previewPhotoUrl + '\'' + ", remark='" + this.remark + '\'' + '}';
    }
}
