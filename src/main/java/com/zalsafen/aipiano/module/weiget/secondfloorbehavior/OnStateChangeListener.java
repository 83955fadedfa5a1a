/*
 * Callback receiving a second-floor state change as an int.
 */
package com.zalsafen.aipiano.module.weiget.secondfloorbehavior;

public interface OnStateChangeListener {
    void onStateChange(int state);
}
