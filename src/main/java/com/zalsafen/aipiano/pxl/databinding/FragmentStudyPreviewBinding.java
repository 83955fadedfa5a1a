/*
 * Binds the study preview layout and exposes its views as fields. These are a content
 * ConstraintLayout, a RoundImageView cover, two SVGAImageViews, two TextView counters, three
 * ImageViews, and two plain Views, btnStart and viewPlayMp3. Instances come from the inflate
 * overloads, which build the tree from fragment_study_preview, or from bind, which wraps a tree
 * already built from it. Overloads without a component pass DataBindingUtil's default to the
 * deprecated forms, which reach ViewDataBinding.inflateInternal or bind.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.opensource.svgaplayer.SVGAImageView;
import com.zalsafen.aipiano.unkit.RoundImageView;

import com.zalsafen.aipiano.pxl.R;

/**
 * Binding for fragment_study_preview. Each field is a view from that layout and is assigned once in the constructor.
 */
public abstract class FragmentStudyPreviewBinding extends ViewDataBinding {
  /**
   * Typed only as View, so callers use View methods or cast it themselves.
   */
  @NonNull
  public final View btnStart;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final ImageView iv2;

  @NonNull
  public final ImageView iv3;

  @NonNull
  public final RoundImageView ivScoreCover;

  /**
   * SVGAImageView from the svgaplayer library; the binding holds it but does not start or stop
   * playback.
   */
  @NonNull
  public final SVGAImageView svgaDeer;

  @NonNull
  public final SVGAImageView svgaPlayIng;

  @NonNull
  public final TextView tvCollectedCount;

  @NonNull
  public final TextView tvPlayCount;

  @NonNull
  public final View viewPlayMp3;

  /**
   * The eleven views follow in alphabetical order, and the subclass reorders its slots to match,
   * so adding a view means updating both lists.
   */
  protected FragmentStudyPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View btnStart, ConstraintLayout clContent, ImageView iv1, ImageView iv2, ImageView iv3, RoundImageView ivScoreCover, SVGAImageView svgaDeer, SVGAImageView svgaPlayIng, TextView tvCollectedCount, TextView tvPlayCount, View viewPlayMp3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnStart = btnStart;
    this.clContent = clContent;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.iv3 = iv3;
    this.ivScoreCover = ivScoreCover;
    this.svgaDeer = svgaDeer;
    this.svgaPlayIng = svgaPlayIng;
    this.tvCollectedCount = tvCollectedCount;
    this.tvPlayCount = tvPlayCount;
    this.viewPlayMp3 = viewPlayMp3;
  }

  @NonNull
  public static FragmentStudyPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * attachToRoot true adds the new root to root, while false only uses root for layout params.
   */
  @NonNull
  public static FragmentStudyPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStudyPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentStudyPreviewBinding>inflateInternal(inflater, R.layout.fragment_study_preview, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentStudyPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentStudyPreviewBinding>inflateInternal(inflater, R.layout.fragment_study_preview, null, false, component);
  }

  public static FragmentStudyPreviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the binding found for view and the fragment_study_preview layout id to this type.
   */
  @Deprecated
  public static FragmentStudyPreviewBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentStudyPreviewBinding)bind(component, view, R.layout.fragment_study_preview);
  }
}
