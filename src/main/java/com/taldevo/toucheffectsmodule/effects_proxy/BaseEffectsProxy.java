/*
 * Holds one effects adapter and forwards initialisation and measuring to it, skipping both while
 * it is null. It also keeps the context and attributes so that subclasses can set up an adapter
 * they swap in later.
 */
package com.taldevo.toucheffectsmodule.effects_proxy;

import android.content.Context;
import android.util.AttributeSet;

import com.taldevo.toucheffectsmodule.effects_adapter.EffectsAdapter;

public class BaseEffectsProxy {

    protected EffectsAdapter adapter;
    protected Context context;
    protected AttributeSet attributes;

    public BaseEffectsProxy(EffectsAdapter adapter) {
        this.adapter = adapter;
    }

    public EffectsAdapter getAdapter() {
        return adapter;
    }

    public void initAttr(Context context, AttributeSet attrs) {
        this.context = context;
        this.attributes = attrs;

        if (adapter != null) {
            adapter.initAttr(context, attrs);
        }
    }

    public void measuredSize(int wSize, int hSize) {
        if (adapter != null) {
            adapter.measuredSize(wSize, hSize);
        }
    }

    /**
     * Only swaps the reference; the new adapter is not given the stored context and attributes.
     */
    public void replaceEffectAdapter(EffectsAdapter adapter) {
        this.adapter = adapter;
    }

}
