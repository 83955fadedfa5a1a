/*
 * Holds typed references to the views of the dialog_recognition_skill layout, together with the
 * static ways to get them. inflate creates the views and bind attaches to views that are already
 * inflated. Both pass the layout resource and a binding component to ViewDataBinding and cast what
 * comes back to this type. The overloads without a component fill in
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated ones that take it
 * explicitly. DialogRecognitionSkillBindingImpl calls the protected constructor with the looked-up
 * views, which it only stores, one per final field.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalsafen.aipiano.pxl.R;
import com.lanvavel.uikit.refresh.RefreshLayout;

public abstract class DialogRecognitionSkillBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout blurView;

  @NonNull
  public final ConstraintLayout clAllSkillTag;

  @NonNull
  public final ConstraintLayout clContent;

  /**
   * Typed as a FrameLayout despite the cl prefix; the subclass fills it from slot 0, the layout's
   * root view.
   */
  @NonNull
  public final FrameLayout clRoot;

  @NonNull
  public final RelativeLayout clSlide;

  @NonNull
  public final FrameLayout flSwitch;

  @NonNull
  public final ImageView ivCollectionMenu;

  @NonNull
  public final ImageView ivLockBtn;

  @NonNull
  public final ImageView ivLockTip;

  @NonNull
  public final ImageView ivRecentlyMenu;

  @NonNull
  public final ImageView ivRecommendListEmpty;

  @NonNull
  public final ImageView ivSkill;

  @NonNull
  public final ImageView ivSkillBook;

  @NonNull
  public final ImageView ivSkillClose;

  @NonNull
  public final ImageView ivSkillMenu;

  @NonNull
  public final LinearLayout llEmpty;

  /**
   * The only view typed with the uikit RefreshLayout; callers reach its refresh behaviour through
   * this field directly.
   */
  @NonNull
  public final RefreshLayout refreshView;

  @NonNull
  public final RecyclerView rvScores;

  @NonNull
  public final RecyclerView rvSkill;

  @NonNull
  public final TextView tvSwitchScore;

  @NonNull
  public final View viewBg;

  /**
   * Parameters come in alphabetical field order rather than slot order; _localFieldCount tells the
   * superclass how many observable fields to track, and the subclass passes 0.
   */
  protected DialogRecognitionSkillBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout blurView, ConstraintLayout clAllSkillTag, ConstraintLayout clContent,
      FrameLayout clRoot, RelativeLayout clSlide, FrameLayout flSwitch, ImageView ivCollectionMenu,
      ImageView ivLockBtn, ImageView ivLockTip, ImageView ivRecentlyMenu,
      ImageView ivRecommendListEmpty, ImageView ivSkill, ImageView ivSkillBook,
      ImageView ivSkillClose, ImageView ivSkillMenu, LinearLayout llEmpty, RefreshLayout refreshView,
      RecyclerView rvScores, RecyclerView rvSkill, TextView tvSwitchScore, View viewBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blurView = blurView;
    this.clAllSkillTag = clAllSkillTag;
    this.clContent = clContent;
    this.clRoot = clRoot;
    this.clSlide = clSlide;
    this.flSwitch = flSwitch;
    this.ivCollectionMenu = ivCollectionMenu;
    this.ivLockBtn = ivLockBtn;
    this.ivLockTip = ivLockTip;
    this.ivRecentlyMenu = ivRecentlyMenu;
    this.ivRecommendListEmpty = ivRecommendListEmpty;
    this.ivSkill = ivSkill;
    this.ivSkillBook = ivSkillBook;
    this.ivSkillClose = ivSkillClose;
    this.ivSkillMenu = ivSkillMenu;
    this.llEmpty = llEmpty;
    this.refreshView = refreshView;
    this.rvScores = rvScores;
    this.rvSkill = rvSkill;
    this.tvSwitchScore = tvSwitchScore;
    this.viewBg = viewBg;
  }

  /**
   * With a null root the inflated view gets no parent layout params and is not attached, whatever
   * attachToRoot says.
   */
  @NonNull
  public static DialogRecognitionSkillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflate calls with a parent end here; inflateInternal inflates
   * R.layout.dialog_recognition_skill and returns the binding the library creates for it, cast
   * through the explicit type argument.
   */
  @Deprecated
  @NonNull
  public static DialogRecognitionSkillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogRecognitionSkillBinding>inflateInternal(inflater, R.layout.dialog_recognition_skill, root, attachToRoot, component);
  }

  /**
   * Same as the two-argument form with the default component; the root comes back unattached.
   */
  @NonNull
  public static DialogRecognitionSkillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogRecognitionSkillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false keeps the new root out of any hierarchy until the caller adds it.
    return ViewDataBinding.<DialogRecognitionSkillBinding>inflateInternal(inflater, R.layout.dialog_recognition_skill, null, false, component);
  }

  /**
   * For a view already inflated from this layout, such as one obtained through findViewById or an
   * adapter.
   */
  public static DialogRecognitionSkillBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogRecognitionSkillBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the library build the binding that matches this layout before the cast to
    // this type.
    return (DialogRecognitionSkillBinding)bind(component, view, R.layout.dialog_recognition_skill);
  }
}
