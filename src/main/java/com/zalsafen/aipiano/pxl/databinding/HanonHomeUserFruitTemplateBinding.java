/*
 * Offers four inflate overloads and two bind overloads for hanon_home_user_fruit_template. Those
 * without a component pass DataBindingUtil's default one, so every path ends in inflateInternal or
 * bind with this layout id. inflate creates a new view tree, while bind wraps a view that was
 * already inflated.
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
 * Holds the user fruit template layout; it has no views with ids.
 */
public abstract class HanonHomeUserFruitTemplateBinding extends ViewDataBinding {
  protected HanonHomeUserFruitTemplateBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static HanonHomeUserFruitTemplateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HanonHomeUserFruitTemplateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the new tree is added to root; when it is false, root, which may
    // be null, only lends its layout params.
    return ViewDataBinding.<HanonHomeUserFruitTemplateBinding>inflateInternal(inflater, R.layout.hanon_home_user_fruit_template, root, attachToRoot, component);
  }

  @NonNull
  public static HanonHomeUserFruitTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HanonHomeUserFruitTemplateBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The tree is left without a parent, so the caller must add the returned root view to one.
    return ViewDataBinding.<HanonHomeUserFruitTemplateBinding>inflateInternal(inflater, R.layout.hanon_home_user_fruit_template, null, false, component);
  }

  public static HanonHomeUserFruitTemplateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HanonHomeUserFruitTemplateBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of this layout.
    return (HanonHomeUserFruitTemplateBinding)bind(component, view, R.layout.hanon_home_user_fruit_template);
  }
}
