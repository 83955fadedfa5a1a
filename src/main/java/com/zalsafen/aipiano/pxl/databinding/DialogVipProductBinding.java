/*
 * Abstract base for the VIP product dialog layout. It holds a checkbox, the root constraint
 * layout, a product list, an agreement text view and two plain views, and offers static inflate
 * and bind factories keyed to R.layout.dialog_vip_product. The generated subclass supplies the
 * views through the protected constructor.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalsafen.aipiano.pxl.R;

public abstract class DialogVipProductBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbCheck;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final RecyclerView rvProducts;

  @NonNull
  public final TextView tvVipAgreement;

  @NonNull
  public final View viewBuy;

  @NonNull
  public final View viewClose;

  /**
   * Stores the views exactly as the subclass passes them. viewBuy and viewClose are typed as plain
   * View, so any view type in the layout fits those slots.
   */
  protected DialogVipProductBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbCheck, ConstraintLayout clRoot, RecyclerView rvProducts, TextView tvVipAgreement,
      View viewBuy, View viewClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbCheck = cbCheck;
    this.clRoot = clRoot;
    this.rvProducts = rvProducts;
    this.tvVipAgreement = tvVipAgreement;
    this.viewBuy = viewBuy;
    this.viewClose = viewClose;
  }

  /**
   * Inflates with no parent and no attaching, using the default component.
   */
  @NonNull
  public static DialogVipProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root supplies layout params, and attachToRoot decides whether the new view is added to it.
   */
  @NonNull
  public static DialogVipProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogVipProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogVipProductBinding>inflateInternal(inflater, R.layout.dialog_vip_product, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogVipProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogVipProductBinding>inflateInternal(inflater, R.layout.dialog_vip_product, null, false, component);
  }

  /**
   * Binds a view that is already inflated, using the default component, instead of creating a new
   * one.
   */
  public static DialogVipProductBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the result of the base bind for this layout.
   */
  @Deprecated
  public static DialogVipProductBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogVipProductBinding)bind(component, view, R.layout.dialog_vip_product);
  }
}
