/*
 * Wraps one homework response: a count, an int status and a nested HomeworkListBean page of
 * records, read and written through plain accessors.
 */
package com.zalsafen.aipiano.ui.score.bean;

public class HomeWorkAllBean {

    private int number = 0;

    private int userHwStatus = 0;

    /**
     * Null until set, so callers must check it before reading the page inside.
     */
    private HomeworkListBean userScoreList;

    public int getNumber() {
        return number;
    }

    public int getUserHwStatus() {
        return userHwStatus;
    }

    public HomeworkListBean getUserScoreList() {
        return userScoreList;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setUserHwStatus(int userHwStatus) {
        this.userHwStatus = userHwStatus;
    }

    public void setUserScoreList(HomeworkListBean userScoreList) {
        this.userScoreList = userScoreList;
    }

}
