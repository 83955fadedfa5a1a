/*
 * Holds the wallpaper preview dialog's two views and the static factories that create the binding.
 * A factory either inflates dialog_preview_wallpaper or attaches to a tree of that layout that
 * already exists. Inflate calls reach ViewDataBinding.inflateInternal and bind calls reach
 * ViewDataBinding.bind with R.layout.dialog_preview_wallpaper. The library then returns the
 * concrete binding registered for that id.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalsafen.aipiano.pxl.R;

/**
 * Views of dialog_preview_wallpaper: the wallpaper image and its name.
 */
public abstract class DialogPreviewWallpaperBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvName;

  /**
   * Stores the two views resolved by the subclass; the field count goes to ViewDataBinding.
   */
  protected DialogPreviewWallpaperBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivCover, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCover = ivCover;
    this.tvName = tvName;
  }

  @NonNull
  public static DialogPreviewWallpaperBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in the default DataBindingComponent from DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogPreviewWallpaperBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is false, root is used only for layout params and the new tree stays
    // detached.
    return ViewDataBinding.<DialogPreviewWallpaperBinding>inflateInternal(inflater, R.layout.dialog_preview_wallpaper, root, attachToRoot, component);
  }

  @NonNull
  public static DialogPreviewWallpaperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogPreviewWallpaperBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null root with attachToRoot false leaves the result unparented.
    return ViewDataBinding.<DialogPreviewWallpaperBinding>inflateInternal(inflater, R.layout.dialog_preview_wallpaper, null, false, component);
  }

  public static DialogPreviewWallpaperBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogPreviewWallpaperBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a dialog_preview_wallpaper tree for the library lookup and the
    // cast to succeed.
    return (DialogPreviewWallpaperBinding)bind(component, view, R.layout.dialog_preview_wallpaper);
  }
}
