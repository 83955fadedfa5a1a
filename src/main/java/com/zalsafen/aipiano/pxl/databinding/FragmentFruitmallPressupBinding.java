/*
 * Holds typed references to the views of fragment_fruitmall_pressup: six sub-menu TextViews inside
 * a HorizontalScrollView, the RecyclerView rvDecorate, the llEmpty layout and the included deer
 * binding. The protected constructor only copies each argument into its public final field. The
 * static inflate and bind overloads route to ViewDataBinding's inflateInternal or bind with
 * R.layout.fragment_fruitmall_pressup. When no component is given, they fill in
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
 * Views of fragment_fruitmall_pressup: the six dress-up tabs, the item grid, the empty view and the deer preview.
 */
public abstract class FragmentFruitmallPressupBinding extends ViewDataBinding {
  @NonNull
  public final HorizontalScrollView hsSubMenu;

  /**
   * This is the binding of an included layout, not a view; FragmentFruitmallPressupBindingImpl
   * invalidates and rebinds it together with this binding.
   */
  @NonNull
  public final WeigetFruitmallDeerBinding incDeer;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final RecyclerView rvDecorate;

  @NonNull
  public final TextView tvSubMenuHat;

  @NonNull
  public final TextView tvSubMenuNecklace;

  @NonNull
  public final TextView tvSubMenuShoes;

  @NonNull
  public final TextView tvSubMenuTops;

  @NonNull
  public final TextView tvSubMenuTrousers;

  @NonNull
  public final TextView tvSubMenuWing;

  /**
   * The TextViews arrive in alphabetical order of name, not layout order, and the casts in the
   * subclass must follow this parameter list.
   */
  protected FragmentFruitmallPressupBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HorizontalScrollView hsSubMenu, WeigetFruitmallDeerBinding incDeer,
      LinearLayout llEmpty, RecyclerView rvDecorate, TextView tvSubMenuHat,
      TextView tvSubMenuNecklace, TextView tvSubMenuShoes, TextView tvSubMenuTops,
      TextView tvSubMenuTrousers, TextView tvSubMenuWing) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hsSubMenu = hsSubMenu;
    this.incDeer = incDeer;
    this.llEmpty = llEmpty;
    this.rvDecorate = rvDecorate;
    this.tvSubMenuHat = tvSubMenuHat;
    this.tvSubMenuNecklace = tvSubMenuNecklace;
    this.tvSubMenuShoes = tvSubMenuShoes;
    this.tvSubMenuTops = tvSubMenuTops;
    this.tvSubMenuTrousers = tvSubMenuTrousers;
    this.tvSubMenuWing = tvSubMenuWing;
  }

  @NonNull
  public static FragmentFruitmallPressupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false the parent supplies only layout parameters; with true the inflated
    // root is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFruitmallPressupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFruitmallPressupBinding>inflateInternal(inflater, R.layout.fragment_fruitmall_pressup, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFruitmallPressupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout parameters from one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFruitmallPressupBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentFruitmallPressupBinding>inflateInternal(inflater, R.layout.fragment_fruitmall_pressup, null, false, component);
  }

  public static FragmentFruitmallPressupBinding bind(@NonNull View view) {
    // Builds the binding over a view tree already inflated from fragment_fruitmall_pressup, using
    // the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFruitmallPressupBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding class is chosen by the layout id, and the cast narrows the general
    // ViewDataBinding result.
    return (FragmentFruitmallPressupBinding)bind(component, view, R.layout.fragment_fruitmall_pressup);
  }
}
