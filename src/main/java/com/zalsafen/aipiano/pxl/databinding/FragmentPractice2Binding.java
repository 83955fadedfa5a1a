/*
 * Gives typed access to the views of the fragment_practice2 layout together with a
 * PracticeViewModel variable. It also supplies static factories that inflate the layout or bind an
 * existing view. The concrete subclass fills the final view fields through the protected
 * constructor and implements setVm, and getVm returns whatever was last stored in vm. Factories
 * without a component argument forward DataBindingUtil's default component to deprecated
 * overloads, which call ViewDataBinding with R.layout.fragment_practice2.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalsafen.aipiano.module.home.vm.PracticeViewModel;
import com.zalsafen.aipiano.pxl.R;
import com.lanvavel.uikit.refresh.RefreshLayout;

public abstract class FragmentPractice2Binding extends ViewDataBinding {

    @NonNull
    public final LinearLayout llEmpty;

    @NonNull
    public final LinearLayout llTop;

    @NonNull
    public final RefreshLayout reresh;

    @NonNull
    public final RecyclerView rvScores;

    @NonNull
    public final TextView tvScoreDate;

    @NonNull
    public final TextView tvScoreLevel;

    @NonNull
    public final TextView tvScoreStyle;

    @NonNull
    public final TextView tvSearch;

    /**
     * The field is named vm here, not mVm as in FragmentMineBinding; FragmentPractice2BindingImpl
     * assigns it directly in setVm, and it stays null until then.
     */
    @Bindable
    protected PracticeViewModel vm;

    /**
     * Four TextView arguments and two LinearLayout arguments share types, so their order must
     * match the assignments below; a swap would compile and wire the wrong view.
     */
    protected FragmentPractice2Binding(Object _bindingComponent, View _root, int _localFieldCount,
                                       LinearLayout llEmpty, LinearLayout llTop, RefreshLayout reresh,
                                       RecyclerView rvScores, TextView tvScoreDate, TextView tvScoreLevel,
                                       TextView tvScoreStyle, TextView tvSearch) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llEmpty = llEmpty;
        this.llTop = llTop;
        this.reresh = reresh;
        this.rvScores = rvScores;
        this.tvScoreDate = tvScoreDate;
        this.tvScoreLevel = tvScoreLevel;
        this.tvScoreStyle = tvScoreStyle;
        this.tvSearch = tvSearch;
    }

    /**
     * Abstract, so the concrete binding stores the model; null is allowed.
     */
    public abstract void setVm(@Nullable PracticeViewModel vm);

    @Nullable
    public PracticeViewModel getVm() {
        return vm;
    }

    @NonNull
    public static FragmentPractice2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component; with a non-null root and attachToRoot false, root only
        // supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentPractice2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.fragment_practice2 and returns the binding typed as this class.
        return ViewDataBinding.<FragmentPractice2Binding>inflateInternal(inflater, R.layout.fragment_practice2, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentPractice2Binding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the caller attaches the returned root itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentPractice2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Null root with attachToRoot false leaves the view detached and without parent layout
        // params.
        return ViewDataBinding.<FragmentPractice2Binding>inflateInternal(inflater, R.layout.fragment_practice2, null, false, component);
    }

    public static FragmentPractice2Binding bind(@NonNull View view) {
        // Binds an already inflated fragment_practice2 view instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentPractice2Binding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view inflated from the layout id passed to bind.
        return (FragmentPractice2Binding)bind(component, view, R.layout.fragment_practice2);
    }
}
