/*
 * Entry points for hanon_menu_tab_temp bindings: inflate makes a fresh view tree, optionally
 * inside a parent, and bind adopts an existing one. Overloads without a component fill in
 * DataBindingUtil's default and forward to the deprecated overloads that take a component.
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
 * Holds the menu tab template layout; it has no views with ids.
 */
public abstract class HanonMenuTabTempBinding extends ViewDataBinding {
  protected HanonMenuTabTempBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    // The field count says how many observable fields the subclass listens to; the Impl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static HanonMenuTabTempBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HanonMenuTabTempBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by id and returns the binding built for its root.
    return ViewDataBinding.<HanonMenuTabTempBinding>inflateInternal(inflater, R.layout.hanon_menu_tab_temp, root, attachToRoot, component);
  }

  @NonNull
  public static HanonMenuTabTempBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HanonMenuTabTempBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passing null and false gives a detached tree, which the caller attaches itself.
    return ViewDataBinding.<HanonMenuTabTempBinding>inflateInternal(inflater, R.layout.hanon_menu_tab_temp, null, false, component);
  }

  public static HanonMenuTabTempBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HanonMenuTabTempBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast fails if view is not this layout's root.
    return (HanonMenuTabTempBinding)bind(component, view, R.layout.hanon_menu_tab_temp);
  }
}
