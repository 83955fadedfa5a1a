package com.taldevo.toucheffectsmodule.effects_adapter;

import android.content.res.ColorStateList;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;

import com.taldevo.toucheffectsmodule.bean.ColorBean;

/**
 * Like TouchRippleAdapter, but the ripple has no mask: it spreads from the touch point with a
 * radius of the view's larger side.
 */
public class TouchRipple1Adapter extends TouchRippleAdapter {

    public TouchRipple1Adapter(ColorBean colorBean) {
        super(colorBean);
    }

    @Override
    protected RippleDrawable createRipple() {
        RippleDrawable ripple = new RippleDrawable(ColorStateList.valueOf(colorBean.getPressedColor()), null, null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Math.max(width, height) > 0) {
            ripple.setRadius(Math.max(width, height));
        }
        return ripple;
    }
}
