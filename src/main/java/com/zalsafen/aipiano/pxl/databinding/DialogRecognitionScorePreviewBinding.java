/*
 * Exposes the score preview dialog's background, frame and image views, plus factories that create
 * the binding. A factory either inflates dialog_recognition_score_preview or attaches to a
 * matching tree that already exists. All inflate paths go through ViewDataBinding.inflateInternal
 * and all bind paths through ViewDataBinding.bind with that layout id. Each overload without a
 * component argument supplies DataBindingUtil's default component.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalsafen.aipiano.pxl.R;

/**
 * Views of dialog_recognition_score_preview: the dimmed background, the content frame and the score image.
 */
public abstract class DialogRecognitionScorePreviewBinding extends ViewDataBinding {
  /**
   * Sits above viewBg in the layout.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ImageView ivScoreCover;

  /**
   * A plain View, so only generic View calls are available on it.
   */
  @NonNull
  public final View viewBg;

  /**
   * Keeps the three views passed in by the subclass; the count of watched fields goes to
   * ViewDataBinding.
   */
  protected DialogRecognitionScorePreviewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clRoot, ImageView ivScoreCover, View viewBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clRoot = clRoot;
    this.ivScoreCover = ivScoreCover;
    this.viewBg = viewBg;
  }

  @NonNull
  public static DialogRecognitionScorePreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Default component comes from DataBindingUtil and is null unless the app set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogRecognitionScorePreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // A non-null root with attachToRoot false only lends its layout params.
    return ViewDataBinding.<DialogRecognitionScorePreviewBinding>inflateInternal(inflater, R.layout.dialog_recognition_score_preview, root, attachToRoot, component);
  }

  @NonNull
  public static DialogRecognitionScorePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogRecognitionScorePreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no container layout params.
    return ViewDataBinding.<DialogRecognitionScorePreviewBinding>inflateInternal(inflater, R.layout.dialog_recognition_score_preview, null, false, component);
  }

  public static DialogRecognitionScorePreviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogRecognitionScorePreviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The view has to be the root of a dialog_recognition_score_preview tree.
    return (DialogRecognitionScorePreviewBinding)bind(component, view, R.layout.dialog_recognition_score_preview);
  }
}
