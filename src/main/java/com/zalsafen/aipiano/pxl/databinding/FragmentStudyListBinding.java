/*
 * Gives typed access to a list screen's RefreshLayout and RecyclerView, inflated from
 * fragment_study_list. The inflate overloads build the tree with or without a parent, and the bind
 * overloads wrap an existing one. Each short overload looks up DataBindingUtil's default component
 * and forwards to its deprecated counterpart.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.lanvavel.uikit.refresh.RefreshLayout;

import com.zalsafen.aipiano.pxl.R;

/**
 * Binding for fragment_study_list. Each field is a view from that layout and is assigned once in the constructor.
 */
public abstract class FragmentStudyListBinding extends ViewDataBinding {
  /**
   * This is the refresh container from the uikit refresh package, held as it is.
   */
  @NonNull
  public final RefreshLayout refreshView;

  @NonNull
  public final RecyclerView rvList;

  /**
   * FragmentStudyListBindingImpl passes 0 local fields, since nothing in this layout is observed.
   */
  protected FragmentStudyListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RefreshLayout refreshView, RecyclerView rvList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.refreshView = refreshView;
    this.rvList = rvList;
  }

  /**
   * Inflates with no parent, so the caller sets the layout params when adding the root.
   */
  @NonNull
  public static FragmentStudyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentStudyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStudyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_study_list with the given component and returns the typed
    // binding.
    return ViewDataBinding.<FragmentStudyListBinding>inflateInternal(inflater, R.layout.fragment_study_list, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentStudyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentStudyListBinding>inflateInternal(inflater, R.layout.fragment_study_list, null, false, component);
  }

  /**
   * Uses the default component; the overload below takes an explicit one.
   */
  public static FragmentStudyListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentStudyListBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentStudyListBinding)bind(component, view, R.layout.fragment_study_list);
  }
}
