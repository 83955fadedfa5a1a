/*
 * Holds typed references to the five views of the decorate-unlock dialog layout, as final fields
 * set once by the constructor. Every static inflate and bind overload ends in the library's
 * inflateInternal or bind with R.layout.dialog_decorate_unlock. The overloads without a component
 * fill in DataBindingUtil's default component. A subclass supplies the actual views from the
 * inflated tree.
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

public abstract class DialogDecorateUnlockBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout llBG;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDecorateTypeName;

  @NonNull
  public final TextView tvShopInfo;

  @NonNull
  public final TextView tvSubmit;

  /**
   * _localFieldCount is how many observable fields the binding tracks. The subclass in this
   * document passes 0.
   */
  protected DialogDecorateUnlockBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout llBG, TextView tvCancel, TextView tvDecorateTypeName, TextView tvShopInfo,
      TextView tvSubmit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llBG = llBG;
    this.tvCancel = tvCancel;
    this.tvDecorateTypeName = tvDecorateTypeName;
    this.tvShopInfo = tvShopInfo;
    this.tvSubmit = tvSubmit;
  }

  @NonNull
  public static DialogDecorateUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Only adds the default component; root and attachToRoot pass through unchanged to the
    // four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogDecorateUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    // Takes no parent, so the result is inflated without a root and is not attached to one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogDecorateUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, no parent layout params are applied to the inflated
    // root.
    return ViewDataBinding.<DialogDecorateUnlockBinding>inflateInternal(inflater, R.layout.dialog_decorate_unlock, null, false, component);
  }

  @Deprecated
  @NonNull
  public static DialogDecorateUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogDecorateUnlockBinding>inflateInternal(inflater, R.layout.dialog_decorate_unlock, root, attachToRoot, component);
  }

  public static DialogDecorateUnlockBinding bind(@NonNull View view) {
    // Delegates with the default component. The view must be the root of an inflated
    // dialog_decorate_unlock layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogDecorateUnlockBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the library maps the view to this layout id.
    return (DialogDecorateUnlockBinding)bind(component, view, R.layout.dialog_decorate_unlock);
  }
}
