/*
 * Exposes six views of the weiget_fruitmall_wallpaper_mine layout as final fields: two ImageView
 * previews, two SVGAImageView previews, one LinearLayout and one StateTextView. The inflate
 * overloads that take no component fill in DataBindingUtil's default one and reach inflateInternal
 * with R.layout.weiget_fruitmall_wallpaper_mine. The bind overloads reach ViewDataBinding.bind
 * with the same id. WeigetFruitmallWallpaperMineBindingImpl finds the views and passes them to the
 * protected constructor.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.opensource.svgaplayer.SVGAImageView;
import com.zalsafen.aipiano.module.weiget.StateTextView;
import com.zalsafen.aipiano.pxl.R;

/**
 * Views of weiget_fruitmall_wallpaper_mine: the two wallpaper previews, the reset and the use buttons.
 */
public abstract class WeigetFruitmallWallpaperMineBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivPreview1;

  @NonNull
  public final ImageView ivPreview2;

  @NonNull
  public final LinearLayout llBackInit;

  @NonNull
  public final SVGAImageView svgaPreview1;

  @NonNull
  public final SVGAImageView svgaPreview2;

  @NonNull
  public final StateTextView tvSubmit;

  /**
   * Views arrive in field-name order, which differs from their slot order in the Impl table. For
   * example, llBackInit is slot 5 but is the third view argument.
   */
  protected WeigetFruitmallWallpaperMineBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivPreview1, ImageView ivPreview2, LinearLayout llBackInit,
      SVGAImageView svgaPreview1, SVGAImageView svgaPreview2, StateTextView tvSubmit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivPreview1 = ivPreview1;
    this.ivPreview2 = ivPreview2;
    this.llBackInit = llBackInit;
    this.svgaPreview1 = svgaPreview1;
    this.svgaPreview2 = svgaPreview2;
    this.tvSubmit = tvSubmit;
  }

  @NonNull
  public static WeigetFruitmallWallpaperMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Resolves the component before delegating, so both overloads inflate the same way.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WeigetFruitmallWallpaperMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // A component that is neither null nor a DataBindingComponent makes the library throw.
    return ViewDataBinding.<WeigetFruitmallWallpaperMineBinding>inflateInternal(inflater, R.layout.weiget_fruitmall_wallpaper_mine, root, attachToRoot, component);
  }

  @NonNull
  public static WeigetFruitmallWallpaperMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WeigetFruitmallWallpaperMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the tree comes back detached and its root gets no layout params from
    // a parent.
    return ViewDataBinding.<WeigetFruitmallWallpaperMineBinding>inflateInternal(inflater, R.layout.weiget_fruitmall_wallpaper_mine, null, false, component);
  }

  public static WeigetFruitmallWallpaperMineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WeigetFruitmallWallpaperMineBinding bind(@NonNull View view, @Nullable Object component) {
    // An existing binding on view is returned as it is. The cast relies on this layout id
    // producing this class.
    return (WeigetFruitmallWallpaperMineBinding)bind(component, view, R.layout.weiget_fruitmall_wallpaper_mine);
  }
}
