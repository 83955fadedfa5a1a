/*
 * Abstract binding for the activity_fruit_mall layout. Four fields hold the bindings of included
 * WeigetFruitmallMasterMenuBinding layouts, and the others hold a back view, a menu container, a
 * text view and a NoSwipeNoAnimationViewPager. The static factories inflate the layout or bind an
 * existing view tree, and each one ends in a ViewDataBinding call for R.layout.activity_fruit_mall
 * that returns the concrete subclass.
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

import com.zalsafen.aipiano.module.weiget.NoSwipeNoAnimationViewPager;
import com.zalsafen.aipiano.pxl.R;

public abstract class ActivityFruitMallBinding extends ViewDataBinding {
  /**
   * The inc fields are bindings of included layouts, not plain views, so each menu's own views are
   * reached through these objects.
   */
  @NonNull
  public final WeigetFruitmallMasterMenuBinding incMine;

  @NonNull
  public final WeigetFruitmallMasterMenuBinding incPressUp;

  @NonNull
  public final WeigetFruitmallMasterMenuBinding incProp;

  @NonNull
  public final WeigetFruitmallMasterMenuBinding incSkin;

  @NonNull
  public final View ivBack;

  @NonNull
  public final LinearLayout llMasterMenu;

  @NonNull
  public final TextView tvMyFruit;

  @NonNull
  public final NoSwipeNoAnimationViewPager vpContent;

  /**
   * A subclass passes the included bindings and the located views in this order, together with its
   * count of observable slots.
   */
  protected ActivityFruitMallBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WeigetFruitmallMasterMenuBinding incMine, WeigetFruitmallMasterMenuBinding incPressUp,
      WeigetFruitmallMasterMenuBinding incProp, WeigetFruitmallMasterMenuBinding incSkin,
      View ivBack, LinearLayout llMasterMenu, TextView tvMyFruit,
      NoSwipeNoAnimationViewPager vpContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.incMine = incMine;
    this.incPressUp = incPressUp;
    this.incProp = incProp;
    this.incSkin = incSkin;
    this.ivBack = ivBack;
    this.llMasterMenu = llMasterMenu;
    this.tvMyFruit = tvMyFruit;
    this.vpContent = vpContent;
  }

  @NonNull
  public static ActivityFruitMallBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default binding component from DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFruitMallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFruitMallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_fruit_mall under root, attaching it only when attachToRoot is
    // true.
    return ViewDataBinding.<ActivityFruitMallBinding>inflateInternal(inflater, R.layout.activity_fruit_mall, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityFruitMallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot set to false, the tree is returned unattached.
    return ViewDataBinding.<ActivityFruitMallBinding>inflateInternal(inflater, R.layout.activity_fruit_mall, null, false, component);
  }

  public static ActivityFruitMallBinding bind(@NonNull View view) {
    // Binds a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFruitMallBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_fruit_mall.
    return (ActivityFruitMallBinding)bind(component, view, R.layout.activity_fruit_mall);
  }
}
