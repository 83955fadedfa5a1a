/*
 * Declares the typed handle for the knowledge layout: a root RelativeLayout, two TextViews found
 * by id, and a bindable PracticeViewModel. inflate and bind pass R.layout.fragment_knowledge to
 * the data-binding runtime. The concrete subclass supplies the located views and the setVm
 * implementation.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalsafen.aipiano.module.home.vm.PracticeViewModel;
import com.zalsafen.aipiano.pxl.R;

public abstract class FragmentKnowledgeBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout llRoot;

  @NonNull
  public final TextView tvGO;

  @NonNull
  public final TextView tvSearch;

  /**
   * Returned by getVm. The concrete subclass only stores it, so no view reads it during binding.
   */
  @Bindable
  protected PracticeViewModel mVm;

  /**
   * The knowledge subclass passes 0 for _localFieldCount because it observes no fields.
   */
  protected FragmentKnowledgeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout llRoot, TextView tvGO, TextView tvSearch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llRoot = llRoot;
    this.tvGO = tvGO;
    this.tvSearch = tvSearch;
  }

  public abstract void setVm(@Nullable PracticeViewModel vm);

  @Nullable
  public PracticeViewModel getVm() {
    return mVm;
  }

  /**
   * With attachToRoot true the tree is added to root; with false, root only provides layout
   * parameters.
   */
  @NonNull
  public static FragmentKnowledgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentKnowledgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentKnowledgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate overloads end here with the layout fixed to fragment_knowledge; the two-argument
    // form uses a null root and false.
    return ViewDataBinding.<FragmentKnowledgeBinding>inflateInternal(inflater, R.layout.fragment_knowledge, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentKnowledgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentKnowledgeBinding>inflateInternal(inflater, R.layout.fragment_knowledge, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_knowledge, using the default binding component.
   */
  public static FragmentKnowledgeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentKnowledgeBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentKnowledgeBinding)bind(component, view, R.layout.fragment_knowledge);
  }
}
