/*
 * Holds the two views of the adventure game layout, a content FrameLayout and a back ImageView,
 * set once through the protected constructor. The overloads without a component use
 * DataBindingUtil's default one and forward to deprecated overloads that call bind or
 * inflateInternal with R.layout.activity_adventure_game and cast the result to this type.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalsafen.aipiano.pxl.R;

public abstract class ActivityAdventureGameBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final ImageView ivBack;

  /**
   * flContent comes before ivBack in alphabetical order, and a subclass must pass them in that
   * order.
   */
  protected ActivityAdventureGameBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout flContent, ImageView ivBack) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flContent = flContent;
    this.ivBack = ivBack;
  }

  /**
   * Expects a view inflated from this layout; a binding of another class makes the cast in the
   * called overload throw ClassCastException.
   */
  public static ActivityAdventureGameBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAdventureGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAdventureGameBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAdventureGameBinding)bind(component, view, R.layout.activity_adventure_game);
  }

  @Deprecated
  @NonNull
  public static ActivityAdventureGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityAdventureGameBinding)inflateInternal(inflater, R.layout.activity_adventure_game, root, attachToRoot, component);
  }

  /**
   * Creates an unattached tree with no parent, as its overload passes null and false.
   */
  @NonNull
  public static ActivityAdventureGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAdventureGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityAdventureGameBinding)inflateInternal(inflater, R.layout.activity_adventure_game, null, false, component);
  }
}
