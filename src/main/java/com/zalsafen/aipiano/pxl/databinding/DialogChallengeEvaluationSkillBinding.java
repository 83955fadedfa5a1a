/*
 * Holds typed references to the views of the dialog_challenge_evaluation_skill layout, including
 * two RecyclerViews, a RefreshLayout, an empty-state container and several image views. The static
 * bind and inflate overloads route to ViewDataBinding's bind(component, view, layoutId) or
 * inflateInternal with this layout's id and cast the result. The overloads without a component use
 * DataBindingUtil.getDefaultComponent(). The class is abstract; a subclass supplies every final
 * field once through the protected constructor.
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

public abstract class DialogChallengeEvaluationSkillBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clAllSkillTag;

  @NonNull
  public final ConstraintLayout clContent;

  /**
   * Root view of the layout; the subclass passes slot 0 of its bindings array here.
   */
  @NonNull
  public final FrameLayout clRoot;

  @NonNull
  public final RelativeLayout clSlide;

  @NonNull
  public final FrameLayout flSwitch;

  @NonNull
  public final ImageView ivRecommendListEmpty;

  @NonNull
  public final ImageView ivSkill;

  @NonNull
  public final ImageView ivSkillBook;

  @NonNull
  public final ImageView ivSkillClose;

  @NonNull
  public final LinearLayout llEmpty;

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
   * Takes one view per field, in field-name order, and stores each as given. _localFieldCount
   * tells ViewDataBinding how many fields are observed; the subclass passes 0.
   */
  protected DialogChallengeEvaluationSkillBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clAllSkillTag, ConstraintLayout clContent,
      FrameLayout clRoot, RelativeLayout clSlide, FrameLayout flSwitch,
      ImageView ivRecommendListEmpty, ImageView ivSkill, ImageView ivSkillBook,
      ImageView ivSkillClose, LinearLayout llEmpty, RefreshLayout refreshView, RecyclerView rvScores,
      RecyclerView rvSkill, TextView tvSwitchScore, View viewBg) {
    // Must come first so the base binding holds the root before the fields are set.
    super(_bindingComponent, _root, _localFieldCount);
    this.clAllSkillTag = clAllSkillTag;
    this.clContent = clContent;
    this.clRoot = clRoot;
    this.clSlide = clSlide;
    this.flSwitch = flSwitch;
    this.ivRecommendListEmpty = ivRecommendListEmpty;
    this.ivSkill = ivSkill;
    this.ivSkillBook = ivSkillBook;
    this.ivSkillClose = ivSkillClose;
    this.llEmpty = llEmpty;
    this.refreshView = refreshView;
    this.rvScores = rvScores;
    this.rvSkill = rvSkill;
    this.tvSwitchScore = tvSwitchScore;
    this.viewBg = viewBg;
  }

  /**
   * Binds a view tree inflated elsewhere. The result is cast to this type, so the view should be
   * the root of this layout.
   */
  public static DialogChallengeEvaluationSkillBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false, root only resolves the layout_* attributes of the inflated root, and
   * the tree is left detached; with true it is added to root.
   */
  @NonNull
  public static DialogChallengeEvaluationSkillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Does the work for both bind overloads: ViewDataBinding binds with the given component and this
   * layout's id.
   */
  @Deprecated
  public static DialogChallengeEvaluationSkillBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (DialogChallengeEvaluationSkillBinding)bind(component, view, R.layout.dialog_challenge_evaluation_skill);
  }

  /**
   * Does the work for the three-argument inflate; inflateInternal inflates this layout id and
   * returns its binding.
   */
  @Deprecated
  @NonNull
  public static DialogChallengeEvaluationSkillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (DialogChallengeEvaluationSkillBinding)inflateInternal(inflater, R.layout.dialog_challenge_evaluation_skill, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the root's layout_* attributes are not resolved and the view
   * stays detached.
   */
  @NonNull
  public static DialogChallengeEvaluationSkillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null root and attachToRoot false to inflateInternal.
   */
  @Deprecated
  @NonNull
  public static DialogChallengeEvaluationSkillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (DialogChallengeEvaluationSkillBinding)inflateInternal(inflater, R.layout.dialog_challenge_evaluation_skill, null, false, component);
  }
}
