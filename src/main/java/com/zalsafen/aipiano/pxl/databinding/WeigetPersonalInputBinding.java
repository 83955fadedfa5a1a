/*
 * Abstract binding type for weiget_personal_input. It keeps three final view fields handed in by
 * the subclass constructor. Its static factories reach ViewDataBinding through only two calls,
 * inflateInternal for the inflate overloads and bind for the bind overloads, both keyed by
 * R.layout.weiget_personal_input.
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

import com.lanvavel.uikit.ClearAbleEditTextWithIcon;
import com.zalsafen.aipiano.pxl.R;

/**
 * Views of weiget_personal_input: one profile row with its label, the shown value and the edit field.
 */
public abstract class WeigetPersonalInputBinding extends ViewDataBinding {
  /**
   * The subclass fills this from slot 3, the last of the mapped views.
   */
  @NonNull
  public final ClearAbleEditTextWithIcon etInput;

  @NonNull
  public final TextView tvInput;

  @NonNull
  public final TextView tvInputTip;

  /**
   * Parameters arrive in etInput, tvInput, tvInputTip order, the reverse of their slot numbers in
   * WeigetPersonalInputBindingImpl.
   */
  protected WeigetPersonalInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ClearAbleEditTextWithIcon etInput, TextView tvInput, TextView tvInputTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etInput = etInput;
    this.tvInput = tvInput;
    this.tvInputTip = tvInputTip;
  }

  @NonNull
  public static WeigetPersonalInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Same as the four-argument overload, using the default component, which is null unless set
    // through DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WeigetPersonalInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WeigetPersonalInputBinding>inflateInternal(inflater, R.layout.weiget_personal_input, root, attachToRoot, component);
  }

  @NonNull
  public static WeigetPersonalInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WeigetPersonalInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // root is null and attachToRoot is false, so the caller must add the returned root view to a
    // parent itself.
    return ViewDataBinding.<WeigetPersonalInputBinding>inflateInternal(inflater, R.layout.weiget_personal_input, null, false, component);
  }

  public static WeigetPersonalInputBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WeigetPersonalInputBinding bind(@NonNull View view, @Nullable Object component) {
    return (WeigetPersonalInputBinding)bind(component, view, R.layout.weiget_personal_input);
  }
}
