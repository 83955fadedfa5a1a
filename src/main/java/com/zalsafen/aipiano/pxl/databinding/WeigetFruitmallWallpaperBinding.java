/*
 * Gives typed access to eight views of the weiget_fruitmall_wallpaper layout: two LinearLayout
 * containers, each with an ImageView and an SVGAImageView, plus two TextViews. Every static
 * factory ends in one of two ViewDataBinding entry points, always with
 * R.layout.weiget_fruitmall_wallpaper: inflateInternal builds the layout fresh, and bind wraps a
 * view that is already inflated. WeigetFruitmallWallpaperBindingImpl finds the views and hands
 * them to the protected constructor, which fixes them in final fields. No variables or observed
 * fields exist, so callers just read the fields.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.opensource.svgaplayer.SVGAImageView;
import com.zalsafen.aipiano.pxl.R;

/**
 * Views of weiget_fruitmall_wallpaper: the two wallpaper previews (image or animation), the fruit total and the buy button.
 */
public abstract class WeigetFruitmallWallpaperBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivPreview1;

  @NonNull
  public final ImageView ivPreview2;

  @NonNull
  public final LinearLayout llPreview1;

  @NonNull
  public final LinearLayout llPreview2;

  @NonNull
  public final SVGAImageView svgaPreview1;

  @NonNull
  public final SVGAImageView svgaPreview2;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final TextView tvTotalFruit;

  /**
   * Parameters follow the field names in alphabetical order, so the subclass must pass the views
   * in this order rather than in layout order.
   */
  protected WeigetFruitmallWallpaperBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivPreview1, ImageView ivPreview2, LinearLayout llPreview1,
      LinearLayout llPreview2, SVGAImageView svgaPreview1, SVGAImageView svgaPreview2,
      TextView tvSubmit, TextView tvTotalFruit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivPreview1 = ivPreview1;
    this.ivPreview2 = ivPreview2;
    this.llPreview1 = llPreview1;
    this.llPreview2 = llPreview2;
    this.svgaPreview1 = svgaPreview1;
    this.svgaPreview2 = svgaPreview2;
    this.tvSubmit = tvSubmit;
    this.tvTotalFruit = tvTotalFruit;
  }

  @NonNull
  public static WeigetFruitmallWallpaperBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default component is whatever DataBindingUtil.setDefaultComponent last stored, or null
    // if it was never set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WeigetFruitmallWallpaperBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // If root is non-null and attachToRoot is false, root only supplies layout params. The
    // component must be a DataBindingComponent or null.
    return ViewDataBinding.<WeigetFruitmallWallpaperBinding>inflateInternal(inflater, R.layout.weiget_fruitmall_wallpaper, root, attachToRoot, component);
  }

  @NonNull
  public static WeigetFruitmallWallpaperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WeigetFruitmallWallpaperBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<WeigetFruitmallWallpaperBinding>inflateInternal(inflater, R.layout.weiget_fruitmall_wallpaper, null, false, component);
  }

  public static WeigetFruitmallWallpaperBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WeigetFruitmallWallpaperBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding already stored on view if one exists. Otherwise view must be the root of
    // this layout, or the library throws.
    return (WeigetFruitmallWallpaperBinding)bind(component, view, R.layout.weiget_fruitmall_wallpaper);
  }
}
