/*
 * Holds typed references to the views of the dialog_date_picker layout: a confirm TextView, a
 * close ImageView, two RelativeLayouts and three RecyclerViews named for year, month and day. The
 * static bind and inflate overloads end in ViewDataBinding's bind or inflateInternal with this
 * layout's id and cast the result. The overloads without a component use
 * DataBindingUtil.getDefaultComponent(). Being abstract, the class gets its final fields from a
 * subclass through the protected constructor.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalsafen.aipiano.pxl.R;

public abstract class DialogDatePickerBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final RelativeLayout containerPicker;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RelativeLayout rlTopBar;

  @NonNull
  public final RecyclerView rvDateDay;

  @NonNull
  public final RecyclerView rvDateMonth;

  @NonNull
  public final RecyclerView rvDateYear;

  /**
   * Stores each passed view in the field of the same name, in field-name order. _localFieldCount
   * goes to ViewDataBinding as the observed-field count.
   */
  protected DialogDatePickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnConfirm, RelativeLayout containerPicker, ImageView ivClose,
      RelativeLayout rlTopBar, RecyclerView rvDateDay, RecyclerView rvDateMonth,
      RecyclerView rvDateYear) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.containerPicker = containerPicker;
    this.ivClose = ivClose;
    this.rlTopBar = rlTopBar;
    this.rvDateDay = rvDateDay;
    this.rvDateMonth = rvDateMonth;
    this.rvDateYear = rvDateYear;
  }

  /**
   * Binds a view tree inflated elsewhere; the result is cast, so the view should be this layout's
   * root.
   */
  public static DialogDatePickerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false, root only resolves the root's layout_* attributes, and the tree stays
   * detached.
   */
  @NonNull
  public static DialogDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Does the work for both bind overloads, passing this layout's id to ViewDataBinding.
   */
  @Deprecated
  public static DialogDatePickerBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogDatePickerBinding)bind(component, view, R.layout.dialog_date_picker);
  }

  /**
   * Does the work for the three-argument inflate, through inflateInternal with this layout's id.
   */
  @Deprecated
  @NonNull
  public static DialogDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (DialogDatePickerBinding)inflateInternal(inflater, R.layout.dialog_date_picker, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the root's layout_* attributes are ignored and the view is left
   * detached.
   */
  @NonNull
  public static DialogDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null root and attachToRoot false to inflateInternal.
   */
  @Deprecated
  @NonNull
  public static DialogDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (DialogDatePickerBinding)inflateInternal(inflater, R.layout.dialog_date_picker, null, false, component);
  }
}
