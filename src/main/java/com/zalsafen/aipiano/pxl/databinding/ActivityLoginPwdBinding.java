/*
 * Gives typed access to the views of the activity_login_pwd layout plus one bindable
 * LoginPwdViewModel variable, through the Android data-binding library. The final fields hold
 * eleven views set once by the constructor. Concrete subclasses implement setVm, and getVm reads
 * the shared mVm field. The inflate and bind overloads route to ViewDataBinding.inflateInternal
 * and ViewDataBinding.bind with this layout id, substituting DataBindingUtil.getDefaultComponent()
 * when no component is given.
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

import com.zalsafen.aipiano.module.login.vm.LoginPwdViewModel;
import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.unkit.verify.VerificationCodeEditText;
import com.lanvavel.uikit.ClearAbleEditTextWithIcon;

public abstract class ActivityLoginPwdBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNext;

  @NonNull
  public final ImageView ivSmallDeer;

  @NonNull
  public final ImageView loginPasswordEye;

  @NonNull
  public final ClearAbleEditTextWithIcon loginPwd;

  @NonNull
  public final VerificationCodeEditText loginVerifyCode;

  @NonNull
  public final RelativeLayout rlCodeContainer;

  @NonNull
  public final RelativeLayout rlPwdContainer;

  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final TextView tvLoginVerTip;

  @NonNull
  public final TextView tvLoginVerTitle;

  @NonNull
  public final TextView tvSendSms;

  @Bindable
  protected LoginPwdViewModel mVm;

  /**
   * Views are positional, and the three RelativeLayout and three TextView parameters share types,
   * so the argument order decides which view lands in which field.
   */
  protected ActivityLoginPwdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnNext, ImageView ivSmallDeer, ImageView loginPasswordEye,
      ClearAbleEditTextWithIcon loginPwd, VerificationCodeEditText loginVerifyCode,
      RelativeLayout rlCodeContainer, RelativeLayout rlPwdContainer, RelativeLayout rlRoot,
      TextView tvLoginVerTip, TextView tvLoginVerTitle, TextView tvSendSms) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.ivSmallDeer = ivSmallDeer;
    this.loginPasswordEye = loginPasswordEye;
    this.loginPwd = loginPwd;
    this.loginVerifyCode = loginVerifyCode;
    this.rlCodeContainer = rlCodeContainer;
    this.rlPwdContainer = rlPwdContainer;
    this.rlRoot = rlRoot;
    this.tvLoginVerTip = tvLoginVerTip;
    this.tvLoginVerTitle = tvLoginVerTitle;
    this.tvSendSms = tvSendSms;
  }

  /**
   * Declared on the base type so callers holding an ActivityLoginPwdBinding can supply the view
   * model without knowing the concrete class.
   */
  public abstract void setVm(@Nullable LoginPwdViewModel vm);

  @Nullable
  public LoginPwdViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityLoginPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLoginPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller attaches the returned root.
    return ViewDataBinding.<ActivityLoginPwdBinding>inflateInternal(inflater, R.layout.activity_login_pwd, null, false, component);
  }

  @NonNull
  public static ActivityLoginPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLoginPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the view is added to root; otherwise root only supplies layout
    // params.
    return ViewDataBinding.<ActivityLoginPwdBinding>inflateInternal(inflater, R.layout.activity_login_pwd, root, attachToRoot, component);
  }

  public static ActivityLoginPwdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoginPwdBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the library maps this layout id to an ActivityLoginPwdBinding for the given
    // view.
    return (ActivityLoginPwdBinding)bind(component, view, R.layout.activity_login_pwd);
  }
}
