/*
 * Wraps the four views of activity_search in final, typed fields. These are the root LinearLayout,
 * the back image, the keyword input and the search text. Static factories either inflate
 * R.layout.activity_search through ViewDataBinding.inflateInternal or attach to an existing view
 * through ViewDataBinding.bind. Both routes pick the implementation by layout id.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanvavel.uikit.ClearAbleEditTextWithIcon;
import com.zalsafen.aipiano.pxl.R;

/**
 * Views of activity_search: back button, keyword input and the search/cancel button; fl_result hosts the search fragments.
 */
public abstract class ActivitySearchBinding extends ViewDataBinding {
  /**
   * A ClearAbleEditTextWithIcon from the uikit package, not a plain EditText, so its own API is
   * available to callers.
   */
  @NonNull
  public final ClearAbleEditTextWithIcon etKeyword;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final TextView tvSearch;

  /**
   * Parameters come in alphabetical field order, and the implementation passes its slots in that
   * same order.
   */
  protected ActivitySearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ClearAbleEditTextWithIcon etKeyword, ImageView ivBack, LinearLayout llRoot,
      TextView tvSearch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etKeyword = etKeyword;
    this.ivBack = ivBack;
    this.llRoot = llRoot;
    this.tvSearch = tvSearch;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component, null if none was installed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the result is added to root. root still provides layout params
    // when it is not attached.
    return ViewDataBinding.<ActivitySearchBinding>inflateInternal(inflater, R.layout.activity_search, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The returned tree has no parent, so the caller attaches getRoot().
    return ViewDataBinding.<ActivitySearchBinding>inflateInternal(inflater, R.layout.activity_search, null, false, component);
  }

  public static ActivitySearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySearchBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast, so view must be the root of an inflated activity_search layout.
    return (ActivitySearchBinding)bind(component, view, R.layout.activity_search);
  }
}
