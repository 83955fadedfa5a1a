package com.taldevo.toucheffectsmodule.effects_adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

import com.taldevo.toucheffectsmodule.bean.ColorBean;

/**
 * Puts a ripple clipped to the view's bounds in the view's foreground (when it has none) on the
 * first press; the view's own pressed state and hotspot then drive the ripple.
 */
public class TouchRippleAdapter extends EffectsAdapter {

    protected final ColorBean colorBean;

    public TouchRippleAdapter(ColorBean colorBean) {
        this.colorBean = colorBean;
    }

    @Override
    public void onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() != MotionEvent.ACTION_DOWN
                || Build.VERSION.SDK_INT < Build.VERSION_CODES.M || view.getForeground() != null) {
            return;
        }
        view.setForeground(createRipple());
    }

    protected RippleDrawable createRipple() {
        // The white mask only marks the area; it is not drawn.
        return new RippleDrawable(ColorStateList.valueOf(colorBean.getPressedColor()), null,
                new ColorDrawable(Color.WHITE));
    }
}
