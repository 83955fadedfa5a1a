package com.taldevo.toucheffectsmodule.factory;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.LayoutInflaterCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.taldevo.toucheffectsmodule.TouchEffectsManager;
import com.taldevo.toucheffectsmodule.effects_adapter.EffectsAdapter;
import com.taldevo.toucheffectsmodule.effects_adapter.TouchRipple1Adapter;
import com.taldevo.toucheffectsmodule.effects_adapter.TouchRippleAdapter;
import com.taldevo.toucheffectsmodule.effects_adapter.TouchScaleAdapter;
import com.taldevo.toucheffectsmodule.effects_adapter.TouchStateAdapter;
import com.taldevo.toucheffectsmodule.effects_proxy.AspectRatioEffectsProxy;
import com.taldevo.toucheffectsmodule.effects_proxy.BaseEffectsProxy;
import com.taldevo.toucheffectsmodule.types.TouchEffectsExtraType;
import com.taldevo.toucheffectsmodule.types.TouchEffectsWholeType;

import java.lang.reflect.Field;

/**
 * LayoutInflater factory that creates the views of an activity (through AppCompat when the
 * activity is an AppCompatActivity) and gives every view type enabled in TouchEffectsManager the
 * configured touch effect.
 */
public class TouchEffectsFactory implements LayoutInflater.Factory2 {

    /** Packages tried, in order, for tag names without a package. */
    private static final String[] PREFIXES = {"android.widget.", "android.webkit.", "android.app.", "android.view."};

    private final Activity activity;

    private TouchEffectsFactory(Activity activity) {
        this.activity = activity;
    }

    /**
     * Installs the factory on the activity's LayoutInflater. Must run before the first view is
     * inflated (before super.onCreate); does nothing before TouchEffectsManager.build or when the
     * inflater already has a factory.
     */
    public static void initTouchEffects(Activity activity) {
        if (TouchEffectsManager.getInstance() == null) {
            return;
        }
        LayoutInflater inflater = activity.getLayoutInflater();
        if (inflater.getFactory() != null) {
            return;
        }
        LayoutInflaterCompat.setFactory2(inflater, new TouchEffectsFactory(activity));
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        View view = null;
        if (activity instanceof AppCompatActivity) {
            view = ((AppCompatActivity) activity).getDelegate().createView(parent, name, context, attrs);
        }
        // The activity handles <fragment> and FragmentContainerView.
        if (view == null) {
            view = activity.onCreateView(parent, name, context, attrs);
        }
        if (view == null) {
            view = createView(name, context, attrs);
        }
        if (view != null) {
            addEffect(view, parent, name, context, attrs);
        }
        return view;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return onCreateView(null, name, context, attrs);
    }

    /**
     * Creates the view from its tag name; null when no such class exists, so that the inflater
     * reports the error itself.
     */
    private static View createView(String name, Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (name.indexOf('.') != -1) {
            return createView(inflater, name, null, context, attrs);
        }
        for (String prefix : PREFIXES) {
            View view = createView(inflater, name, prefix, context, attrs);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    private static View createView(LayoutInflater inflater, String name, String prefix, Context context,
                                   AttributeSet attrs) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                return inflater.createView(context, name, prefix, attrs);
            }
            return inflater.createView(name, prefix, attrs);
        } catch (ClassNotFoundException | InflateException e) {
            return null;
        }
    }

    private static void addEffect(View view, View parent, String name, Context context, AttributeSet attrs) {
        TouchEffectsManager manager = TouchEffectsManager.getInstance();
        if (manager == null || !manager.isViewTypeEnabled(name)) {
            return;
        }
        boolean listRow = parent instanceof RecyclerView || parent instanceof AbsListView;
        EffectsAdapter adapter = createAdapter(listRow ? manager.getListWholeType() : manager.getWholeType());
        final BaseEffectsProxy proxy = TouchEffectsManager.getExtraTypeMap().containsKey(TouchEffectsExtraType.AspectRatio)
                ? new AspectRatioEffectsProxy(adapter) : new BaseEffectsProxy(adapter);
        proxy.initAttr(context, attrs);
        view.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                proxy.measuredSize(right - left, bottom - top);
            }
        });
        // A listener the view set on itself while being constructed keeps getting every event;
        // otherwise nothing is consumed, so the view's own click handling is unchanged. A press
        // starts the effect only on an enabled view that reacts to clicks.
        final View.OnTouchListener ownListener = getOnTouchListener(view);
        view.setOnTouchListener((v, event) -> {
            EffectsAdapter current = proxy.getAdapter();
            if (current != null && (event.getActionMasked() != MotionEvent.ACTION_DOWN
                    || (v.isEnabled() && (v.isClickable() || v.isLongClickable())))) {
                current.onTouch(v, event);
            }
            return ownListener != null && ownListener.onTouch(v, event);
        });
    }

    /**
     * The touch listener already set on the view (View offers no getter), or null.
     */
    private static View.OnTouchListener getOnTouchListener(View view) {
        try {
            Field infoField = View.class.getDeclaredField("mListenerInfo");
            infoField.setAccessible(true);
            Object info = infoField.get(view);
            if (info == null) {
                return null;
            }
            Field listenerField = info.getClass().getDeclaredField("mOnTouchListener");
            listenerField.setAccessible(true);
            return (View.OnTouchListener) listenerField.get(info);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    private static EffectsAdapter createAdapter(TouchEffectsWholeType type) {
        switch (type) {
            case RIPPLE:
                return new TouchRippleAdapter(TouchEffectsManager.getColorBean());
            case STATE:
                return new TouchStateAdapter(TouchEffectsManager.getColorBean());
            case RIPPLE_1:
                return new TouchRipple1Adapter(TouchEffectsManager.getColorBean());
            case SCALE:
            default:
                return new TouchScaleAdapter(TouchEffectsManager.getScaleBean());
        }
    }
}
