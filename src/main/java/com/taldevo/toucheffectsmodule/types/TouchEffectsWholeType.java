package com.taldevo.toucheffectsmodule.types;

/**
 * Effects applied to all matching views while they are pressed.
 */
public enum TouchEffectsWholeType implements TouchEffectsType {
    /** The view shrinks while pressed and springs back on release. */
    SCALE,
    /** A ripple clipped to the view's bounds. */
    RIPPLE,
    /** A tinted overlay while pressed. */
    STATE,
    /** A ripple spreading past the view's bounds. */
    RIPPLE_1
}
