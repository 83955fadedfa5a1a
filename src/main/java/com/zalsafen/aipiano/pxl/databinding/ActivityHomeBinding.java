/*
 * Declares typed, final view fields for the activity_home layout and the static methods that
 * inflate or bind it. Every inflate overload ends in inflateInternal with R.layout.activity_home,
 * and bind goes through ViewDataBinding.bind with the same layout id, casting the result to this
 * type. The overloads without a component argument supply DataBindingUtil.getDefaultComponent().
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

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zalsafen.aipiano.pxl.R;

/**
 * The fields are set once, in the constructor, from views that the subclass has already found in
 * the layout.
 */
public abstract class ActivityHomeBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flHomeLastPracticeScore;

  @NonNull
  public final ImageView ivHistory;

  @NonNull
  public final RelativeLayout llBottomPractice;

  @NonNull
  public final FrameLayout navParent;

  @NonNull
  public final BottomNavigationView navView;

  @NonNull
  public final RelativeLayout rlHomeRoot;

  @NonNull
  public final TextView tvScoreName;

  /**
   * _localFieldCount is how many observables the subclass tracks; ActivityHomeBindingImpl passes
   * 0. The view arguments must come in the order of the parameters.
   */
  protected ActivityHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flHomeLastPracticeScore, ImageView ivHistory,
      RelativeLayout llBottomPractice, FrameLayout navParent, BottomNavigationView navView,
      RelativeLayout rlHomeRoot, TextView tvScoreName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flHomeLastPracticeScore = flHomeLastPracticeScore;
    this.ivHistory = ivHistory;
    this.llBottomPractice = llBottomPractice;
    this.navParent = navParent;
    this.navView = navView;
    this.rlHomeRoot = rlHomeRoot;
    this.tvScoreName = tvScoreName;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, through the component overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated layout is added to root; otherwise root only
    // supplies layout parameters.
    return ViewDataBinding.<ActivityHomeBinding>inflateInternal(inflater, R.layout.activity_home, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root view is not attached to anything.
    return ViewDataBinding.<ActivityHomeBinding>inflateInternal(inflater, R.layout.activity_home, null, false, component);
  }

  public static ActivityHomeBinding bind(@NonNull View view) {
    // Uses the default component to bind a view that was already inflated.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The result of the base bind is cast, so its binding must be of this type.
    return (ActivityHomeBinding)bind(component, view, R.layout.activity_home);
  }
}
