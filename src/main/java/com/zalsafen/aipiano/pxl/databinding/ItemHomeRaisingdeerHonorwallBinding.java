/*
 * Declares the six views of item_home_raisingdeer_honorwall as final fields, filled by the
 * subclass constructor, plus inflate and bind entry points. Overloads without a component use
 * DataBindingUtil's default and forward to the forms that take one. Those forms pass this layout
 * id to inflateInternal for new trees, or to bind for an existing root view.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalsafen.aipiano.pxl.R;

/**
 * Views of item_home_raisingdeer_honorwall: honour wall entry, the hanon fruit button, fruit count, level, level bar and the deer prompt.
 */
public abstract class ItemHomeRaisingdeerHonorwallBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivHanonFruit;

  @NonNull
  public final RelativeLayout rlHonorWallContainer;

  @NonNull
  public final TextView tvDeerPrompt;

  @NonNull
  public final TextView tvFruitCount;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final FrameLayout viewLevelProg;

  /**
   * Each view argument is stored unchanged in its matching final field; the order is alphabetical
   * by field name, so a subclass must pass the views in that order.
   */
  protected ItemHomeRaisingdeerHonorwallBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivHanonFruit, RelativeLayout rlHonorWallContainer,
      TextView tvDeerPrompt, TextView tvFruitCount, TextView tvLevel, FrameLayout viewLevelProg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivHanonFruit = ivHanonFruit;
    this.rlHonorWallContainer = rlHonorWallContainer;
    this.tvDeerPrompt = tvDeerPrompt;
    this.tvFruitCount = tvFruitCount;
    this.tvLevel = tvLevel;
    this.viewLevelProg = viewLevelProg;
  }

  @NonNull
  public static ItemHomeRaisingdeerHonorwallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Adds the default component and forwards to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemHomeRaisingdeerHonorwallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root, attaches it only when attachToRoot is true,
    // and returns the binding for the new root.
    return ViewDataBinding.<ItemHomeRaisingdeerHonorwallBinding>inflateInternal(inflater, R.layout.item_home_raisingdeer_honorwall, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHomeRaisingdeerHonorwallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemHomeRaisingdeerHonorwallBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With root null and attachToRoot false, the caller attaches the returned root itself.
    return ViewDataBinding.<ItemHomeRaisingdeerHonorwallBinding>inflateInternal(inflater, R.layout.item_home_raisingdeer_honorwall, null, false, component);
  }

  public static ItemHomeRaisingdeerHonorwallBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHomeRaisingdeerHonorwallBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for this layout id on view; the cast needs view to be this layout's
    // root.
    return (ItemHomeRaisingdeerHonorwallBinding)bind(component, view, R.layout.item_home_raisingdeer_honorwall);
  }
}
