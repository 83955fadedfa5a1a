/*
 * Abstract base for the task-reward dialog layout. It holds public references to five of the
 * layout's views and offers static inflate and bind factories. Every factory funnels into
 * ViewDataBinding with R.layout.dialog_task_reward, which builds the concrete binding; that
 * binding fills these fields through the protected constructor.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalsafen.aipiano.pxl.R;

public abstract class DialogTaskRewardBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ImageView ivContentBg;

  @NonNull
  public final LinearLayout llPrizes;

  @NonNull
  public final FrameLayout tvConfirm;

  @NonNull
  public final TextView tvTitle;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass watches. The
   * view arguments are stored exactly as given.
   */
  protected DialogTaskRewardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clContent, ImageView ivContentBg, LinearLayout llPrizes,
      FrameLayout tvConfirm, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clContent = clContent;
    this.ivContentBg = ivContentBg;
    this.llPrizes = llPrizes;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
  }

  /**
   * Inflates with no parent and without attaching, using the app-wide default component.
   */
  @NonNull
  public static DialogTaskRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the inflated view is added to root. With false, root only supplies
   * layout params.
   */
  @NonNull
  public static DialogTaskRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogTaskRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Always names this layout, so the returned binding matches these fields.
    return ViewDataBinding.<DialogTaskRewardBinding>inflateInternal(inflater, R.layout.dialog_task_reward, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogTaskRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogTaskRewardBinding>inflateInternal(inflater, R.layout.dialog_task_reward, null, false, component);
  }

  /**
   * Binds a view that is already inflated instead of inflating a new one, using the default
   * component.
   */
  public static DialogTaskRewardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogTaskRewardBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogTaskRewardBinding)bind(component, view, R.layout.dialog_task_reward);
  }
}
