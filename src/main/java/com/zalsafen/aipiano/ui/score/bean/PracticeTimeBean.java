/*
 * Holds minutes, seconds and moreThanPercent as strings with plain accessors. Each stays null
 * until set, and any arithmetic on them needs the caller to parse them first.
 */
package com.zalsafen.aipiano.ui.score.bean;

public class PracticeTimeBean {

    private String minutes;
    private String moreThanPercent;
    private String seconds;

    public String getMinutes() {
        return minutes;
    }

    public String getMoreThanPercent() {
        return moreThanPercent;
    }

    public String getSeconds() {
        return seconds;
    }

    public void setMinutes(String minutes) {
        this.minutes = minutes;
    }

    public void setMoreThanPercent(String moreThanPercent) {
        this.moreThanPercent = moreThanPercent;
    }

    public void setSeconds(String seconds) {
        this.seconds = seconds;
    }

}
