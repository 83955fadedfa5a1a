/*
 * Holds the six views of the collected-items layout: a preview FrameLayout, a back image, a type
 * icon, a top search row, a RefreshLayout and a RecyclerView. A subclass passes the views to the
 * protected constructor, which stores each in a final field, and the overloads without a component
 * use DataBindingUtil's default one before forwarding to deprecated overloads that inflate or bind
 * R.layout.activity_collected and cast to this type.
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
import com.lanvavel.uikit.refresh.RefreshLayout;

public abstract class ActivityCollectedBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flPreviewContent;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivTypeIcon;

  @NonNull
  public final LinearLayout llTopSearch;

  /**
   * Typed as the uikit RefreshLayout, so the view at this id must be that class for a subclass
   * cast to succeed.
   */
  @NonNull
  public final RefreshLayout refreshView;

  @NonNull
  public final RecyclerView rvList;

  /**
   * Parameters keep alphabetical field order, which a subclass must follow when passing its views.
   */
  protected ActivityCollectedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flPreviewContent, ImageView ivBack, ImageView ivTypeIcon,
      LinearLayout llTopSearch, RefreshLayout refreshView, RecyclerView rvList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flPreviewContent = flPreviewContent;
    this.ivBack = ivBack;
    this.ivTypeIcon = ivTypeIcon;
    this.llTopSearch = llTopSearch;
    this.refreshView = refreshView;
    this.rvList = rvList;
  }

  public static ActivityCollectedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCollectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated route taking an explicit component; the cast throws ClassCastException if the
   * view's binding is of another class.
   */
  @Deprecated
  public static ActivityCollectedBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityCollectedBinding)bind(component, view, R.layout.activity_collected);
  }

  @Deprecated
  @NonNull
  public static ActivityCollectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityCollectedBinding)inflateInternal(inflater, R.layout.activity_collected, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCollectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes null and false, so the tree has no parent and is not attached.
   */
  @Deprecated
  @NonNull
  public static ActivityCollectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityCollectedBinding)inflateInternal(inflater, R.layout.activity_collected, null, false, component);
  }
}
