/*
 * Abstract binding for the activity_feedback layout. It exposes six views as public final fields
 * and provides static factories that either inflate the layout or bind a view tree that already
 * exists. Every factory ends in a ViewDataBinding call for R.layout.activity_feedback, and that
 * call returns the concrete subclass, which fills the fields through the protected constructor.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalsafen.aipiano.pxl.R;

public abstract class ActivityFeedbackBinding extends ViewDataBinding {
  @NonNull
  public final Button btnRelease;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final EditText editInput;

  @NonNull
  public final View incToolBar;

  @NonNull
  public final RecyclerView rvReasons;

  @NonNull
  public final TextView tvInputCount;

  /**
   * _localFieldCount is the number of observable slots the subclass will register.
   * ActivityFeedbackBindingImpl passes zero.
   */
  protected ActivityFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnRelease, ConstraintLayout clRoot, EditText editInput, View incToolBar,
      RecyclerView rvReasons, TextView tvInputCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRelease = btnRelease;
    this.clRoot = clRoot;
    this.editInput = editInput;
    this.incToolBar = incToolBar;
    this.rvReasons = rvReasons;
    this.tvInputCount = tvInputCount;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default binding component set on DataBindingUtil and delegates to the overload that
    // takes an explicit component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_feedback under root. The root is attached only when attachToRoot
    // is true, and the result is cast to this type.
    return ViewDataBinding.<ActivityFeedbackBinding>inflateInternal(inflater, R.layout.activity_feedback, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot set to false, the inflated tree is returned unattached.
    return ViewDataBinding.<ActivityFeedbackBinding>inflateInternal(inflater, R.layout.activity_feedback, null, false, component);
  }

  public static ActivityFeedbackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFeedbackBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated. The cast assumes the view came from
    // activity_feedback.
    return (ActivityFeedbackBinding)bind(component, view, R.layout.activity_feedback);
  }
}
