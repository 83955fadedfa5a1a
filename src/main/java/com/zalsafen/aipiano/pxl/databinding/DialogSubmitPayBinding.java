/*
 * Exposes the views of the dialog_submit_pay layout as typed public fields, with static factories
 * that inflate this layout or wrap a view already inflated from it. All inflate overloads reach
 * ViewDataBinding.inflateInternal and all bind overloads reach the base bind call, each with this
 * layout id. The protected constructor assigns each field once from views a subclass has located,
 * and callers read and update those views directly.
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

public abstract class DialogSubmitPayBinding extends ViewDataBinding {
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
   * tvTotalFruit, tvShopInfo and tvDecorateTypeName are separate TextViews; each must be set on
   * its own.
   */
  @NonNull
  public final TextView tvTotalFruit;

  /**
   * Arguments follow the alphabetical order of the field names. Five are TextViews, so swapping
   * two of them compiles but binds the wrong view to a field.
   */
  protected DialogSubmitPayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout llBG, TextView tvCancel, TextView tvDecorateTypeName, TextView tvShopInfo,
      TextView tvSubmit, TextView tvTotalFruit) {
    // Runs before the assignments; _localFieldCount sets how many observed-field slots the base
    // class keeps.
    super(_bindingComponent, _root, _localFieldCount);
    this.llBG = llBG;
    this.tvCancel = tvCancel;
    this.tvDecorateTypeName = tvDecorateTypeName;
    this.tvShopInfo = tvShopInfo;
    this.tvSubmit = tvSubmit;
    this.tvTotalFruit = tvTotalFruit;
  }

  @NonNull
  public static DialogSubmitPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogSubmitPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is false, parent is used only for layout params and may be null.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogSubmitPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // DataBindingUtil inflates dialog_submit_pay and returns its binding, typed here as
    // DialogSubmitPayBinding.
    return ViewDataBinding.<DialogSubmitPayBinding>inflateInternal(inflater, R.layout.dialog_submit_pay, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static DialogSubmitPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root has no container layout params until attached.
    return ViewDataBinding.<DialogSubmitPayBinding>inflateInternal(inflater, R.layout.dialog_submit_pay, null, false, component);
  }

  public static DialogSubmitPayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSubmitPayBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view coming from dialog_submit_pay, the layout id passed here.
    return (DialogSubmitPayBinding)bind(component, view, R.layout.dialog_submit_pay);
  }
}
