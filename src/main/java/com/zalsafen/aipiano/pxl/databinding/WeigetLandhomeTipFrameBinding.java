/*
 * Exposes the single tvContent TextView of weiget_landhome_tip_frame. The inflate overloads fill
 * in DataBindingUtil's default component when none is passed and call inflateInternal with
 * R.layout.weiget_landhome_tip_frame. bind wraps a view already inflated from that layout.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;


import com.zalsafen.aipiano.pxl.R;

/**
 * Binding for weiget_landhome_tip_frame. Each field is a view from that layout and is assigned once in the constructor.
 */
public abstract class WeigetLandhomeTipFrameBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvContent;

  /**
   * The subclass passes 0 local fields because the layout observes nothing.
   */
  protected WeigetLandhomeTipFrameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvContent = tvContent;
  }

  @NonNull
  public static WeigetLandhomeTipFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WeigetLandhomeTipFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, which is null unless setDefaultComponent was called.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WeigetLandhomeTipFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params for the new tree.
    return ViewDataBinding.<WeigetLandhomeTipFrameBinding>inflateInternal(inflater, R.layout.weiget_landhome_tip_frame, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static WeigetLandhomeTipFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null, so the returned tree is not attached to anything.
    return ViewDataBinding.<WeigetLandhomeTipFrameBinding>inflateInternal(inflater, R.layout.weiget_landhome_tip_frame, null, false, component);
  }

  public static WeigetLandhomeTipFrameBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WeigetLandhomeTipFrameBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns any binding already stored on view. Otherwise the view must be the root of this
    // layout.
    return (WeigetLandhomeTipFrameBinding)bind(component, view, R.layout.weiget_landhome_tip_frame);
  }
}
