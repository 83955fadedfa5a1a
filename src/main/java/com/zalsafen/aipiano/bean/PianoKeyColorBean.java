/*
 * Records a key position, a colour value and a type as three ints. Constructors cover all three
 * values, position and colour only, or no values.
 */
package com.zalsafen.aipiano.bean;

import java.io.Serializable;

public class PianoKeyColorBean implements Serializable {
    private int keyPos;
    private int keyClolr;
    private int type ;

    public int getKeyClolr() {
        return keyClolr;
    }

    public int getKeyPos() {
        return keyPos;
    }

    public int getType() {
        return type;
    }

    public void setKeyClolr(int keyClolr) {
        this.keyClolr = keyClolr;
    }

    public void setKeyPos(int keyPos) {
        this.keyPos = keyPos;
    }

    public void setType(int type) {
        this.type = type;

    }

    public PianoKeyColorBean(int keyPos, int keyClolr, int type) {
        this.keyPos = keyPos;
        this.keyClolr = keyClolr;
        this.type = type;
    }

    /**
     * This constructor leaves type at its default of 0. A bean built here can't be told apart from
     * one built with type 0.
     */
    public PianoKeyColorBean(int keyPos, int keyClolr) {
        this.keyPos = keyPos;
        this.keyClolr = keyClolr;
    }

    public PianoKeyColorBean() {
    }
}
