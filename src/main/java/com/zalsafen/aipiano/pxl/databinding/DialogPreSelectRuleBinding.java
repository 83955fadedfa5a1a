/*
 * Gives typed access to six views of the dialog_pre_select_rule layout, plus static factories that
 * create the binding. A factory either inflates that layout or attaches to a view tree that is
 * already inflated. Both inflate paths end in ViewDataBinding.inflateInternal and both bind paths
 * in ViewDataBinding.bind, each with R.layout.dialog_pre_select_rule. The caller therefore gets
 * whichever concrete binding the data binding library maps to that layout id.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalsafen.aipiano.pxl.R;

/**
 * Views of dialog_pre_select_rule: title image, the two rule tabs (text plus indicator), rule title, text and the confirm button.
 */
public abstract class DialogPreSelectRuleBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final LinearLayout llEvaluation;

  @NonNull
  public final LinearLayout llReadingScore;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores the views found by the subclass; _localFieldCount is how many observable fields the
   * subclass watches, passed through to ViewDataBinding.
   */
  protected DialogPreSelectRuleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivTitle, LinearLayout llEvaluation, LinearLayout llReadingScore, TextView tvConfirm,
      TextView tvDesc, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivTitle = ivTitle;
    this.llEvaluation = llEvaluation;
    this.llReadingScore = llReadingScore;
    this.tvConfirm = tvConfirm;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DialogPreSelectRuleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default DataBindingComponent set on DataBindingUtil, which is null when the app
    // never set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogPreSelectRuleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the inflated tree is not added
    // to it; with true, it is added as a child.
    return ViewDataBinding.<DialogPreSelectRuleBinding>inflateInternal(inflater, R.layout.dialog_pre_select_rule, root, attachToRoot, component);
  }

  @NonNull
  public static DialogPreSelectRuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogPreSelectRuleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null root and false, so the inflated tree has no parent and no layout params from a
    // container.
    return ViewDataBinding.<DialogPreSelectRuleBinding>inflateInternal(inflater, R.layout.dialog_pre_select_rule, null, false, component);
  }

  public static DialogPreSelectRuleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogPreSelectRuleBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a dialog_pre_select_rule tree, since the library looks the
    // binding up by that layout id before the cast.
    return (DialogPreSelectRuleBinding)bind(component, view, R.layout.dialog_pre_select_rule);
  }
}
