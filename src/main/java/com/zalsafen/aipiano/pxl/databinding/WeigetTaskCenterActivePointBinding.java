/*
 * Abstract binding type for weiget_task_center_active_point: three final view fields plus static
 * inflate and bind factories. Every factory ends in a ViewDataBinding call keyed by
 * R.layout.weiget_task_center_active_point. The returned instance is therefore the concrete
 * binding for that layout, and that subclass's constructor fills the fields.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalsafen.aipiano.pxl.R;

/**
 * Holds the views of weiget_task_center_active_point: one activity milestone with its icon background, icon and number.
 */
public abstract class WeigetTaskCenterActivePointBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivIcon;

  /**
   * An ImageView, so the number is shown as an image rather than as text.
   */
  @NonNull
  public final ImageView ivNum;

  /**
   * A plain View, usable for background or visibility without a cast.
   */
  @NonNull
  public final View viewIconBg;

  protected WeigetTaskCenterActivePointBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivIcon, ImageView ivNum, View viewIconBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.ivNum = ivNum;
    this.viewIconBg = viewIconBg;
  }

  @NonNull
  public static WeigetTaskCenterActivePointBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component, which is null unless set through
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WeigetTaskCenterActivePointBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root may be null; with attachToRoot false it only supplies layout parameters.
    return ViewDataBinding.<WeigetTaskCenterActivePointBinding>inflateInternal(inflater, R.layout.weiget_task_center_active_point, root, attachToRoot, component);
  }

  @NonNull
  public static WeigetTaskCenterActivePointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WeigetTaskCenterActivePointBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<WeigetTaskCenterActivePointBinding>inflateInternal(inflater, R.layout.weiget_task_center_active_point, null, false, component);
  }

  public static WeigetTaskCenterActivePointBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WeigetTaskCenterActivePointBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of this layout for the cast to hold.
    return (WeigetTaskCenterActivePointBinding)bind(component, view, R.layout.weiget_task_center_active_point);
  }
}
