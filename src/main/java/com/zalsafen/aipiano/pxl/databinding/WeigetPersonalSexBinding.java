/*
 * Abstract binding type for weiget_personal_sex with two view fields, set once by the constructor.
 * The inflate overloads call inflateInternal and the bind overloads call ViewDataBinding.bind, all
 * with R.layout.weiget_personal_sex. The shorter forms differ from the others only by supplying
 * the default component.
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
 * Views of weiget_personal_sex: a gender choice with its selected marker.
 */
public abstract class WeigetPersonalSexBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvSex;

  /**
   * Typed as a plain View, so only View methods such as visibility or background are available
   * without a cast.
   */
  @NonNull
  public final View viewSexSelect;

  /**
   * WeigetPersonalSexBindingImpl passes 0 observed fields, tvSex from slot 2 and viewSexSelect
   * from slot 1.
   */
  protected WeigetPersonalSexBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvSex, View viewSexSelect) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvSex = tvSex;
    this.viewSexSelect = viewSexSelect;
  }

  @NonNull
  public static WeigetPersonalSexBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WeigetPersonalSexBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the row is added to root at once.
    return ViewDataBinding.<WeigetPersonalSexBinding>inflateInternal(inflater, R.layout.weiget_personal_sex, root, attachToRoot, component);
  }

  @NonNull
  public static WeigetPersonalSexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WeigetPersonalSexBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<WeigetPersonalSexBinding>inflateInternal(inflater, R.layout.weiget_personal_sex, null, false, component);
  }

  public static WeigetPersonalSexBinding bind(@NonNull View view) {
    // Binds an already inflated row, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WeigetPersonalSexBinding bind(@NonNull View view, @Nullable Object component) {
    return (WeigetPersonalSexBinding)bind(component, view, R.layout.weiget_personal_sex);
  }
}
