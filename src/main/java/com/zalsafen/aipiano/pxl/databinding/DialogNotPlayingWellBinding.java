/*
 * Gives typed access to the thirteen views of dialog_not_playing_well that carry ids: four
 * FrameLayouts, two ImageViews, one LinearLayout, four TextViews and two plain Views. The static
 * inflate and bind methods pass the layout id to ViewDataBinding, which inflates or wraps the tree
 * and builds the concrete subclass. That subclass hands the views to the protected constructor in
 * parameter order. Callers then use the fields in place of findViewById.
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

@SuppressWarnings("unchecked")
public abstract class DialogNotPlayingWellBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flBack;

  @NonNull
  public final FrameLayout flRestart;

  @NonNull
  public final FrameLayout flScaleRoot;

  @NonNull
  public final ImageView ivPluckState;

  @NonNull
  public final ImageView ivTopBg;

  @NonNull
  public final LinearLayout llNoReviewContainer;

  @NonNull
  public final FrameLayout llRoot;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvTip1;

  @NonNull
  public final TextView tvTip2;

  @NonNull
  public final TextView tvTip3;

  @NonNull
  public final View viewBg;

  @NonNull
  public final View viewStroke;

  /**
   * Each argument goes to the field of the same name. With four FrameLayout and four TextView
   * parameters, a swapped pair of the same type would compile but bind the wrong view.
   */
  protected DialogNotPlayingWellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flBack, FrameLayout flRestart, FrameLayout flScaleRoot, ImageView ivPluckState,
      ImageView ivTopBg, LinearLayout llNoReviewContainer, FrameLayout llRoot, TextView tvNext,
      TextView tvTip1, TextView tvTip2, TextView tvTip3, View viewBg, View viewStroke) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flBack = flBack;
    this.flRestart = flRestart;
    this.flScaleRoot = flScaleRoot;
    this.ivPluckState = ivPluckState;
    this.ivTopBg = ivTopBg;
    this.llNoReviewContainer = llNoReviewContainer;
    this.llRoot = llRoot;
    this.tvNext = tvNext;
    this.tvTip1 = tvTip1;
    this.tvTip2 = tvTip2;
    this.tvTip3 = tvTip3;
    this.viewBg = viewBg;
    this.viewStroke = viewStroke;
  }

  /**
   * Chains to the two-argument overload with the default component, so there is no parent and no
   * attachment.
   */
  @NonNull
  public static DialogNotPlayingWellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A non-null root supplies layout params, and attachToRoot true also adds the inflated tree to
   * it.
   */
  @NonNull
  public static DialogNotPlayingWellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogNotPlayingWellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.dialog_not_playing_well via inflateInternal, which returns the binding
    // built for that layout, typed by the explicit type argument.
    return ViewDataBinding.<DialogNotPlayingWellBinding>inflateInternal(inflater, R.layout.dialog_not_playing_well, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogNotPlayingWellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the four-argument form with a null parent and no attachment.
    return ViewDataBinding.<DialogNotPlayingWellBinding>inflateInternal(inflater, R.layout.dialog_not_playing_well, null, false, component);
  }

  /**
   * Wraps a tree already inflated from dialog_not_playing_well rather than inflating a new one.
   */
  public static DialogNotPlayingWellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogNotPlayingWellBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns ViewDataBinding, so the result is cast to this type.
    return (DialogNotPlayingWellBinding)bind(component, view, R.layout.dialog_not_playing_well);
  }
}
