/*
 * Inflates or binds inc_speed_adjust_templete into a binding object. Each overload without a
 * component adds DataBindingUtil's default component and forwards the call. The work is done in
 * inflateInternal for new trees and in bind for existing views.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalsafen.aipiano.pxl.R;

/**
 * Holds the speed adjust template layout; it has no views with ids.
 */
public abstract class IncSpeedAdjustTempleteBinding extends ViewDataBinding {
  protected IncSpeedAdjustTempleteBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    // This layout has no views with ids, so the constructor only passes its arguments on to
    // ViewDataBinding.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static IncSpeedAdjustTempleteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // root supplies the layout params and, when attachToRoot is true, the parent that the tree
    // joins.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncSpeedAdjustTempleteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncSpeedAdjustTempleteBinding>inflateInternal(inflater, R.layout.inc_speed_adjust_templete, root, attachToRoot, component);
  }

  @NonNull
  public static IncSpeedAdjustTempleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncSpeedAdjustTempleteBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the inflated root gets no layout params from one.
    return ViewDataBinding.<IncSpeedAdjustTempleteBinding>inflateInternal(inflater, R.layout.inc_speed_adjust_templete, null, false, component);
  }

  public static IncSpeedAdjustTempleteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncSpeedAdjustTempleteBinding bind(@NonNull View view, @Nullable Object component) {
    // Uses this layout's id, so the returned binding is of this class.
    return (IncSpeedAdjustTempleteBinding)bind(component, view, R.layout.inc_speed_adjust_templete);
  }
}
