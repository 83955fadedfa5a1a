/*
 * Holds final references to the five views of the activity_score_list layout. Its static factories
 * either inflate that layout or wrap a view already inflated from it. Every factory ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind keyed by R.layout.activity_score_list,
 * and that call picks the implementation registered for the layout. Callers then read typed views
 * from the returned object instead of looking each one up by id.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalsafen.aipiano.pxl.R;

/**
 * Views of activity_score_list: back button, title, book cover, track total and the score list.
 */
public abstract class ActivityScoreListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView ivBook;

  @NonNull
  public final RecyclerView recycle;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvTotle;

  /**
   * _localFieldCount tells the base class how many observable fields to track. The view arguments
   * arrive already cast from the implementation's slot array.
   */
  protected ActivityScoreListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back, ImageView ivBook, RecyclerView recycle, TextView title, TextView tvTotle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.ivBook = ivBook;
    this.recycle = recycle;
    this.title = title;
    this.tvTotle = tvTotle;
  }

  @NonNull
  public static ActivityScoreListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default binding component, which stays null unless one was installed with
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityScoreListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root. A non-null root also supplies the
    // layout params for the XML root element.
    return ViewDataBinding.<ActivityScoreListBinding>inflateInternal(inflater, R.layout.activity_score_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityScoreListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityScoreListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must place getRoot() in a
    // hierarchy itself.
    return ViewDataBinding.<ActivityScoreListBinding>inflateInternal(inflater, R.layout.activity_score_list, null, false, component);
  }

  public static ActivityScoreListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityScoreListBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks which implementation wraps view and the result is cast, so view must be
    // the root of an inflated activity_score_list.
    return (ActivityScoreListBinding)bind(component, view, R.layout.activity_score_list);
  }
}
