/*
 * Holds the fourteen non-null views of the match hall layout, mirrored for the local player and
 * the opponent, plus back, versus, countdown and matching-tip views. It declares no bindable
 * variable and no setter, so it only exposes the views. The static factories hand
 * R.layout.activity_match_hall to ViewDataBinding.inflateInternal or ViewDataBinding.bind, and
 * supply the default binding component when none is passed.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalsafen.aipiano.module.weiget.GradientTextView;
import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.unkit.CircleImageView;

public abstract class ActivityMatchHallBinding extends ViewDataBinding {
  /**
   * The two sides mirror each other. Each has a container, a circular avatar, a background image,
   * a frame image and a name text.
   */
  @NonNull
  public final FrameLayout flAvatarContainer;

  @NonNull
  public final FrameLayout flEnemyContainer;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final ImageView ivAvatarBg;

  @NonNull
  public final ImageView ivAvatarFrame;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final CircleImageView ivEnemyAvatar;

  @NonNull
  public final ImageView ivEnemyAvatarBg;

  @NonNull
  public final ImageView ivEnemyAvatarFrame;

  @NonNull
  public final ImageView ivVS;

  @NonNull
  public final GradientTextView tvCountdown;

  @NonNull
  public final TextView tvEnemyName;

  @NonNull
  public final GradientTextView tvMatchingTip;

  @NonNull
  public final TextView tvUserName;

  /**
   * Receives the views already located in the inflated tree, in the same order as the fields. The
   * fields are final, so each is set only here.
   */
  protected ActivityMatchHallBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flAvatarContainer, FrameLayout flEnemyContainer, CircleImageView ivAvatar,
      ImageView ivAvatarBg, ImageView ivAvatarFrame, ImageView ivBack, CircleImageView ivEnemyAvatar,
      ImageView ivEnemyAvatarBg, ImageView ivEnemyAvatarFrame, ImageView ivVS,
      GradientTextView tvCountdown, TextView tvEnemyName, GradientTextView tvMatchingTip,
      TextView tvUserName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flAvatarContainer = flAvatarContainer;
    this.flEnemyContainer = flEnemyContainer;
    this.ivAvatar = ivAvatar;
    this.ivAvatarBg = ivAvatarBg;
    this.ivAvatarFrame = ivAvatarFrame;
    this.ivBack = ivBack;
    this.ivEnemyAvatar = ivEnemyAvatar;
    this.ivEnemyAvatarBg = ivEnemyAvatarBg;
    this.ivEnemyAvatarFrame = ivEnemyAvatarFrame;
    this.ivVS = ivVS;
    this.tvCountdown = tvCountdown;
    this.tvEnemyName = tvEnemyName;
    this.tvMatchingTip = tvMatchingTip;
    this.tvUserName = tvUserName;
  }

  @NonNull
  public static ActivityMatchHallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component, then uses the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMatchHallBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument overload, which inflates with no parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityMatchHallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only provides layout parameters for the inflated tree.
    return ViewDataBinding.<ActivityMatchHallBinding>inflateInternal(inflater, R.layout.activity_match_hall, root, attachToRoot, component);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityMatchHallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the layout root's parameters are not resolved against any container,
    // and the caller must attach the returned root.
    return ViewDataBinding.<ActivityMatchHallBinding>inflateInternal(inflater, R.layout.activity_match_hall, null, false, component);
  }

  public static ActivityMatchHallBinding bind(@NonNull View view) {
    // Use this for a view already inflated from activity_match_hall.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityMatchHallBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup is keyed by the layout id, and the result is cast to this type.
    return (ActivityMatchHallBinding)bind(component, view, R.layout.activity_match_hall);
  }
}
