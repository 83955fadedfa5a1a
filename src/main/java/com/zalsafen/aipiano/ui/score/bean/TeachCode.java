/*
 * Holds an int display value and a qrCode string with plain accessors; display reads 0 and qrCode
 * reads null until set.
 */
package com.zalsafen.aipiano.ui.score.bean;

public class TeachCode {

    private int display;
    private String qrCode;

    public int getDisplay() {
        return display;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setDisplay(int display) {
        this.display = display;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }
}
