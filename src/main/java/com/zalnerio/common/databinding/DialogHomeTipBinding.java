/*
 * Binds the dialog_home_tip layout: inflate builds the view tree without a parent and wraps its
 * root FrameLayout and the animView image, and getRoot hands that root to whoever shows it.
 */
package com.zalnerio.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zalnerio.common.R;

/**
 * View binding for dialog_home_tip, the deer tip shown over the home screen.
 */
public final class DialogHomeTipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView animView;

  private DialogHomeTipBinding(@NonNull FrameLayout rootView, @NonNull ImageView animView) {
    this.rootView = rootView;
    this.animView = animView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHomeTipBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes are dropped, so the container that receives
    // getRoot decides its size.
    View root = inflater.inflate(R.layout.dialog_home_tip, null, false);
    return new DialogHomeTipBinding((FrameLayout) root, root.findViewById(R.id.animView));
  }
}
