package com.zalsafen.aipiano.ui.score.event;

/**
 * Posted when a row of the menu list is tapped; carries the row's position.
 */
public class MenuListClickMessage {
    private final int position;

    public MenuListClickMessage(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
