/*
 * Holds two strings, d and trans. The constructor sets both together, and the setters replace
 * either one. Nothing here validates them.
 */
package com.zalsafen.aipiano.bean;

public class PathBean {
    private String d;
    private String trans;

    public PathBean(String d, String trans) {
        this.d = d;
        this.trans = trans;
    }

    public String getD() {
        return d;
    }

    public String getTrans() {
        return trans;
    }

    public void setD(String d) {
        this.d = d;
    }

    public void setTrans(String trans) {
        this.trans = trans;
    }
}
