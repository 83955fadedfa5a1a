/*
 * References the nine views of weiget_fruitmall_deer_mine and provides static factories that
 * inflate or bind that layout. Its fields match WeigetFruitmallDeerBinding minus tvTotalFruit,
 * with tvSubmit typed as StateTextView. Factories without a component fill in DataBindingUtil's
 * default and call the deprecated overloads. Those overloads call ViewDataBinding.inflateInternal
 * or the library's bind with R.layout.weiget_fruitmall_deer_mine and cast the result.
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

import com.opensource.svgaplayer.SVGAImageView;
import com.zalsafen.aipiano.module.weiget.DecorateSlotView;
import com.zalsafen.aipiano.module.weiget.StateTextView;
import com.zalsafen.aipiano.pxl.R;

/**
 * Views of weiget_fruitmall_deer_mine: the deer, its six decoration slots, the reset and the use buttons.
 */
public abstract class WeigetFruitmallDeerMineBinding extends ViewDataBinding {
  @NonNull
  public final DecorateSlotView ivHat;

  @NonNull
  public final DecorateSlotView ivNecklace;

  @NonNull
  public final DecorateSlotView ivShoes;

  @NonNull
  public final DecorateSlotView ivTops;

  @NonNull
  public final DecorateSlotView ivTrousers;

  @NonNull
  public final DecorateSlotView ivWing;

  @NonNull
  public final LinearLayout llBackInit;

  /**
   * Typed as the svgaplayer library's SVGAImageView, which plays SVGA animations.
   */
  @NonNull
  public final SVGAImageView svgaDeerLogo;

  /**
   * A StateTextView here, where the non-mine deer binding uses a plain TextView.
   */
  @NonNull
  public final StateTextView tvSubmit;

  /**
   * Parameters run in alphabetical field order; the six DecorateSlotView arguments share a type,
   * so a swapped pair compiles and silently lands in the wrong fields.
   */
  protected WeigetFruitmallDeerMineBinding(Object _bindingComponent, View _root,
      int _localFieldCount, DecorateSlotView ivHat, DecorateSlotView ivNecklace,
      DecorateSlotView ivShoes, DecorateSlotView ivTops, DecorateSlotView ivTrousers,
      DecorateSlotView ivWing, LinearLayout llBackInit, SVGAImageView svgaDeerLogo,
      StateTextView tvSubmit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivHat = ivHat;
    this.ivNecklace = ivNecklace;
    this.ivShoes = ivShoes;
    this.ivTops = ivTops;
    this.ivTrousers = ivTrousers;
    this.ivWing = ivWing;
    this.llBackInit = llBackInit;
    this.svgaDeerLogo = svgaDeerLogo;
    this.tvSubmit = tvSubmit;
  }

  @NonNull
  public static WeigetFruitmallDeerMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot true adds the layout's root to root; false takes only layout parameters from
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WeigetFruitmallDeerMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The component object is passed through to the library unchanged.
    return ViewDataBinding.<WeigetFruitmallDeerMineBinding>inflateInternal(inflater, R.layout.weiget_fruitmall_deer_mine, root, attachToRoot, component);
  }

  @NonNull
  public static WeigetFruitmallDeerMineBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so attaching the returned root is left to the caller.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WeigetFruitmallDeerMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<WeigetFruitmallDeerMineBinding>inflateInternal(inflater, R.layout.weiget_fruitmall_deer_mine, null, false, component);
  }

  public static WeigetFruitmallDeerMineBinding bind(@NonNull View view) {
    // Wraps the views under an existing weiget_fruitmall_deer_mine root instead of inflating new
    // ones.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WeigetFruitmallDeerMineBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast throws ClassCastException if the library returns another binding type for this
    // layout id.
    return (WeigetFruitmallDeerMineBinding)bind(component, view, R.layout.weiget_fruitmall_deer_mine);
  }
}
