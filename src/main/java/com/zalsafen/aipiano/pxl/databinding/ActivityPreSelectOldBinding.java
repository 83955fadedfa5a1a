/*
 * Holds typed references to the views of the activity_pre_select_old layout. That layout binds no
 * variable, so this class offers only views, with no setter or getter for a model. Instances come
 * from the static inflate and bind factories, which pass R.layout.activity_pre_select_old to
 * ViewDataBinding. The views are handed to the protected constructor once and never change.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalsafen.aipiano.pxl.R;

/**
 * Every view field is final and non-null, so each view must exist in the layout when the binding
 * is built.
 */
public abstract class ActivityPreSelectOldBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnRead;

  @NonNull
  public final ImageView btnTest;

  @NonNull
  public final ConstraintLayout cslReadSimple;

  @NonNull
  public final LinearLayout flSkinBg;

  /**
   * A LinearLayout despite the iv prefix. flSkinBg is likewise a LinearLayout, not an image view.
   */
  @NonNull
  public final LinearLayout ivRoomClose;

  @NonNull
  public final ImageView ivScore;

  @NonNull
  public final LinearLayout llRanking;

  /**
   * Stores the resolved views exactly as given. Matching array slots to parameters happens in the
   * subclass constructor.
   */
  protected ActivityPreSelectOldBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnRead, ImageView btnTest, ConstraintLayout cslReadSimple, LinearLayout flSkinBg,
      LinearLayout ivRoomClose, ImageView ivScore, LinearLayout llRanking) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRead = btnRead;
    this.btnTest = btnTest;
    this.cslReadSimple = cslReadSimple;
    this.flSkinBg = flSkinBg;
    this.ivRoomClose = ivRoomClose;
    this.ivScore = ivScore;
    this.llRanking = llRanking;
  }

  /**
   * Inflates activity_pre_select_old with the default component, adding it to root only when
   * attachToRoot is true.
   */
  @NonNull
  public static ActivityPreSelectOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPreSelectOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    return ViewDataBinding.<ActivityPreSelectOldBinding>inflateInternal(inflater, R.layout.activity_pre_select_old, root, attachToRoot, _bindingComponent);
  }

  @NonNull
  public static ActivityPreSelectOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and no attachment, using a caller-supplied component.
   */
  @NonNull
  @Deprecated
  public static ActivityPreSelectOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    return ViewDataBinding.<ActivityPreSelectOldBinding>inflateInternal(inflater, R.layout.activity_pre_select_old, null, false, _bindingComponent);
  }

  /**
   * Returns the binding for a view already inflated from activity_pre_select_old, or null, as the
   * annotation allows.
   */
  @Nullable
  public static ActivityPreSelectOldBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Nullable
  @Deprecated
  public static ActivityPreSelectOldBinding bind(@NonNull View view,
      @Nullable Object _bindingComponent) {
    return (ActivityPreSelectOldBinding)bind(_bindingComponent, view, R.layout.activity_pre_select_old);
  }
}
