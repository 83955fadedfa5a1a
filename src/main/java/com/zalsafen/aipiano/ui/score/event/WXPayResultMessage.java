/*
 * Carries one public, mutable integer error code, set by the constructor.
 */
package com.zalsafen.aipiano.ui.score.event;

public class  WXPayResultMessage {
    public int errorCode;
    public WXPayResultMessage (int errorCode){
        this.errorCode=errorCode;
    }
}
