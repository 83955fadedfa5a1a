/*
 * Exposes the views of the dialog_study_filter layout as typed public fields and provides static
 * factories to inflate that layout or wrap an existing view from it. Each inflate overload routes
 * to ViewDataBinding.inflateInternal with this layout id, and each bind overload routes to the
 * base bind call with the same id. A subclass supplies the located views through the protected
 * constructor, which assigns each field once.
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
import androidx.recyclerview.widget.RecyclerView;

import com.zalsafen.aipiano.pxl.R;

public abstract class DialogStudyFilterBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout llBG;

  @NonNull
  public final RecyclerView rvFilter;

  /**
   * tvConfirm and tvReset are both TextViews, so mixing them up compiles without error. The field
   * name is the only guard.
   */
  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvReset;

  @NonNull
  public final TextView tvTitle;

  /**
   * Arguments follow the alphabetical order of the field names; a subclass that swaps two
   * same-typed TextViews compiles but wires the wrong view.
   */
  protected DialogStudyFilterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout llBG, RecyclerView rvFilter, TextView tvConfirm, TextView tvReset,
      TextView tvTitle) {
    // Must run before the field assignments; _localFieldCount sizes the base class's observer
    // slots.
    super(_bindingComponent, _root, _localFieldCount);
    this.llBG = llBG;
    this.rvFilter = rvFilter;
    this.tvConfirm = tvConfirm;
    this.tvReset = tvReset;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DialogStudyFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogStudyFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is false, parent only provides layout params and may be null.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogStudyFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Returns the binding that DataBindingUtil builds for dialog_study_filter.
    return ViewDataBinding.<DialogStudyFilterBinding>inflateInternal(inflater, R.layout.dialog_study_filter, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static DialogStudyFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root has no container layout params until it is attached.
    return ViewDataBinding.<DialogStudyFilterBinding>inflateInternal(inflater, R.layout.dialog_study_filter, null, false, component);
  }

  public static DialogStudyFilterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogStudyFilterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view comes from dialog_study_filter, the layout whose id is passed
    // along.
    return (DialogStudyFilterBinding)bind(component, view, R.layout.dialog_study_filter);
  }
}
