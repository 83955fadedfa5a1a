/*
 * Holds the views of the fragment_practice layout and a PracticeViewModel variable, along with
 * factories that inflate that layout or bind an instance that is already inflated. The concrete
 * binding passes all ten views through the protected constructor, including the root
 * RelativeLayout exposed as llRoot. It also implements setVm, which stores the model that getVm
 * reads back. Each factory without a component argument forwards DataBindingUtil's default
 * component to a deprecated overload, which delegates to ViewDataBinding with
 * R.layout.fragment_practice.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalsafen.aipiano.module.home.vm.PracticeViewModel;
import com.zalsafen.aipiano.pxl.R;

public abstract class FragmentPracticeBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout flTypeContainer;

    @NonNull
    public final LinearLayout llLevelMaterial;

    @NonNull
    public final LinearLayout llNoLevelMaterial;

    /**
     * The layout's root view is exposed as a public field typed as RelativeLayout, rather than the
     * plain View that getRoot returns.
     */
    @NonNull
    public final RelativeLayout llRoot;

    @NonNull
    public final RecyclerView rvLatelyPractice;

    @NonNull
    public final RecyclerView rvLevelMaterialType;

    @NonNull
    public final RecyclerView rvMaterialList;

    @NonNull
    public final RecyclerView rvNoLevelMaterialType;

    @NonNull
    public final TextView tvLatelyTitle;

    @NonNull
    public final TextView tvSearch;

    /**
     * Model last stored by setVm; it is null until one is set.
     */
    @Bindable
    protected PracticeViewModel vm;

    /**
     * Arguments are stored in final fields in the order given. Four RecyclerViews and two
     * LinearLayouts share types, so a misordered call compiles and wires the wrong view.
     */
    protected FragmentPracticeBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      FrameLayout flTypeContainer, LinearLayout llLevelMaterial,
                                      LinearLayout llNoLevelMaterial, RelativeLayout llRoot,
                                      RecyclerView rvLatelyPractice, RecyclerView rvLevelMaterialType,
                                      RecyclerView rvMaterialList, RecyclerView rvNoLevelMaterialType,
                                      TextView tvLatelyTitle, TextView tvSearch) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flTypeContainer = flTypeContainer;
        this.llLevelMaterial = llLevelMaterial;
        this.llNoLevelMaterial = llNoLevelMaterial;
        this.llRoot = llRoot;
        this.rvLatelyPractice = rvLatelyPractice;
        this.rvLevelMaterialType = rvLevelMaterialType;
        this.rvMaterialList = rvMaterialList;
        this.rvNoLevelMaterialType = rvNoLevelMaterialType;
        this.tvLatelyTitle = tvLatelyTitle;
        this.tvSearch = tvSearch;
    }

    /**
     * Concrete bindings must implement this; the parameter may be null.
     */
    public abstract void setVm(@Nullable PracticeViewModel vm);

    @Nullable
    public PracticeViewModel getVm() {
        return vm;
    }

    @NonNull
    public static FragmentPracticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component; with a non-null root and attachToRoot false, root only
        // supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentPracticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.fragment_practice and returns the binding typed as this class.
        return ViewDataBinding.<FragmentPracticeBinding>inflateInternal(inflater, R.layout.fragment_practice, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentPracticeBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the caller attaches the returned root itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentPracticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Null root with attachToRoot false leaves the inflated view detached.
        return ViewDataBinding.<FragmentPracticeBinding>inflateInternal(inflater, R.layout.fragment_practice, null, false, component);
    }

    public static FragmentPracticeBinding bind(@NonNull View view) {
        // Binds an already inflated fragment_practice view instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentPracticeBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view inflated from R.layout.fragment_practice, the id passed
        // to bind.
        return (FragmentPracticeBinding)bind(component, view, R.layout.fragment_practice);
    }
}
