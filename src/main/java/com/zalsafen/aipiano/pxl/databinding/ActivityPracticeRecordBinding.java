/*
 * Declares the typed handle for the practice-record screen: five view fields for a title bar with
 * back button, a refresh container around a RecyclerView, and an empty-state layout, all filled
 * once by the protected constructor. The static inflate and bind factories create or attach
 * R.layout.activity_practice_record, and the overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalsafen.aipiano.pxl.R;
import com.lanvavel.uikit.refresh.RefreshLayout;

public abstract class ActivityPracticeRecordBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout flTitleBar;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final LinearLayout llEmpty;
    @NonNull
    public final RefreshLayout refreshPractice;
    @NonNull
    public final RecyclerView rvScoresPractice;

    /**
     * Stores each view as passed; the fields are final and fixed from here on. _localFieldCount
     * goes to the base class, and the subclass passes 0.
     */
    protected ActivityPracticeRecordBinding(Object _bindingComponent, View _root,
        int _localFieldCount, FrameLayout flTitleBar, ImageView ivBack, LinearLayout llEmpty,
        RefreshLayout refreshPractice, RecyclerView rvScoresPractice) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flTitleBar = flTitleBar;
        this.ivBack = ivBack;
        this.llEmpty = llEmpty;
        this.refreshPractice = refreshPractice;
        this.rvScoresPractice = rvScoresPractice;
    }

    /**
     * With attachToRoot true, the inflated tree is added to root; with false, root only supplies
     * layout parameters.
     */
    @NonNull
    public static ActivityPracticeRecordBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityPracticeRecordBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object bindingComponent) {
        return (ActivityPracticeRecordBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_practice_record, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates with no parent and without attaching, using the default component.
     */
    @NonNull
    public static ActivityPracticeRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityPracticeRecordBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        return (ActivityPracticeRecordBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_practice_record, null, false, bindingComponent);
    }

    /**
     * Binds views already inflated from this layout, using the default component.
     */
    public static ActivityPracticeRecordBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityPracticeRecordBinding bind(@NonNull View view,
        @Nullable Object bindingComponent) {
        return (ActivityPracticeRecordBinding)bind(bindingComponent, view, R.layout.activity_practice_record);
    }
}
