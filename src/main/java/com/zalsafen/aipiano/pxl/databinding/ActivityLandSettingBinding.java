/*
 * Gives typed access to the activity_land_setting screen: a back button, a title, a logout text,
 * and seven included menu-row bindings. Five of the rows use WeigetLandsettingMenuBinding and two
 * use WeigetLandsettingMenu2Binding. The static factories pass R.layout.activity_land_setting to
 * ViewDataBinding.bind or inflateInternal. Overloads without a component argument use
 * DataBindingUtil.getDefaultComponent(). The subclass builds the nested row bindings and passes
 * them in, together with the three plain views.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalsafen.aipiano.pxl.R;

public abstract class ActivityLandSettingBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flBack;

  /**
   * The inc fields hold whole bindings for included layouts, not views. A row's own views are
   * reached through that binding's fields or its getRoot().
   */
  @NonNull
  public final WeigetLandsettingMenuBinding incAgreement;

  @NonNull
  public final WeigetLandsettingMenuBinding incCancellaction;

  /**
   * Only incClear and incVersion use the second menu layout, and each field's type must match the
   * layout that its include tag names.
   */
  @NonNull
  public final WeigetLandsettingMenu2Binding incClear;

  @NonNull
  public final WeigetLandsettingMenuBinding incLanguage;

  @NonNull
  public final WeigetLandsettingMenuBinding incPrivacy;

  @NonNull
  public final WeigetLandsettingMenuBinding incPwd;

  @NonNull
  public final WeigetLandsettingMenu2Binding incVersion;

  @NonNull
  public final TextView tvLogout;

  @NonNull
  public final TextView tvTitle;

  /**
   * The subclass passes each nested binding already built for its include slot, with the arguments
   * in field-name order.
   */
  protected ActivityLandSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flBack, WeigetLandsettingMenuBinding incAgreement,
      WeigetLandsettingMenuBinding incCancellaction, WeigetLandsettingMenu2Binding incClear,
      WeigetLandsettingMenuBinding incLanguage, WeigetLandsettingMenuBinding incPrivacy,
      WeigetLandsettingMenuBinding incPwd, WeigetLandsettingMenu2Binding incVersion,
      TextView tvLogout, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flBack = flBack;
    this.incAgreement = incAgreement;
    this.incCancellaction = incCancellaction;
    this.incClear = incClear;
    this.incLanguage = incLanguage;
    this.incPrivacy = incPrivacy;
    this.incPwd = incPwd;
    this.incVersion = incVersion;
    this.tvLogout = tvLogout;
    this.tvTitle = tvTitle;
  }

  /**
   * Takes the default component, which stays null unless one was set on DataBindingUtil.
   */
  public static ActivityLandSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLandSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLandSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view tree that already exists and casts the generic result to this type.
    return (ActivityLandSettingBinding)bind(component, view, R.layout.activity_land_setting);
  }

  @Deprecated
  @NonNull
  public static ActivityLandSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes root and attachToRoot on unchanged, which means the included rows are inflated along
    // with the parent tree.
    return (ActivityLandSettingBinding)inflateInternal(inflater, R.layout.activity_land_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLandSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLandSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates the tree without attaching it. The caller must add getRoot() to a container.
    return (ActivityLandSettingBinding)inflateInternal(inflater, R.layout.activity_land_setting, null, false, component);
  }
}
