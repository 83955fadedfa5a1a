/*
 * Holds the tvTitle and tvSubTitle TextViews of weiget_landlanguage_menu. Each factory ends in
 * inflateInternal or ViewDataBinding.bind with R.layout.weiget_landlanguage_menu, using
 * DataBindingUtil's default component when none is given. A subclass passes the views it finds to
 * the protected constructor.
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
 * Views of weiget_landlanguage_menu: one language entry, name and native name.
 */
public abstract class WeigetLandlanguageMenuBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * The subtitle comes before the title because parameters follow field-name order.
   */
  protected WeigetLandlanguageMenuBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvSubTitle, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static WeigetLandlanguageMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component, which is null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WeigetLandlanguageMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When root is given but attachToRoot is false, root only provides layout params.
    return ViewDataBinding.<WeigetLandlanguageMenuBinding>inflateInternal(inflater, R.layout.weiget_landlanguage_menu, root, attachToRoot, component);
  }

  @NonNull
  public static WeigetLandlanguageMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WeigetLandlanguageMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so nothing is attached.
    return ViewDataBinding.<WeigetLandlanguageMenuBinding>inflateInternal(inflater, R.layout.weiget_landlanguage_menu, null, false, component);
  }

  public static WeigetLandlanguageMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WeigetLandlanguageMenuBinding bind(@NonNull View view, @Nullable Object component) {
    // An existing binding on view is returned unchanged. Otherwise the view must be the root of
    // this layout.
    return (WeigetLandlanguageMenuBinding)bind(component, view, R.layout.weiget_landlanguage_menu);
  }
}
