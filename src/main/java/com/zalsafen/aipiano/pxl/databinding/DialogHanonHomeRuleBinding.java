/*
 * Holds the two named views of the Hanon home rule dialog, a LinearLayout and a confirm TextView,
 * and offers static factories that create or attach the binding. The inflate overloads build the
 * view tree from dialog_hanon_home_rule, optionally under a parent, while bind wraps a tree
 * inflated elsewhere. In both cases the library constructs the concrete subclass, which passes the
 * views into this constructor.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalsafen.aipiano.pxl.R;

/**
 * Views of dialog_hanon_home_rule: the rule container the dialog fills and the confirm button.
 */
public abstract class DialogHanonHomeRuleBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llHanonRule;

  @NonNull
  public final TextView tvConfirm;

  /**
   * Stores the views exactly as given; the subclass supplies them in this parameter order.
   */
  protected DialogHanonHomeRuleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llHanonRule, TextView tvConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llHanonRule = llHanonRule;
    this.tvConfirm = tvConfirm;
  }

  @NonNull
  public static DialogHanonHomeRuleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default binding component registered with DataBindingUtil, which can be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogHanonHomeRuleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params for the new tree's top view.
    return ViewDataBinding.<DialogHanonHomeRuleBinding>inflateInternal(inflater, R.layout.dialog_hanon_home_rule, root, attachToRoot, component);
  }

  @NonNull
  public static DialogHanonHomeRuleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the returned root must be added to a container by the caller.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogHanonHomeRuleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DialogHanonHomeRuleBinding>inflateInternal(inflater, R.layout.dialog_hanon_home_rule, null, false, component);
  }

  public static DialogHanonHomeRuleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogHanonHomeRuleBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding for an existing view by this layout id; the cast assumes the tree came
    // from dialog_hanon_home_rule.
    return (DialogHanonHomeRuleBinding)bind(component, view, R.layout.dialog_hanon_home_rule);
  }
}
