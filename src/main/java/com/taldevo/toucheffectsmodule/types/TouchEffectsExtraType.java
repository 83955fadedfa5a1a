package com.taldevo.toucheffectsmodule.types;

/**
 * Extra rules that pick a different effect for some views.
 */
public enum TouchEffectsExtraType {
    /** Views whose size passes an aspect-ratio threshold use their own effect. */
    AspectRatio
}
