/*
 * Holds the four TextViews of the Hanon pluck exit dialog and provides static factories that
 * create or attach its binding. inflate builds the tree from dialog_hanon_pluck_exit, optionally
 * under a parent, while bind wraps an existing tree. Either way the library constructs the
 * subclass, which passes the views into the constructor.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalsafen.aipiano.pxl.R;

/**
 * Views of dialog_hanon_pluck_exit: title, description and the cancel and confirm buttons.
 */
public abstract class DialogHanonPluckExitBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  /**
   * Parameters come in alphabetical field order, not layout order, so the subclass passes its
   * slots out of sequence.
   */
  protected DialogHanonPluckExitBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvCancel, TextView tvConfirm, TextView tvDesc, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DialogHanonPluckExitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default binding component, which is null unless one was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogHanonPluckExitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the new tree is added to root as well as sized by it.
    return ViewDataBinding.<DialogHanonPluckExitBinding>inflateInternal(inflater, R.layout.dialog_hanon_pluck_exit, root, attachToRoot, component);
  }

  @NonNull
  public static DialogHanonPluckExitBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the tree with no parent, so the caller attaches the returned root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogHanonPluckExitBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DialogHanonPluckExitBinding>inflateInternal(inflater, R.layout.dialog_hanon_pluck_exit, null, false, component);
  }

  public static DialogHanonPluckExitBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogHanonPluckExitBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding by this layout id; the cast assumes the view's tree was built from
    // dialog_hanon_pluck_exit.
    return (DialogHanonPluckExitBinding)bind(component, view, R.layout.dialog_hanon_pluck_exit);
  }
}
