/*
 * Gives typed access to the 25 views of the dialog_login_start layout that carry ids, one public
 * final field per view. The static inflate and bind methods pass the layout resource id to
 * ViewDataBinding, which inflates or wraps the view tree and builds the concrete subclass. That
 * subclass's constructor looks the views up and passes them, in the fixed parameter order below,
 * to the protected constructor. Callers then reach each widget through its field instead of
 * calling findViewById.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.unkit.verify.VerificationCodeEditText;
import com.lanvavel.uikit.ClearAbleEditTextWithIcon;

@SuppressWarnings("unchecked")
public abstract class DialogLoginStartBinding extends ViewDataBinding {
  @NonNull
  public final View decorate1;

  @NonNull
  public final View decorate2;

  @NonNull
  public final View decorate3;

  @NonNull
  public final View decorate4;

  @NonNull
  public final View decorate5;

  /**
   * These input widgets come from the app's verify package and the uikit library. This class only
   * holds references to them; any text handling lives in those classes.
   */
  @NonNull
  public final VerificationCodeEditText etInputCode;

  @NonNull
  public final ClearAbleEditTextWithIcon etInputPwd;

  @NonNull
  public final ClearAbleEditTextWithIcon etInputTel;

  @NonNull
  public final FrameLayout flThanks;

  @NonNull
  public final ImageView ivAgreement;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivPwdEye;

  @NonNull
  public final ImageView ivThanks;

  @NonNull
  public final RelativeLayout llAgreement;

  @NonNull
  public final LinearLayout llInputPhone;

  @NonNull
  public final LinearLayout llInputPwd;

  @NonNull
  public final LinearLayout llTip1;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvI18n;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvResendCode;

  @NonNull
  public final TextView tvResetPwdTip;

  @NonNull
  public final TextView tvSwitchLoginType;

  @NonNull
  public final TextView tvTip1;

  @NonNull
  public final TextView tvTip3;

  /**
   * The base constructor records the binding component, the root and the number of observed local
   * fields (the subclass shown passes 0), and then each view argument is stored in its field.
   * Arguments are matched by position only. Swapping two of the same type, such as decorate4 and
   * decorate5, would compile and then bind the wrong views.
   */
  protected DialogLoginStartBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View decorate1, View decorate2, View decorate3, View decorate4, View decorate5,
      VerificationCodeEditText etInputCode, ClearAbleEditTextWithIcon etInputPwd,
      ClearAbleEditTextWithIcon etInputTel, FrameLayout flThanks, ImageView ivAgreement,
      ImageView ivBack, ImageView ivPwdEye, ImageView ivThanks, RelativeLayout llAgreement,
      LinearLayout llInputPhone, LinearLayout llInputPwd, LinearLayout llTip1, TextView tvAgreement,
      TextView tvI18n, TextView tvNext, TextView tvResendCode, TextView tvResetPwdTip,
      TextView tvSwitchLoginType, TextView tvTip1, TextView tvTip3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.decorate1 = decorate1;
    this.decorate2 = decorate2;
    this.decorate3 = decorate3;
    this.decorate4 = decorate4;
    this.decorate5 = decorate5;
    this.etInputCode = etInputCode;
    this.etInputPwd = etInputPwd;
    this.etInputTel = etInputTel;
    this.flThanks = flThanks;
    this.ivAgreement = ivAgreement;
    this.ivBack = ivBack;
    this.ivPwdEye = ivPwdEye;
    this.ivThanks = ivThanks;
    this.llAgreement = llAgreement;
    this.llInputPhone = llInputPhone;
    this.llInputPwd = llInputPwd;
    this.llTip1 = llTip1;
    this.tvAgreement = tvAgreement;
    this.tvI18n = tvI18n;
    this.tvNext = tvNext;
    this.tvResendCode = tvResendCode;
    this.tvResetPwdTip = tvResetPwdTip;
    this.tvSwitchLoginType = tvSwitchLoginType;
    this.tvTip1 = tvTip1;
    this.tvTip3 = tvTip3;
  }

  /**
   * Chains to the two-argument overload with the process-wide default binding component, so the
   * tree is inflated with no parent and is not attached.
   */
  @NonNull
  public static DialogLoginStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When root is non-null and attachToRoot is false, root only supplies layout params. When
   * attachToRoot is true, the inflated tree is also added to root.
   */
  @NonNull
  public static DialogLoginStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogLoginStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.dialog_login_start and returns the binding built for that
    // layout. The explicit type argument gives the result this class's type.
    return ViewDataBinding.<DialogLoginStartBinding>inflateInternal(inflater, R.layout.dialog_login_start, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogLoginStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null parent and no attachment, so the root gets no
    // parent-supplied layout params.
    return ViewDataBinding.<DialogLoginStartBinding>inflateInternal(inflater, R.layout.dialog_login_start, null, false, component);
  }

  /**
   * Wraps a view tree that was already inflated from dialog_login_start instead of inflating a new
   * one, using the default component.
   */
  public static DialogLoginStartBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogLoginStartBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns ViewDataBinding, hence the cast.
    return (DialogLoginStartBinding)bind(component, view, R.layout.dialog_login_start);
  }
}
