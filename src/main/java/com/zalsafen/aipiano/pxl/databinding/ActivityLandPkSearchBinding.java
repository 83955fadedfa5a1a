/*
 * Holds typed references to the six views of the activity_land_pk_search layout and creates that
 * binding through static factories. Each bind overload ends in ViewDataBinding.bind, and each
 * inflate overload ends in inflateInternal, both with R.layout.activity_land_pk_search. Overloads
 * without a component argument fill it in from DataBindingUtil.getDefaultComponent(). The concrete
 * subclass locates the views and hands them to the protected constructor, so every field is set
 * once and never reassigned.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalsafen.aipiano.pxl.R;
import com.lanvavel.uikit.ClearAbleEditTextWithIcon;
import com.lanvavel.uikit.refresh.RefreshLayout;

public abstract class ActivityLandPkSearchBinding extends ViewDataBinding {
  @NonNull
  public final ClearAbleEditTextWithIcon etKeyword;

  @NonNull
  public final FrameLayout flPreviewContent;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llTopSearch;

  @NonNull
  public final RefreshLayout refreshView;

  @NonNull
  public final RecyclerView rvList;

  /**
   * _localFieldCount goes to ViewDataBinding as the number of observed local fields. The views
   * arrive already found and cast by the subclass, in field-name order.
   */
  protected ActivityLandPkSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ClearAbleEditTextWithIcon etKeyword, FrameLayout flPreviewContent, ImageView ivBack,
      LinearLayout llTopSearch, RefreshLayout refreshView, RecyclerView rvList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etKeyword = etKeyword;
    this.flPreviewContent = flPreviewContent;
    this.ivBack = ivBack;
    this.llTopSearch = llTopSearch;
    this.refreshView = refreshView;
    this.rvList = rvList;
  }

  /**
   * The default component comes from DataBindingUtil and is null unless the app installed one.
   */
  public static ActivityLandPkSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLandPkSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLandPkSearchBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view hierarchy that is already inflated instead of inflating a new one. The base
    // bind returns a plain ViewDataBinding, so the result is cast to this type.
    return (ActivityLandPkSearchBinding)bind(component, view, R.layout.activity_land_pk_search);
  }

  @Deprecated
  @NonNull
  public static ActivityLandPkSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityLandPkSearchBinding)inflateInternal(inflater, R.layout.activity_land_pk_search, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLandPkSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLandPkSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the new hierarchy has no parent, and the caller
    // must add getRoot() to a container.
    return (ActivityLandPkSearchBinding)inflateInternal(inflater, R.layout.activity_land_pk_search, null, false, component);
  }
}
