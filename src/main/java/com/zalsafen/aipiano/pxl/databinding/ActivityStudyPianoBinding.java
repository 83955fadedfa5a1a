/*
 * Holds typed handles to the fifteen views of a piano-study layout and offers static factories
 * that inflate that layout or bind an existing root to it. No bindable variable is declared, so
 * the class serves only as view lookup, with the views passed in by a subclass constructor. The
 * three-argument and one-argument inflate overloads and the one-argument bind fill in
 * DataBindingUtil's default component. Every path then calls ViewDataBinding's inflateInternal or
 * bind with the activity_study_piano resource.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalsafen.aipiano.module.weiget.BounceHorizontalScrollView;
import com.zalsafen.aipiano.pxl.R;

public abstract class ActivityStudyPianoBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flFilterBar;

  @NonNull
  public final FrameLayout flFilterBarTemp;

  @NonNull
  public final FrameLayout flListContent;

  @NonNull
  public final FrameLayout flPreviewContent;

  @NonNull
  public final BounceHorizontalScrollView hsvFilterBarScrollControl;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivFilterBar;

  @NonNull
  public final LinearLayout llTopSearch;

  @NonNull
  public final TextView tvCollection;

  @NonNull
  public final TextView tvGenre;

  @NonNull
  public final TextView tvRecentlyPractice;

  @NonNull
  public final TextView tvScoreDate;

  @NonNull
  public final TextView tvScoreLevel;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final TextView tvSpecialExercises;

  /**
   * The view parameters are in alphabetical order of field name and each is stored unchanged, so a
   * subclass must cast and pass its views in this order. _localFieldCount goes to the base class
   * as the number of observed fields.
   */
  protected ActivityStudyPianoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flFilterBar, FrameLayout flFilterBarTemp, FrameLayout flListContent,
      FrameLayout flPreviewContent,
      BounceHorizontalScrollView hsvFilterBarScrollControl, ImageView ivBack,
      ImageView ivFilterBar,
      LinearLayout llTopSearch, TextView tvCollection, TextView tvGenre,
      TextView tvRecentlyPractice,
      TextView tvScoreDate, TextView tvScoreLevel,

      TextView tvSearch, TextView tvSpecialExercises) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flFilterBar = flFilterBar;
    this.flFilterBarTemp = flFilterBarTemp;
    this.flListContent = flListContent;
    this.flPreviewContent = flPreviewContent;
    this.hsvFilterBarScrollControl = hsvFilterBarScrollControl;
    this.ivBack = ivBack;
    this.ivFilterBar = ivFilterBar;
    this.llTopSearch = llTopSearch;
    this.tvCollection = tvCollection;
    this.tvGenre = tvGenre;
    this.tvRecentlyPractice = tvRecentlyPractice;
    this.tvScoreDate = tvScoreDate;
    this.tvScoreLevel = tvScoreLevel;
    this.tvSearch = tvSearch;
    this.tvSpecialExercises = tvSpecialExercises;
  }

  @NonNull
  public static ActivityStudyPianoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; attachToRoot decides whether the inflated root is
    // added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityStudyPianoBinding inflate(@NonNull LayoutInflater inflater) {
    // Reaches the two-argument form, which inflates without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityStudyPianoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attaching, the caller must place the returned root itself.
    return ViewDataBinding.<ActivityStudyPianoBinding>inflateInternal(inflater, R.layout.activity_study_piano, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ActivityStudyPianoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflation ends here or in the overload above, each passing the same layout resource to
    // inflateInternal.
    return ViewDataBinding.<ActivityStudyPianoBinding>inflateInternal(inflater, R.layout.activity_study_piano, root, attachToRoot, component);
  }

  public static ActivityStudyPianoBinding bind(@NonNull View view) {
    // Expects view to be the root inflated from activity_study_piano.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityStudyPianoBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup is keyed by the activity_study_piano resource, and its result is cast to this
    // type.
    return (ActivityStudyPianoBinding)bind(component, view, R.layout.activity_study_piano);
  }
}
