/*
 * Abstract binding type for weiget_landsetting_menu2 that exposes its four id'd views as final
 * fields, set once in the constructor. Every inflate overload ends in inflateInternal and every
 * bind overload ends in ViewDataBinding.bind, each with R.layout.weiget_landsetting_menu2. The
 * layout id alone therefore selects the binding instance that comes back.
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
 * Views of weiget_landsetting_menu2: a setting row with icon, name, tip and an action button.
 */
public abstract class WeigetLandsettingMenu2Binding extends ViewDataBinding {
  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvVersionCheck;

  /**
   * _localFieldCount is how many observable fields a subclass watches;
   * WeigetLandsettingMenu2BindingImpl passes 0.
   */
  protected WeigetLandsettingMenu2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivIcon, TextView tvName, TextView tvTip,
      TextView tvVersionCheck) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.tvName = tvName;
    this.tvTip = tvTip;
    this.tvVersionCheck = tvVersionCheck;
  }

  @NonNull
  public static WeigetLandsettingMenu2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // getDefaultComponent returns null unless the app set one through
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WeigetLandsettingMenu2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters for the row's root view and
    // the row is not added to it.
    return ViewDataBinding.<WeigetLandsettingMenu2Binding>inflateInternal(inflater, R.layout.weiget_landsetting_menu2, root, attachToRoot, component);
  }

  @NonNull
  public static WeigetLandsettingMenu2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WeigetLandsettingMenu2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the layout_ attributes on the row's root are dropped until the
    // caller adds the row somewhere.
    return ViewDataBinding.<WeigetLandsettingMenu2Binding>inflateInternal(inflater, R.layout.weiget_landsetting_menu2, null, false, component);
  }

  public static WeigetLandsettingMenu2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WeigetLandsettingMenu2Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if view is the root of an inflated weiget_landsetting_menu2.
    return (WeigetLandsettingMenu2Binding)bind(component, view, R.layout.weiget_landsetting_menu2);
  }
}
