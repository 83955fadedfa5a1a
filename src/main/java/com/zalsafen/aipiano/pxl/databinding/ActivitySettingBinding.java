/*
 * Typed view references for the settings screen, two bindable values (a UserInfo and a version
 * string), and static factories for activity_setting. The factories inflate or bind through the
 * ViewDataBinding helpers and cast the result. The values are read through plain getters; writing
 * is left to the abstract setters, which a concrete subclass must implement to store the value and
 * refresh the views.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.opensource.svgaplayer.SVGAImageView;
import com.zalsafen.aipiano.bean.UserInfo;
import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.unkit.CircleImageView;

/**
 * Abstract holder; a concrete subclass supplies the views and implements the two setters.
 */
public abstract class ActivitySettingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView ivAgreement;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final LinearLayout llAbandoned;

  @NonNull
  public final LinearLayout llLogout;

  @NonNull
  public final RelativeLayout rlVersion;

  @NonNull
  public final RelativeLayout rlVip;

  @NonNull
  public final SVGAImageView svgaRight;

  @NonNull
  public final CircleImageView touxiang;

  @NonNull
  public final TextView tvAbandoned;

  @NonNull
  public final TextView tvCurrentVersion;

  @NonNull
  public final TextView tvCurrentVersionTitle;

  @NonNull
  public final TextView tvLogout;

  @NonNull
  public final TextView tvMemberStatus;

  @NonNull
  public final TextView tvMobile;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNyInfoTitle;

  @NonNull
  public final TextView tvPersionXieyi;

  @NonNull
  public final TextView tvPrivateXieyi;

  @NonNull
  public final TextView tvReNew;

  @NonNull
  public final TextView tvVersionCheck;

  @NonNull
  public final TextView tvVip;

  @NonNull
  public final View viewHorizontalCenter;

  /**
   * Backing field for getUserInfo; it stays null until a setter implementation assigns it.
   */
  @Bindable
  protected UserInfo mUserInfo;

  /**
   * Backing field for getVersion; null until assigned.
   */
  @Bindable
  protected String mVersion;

  /**
   * The 24 view arguments are assigned positionally, so order matters: most are TextViews, and a
   * swap would compile and bind the wrong view.
   */
  protected ActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back, ImageView ivAgreement, ImageView ivEdit, ImageView ivVip,
      LinearLayout llAbandoned, LinearLayout llLogout, RelativeLayout rlVersion,
      RelativeLayout rlVip, SVGAImageView svgaRight, CircleImageView touxiang, TextView tvAbandoned,
      TextView tvCurrentVersion, TextView tvCurrentVersionTitle, TextView tvLogout,
      TextView tvMemberStatus, TextView tvMobile, TextView tvName, TextView tvNyInfoTitle,
      TextView tvPersionXieyi, TextView tvPrivateXieyi, TextView tvReNew, TextView tvVersionCheck,
      TextView tvVip, View viewHorizontalCenter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.ivAgreement = ivAgreement;
    this.ivEdit = ivEdit;
    this.ivVip = ivVip;
    this.llAbandoned = llAbandoned;
    this.llLogout = llLogout;
    this.rlVersion = rlVersion;
    this.rlVip = rlVip;
    this.svgaRight = svgaRight;
    this.touxiang = touxiang;
    this.tvAbandoned = tvAbandoned;
    this.tvCurrentVersion = tvCurrentVersion;
    this.tvCurrentVersionTitle = tvCurrentVersionTitle;
    this.tvLogout = tvLogout;
    this.tvMemberStatus = tvMemberStatus;
    this.tvMobile = tvMobile;
    this.tvName = tvName;
    this.tvNyInfoTitle = tvNyInfoTitle;
    this.tvPersionXieyi = tvPersionXieyi;
    this.tvPrivateXieyi = tvPrivateXieyi;
    this.tvReNew = tvReNew;
    this.tvVersionCheck = tvVersionCheck;
    this.tvVip = tvVip;
    this.viewHorizontalCenter = viewHorizontalCenter;
  }

  /**
   * Abstract so that the subclass controls storing the value and scheduling a rebind; null is
   * accepted.
   */
  public abstract void setUserInfo(@Nullable UserInfo userInfo);

  @Nullable
  public UserInfo getUserInfo() {
    return mUserInfo;
  }

  /**
   * Null is accepted; how it is shown is up to the subclass.
   */
  public abstract void setVersion(@Nullable String version);

  @Nullable
  public String getVersion() {
    return mVersion;
  }

  /**
   * Uses the default component, possibly null.
   */
  public static ActivitySettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast fails if the view does not come from activity_setting.
    return (ActivitySettingBinding)bind(component, view, R.layout.activity_setting);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Pass attachToRoot false when root is used only for layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Common inflation path for the overloads above and below.
    return (ActivitySettingBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false.
    return (ActivitySettingBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_setting, null, false, component);
  }
}
