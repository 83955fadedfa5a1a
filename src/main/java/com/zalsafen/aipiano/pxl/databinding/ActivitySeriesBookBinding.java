/*
 * Typed view references for the series book screen plus static factories that inflate
 * activity_series_book or bind to an existing view of it. All factories route through the
 * ViewDataBinding helpers and cast the result. The seven view fields are final and assigned only
 * in the constructor; there are no bindable variables.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalsafen.aipiano.pxl.R;

/**
 * Abstract holder; a subclass locates the views and passes them positionally to the constructor.
 */
public abstract class ActivitySeriesBookBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView bgBookContent1;

  @NonNull
  public final ImageView bgBookContent2;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final RecyclerView recycleBook;

  @NonNull
  public final RecyclerView recycleCategory;

  @NonNull
  public final RelativeLayout rlCategory;

  /**
   * Argument order must match what the subclass passes, since several arguments share the
   * ImageView or RecyclerView type and a swap would not be caught.
   */
  protected ActivitySeriesBookBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back, ImageView bgBookContent1, ImageView bgBookContent2, ImageView ivEmpty,
      RecyclerView recycleBook, RecyclerView recycleCategory, RelativeLayout rlCategory) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.bgBookContent1 = bgBookContent1;
    this.bgBookContent2 = bgBookContent2;
    this.ivEmpty = ivEmpty;
    this.recycleBook = recycleBook;
    this.recycleCategory = recycleCategory;
    this.rlCategory = rlCategory;
  }

  /**
   * Relies on the default component, which may be null.
   */
  public static ActivitySeriesBookBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySeriesBookBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Fails with a class cast if the view was inflated from a different layout.
    return (ActivitySeriesBookBinding)bind(component, view, R.layout.activity_series_book);
  }

  /**
   * With attachToRoot true the inflated tree is added to root immediately.
   */
  @NonNull
  public static ActivitySeriesBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySeriesBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Common inflation path that the shorter overloads delegate to.
    return (ActivitySeriesBookBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_series_book, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySeriesBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySeriesBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached: no parent and no layout params from one.
    return (ActivitySeriesBookBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_series_book, null, false, component);
  }
}
