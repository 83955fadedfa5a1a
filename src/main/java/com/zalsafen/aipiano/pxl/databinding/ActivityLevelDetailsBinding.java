/*
 * Gives typed access to the views of the activity_level_details layout through the Android
 * data-binding library. The final fields hold eighteen views, and the constructor fills them all
 * at once from a subclass. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * this layout id, and both bind overloads end in ViewDataBinding.bind. The overloads without a
 * component pass DataBindingUtil.getDefaultComponent() instead.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalsafen.aipiano.view.StrokeTextView;
import com.zalsafen.aipiano.pxl.R;

public abstract class ActivityLevelDetailsBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clLeftContainer;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final FrameLayout flGiftContainer;

  @NonNull
  public final FrameLayout flLevelLogoContainer;

  @NonNull
  public final Guideline guidelineCenter;

  @NonNull
  public final ImageView ivArrowDown;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivGift;

  @NonNull
  public final ImageView ivScoreTitle;

  @NonNull
  public final ImageView ivStar1;

  @NonNull
  public final ImageView ivStar2;

  @NonNull
  public final ImageView ivStar3;

  @NonNull
  public final RelativeLayout rlLevel;

  @NonNull
  public final RecyclerView rvScoreList;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final StrokeTextView tvObtained;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final StrokeTextView tvValidityTime;

  /**
   * Each view arrives as a positional argument, so a caller must keep this parameter order.
   * Several parameters share a type (three ImageView stars, two StrokeTextView labels), so a
   * swapped argument still compiles but puts the wrong view in a field.
   */
  protected ActivityLevelDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clLeftContainer, ConstraintLayout clRoot, FrameLayout flGiftContainer,
      FrameLayout flLevelLogoContainer, Guideline guidelineCenter, ImageView ivArrowDown,
      ImageView ivBack, ImageView ivGift, ImageView ivScoreTitle, ImageView ivStar1,
      ImageView ivStar2, ImageView ivStar3, RelativeLayout rlLevel, RecyclerView rvScoreList,
      TextView tvNum, StrokeTextView tvObtained, TextView tvTitle, StrokeTextView tvValidityTime) {
    // _localFieldCount tells ViewDataBinding how many observable fields to track for change
    // listeners.
    super(_bindingComponent, _root, _localFieldCount);
    this.clLeftContainer = clLeftContainer;
    this.clRoot = clRoot;
    this.flGiftContainer = flGiftContainer;
    this.flLevelLogoContainer = flLevelLogoContainer;
    this.guidelineCenter = guidelineCenter;
    this.ivArrowDown = ivArrowDown;
    this.ivBack = ivBack;
    this.ivGift = ivGift;
    this.ivScoreTitle = ivScoreTitle;
    this.ivStar1 = ivStar1;
    this.ivStar2 = ivStar2;
    this.ivStar3 = ivStar3;
    this.rlLevel = rlLevel;
    this.rvScoreList = rvScoreList;
    this.tvNum = tvNum;
    this.tvObtained = tvObtained;
    this.tvTitle = tvTitle;
    this.tvValidityTime = tvValidityTime;
  }

  @NonNull
  public static ActivityLevelDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the component overload, which inflates with no parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLevelDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false means the parent's layout params are not applied and
    // the caller must add the returned root view to a hierarchy itself.
    return ViewDataBinding.<ActivityLevelDetailsBinding>inflateInternal(inflater, R.layout.activity_level_details, null, false, component);
  }

  @NonNull
  public static ActivityLevelDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLevelDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot true, the inflated view is added to root. With false,
    // root only supplies layout params.
    return ViewDataBinding.<ActivityLevelDetailsBinding>inflateInternal(inflater, R.layout.activity_level_details, root, attachToRoot, component);
  }

  public static ActivityLevelDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLevelDetailsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library looks up the binding class for this layout id. The cast assumes that the lookup
    // yields this type for a view inflated from activity_level_details.
    return (ActivityLevelDetailsBinding)bind(component, view, R.layout.activity_level_details);
  }
}
