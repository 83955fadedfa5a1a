/*
 * Callback asked before entering the second floor; returns a boolean answer.
 */
package com.zalsafen.aipiano.module.weiget.secondfloorbehavior;

public interface OnBeforeEnterSecondFloorListener {
    boolean onBeforeEnterSecondFloor();
}
