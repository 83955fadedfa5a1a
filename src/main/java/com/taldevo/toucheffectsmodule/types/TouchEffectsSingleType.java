package com.taldevo.toucheffectsmodule.types;

/**
 * Effects played once on a tap.
 */
public enum TouchEffectsSingleType implements TouchEffectsType {
    /** The view shakes sideways after a tap. */
    SHAKE
}
