/*
 * Holds typed references to the views of activity_land_home: guidelines, a BlurView, custom image
 * views and the bindings of included widget layouts. It also offers static inflate and bind
 * methods. The constructor takes each view in a fixed order that follows the field names and
 * stores it in a final field. A subclass must keep that order, because swapping two arguments of
 * the same type still compiles but points fields at the wrong views. Inflate overloads without a
 * component use DataBindingUtil.getDefaultComponent(), and all of them reach inflateInternal with
 * R.layout.activity_land_home.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.unkit.CircleImageView;

import eightbitlab.com.blurview.BlurView;

/**
 * Every field is final and set only in the constructor, so the views stay fixed for the life of
 * the binding.
 */
public abstract class ActivityLandHomeBinding extends ViewDataBinding {
  @NonNull
  public final BlurView blurView;

  @NonNull
  public final ConstraintLayout clMainContent;

  @NonNull
  public final ConstraintLayout clUserInfo;

  @NonNull
  public final FrameLayout flAvatarContainer;

  @NonNull
  public final FrameLayout flBlurContainer;

  @NonNull
  public final FrameLayout flLevelClip;

  @NonNull
  public final FrameLayout flLevelContainer;

  /**
   * The five Guideline fields are constraint guides for the ConstraintLayout rather than drawn
   * views.
   */
  @NonNull
  public final Guideline glHalfHeight;

  @NonNull
  public final Guideline glLeftBlock;

  @NonNull
  public final Guideline glRightBlockStart;

  @NonNull
  public final Guideline glRightInner;

  @NonNull
  public final Guideline glRightInnerStart;

  /**
   * The nine inc fields are bindings, not views. incAchievementMenu, incMallMenu and incTaskMenu
   * share WeigetLandhomeMenuBinding. incActive, incFeedback, incSetting and incVip share
   * WeigetLandhomeTopMenuBinding. incFruitTip and incLevelTip share WeigetLandhomeTipFrameBinding.
   * The views inside each are reached through its own fields.
   */
  @NonNull
  public final WeigetLandhomeMenuBinding incAchievementMenu;

  @NonNull
  public final WeigetLandhomeTopMenuBinding incActive;

  @NonNull
  public final WeigetLandhomeTopMenuBinding incFeedback;

  @NonNull
  public final WeigetLandhomeTipFrameBinding incFruitTip;

  @NonNull
  public final WeigetLandhomeTipFrameBinding incLevelTip;

  @NonNull
  public final WeigetLandhomeMenuBinding incMallMenu;

  @NonNull
  public final WeigetLandhomeTopMenuBinding incSetting;

  @NonNull
  public final WeigetLandhomeMenuBinding incTaskMenu;

  @NonNull
  public final WeigetLandhomeTopMenuBinding incVip;

  /**
   * CircleImageView comes from the app's unkit package.
   */
  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final ImageView ivAvatarFrame;

  @NonNull
  public final ImageView ivCloud1;

  @NonNull
  public final ImageView ivCloud2;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivStudyPiano;

  @NonNull
  public final LinearLayout layoutFruitCount;

  @NonNull
  public final LinearLayout llCatReport;

  @NonNull
  public final LinearLayout llMiddleGroupContainer;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View topBar;

  /**
   * tvChallenge, tvHanon and tvPK are typed as ImageView, so TextView methods are not available on
   * them.
   */
  @NonNull
  public final ImageView tvChallenge;

  @NonNull
  public final TextView tvFruitCount;

  @NonNull
  public final ImageView tvHanon;

  @NonNull
  public final TextView tvHighest;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final ImageView tvPK;

  @NonNull
  public final TextView tvScoreNum;

  /**
   * Typed as FrameLayout, unlike ivStudyPiano, which is an ImageView.
   */
  @NonNull
  public final FrameLayout tvStudyPiano;

  @NonNull
  public final TextView tvTotalTime;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final View viewLevelProg;

