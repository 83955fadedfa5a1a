/*
 * Gives typed access to the views of one card layout, hanon_home_card_template. These are a
 * ConstraintLayout container, two FrameLayouts, two ImageViews, three TextViews and a
 * RoundFigureProgress. The static inflate overloads build the card from that layout through the
 * data binding library, optionally under a parent, and the bind overloads wrap a card already
 * inflated. Short overloads supply DataBindingUtil's default component and forward. All nine
 * fields are final and are set once, in the order of the constructor's parameters.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalsafen.aipiano.module.weiget.RoundFigureProgress;
import com.zalsafen.aipiano.pxl.R;

/**
 * Views of hanon_home_card_template: one skill card with background, title, description, fruit line, progress ring and challenge button.
 */
public abstract class HanonHomeCardTemplateBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout cslHanonHomeTemplate;

  @NonNull
  public final FrameLayout flHanonHomeTemplateProgress;

  @NonNull
  public final ImageView ivChallenge;

  @NonNull
  public final ImageView ivHanonHomeTemplateTitle;

  @NonNull
  public final FrameLayout layoutBackground;

  @NonNull
  public final TextView tvHanonHomeTemplateDesc;

  @NonNull
  public final TextView tvHanonHomeTemplateFruit;

  @NonNull
  public final TextView tvHanonHomeTemplateProg;

  /**
   * RoundFigureProgress from the module's weiget package; the binding holds only the reference.
   */
  @NonNull
  public final RoundFigureProgress viewChapterProgress;

  /**
   * A subclass must pass the nine views in this exact order. The two FrameLayouts and the three
   * TextViews share types, so a swap would still compile.
   */
  protected HanonHomeCardTemplateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout cslHanonHomeTemplate, FrameLayout flHanonHomeTemplateProgress,
      ImageView ivChallenge, ImageView ivHanonHomeTemplateTitle, FrameLayout layoutBackground,
      TextView tvHanonHomeTemplateDesc, TextView tvHanonHomeTemplateFruit,
      TextView tvHanonHomeTemplateProg, RoundFigureProgress viewChapterProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cslHanonHomeTemplate = cslHanonHomeTemplate;
    this.flHanonHomeTemplateProgress = flHanonHomeTemplateProgress;
    this.ivChallenge = ivChallenge;
    this.ivHanonHomeTemplateTitle = ivHanonHomeTemplateTitle;
    this.layoutBackground = layoutBackground;
    this.tvHanonHomeTemplateDesc = tvHanonHomeTemplateDesc;
    this.tvHanonHomeTemplateFruit = tvHanonHomeTemplateFruit;
    this.tvHanonHomeTemplateProg = tvHanonHomeTemplateProg;
    this.viewChapterProgress = viewChapterProgress;
  }

  /**
   * When the card goes into a RecyclerView row, pass the parent with attachToRoot false so the
   * list can attach it.
   */
  @NonNull
  public static HanonHomeCardTemplateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HanonHomeCardTemplateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HanonHomeCardTemplateBinding>inflateInternal(inflater, R.layout.hanon_home_card_template, root, attachToRoot, component);
  }

  @NonNull
  public static HanonHomeCardTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HanonHomeCardTemplateBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so root-level layout params from the XML are not applied.
    return ViewDataBinding.<HanonHomeCardTemplateBinding>inflateInternal(inflater, R.layout.hanon_home_card_template, null, false, component);
  }

  public static HanonHomeCardTemplateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the binding for view and the card layout id to this type.
   */
  @Deprecated
  public static HanonHomeCardTemplateBinding bind(@NonNull View view, @Nullable Object component) {
    return (HanonHomeCardTemplateBinding)bind(component, view, R.layout.hanon_home_card_template);
  }
}
