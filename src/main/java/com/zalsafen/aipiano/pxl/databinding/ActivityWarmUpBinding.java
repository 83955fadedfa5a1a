/*
 * Declares one final view reference for each view of R.layout.activity_warm_up that the concrete
 * subclass locates, plus static ways to obtain a binding for that layout. The fields are set once,
 * by the constructor, from views the subclass finds in the inflated tree. The inflate overloads
 * create the layout and its binding through inflateInternal, and the bind overloads attach a
 * binding to a view tree already inflated from the same layout. Forms without a component argument
 * pass DataBindingUtil's default component. No binding variables are declared, so callers use the
 * class only to reach the views.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.opensource.svgaplayer.SVGAImageView;
import com.zalsafen.aipiano.module.weiget.MyHorizontalScrollView;
import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.ui.pianoRoom.view.PaletteView;
import com.zalsafen.aipiano.ui.pianoRoom.view.StaffLineView;
import com.zalsafen.aipiano.unkit.RatioFrameLayout;

/**
 * The concrete subclass supplies the located views and the dirty-flag handling.
 */
public abstract class ActivityWarmUpBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final ConstraintLayout clBeatContainer;

  @NonNull
  public final ConstraintLayout cslCenterTip;

  @NonNull
  public final ConstraintLayout cslChapterContainer;

  @NonNull
  public final ConstraintLayout cslRoot;

  @NonNull
  public final ConstraintLayout cslTopMenu;

  @NonNull
  public final FrameLayout deerContainer;

  @NonNull
  public final PaletteView drawView;

  @NonNull
  public final FrameLayout flNote;

  @NonNull
  public final FrameLayout flProgressContainer;

  @NonNull
  public final RatioFrameLayout flScore;

  @NonNull
  public final FrameLayout flStart;

  @NonNull
  public final MyHorizontalScrollView horizontalScrollview;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCenterHandTip;

  @NonNull
  public final ImageView ivCenterTipIcon;

  @NonNull
  public final ImageView ivFruit;

  @NonNull
  public final ImageView ivSkinBg;

  @NonNull
  public final SVGAImageView sivChapterAnim;

  @NonNull
  public final StaffLineView staffline;

  @NonNull
  public final StaffLineView stafflineCircle;

  @NonNull
  public final StaffLineView stafflineLeft;

  @NonNull
  public final SVGAImageView svgaDeerLogo;

  @NonNull
  public final TextView tvCenterTipDown;

  @NonNull
  public final TextView tvCenterTipUp;

  @NonNull
  public final TextView tvFruitCount;

  @NonNull
  public final TextView tvScoreFruitCount;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvStartPlay;

  @NonNull
  public final View viewBeatCircle;

  @NonNull
  public final View viewBeatShadow;

  @NonNull
  public final View viewCenterSplash;

  /**
   * _localFieldCount goes to the base class as the number of observable slots; the subclass passes
   * 0. The view parameters follow the field order, which is alphabetical by field name. A new view
   * must be added at the same position both here and in the subclass's argument list, or the casts
   * there will hand views to the wrong fields.
   */
  protected ActivityWarmUpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clBeatContainer, ConstraintLayout cslCenterTip,
      ConstraintLayout cslChapterContainer, ConstraintLayout cslRoot,
      ConstraintLayout cslTopMenu, FrameLayout deerContainer, PaletteView drawView,
      FrameLayout flNote, FrameLayout flProgressContainer, RatioFrameLayout flScore,
      FrameLayout flStart, MyHorizontalScrollView horizontalScrollview, ImageView ivBack,
      ImageView ivCenterHandTip, ImageView ivCenterTipIcon, ImageView ivFruit,
      ImageView ivSkinBg, SVGAImageView sivChapterAnim, StaffLineView staffline,
      StaffLineView stafflineCircle, StaffLineView stafflineLeft, SVGAImageView svgaDeerLogo,
      TextView tvCenterTipDown, TextView tvCenterTipUp, TextView tvFruitCount,
      TextView tvScoreFruitCount, TextView tvSpeed, TextView tvStartPlay, View viewBeatCircle,
      View viewBeatShadow, View viewCenterSplash) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clBeatContainer = clBeatContainer;
    this.cslCenterTip = cslCenterTip;
    this.cslChapterContainer = cslChapterContainer;
    this.cslRoot = cslRoot;
    this.cslTopMenu = cslTopMenu;
    this.deerContainer = deerContainer;
    this.drawView = drawView;
    this.flNote = flNote;
    this.flProgressContainer = flProgressContainer;
    this.flScore = flScore;
    this.flStart = flStart;
    this.horizontalScrollview = horizontalScrollview;
    this.ivBack = ivBack;
    this.ivCenterHandTip = ivCenterHandTip;
    this.ivCenterTipIcon = ivCenterTipIcon;
    this.ivFruit = ivFruit;
    this.ivSkinBg = ivSkinBg;
    this.sivChapterAnim = sivChapterAnim;
    this.staffline = staffline;
    this.stafflineCircle = stafflineCircle;
    this.stafflineLeft = stafflineLeft;
    this.svgaDeerLogo = svgaDeerLogo;
    this.tvCenterTipDown = tvCenterTipDown;
    this.tvCenterTipUp = tvCenterTipUp;
    this.tvFruitCount = tvFruitCount;
    this.tvScoreFruitCount = tvScoreFruitCount;
    this.tvSpeed = tvSpeed;
    this.tvStartPlay = tvStartPlay;
    this.viewBeatCircle = viewBeatCircle;
    this.viewBeatShadow = viewBeatShadow;
    this.viewCenterSplash = viewCenterSplash;
  }

  @NonNull
  public static ActivityWarmUpBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component, then inflates with no parent and without attaching, as the
    // two-argument form below does.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityWarmUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root. With false, root only supplies
    // layout parameters and may be null.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWarmUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_warm_up and returns its binding, typed by the explicit type
    // argument.
    return androidx.databinding.ViewDataBinding.<ActivityWarmUpBinding>inflateInternal(inflater, R.layout.activity_warm_up, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityWarmUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return androidx.databinding.ViewDataBinding.<ActivityWarmUpBinding>inflateInternal(inflater, R.layout.activity_warm_up, null, false, component);
  }

  /**
   * Binds to a view already inflated from this layout, using the default component.
   */
  public static ActivityWarmUpBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWarmUpBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding found for view belongs to R.layout.activity_warm_up.
    return (ActivityWarmUpBinding)bind(component, view, R.layout.activity_warm_up);
  }
}
