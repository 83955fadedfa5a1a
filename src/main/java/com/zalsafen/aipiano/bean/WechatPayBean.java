/*
 * Holds the fields of one payment order, with no logic of its own. These are app and partner ids,
 * a timestamp and nonce, a package value, a prepay id, the sign string, order code and amount,
 * product name, QR code data and an expiry count. Nothing is computed or checked, and each field
 * has a plain getter and setter.
 */
package com.zalsafen.aipiano.bean;

public class WechatPayBean {

    private String appId;
    /**
     * Kept as a String, not a number, so it is handed on exactly as stored without any conversion.
     */
    private String timeStamp;
    private String nonceStr;
    private String packageValue;
    private String partnerId;
    private String orderCode;
    private String prepayId;
    private String sign;
    /**
     * A plain int with no unit fixed here, so it defaults to 0 when unset.
     */
    private int orderAmount;
    private String productName;
    /**
     * Typed as Object next to the String qrcodeUrl, so readers must cast it. It stays null unless
     * setQrcode is called.
     */
    private Object qrcode;
    private String qrcodeUrl;
    /**
     * An int that defaults to 0 when never set.
     */
    private int expiryDates;

    public String getAppId() {
        return appId;
    }

    public int getExpiryDates() {
        return expiryDates;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public int getOrderAmount() {
        return orderAmount;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getProductName() {
        return productName;
    }

    public Object getQrcode() {
        return qrcode;
    }

    public String getQrcodeUrl() {
        return qrcodeUrl;
    }

    public String getSign() {
        return sign;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setExpiryDates(int expiryDates) {
        this.expiryDates = expiryDates;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public void setOrderAmount(int orderAmount) {
        this.orderAmount = orderAmount;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setQrcode(Object qrcode) {
        this.qrcode = qrcode;
    }

    public void setQrcodeUrl(String qrcodeUrl) {
        this.qrcodeUrl = qrcodeUrl;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
}
