/*
 * Holds typed references to the 38 views of the evaluation-result dialog layout. These include
 * image, text and layout views, two SVGAImageView animation views and two RoundFigureProgress
 * widgets. All are final fields assigned once in the constructor, in the exact order its
 * parameters list them. The static inflate and bind overloads all end in the library's
 * inflateInternal or bind with R.layout.dialog_evaluation_result, filling in the default binding
 * component when none is given. The concrete subclass maps the inflated tree to these parameters.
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

public abstract class DialogEvaluationResultBinding extends ViewDataBinding {
  /**
   * Typed as a LinearLayout despite its prefix, so callers get LinearLayout methods without a
   * cast.
   */
  @NonNull
  public final LinearLayout flBackScore;

  @NonNull
  public final FrameLayout flFruitContainer;

  @NonNull
  public final FrameLayout flNext;

  @NonNull
  public final FrameLayout flRestart;

  @NonNull
  public final FrameLayout flScaleRoot;

  @NonNull
  public final ImageView ivFruit;

  @NonNull
  public final ImageView ivMoveFruit;

  @NonNull
  public final ImageView ivPluckState;

  @NonNull
  public final ImageView ivShareFriendCircle;

  @NonNull
  public final ImageView ivShareWeChat;

  @NonNull
  public final ImageView ivTopBg;

  @NonNull
  public final LinearLayout llCatRanking;

  @NonNull
  public final LinearLayout llCatReport;

  @NonNull
  public final LinearLayout llCenter;

  @NonNull
  public final LinearLayout llNoReviewContainer;

  @NonNull
  public final LinearLayout llReviewContainer;

  /**
   * The layout's root view. The subclass fills it from slot 0, the view the binding is attached
   * to.
   */
  @NonNull
  public final FrameLayout llRoot;

  /**
   * Both SVGA fields are SVGAImageView from the svgaplayer library, so animation playback goes
   * through that class's API.
   */
  @NonNull
  public final SVGAImageView svgReviewGuidance;

  @NonNull
  public final SVGAImageView svgaRewardLight;

  @NonNull
  public final TextView tvCadence;

  @NonNull
  public final TextView tvFruitCount;

  @NonNull
  public final TextView tvFruitCountEnd;

  @NonNull
  public final TextView tvFruitTip;

  @NonNull
  public final TextView tvHomePage;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvPitch;

  @NonNull
  public final TextView tvRestart;

  @NonNull
  public final TextView tvReview;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvScoreName;

  @NonNull
  public final TextView tvSmoothness;

  @NonNull
  public final TextView tvTempo;

  @NonNull
  public final TextView tvTimePercent;

  @NonNull
  public final TextView tvTip;

  /**
   * Typed only as View, like viewStroke, so only base View methods are available without a cast.
   */
  @NonNull
  public final View viewBg;

  /**
   * Filled from slot 23 in the subclass, while viewTimeProgress comes from slot 19. The two are
   * easy to swap because they share a type.
   */
  @NonNull
  public final RoundFigureProgress viewFruitProgress;

  @NonNull
  public final View viewStroke;

  @NonNull
  public final RoundFigureProgress viewTimeProgress;

  /**
   * Parameter order defines which view lands in which field. A caller that passes two same-typed
   * views in the wrong order compiles fine but mixes them up. For example, tvPitch and tvCadence
   * are both TextViews.
   */
  protected DialogEvaluationResultBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout flBackScore, FrameLayout flFruitContainer,
      FrameLayout flNext, FrameLayout flRestart, FrameLayout flScaleRoot, ImageView ivFruit,
      ImageView ivMoveFruit, ImageView ivPluckState, ImageView ivShareFriendCircle,
      ImageView ivShareWeChat, ImageView ivTopBg, LinearLayout llCatRanking,
      LinearLayout llCatReport, LinearLayout llCenter, LinearLayout llNoReviewContainer,
      LinearLayout llReviewContainer, FrameLayout llRoot, SVGAImageView svgReviewGuidance,
      SVGAImageView svgaRewardLight, TextView tvCadence, TextView tvFruitCount,
      TextView tvFruitCountEnd, TextView tvFruitTip, TextView tvHomePage, TextView tvNext,
      TextView tvPitch, TextView tvRestart, TextView tvReview, TextView tvScore,
      TextView tvScoreName, TextView tvSmoothness, TextView tvTempo, TextView tvTimePercent,
      TextView tvTip, View viewBg, RoundFigureProgress viewFruitProgress, View viewStroke,
      RoundFigureProgress viewTimeProgress) {
    // _localFieldCount is the number of observable fields tracked. The subclass in this document
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.flBackScore = flBackScore;
    this.flFruitContainer = flFruitContainer;
    this.flNext = flNext;
    this.flRestart = flRestart;
    this.flScaleRoot = flScaleRoot;
    this.ivFruit = ivFruit;
    this.ivMoveFruit = ivMoveFruit;
    this.ivPluckState = ivPluckState;
    this.ivShareFriendCircle = ivShareFriendCircle;
    this.ivShareWeChat = ivShareWeChat;
    this.ivTopBg = ivTopBg;
    this.llCatRanking = llCatRanking;
    this.llCatReport = llCatReport;
    this.llCenter = llCenter;
    this.llNoReviewContainer = llNoReviewContainer;
    this.llReviewContainer = llReviewContainer;
    this.llRoot = llRoot;
    this.svgReviewGuidance = svgReviewGuidance;
    this.svgaRewardLight = svgaRewardLight;
    this.tvCadence = tvCadence;
    this.tvFruitCount = tvFruitCount;
    this.tvFruitCountEnd = tvFruitCountEnd;
    this.tvFruitTip = tvFruitTip;
    this.tvHomePage = tvHomePage;
    this.tvNext = tvNext;
    this.tvPitch = tvPitch;
    this.tvRestart = tvRestart;
    this.tvReview = tvReview;
    this.tvScore = tvScore;
    this.tvScoreName = tvScoreName;
    this.tvSmoothness = tvSmoothness;
    this.tvTempo = tvTempo;
    this.tvTimePercent = tvTimePercent;
    this.tvTip = tvTip;
    this.viewBg = viewBg;
    this.viewFruitProgress = viewFruitProgress;
    this.viewStroke = viewStroke;
    this.viewTimeProgress = viewTimeProgress;
  }

  @NonNull
  public static DialogEvaluationResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and keeps root and attachToRoot as given.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogEvaluationResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no parent layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogEvaluationResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogEvaluationResultBinding>inflateInternal(inflater, R.layout.dialog_evaluation_result, null, false, component);
  }

  @Deprecated
  @NonNull
  public static DialogEvaluationResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed here, so each overload yields a binding for dialog_evaluation_result
    // only.
    return ViewDataBinding.<DialogEvaluationResultBinding>inflateInternal(inflater, R.layout.dialog_evaluation_result, root, attachToRoot, component);
  }

  public static DialogEvaluationResultBinding bind(@NonNull View view) {
    // Delegates with the default component. The view must be the root of an inflated
    // dialog_evaluation_result layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogEvaluationResultBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the library maps the view to this layout id.
    return (DialogEvaluationResultBinding)bind(component, view, R.layout.dialog_evaluation_result);
  }
}
