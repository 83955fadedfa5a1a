/*
 * Declares the views and view model slot for the hanon section screen, plus static factories to
 * inflate it or bind an already inflated view. Subclasses pass in the back view, the level tab
 * container, three tab text views, the section list, the title and the fruit count text, and
 * implement setVm; this class keeps only the stored model and its getter. Every factory points at
 * activity_hanon_fruit_section, and the overloads without a component argument use the default
 * binding component.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalsafen.aipiano.module.hanon.vm.HaNonSectionViewModel;
import com.zalsafen.aipiano.pxl.R;

public abstract class ActivityHanonFruitSectionBinding extends ViewDataBinding {

    /**
     * 返回按钮
     */
    @NonNull
    public final FrameLayout ivBack;

    /**
     * 等级切换 TAB 容器
     */
    @NonNull
    public final RelativeLayout llLevelTabs;

    /**
     * HA NON 列表
     */
    @NonNull
    public final RecyclerView rvHanonSectionList;

    @NonNull
    public final TextView tvFruitCount;

    /**
     * Ha NON 的标题
     */
    @NonNull
    public final TextView tvHanonSectionTitle;

    /**
     * 等级切换 TAB
     */
    @NonNull
    public final TextView tvLevel1;

    /**
     * 等级切换 TAB
     */
    @NonNull
    public final TextView tvLevel2;

    /**
     * 等级切换 TAB
     */
    @NonNull
    public final TextView tvLevel3;

    /**
     * Last view model passed to setVm; null until one is set, and returned unchanged by getVm.
     */
    @Bindable
    protected HaNonSectionViewModel mVm;

    protected ActivityHanonFruitSectionBinding(Object _bindingComponent, View _root,
        int _localFieldCount, FrameLayout ivBack, RelativeLayout llLevelTabs,
        RecyclerView rvHanonSectionList, TextView tvFruitCount, TextView tvHanonSectionTitle,
        TextView tvLevel1, TextView tvLevel2, TextView tvLevel3) {
        // _localFieldCount sizes the parent's table of observed fields and is chosen by the
        // subclass.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.llLevelTabs = llLevelTabs;
        this.rvHanonSectionList = rvHanonSectionList;
        this.tvFruitCount = tvFruitCount;
        this.tvHanonSectionTitle = tvHanonSectionTitle;
        this.tvLevel1 = tvLevel1;
        this.tvLevel2 = tvLevel2;
        this.tvLevel3 = tvLevel3;
    }

    @Nullable
    public HaNonSectionViewModel getVm() {
        return mVm;
    }

    /**
     * Subclasses store the model and decide which views it refreshes.
     */
    public abstract void setVm(@Nullable HaNonSectionViewModel vm);

    @NonNull
    public static ActivityHanonFruitSectionBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default component, which may be null if none was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityHanonFruitSectionBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout into root, attaching only when attachToRoot is true,
        // and returns the binding for the new tree.
        return ViewDataBinding.<ActivityHanonFruitSectionBinding>inflateInternal(inflater, R.layout.activity_hanon_fruit_section, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityHanonFruitSectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityHanonFruitSectionBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // With no parent the tree is inflated detached, so no parent layout params are applied to
        // its root.
        return ViewDataBinding.<ActivityHanonFruitSectionBinding>inflateInternal(inflater, R.layout.activity_hanon_fruit_section, null, false, component);
    }

    public static ActivityHanonFruitSectionBinding bind(@NonNull View view) {
        // Delegates with the default component, as the inflate overloads do.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityHanonFruitSectionBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The view must come from activity_hanon_fruit_section; the cast assumes the binding found
        // for that layout is of this type.
        return (ActivityHanonFruitSectionBinding)bind(component, view, R.layout.activity_hanon_fruit_section);
    }
}
