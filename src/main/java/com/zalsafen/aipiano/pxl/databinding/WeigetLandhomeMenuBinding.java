/*
 * Wraps the views of weiget_landhome_menu: an ImageView, a TextView, a FrameLayout and three plain
 * Views. Each factory fills in a component if none is given and ends in inflateInternal or
 * ViewDataBinding.bind with R.layout.weiget_landhome_menu. WeigetLandhomeMenuBindingImpl supplies
 * the views it finds to the protected constructor.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;


import com.zalsafen.aipiano.pxl.R;

/**
 * Binding for weiget_landhome_menu. Each field is a view from that layout and is assigned once in the constructor.
 */
public abstract class WeigetLandhomeMenuBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flProgressContainer;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final View viewBg;

  @NonNull
  public final View viewMsg;

  @NonNull
  public final View viewProgress;

  /**
   * Parameters come in field-name order, which is why the Impl passes slot 5 first:
   * flProgressContainer sorts first.
   */
  protected WeigetLandhomeMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flProgressContainer, ImageView ivIcon, TextView tvName, View viewBg, View viewMsg, View viewProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flProgressContainer = flProgressContainer;
    this.ivIcon = ivIcon;
    this.tvName = tvName;
    this.viewBg = viewBg;
    this.viewMsg = viewMsg;
    this.viewProgress = viewProgress;
  }

  @NonNull
  public static WeigetLandhomeMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument overload, which inflates with a null parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WeigetLandhomeMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form using DataBindingUtil's default component, which is null
    // unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WeigetLandhomeMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component is checked to be a DataBindingComponent or null before inflation.
    return ViewDataBinding.<WeigetLandhomeMenuBinding>inflateInternal(inflater, R.layout.weiget_landhome_menu, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static WeigetLandhomeMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<WeigetLandhomeMenuBinding>inflateInternal(inflater, R.layout.weiget_landhome_menu, null, false, component);
  }

  public static WeigetLandhomeMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WeigetLandhomeMenuBinding bind(@NonNull View view, @Nullable Object component) {
    // If view already carries a binding, that binding is returned. The cast assumes the layout id
    // maps to this type.
    return (WeigetLandhomeMenuBinding)bind(component, view, R.layout.weiget_landhome_menu);
  }
}
