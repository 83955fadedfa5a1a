/*
 * Holds the fifteen views of the challenge game layout, among them a horizontal scroll view, a
 * RecyclerView, two SVGAImageView views, three gift images and the app's PinView. A subclass finds
 * the views and passes them to the protected constructor, which stores each in a final public
 * field. The overloads without a component use DataBindingUtil's default one and forward to
 * deprecated overloads that call bind or inflateInternal with R.layout.activity_challenge_game and
 * cast to this type.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.opensource.svgaplayer.SVGAImageView;
import com.zalsafen.aipiano.module.weiget.PinView;
import com.zalsafen.aipiano.pxl.R;

public abstract class ActivityChallengeGameBinding extends ViewDataBinding {
  @NonNull
  public final View bottomCloud;

  @NonNull
  public final FrameLayout flLevelClip;

  @NonNull
  public final HorizontalScrollView hsvScrollView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivGift1;

  @NonNull
  public final ImageView ivGift2;

  @NonNull
  public final ImageView ivGift3;

  @NonNull
  public final FrameLayout llProgressContainer;

  @NonNull
  public final RecyclerView rvMapLevel;

  @NonNull
  public final SVGAImageView svgaDeerLogo;

  @NonNull
  public final SVGAImageView svgaSwitchLevel;

  /**
   * Declared as the app's PinView, so the view at this id must be of that class or the subclass
   * cast fails.
   */
  @NonNull
  public final PinView touchView;

  @NonNull
  public final TextView tvLevelTotal;

  @NonNull
  public final View viewDeerCloud;

  @NonNull
  public final View viewProgress;

  /**
   * Parameters are in alphabetical order of field name, not layout order, and a subclass must pass
   * its views in this same order.
   */
  protected ActivityChallengeGameBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View bottomCloud, FrameLayout flLevelClip,
      HorizontalScrollView hsvScrollView, ImageView ivBack, ImageView ivGift1, ImageView ivGift2,
      ImageView ivGift3, FrameLayout llProgressContainer, RecyclerView rvMapLevel,
      SVGAImageView svgaDeerLogo, SVGAImageView svgaSwitchLevel, PinView touchView,
      TextView tvLevelTotal, View viewDeerCloud, View viewProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomCloud = bottomCloud;
    this.flLevelClip = flLevelClip;
    this.hsvScrollView = hsvScrollView;
    this.ivBack = ivBack;
    this.ivGift1 = ivGift1;
    this.ivGift2 = ivGift2;
    this.ivGift3 = ivGift3;
    this.llProgressContainer = llProgressContainer;
    this.rvMapLevel = rvMapLevel;
    this.svgaDeerLogo = svgaDeerLogo;
    this.svgaSwitchLevel = svgaSwitchLevel;
    this.touchView = touchView;
    this.tvLevelTotal = tvLevelTotal;
    this.viewDeerCloud = viewDeerCloud;
    this.viewProgress = viewProgress;
  }

  /**
   * For a view already inflated from this layout; if a binding of another class is produced, the
   * cast in the called overload throws ClassCastException.
   */
  public static ActivityChallengeGameBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false the new tree is not added to root, which then only supplies layout
   * parameters.
   */
  @NonNull
  public static ActivityChallengeGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChallengeGameBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityChallengeGameBinding)bind(component, view, R.layout.activity_challenge_game);
  }

  @Deprecated
  @NonNull
  public static ActivityChallengeGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityChallengeGameBinding)inflateInternal(inflater, R.layout.activity_challenge_game, root, attachToRoot, component);
  }

  /**
   * No parent and no attaching, as its overload passes null and false.
   */
  @NonNull
  public static ActivityChallengeGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityChallengeGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityChallengeGameBinding)inflateInternal(inflater, R.layout.activity_challenge_game, null, false, component);
  }
}
