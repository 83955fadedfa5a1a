/*
 * Declares the typed handle for the home screen layout: one final field per marked view or
 * included layout, plus two bindable variables, a View and a HomeViewModel. Callers get an
 * instance through inflate or bind, which pass R.layout.fragment_home to the data-binding runtime.
 * The concrete FragmentHomeBindingImpl receives the located views through the constructor and
 * implements both setters. Every view field is assigned once in the constructor and never
 * reassigned.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.opensource.svgaplayer.SVGAImageView;
import com.zalsafen.aipiano.module.home.vm.HomeViewModel;
import com.zalsafen.aipiano.module.weiget.BounceHorizontalScrollView;
import com.zalsafen.aipiano.pxl.R;
import com.youth.banner.Banner;
import com.lanvavel.uikit.refresh.RefreshLayout;

public abstract class FragmentHomeBinding extends ViewDataBinding {
  @NonNull
  public final View blankView;

  @NonNull
  public final FrameLayout flBanner;

  @NonNull
  public final FrameLayout flTopFilterBar;

  @NonNull
  public final BounceHorizontalScrollView hsvFilterBarScrollControl;

  /**
   * A binding for the included filter-bar layout rather than a plain view; its own views are
   * reached through it, and the subclass invalidates, rebinds and passes the lifecycle owner to it
   * along with this binding.
   */
  @NonNull
  public final ItemHomeFilterbarBinding incFilterBar;

  /**
   * A binding for the included honor-wall layout, handled the same way as incFilterBar.
   */
  @NonNull
  public final ItemHomeRaisingdeerHonorwallBinding incRaisingDeer;

  @NonNull
  public final ImageView ivKefu;

  @NonNull
  public final Banner ivLoopBanner;

  @NonNull
  public final ImageView ivRecommendListEmpty;

  @NonNull
  public final NestedScrollView nsScrollRoot;

  @NonNull
  public final RefreshLayout refresh;

  @NonNull
  public final RelativeLayout rlFirstFloor;

  @NonNull
  public final RelativeLayout rlHomeTop;

  @NonNull
  public final RecyclerView rvRecommendList;

  @NonNull
  public final SVGAImageView svgaDeerLogo;

  @NonNull
  public final TextView tvGenre;

  @NonNull
  public final TextView tvScoreDate;

  @NonNull
  public final TextView tvScoreLevel;

  @NonNull
  public final TextView tvSpecialExercises;

  /**
   * Set only through setView and returned by getView; it holds whatever View the caller passes and
   * is not the inflated root, which getRoot returns.
   */
  @Bindable
  protected View mView;

  /**
   * The subclass reads this model to build the click listeners; while it is null those views get
   * no listeners.
   */
  @Bindable
  protected HomeViewModel mVm;

  /**
   * _localFieldCount tells the base class how many observed local fields to track; the home
   * subclass passes 2, one for each included binding.
   */
  protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View blankView, FrameLayout flBanner, FrameLayout flTopFilterBar,
      BounceHorizontalScrollView hsvFilterBarScrollControl, ItemHomeFilterbarBinding incFilterBar,
      ItemHomeRaisingdeerHonorwallBinding incRaisingDeer, ImageView ivKefu, Banner ivLoopBanner,
      ImageView ivRecommendListEmpty, NestedScrollView nsScrollRoot, RefreshLayout refresh,
      RelativeLayout rlFirstFloor, RelativeLayout rlHomeTop, RecyclerView rvRecommendList,
      SVGAImageView svgaDeerLogo, TextView tvGenre, TextView tvScoreDate, TextView tvScoreLevel,
      TextView tvSpecialExercises) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blankView = blankView;
    this.flBanner = flBanner;
    this.flTopFilterBar = flTopFilterBar;
    this.hsvFilterBarScrollControl = hsvFilterBarScrollControl;
    this.incFilterBar = incFilterBar;
    this.incRaisingDeer = incRaisingDeer;
    this.ivKefu = ivKefu;
    this.ivLoopBanner = ivLoopBanner;
    this.ivRecommendListEmpty = ivRecommendListEmpty;
    this.nsScrollRoot = nsScrollRoot;
    this.refresh = refresh;
    this.rlFirstFloor = rlFirstFloor;
    this.rlHomeTop = rlHomeTop;
    this.rvRecommendList = rvRecommendList;
    this.svgaDeerLogo = svgaDeerLogo;
    this.tvGenre = tvGenre;
    this.tvScoreDate = tvScoreDate;
    this.tvScoreLevel = tvScoreLevel;
    this.tvSpecialExercises = tvSpecialExercises;
  }

  public abstract void setView(@Nullable View view);

  @Nullable
  public View getView() {
    return mView;
  }

  public abstract void setVm(@Nullable HomeViewModel vm);

  @Nullable
  public HomeViewModel getVm() {
    return mVm;
  }

  /**
   * With attachToRoot true the inflated tree is added to root; with false, root only supplies
   * layout parameters and the caller attaches the view later.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the result is unattached and gets no layout parameters from a
   * container.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate overloads end here, with the layout fixed to fragment_home; the two-argument
    // form passes a null root and false.
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_home instead of inflating a new tree, using the
   * default binding component.
   */
  public static FragmentHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks up the binding for this layout id, and the cast narrows it to the home
    // type.
    return (FragmentHomeBinding)bind(component, view, R.layout.fragment_home);
  }
}
