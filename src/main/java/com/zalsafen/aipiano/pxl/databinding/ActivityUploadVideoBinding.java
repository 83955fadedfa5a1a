/*
 * Groups the seven views of activity_upload_video into final, typed fields: the root, toolbar,
 * score name, video cover, text input, input counter and release button. The static factories
 * inflate R.layout.activity_upload_video or wrap an already inflated root. They delegate to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind, which pick the implementation by layout
 * id.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;


import com.zalsafen.aipiano.pxl.R;

/**
 * Binding for activity_upload_video. Each field is a view from that layout and is assigned once in the constructor.
 */
public abstract class ActivityUploadVideoBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnRelease;

  @NonNull
  public final EditText editInput;

  @NonNull
  public final ImageView ivVideoCover;

  @NonNull
  public final LinearLayout llRoot;

  /**
   * Typed as LinearLayout here, so the layout's toolbar element must be a LinearLayout or the
   * implementation's cast fails.
   */
  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final TextView tvInputCount;

  @NonNull
  public final TextView tvScoreName;

  /**
   * Views arrive in alphabetical field order, which the implementation's super() call must
   * reproduce.
   */
  protected ActivityUploadVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnRelease, EditText editInput, ImageView ivVideoCover, LinearLayout llRoot, LinearLayout toolbar, TextView tvInputCount, TextView tvScoreName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRelease = btnRelease;
    this.editInput = editInput;
    this.ivVideoCover = ivVideoCover;
    this.llRoot = llRoot;
    this.toolbar = toolbar;
    this.tvInputCount = tvInputCount;
    this.tvScoreName = tvScoreName;
  }

  @NonNull
  public static ActivityUploadVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument overload with the default component, null if none was set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityUploadVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same delegation, keeping root and attachToRoot.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUploadVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree is added to root. Otherwise root only supplies layout
    // params.
    return ViewDataBinding.<ActivityUploadVideoBinding>inflateInternal(inflater, R.layout.activity_upload_video, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityUploadVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and no attach: the caller must add getRoot() to a parent.
    return ViewDataBinding.<ActivityUploadVideoBinding>inflateInternal(inflater, R.layout.activity_upload_video, null, false, component);
  }

  public static ActivityUploadVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityUploadVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast, so view must be the root of an inflated activity_upload_video layout.
    return (ActivityUploadVideoBinding)bind(component, view, R.layout.activity_upload_video);
  }
}
