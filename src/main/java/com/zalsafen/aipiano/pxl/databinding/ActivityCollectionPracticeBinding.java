/*
 * Declares typed view handles for the collection-practice screen, together with the static
 * factories that produce them. Each inflate overload passes the default component down until
 * inflateInternal inflates activity_collection_practice. The bind overloads do the same for a view
 * already inflated from that layout. The subclass the library creates fills every final view field
 * through the protected constructor. The class also holds a bindable view-model reference, which
 * getVm reads and the abstract setVm writes.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalsafen.aipiano.module.practice.vm.CollectionPracticeViewModel;
import com.zalsafen.aipiano.pxl.R;
import com.lanvavel.uikit.refresh.RefreshLayout;

public abstract class ActivityCollectionPracticeBinding extends ViewDataBinding {

  @NonNull
  public final FrameLayout flDelTipContainer;

  @NonNull
  public final FrameLayout flTitleBar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final RefreshLayout refreshCollected;

  @NonNull
  public final RefreshLayout refreshUpload;

  @NonNull
  public final RelativeLayout rlUploadContainer;

  @NonNull
  public final RecyclerView rvScoresCollected;

  @NonNull
  public final RecyclerView rvUploads;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCollectionMenu;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvSelectedCount;

  @NonNull
  public final TextView tvUploadMenu;

  @Bindable
  protected CollectionPracticeViewModel vm;

  /**
   * The parameters follow the fields in alphabetical order, and the subclass passes the views by
   * position. Any added or reordered parameter therefore has to be matched in that call.
   */
  protected ActivityCollectionPracticeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flDelTipContainer, FrameLayout flTitleBar, ImageView ivBack, LinearLayout llEmpty,
      RefreshLayout refreshCollected, RefreshLayout refreshUpload, RelativeLayout rlUploadContainer,
      RecyclerView rvScoresCollected, RecyclerView rvUploads, TextView tvCancel, TextView tvCollectionMenu,
      TextView tvDelete, TextView tvSelectedCount, TextView tvUploadMenu) {
    // _localFieldCount tells the parent how many observable fields to track. The subclass passes
    // 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.flDelTipContainer = flDelTipContainer;
    this.flTitleBar = flTitleBar;
    this.ivBack = ivBack;
    this.llEmpty = llEmpty;
    this.refreshCollected = refreshCollected;
    this.refreshUpload = refreshUpload;
    this.rlUploadContainer = rlUploadContainer;
    this.rvScoresCollected = rvScoresCollected;
    this.rvUploads = rvUploads;
    this.tvCancel = tvCancel;
    this.tvCollectionMenu = tvCollectionMenu;
    this.tvDelete = tvDelete;
    this.tvSelectedCount = tvSelectedCount;
    this.tvUploadMenu = tvUploadMenu;
  }

  /**
   * The subclass decides whether assigning the view model raises dirty flags or requests a rebind.
   */
  public abstract void setVm(@Nullable CollectionPracticeViewModel vm);

  @Nullable
  public CollectionPracticeViewModel getVm() {
    // Returns null until a view model has been assigned.
    return vm;
  }

  @NonNull
  public static ActivityCollectionPracticeBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument component overload, which inflates with no parent and without
    // attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCollectionPracticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, using the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCollectionPracticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under root, attaching it only when attachToRoot is true,
    // and returns the binding created for that layout. This overload is marked @Deprecated, yet
    // the three-argument form still calls it.
    return ViewDataBinding.<ActivityCollectionPracticeBinding>inflateInternal(inflater, R.layout.activity_collection_practice, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityCollectionPracticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false gives a detached tree, whose root becomes the
    // binding's root.
    return ViewDataBinding.<ActivityCollectionPracticeBinding>inflateInternal(inflater, R.layout.activity_collection_practice, null, false, component);
  }

  public static ActivityCollectionPracticeBinding bind(@NonNull View view) {
    // Looks up the binding for a view that was already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCollectionPracticeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view was inflated from activity_collection_practice.
    return (ActivityCollectionPracticeBinding)bind(component, view, R.layout.activity_collection_practice);
  }
}
