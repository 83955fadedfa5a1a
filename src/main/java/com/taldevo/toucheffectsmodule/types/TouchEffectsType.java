package com.taldevo.toucheffectsmodule.types;

/**
 * Common type of the touch effects: a whole type (applied to every matching view) or a single
 * type (a one-off effect).
 */
public interface TouchEffectsType {
}
