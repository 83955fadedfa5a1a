package com.taldevo.toucheffectsmodule.effects_adapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

import com.taldevo.toucheffectsmodule.bean.ColorBean;

/**
 * Tints the view with the bean's colour while it is pressed, through a pressed-state foreground
 * put on the view (when it has none) at the first press.
 */
public class TouchStateAdapter extends EffectsAdapter {

    private final ColorBean colorBean;

    public TouchStateAdapter(ColorBean colorBean) {
        this.colorBean = colorBean;
    }

    @Override
    public void onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() != MotionEvent.ACTION_DOWN
                || Build.VERSION.SDK_INT < Build.VERSION_CODES.M || view.getForeground() != null) {
            return;
        }
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(colorBean.getPressedColor()));
        states.addState(new int[]{}, new ColorDrawable(Color.TRANSPARENT));
        view.setForeground(states);
    }
}
