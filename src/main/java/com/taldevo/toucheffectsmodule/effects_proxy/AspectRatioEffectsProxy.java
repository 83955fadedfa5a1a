/*
 * Picks the touch effect for a view from its measured size. When an aspect-ratio extra is
 * registered and the size passes its test, a fresh adapter for the extra's type replaces the
 * current one. Otherwise measuring goes to the adapter the base proxy holds. The new adapter is
 * set up with the context and attributes stored by initAttr, so initAttr must run before
 * measuredSize.
 */
package com.taldevo.toucheffectsmodule.effects_proxy;

import com.taldevo.toucheffectsmodule.TouchEffectsManager;
import com.taldevo.toucheffectsmodule.bean.extra.BaseExtraBean;
import com.taldevo.toucheffectsmodule.bean.extra.ExtraAspectRatioBean;
import com.taldevo.toucheffectsmodule.effects_adapter.EffectsAdapter;
import com.taldevo.toucheffectsmodule.effects_adapter.TouchRipple1Adapter;
import com.taldevo.toucheffectsmodule.effects_adapter.TouchRippleAdapter;
import com.taldevo.toucheffectsmodule.effects_adapter.TouchScaleAdapter;
import com.taldevo.toucheffectsmodule.effects_adapter.TouchShakeAdapter;
import com.taldevo.toucheffectsmodule.effects_adapter.TouchStateAdapter;
import com.taldevo.toucheffectsmodule.types.TouchEffectsExtraType;
import com.taldevo.toucheffectsmodule.types.TouchEffectsSingleType;
import com.taldevo.toucheffectsmodule.types.TouchEffectsType;
import com.taldevo.toucheffectsmodule.types.TouchEffectsWholeType;

public class AspectRatioEffectsProxy extends BaseEffectsProxy {

    public AspectRatioEffectsProxy(EffectsAdapter adapter) {
        super(adapter);
    }

    /**
     * Maps a type to a new adapter. Among single types only SHAKE has one; among whole types
     * SCALE, RIPPLE, STATE and RIPPLE_1 do; the rest give null. Any type that is not a single type
     * is cast to the whole type.
     */
    private EffectsAdapter getAdapter(TouchEffectsType type) {
        if (type instanceof TouchEffectsSingleType) {
            TouchEffectsSingleType singleType = (TouchEffectsSingleType) type;
            switch (singleType) {
                case SHAKE:
                    return new TouchShakeAdapter();
                default:
                    return null;
            }
        } else {
            TouchEffectsWholeType wholeType = (TouchEffectsWholeType) type;
            switch (wholeType) {
                case SCALE:
                    return new TouchScaleAdapter(TouchEffectsManager.getScaleBean());
                case RIPPLE:
                    return new TouchRippleAdapter(TouchEffectsManager.getColorBean());
                case STATE:
                    return new TouchStateAdapter(TouchEffectsManager.getColorBean());
                case RIPPLE_1:
                    return new TouchRipple1Adapter(TouchEffectsManager.getColorBean());
                default:
                    return null;
            }
        }
    }

    @Override
    public void measuredSize(int wSize, int hSize) {
        boolean isUseAspectRatio = false;
        BaseExtraBean extraBean = TouchEffectsManager.getExtraTypeMap()
                .get(TouchEffectsExtraType.AspectRatio);

        if (extraBean != null) {
            ExtraAspectRatioBean aspectRatioBean = (ExtraAspectRatioBean) extraBean;
            float widthRatio = aspectRatioBean.getWidth();
            float heightRatio = aspectRatioBean.getHeight();

            // A ratio above 1 is compared with the size in pixels directly, e.g. width ratio 300
            // with wSize 400 passes.
            boolean condition1 = widthRatio > 1 && wSize > widthRatio;
            boolean condition2 = heightRatio > 1 && hSize > heightRatio;
            // With both ratios at most 1 they describe a shape. Width 1.0 and height 0.5 give 2,
            // which passes when the view is wider, e.g. 600/200 = 3. Equal ratios never pass. The
            // cast makes this float division, so hSize 0 gives infinity rather than an exception.
            boolean condition3 = widthRatio <= 1 && heightRatio <= 1
                    && ((widthRatio > heightRatio && (widthRatio / heightRatio) < ((float) wSize / hSize))
                    || (heightRatio > widthRatio && (widthRatio / heightRatio) > ((float) wSize / hSize)));

            if (condition1 || condition2 || condition3) {
                isUseAspectRatio = true;
            }
        }

        // The new adapter stays in the field, so later calls that fail the test still measure with
        // it through super.
        if (isUseAspectRatio) {
            adapter = getAdapter(extraBean.getWholeType());
            adapter.initAttr(context, attributes);
            adapter.measuredSize(wSize, hSize);
        } else {
            super.measuredSize(wSize, hSize);
        }
    }
}
