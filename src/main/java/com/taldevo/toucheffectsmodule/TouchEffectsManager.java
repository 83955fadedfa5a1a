package com.taldevo.toucheffectsmodule;

import android.graphics.Color;

import com.taldevo.toucheffectsmodule.bean.ColorBean;
import com.taldevo.toucheffectsmodule.bean.ScaleBean;
import com.taldevo.toucheffectsmodule.bean.extra.BaseExtraBean;
import com.taldevo.toucheffectsmodule.bean.extra.ExtraAspectRatioBean;
import com.taldevo.toucheffectsmodule.types.TouchEffectsExtraType;
import com.taldevo.toucheffectsmodule.types.TouchEffectsWholeType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Global touch-effect settings: the effect for all views, the view types that get it, the effect
 * for list rows and extra rules. Set once (for example when the application class loads); the
 * factory installed by TouchEffectsFactory.initTouchEffects reads it while views are inflated.
 */
public class TouchEffectsManager {

    /** View type that matches every view. */
    public static final String VIEW_TYPE_ALL = "ALL";

    private static final ScaleBean scaleBean = new ScaleBean(0.9f, 100);
    private static final ColorBean colorBean = new ColorBean(Color.argb(0x33, 0, 0, 0));
    private static final Map<TouchEffectsExtraType, BaseExtraBean> extraTypeMap = new HashMap<>();

    private static TouchEffectsManager instance;

    private final TouchEffectsWholeType wholeType;
    private TouchEffectsWholeType listWholeType;
    private final Set<String> viewTypes = new HashSet<>();

    private TouchEffectsManager(TouchEffectsWholeType wholeType) {
        this.wholeType = wholeType;
        this.listWholeType = wholeType;
    }

    /**
     * Starts a new setting with the effect used for all matching views; it replaces any earlier
     * one, extra rules included.
     */
    public static TouchEffectsManager build(TouchEffectsWholeType type) {
        extraTypeMap.clear();
        instance = new TouchEffectsManager(type);
        return instance;
    }

    /**
     * Adds a view type by its layout tag name (e.g. "TextView" or a full class name), or
     * {@link #VIEW_TYPE_ALL} for all views.
     */
    public TouchEffectsManager addViewType(String viewType) {
        viewTypes.add(viewType);
        return this;
    }

    /**
     * Effect for the rows of lists (views inflated straight into a RecyclerView or AbsListView).
     */
    public TouchEffectsManager setListWholeType(TouchEffectsWholeType type) {
        listWholeType = type;
        return this;
    }

    /**
     * Views more than aspectRatio times as wide as tall get the given effect instead.
     */
    public TouchEffectsManager setAspectRatioType(int aspectRatio, TouchEffectsWholeType type) {
        if (aspectRatio < 1) {
            throw new IllegalArgumentException("aspectRatio must be at least 1: " + aspectRatio);
        }
        extraTypeMap.put(TouchEffectsExtraType.AspectRatio, new ExtraAspectRatioBean(1f, 1f / aspectRatio, type));
        return this;
    }

    /**
     * The current setting, or null before build was called.
     */
    public static TouchEffectsManager getInstance() {
        return instance;
    }

    public TouchEffectsWholeType getWholeType() {
        return wholeType;
    }

    public TouchEffectsWholeType getListWholeType() {
        return listWholeType;
    }

    /**
     * Whether views inflated under this tag name get an effect.
     */
    public boolean isViewTypeEnabled(String name) {
        if (viewTypes.contains(VIEW_TYPE_ALL) || viewTypes.contains(name)) {
            return true;
        }
        return viewTypes.contains(name.substring(name.lastIndexOf('.') + 1));
    }

    public static ScaleBean getScaleBean() {
        return scaleBean;
    }

    public static ColorBean getColorBean() {
        return colorBean;
    }

    public static Map<TouchEffectsExtraType, BaseExtraBean> getExtraTypeMap() {
        return extraTypeMap;
    }
}
