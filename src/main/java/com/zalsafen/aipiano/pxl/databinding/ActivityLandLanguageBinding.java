/*
 * Declares the typed binding for the language-selection screen. It exposes the back button frame,
 * the title text and four included language menu bindings as final fields that the concrete
 * subclass assigns once. Static factories either inflate activity_land_language or bind an
 * existing view, and they use DataBindingUtil's default component when the caller gives none.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalsafen.aipiano.pxl.R;

public abstract class ActivityLandLanguageBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flBack;

  @NonNull
  public final WeigetLandlanguageMenuBinding incDe;

  @NonNull
  public final WeigetLandlanguageMenuBinding incEn;

  @NonNull
  public final WeigetLandlanguageMenuBinding incZh;

  @NonNull
  public final WeigetLandlanguageMenuBinding incZhHk;

  @NonNull
  public final TextView tvTitle;

  /**
   * _localFieldCount goes to the base class, which sizes its per-field listener storage from it.
   * The view fields are assigned only here, so they never change after construction.
   */
  protected ActivityLandLanguageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flBack, WeigetLandlanguageMenuBinding incDe, WeigetLandlanguageMenuBinding incEn,
      WeigetLandlanguageMenuBinding incZh, WeigetLandlanguageMenuBinding incZhHk, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flBack = flBack;
    this.incDe = incDe;
    this.incEn = incEn;
    this.incZh = incZh;
    this.incZhHk = incZhHk;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivityLandLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot follow LayoutInflater's rules: with attachToRoot true, the inflated
    // tree is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLandLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // The layout is inflated with no parent, so the root element's layout_ attributes have no
    // parent to build layout params from.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLandLanguageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLandLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLandLanguageBinding>inflateInternal(inflater, R.layout.activity_land_language, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityLandLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLandLanguageBinding>inflateInternal(inflater, R.layout.activity_land_language, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ActivityLandLanguageBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so the view must come from activity_land_language for the
    // cast to succeed.
    return (ActivityLandLanguageBinding)bind(component, view, R.layout.activity_land_language);
  }
}
