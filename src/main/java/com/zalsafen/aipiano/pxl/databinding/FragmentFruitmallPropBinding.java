/*
 * Holds typed references to the views of fragment_fruitmall_prop. These are three sub-menu
 * TextViews in a HorizontalScrollView, tvTip, the rvWallpaper and rvAvatarFrame grids, llEmpty,
 * and the bindings of two included layouts. The protected constructor copies each argument into
 * its public final field and does nothing else. The inflate and bind overloads reach
 * ViewDataBinding's inflateInternal or bind with R.layout.fragment_fruitmall_prop. They fill in
 * DataBindingUtil.getDefaultComponent() when no component is passed.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalsafen.aipiano.pxl.R;

/**
 * Views of fragment_fruitmall_prop: the prop tabs, tip, the wallpaper and avatar frame grids, the empty view and the two previews.
 */
public abstract class FragmentFruitmallPropBinding extends ViewDataBinding {
  @NonNull
  public final HorizontalScrollView hsSubMenu;

  /**
   * These are include bindings, not views; FragmentFruitmallPropBindingImpl invalidates, rebinds
   * and sets the lifecycle owner on both along with itself.
   */
  @NonNull
  public final WeigetFruitmallAvatarFrameBinding incAvatar;

  @NonNull
  public final WeigetFruitmallWallpaperBinding incWallpaper;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final RecyclerView rvAvatarFrame;

  @NonNull
  public final RecyclerView rvWallpaper;

  @NonNull
  public final TextView tvSubMenuAvatarFrame;

  @NonNull
  public final TextView tvSubMenuDynamicWallpaper;

  @NonNull
  public final TextView tvSubMenuWallpaper;

  @NonNull
  public final TextView tvTip;

  /**
   * The subclass passes 2 for _localFieldCount, one observed field per include.
   */
  protected FragmentFruitmallPropBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HorizontalScrollView hsSubMenu, WeigetFruitmallAvatarFrameBinding incAvatar,
      WeigetFruitmallWallpaperBinding incWallpaper, LinearLayout llEmpty,
      RecyclerView rvAvatarFrame, RecyclerView rvWallpaper, TextView tvSubMenuAvatarFrame,
      TextView tvSubMenuDynamicWallpaper, TextView tvSubMenuWallpaper, TextView tvTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hsSubMenu = hsSubMenu;
    this.incAvatar = incAvatar;
    this.incWallpaper = incWallpaper;
    this.llEmpty = llEmpty;
    this.rvAvatarFrame = rvAvatarFrame;
    this.rvWallpaper = rvWallpaper;
    this.tvSubMenuAvatarFrame = tvSubMenuAvatarFrame;
    this.tvSubMenuDynamicWallpaper = tvSubMenuDynamicWallpaper;
    this.tvSubMenuWallpaper = tvSubMenuWallpaper;
    this.tvTip = tvTip;
  }

  @NonNull
  public static FragmentFruitmallPropBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false the parent supplies only layout parameters; with true the inflated
    // root is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFruitmallPropBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFruitmallPropBinding>inflateInternal(inflater, R.layout.fragment_fruitmall_prop, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFruitmallPropBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and takes no layout parameters from
    // one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFruitmallPropBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentFruitmallPropBinding>inflateInternal(inflater, R.layout.fragment_fruitmall_prop, null, false, component);
  }

  public static FragmentFruitmallPropBinding bind(@NonNull View view) {
    // Wraps a view tree already inflated from fragment_fruitmall_prop, using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFruitmallPropBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding class is looked up from the layout id, and the cast narrows the ViewDataBinding
    // result.
    return (FragmentFruitmallPropBinding)bind(component, view, R.layout.fragment_fruitmall_prop);
  }
}
