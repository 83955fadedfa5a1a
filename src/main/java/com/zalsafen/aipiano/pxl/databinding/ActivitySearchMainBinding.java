/*
 * Holds typed references to the views of the search screen layout and offers static factories that
 * either inflate that layout or attach to an already inflated view. Each factory funnels into the
 * ViewDataBinding helpers with the R.layout.activity_search_main id, so the returned object is
 * whatever concrete binding the binding component produces for that layout. The 22 view fields are
 * assigned once in the constructor and never change afterwards. The layout declares no bindable
 * variables here, so callers use the fields directly, for example etSearch for text input and
 * recycleBook or recycleScore for result lists.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.opensource.svgaplayer.SVGAImageView;
import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.unkit.WarpLinearLayout;

/**
 * Abstract view holder for the search layout; a subclass supplies the mapped views through the
 * protected constructor.
 */
public abstract class ActivitySearchMainBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView bgBookContent1;

  @NonNull
  public final ImageView bgBookContent2;

  @NonNull
  public final View bookEmpty;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivEtDelete;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final LinearLayout llHistory;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final LinearLayout llSearchResult;

  /**
   * Declared as a RelativeLayout even though its name starts with ll, so callers must treat it
   * with RelativeLayout layout params.
   */
  @NonNull
  public final RelativeLayout llSearchScoreResult;

  @NonNull
  public final RadioButton rbBook;

  @NonNull
  public final RadioButton rbMusic;

  @NonNull
  public final RecyclerView recycleBook;

  @NonNull
  public final RecyclerView recycleScore;

  @NonNull
  public final RadioGroup rgSearchType;

  @NonNull
  public final RelativeLayout rlSearch;

  @NonNull
  public final RelativeLayout rlSearchBookResult;

  @NonNull
  public final RelativeLayout rlSearchType;

  @NonNull
  public final View scoreEmpty;

  @NonNull
  public final SVGAImageView svgRoomWink;

  @NonNull
  public final WarpLinearLayout wpLl;

  /**
   * Argument order must match the field order exactly, because subclasses pass the views
   * positionally; swapping two arguments of the same type would silently wire the wrong view.
   */
  protected ActivitySearchMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back, ImageView bgBookContent1, ImageView bgBookContent2, View bookEmpty,
      EditText etSearch, ImageView ivEtDelete, ImageView ivSearch, LinearLayout llHistory,
      LinearLayout llSearch, LinearLayout llSearchResult, RelativeLayout llSearchScoreResult,
      RadioButton rbBook, RadioButton rbMusic, RecyclerView recycleBook, RecyclerView recycleScore,
      RadioGroup rgSearchType, RelativeLayout rlSearch, RelativeLayout rlSearchBookResult,
      RelativeLayout rlSearchType, View scoreEmpty, SVGAImageView svgRoomWink,
      WarpLinearLayout wpLl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.bgBookContent1 = bgBookContent1;
    this.bgBookContent2 = bgBookContent2;
    this.bookEmpty = bookEmpty;
    this.etSearch = etSearch;
    this.ivEtDelete = ivEtDelete;
    this.ivSearch = ivSearch;
    this.llHistory = llHistory;
    this.llSearch = llSearch;
    this.llSearchResult = llSearchResult;
    this.llSearchScoreResult = llSearchScoreResult;
    this.rbBook = rbBook;
    this.rbMusic = rbMusic;
    this.recycleBook = recycleBook;
    this.recycleScore = recycleScore;
    this.rgSearchType = rgSearchType;
    this.rlSearch = rlSearch;
    this.rlSearchBookResult = rlSearchBookResult;
    this.rlSearchType = rlSearchType;
    this.scoreEmpty = scoreEmpty;
    this.svgRoomWink = svgRoomWink;
    this.wpLl = wpLl;
  }

  /**
   * Uses the process-wide default component, which may be null when none has been set.
   */
  public static ActivitySearchMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySearchMainBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the binding helper which concrete binding class to build; a view from
    // another layout would fail the cast.
    return (ActivitySearchMainBinding)bind(component, view, R.layout.activity_search_main);
  }

  /**
   * Pass attachToRoot false when root is only used for layout params, for example in adapters or
   * fragments.
   */
  @NonNull
  public static ActivitySearchMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySearchMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Shared inflation path for the other inflate overloads; the cast relies on the helper
    // returning the binding for activity_search_main.
    return (ActivitySearchMainBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_search_main, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the root view receives no parent layout params until it is added
   * somewhere.
   */
  @NonNull
  public static ActivitySearchMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySearchMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the four-argument inflate with a null root and attachToRoot false.
    return (ActivitySearchMainBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_search_main, null, false, component);
  }
}
