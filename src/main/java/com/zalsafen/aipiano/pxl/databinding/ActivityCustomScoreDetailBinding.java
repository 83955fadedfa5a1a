/*
 * Declares the view handles for the custom-score detail screen. Besides the title bar, top area
 * and image list, it holds two matching control groups, beat* and scroll*, each made of a
 * SwitchButton, a SeekBar and two ImageViews. The protected constructor receives every view by
 * position and stores each one in a final field. The static inflate overloads fall through to
 * inflateInternal with activity_custom_score_detail, and bind attaches to a view already inflated
 * from it. There is no bindable variable, so callers work only through the view fields.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalsafen.aipiano.module.weiget.SwitchButton;
import com.zalsafen.aipiano.pxl.R;

public abstract class ActivityCustomScoreDetailBinding extends ViewDataBinding {

  @NonNull
  public final ImageView beatPlus;

  @NonNull
  public final ImageView beatReduce;

  @NonNull
  public final SeekBar beatSeekbar;

  /**
   * SwitchButton is the app's own widget class, not an android.widget type, so its API comes from
   * that class.
   */
  @NonNull
  public final SwitchButton beatSwitch;

  /**
   * Unlike the fields with this name in the other bindings, this flTitleBar is a LinearLayout.
   */
  @NonNull
  public final LinearLayout flTitleBar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivSmallController;

  @NonNull
  public final LinearLayout llBigController;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final RecyclerView rvImages;

  @NonNull
  public final ImageView scrollPlus;

  @NonNull
  public final ImageView scrollReduce;

  @NonNull
  public final SeekBar scrollSeekbar;

  @NonNull
  public final SwitchButton scrollSwitch;

  @NonNull
  public final TextView tvBeatNum;

  /**
   * Typed as a FrameLayout rather than a TextView, so TextView methods are not available on it.
   */
  @NonNull
  public final FrameLayout tvClose;

  /**
   * Seventeen views arrive in alphabetical order of field name. The subclass passes them by
   * position, so any added or reordered parameter has to be matched in that call.
   */
  protected ActivityCustomScoreDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView beatPlus, ImageView beatReduce, SeekBar beatSeekbar, SwitchButton beatSwitch,
      LinearLayout flTitleBar, ImageView ivBack, ImageView ivEdit, ImageView ivSmallController,
      LinearLayout llBigController, RelativeLayout rlTop, RecyclerView rvImages, ImageView scrollPlus,
      ImageView scrollReduce, SeekBar scrollSeekbar, SwitchButton scrollSwitch, TextView tvBeatNum,
      FrameLayout tvClose) {
    // The subclass passes 0 here because the layout has no observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.beatPlus = beatPlus;
    this.beatReduce = beatReduce;
    this.beatSeekbar = beatSeekbar;
    this.beatSwitch = beatSwitch;
    this.flTitleBar = flTitleBar;
    this.ivBack = ivBack;
    this.ivEdit = ivEdit;
    this.ivSmallController = ivSmallController;
    this.llBigController = llBigController;
    this.rlTop = rlTop;
    this.rvImages = rvImages;
    this.scrollPlus = scrollPlus;
    this.scrollReduce = scrollReduce;
    this.scrollSeekbar = scrollSeekbar;
    this.scrollSwitch = scrollSwitch;
    this.tvBeatNum = tvBeatNum;
    this.tvClose = tvClose;
  }

  @NonNull
  public static ActivityCustomScoreDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument component overload, which inflates with no parent and without
    // attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCustomScoreDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, using the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCustomScoreDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_custom_score_detail under root, attaching it only when attachToRoot is
    // true, and returns the binding created for it.
    return ViewDataBinding.<ActivityCustomScoreDetailBinding>inflateInternal(inflater, R.layout.activity_custom_score_detail, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityCustomScoreDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false gives a detached tree.
    return ViewDataBinding.<ActivityCustomScoreDetailBinding>inflateInternal(inflater, R.layout.activity_custom_score_detail, null, false, component);
  }

  public static ActivityCustomScoreDetailBinding bind(@NonNull View view) {
    // Looks up the binding for a view that was already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCustomScoreDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view came from activity_custom_score_detail.
    return (ActivityCustomScoreDetailBinding)bind(component, view, R.layout.activity_custom_score_detail);
  }
}
