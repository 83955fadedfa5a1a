/*
 * Exposes the views of the dialog_stage_gift_reward layout as typed public fields and provides
 * static factories that either inflate that layout or wrap a view already inflated from it. Every
 * inflate overload ends in ViewDataBinding.inflateInternal with this layout id, and every bind
 * overload ends in the base bind call with the same id, so the layout resource is what selects the
 * concrete binding class. The protected constructor fills each field once from views a subclass
 * has already located, and callers then read the fields directly.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.opensource.svgaplayer.SVGAImageView;
import com.zalsafen.aipiano.pxl.R;

public abstract class DialogStageGiftRewardBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ImageView ivContentBg;

  @NonNull
  public final LinearLayout llPrizes;

  @NonNull
  public final SVGAImageView svgaPrize;

  /**
   * Typed as FrameLayout, not TextView, so code that calls text methods on tvConfirm will not
   * compile.
   */
  @NonNull
  public final FrameLayout tvConfirm;

  @NonNull
  public final TextView tvTitle;

  /**
   * Parameters follow the alphabetical order of the field names, so a subclass must pass the views
   * in exactly this order.
   */
  protected DialogStageGiftRewardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clContent, ImageView ivContentBg, LinearLayout llPrizes,
      SVGAImageView svgaPrize, FrameLayout tvConfirm, TextView tvTitle) {
    // The base constructor must run first; _localFieldCount tells it how many observed-field slots
    // to allocate.
    super(_bindingComponent, _root, _localFieldCount);
    this.clContent = clContent;
    this.ivContentBg = ivContentBg;
    this.llPrizes = llPrizes;
    this.svgaPrize = svgaPrize;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DialogStageGiftRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies the default component and then delegates to the overload marked deprecated, which
    // does the inflation.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogStageGiftRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the root is added to parent. With false, parent only supplies
    // layout params and may be null.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogStageGiftRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates through DataBindingUtil, which returns the binding instance for
    // this layout rather than a bare View.
    return ViewDataBinding.<DialogStageGiftRewardBinding>inflateInternal(inflater, R.layout.dialog_stage_gift_reward, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static DialogStageGiftRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root gets no layout params until a caller adds it to a container.
    return ViewDataBinding.<DialogStageGiftRewardBinding>inflateInternal(inflater, R.layout.dialog_stage_gift_reward, null, false, component);
  }

  public static DialogStageGiftRewardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogStageGiftRewardBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from dialog_stage_gift_reward, because the
    // layout id decides which binding class is built.
    return (DialogStageGiftRewardBinding)bind(component, view, R.layout.dialog_stage_gift_reward);
  }
}
