/*
 * Exposes the views of the dialog_task_center layout as typed public fields, and provides static
 * factories that inflate that layout or wrap a view already inflated from it. Besides plain views,
 * the class holds six nested WeigetTaskCenterActivePointBinding instances, one per included copy
 * of that layout. Their inner views are reached through each nested binding, not through fields
 * here. The inflate overloads converge on ViewDataBinding.inflateInternal and the bind overloads
 * on the base bind call, both keyed by this layout id. A subclass fills all the fields once
 * through the protected constructor.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;

import com.zalsafen.aipiano.pxl.R;

public abstract class DialogTaskCenterBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final FrameLayout flAchievementMenu;

  @NonNull
  public final FrameLayout flAchievementRoot;

  @NonNull
  public final FrameLayout flEverydayMenu;

  @NonNull
  public final FrameLayout flEverydayRoot;

  @NonNull
  public final FrameLayout flLevelClip;

  @NonNull
  public final FrameLayout flListContent;

  /**
   * Each incActive field is a binding object rather than a View, so work with its views through
   * that binding's own fields.
   */
  @NonNull
  public final WeigetTaskCenterActivePointBinding incActive0;

  @NonNull
  public final WeigetTaskCenterActivePointBinding incActive100;

  @NonNull
  public final WeigetTaskCenterActivePointBinding incActive200;

  @NonNull
  public final WeigetTaskCenterActivePointBinding incActive300;

  @NonNull
  public final WeigetTaskCenterActivePointBinding incActive400;

  @NonNull
  public final WeigetTaskCenterActivePointBinding incActive500;

  @NonNull
  public final ImageView ivAchievementUnReceiveTip;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivEverydayUnReceiveTip;

  @NonNull
  public final ImageView ivGoAchievement;

  /**
   * The medal images are five separate fields, not a collection, so code that updates every medal
   * must handle ivMedal1 through ivMedal5 one by one.
   */
  @NonNull
  public final ImageView ivMedal1;

  @NonNull
  public final ImageView ivMedal2;

  @NonNull
  public final ImageView ivMedal3;

  @NonNull
  public final ImageView ivMedal4;

  @NonNull
  public final ImageView ivMedal5;

  @NonNull
  public final ImageView ivTypeTitle;

  /**
   * Typed as androidx.legacy.widget.Space rather than android.widget.Space.
   */
  @NonNull
  public final Space leftLine;

  /**
   * rvTasks is a RecyclerView, so its rows come from whatever adapter the caller attaches to it.
   */
  @NonNull
  public final RecyclerView rvTasks;

  /**
   * Typed as a plain View, so only View-level properties such as size, background or visibility
   * can be changed through this field.
   */
  @NonNull
  public final View viewProgress;

  /**
   * 26 parameters follow the alphabetical order of the field names. Many share a type, such as the
   * FrameLayouts, the ImageViews and the six nested bindings, so a subclass that swaps two of them
   * compiles but wires the wrong view to a field.
   */
  protected DialogTaskCenterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clContent, FrameLayout flAchievementMenu, FrameLayout flAchievementRoot,
      FrameLayout flEverydayMenu, FrameLayout flEverydayRoot, FrameLayout flLevelClip,
      FrameLayout flListContent, WeigetTaskCenterActivePointBinding incActive0,
      WeigetTaskCenterActivePointBinding incActive100,
      WeigetTaskCenterActivePointBinding incActive200,
      WeigetTaskCenterActivePointBinding incActive300,
      WeigetTaskCenterActivePointBinding incActive400,
      WeigetTaskCenterActivePointBinding incActive500, ImageView ivAchievementUnReceiveTip,
      ImageView ivClose, ImageView ivEverydayUnReceiveTip, ImageView ivGoAchievement,
      ImageView ivMedal1, ImageView ivMedal2, ImageView ivMedal3, ImageView ivMedal4,
      ImageView ivMedal5, ImageView ivTypeTitle, Space leftLine, RecyclerView rvTasks,
      View viewProgress) {
    // Must run before any assignment; _localFieldCount sizes the base class's observer slots.
    super(_bindingComponent, _root, _localFieldCount);
    this.clContent = clContent;
    this.flAchievementMenu = flAchievementMenu;
    this.flAchievementRoot = flAchievementRoot;
    this.flEverydayMenu = flEverydayMenu;
    this.flEverydayRoot = flEverydayRoot;
    this.flLevelClip = flLevelClip;
    this.flListContent = flListContent;
    // The nested bindings are stored by ascending numeric suffix: 0, 100, 200, 300, 400, 500.
    this.incActive0 = incActive0;
    this.incActive100 = incActive100;
    this.incActive200 = incActive200;
    this.incActive300 = incActive300;
    this.incActive400 = incActive400;
    this.incActive500 = incActive500;
    this.ivAchievementUnReceiveTip = ivAchievementUnReceiveTip;
    this.ivClose = ivClose;
    this.ivEverydayUnReceiveTip = ivEverydayUnReceiveTip;
    this.ivGoAchievement = ivGoAchievement;
    this.ivMedal1 = ivMedal1;
    this.ivMedal2 = ivMedal2;
    this.ivMedal3 = ivMedal3;
    this.ivMedal4 = ivMedal4;
    this.ivMedal5 = ivMedal5;
    this.ivTypeTitle = ivTypeTitle;
    this.leftLine = leftLine;
    this.rvTasks = rvTasks;
    this.viewProgress = viewProgress;
  }

  @NonNull
  public static DialogTaskCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies the default component and delegates to the overload marked deprecated, which
    // performs the inflation.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogTaskCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, parent only provides layout params and may be null; with true,
    // the root is added to it.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogTaskCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // DataBindingUtil inflates dialog_task_center, including its included layouts, and returns the
    // binding for the whole tree.
    return ViewDataBinding.<DialogTaskCenterBinding>inflateInternal(inflater, R.layout.dialog_task_center, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static DialogTaskCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root has no container layout params until a caller attaches it.
    return ViewDataBinding.<DialogTaskCenterBinding>inflateInternal(inflater, R.layout.dialog_task_center, null, false, component);
  }

  public static DialogTaskCenterBinding bind(@NonNull View view) {
    // Uses the default component and then binds through the overload marked deprecated.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogTaskCenterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from dialog_task_center, since that layout id decides
    // which binding class is created.
    return (DialogTaskCenterBinding)bind(component, view, R.layout.dialog_task_center);
  }
}
