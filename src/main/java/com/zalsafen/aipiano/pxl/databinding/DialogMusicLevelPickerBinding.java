/*
 * Gives typed access to the six views of dialog_music_level_picker that carry ids: a TextView, two
 * RelativeLayouts, an ImageView, and the two RecyclerViews rvCategory and rvCategorySub. Instances
 * come from the static inflate and bind methods, which give the layout id to ViewDataBinding.
 * ViewDataBinding builds the concrete subclass, whose constructor passes the views here in
 * parameter order.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalsafen.aipiano.pxl.R;

@SuppressWarnings("unchecked")
public abstract class DialogMusicLevelPickerBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final RelativeLayout containerPicker;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RelativeLayout rlTopBar;

  @NonNull
  public final RecyclerView rvCategory;

  @NonNull
  public final RecyclerView rvCategorySub;

  protected DialogMusicLevelPickerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnConfirm, RelativeLayout containerPicker, ImageView ivClose,
      RelativeLayout rlTopBar, RecyclerView rvCategory, RecyclerView rvCategorySub) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.containerPicker = containerPicker;
    this.ivClose = ivClose;
    this.rlTopBar = rlTopBar;
    this.rvCategory = rvCategory;
    this.rvCategorySub = rvCategorySub;
  }

  /**
   * Uses the default component, no parent and no attachment.
   */
  @NonNull
  public static DialogMusicLevelPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A non-null root lends its layout params, and attachToRoot true also adds the tree to it.
   */
  @NonNull
  public static DialogMusicLevelPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogMusicLevelPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.dialog_music_level_picker through inflateInternal, and the explicit type
    // argument types the result.
    return ViewDataBinding.<DialogMusicLevelPickerBinding>inflateInternal(inflater, R.layout.dialog_music_level_picker, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogMusicLevelPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogMusicLevelPickerBinding>inflateInternal(inflater, R.layout.dialog_music_level_picker, null, false, component);
  }

  /**
   * Wraps a view tree that was already inflated from dialog_music_level_picker.
   */
  public static DialogMusicLevelPickerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogMusicLevelPickerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the base bind returns ViewDataBinding.
    return (DialogMusicLevelPickerBinding)bind(component, view, R.layout.dialog_music_level_picker);
  }
}
