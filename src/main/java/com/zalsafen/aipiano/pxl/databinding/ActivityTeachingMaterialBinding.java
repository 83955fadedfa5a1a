/*
 * Exposes the six views of activity_teaching_material as final, typed fields: back image, title,
 * refresh container, material list, empty view and root. The static factories inflate
 * R.layout.activity_teaching_material through ViewDataBinding.inflateInternal or wrap an existing
 * root through ViewDataBinding.bind. Both select the concrete implementation by layout id. The
 * constructor only assigns the views it is handed.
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
import androidx.recyclerview.widget.RecyclerView;

import com.lanvavel.uikit.refresh.RefreshLayout;
import com.zalsafen.aipiano.pxl.R;

/**
 * Views of activity_teaching_material: back button, title, refresh layout, the material list and the empty view.
 */
public abstract class ActivityTeachingMaterialBinding extends ViewDataBinding {
  /**
   * The fields are final and set once in the constructor, so they cannot be replaced after
   * binding.
   */
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final LinearLayout llRoot;

  /**
   * A RefreshLayout from the uikit refresh package rather than a framework widget.
   */
  @NonNull
  public final RefreshLayout refresh;

  @NonNull
  public final RecyclerView rvMaterialList;

  @NonNull
  public final TextView tvTitle;

  /**
   * View parameters follow alphabetical field order, and the implementation's super() call must
   * match it argument by argument.
   */
  protected ActivityTeachingMaterialBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivBack, LinearLayout llEmpty, LinearLayout llRoot,
      RefreshLayout refresh, RecyclerView rvMaterialList, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.llEmpty = llEmpty;
    this.llRoot = llRoot;
    this.refresh = refresh;
    this.rvMaterialList = rvMaterialList;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivityTeachingMaterialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the default component, which is null unless DataBindingUtil.setDefaultComponent was
    // called.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTeachingMaterialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the new tree to root. With false, root only contributes layout
    // params.
    return ViewDataBinding.<ActivityTeachingMaterialBinding>inflateInternal(inflater, R.layout.activity_teaching_material, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTeachingMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTeachingMaterialBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Detached result: the caller must add getRoot() to a parent.
    return ViewDataBinding.<ActivityTeachingMaterialBinding>inflateInternal(inflater, R.layout.activity_teaching_material, null, false, component);
  }

  public static ActivityTeachingMaterialBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTeachingMaterialBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id chooses the implementation and the result is cast, so view must be the root of
    // this layout.
    return (ActivityTeachingMaterialBinding)bind(component, view, R.layout.activity_teaching_material);
  }
}
