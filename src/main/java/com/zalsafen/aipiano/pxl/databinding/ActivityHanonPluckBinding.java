/*
 * Declares the abstract binding for the activity_hanon_pluck layout: it holds a typed reference to
 * each view in that layout, plus the bindable HaNonViewModel. A concrete subclass calls the
 * constructor with views it has already located, and these are stored once in final fields. The
 * static inflate and bind methods fill in the default DataBindingComponent when none is given and
 * hand off to ViewDataBinding. ViewDataBinding inflates R.layout.activity_hanon_pluck, or attaches
 * to an existing view, and produces the matching binding. Callers then set the model through setVm
 * and use the view fields directly.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.opensource.svgaplayer.SVGAImageView;
import com.zalsafen.aipiano.module.hanon.view.NoteFallView;
import com.zalsafen.aipiano.module.hanon.view.PianoKeyboardView;
import com.zalsafen.aipiano.module.hanon.vm.HaNonViewModel;
import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.ui.pianoRoom.view.PianoNodePalette;
import com.zalsafen.aipiano.unkit.RatioFrameLayout;

public abstract class ActivityHanonPluckBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout clBeatContainer;

  @NonNull
  public final FrameLayout deerContainer;

  @NonNull
  public final PianoNodePalette drawView;

  @NonNull
  public final FrameLayout flFruitContainer;

  @NonNull
  public final FrameLayout flHPContainer;

  @NonNull
  public final FrameLayout flLightEffectContainer;

  @NonNull
  public final FrameLayout flModeSwitch;

  @NonNull
  public final RatioFrameLayout flScore;

  @NonNull
  public final FrameLayout flStart;

  @NonNull
  public final RelativeLayout flTabBarRoot;

  @NonNull
  public final FrameLayout flTopOverlay;

  /**
   * This is a nested binding for an included layout rather than a plain view, so its own views are
   * reached through it.
   */
  @NonNull
  public final IncSpeedAdjustTempleteRightBarBinding incSpeedDialog;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBeat;

  @NonNull
  public final ImageView ivBtnRestart;

  @NonNull
  public final ImageView ivBtnSelectMode;

  @NonNull
  public final ImageView ivBtnUnlock;

  @NonNull
  public final ImageView ivRuler;

  @NonNull
  public final ImageView ivSkinBg;

  @NonNull
  public final FrameLayout layoutFunMode;

  @NonNull
  public final LinearLayout llBeatCircleContainer;

  @NonNull
  public final LinearLayout llBottomButtonBar;

  @NonNull
  public final LinearLayout llCountDown;

  @NonNull
  public final LinearLayout llFruitContainer;

  @NonNull
  public final LinearLayout llModeToast;

  /**
   * These are the app's own view classes, stored like any other view; this binding does not
   * configure them.
   */
  @NonNull
  public final NoteFallView noteFallView;

  @NonNull
  public final PianoKeyboardView pianoKeyboardView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final SVGAImageView svgaDeerLogo;

  @NonNull
  public final TextView tvFruitCount;

  @NonNull
  public final TextView tvFruitTip;

  @NonNull
  public final TextView tvModeToastBpm;

  @NonNull
  public final TextView tvModeToastName;

  @NonNull
  public final TextView tvScoreFruitCount;

  @NonNull
  public final TextView tvScoreName;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvStartPlay;

  @NonNull
  public final View viewEmpty;

  @NonNull
  public final View viewHPProgress;

  @Bindable
  protected HaNonViewModel vm;

  /**
   * The subclass passes the already-located views in this fixed order; _localFieldCount is the
   * number of observable fields the subclass tracks, which sizes the superclass's registration
   * slots.
   */
  protected ActivityHanonPluckBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout clBeatContainer, FrameLayout deerContainer, PianoNodePalette drawView,
      FrameLayout flFruitContainer, FrameLayout flHPContainer, FrameLayout flLightEffectContainer,
      FrameLayout flModeSwitch, RatioFrameLayout flScore, FrameLayout flStart,
      RelativeLayout flTabBarRoot, FrameLayout flTopOverlay,
      IncSpeedAdjustTempleteRightBarBinding incSpeedDialog, ImageView ivBack, ImageView ivBeat,
      ImageView ivBtnRestart, ImageView ivBtnSelectMode, ImageView ivBtnUnlock, ImageView ivRuler,
      ImageView ivSkinBg, FrameLayout layoutFunMode, LinearLayout llBeatCircleContainer,
      LinearLayout llBottomButtonBar, LinearLayout llCountDown, LinearLayout llFruitContainer,
      LinearLayout llModeToast, NoteFallView noteFallView, PianoKeyboardView pianoKeyboardView,
      NestedScrollView scrollView, SVGAImageView svgaDeerLogo, TextView tvFruitCount,
      TextView tvFruitTip, TextView tvModeToastBpm, TextView tvModeToastName,
      TextView tvScoreFruitCount, TextView tvScoreName, TextView tvSpeed, TextView tvStartPlay,
      View viewEmpty, View viewHPProgress) {
    // The superclass must be set up first; every view field is assigned only here, so the
    // references never change for the life of the binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.clBeatContainer = clBeatContainer;
    this.deerContainer = deerContainer;
    this.drawView = drawView;
    this.flFruitContainer = flFruitContainer;
    this.flHPContainer = flHPContainer;
    this.flLightEffectContainer = flLightEffectContainer;
    this.flModeSwitch = flModeSwitch;
    this.flScore = flScore;
    this.flStart = flStart;
    this.flTabBarRoot = flTabBarRoot;
    this.flTopOverlay = flTopOverlay;
    this.incSpeedDialog = incSpeedDialog;
    this.ivBack = ivBack;
    this.ivBeat = ivBeat;
    this.ivBtnRestart = ivBtnRestart;
    this.ivBtnSelectMode = ivBtnSelectMode;
    this.ivBtnUnlock = ivBtnUnlock;
    this.ivRuler = ivRuler;
    this.ivSkinBg = ivSkinBg;
    this.layoutFunMode = layoutFunMode;
    this.llBeatCircleContainer = llBeatCircleContainer;
    this.llBottomButtonBar = llBottomButtonBar;
    this.llCountDown = llCountDown;
    this.llFruitContainer = llFruitContainer;
    this.llModeToast = llModeToast;
    this.noteFallView = noteFallView;
    this.pianoKeyboardView = pianoKeyboardView;
    this.scrollView = scrollView;
    this.svgaDeerLogo = svgaDeerLogo;
    this.tvFruitCount = tvFruitCount;
    this.tvFruitTip = tvFruitTip;
    this.tvModeToastBpm = tvModeToastBpm;
    this.tvModeToastName = tvModeToastName;
    this.tvScoreFruitCount = tvScoreFruitCount;
    this.tvScoreName = tvScoreName;
    this.tvSpeed = tvSpeed;
    this.tvStartPlay = tvStartPlay;
    this.viewEmpty = viewEmpty;
    this.viewHPProgress = viewHPProgress;
  }

  /**
   * Left abstract so the concrete subclass can store the model, mark its bindings dirty and
   * schedule a rebind.
   */
  public abstract void setVm(@Nullable HaNonViewModel vm);

  @Nullable
  public HaNonViewModel getVm() {
    // May return null before setVm is called or after a null model is set.
    return vm;
  }

  @NonNull
  public static ActivityHanonPluckBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component, so any app-wide binding adapters set through DataBindingUtil
    // apply.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityHanonPluckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout parameters for the inflated views; when attachToRoot is true, the new
    // view is also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityHanonPluckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate overloads end here; the layout id ties the inflated view tree to this binding
    // type.
    return ViewDataBinding.<ActivityHanonPluckBinding>inflateInternal(inflater, R.layout.activity_hanon_pluck, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityHanonPluckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the caller must place the returned binding's root view
    // itself.
    return ViewDataBinding.<ActivityHanonPluckBinding>inflateInternal(inflater, R.layout.activity_hanon_pluck, null, false, component);
  }

  public static ActivityHanonPluckBinding bind(@NonNull View view) {
    // For a view already inflated from activity_hanon_pluck, for example by setContentView,
    // instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHanonPluckBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets ViewDataBinding choose the binding class for this layout, and the result
    // is cast to this type.
    return (ActivityHanonPluckBinding)bind(component, view, R.layout.activity_hanon_pluck);
  }
}
