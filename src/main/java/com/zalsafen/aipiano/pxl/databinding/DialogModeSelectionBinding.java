/*
 * Gives typed access to the three views of dialog_mode_selection that carry ids: the ImageViews
 * ivReturn and tvDialogTitle and the RecyclerView rvModeCards. The static inflate and bind methods
 * pass the layout id to ViewDataBinding, which builds the concrete subclass. That subclass hands
 * the views to the protected constructor in the parameter order shown.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalsafen.aipiano.pxl.R;

@SuppressWarnings("unchecked")
public abstract class DialogModeSelectionBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivReturn;

  @NonNull
  public final RecyclerView rvModeCards;

  @NonNull
  public final ImageView tvDialogTitle;

  /**
   * Arguments are matched by position. The two ImageView parameters could be swapped without a
   * compile error, binding each field to the other view.
   */
  protected DialogModeSelectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivReturn, RecyclerView rvModeCards, ImageView tvDialogTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivReturn = ivReturn;
    this.rvModeCards = rvModeCards;
    this.tvDialogTitle = tvDialogTitle;
  }

  /**
   * Chains with the default binding component, so the tree is inflated with no parent and is not
   * attached.
   */
  @NonNull
  public static DialogModeSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A non-null root supplies layout params, and attachToRoot decides whether the new tree is also
   * added to it.
   */
  @NonNull
  public static DialogModeSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogModeSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.dialog_mode_selection and returns the binding built for it, typed by the
    // explicit type argument.
    return ViewDataBinding.<DialogModeSelectionBinding>inflateInternal(inflater, R.layout.dialog_mode_selection, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogModeSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogModeSelectionBinding>inflateInternal(inflater, R.layout.dialog_mode_selection, null, false, component);
  }

  /**
   * Wraps an existing tree whose root was inflated from dialog_mode_selection, using the default
   * component.
   */
  public static DialogModeSelectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogModeSelectionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the base bind returns ViewDataBinding.
    return (DialogModeSelectionBinding)bind(component, view, R.layout.dialog_mode_selection);
  }
}
