/*
 * Holds typed references to the eight views of the fingerprint-rule dialog layout, as final fields
 * set once in the constructor. The inflate overloads all end in the library's inflateInternal with
 * R.layout.dialog_fingerprint_rule, and the bind overloads end in the library's bind with the same
 * id. The overloads without a component use DataBindingUtil's default component. A concrete
 * subclass supplies the views from the inflated tree.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalsafen.aipiano.pxl.R;

public abstract class DialogFingerprintRuleBinding extends ViewDataBinding {
  /**
   * A ConstraintLayout from androidx, not a platform widget.
   */
  @NonNull
  public final ConstraintLayout clDialog;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivLight;

  @NonNull
  public final ImageView ivMask;

  @NonNull
  public final LinearLayout llContent;

  /**
   * Typed as a ScrollView, so scrolling calls work without a cast.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTitle;

  /**
   * Views are stored in parameter order. Several share a type, such as the three ImageViews and
   * the two TextViews, so a wrong order still compiles.
   */
  protected DialogFingerprintRuleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clDialog, ImageView ivClose, ImageView ivLight,
      ImageView ivMask, LinearLayout llContent, ScrollView scrollView, TextView tvConfirm,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clDialog = clDialog;
    this.ivClose = ivClose;
    this.ivLight = ivLight;
    this.ivMask = ivMask;
    this.llContent = llContent;
    this.scrollView = scrollView;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DialogFingerprintRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and keeps root and attachToRoot as given.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogFingerprintRuleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no parent layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogFingerprintRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogFingerprintRuleBinding>inflateInternal(inflater, R.layout.dialog_fingerprint_rule, null, false, component);
  }

  @Deprecated
  @NonNull
  public static DialogFingerprintRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed, so each overload yields a binding for dialog_fingerprint_rule only.
    return ViewDataBinding.<DialogFingerprintRuleBinding>inflateInternal(inflater, R.layout.dialog_fingerprint_rule, root, attachToRoot, component);
  }

  public static DialogFingerprintRuleBinding bind(@NonNull View view) {
    // Delegates with the default component. The view must be the root of an inflated
    // dialog_fingerprint_rule layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogFingerprintRuleBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the library maps the view to this layout id.
    return (DialogFingerprintRuleBinding)bind(component, view, R.layout.dialog_fingerprint_rule);
  }
}
