/*
 * Declares the typed view holder for the phone-login layout: eleven non-null view references, a
 * bindable LoginTelViewModel slot and static factories. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.activity_login_tel. Every bind overload ends in
 * ViewDataBinding.bind with the same layout id. Overloads that take no component fill in the
 * default one. Setting the model is left abstract; ActivityLoginTelBindingImpl supplies it and
 * does the wiring between model and views.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalsafen.aipiano.module.login.vm.LoginTelViewModel;
import com.zalsafen.aipiano.pxl.R;
import com.lanvavel.uikit.ClearAbleEditTextWithIcon;

public abstract class ActivityLoginTelBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNext;

  @NonNull
  public final RelativeLayout flRoot;

  @NonNull
  public final ImageView ivLoginVerBack;

  @NonNull
  public final ImageView ivSmallDeer;

  @NonNull
  public final LinearLayout llArgument;

  @NonNull
  public final TextView loginI18n;

  @NonNull
  public final ClearAbleEditTextWithIcon loginTel;

  @NonNull
  public final LinearLayout loginTelInput;

  @NonNull
  public final CheckBox registerArgumentCheck;

  @NonNull
  public final TextView registerArgumentText;

  @NonNull
  public final TextView tvLoginTitle;

  /**
   * Holds the model last passed to setVm. It stays null until then, and getVm returns it
   * unchanged.
   */
  @Bindable
  protected LoginTelViewModel viewModel;

  /**
   * The views arrive already located in the inflated tree. _localFieldCount tells the base class
   * how many observable slots to track; ActivityLoginTelBindingImpl passes four.
   */
  protected ActivityLoginTelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnNext, RelativeLayout flRoot, ImageView ivLoginVerBack, ImageView ivSmallDeer,
      LinearLayout llArgument, TextView loginI18n, ClearAbleEditTextWithIcon loginTel,
      LinearLayout loginTelInput, CheckBox registerArgumentCheck, TextView registerArgumentText,
      TextView tvLoginTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.flRoot = flRoot;
    this.ivLoginVerBack = ivLoginVerBack;
    this.ivSmallDeer = ivSmallDeer;
    this.llArgument = llArgument;
    this.loginI18n = loginI18n;
    this.loginTel = loginTel;
    this.loginTelInput = loginTelInput;
    this.registerArgumentCheck = registerArgumentCheck;
    this.registerArgumentText = registerArgumentText;
    this.tvLoginTitle = tvLoginTitle;
  }

  @Nullable
  public LoginTelViewModel getVm() {
    return viewModel;
  }

  /**
   * The implementation stores the model, marks it dirty and requests a rebind, so the views
   * refresh on the next binding pass.
   */
  public abstract void setVm(@Nullable LoginTelViewModel vm);

  @NonNull
  public static ActivityLoginTelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless one was installed for the
    // whole app.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLoginTelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityLoginTelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated layout is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<ActivityLoginTelBinding>inflateInternal(inflater, R.layout.activity_login_tel, root, attachToRoot, component);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityLoginTelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and no attachment, so the layout root's parameters are not resolved against
    // any container.
    return ViewDataBinding.<ActivityLoginTelBinding>inflateInternal(inflater, R.layout.activity_login_tel, null, false, component);
  }

  public static ActivityLoginTelBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated. It should be the root of activity_login_tel, because
    // the lookup is keyed by that layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityLoginTelBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityLoginTelBinding)bind(component, view, R.layout.activity_login_tel);
  }
}
