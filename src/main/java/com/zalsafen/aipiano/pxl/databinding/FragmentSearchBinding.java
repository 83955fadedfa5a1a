/*
 * Holds typed references to the search fragment's views: a HistoryFoldLayout, a clear ImageView, a
 * title RelativeLayout and two RecyclerViews. Callers get an instance by inflating the search
 * layout through an inflate overload, or by binding a view already inflated from it. The short
 * overloads fetch the default component from DataBindingUtil and forward to the deprecated ones,
 * which call into ViewDataBinding with the layout id. The fields are final and set once by the
 * subclass constructor.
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
import com.zalsafen.aipiano.unkit.history.HistoryFoldLayout;

/**
 * Views of fragment_search: the history title with its clear button, the history list and the two level lists.
 */
public abstract class FragmentSearchBinding extends ViewDataBinding {
  /**
   * This is a custom view from the unkit history package; the binding only stores the reference.
   */
  @NonNull
  public final HistoryFoldLayout hfHistory;

  @NonNull
  public final ImageView ivKeywordClear;

  @NonNull
  public final RelativeLayout rlSearchTitle;

  @NonNull
  public final RecyclerView rvLevel;

  @NonNull
  public final RecyclerView rvNoLevel;

  /**
   * The parameter order here fixes the order in which the subclass passes its cast slots, so both
   * must change together if a view is added.
   */
  protected FragmentSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HistoryFoldLayout hfHistory, ImageView ivKeywordClear, RelativeLayout rlSearchTitle,
      RecyclerView rvLevel, RecyclerView rvNoLevel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hfHistory = hfHistory;
    this.ivKeywordClear = ivKeywordClear;
    this.rlSearchTitle = rlSearchTitle;
    this.rvLevel = rvLevel;
    this.rvNoLevel = rvNoLevel;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSearchBinding>inflateInternal(inflater, R.layout.fragment_search, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the result is not attached to anything.
    return ViewDataBinding.<FragmentSearchBinding>inflateInternal(inflater, R.layout.fragment_search, null, false, component);
  }

  public static FragmentSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSearchBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSearchBinding)bind(component, view, R.layout.fragment_search);
  }
}
