/*
 * Remembers whether the current gesture began with a press and, on a release inside the view,
 * plays a short horizontal shake.
 */
package com.taldevo.toucheffectsmodule.effects_adapter;

import android.animation.ObjectAnimator;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shakes the view sideways when a press is released inside it.
 */
public class TouchShakeAdapter extends EffectsAdapter {

    private static final float SHAKE_DP = 4f;
    private static final long SHAKE_DURATION = 300;

    private boolean pressed;

    @Override
    public void onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                break;
            case MotionEvent.ACTION_UP:
                // A cancel, or a release outside the view, ends the gesture without a shake.
                if (pressed && isInside(view, event)) {
                    shake(view);
                }
                pressed = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                break;
            default:
                break;
        }
    }

    private void shake(View view) {
        // Converts dp to pixels: at density 2, d is 8, giving keyframes 0, -8, 8, -4, 4, 0 over
        // 300 ms.
        float d = SHAKE_DP * view.getResources().getDisplayMetrics().density;
        ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0, -d, d, -d / 2, d / 2, 0)
                .setDuration(SHAKE_DURATION)
                .start();
    }
}
