package com.taldevo.toucheffectsmodule.bean.extra;

import com.taldevo.toucheffectsmodule.types.TouchEffectsWholeType;

/**
 * Aspect-ratio rule. Values above 1 are absolute size thresholds in pixels; values of 1 or below
 * are the two sides of a proportion (width 1, height 0.25 means "more than four times as wide as
 * tall").
 */
public class ExtraAspectRatioBean extends BaseExtraBean {

    private final float width;
    private final float height;

    public ExtraAspectRatioBean(float width, float height, TouchEffectsWholeType wholeType) {
        super(wholeType);
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
