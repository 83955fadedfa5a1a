package com.taldevo.toucheffectsmodule.bean;

/**
 * Settings of the scale effect: the size factor while pressed and the animation time.
 */
public class ScaleBean {

    private final float scale;
    private final long duration;

    public ScaleBean(float scale, long duration) {
        this.scale = scale;
        this.duration = duration;
    }

    public float getScale() {
        return scale;
    }

    public long getDuration() {
        return duration;
    }
}
