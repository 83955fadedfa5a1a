/*
 * Holds a list of float points and a float width. The constructor and setPoints keep the caller's
 * list itself, so later edits to that list show up here.
 */
package com.zalsafen.aipiano.bean;

import java.util.ArrayList;

public class StemBean {
    private ArrayList<Float> points;
    private float width;

    public StemBean(ArrayList<Float> points, float width) {
        this.points = points;
        this.width = width;
    }

    public ArrayList<Float> getPoints() {
        return points;
    }

    public float getWidth() {
        return width;
    }

    public void setPoints(ArrayList<Float> points) {
        this.points = points;
    }

    public void setWidth(float width) {
        this.width = width;
    }
}
