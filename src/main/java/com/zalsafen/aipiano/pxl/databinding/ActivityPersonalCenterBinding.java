/*
 * Declares the typed handle for the personal-center screen: one public final field per view with
 * an id, plus seven nested bindings for included input, sex and tip layouts, all filled once by
 * the protected constructor. The static inflate overloads create the views from
 * R.layout.activity_personal_center and cast the result to this type, while bind attaches to a
 * view tree that is already inflated. Overloads without a component argument delegate to the
 * deprecated ones, passing DataBindingUtil.getDefaultComponent().
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.unkit.CircleImageView;

/**
 * Instances come from the inflate and bind factories below, since the constructor is protected and
 * the class is abstract.
 */
public abstract class ActivityPersonalCenterBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout flBack;
    @NonNull
    public final FrameLayout flLevelClip;
    @NonNull
    public final FrameLayout flLevelContainer;
    @NonNull
    public final FrameLayout flVipBg;
    /**
     * The inc fields hold bindings of included layouts, not views. incMale and incFemale share one
     * binding type, and incBirth, incLevel, incNickName and incSlogan share another.
     */
    @NonNull
    public final WeigetPersonalInputBinding incBirth;
    @NonNull
    public final WeigetPersonalSexBinding incFemale;
    @NonNull
    public final WeigetPersonalInputBinding incLevel;
    @NonNull
    public final WeigetLandhomeTipFrameBinding incLevelTip;
    @NonNull
    public final WeigetPersonalSexBinding incMale;
    @NonNull
    public final WeigetPersonalInputBinding incNickName;
    @NonNull
    public final WeigetPersonalInputBinding incSlogan;
    @NonNull
    public final CircleImageView ivAvatar;
    @NonNull
    public final ImageView ivAvatarFrame;
    @NonNull
    public final LinearLayout llAvatarColumn;
    @NonNull
    public final LinearLayout llEditInfoColumn;
    @NonNull
    public final LinearLayout llLevelContainer;
    @NonNull
    public final LinearLayout llVipOverdueDateContainer;
    @NonNull
    public final TextView tvLevel;
    @NonNull
    public final TextView tvSexLabel;
    @NonNull
    public final TextView tvSubmit;
    @NonNull
    public final TextView tvSwitchAvatar;
    @NonNull
    public final TextView tvUserMobile;
    @NonNull
    public final TextView tvVipOverdueDate;
    @NonNull
    public final View viewLevelProg;

    /**
     * Each argument is stored as passed and the fields are final, so the set of views is fixed for
     * the binding's life; _localFieldCount goes to the base class as the number of observable
     * slots the subclass uses.
     */
    protected ActivityPersonalCenterBinding(Object _bindingComponent, View _root,
        int _localFieldCount, FrameLayout flBack, FrameLayout flLevelClip,
        FrameLayout flLevelContainer, FrameLayout flVipBg,
        WeigetPersonalInputBinding incBirth, WeigetPersonalSexBinding incFemale,
        WeigetPersonalInputBinding incLevel, WeigetLandhomeTipFrameBinding incLevelTip,
        WeigetPersonalSexBinding incMale, WeigetPersonalInputBinding incNickName,
        WeigetPersonalInputBinding incSlogan, CircleImageView ivAvatar, ImageView ivAvatarFrame,
        LinearLayout llAvatarColumn, LinearLayout llEditInfoColumn, LinearLayout llLevelContainer,
        LinearLayout llVipOverdueDateContainer, TextView tvLevel, TextView tvSexLabel,
        TextView tvSubmit, TextView tvSwitchAvatar, TextView tvUserMobile, TextView tvVipOverdueDate,
        View viewLevelProg) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flBack = flBack;
        this.flLevelClip = flLevelClip;
        this.flLevelContainer = flLevelContainer;
        this.flVipBg = flVipBg;
        this.incBirth = incBirth;
        this.incFemale = incFemale;
        this.incLevel = incLevel;
        this.incLevelTip = incLevelTip;
        this.incMale = incMale;
        this.incNickName = incNickName;
        this.incSlogan = incSlogan;
        this.ivAvatar = ivAvatar;
        this.ivAvatarFrame = ivAvatarFrame;
        this.llAvatarColumn = llAvatarColumn;
        this.llEditInfoColumn = llEditInfoColumn;
        this.llLevelContainer = llLevelContainer;
        this.llVipOverdueDateContainer = llVipOverdueDateContainer;
        this.tvLevel = tvLevel;
        this.tvSexLabel = tvSexLabel;
        this.tvSubmit = tvSubmit;
        this.tvSwitchAvatar = tvSwitchAvatar;
        this.tvUserMobile = tvUserMobile;
        this.tvVipOverdueDate = tvVipOverdueDate;
        this.viewLevelProg = viewLevelProg;
    }

    /**
     * Uses the default binding component. With attachToRoot true, the inflated tree is added to
     * root; with false, root only supplies layout parameters.
     */
    @NonNull
    public static ActivityPersonalCenterBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Variant that takes an explicit component. inflateInternal inflates the fixed layout resource
     * and the result is cast, so that resource must map to this binding type.
     */
    @Deprecated
    @NonNull
    public static ActivityPersonalCenterBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object bindingComponent) {
        return (ActivityPersonalCenterBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_personal_center, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates with no parent and without attaching, so the root view's layout parameters are not
     * resolved against any container until it is added somewhere.
     */
    @NonNull
    public static ActivityPersonalCenterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityPersonalCenterBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        return (ActivityPersonalCenterBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_personal_center, null, false, bindingComponent);
    }

    /**
     * Binds views already inflated from the same layout, for example by an activity's content
     * view, using the default component.
     */
    public static ActivityPersonalCenterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityPersonalCenterBinding bind(@NonNull View view,
        @Nullable Object bindingComponent) {
        return (ActivityPersonalCenterBinding)bind(bindingComponent, view, R.layout.activity_personal_center);
    }
}
