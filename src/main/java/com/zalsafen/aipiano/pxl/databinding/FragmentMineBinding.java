/*
 * Holds typed references to the views of the fragment_mine layout and the MineViewModel variable
 * bound to it. It also offers static factories that either inflate that layout or attach to a view
 * that is already inflated. Each factory without a component argument passes DataBindingUtil's
 * default component on to its deprecated overload, which calls into ViewDataBinding. The class is
 * abstract, so instances come only from those factories, as a subclass that supplies the view
 * references and implements setVm.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalsafen.aipiano.module.home.vm.MineViewModel;
import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.unkit.CircleImageView;

public abstract class FragmentMineBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout clVersion;

    @NonNull
    public final RelativeLayout flVip;

    @NonNull
    public final ImageView ivEdit;

    @NonNull
    public final FrameLayout ivUserAvatar;

    @NonNull
    public final CircleImageView ivUserAvatar2;

    @NonNull
    public final View ivUserAvatarFrame;

    @NonNull
    public final ImageView ivVersion;

    @NonNull
    public final RelativeLayout rlTop;

    @NonNull
    public final TextView tv;

    @NonNull
    public final TextView tvUserMobile;

    @NonNull
    public final TextView tvUserName;

    @Bindable
    protected MineViewModel mVm;

    /**
     * Each view argument goes into a final field, so the references stay fixed for the binding's
     * lifetime. Several arguments share a type (three TextViews, two RelativeLayouts, two
     * ImageViews), so a caller that swaps two of them still compiles and wires the wrong view.
     */
    protected FragmentMineBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  ConstraintLayout clVersion, RelativeLayout flVip, ImageView ivEdit,
                                  FrameLayout ivUserAvatar, CircleImageView ivUserAvatar2, View ivUserAvatarFrame,
                                  ImageView ivVersion, RelativeLayout rlTop, TextView tv, TextView tvUserMobile,
                                  TextView tvUserName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clVersion = clVersion;
        this.flVip = flVip;
        this.ivEdit = ivEdit;
        this.ivUserAvatar = ivUserAvatar;
        this.ivUserAvatar2 = ivUserAvatar2;
        this.ivUserAvatarFrame = ivUserAvatarFrame;
        this.ivVersion = ivVersion;
        this.rlTop = rlTop;
        this.tv = tv;
        this.tvUserMobile = tvUserMobile;
        this.tvUserName = tvUserName;
    }

    /**
     * Abstract, so the concrete binding decides how a new model is applied; the annotation allows
     * null.
     */
    public abstract void setVm(@Nullable MineViewModel vm);

    @Nullable
    public MineViewModel getVm() {
        return mVm;
    }

    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With a non-null root and attachToRoot false, root only supplies layout parameters and
        // the returned root view stays detached, as with LayoutInflater.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.fragment_mine and returns the binding typed as this class; component
        // may be null.
        return ViewDataBinding.<FragmentMineBinding>inflateInternal(inflater, R.layout.fragment_mine, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes no parent and attachToRoot false, so the inflated view has no parent layout
        // params until the caller adds it somewhere.
        return ViewDataBinding.<FragmentMineBinding>inflateInternal(inflater, R.layout.fragment_mine, null, false, component);
    }

    public static FragmentMineBinding bind(@NonNull View view) {
        // Wraps a view already inflated from fragment_mine, such as a fragment's root, without
        // inflating it again.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentMineBinding bind(@NonNull View view, @Nullable Object component) {
        // bind receives the layout id to pick the matching binding, so the cast holds only for a
        // view inflated from R.layout.fragment_mine.
        return (FragmentMineBinding)bind(component, view, R.layout.fragment_mine);
    }
}
