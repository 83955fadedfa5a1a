/*
 * Holds one scoring result: counts, percent and ids as strings, two rankings as ints and a user
 * name, with plain accessors and a toString for logging.
 */
package com.zalsafen.aipiano.ui.score.bean;

public class ScoreResultBean {

    /**
     * allNum, handNum, percent, pointNum, practiceId and practiceNum are strings, so they stay
     * null until set and need parsing before any arithmetic.
     */
    private String allNum;
    private String handNum;
    /**
     * myRanking and ranking are ints and read 0 when never set, which cannot be told apart from a
     * real 0.
     */
    private int myRanking;
    private String percent;
    private String pointNum;
    private String practiceId;
    private String practiceNum;
    private int ranking;
    private String userName;

    public String getAllNum() {
        return allNum;
    }

    public String getHandNum() {
        return handNum;
    }

    public int getMyRanking() {
        return myRanking;
    }

    public String getPercent() {
        return percent;
    }

    public String getPointNum() {
        return pointNum;
    }

    public String getPracticeId() {
        return practiceId;
    }

    public String getPracticeNum() {
        return practiceNum;
    }

    public int getRanking() {
        return ranking;
    }

    public String getUserName() {
        return userName;
    }

    public void setAllNum(String allNum) {
        this.allNum = allNum;
    }

    public void setHandNum(String handNum) {
        this.handNum = handNum;
    }

    public void setMyRanking(int myRanking) {
        this.myRanking = myRanking;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public void setPointNum(String pointNum) {
        this.pointNum = pointNum;
    }

    public void setPracticeId(String practiceId) {
        this.practiceId = practiceId;
    }

    public void setPracticeNum(String practiceNum) {
        this.practiceNum = practiceNum;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        // Wraps each string field in single quotes and leaves ints bare. A null string prints as
        // 'null', so an unset field and the text null look the same.
        return "ScoreResultBean{" +
                "allNum='" + allNum + '\'' +
                ", handNum='" + handNum + '\'' +
                ", myRanking=" + myRanking +
                ", percent='" + percent + '\'' +
                ", pointNum='" + pointNum + '\'' +
                ", practiceId='" + practiceId + '\'' +
                ", practiceNum='" + practiceNum + '\'' +
                ", ranking=" + ranking +
                ", userName='" + userName + '\'' +
                '}';
    }
}
