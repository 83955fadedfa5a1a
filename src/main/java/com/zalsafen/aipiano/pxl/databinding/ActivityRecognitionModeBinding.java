/*
 * Holds typed references to the views of the activity_recognition_mode layout. These include a
 * PianoKeyborad, a PianoNodePalette, a RatioFrameLayout, a RecyclerView, a NestedScrollView and
 * two SVGAImageView fields. The layout binds no variable, so the class carries views only.
 * Instances come from static inflate and bind factories, which pass
 * R.layout.activity_recognition_mode and a binding component to ViewDataBinding. The resolved
 * views reach the protected constructor and stay fixed from then on.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.opensource.svgaplayer.SVGAImageView;
import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.ui.pianoRoom.view.PianoNodePalette;
import com.zalsafen.aipiano.unkit.PianoKeyborad;
import com.zalsafen.aipiano.unkit.RatioFrameLayout;

/**
 * Every field is public final and non-null, assigned once in the constructor, so code holding the
 * binding can read any view directly without null checks.
 */
public abstract class ActivityRecognitionModeBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clBeatContainer;

  @NonNull
  public final ConstraintLayout cslReadCustom;

  @NonNull
  public final ConstraintLayout cslRoot;

  @NonNull
  public final ConstraintLayout cslTopMenu;

  @NonNull
  public final FrameLayout deerContainer;

  /**
   * Exposes the custom PianoNodePalette view as it stands; its behaviour belongs to that class.
   */
  @NonNull
  public final PianoNodePalette drawView;

  @NonNull
  public final FrameLayout flFruitContainer;

  /**
   * A RatioFrameLayout, not a plain FrameLayout, so any sizing it applies comes from that class.
   */
  @NonNull
  public final RatioFrameLayout flScore;

  /**
   * An ImageView despite the fl prefix, so it cannot hold child views.
   */
  @NonNull
  public final ImageView flToHanon;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBeat;

  @NonNull
  public final ImageView ivSkill;

  @NonNull
  public final ImageView ivSkinBg;

  @NonNull
  public final ImageView ivSlideMenu;

  @NonNull
  public final ImageView ivTopCustom;

  @NonNull
  public final LinearLayout llBeatCircleContainer;

  @NonNull
  public final LinearLayout llFruitContainer;

  @NonNull
  public final LinearLayout llLoopPractice;

  /**
   * The keyboard view, typed with the PianoKeyborad class exactly as it is named.
   */
  @NonNull
  public final PianoKeyborad pianoView;

  @NonNull
  public final RelativeLayout rlSentence;

  @NonNull
  public final RecyclerView rvSkill;

  @NonNull
  public final NestedScrollView scrollRead;

  @NonNull
  public final SVGAImageView sivChapterAnim;

  @NonNull
  public final SVGAImageView svgaDeerLogo;

  /**
   * A LinearLayout despite the tv prefix, so TextView methods such as setText are not available on
   * it.
   */
  @NonNull
  public final LinearLayout tvAgain;

  @NonNull
  public final TextView tvFruitCount;

  @NonNull
  public final TextView tvHands;

  @NonNull
  public final TextView tvScoreFruitCount;

  @NonNull
  public final TextView tvSpeed;

  /**
   * Typed only as View, so reaching anything beyond View methods needs a cast to the real class.
   */
  @NonNull
  public final View viewBlank;

  @NonNull
  public final View viewCenterSplash;

  /**
   * Copies each resolved view into its field in parameter order. The first three arguments go to
   * ViewDataBinding, with _localFieldCount setting how many local fields it observes.
   */
  protected ActivityRecognitionModeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clBeatContainer, ConstraintLayout cslReadCustom,
      ConstraintLayout cslRoot, ConstraintLayout cslTopMenu, FrameLayout deerContainer,
      PianoNodePalette drawView, FrameLayout flFruitContainer, RatioFrameLayout flScore,
      ImageView flToHanon, ImageView ivBack, ImageView ivBeat, ImageView ivSkill, ImageView ivSkinBg,
      ImageView ivSlideMenu, ImageView ivTopCustom, LinearLayout llBeatCircleContainer,
      LinearLayout llFruitContainer, LinearLayout llLoopPractice, PianoKeyborad pianoView,
      RelativeLayout rlSentence, RecyclerView rvSkill, NestedScrollView scrollRead,
      SVGAImageView sivChapterAnim, SVGAImageView svgaDeerLogo, LinearLayout tvAgain,
      TextView tvFruitCount, TextView tvHands, TextView tvScoreFruitCount, TextView tvSpeed,
      View viewBlank, View viewCenterSplash) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clBeatContainer = clBeatContainer;
    this.cslReadCustom = cslReadCustom;
    this.cslRoot = cslRoot;
    this.cslTopMenu = cslTopMenu;
    this.deerContainer = deerContainer;
    this.drawView = drawView;
    this.flFruitContainer = flFruitContainer;
    this.flScore = flScore;
    this.flToHanon = flToHanon;
    this.ivBack = ivBack;
    this.ivBeat = ivBeat;
    this.ivSkill = ivSkill;
    this.ivSkinBg = ivSkinBg;
    this.ivSlideMenu = ivSlideMenu;
    this.ivTopCustom = ivTopCustom;
    this.llBeatCircleContainer = llBeatCircleContainer;
    this.llFruitContainer = llFruitContainer;
    this.llLoopPractice = llLoopPractice;
    this.pianoView = pianoView;
    this.rlSentence = rlSentence;
    this.rvSkill = rvSkill;
    this.scrollRead = scrollRead;
    this.sivChapterAnim = sivChapterAnim;
    this.svgaDeerLogo = svgaDeerLogo;
    this.tvAgain = tvAgain;
    this.tvFruitCount = tvFruitCount;
    this.tvHands = tvHands;
    this.tvScoreFruitCount = tvScoreFruitCount;
    this.tvSpeed = tvSpeed;
    this.viewBlank = viewBlank;
    this.viewCenterSplash = viewCenterSplash;
  }

  /**
   * Uses the default component. With attachToRoot true the layout is added to root; with a null
   * root no parent layout parameters are applied.
   */
  @NonNull
  public static ActivityRecognitionModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes an explicit component. Every inflate overload here ends in inflateInternal with
   * R.layout.activity_recognition_mode.
   */
  @NonNull
  @Deprecated
  public static ActivityRecognitionModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    return ViewDataBinding.<ActivityRecognitionModeBinding>inflateInternal(inflater, R.layout.activity_recognition_mode, root, attachToRoot, _bindingComponent);
  }

  /**
   * Inflates detached and with no parent, leaving the caller to place the root view.
   */
  @NonNull
  public static ActivityRecognitionModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Detached inflation with a caller-supplied component, sharing the same inflateInternal path as
   * the overload above.
   */
  @NonNull
  @Deprecated
  public static ActivityRecognitionModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    return ViewDataBinding.<ActivityRecognitionModeBinding>inflateInternal(inflater, R.layout.activity_recognition_mode, null, false, _bindingComponent);
  }

  /**
   * Looks up the binding for a view already inflated from activity_recognition_mode, using the
   * default component. The result may be null.
   */
  @Nullable
  public static ActivityRecognitionModeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Delegates to ViewDataBinding.bind with the layout id and casts the result to this type.
   */
  @Nullable
  @Deprecated
  public static ActivityRecognitionModeBinding bind(@NonNull View view,
      @Nullable Object _bindingComponent) {
    return (ActivityRecognitionModeBinding)bind(_bindingComponent, view, R.layout.activity_recognition_mode);
  }
}
