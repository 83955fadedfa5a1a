/*
 * Gives typed access to the seven id'd views of activity_custom_score_upload. Every inflate and
 * bind overload ends in ViewDataBinding's inflateInternal or bind with that layout id. A concrete
 * subclass supplies the views through the protected constructor.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;


import com.zalsafen.aipiano.pxl.R;

/**
 * Binding for activity_custom_score_upload. Each field is a view from that layout and is assigned once in the constructor.
 */
public abstract class ActivityCustomScoreUploadBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnNext;

  @NonNull
  public final EditText editInput;

  @NonNull
  public final EditText etInputName;

  @NonNull
  public final FrameLayout flTitleBar;

  @NonNull
  public final LinearLayout incToolBar;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvInputCount;

  /**
   * The view parameters follow the field names in alphabetical order, so a subclass must pass
   * views in this order, not in layout order.
   */
  protected ActivityCustomScoreUploadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnNext, EditText editInput, EditText etInputName, FrameLayout flTitleBar, LinearLayout incToolBar, ImageView ivCover, TextView tvInputCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.editInput = editInput;
    this.etInputName = etInputName;
    this.flTitleBar = flTitleBar;
    this.incToolBar = incToolBar;
    this.ivCover = ivCover;
    this.tvInputCount = tvInputCount;
  }

  @NonNull
  public static ActivityCustomScoreUploadBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses DataBindingUtil's default component; the inflated root is not attached to any parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCustomScoreUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated root is added to root. With false, root only supplies
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCustomScoreUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding created for its root.
    return ViewDataBinding.<ActivityCustomScoreUploadBinding>inflateInternal(inflater, R.layout.activity_custom_score_upload, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityCustomScoreUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCustomScoreUploadBinding>inflateInternal(inflater, R.layout.activity_custom_score_upload, null, false, component);
  }

  public static ActivityCustomScoreUploadBinding bind(@NonNull View view) {
    // Delegates with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCustomScoreUploadBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of activity_custom_score_upload; the cast assumes a binding for
    // this layout comes back.
    return (ActivityCustomScoreUploadBinding)bind(component, view, R.layout.activity_custom_score_upload);
  }
}
