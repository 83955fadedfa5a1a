/*
 * Declares typed references to the views of activity_edit_info and the bindable vm property. Every
 * inflate and bind overload resolves R.layout.activity_edit_info through ViewDataBinding. setVm is
 * left abstract, while getVm just reads the protected mVm field.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanvavel.uikit.ClearAbleEditTextWithIcon;
import com.zalsafen.aipiano.module.setting.vm.EditInfoViewModel;
import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.unkit.CircleImageView;

/**
 * Holds the views of activity_edit_info and the vm variable (EditInfoViewModel); the subclass binds the name, sex, birth date and level texts and the row clicks.
 */
public abstract class ActivityEditInfoBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final LinearLayout llRoot;

  /**
   * Typed only as View, so toolbar-specific methods need a cast.
   */
  @NonNull
  public final View toolbar;

  @NonNull
  public final TextView tvDateTip;

  /**
   * The name input uses the uikit text field with a clear icon, not a plain EditText.
   */
  @NonNull
  public final ClearAbleEditTextWithIcon tvEditName;

  @NonNull
  public final TextView tvLevelTip;

  @NonNull
  public final TextView tvNameTip;

  @NonNull
  public final TextView tvSexTip;

  @Bindable
  protected EditInfoViewModel mVm;

  /**
   * The view parameters follow the field names in alphabetical order; a subclass must pass its
   * views in this order.
   */
  protected ActivityEditInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView ivAvatar, LinearLayout llRoot, View toolbar, TextView tvDateTip,
      ClearAbleEditTextWithIcon tvEditName, TextView tvLevelTip, TextView tvNameTip,
      TextView tvSexTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.llRoot = llRoot;
    this.toolbar = toolbar;
    this.tvDateTip = tvDateTip;
    this.tvEditName = tvEditName;
    this.tvLevelTip = tvLevelTip;
    this.tvNameTip = tvNameTip;
    this.tvSexTip = tvSexTip;
  }

  public abstract void setVm(@Nullable EditInfoViewModel vm);

  @Nullable
  public EditInfoViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityEditInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityEditInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params for the inflated view.
    return ViewDataBinding.<ActivityEditInfoBinding>inflateInternal(inflater, R.layout.activity_edit_info, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEditInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityEditInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the root gets no layout params from a container.
    return ViewDataBinding.<ActivityEditInfoBinding>inflateInternal(inflater, R.layout.activity_edit_info, null, false, component);
  }

  public static ActivityEditInfoBinding bind(@NonNull View view) {
    // Delegates with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEditInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of activity_edit_info; the cast assumes a binding for this layout
    // comes back.
    return (ActivityEditInfoBinding)bind(component, view, R.layout.activity_edit_info);
  }
}
