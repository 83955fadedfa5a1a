/*
 * Exposes the four text views of the wallpaper purchase confirmation dialog and the factories that
 * create its binding. A factory either inflates dialog_wallpaper_submit_pay or binds to a tree of
 * that layout that already exists. Inflating goes through ViewDataBinding.inflateInternal and
 * binding through ViewDataBinding.bind with that layout id. The views are public final fields that
 * the caller fills with text and click handlers.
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
 * Views of dialog_wallpaper_submit_pay: item line, fruit total and the cancel and submit buttons.
 */
public abstract class DialogWallpaperSubmitPayBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvShopInfo;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final TextView tvTotalFruit;

  /**
   * Takes the views in name order and keeps them as given; the field count goes to
   * ViewDataBinding.
   */
  protected DialogWallpaperSubmitPayBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvCancel, TextView tvShopInfo, TextView tvSubmit,
      TextView tvTotalFruit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCancel = tvCancel;
    this.tvShopInfo = tvShopInfo;
    this.tvSubmit = tvSubmit;
    this.tvTotalFruit = tvTotalFruit;
  }

  @NonNull
  public static DialogWallpaperSubmitPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies DataBindingUtil's default component, null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogWallpaperSubmitPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root is only a layout param source unless attachToRoot is true.
    return ViewDataBinding.<DialogWallpaperSubmitPayBinding>inflateInternal(inflater, R.layout.dialog_wallpaper_submit_pay, root, attachToRoot, component);
  }

  @NonNull
  public static DialogWallpaperSubmitPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogWallpaperSubmitPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates a detached tree with no container layout params.
    return ViewDataBinding.<DialogWallpaperSubmitPayBinding>inflateInternal(inflater, R.layout.dialog_wallpaper_submit_pay, null, false, component);
  }

  public static DialogWallpaperSubmitPayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogWallpaperSubmitPayBinding bind(@NonNull View view, @Nullable Object component) {
    // Succeeds only for a view that is the root of a dialog_wallpaper_submit_pay tree.
    return (DialogWallpaperSubmitPayBinding)bind(component, view, R.layout.dialog_wallpaper_submit_pay);
  }
}
