/*
 * Holds typed references to the views of the activity_pre_select layout, plus the
 * PreSelectViewModel variable bound to it. An instance comes from one of the static inflate or
 * bind factories. These hand the layout id and a binding component to ViewDataBinding, and the
 * resolved views then arrive through the protected constructor, fixed for the binding's life. The
 * view model is separate state: a subclass implements setVm, and getVm reads the mVm field back,
 * so it is null until something assigns it.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.opensource.svgaplayer.SVGAImageView;
import com.zalsafen.aipiano.module.adventure.vm.PreSelectViewModel;
import com.zalsafen.aipiano.module.weiget.RoomTopMenu;
import com.zalsafen.aipiano.pxl.R;

/**
 * Abstract because setVm has no body here. Every view field below is public final and marked
 * non-null, so the layout must supply each view, and callers can use them without null checks.
 */
public abstract class ActivityPreSelectBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout deerContainer;

  @NonNull
  public final FrameLayout flMore;

  @NonNull
  public final LinearLayout flMoreMenus;

  /**
   * Typed as a FrameLayout despite its iv prefix, so only ViewGroup and View methods apply. In the
   * same way, flMoreMenus is a LinearLayout, not a FrameLayout.
   */
  @NonNull
  public final FrameLayout ivBack;

  @NonNull
  public final ImageView ivCloud1;

  @NonNull
  public final ImageView ivCloud2;

  @NonNull
  public final ImageView ivCollected;

  @NonNull
  public final ImageView ivEvaluationFinish;

  @NonNull
  public final ImageView ivEvaluationIcon;

  @NonNull
  public final ImageView ivMoreArrow;

  @NonNull
  public final ImageView ivMoreClose;

  @NonNull
  public final ImageView ivReadingFinish;

  @NonNull
  public final ImageView ivReadingIcon;

  @NonNull
  public final ImageView ivRule;

  @NonNull
  public final ImageView ivWarmupFinish;

  @NonNull
  public final LinearLayout layoutScore;

  @NonNull
  public final LinearLayout llEvaluation;

  @NonNull
  public final LinearLayout llPracticeDurationContainer;

  @NonNull
  public final LinearLayout llReadingScore;

  @NonNull
  public final LinearLayout llScoreNameContainer;

  @NonNull
  public final RoomTopMenu menuGist;

  @NonNull
  public final RoomTopMenu menuScoreSign;

  @NonNull
  public final RoomTopMenu menuSimpleVideo;

  @NonNull
  public final SVGAImageView svgaDeerLogo;

  @NonNull
  public final TextView tvEvaluationDescription;

  @NonNull
  public final TextView tvFruitCount;

  @NonNull
  public final TextView tvHighest;

  @NonNull
  public final TextView tvMinuteUnit;

  @NonNull
  public final TextView tvPracticeMinutes;

  @NonNull
  public final TextView tvPracticeSeconds;

  @NonNull
  public final TextView tvReadingDescription;

  @NonNull
  public final TextView tvScoreName;

  @NonNull
  public final TextView tvSecondUnit;

  @Bindable
  protected PreSelectViewModel mVm;

  /**
   * Takes each view already found in the inflated hierarchy and stores it unchanged.
   * _bindingComponent, _root and _localFieldCount go straight to ViewDataBinding, which uses the
   * count for the local fields it observes.
   */
  protected ActivityPreSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout deerContainer, FrameLayout flMore, LinearLayout flMoreMenus,
      FrameLayout ivBack, ImageView ivCloud1, ImageView ivCloud2, ImageView ivCollected,
      ImageView ivEvaluationFinish, ImageView ivEvaluationIcon, ImageView ivMoreArrow,
      ImageView ivMoreClose, ImageView ivReadingFinish, ImageView ivReadingIcon, ImageView ivRule,
      ImageView ivWarmupFinish, LinearLayout layoutScore, LinearLayout llEvaluation,
      LinearLayout llPracticeDurationContainer, LinearLayout llReadingScore,
      LinearLayout llScoreNameContainer, RoomTopMenu menuGist, RoomTopMenu menuScoreSign,
      RoomTopMenu menuSimpleVideo, SVGAImageView svgaDeerLogo, TextView tvEvaluationDescription,
      TextView tvFruitCount, TextView tvHighest, TextView tvMinuteUnit, TextView tvPracticeMinutes,
      TextView tvPracticeSeconds, TextView tvReadingDescription, TextView tvScoreName,
      TextView tvSecondUnit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deerContainer = deerContainer;
    this.flMore = flMore;
    this.flMoreMenus = flMoreMenus;
    this.ivBack = ivBack;
    this.ivCloud1 = ivCloud1;
    this.ivCloud2 = ivCloud2;
    this.ivCollected = ivCollected;
    this.ivEvaluationFinish = ivEvaluationFinish;
    this.ivEvaluationIcon = ivEvaluationIcon;
    this.ivMoreArrow = ivMoreArrow;
    this.ivMoreClose = ivMoreClose;
    this.ivReadingFinish = ivReadingFinish;
    this.ivReadingIcon = ivReadingIcon;
    this.ivRule = ivRule;
    this.ivWarmupFinish = ivWarmupFinish;
    this.layoutScore = layoutScore;
    this.llEvaluation = llEvaluation;
    this.llPracticeDurationContainer = llPracticeDurationContainer;
    this.llReadingScore = llReadingScore;
    this.llScoreNameContainer = llScoreNameContainer;
    this.menuGist = menuGist;
    this.menuScoreSign = menuScoreSign;
    this.menuSimpleVideo = menuSimpleVideo;
    this.svgaDeerLogo = svgaDeerLogo;
    this.tvEvaluationDescription = tvEvaluationDescription;
    this.tvFruitCount = tvFruitCount;
    this.tvHighest = tvHighest;
    this.tvMinuteUnit = tvMinuteUnit;
    this.tvPracticeMinutes = tvPracticeMinutes;
    this.tvPracticeSeconds = tvPracticeSeconds;
    this.tvReadingDescription = tvReadingDescription;
    this.tvScoreName = tvScoreName;
    this.tvSecondUnit = tvSecondUnit;
  }

  /**
   * The subclass decides how assigning a view model updates mVm and the bound views. The
   * annotation allows null.
   */
  public abstract void setVm(@Nullable PreSelectViewModel vm);

  /**
   * Returns the last stored view model, or null, without any lookup of its own.
   */
  @Nullable
  public PreSelectViewModel getVm() {
    return mVm;
  }

  /**
   * Uses DataBindingUtil's default component. With attachToRoot true the inflated layout is added
   * to root; with a null root no parent layout parameters are applied to it.
   */
  @NonNull
  public static ActivityPreSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes an explicit binding component. Every inflate overload ends in inflateInternal with
   * R.layout.activity_pre_select, which inflates that layout and returns its binding.
   */
  @NonNull
  @Deprecated
  public static ActivityPreSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    return ViewDataBinding.<ActivityPreSelectBinding>inflateInternal(inflater, R.layout.activity_pre_select, root, attachToRoot, _bindingComponent);
  }

  /**
   * Inflates with no parent and without attaching, so the caller places the root view itself, for
   * example by passing binding.getRoot() to setContentView.
   */
  @NonNull
  public static ActivityPreSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPreSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    return ViewDataBinding.<ActivityPreSelectBinding>inflateInternal(inflater, R.layout.activity_pre_select, null, false, _bindingComponent);
  }

  /**
   * For a view already inflated from activity_pre_select, returns its binding using the default
   * component. The result may be null, as the annotation states.
   */
  @Nullable
  public static ActivityPreSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Matches the view against R.layout.activity_pre_select through ViewDataBinding.bind and casts
   * the result to this type.
   */
  @Nullable
  @Deprecated
  public static ActivityPreSelectBinding bind(@NonNull View view,
      @Nullable Object _bindingComponent) {
    return (ActivityPreSelectBinding)bind(_bindingComponent, view, R.layout.activity_pre_select);
  }
}
