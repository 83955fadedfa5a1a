/*
 * Holds one @ColorInt fixed at construction; the factory hands a single shared instance from
 * TouchEffectsManager to each ripple and state effect.
 */
package com.taldevo.toucheffectsmodule.bean;

import androidx.annotation.ColorInt;

/**
 * Colour of the ripple and pressed-state effects.
 */
public class ColorBean {

    @ColorInt
    private final int pressedColor;

    public ColorBean(@ColorInt int pressedColor) {
        this.pressedColor = pressedColor;
    }

    @ColorInt
    public int getPressedColor() {
        return pressedColor;
    }
}
