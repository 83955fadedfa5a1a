/*
 * Holds the two views of weiget_fruitmall_master_menu, an ImageView and a TextView, and provides
 * static factories that inflate or bind the layout. The protected constructor stores the views a
 * concrete subclass found. Factories without a component use DataBindingUtil's default and forward
 * to deprecated overloads. Those call ViewDataBinding.inflateInternal or the library's bind with
 * R.layout.weiget_fruitmall_master_menu.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalsafen.aipiano.pxl.R;

/**
 * Views of weiget_fruitmall_master_menu: one shop menu entry, icon and name.
 */
public abstract class WeigetFruitmallMasterMenuBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivMenuIcon;

  @NonNull
  public final TextView tvMenuName;

  /**
   * Stores the two views; _localFieldCount passes to ViewDataBinding unchanged.
   */
  protected WeigetFruitmallMasterMenuBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivMenuIcon, TextView tvMenuName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivMenuIcon = ivMenuIcon;
    this.tvMenuName = tvMenuName;
  }

  @NonNull
  public static WeigetFruitmallMasterMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot true adds the inflated root to root; false uses root only for layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WeigetFruitmallMasterMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The component is passed to the library as given.
    return ViewDataBinding.<WeigetFruitmallMasterMenuBinding>inflateInternal(inflater, R.layout.weiget_fruitmall_master_menu, root, attachToRoot, component);
  }

  @NonNull
  public static WeigetFruitmallMasterMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the caller must attach the returned root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WeigetFruitmallMasterMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<WeigetFruitmallMasterMenuBinding>inflateInternal(inflater, R.layout.weiget_fruitmall_master_menu, null, false, component);
  }

  public static WeigetFruitmallMasterMenuBinding bind(@NonNull View view) {
    // Wraps an already inflated weiget_fruitmall_master_menu view rather than inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WeigetFruitmallMasterMenuBinding bind(@NonNull View view, @Nullable Object component) {
    // A binding of another type for this layout would make the cast throw.
    return (WeigetFruitmallMasterMenuBinding)bind(component, view, R.layout.weiget_fruitmall_master_menu);
  }
}
