/*
 * Holds a flat record of app settings, twelve strings and one int, each reached through a matching
 * getter and setter that copy the value straight in or out with no checks or derived logic.
 * Callers fill it through the setters and read the same values back, and nothing here ties one
 * field to another. Every string stays null until its setter runs, so a reader must allow for null
 * on any of them.
 */
package com.zalsafen.aipiano.ui.score.bean;

public class AppinfoBean {

    private String agreement;
    /**
     * Initialised to 0, the same value Java gives an unset int, so getAndroidCheck reports 0 for a
     * bean whose setter never ran.
     */
    private int androidCheck = 0;
    private String experienceUrl;
    private String keFuAppId;
    private String keFuHost;
    private String keFuSkillGroupId;
    private String kfTel;
    private String ornamentShop;
    private String paymentAgreement;
    private String privacy;
    private String shareRichUrl;
    private String shareUrl;
    private String vipCenter;

    public String getAgreement() {
        return agreement;
    }

    public int getAndroidCheck() {
        return androidCheck;
    }

    public String getExperienceUrl() {
        return experienceUrl;
    }

    public String getKeFuAppId() {
        return keFuAppId;
    }

    public String getKeFuHost() {
        return keFuHost;
    }

    public String getKeFuSkillGroupId() {
        return keFuSkillGroupId;
    }

    public String getKfTel() {
        return kfTel;
    }

    public String getOrnamentShop() {
        return ornamentShop;
    }

    public String getPaymentAgreement() {
        return paymentAgreement;
    }

    public String getPrivacy() {
        return privacy;
    }

    public String getShareRichUrl() {
        return shareRichUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getVipCenter() {
        return vipCenter;
    }

    /**
     * Assigns the argument as is, so passing null clears the field and the getter then returns
     * null.
     */
    public void setAgreement(String agreement) {
        this.agreement = agreement;
    }

    /**
     * There is no range check here, so any int, negatives included, is stored and returned
     * unchanged.
     */
    public void setAndroidCheck(int androidCheck) {
        this.androidCheck = androidCheck;
    }

    public void setExperienceUrl(String experienceUrl) {
        this.experienceUrl = experienceUrl;
    }

    public void setKeFuAppId(String keFuAppId) {
        this.keFuAppId = keFuAppId;
    }

    public void setKeFuHost(String keFuHost) {
        this.keFuHost = keFuHost;
    }

    public void setKeFuSkillGroupId(String keFuSkillGroupId) {
        this.keFuSkillGroupId = keFuSkillGroupId;
    }

    public void setKfTel(String kfTel) {
        this.kfTel = kfTel;
    }

    public void setOrnamentShop(String ornamentShop) {
        this.ornamentShop = ornamentShop;
    }

    public void setPaymentAgreement(String paymentAgreement) {
        this.paymentAgreement = paymentAgreement;
    }

    public void setPrivacy(String privacy) {
        this.privacy = privacy;
    }

    public void setShareRichUrl(String shareRichUrl) {
        this.shareRichUrl = shareRichUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setVipCenter(String vipCenter) {
        this.vipCenter = vipCenter;
    }
}