  /**
   * The parameter order follows the field names, and each argument must already be cast to the
   * declared type.
   */
  protected ActivityLandHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BlurView blurView, ConstraintLayout clMainContent, ConstraintLayout clUserInfo,
      FrameLayout flAvatarContainer, FrameLayout flBlurContainer, FrameLayout flLevelClip,
      FrameLayout flLevelContainer, Guideline glHalfHeight, Guideline glLeftBlock,
      Guideline glRightBlockStart, Guideline glRightInner, Guideline glRightInnerStart,
      WeigetLandhomeMenuBinding incAchievementMenu, WeigetLandhomeTopMenuBinding incActive,
      WeigetLandhomeTopMenuBinding incFeedback, WeigetLandhomeTipFrameBinding incFruitTip,
      WeigetLandhomeTipFrameBinding incLevelTip, WeigetLandhomeMenuBinding incMallMenu,
      WeigetLandhomeTopMenuBinding incSetting, WeigetLandhomeMenuBinding incTaskMenu,
      WeigetLandhomeTopMenuBinding incVip, CircleImageView ivAvatar, ImageView ivAvatarFrame,
      ImageView ivCloud1, ImageView ivCloud2, ImageView ivIcon, ImageView ivStudyPiano,
      LinearLayout layoutFruitCount, LinearLayout llCatReport, LinearLayout llMiddleGroupContainer,
      View topBar, ImageView tvChallenge, TextView tvFruitCount, ImageView tvHanon,
      TextView tvHighest, TextView tvLevel, ImageView tvPK, TextView tvScoreNum,
      FrameLayout tvStudyPiano, TextView tvTotalTime, TextView tvUserName, View viewLevelProg) {
    // The observed-field count is passed to the superclass.
    super(_bindingComponent, _root, _localFieldCount);
    this.blurView = blurView;
    this.clMainContent = clMainContent;
    this.clUserInfo = clUserInfo;
    this.flAvatarContainer = flAvatarContainer;
    this.flBlurContainer = flBlurContainer;
    this.flLevelClip = flLevelClip;
    this.flLevelContainer = flLevelContainer;
    this.glHalfHeight = glHalfHeight;
    this.glLeftBlock = glLeftBlock;
    this.glRightBlockStart = glRightBlockStart;
    this.glRightInner = glRightInner;
    this.glRightInnerStart = glRightInnerStart;
    // Stored here as bindings of the included layouts.
    this.incAchievementMenu = incAchievementMenu;
    this.incActive = incActive;
    this.incFeedback = incFeedback;
    this.incFruitTip = incFruitTip;
    this.incLevelTip = incLevelTip;
    this.incMallMenu = incMallMenu;
    this.incSetting = incSetting;
    this.incTaskMenu = incTaskMenu;
    this.incVip = incVip;
    this.ivAvatar = ivAvatar;
    this.ivAvatarFrame = ivAvatarFrame;
    this.ivCloud1 = ivCloud1;
    this.ivCloud2 = ivCloud2;
    this.ivIcon = ivIcon;
    this.ivStudyPiano = ivStudyPiano;
    this.layoutFruitCount = layoutFruitCount;
    this.llCatReport = llCatReport;
    this.llMiddleGroupContainer = llMiddleGroupContainer;
    this.topBar = topBar;
    this.tvChallenge = tvChallenge;
    this.tvFruitCount = tvFruitCount;
    this.tvHanon = tvHanon;
    this.tvHighest = tvHighest;
    this.tvLevel = tvLevel;
    this.tvPK = tvPK;
    this.tvScoreNum = tvScoreNum;
    this.tvStudyPiano = tvStudyPiano;
    this.tvTotalTime = tvTotalTime;
    this.tvUserName = tvUserName;
    this.viewLevelProg = viewLevelProg;
  }

  @NonNull
  public static ActivityLandHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLandHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and uses the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLandHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated layout is added to root.
    return ViewDataBinding.<ActivityLandHomeBinding>inflateInternal(inflater, R.layout.activity_land_home, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityLandHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root view is not attached.
    return ViewDataBinding.<ActivityLandHomeBinding>inflateInternal(inflater, R.layout.activity_land_home, null, false, component);
  }

  public static ActivityLandHomeBinding bind(@NonNull View view) {
    // Binds a view that was already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLandHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The result of the base bind is cast, so its binding must be of this type.
    return (ActivityLandHomeBinding)bind(component, view, R.layout.activity_land_home);
  }
}
