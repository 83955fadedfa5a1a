/*
 * Declares the view handles for the custom-score gallery screen: a next button, an empty-state
 * card and layout, the title bar, a gallery container with its RecyclerView, and two text views.
 * The protected constructor receives these nine views by position and stores each one in a final
 * field. The static inflate overloads pass the default component down to inflateInternal with
 * activity_custom_score_gallery, and bind wraps a view already inflated from that layout. There is
 * no bindable variable, so callers use only the view fields.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalsafen.aipiano.pxl.R;

public abstract class ActivityCustomScoreGalleryBinding extends ViewDataBinding {

  @NonNull
  public final Button btnNext;

  /**
   * CardView comes from the androidx.cardview library, not from android.widget.
   */
  @NonNull
  public final CardView cardEmpty;

  @NonNull
  public final FrameLayout flTitleBar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final LinearLayout llGalleryContainer;

  @NonNull
  public final RecyclerView rvGallery;

  @NonNull
  public final TextView tvAddScore;

  @NonNull
  public final TextView tvCount;

  /**
   * The parameters follow the fields in alphabetical order, and a subclass passes the views by
   * position. Any added or reordered parameter has to be matched there.
   */
  protected ActivityCustomScoreGalleryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnNext, CardView cardEmpty, FrameLayout flTitleBar, ImageView ivBack,
      LinearLayout llEmpty, LinearLayout llGalleryContainer, RecyclerView rvGallery,
      TextView tvAddScore, TextView tvCount) {
    // _localFieldCount tells the parent how many observable fields to track.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.cardEmpty = cardEmpty;
    this.flTitleBar = flTitleBar;
    this.ivBack = ivBack;
    this.llEmpty = llEmpty;
    this.llGalleryContainer = llGalleryContainer;
    this.rvGallery = rvGallery;
    this.tvAddScore = tvAddScore;
    this.tvCount = tvCount;
  }

  @NonNull
  public static ActivityCustomScoreGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument component overload, which inflates with no parent and without
    // attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCustomScoreGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, using the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCustomScoreGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_custom_score_gallery under root, attaching it only when attachToRoot is
    // true, and returns the binding created for it.
    return ViewDataBinding.<ActivityCustomScoreGalleryBinding>inflateInternal(inflater, R.layout.activity_custom_score_gallery, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityCustomScoreGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false gives a detached tree.
    return ViewDataBinding.<ActivityCustomScoreGalleryBinding>inflateInternal(inflater, R.layout.activity_custom_score_gallery, null, false, component);
  }

  public static ActivityCustomScoreGalleryBinding bind(@NonNull View view) {
    // Looks up the binding for a view that was already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCustomScoreGalleryBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view came from activity_custom_score_gallery.
    return (ActivityCustomScoreGalleryBinding)bind(component, view, R.layout.activity_custom_score_gallery);
  }
}
