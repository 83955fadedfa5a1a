/*
 * Callback notified after the second floor has been entered.
 */
package com.zalsafen.aipiano.module.weiget.secondfloorbehavior;

public interface OnEnterSecondFloorListener {
    void onEnterSecondFloor();
}
