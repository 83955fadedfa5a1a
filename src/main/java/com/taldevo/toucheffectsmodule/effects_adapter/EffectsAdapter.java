package com.taldevo.toucheffectsmodule.effects_adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * One touch effect. It sees every touch event of its view and never consumes any.
 */
public abstract class EffectsAdapter {

    protected Context context;
    protected int width;
    protected int height;

    /**
     * Called while the view is inflated. The attributes are valid only during this call.
     */
    public void initAttr(Context context, AttributeSet attrs) {
        this.context = context;
    }

    public void measuredSize(int wSize, int hSize) {
        width = wSize;
        height = hSize;
    }

    public abstract void onTouch(View view, MotionEvent event);

    /**
     * Whether the event lies inside the view.
     */
    protected static boolean isInside(View view, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        return x >= 0 && y >= 0 && x < view.getWidth() && y < view.getHeight();
    }
}
