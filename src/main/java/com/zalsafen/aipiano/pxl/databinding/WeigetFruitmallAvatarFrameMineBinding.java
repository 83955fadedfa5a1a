/*
 * Keeps typed references to five views of weiget_fruitmall_avatar_frame_mine and provides static
 * factories that inflate or bind that layout. Its shape matches WeigetFruitmallAvatarFrameBinding,
 * except that the text field is tvName instead of tvTotalFruit and tvSubmit is a StateTextView.
 * Factories without a component use DataBindingUtil's default and call their deprecated twins.
 * Those twins call ViewDataBinding.inflateInternal or the library's bind with
 * R.layout.weiget_fruitmall_avatar_frame_mine and cast the result.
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

import com.zalsafen.aipiano.module.weiget.StateTextView;
import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.unkit.CircleImageView;

/**
 * Views of weiget_fruitmall_avatar_frame_mine: the avatar with its frame, the frame name, the reset and the use buttons.
 */
public abstract class WeigetFruitmallAvatarFrameMineBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final ImageView ivAvatarFrame;

  @NonNull
  public final LinearLayout llBackInit;

  @NonNull
  public final TextView tvName;

  /**
   * Declared as StateTextView, so holders of this binding use that subclass directly, unlike the
   * plain TextView in the non-mine frame binding.
   */
  @NonNull
  public final StateTextView tvSubmit;

  /**
   * Only stores the five views the concrete subclass looked up; _localFieldCount goes to
   * ViewDataBinding unchanged.
   */
  protected WeigetFruitmallAvatarFrameMineBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CircleImageView ivAvatar, ImageView ivAvatarFrame,
      LinearLayout llBackInit, TextView tvName, StateTextView tvSubmit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.ivAvatarFrame = ivAvatarFrame;
    this.llBackInit = llBackInit;
    this.tvName = tvName;
    this.tvSubmit = tvSubmit;
  }

  @NonNull
  public static WeigetFruitmallAvatarFrameMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the layout's root joins root; with false, root only provides layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WeigetFruitmallAvatarFrameMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The component object is passed through untouched to the library.
    return ViewDataBinding.<WeigetFruitmallAvatarFrameMineBinding>inflateInternal(inflater, R.layout.weiget_fruitmall_avatar_frame_mine, root, attachToRoot, component);
  }

  @NonNull
  public static WeigetFruitmallAvatarFrameMineBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller has to attach the returned root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WeigetFruitmallAvatarFrameMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<WeigetFruitmallAvatarFrameMineBinding>inflateInternal(inflater, R.layout.weiget_fruitmall_avatar_frame_mine, null, false, component);
  }

  public static WeigetFruitmallAvatarFrameMineBinding bind(@NonNull View view) {
    // For a view already inflated from weiget_fruitmall_avatar_frame_mine; it wraps the existing
    // views rather than inflating new ones.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WeigetFruitmallAvatarFrameMineBinding bind(@NonNull View view, @Nullable Object component) {
    // A binding of another type for this layout id would make this cast throw ClassCastException.
    return (WeigetFruitmallAvatarFrameMineBinding)bind(component, view, R.layout.weiget_fruitmall_avatar_frame_mine);
  }
}
