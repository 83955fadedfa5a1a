/*
 * Exposes the nine views of the activity_land_search layout as public final fields: the top search
 * bar, keyword field and clear icon, the history panel, and the refreshable list with its preview
 * container. The static bind and inflate factories all pass R.layout.activity_land_search either
 * to ViewDataBinding.bind or to inflateInternal. Overloads without a component argument insert
 * DataBindingUtil.getDefaultComponent(). The generated subclass finds the views and passes them to
 * the protected constructor.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.unkit.history.HistoryFoldLayout;
import com.lanvavel.uikit.ClearAbleEditTextWithIcon;
import com.lanvavel.uikit.refresh.RefreshLayout;

public abstract class ActivityLandSearchBinding extends ViewDataBinding {
  @NonNull
  public final ClearAbleEditTextWithIcon etKeyword;

  @NonNull
  public final FrameLayout flPreviewContent;

  /**
   * This is the only field typed with an app-specific view class from the unkit package, so
   * changing that view's class in the layout means changing this type as well.
   */
  @NonNull
  public final HistoryFoldLayout hfHistory;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivKeywordClear;

  @NonNull
  public final LinearLayout llTopSearch;

  @NonNull
  public final RefreshLayout refreshView;

  @NonNull
  public final RelativeLayout rlSearchTitle;

  @NonNull
  public final RecyclerView rvList;

  /**
   * The parameters are in field-name order, not layout order, so the subclass must cast each slot
   * to the matching position.
   */
  protected ActivityLandSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ClearAbleEditTextWithIcon etKeyword, FrameLayout flPreviewContent,
      HistoryFoldLayout hfHistory, ImageView ivBack, ImageView ivKeywordClear,
      LinearLayout llTopSearch, RefreshLayout refreshView, RelativeLayout rlSearchTitle,
      RecyclerView rvList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etKeyword = etKeyword;
    this.flPreviewContent = flPreviewContent;
    this.hfHistory = hfHistory;
    this.ivBack = ivBack;
    this.ivKeywordClear = ivKeywordClear;
    this.llTopSearch = llTopSearch;
    this.refreshView = refreshView;
    this.rlSearchTitle = rlSearchTitle;
    this.rvList = rvList;
  }

  /**
   * Takes the default component, which stays null unless one was set on DataBindingUtil.
   */
  public static ActivityLandSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLandSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLandSearchBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Attaches to views that already exist. It casts the generic ViewDataBinding from the base
    // bind to this type.
    return (ActivityLandSearchBinding)bind(component, view, R.layout.activity_land_search);
  }

  @Deprecated
  @NonNull
  public static ActivityLandSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated tree is added to root right away or root is used
    // only for layout parameters.
    return (ActivityLandSearchBinding)inflateInternal(inflater, R.layout.activity_land_search, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLandSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLandSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The inflated tree is left detached, so the caller must place getRoot() into a parent.
    return (ActivityLandSearchBinding)inflateInternal(inflater, R.layout.activity_land_search, null, false, component);
  }
}
