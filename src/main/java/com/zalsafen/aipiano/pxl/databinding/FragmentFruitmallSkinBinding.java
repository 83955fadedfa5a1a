/*
 * Gives typed access to the views of the fruitmall skin layout: a RecyclerView, a LinearLayout and
 * the binding of an included wallpaper layout. The static inflate methods build the layout through
 * the data binding library. The bind methods wrap a view that was already inflated from it. Each
 * overload without a component passes DataBindingUtil's default component to the deprecated form,
 * and the concrete subclass fills the final fields once in its constructor.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalsafen.aipiano.pxl.R;

/**
 * Views of fragment_fruitmall_skin: the skin grid, the empty view and the skin preview.
 */
public abstract class FragmentFruitmallSkinBinding extends ViewDataBinding {
  /**
   * This is the binding of the included wallpaper layout, not a View, so its views are reached
   * through that binding's own fields.
   */
  @NonNull
  public final WeigetFruitmallWallpaperBinding incSkin;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final RecyclerView rvSkin;

  /**
   * _localFieldCount is the number of observed local slots; FragmentFruitmallSkinBindingImpl
   * passes 1 so that the included binding can be watched.
   */
  protected FragmentFruitmallSkinBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WeigetFruitmallWallpaperBinding incSkin, LinearLayout llEmpty, RecyclerView rvSkin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.incSkin = incSkin;
    this.llEmpty = llEmpty;
    this.rvSkin = rvSkin;
  }

  /**
   * With attachToRoot false, root only supplies layout params, and the caller adds the returned
   * root view itself.
   */
  @NonNull
  public static FragmentFruitmallSkinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFruitmallSkinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFruitmallSkinBinding>inflateInternal(inflater, R.layout.fragment_fruitmall_skin, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFruitmallSkinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFruitmallSkinBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentFruitmallSkinBinding>inflateInternal(inflater, R.layout.fragment_fruitmall_skin, null, false, component);
  }

  public static FragmentFruitmallSkinBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFruitmallSkinBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentFruitmallSkinBinding)bind(component, view, R.layout.fragment_fruitmall_skin);
  }
}
