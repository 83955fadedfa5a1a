/*
 * Carries a score id and whether that score is chosen; both fields have setters, so a sender can
 * change or reuse one instance after building it.
 */
package com.lanvavel.common.event;

public class ChooseScoreMessage {

    private String scoreId;
    private boolean isChoose;

    public ChooseScoreMessage(String scoreId , boolean isChoose) {
        this.scoreId = scoreId;
        this.isChoose = isChoose;
    }

    public String getScoreId() {
        return scoreId;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public void setScoreId(String scoreId) {
        this.scoreId = scoreId;
    }
}
