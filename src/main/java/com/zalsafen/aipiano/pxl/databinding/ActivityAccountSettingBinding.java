/*
 * Holds typed references to the views of the account settings layout and gives static entry points
 * that produce them. A subclass finds the views and passes them to the protected constructor,
 * which stores each one in a final public field. The overloads without a component fetch
 * DataBindingUtil's default component and forward to the deprecated overloads, which call
 * ViewDataBinding's bind or inflateInternal with R.layout.activity_account_setting and cast the
 * result to this type.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalsafen.aipiano.pxl.R;

public abstract class ActivityAccountSettingBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final RelativeLayout rlCancellationAcc;

  /**
   * Typed only as View, so code that needs a particular toolbar class has to cast it.
   */
  @NonNull
  public final View toolbar;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final ImageView tvArrow;

  @NonNull
  public final Button tvChangeAcc;

  @NonNull
  public final TextView tvClearCache;

  @NonNull
  public final TextView tvMobile;

  @NonNull
  public final TextView tvModifyPwd;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvUploadLog;

  /**
   * Parameters follow the field names in alphabetical order rather than their place in the layout,
   * so a subclass must pass its views in exactly this order; the final fields can be assigned only
   * here.
   */
  protected ActivityAccountSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llRoot, RelativeLayout rlCancellationAcc, View toolbar, TextView tvAgreement,
      ImageView tvArrow, Button tvChangeAcc, TextView tvClearCache, TextView tvMobile,
      TextView tvModifyPwd, TextView tvPrivacy, TextView tvUploadLog) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llRoot = llRoot;
    this.rlCancellationAcc = rlCancellationAcc;
    this.toolbar = toolbar;
    this.tvAgreement = tvAgreement;
    this.tvArrow = tvArrow;
    this.tvChangeAcc = tvChangeAcc;
    this.tvClearCache = tvClearCache;
    this.tvMobile = tvMobile;
    this.tvModifyPwd = tvModifyPwd;
    this.tvPrivacy = tvPrivacy;
    this.tvUploadLog = tvUploadLog;
  }

  /**
   * For a view already inflated from this layout; if the binding produced for it is of another
   * class, the cast in the overload it calls throws ClassCastException.
   */
  public static ActivityAccountSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is false the new tree is not added to root, which then only supplies layout
   * parameters.
   */
  @NonNull
  public static ActivityAccountSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAccountSettingBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityAccountSettingBinding)bind(component, view, R.layout.activity_account_setting);
  }

  @Deprecated
  @NonNull
  public static ActivityAccountSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityAccountSettingBinding)inflateInternal(inflater, R.layout.activity_account_setting, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attaching, since its overload passes null and false to
   * inflateInternal.
   */
  @NonNull
  public static ActivityAccountSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAccountSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityAccountSettingBinding)inflateInternal(inflater, R.layout.activity_account_setting, null, false, component);
  }
}
