/*
 * Carries a user's profile, account, membership and practice-summary fields, each exposed through
 * a getter and setter. One derived method turns the gender code into display text. Most numeric
 * fields are boxed Integers, so null means unset and callers must check before unboxing. The class
 * and its nested PracticeSummary implement Serializable. Every object placed in it, including the
 * two Object-typed fields, must itself be serializable for Java serialization to succeed.
 */
package com.zalsafen.aipiano.bean;

import java.io.Serializable;

public class UserInfo implements Serializable {

    private String id;
    private String mobile;
    /**
     * Boxed so it can be null, and getGenderTxt handles that case.
     */
    private Integer gender;
    private String birth;
    private String motto;
    private String avatar;
    /**
     * Starts at -1, so a new instance reports -1, not null or 0, until setLevelId is called.
     */
    private Integer levelId = -1;
    private String levelName;
    private String name;
    private String identifier;
    private Integer status;
    private String lastLogin;
    private String lastLogout;
    private Integer payStatus;
    private String expiryDate;
    private Integer boughtTrial;
    private Integer vipStatus;
    private String expiryVipDate;
    private Integer activate;
    private String token;
    /**
     * Typed as Object, so any value can be stored and readers must cast it. A value that isn't
     * serializable makes serializing the whole UserInfo throw NotSerializableException. iosCheck
     * below behaves the same way.
     */
    private Object vipCards;
    private String vipUrl;
    private String bugVipUrl;
    private String trialProductUrl;
    private String avatarFrame;
    private Object iosCheck;
    private PracticeSummary practiceSummary;

    public Integer getActivate() {
        return activate;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAvatarFrame() {
        return avatarFrame;
    }

    public String getBirth() {
        return birth;
    }

    public Integer getBoughtTrial() {
        return boughtTrial;
    }

    /**
     * Returns the String field through an Object return type, so callers need a cast or toString
     * to use it as text. getLastLogout, getToken and getVipUrl are declared the same way.
     */
    public Object getBugVipUrl() {
        return bugVipUrl;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getExpiryVipDate() {
        return expiryVipDate;
    }

    public Integer getGender() {
        return gender;
    }

    /**
     * Checks for null before each comparison, because comparing a null Integer with an int unboxes
     * it and throws NullPointerException. Traced: 1 gives "男" and 2 gives "女". Null, 0, 3 or any
     * other value falls through to "未设置".
     */
    public String getGenderTxt() {
        if (gender != null && gender == 1) {
            return "男";
        } else if (gender != null && gender == 2) {
            return "女";
        } else {
            return "未设置";
        }
    }

    public String getId() {
        return id;
    }

    public String getIdentifier() {
        return identifier;
    }

    public Object getIosCheck() {
        return iosCheck;
    }

    public String getLastLogin() {
        return lastLogin;
    }

    public Object getLastLogout() {
        return lastLogout;
    }

    public Integer getLevelId() {
        return levelId;
    }

    public String getLevelName() {
        return levelName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMotto() {
        return motto;
    }

    public String getName() {
        return name;
    }

    public Integer getPayStatus() {
        return payStatus;
    }

    public PracticeSummary getPracticeSummary() {
        return practiceSummary;
    }

    public Integer getStatus() {
        return status;
    }

    public Object getToken() {
        return token;
    }

    public String getTrialProductUrl() {
        return trialProductUrl;
    }

    public Object getVipCards() {
        return vipCards;
    }

    public Integer getVipStatus() {
        return vipStatus;
    }

    public Object getVipUrl() {
        return vipUrl;
    }

    public void setActivate(Integer activate) {
        this.activate = activate;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setAvatarFrame(String avatarFrame) {
        this.avatarFrame = avatarFrame;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public void setBoughtTrial(Integer boughtTrial) {
        this.boughtTrial = boughtTrial;
    }

    public void setBugVipUrl(String bugVipUrl) {
        this.bugVipUrl = bugVipUrl;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setExpiryVipDate(String expiryVipDate) {
        this.expiryVipDate = expiryVipDate;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setIosCheck(Object iosCheck) {
        this.iosCheck = iosCheck;
    }

    public void setLastLogin(String lastLogin) {
        this.lastLogin = lastLogin;
    }

    public void setLastLogout(String lastLogout) {
        this.lastLogout = lastLogout;
    }

    public void setLevelId(Integer levelId) {
        this.levelId = levelId;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMotto(String motto) {
        this.motto = motto;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPayStatus(Integer payStatus) {
        this.payStatus = payStatus;
    }

    public void setPracticeSummary(PracticeSummary practiceSummary) {
        this.practiceSummary = practiceSummary;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTrialProductUrl(String trialProductUrl) {
        this.trialProductUrl = trialProductUrl;
    }

    public void setVipCards(Object vipCards) {
        this.vipCards = vipCards;
    }

    public void setVipStatus(Integer vipStatus) {
        this.vipStatus = vipStatus;
    }

    public void setVipUrl(String vipUrl) {
        this.vipUrl = vipUrl;
    }

    /**
     * Exposes its four fields publicly with no accessors, and keeps them all as strings, even
     * numeric ones such as a score of 98. Callers read and write the fields directly and must
     * parse them before doing arithmetic.
     */
    public static class PracticeSummary implements Serializable {
        /**
         * maxPracticeScore : 98
         * totalPracticeTime : 15000
         * practiceScoreNum : 3000
         */

        public String practiceRecordUrl;
        public String maxPracticeScore;
        public String totalPracticeTime;
        public String practiceScoreNum;

    }
}
