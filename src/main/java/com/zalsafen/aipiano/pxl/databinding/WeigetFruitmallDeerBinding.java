/*
 * References the ten views of weiget_fruitmall_deer and provides static factories that inflate the
 * layout or bind a view already inflated from it. The protected constructor fills every final
 * field in parameter order from views a concrete subclass has already resolved. Each factory
 * without a component uses DataBindingUtil's default and forwards to a deprecated overload. That
 * overload passes R.layout.weiget_fruitmall_deer to ViewDataBinding.inflateInternal or to the
 * library's bind.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.opensource.svgaplayer.SVGAImageView;
import com.zalsafen.aipiano.module.weiget.DecorateSlotView;
import com.zalsafen.aipiano.pxl.R;

/**
 * Views of weiget_fruitmall_deer: the deer, its six decoration slots, the fruit total, the reset and the buy buttons.
 */
public abstract class WeigetFruitmallDeerBinding extends ViewDataBinding {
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
   * An SVGAImageView from the svgaplayer library, which plays SVGA animations, so this view
   * differs from the plain image slots.
   */
  @NonNull
  public final SVGAImageView svgaDeerLogo;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final TextView tvTotalFruit;

  /**
   * Parameters follow the alphabetical order of the field names, as the fields are declared. Six
   * of them share the DecorateSlotView type, so if a caller swaps two slot views the compiler
   * cannot catch it and the wrong slot lands in a field.
   */
  protected WeigetFruitmallDeerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DecorateSlotView ivHat, DecorateSlotView ivNecklace, DecorateSlotView ivShoes,
      DecorateSlotView ivTops, DecorateSlotView ivTrousers, DecorateSlotView ivWing,
      LinearLayout llBackInit, SVGAImageView svgaDeerLogo, TextView tvSubmit,
      TextView tvTotalFruit) {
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
    this.tvTotalFruit = tvTotalFruit;
  }

  @NonNull
  public static WeigetFruitmallDeerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot true adds the inflated root to root; false uses root only for layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WeigetFruitmallDeerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The component is typed Object and handed to the library unchanged.
    return ViewDataBinding.<WeigetFruitmallDeerBinding>inflateInternal(inflater, R.layout.weiget_fruitmall_deer, root, attachToRoot, component);
  }

  @NonNull
  public static WeigetFruitmallDeerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must add the result to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WeigetFruitmallDeerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<WeigetFruitmallDeerBinding>inflateInternal(inflater, R.layout.weiget_fruitmall_deer, null, false, component);
  }

  public static WeigetFruitmallDeerBinding bind(@NonNull View view) {
    // Wraps the views under an existing weiget_fruitmall_deer root instead of inflating new ones.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WeigetFruitmallDeerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast throws ClassCastException if the library yields another binding type for this
    // layout id.
    return (WeigetFruitmallDeerBinding)bind(component, view, R.layout.weiget_fruitmall_deer);
  }
}
