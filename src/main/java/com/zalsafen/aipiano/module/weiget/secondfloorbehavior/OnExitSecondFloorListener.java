/*
 * Callback notified after the second floor has been exited.
 */
package com.zalsafen.aipiano.module.weiget.secondfloorbehavior;

public interface OnExitSecondFloorListener {
    void onExitSecondFloor();
}
