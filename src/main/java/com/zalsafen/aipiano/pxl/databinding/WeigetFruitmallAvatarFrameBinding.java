/*
 * Holds typed references to five views of weiget_fruitmall_avatar_frame and provides static
 * factories that inflate that layout or bind an existing view of it. Each factory without a
 * component argument fills in DataBindingUtil's default component and calls its deprecated twin.
 * The twins hand R.layout.weiget_fruitmall_avatar_frame to ViewDataBinding.inflateInternal or to
 * the library's bind. The fields are final and set once by the protected constructor, which a
 * concrete subclass calls with views it has already looked up.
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

import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.unkit.CircleImageView;

/**
 * Views of weiget_fruitmall_avatar_frame: the avatar with its frame, the fruit total, the reset and the buy buttons.
 */
public abstract class WeigetFruitmallAvatarFrameBinding extends ViewDataBinding {
  /**
   * Typed as CircleImageView rather than ImageView, so callers reach that subclass without a cast.
   */
  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final ImageView ivAvatarFrame;

  @NonNull
  public final LinearLayout llBackInit;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final TextView tvTotalFruit;

  /**
   * Views arrive already resolved, so this only stores them; _localFieldCount is handed unchanged
   * to ViewDataBinding.
   */
  protected WeigetFruitmallAvatarFrameBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CircleImageView ivAvatar, ImageView ivAvatarFrame,
      LinearLayout llBackInit, TextView tvSubmit, TextView tvTotalFruit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.ivAvatarFrame = ivAvatarFrame;
    this.llBackInit = llBackInit;
    this.tvSubmit = tvSubmit;
    this.tvTotalFruit = tvTotalFruit;
  }

  @NonNull
  public static WeigetFruitmallAvatarFrameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the inflated root is added to root; with false, root only supplies
    // layout parameters, following LayoutInflater's rules.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WeigetFruitmallAvatarFrameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The component is typed Object and passed through as is.
    return ViewDataBinding.<WeigetFruitmallAvatarFrameBinding>inflateInternal(inflater, R.layout.weiget_fruitmall_avatar_frame, root, attachToRoot, component);
  }

  @NonNull
  public static WeigetFruitmallAvatarFrameBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must add the returned root to a container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WeigetFruitmallAvatarFrameBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<WeigetFruitmallAvatarFrameBinding>inflateInternal(inflater, R.layout.weiget_fruitmall_avatar_frame, null, false, component);
  }

  public static WeigetFruitmallAvatarFrameBinding bind(@NonNull View view) {
    // Expects a view already inflated from weiget_fruitmall_avatar_frame; the binding wraps those
    // views instead of creating new ones.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WeigetFruitmallAvatarFrameBinding bind(@NonNull View view, @Nullable Object component) {
    // If the library returned a binding of any other type for this layout id, the cast would throw
    // ClassCastException.
    return (WeigetFruitmallAvatarFrameBinding)bind(component, view, R.layout.weiget_fruitmall_avatar_frame);
  }
}
