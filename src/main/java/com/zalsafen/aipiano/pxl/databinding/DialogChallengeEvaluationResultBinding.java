/*
 * Holds typed references to the views of the dialog_challenge_evaluation_result layout, so callers
 * reach each view as a field instead of looking it up by id. Every static bind and inflate
 * overload ends in ViewDataBinding's bind(component, view, layoutId) or inflateInternal with this
 * layout's id, and casts the result to this type. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). The class is abstract, so the object a caller receives is
 * a subclass that fills every final field once through the protected constructor.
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

public abstract class DialogChallengeEvaluationResultBinding extends ViewDataBinding {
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
  public final ImageView ivStar1;

  @NonNull
  public final ImageView ivStar2;

  @NonNull
  public final ImageView ivStar3;

  @NonNull
  public final ImageView ivTopBg;

  @NonNull
  public final LinearLayout llCatReport;

  @NonNull
  public final LinearLayout llCenter;

  /**
   * Root view of the layout; the subclass passes slot 0 of its bindings array here.
   */
  @NonNull
  public final FrameLayout llRoot;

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
  public final TextView tvNext;

  @NonNull
  public final TextView tvPitch;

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

  @NonNull
  public final View viewBg;

  @NonNull
  public final RoundFigureProgress viewFruitProgress;

  @NonNull
  public final View viewStroke;

  @NonNull
  public final RoundFigureProgress viewTimeProgress;

  /**
   * Takes one view per field, in field-name order rather than layout order, and stores each
   * unchanged. _localFieldCount goes to ViewDataBinding as the number of observed fields; the
   * subclass passes 0.
   */
  protected DialogChallengeEvaluationResultBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout flBackScore, FrameLayout flFruitContainer,
      FrameLayout flNext, FrameLayout flRestart, FrameLayout flScaleRoot, ImageView ivFruit,
      ImageView ivMoveFruit, ImageView ivPluckState, ImageView ivStar1, ImageView ivStar2,
      ImageView ivStar3, ImageView ivTopBg, LinearLayout llCatReport, LinearLayout llCenter,
      FrameLayout llRoot, SVGAImageView svgaRewardLight, TextView tvCadence, TextView tvFruitCount,
      TextView tvFruitCountEnd, TextView tvFruitTip, TextView tvNext, TextView tvPitch,
      TextView tvScore, TextView tvScoreName, TextView tvSmoothness, TextView tvTempo,
      TextView tvTimePercent, TextView tvTip, View viewBg, RoundFigureProgress viewFruitProgress,
      View viewStroke, RoundFigureProgress viewTimeProgress) {
    // Must run first so the base binding knows its root view before any field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.flBackScore = flBackScore;
    this.flFruitContainer = flFruitContainer;
    this.flNext = flNext;
    this.flRestart = flRestart;
    this.flScaleRoot = flScaleRoot;
    this.ivFruit = ivFruit;
    this.ivMoveFruit = ivMoveFruit;
    this.ivPluckState = ivPluckState;
    this.ivStar1 = ivStar1;
    this.ivStar2 = ivStar2;
    this.ivStar3 = ivStar3;
    this.ivTopBg = ivTopBg;
    this.llCatReport = llCatReport;
    this.llCenter = llCenter;
    this.llRoot = llRoot;
    this.svgaRewardLight = svgaRewardLight;
    this.tvCadence = tvCadence;
    this.tvFruitCount = tvFruitCount;
    this.tvFruitCountEnd = tvFruitCountEnd;
    this.tvFruitTip = tvFruitTip;
    this.tvNext = tvNext;
    this.tvPitch = tvPitch;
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

  /**
   * For a view tree that was already inflated elsewhere. The two-argument overload casts the
   * result to this type, so the view should be the root of this layout.
   */
  public static DialogChallengeEvaluationResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false, root only resolves the layout_* attributes of the inflated root, and
   * the tree stays detached; with true it is added to root, as LayoutInflater does.
   */
  @NonNull
  public static DialogChallengeEvaluationResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Does the work for both bind overloads: ViewDataBinding binds the view with the given component
   * and this layout's id, and the result is cast to this type.
   */
  @Deprecated
  public static DialogChallengeEvaluationResultBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (DialogChallengeEvaluationResultBinding)bind(component, view, R.layout.dialog_challenge_evaluation_result);
  }

  /**
   * Does the work for the three-argument inflate; inflateInternal inflates this layout id and
   * returns its binding, which is cast here.
   */
  @Deprecated
  @NonNull
  public static DialogChallengeEvaluationResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (DialogChallengeEvaluationResultBinding)inflateInternal(inflater, R.layout.dialog_challenge_evaluation_result, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root's layout_* attributes from the XML are not resolved and
   * the view is returned unattached.
   */
  @NonNull
  public static DialogChallengeEvaluationResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null root and attachToRoot false to inflateInternal, which gives the detached
   * inflation described above.
   */
  @Deprecated
  @NonNull
  public static DialogChallengeEvaluationResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (DialogChallengeEvaluationResultBinding)inflateInternal(inflater, R.layout.dialog_challenge_evaluation_result, null, false, component);
  }
}
