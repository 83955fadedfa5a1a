/*
 * Gives typed, final access to the five views of activity_score_style: the root, the toolbar, the
 * refresh container, the style list and the empty view. The static factories inflate that layout
 * or wrap an existing view of it. All of them go through ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.activity_score_style, which choose the implementation for
 * that layout id. The constructor only stores the views it receives.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvavel.uikit.refresh.RefreshLayout;
import com.zalsafen.aipiano.pxl.R;

/**
 * Views of activity_score_style: the back toolbar, the refresh layout with the style grid and the empty view.
 */
public abstract class ActivityScoreStyleBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final RefreshLayout refresh;

  @NonNull
  public final RecyclerView rvStyles;

  /**
   * Typed as a plain View, so callers must cast it to reach any toolbar-specific API.
   */
  @NonNull
  public final View toolbar;

  /**
   * The view parameters are in alphabetical field order, which the implementation's constructor
   * must match argument by argument.
   */
  protected ActivityScoreStyleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llEmpty, LinearLayout llRoot, RefreshLayout refresh, RecyclerView rvStyles,
      View toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llEmpty = llEmpty;
    this.llRoot = llRoot;
    this.refresh = refresh;
    this.rvStyles = rvStyles;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityScoreStyleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The three-argument form fills in the default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityScoreStyleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the new tree is added to root. root, when given, still supplies
    // layout params for the inflated root element.
    return ViewDataBinding.<ActivityScoreStyleBinding>inflateInternal(inflater, R.layout.activity_score_style, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityScoreStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityScoreStyleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attach: the returned root is detached until the caller adds it somewhere.
    return ViewDataBinding.<ActivityScoreStyleBinding>inflateInternal(inflater, R.layout.activity_score_style, null, false, component);
  }

  public static ActivityScoreStyleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityScoreStyleBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only when view is the root of an activity_score_style layout, because the
    // layout id selects the implementation.
    return (ActivityScoreStyleBinding)bind(component, view, R.layout.activity_score_style);
  }
}
