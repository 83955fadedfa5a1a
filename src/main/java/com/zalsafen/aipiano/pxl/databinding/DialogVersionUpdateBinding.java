/*
 * Abstract base for the version-update dialog layout. It exposes nine of the layout's views, among
 * them a button-like text view, a progress bar and text views for version, tip and description,
 * and offers static inflate and bind factories. The factories route through ViewDataBinding with
 * R.layout.dialog_version_update. The generated subclass finds the views and passes them to the
 * protected constructor, which stores them in these final fields.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalsafen.aipiano.pxl.R;

public abstract class DialogVersionUpdateBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnUpdate;

  @NonNull
  public final ConstraintLayout clCenter;

  @NonNull
  public final FrameLayout flVersion;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llTip;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final ProgressBar updateProgress;

  /**
   * The view parameters follow alphabetical name order, not layout order. A subclass must pass
   * them in exactly this order: four share the TextView type, so swapping two of them would still
   * compile.
   */
  protected DialogVersionUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnUpdate, ConstraintLayout clCenter, FrameLayout flVersion, ImageView ivClose,
      LinearLayout llTip, TextView tvDesc, TextView tvTip, TextView tvVersion,
      ProgressBar updateProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnUpdate = btnUpdate;
    this.clCenter = clCenter;
    this.flVersion = flVersion;
    this.ivClose = ivClose;
    this.llTip = llTip;
    this.tvDesc = tvDesc;
    this.tvTip = tvTip;
    this.tvVersion = tvVersion;
    this.updateProgress = updateProgress;
  }

  /**
   * Inflates detached, with no parent, using the default component.
   */
  @NonNull
  public static DialogVersionUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root supplies layout params, and attachToRoot decides whether the new view is added to it.
   */
  @NonNull
  public static DialogVersionUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogVersionUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogVersionUpdateBinding>inflateInternal(inflater, R.layout.dialog_version_update, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogVersionUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogVersionUpdateBinding>inflateInternal(inflater, R.layout.dialog_version_update, null, false, component);
  }

  /**
   * Binds an existing view of this layout rather than inflating one.
   */
  public static DialogVersionUpdateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the result of the base bind. The component may be null.
   */
  @Deprecated
  public static DialogVersionUpdateBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogVersionUpdateBinding)bind(component, view, R.layout.dialog_version_update);
  }
}
