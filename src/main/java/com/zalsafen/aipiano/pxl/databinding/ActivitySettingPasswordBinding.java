/*
 * Declares typed view handles and a SettingPasswordViewModel variable for a password-setting
 * layout, plus static factories that inflate that layout or bind an existing view to it. A
 * subclass passes in the views it has already looked up and implements setVm. Each inflate and
 * bind overload ends in ViewDataBinding's inflateInternal or bind with the
 * activity_setting_password resource. The shorter overloads first substitute DataBindingUtil's
 * default component.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalsafen.aipiano.module.login.vm.SettingPasswordViewModel;
import com.zalsafen.aipiano.pxl.R;
import com.lanvavel.uikit.ClearAbleEditTextWithIcon;

public abstract class ActivitySettingPasswordBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNext;

  @NonNull
  public final ImageView ivLoginVerBack;

  @NonNull
  public final ImageView ivSmallDeer;

  @NonNull
  public final ClearAbleEditTextWithIcon loginPwd;

  @NonNull
  public final ClearAbleEditTextWithIcon loginRepeatPwd;

  @NonNull
  public final RelativeLayout rlPwdContainer;

  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final TextView tvLoginVerTip;

  @NonNull
  public final TextView tvLoginVerTitle;

  @Bindable
  protected SettingPasswordViewModel vm;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass will watch. Each
   * view parameter is stored unchanged, so the subclass must pass the views in this exact order.
   */
  protected ActivitySettingPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnNext, ImageView ivLoginVerBack, ImageView ivSmallDeer,
      ClearAbleEditTextWithIcon loginPwd, ClearAbleEditTextWithIcon loginRepeatPwd,
      RelativeLayout rlPwdContainer, RelativeLayout rlRoot, TextView tvLoginVerTip,
      TextView tvLoginVerTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.ivLoginVerBack = ivLoginVerBack;
    this.ivSmallDeer = ivSmallDeer;
    this.loginPwd = loginPwd;
    this.loginRepeatPwd = loginRepeatPwd;
    this.rlPwdContainer = rlPwdContainer;
    this.rlRoot = rlRoot;
    this.tvLoginVerTip = tvLoginVerTip;
    this.tvLoginVerTitle = tvLoginVerTitle;
  }

  /**
   * Implementations store vm and schedule a rebind, so the view updates on a later pass rather
   * than at once.
   */
  public abstract void setVm(@Nullable SettingPasswordViewModel vm);

  @Nullable
  public SettingPasswordViewModel getVm() {
    // Returns whatever setVm last stored, or null before any call.
    return vm;
  }

  @NonNull
  public static ActivitySettingPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root can still be given so the inflated view gets layout params
    // suited to that parent without being added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySettingPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySettingPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must place the returned root
    // itself.
    return ViewDataBinding.<ActivitySettingPasswordBinding>inflateInternal(inflater, R.layout.activity_setting_password, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ActivitySettingPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySettingPasswordBinding>inflateInternal(inflater, R.layout.activity_setting_password, root, attachToRoot, component);
  }

  public static ActivitySettingPasswordBinding bind(@NonNull View view) {
    // Expects view to be the root inflated from activity_setting_password, since the lookup below
    // is keyed by that resource.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingPasswordBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivitySettingPasswordBinding)bind(component, view, R.layout.activity_setting_password);
  }
}
