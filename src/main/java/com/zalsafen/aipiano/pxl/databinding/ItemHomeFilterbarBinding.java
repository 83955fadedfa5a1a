/*
 * Declares the view fields for item_home_filterbar and the ways to get a binding for it. The Impl
 * subclass passes in the six views it found by id, and the constructor stores them in final
 * fields. inflate builds a new tree and bind wraps an existing one. Each overload without a
 * component uses DataBindingUtil's default before calling inflateInternal or bind with this layout
 * id.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalsafen.aipiano.module.weiget.BounceHorizontalScrollView;
import com.zalsafen.aipiano.pxl.R;

/**
 * Views of item_home_filterbar: the filter bar frame, its scroller and the four filter entries.
 */
public abstract class ItemHomeFilterbarBinding extends ViewDataBinding {
  /**
   * Outer frame of the filter bar; it is slot 1 in the Impl's table.
   */
  @NonNull
  public final FrameLayout flFilterBar;

  /**
   * Horizontal scroll view; it is slot 2 in the Impl's table.
   */
  @NonNull
  public final BounceHorizontalScrollView hsvFilterBarScrollControl;

  @NonNull
  public final TextView tvGenre;

  @NonNull
  public final TextView tvScoreDate;

  @NonNull
  public final TextView tvScoreLevel;

  @NonNull
  public final TextView tvSpecialExercises;

  /**
   * Views arrive in field-name order, not slot order: tvGenre is slot 5 yet it is the third view
   * argument.
   */
  protected ItemHomeFilterbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flFilterBar, BounceHorizontalScrollView hsvFilterBarScrollControl,
      TextView tvGenre, TextView tvScoreDate, TextView tvScoreLevel, TextView tvSpecialExercises) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flFilterBar = flFilterBar;
    this.hsvFilterBarScrollControl = hsvFilterBarScrollControl;
    this.tvGenre = tvGenre;
    this.tvScoreDate = tvScoreDate;
    this.tvScoreLevel = tvScoreLevel;
    this.tvSpecialExercises = tvSpecialExercises;
  }

  @NonNull
  public static ItemHomeFilterbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemHomeFilterbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root lends its layout params without the tree being added to it.
    return ViewDataBinding.<ItemHomeFilterbarBinding>inflateInternal(inflater, R.layout.item_home_filterbar, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHomeFilterbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemHomeFilterbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent, and no attaching.
    return ViewDataBinding.<ItemHomeFilterbarBinding>inflateInternal(inflater, R.layout.item_home_filterbar, null, false, component);
  }

  public static ItemHomeFilterbarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHomeFilterbarBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of item_home_filterbar for the cast to succeed.
    return (ItemHomeFilterbarBinding)bind(component, view, R.layout.item_home_filterbar);
  }
}
