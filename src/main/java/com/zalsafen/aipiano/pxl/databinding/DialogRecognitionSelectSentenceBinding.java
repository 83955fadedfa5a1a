/*
 * Declares the sentence selection dialog's eleven views and the static factories that create its
 * binding. A factory either inflates dialog_recognition_select_sentence or binds to a tree of that
 * layout that already exists. Inflate paths end in ViewDataBinding.inflateInternal and bind paths
 * in ViewDataBinding.bind with R.layout.dialog_recognition_select_sentence. That id determines
 * which concrete binding the library returns. The views are exposed as public final fields for the
 * dialog code to configure.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalsafen.aipiano.pxl.R;

/**
 * Holds the views of dialog_recognition_select_sentence: the phrase list, the three hand choices and the custom-location entry.
 */
public abstract class DialogRecognitionSelectSentenceBinding extends ViewDataBinding {
  /**
   * Wraps the sentence list area.
   */
  @NonNull
  public final LinearLayout llSentenceContainer;

  /**
   * One of the three small option rows; llSmallLeft and llSmallRight are the other two.
   */
  @NonNull
  public final LinearLayout llSmallBoth;

  @NonNull
  public final LinearLayout llSmallLeft;

  @NonNull
  public final LinearLayout llSmallRight;

  /**
   * A RelativeLayout, distinct from mainView, which is a plain View.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  /**
   * Typed only as View, so only View methods are available without a cast.
   */
  @NonNull
  public final View mainView;

  /**
   * Container for the custom option row; tvCustomLocation is its text.
   */
  @NonNull
  public final RelativeLayout rlCustomHands;

  /**
   * Needs an adapter and layout manager set by the caller before it shows any rows.
   */
  @NonNull
  public final RecyclerView rvSentence;

  @NonNull
  public final TextView tvCustomLocation;

  @NonNull
  public final TextView tvTitle;

  /**
   * Plain View, usable for background effects or click handling only through the View API.
   */
  @NonNull
  public final View viewBg;

  /**
   * Parameters arrive in name order and are stored unchanged; the concrete subclass decides which
   * inflated view fills each one.
   */
  protected DialogRecognitionSelectSentenceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llSentenceContainer, LinearLayout llSmallBoth,
      LinearLayout llSmallLeft, LinearLayout llSmallRight, RelativeLayout mainLayout, View mainView,
      RelativeLayout rlCustomHands, RecyclerView rvSentence, TextView tvCustomLocation,
      TextView tvTitle, View viewBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llSentenceContainer = llSentenceContainer;
    this.llSmallBoth = llSmallBoth;
    this.llSmallLeft = llSmallLeft;
    this.llSmallRight = llSmallRight;
    this.mainLayout = mainLayout;
    this.mainView = mainView;
    this.rlCustomHands = rlCustomHands;
    this.rvSentence = rvSentence;
    this.tvCustomLocation = tvCustomLocation;
    this.tvTitle = tvTitle;
    this.viewBg = viewBg;
  }

  @NonNull
  public static DialogRecognitionSelectSentenceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Adds the default component from DataBindingUtil, which is null when none was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogRecognitionSelectSentenceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated tree is added to root or root only provides layout
    // params.
    return ViewDataBinding.<DialogRecognitionSelectSentenceBinding>inflateInternal(inflater, R.layout.dialog_recognition_select_sentence, root, attachToRoot, component);
  }

  @NonNull
  public static DialogRecognitionSelectSentenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogRecognitionSelectSentenceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so layout params come from the layout's own root attributes.
    return ViewDataBinding.<DialogRecognitionSelectSentenceBinding>inflateInternal(inflater, R.layout.dialog_recognition_select_sentence, null, false, component);
  }

  public static DialogRecognitionSelectSentenceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogRecognitionSelectSentenceBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a dialog_recognition_select_sentence tree for the lookup and
    // cast to hold.
    return (DialogRecognitionSelectSentenceBinding)bind(component, view, R.layout.dialog_recognition_select_sentence);
  }
}
