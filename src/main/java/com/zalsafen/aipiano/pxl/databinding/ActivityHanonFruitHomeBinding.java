/*
 * Declares the views and view model slot for the hanon home screen, plus static ways to obtain a
 * binding for it. Subclasses receive the views through the constructor, which stores them in final
 * fields, and implement setVm to bind the view model. The inflate overloads build a new view tree
 * from activity_hanon_fruit_home, while bind attaches to a view already inflated from that layout;
 * the overloads without a component argument fill in the default binding component.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalsafen.aipiano.module.hanon.vm.HaNonHomeViewModel;
import com.zalsafen.aipiano.pxl.R;

public abstract class ActivityHanonFruitHomeBinding extends ViewDataBinding {

    /**
     * 基础级别
     */
    @NonNull
    public final HanonHomeCardTemplateBinding incBasic;

    /**
     * 高级
     */
    @NonNull
    public final HanonHomeCardTemplateBinding incSenior;

    /**
     * 专业级别
     */
    @NonNull
    public final HanonHomeCardTemplateBinding incSpecialized;

    /**
     * 返回按钮
     */
    @NonNull
    public final FrameLayout ivBack;

    /**
     * 顶部标题
     */
    @NonNull
    public final ImageView ivTitle;

    /**
     * 果实总数入口
     */
    @NonNull
    public final FrameLayout layoutFruit;

    /**
     * 规则按钮
     */
    @NonNull
    public final FrameLayout llRule;

    /**
     * Shows the fruit count text; the implementation fills it from the view model's fruitCount on
     * each rebind.
     */
    @NonNull
    public final TextView tvFruitCount;

    /**
     * Last view model passed to setVm; null until one is set, and returned unchanged by getVm.
     */
    @Bindable
    protected HaNonHomeViewModel mVm;

    protected ActivityHanonFruitHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
        HanonHomeCardTemplateBinding incBasic, HanonHomeCardTemplateBinding incSenior,
        HanonHomeCardTemplateBinding incSpecialized, FrameLayout ivBack, ImageView ivTitle,
        FrameLayout layoutFruit, FrameLayout llRule, TextView tvFruitCount) {
        // _localFieldCount sizes the parent's table of observed fields; the implementation passes
        // 4.
        super(_bindingComponent, _root, _localFieldCount);
        this.incBasic = incBasic;
        this.incSenior = incSenior;
        this.incSpecialized = incSpecialized;
        this.ivBack = ivBack;
        this.ivTitle = ivTitle;
        this.layoutFruit = layoutFruit;
        this.llRule = llRule;
        this.tvFruitCount = tvFruitCount;
    }

    @Nullable
    public HaNonHomeViewModel getVm() {
        return mVm;
    }

    /**
     * The implementation stores the view model, marks it dirty and schedules a rebind.
     */
    public abstract void setVm(@Nullable HaNonHomeViewModel vm);

    @NonNull
    public static ActivityHanonFruitHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Uses the app-wide default component, which may be null if none was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityHanonFruitHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout into root, attaching only when attachToRoot is true,
        // and returns the binding for the new tree.
        return ViewDataBinding.<ActivityHanonFruitHomeBinding>inflateInternal(inflater, R.layout.activity_hanon_fruit_home, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityHanonFruitHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityHanonFruitHomeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // With no parent the tree is inflated detached, so no parent layout params are applied to
        // its root.
        return ViewDataBinding.<ActivityHanonFruitHomeBinding>inflateInternal(inflater, R.layout.activity_hanon_fruit_home, null, false, component);
    }

    public static ActivityHanonFruitHomeBinding bind(@NonNull View view) {
        // Delegates with the default component, as the inflate overloads do.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityHanonFruitHomeBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The view must come from activity_hanon_fruit_home; the cast assumes the binding found
        // for that layout is of this type.
        return (ActivityHanonFruitHomeBinding)bind(component, view, R.layout.activity_hanon_fruit_home);
    }
}
