/*
 * Holds typed references to the views of the dialog_recognittion_result layout, together with the
 * static ways to obtain them. inflate creates the views and bind wraps views that are already
 * inflated. Both hand the layout resource and a binding component to ViewDataBinding and cast the
 * result to this type. The overloads without a component use DataBindingUtil.getDefaultComponent()
 * and delegate to the deprecated overloads that take one. DialogRecognittionResultBindingImpl
 * supplies the looked-up views to the protected constructor, which stores each one in its final
 * field and does nothing else.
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

public abstract class DialogRecognittionResultBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flBackScore;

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
  public final ImageView ivTopBg;

  @NonNull
  public final LinearLayout llCenter;

  /**
   * Typed as a FrameLayout despite the ll prefix; the subclass fills it from slot 0, the layout's
   * root view.
   */
  @NonNull
  public final FrameLayout llRoot;

  /**
   * Typed as the svgaplayer SVGAImageView, so callers can drive its animation playback through
   * this field.
   */
  @NonNull
  public final SVGAImageView svgaRewardLight;

  @NonNull
  public final TextView tvCountDown;

  @NonNull
  public final TextView tvFruitCount;

  @NonNull
  public final TextView tvFruitCountEnd;

  @NonNull
  public final TextView tvFruitTip;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvScoreName;

  @NonNull
  public final TextView tvTimePercent;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final View viewBg;

  /**
   * One of two fields typed RoundFigureProgress, the module's own widget; the other is
   * viewTimeProgress.
   */
  @NonNull
  public final RoundFigureProgress viewFruitProgress;

  @NonNull
  public final View viewStroke;

  @NonNull
  public final RoundFigureProgress viewTimeProgress;

  /**
   * Parameters come in alphabetical field order, not slot order; _localFieldCount is how many
   * observable fields the superclass tracks, and the subclass passes 0.
   */
  protected DialogRecognittionResultBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout flBackScore, FrameLayout flFruitContainer,
      FrameLayout flNext, FrameLayout flRestart, FrameLayout flScaleRoot, ImageView ivFruit,
      ImageView ivMoveFruit, ImageView ivPluckState, ImageView ivTopBg, LinearLayout llCenter,
      FrameLayout llRoot, SVGAImageView svgaRewardLight, TextView tvCountDown, TextView tvFruitCount,
      TextView tvFruitCountEnd, TextView tvFruitTip, TextView tvNext, TextView tvScoreName,
      TextView tvTimePercent, TextView tvTip, View viewBg, RoundFigureProgress viewFruitProgress,
      View viewStroke, RoundFigureProgress viewTimeProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flBackScore = flBackScore;
    this.flFruitContainer = flFruitContainer;
    this.flNext = flNext;
    this.flRestart = flRestart;
    this.flScaleRoot = flScaleRoot;
    this.ivFruit = ivFruit;
    this.ivMoveFruit = ivMoveFruit;
    this.ivPluckState = ivPluckState;
    this.ivTopBg = ivTopBg;
    this.llCenter = llCenter;
    this.llRoot = llRoot;
    this.svgaRewardLight = svgaRewardLight;
    this.tvCountDown = tvCountDown;
    this.tvFruitCount = tvFruitCount;
    this.tvFruitCountEnd = tvFruitCountEnd;
    this.tvFruitTip = tvFruitTip;
    this.tvNext = tvNext;
    this.tvScoreName = tvScoreName;
    this.tvTimePercent = tvTimePercent;
    this.tvTip = tvTip;
    this.viewBg = viewBg;
    this.viewFruitProgress = viewFruitProgress;
    this.viewStroke = viewStroke;
    this.viewTimeProgress = viewTimeProgress;
  }

  /**
   * With a null root the new view receives no parent layout params and is not attached, regardless
   * of attachToRoot.
   */
  @NonNull
  public static DialogRecognittionResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflate calls with a parent end here; inflateInternal inflates
   * R.layout.dialog_recognittion_result and returns the binding the library creates for it, cast
   * through the explicit type argument.
   */
  @Deprecated
  @NonNull
  public static DialogRecognittionResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogRecognittionResultBinding>inflateInternal(inflater, R.layout.dialog_recognittion_result, root, attachToRoot, component);
  }

  /**
   * Same as the two-argument form with the default component; the returned root is not attached to
   * any parent.
   */
  @NonNull
  public static DialogRecognittionResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogRecognittionResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false leave the root outside every hierarchy until the caller
    // adds it.
    return ViewDataBinding.<DialogRecognittionResultBinding>inflateInternal(inflater, R.layout.dialog_recognittion_result, null, false, component);
  }

  /**
   * For a view already inflated from this layout; uses the default component.
   */
  public static DialogRecognittionResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogRecognittionResultBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the library build the binding that fits this layout; the result is then
    // cast to this type.
    return (DialogRecognittionResultBinding)bind(component, view, R.layout.dialog_recognittion_result);
  }
}
