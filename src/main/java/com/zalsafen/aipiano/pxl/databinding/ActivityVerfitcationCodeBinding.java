/*
 * Exposes the views of the verification-code screen as final fields and carries one data variable,
 * the verification view model, for a concrete subclass to bind. Callers get an instance through
 * inflate, which builds the view tree from activity_verfitcation_code, or through bind, which
 * wraps a tree that is already inflated. Both paths end in the data binding library, which
 * constructs the subclass and hands it the views. The view fields are set once in the constructor
 * and never change, while mVm is only read here, so getVm returns null until something assigns it.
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

import com.zalsafen.aipiano.module.login.vm.VerificationViewModel;
import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.unkit.verify.VerificationCodeEditText;

/**
 * Holds the views of activity_verfitcation_code and the vm variable (VerificationViewModel); the subclass binds the tip, the resend text and the back, resend and next clicks.
 */
public abstract class ActivityVerfitcationCodeBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNext;

  @NonNull
  public final ImageView ivLoginVerBack;

  @NonNull
  public final ImageView ivSmallDeer;

  @NonNull
  public final VerificationCodeEditText loginVerifyCode;

  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final TextView tvLoginVerTip;

  @NonNull
  public final TextView tvLoginVerTitle;

  @NonNull
  public final TextView tvSendSms;

  @Bindable
  protected VerificationViewModel mVm;

  protected ActivityVerfitcationCodeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnNext, ImageView ivLoginVerBack, ImageView ivSmallDeer,
      VerificationCodeEditText loginVerifyCode, RelativeLayout rlRoot, TextView tvLoginVerTip,
      TextView tvLoginVerTitle, TextView tvSendSms) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.ivLoginVerBack = ivLoginVerBack;
    this.ivSmallDeer = ivSmallDeer;
    this.loginVerifyCode = loginVerifyCode;
    this.rlRoot = rlRoot;
    this.tvLoginVerTip = tvLoginVerTip;
    this.tvLoginVerTitle = tvLoginVerTitle;
    this.tvSendSms = tvSendSms;
  }

  /**
   * Left to the subclass, which decides how a new model feeds into its bindings.
   */
  public abstract void setVm(@Nullable VerificationViewModel vm);

  @Nullable
  public VerificationViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityVerfitcationCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the library's default binding component, which is null when none has been
    // registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVerfitcationCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout with root as parent and returns the binding built for
    // it; with attachToRoot true the new tree is also added to root.
    return ViewDataBinding.<ActivityVerfitcationCodeBinding>inflateInternal(inflater, R.layout.activity_verfitcation_code, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVerfitcationCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the tree is created detached and the caller must add the returned root
    // to a container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVerfitcationCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityVerfitcationCodeBinding>inflateInternal(inflater, R.layout.activity_verfitcation_code, null, false, component);
  }

  public static ActivityVerfitcationCodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVerfitcationCodeBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding for an existing view by this layout id; the cast relies on the tree
    // having been built from activity_verfitcation_code.
    return (ActivityVerfitcationCodeBinding)bind(component, view, R.layout.activity_verfitcation_code);
  }
}
