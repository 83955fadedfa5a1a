/*
 * Holds the twenty-six named views of the Hanon pluck result dialog and provides static factories
 * that create or attach its binding. inflate builds the tree from dialog_hanon_pluck_result,
 * optionally under a parent, and bind wraps an existing tree; in both cases the library constructs
 * the subclass. The subclass locates each view in the tree and passes it here, where it is stored
 * in a final field that never changes. No data variable is declared, so callers drive the dialog
 * by writing to these views directly.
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

import com.opensource.svgaplayer.SVGAImageView;
import com.zalsafen.aipiano.module.weiget.RoundFigureProgress;
import com.zalsafen.aipiano.pxl.R;

/**
 * Views of dialog_hanon_pluck_result: score, the three sub-scores with their bars, the fruit reward block and the back, restart and next buttons.
 */
public abstract class DialogHanonPluckResultBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flFruitContainer;

  @NonNull
  public final FrameLayout flNext;

  @NonNull
  public final FrameLayout flRestart;

  @NonNull
  public final FrameLayout flScaleRoot;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivFruit;

  @NonNull
  public final ImageView ivMoveFruit;

  @NonNull
  public final ImageView ivPluckState;

  @NonNull
  public final ImageView ivTopBg;

  @NonNull
  public final LinearLayout layoutRule;

  @NonNull
  public final LinearLayout llCatReport;

  /**
   * Typed as a plain View rather than a progress widget, so callers get only View methods on it;
   * progressCadence, progressTempo and viewBg are the same.
   */
  @NonNull
  public final View progressAccuracy;

  @NonNull
  public final View progressCadence;

  @NonNull
  public final View progressTempo;

  @NonNull
  public final SVGAImageView svgaRewardLight;

  @NonNull
  public final TextView tvAccuracy;

  @NonNull
  public final TextView tvCadence;

  @NonNull
  public final TextView tvFruitCount;

  @NonNull
  public final TextView tvFruitCountEnd;

  @NonNull
  public final TextView tvFruitTip;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvScoreName;

  @NonNull
  public final TextView tvTempo;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final View viewBg;

  /**
   * Typed as RoundFigureProgress, so casting is not needed to reach its own methods.
   */
  @NonNull
  public final RoundFigureProgress viewFruitProgress;

  /**
   * Twenty-six views arrive in alphabetical field order; the subclass fills each from its own
   * slot, for example flNext from slot 26 and tvScore from slot 6.
   */
  protected DialogHanonPluckResultBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout flFruitContainer, FrameLayout flNext, FrameLayout flRestart,
      FrameLayout flScaleRoot, ImageView ivBack, ImageView ivFruit, ImageView ivMoveFruit,
      ImageView ivPluckState, ImageView ivTopBg, LinearLayout layoutRule, LinearLayout llCatReport,
      View progressAccuracy, View progressCadence, View progressTempo,
      SVGAImageView svgaRewardLight, TextView tvAccuracy, TextView tvCadence, TextView tvFruitCount,
      TextView tvFruitCountEnd, TextView tvFruitTip, TextView tvScore, TextView tvScoreName,
      TextView tvTempo, TextView tvTip, View viewBg, RoundFigureProgress viewFruitProgress) {
    // The 0 passed up from the subclass means no observable fields are tracked.
    super(_bindingComponent, _root, _localFieldCount);
    this.flFruitContainer = flFruitContainer;
    this.flNext = flNext;
    this.flRestart = flRestart;
    this.flScaleRoot = flScaleRoot;
    this.ivBack = ivBack;
    this.ivFruit = ivFruit;
    this.ivMoveFruit = ivMoveFruit;
    this.ivPluckState = ivPluckState;
    this.ivTopBg = ivTopBg;
    this.layoutRule = layoutRule;
    this.llCatReport = llCatReport;
    this.progressAccuracy = progressAccuracy;
    this.progressCadence = progressCadence;
    this.progressTempo = progressTempo;
    this.svgaRewardLight = svgaRewardLight;
    this.tvAccuracy = tvAccuracy;
    this.tvCadence = tvCadence;
    this.tvFruitCount = tvFruitCount;
    this.tvFruitCountEnd = tvFruitCountEnd;
    this.tvFruitTip = tvFruitTip;
    this.tvScore = tvScore;
    this.tvScoreName = tvScoreName;
    this.tvTempo = tvTempo;
    this.tvTip = tvTip;
    this.viewBg = viewBg;
    this.viewFruitProgress = viewFruitProgress;
  }

  @NonNull
  public static DialogHanonPluckResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default binding component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogHanonPluckResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params for the new tree's top view.
    return ViewDataBinding.<DialogHanonPluckResultBinding>inflateInternal(inflater, R.layout.dialog_hanon_pluck_result, root, attachToRoot, component);
  }

  @NonNull
  public static DialogHanonPluckResultBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller must attach the returned root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogHanonPluckResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DialogHanonPluckResultBinding>inflateInternal(inflater, R.layout.dialog_hanon_pluck_result, null, false, component);
  }

  public static DialogHanonPluckResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogHanonPluckResultBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding by this layout id; the cast assumes the view's tree was built from
    // dialog_hanon_pluck_result.
    return (DialogHanonPluckResultBinding)bind(component, view, R.layout.dialog_hanon_pluck_result);
  }
}
