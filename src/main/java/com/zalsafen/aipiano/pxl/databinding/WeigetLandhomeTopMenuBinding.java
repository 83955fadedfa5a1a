/*
 * Gives typed access to the ivIcon ImageView and the tvName TextView of weiget_landhome_top_menu.
 * Factories that take no component use DataBindingUtil's default one. Inflating goes through
 * inflateInternal and wrapping an existing view goes through ViewDataBinding.bind, both with
 * R.layout.weiget_landhome_top_menu.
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
 * Binding for weiget_landhome_top_menu. Each field is a view from that layout and is assigned once in the constructor.
 */
public abstract class WeigetLandhomeTopMenuBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvName;

  /**
   * Views are passed icon first, then name, matching slots 1 and 2 in the Impl table.
   */
  protected WeigetLandhomeTopMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivIcon, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.tvName = tvName;
  }

  @NonNull
  public static WeigetLandhomeTopMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to take layout params from.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WeigetLandhomeTopMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WeigetLandhomeTopMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The library rejects a component that is neither a DataBindingComponent nor null.
    return ViewDataBinding.<WeigetLandhomeTopMenuBinding>inflateInternal(inflater, R.layout.weiget_landhome_top_menu, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static WeigetLandhomeTopMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes null and false, so the new root stays unattached.
    return ViewDataBinding.<WeigetLandhomeTopMenuBinding>inflateInternal(inflater, R.layout.weiget_landhome_top_menu, null, false, component);
  }

  public static WeigetLandhomeTopMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WeigetLandhomeTopMenuBinding bind(@NonNull View view, @Nullable Object component) {
    // A view that is already bound returns its existing binding. The cast relies on this layout
    // mapping to this class.
    return (WeigetLandhomeTopMenuBinding)bind(component, view, R.layout.weiget_landhome_top_menu);
  }
}
