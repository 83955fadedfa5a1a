/*
 * Holds typed references to the views of fragment_fruitmall_mine and offers the factory methods
 * that create them. Each inflate overload and bind ends in ViewDataBinding's inflateInternal or
 * bind with R.layout.fragment_fruitmall_mine. That call builds the concrete binding, which passes
 * its views into the protected constructor. The constructor only copies each argument into the
 * matching public final field. Overloads without a component fill in
 * DataBindingUtil.getDefaultComponent().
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
 * Views of fragment_fruitmall_mine: the sub menu, the child menus, the two grids, the empty view and the three preview panels.
 */
public abstract class FragmentFruitmallMineBinding extends ViewDataBinding {
  @NonNull
  public final HorizontalScrollView hsSubMenu;

  /**
   * This is the binding of an included layout rather than a view; its views are reached through
   * this object, and FragmentFruitmallMineBindingImpl rebinds it along with the outer binding.
   */
  @NonNull
  public final WeigetFruitmallAvatarFrameMineBinding incAvatar;

  @NonNull
  public final WeigetFruitmallDeerMineBinding incDeer;

  @NonNull
  public final WeigetFruitmallWallpaperMineBinding incWallpaper;

  @NonNull
  public final LinearLayout llChildMenu1;

  @NonNull
  public final LinearLayout llChildMenu2;

  @NonNull
  public final LinearLayout llChildMenu3;

  @NonNull
  public final LinearLayout llChildMenuContainer;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final RecyclerView rv2Column;

  @NonNull
  public final RecyclerView rv3Column;

  @NonNull
  public final TextView tvSubMenu1;

  @NonNull
  public final TextView tvSubMenu2;

  @NonNull
  public final TextView tvSubMenu3;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks;
   * FragmentFruitmallMineBindingImpl passes 3, one per included binding.
   */
  protected FragmentFruitmallMineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HorizontalScrollView hsSubMenu, WeigetFruitmallAvatarFrameMineBinding incAvatar,
      WeigetFruitmallDeerMineBinding incDeer, WeigetFruitmallWallpaperMineBinding incWallpaper,
      LinearLayout llChildMenu1, LinearLayout llChildMenu2, LinearLayout llChildMenu3,
      LinearLayout llChildMenuContainer, LinearLayout llEmpty, RecyclerView rv2Column,
      RecyclerView rv3Column, TextView tvSubMenu1, TextView tvSubMenu2, TextView tvSubMenu3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hsSubMenu = hsSubMenu;
    this.incAvatar = incAvatar;
    this.incDeer = incDeer;
    this.incWallpaper = incWallpaper;
    this.llChildMenu1 = llChildMenu1;
    this.llChildMenu2 = llChildMenu2;
    this.llChildMenu3 = llChildMenu3;
    this.llChildMenuContainer = llChildMenuContainer;
    this.llEmpty = llEmpty;
    this.rv2Column = rv2Column;
    this.rv3Column = rv3Column;
    this.tvSubMenu1 = tvSubMenu1;
    this.tvSubMenu2 = tvSubMenu2;
    this.tvSubMenu3 = tvSubMenu3;
  }

  @NonNull
  public static FragmentFruitmallMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component; with attachToRoot false the parent only supplies layout
    // parameters, with true the inflated root is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFruitmallMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFruitmallMineBinding>inflateInternal(inflater, R.layout.fragment_fruitmall_mine, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFruitmallMineBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root view is not attached anywhere and takes no layout
    // parameters from a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFruitmallMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentFruitmallMineBinding>inflateInternal(inflater, R.layout.fragment_fruitmall_mine, null, false, component);
  }

  public static FragmentFruitmallMineBinding bind(@NonNull View view) {
    // Takes a view tree already inflated from fragment_fruitmall_mine and builds its binding with
    // the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFruitmallMineBinding bind(@NonNull View view, @Nullable Object component) {
    // The library picks the binding class by layout id; the cast narrows its general
    // ViewDataBinding result.
    return (FragmentFruitmallMineBinding)bind(component, view, R.layout.fragment_fruitmall_mine);
  }
}
