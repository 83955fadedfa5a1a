/*
 * Tracks whether the press effect is applied and animates scaleX and scaleY between the bean's
 * scale and 1. Example: with scale 0.9 and duration 100, a press shrinks the view to 90% over 100
 * ms.
 */
package com.taldevo.toucheffectsmodule.effects_adapter;

import android.view.MotionEvent;
import android.view.View;

import com.taldevo.toucheffectsmodule.bean.ScaleBean;

/**
 * Shrinks the view to the bean's scale while it is pressed and restores it on release, cancel or
 * when the finger leaves the view.
 */
public class TouchScaleAdapter extends EffectsAdapter {

    private final ScaleBean scaleBean;
    private boolean pressed;

    public TouchScaleAdapter(ScaleBean scaleBean) {
        this.scaleBean = scaleBean;
    }

    @Override
    public void onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(view, true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving outside the view releases it, but moving back in does not shrink it again
                // until the next press.
                if (!isInside(view, event)) {
                    setPressed(view, false);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setPressed(view, false);
                break;
            default:
                break;
        }
    }

    private void setPressed(View view, boolean pressed) {
        // Repeated states are ignored, so further moves outside the view do not restart the
        // animation.
        if (this.pressed == pressed) {
            return;
        }
        this.pressed = pressed;
        float scale = pressed ? scaleBean.getScale() : 1f;
        // Cancelling first lets the new animation start from the current, possibly half-finished,
        // scale.
        view.animate().cancel();
        view.animate().scaleX(scale).scaleY(scale).setDuration(scaleBean.getDuration()).start();
    }
}
