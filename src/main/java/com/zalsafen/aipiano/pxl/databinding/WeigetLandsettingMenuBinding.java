/*
 * Final view fields are filled once by the constructor and never reassigned. The static inflate
 * and bind methods differ only in whether a parent and a component are supplied. Each one passes
 * R.layout.weiget_landsetting_menu down to ViewDataBinding, which builds the matching concrete
 * binding.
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
 * Views of weiget_landsetting_menu: one setting row with icon, name and tip.
 */
public abstract class WeigetLandsettingMenuBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTip;

  /**
   * WeigetLandsettingMenuBindingImpl passes 0 for _localFieldCount, as it watches no observable
   * fields.
   */
  protected WeigetLandsettingMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivIcon, TextView tvName, TextView tvTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.tvName = tvName;
    this.tvTip = tvTip;
  }

  @NonNull
  public static WeigetLandsettingMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Two-step delegation: this overload only fills in the default component and defers to the
    // four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WeigetLandsettingMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WeigetLandsettingMenuBinding>inflateInternal(inflater, R.layout.weiget_landsetting_menu, root, attachToRoot, component);
  }

  @NonNull
  public static WeigetLandsettingMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: the row is not added to any parent, and the layout_ attributes on its
    // root are not applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WeigetLandsettingMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<WeigetLandsettingMenuBinding>inflateInternal(inflater, R.layout.weiget_landsetting_menu, null, false, component);
  }

  public static WeigetLandsettingMenuBinding bind(@NonNull View view) {
    // view must be the root of an inflated weiget_landsetting_menu, since its children are found
    // by the ids listed in WeigetLandsettingMenuBindingImpl.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WeigetLandsettingMenuBinding bind(@NonNull View view, @Nullable Object component) {
    return (WeigetLandsettingMenuBinding)bind(component, view, R.layout.weiget_landsetting_menu);
  }
}
