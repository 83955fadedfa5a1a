/*
 * Gives inflate and bind entry points for inc_speed_adjust_templete_right_bar. The forms without a
 * component add DataBindingUtil's default component and hand off to the deprecated forms. Those
 * forms pass the layout id to inflateInternal or to bind.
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
 * Holds the right-bar speed adjust layout; it has no views with ids.
 */
public abstract class IncSpeedAdjustTempleteRightBarBinding extends ViewDataBinding {
  protected IncSpeedAdjustTempleteRightBarBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    // Receives the root and field count from the subclass; this layout adds no view fields.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static IncSpeedAdjustTempleteRightBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncSpeedAdjustTempleteRightBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates by layout id; when attachToRoot is true, the tree becomes a child of root.
    return ViewDataBinding.<IncSpeedAdjustTempleteRightBarBinding>inflateInternal(inflater, R.layout.inc_speed_adjust_templete_right_bar, root, attachToRoot, component);
  }

  @NonNull
  public static IncSpeedAdjustTempleteRightBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form: gives a detached tree with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncSpeedAdjustTempleteRightBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<IncSpeedAdjustTempleteRightBarBinding>inflateInternal(inflater, R.layout.inc_speed_adjust_templete_right_bar, null, false, component);
  }

  public static IncSpeedAdjustTempleteRightBarBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncSpeedAdjustTempleteRightBarBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this class, so view must come from this layout.
    return (IncSpeedAdjustTempleteRightBarBinding)bind(component, view, R.layout.inc_speed_adjust_templete_right_bar);
  }
}
