/*
 * Exposes the views of the fragment_pk_preview layout as final public fields and provides static
 * factories that inflate that layout or bind an existing view of it. No model variable is
 * declared, so callers drive these views only through the fields. Each convenience factory
 * forwards DataBindingUtil's default component to a deprecated overload, which does the work
 * through ViewDataBinding.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.opensource.svgaplayer.SVGAImageView;
import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.unkit.RoundImageView;

public abstract class FragmentPkPreviewBinding extends ViewDataBinding {

    /**
     * btnStart and viewPlayMp3 are typed as plain View, so only View methods such as click
     * listeners and visibility are available without a cast.
     */
    @NonNull
    public final View btnStart;

    @NonNull
    public final ConstraintLayout clContent;

    @NonNull
    public final RoundImageView ivScoreCover;

    @NonNull
    public final LinearLayout llEmpty;

    /**
     * svgaDeer and svgaPlayIng share the SVGAImageView type, so only the constructor argument
     * order keeps each field on its own view.
     */
    @NonNull
    public final SVGAImageView svgaDeer;

    @NonNull
    public final SVGAImageView svgaPlayIng;

    @NonNull
    public final View viewPlayMp3;

    /**
     * The subclass supplies every view here, and each is assigned exactly once because the fields
     * are final.
     */
    protected FragmentPkPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                       View btnStart, ConstraintLayout clContent, RoundImageView ivScoreCover,
                                       LinearLayout llEmpty, SVGAImageView svgaDeer, SVGAImageView svgaPlayIng,
                                       View viewPlayMp3) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnStart = btnStart;
        this.clContent = clContent;
        this.ivScoreCover = ivScoreCover;
        this.llEmpty = llEmpty;
        this.svgaDeer = svgaDeer;
        this.svgaPlayIng = svgaPlayIng;
        this.viewPlayMp3 = viewPlayMp3;
    }

    @NonNull
    public static FragmentPkPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component, which is null unless one was installed through
        // DataBindingUtil.setDefaultComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentPkPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.fragment_pk_preview under root and returns the binding typed as this
        // class.
        return ViewDataBinding.<FragmentPkPreviewBinding>inflateInternal(inflater, R.layout.fragment_pk_preview, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentPkPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the caller must add the returned root view itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentPkPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Null root and attachToRoot false mean the view gets no layout params from a parent.
        return ViewDataBinding.<FragmentPkPreviewBinding>inflateInternal(inflater, R.layout.fragment_pk_preview, null, false, component);
    }

    public static FragmentPkPreviewBinding bind(@NonNull View view) {
        // Binds an already inflated fragment_pk_preview view instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentPkPreviewBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes view came from R.layout.fragment_pk_preview, the id handed to bind.
        return (FragmentPkPreviewBinding)bind(component, view, R.layout.fragment_pk_preview);
    }
}
