/*
 * Holds the adventure screen's map touch view, level list, cloud image and level switch animation
 * view, plus the factories that create the binding. A factory either inflates fragment_adventure
 * or binds to a tree of that layout that already exists. Inflate paths reach
 * ViewDataBinding.inflateInternal and bind paths ViewDataBinding.bind with
 * R.layout.fragment_adventure. The fields are public and final, so each one refers to the same
 * view for the binding's whole life.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.opensource.svgaplayer.SVGAImageView;
import com.zalsafen.aipiano.module.weiget.PinView;
import com.zalsafen.aipiano.pxl.R;

/**
 * Views of fragment_adventure: the map view, the level list, the bottom cloud and the level switch animation.
 */
public abstract class FragmentAdventureBinding extends ViewDataBinding {
  /**
   * Plain ImageView with no binding logic attached.
   */
  @NonNull
  public final ImageView bottomCloud;

  /**
   * Needs an adapter and layout manager set by the caller before it shows any rows.
   */
  @NonNull
  public final RecyclerView rvMapLevel;

  /**
   * Uses the SVGAPlayer library's view; the caller loads and starts the animation.
   */
  @NonNull
  public final SVGAImageView svgaSwitchLevel;

  /**
   * A PinView from the app's widget module, typed as such so its own methods are callable.
   */
  @NonNull
  public final PinView touchView;

  /**
   * Stores the four views in name order as the subclass supplies them.
   */
  protected FragmentAdventureBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView bottomCloud, RecyclerView rvMapLevel, SVGAImageView svgaSwitchLevel,
      PinView touchView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomCloud = bottomCloud;
    this.rvMapLevel = rvMapLevel;
    this.svgaSwitchLevel = svgaSwitchLevel;
    this.touchView = touchView;
  }

  @NonNull
  public static FragmentAdventureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Adds DataBindingUtil's default component, which is null unless set by the app.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAdventureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Use attachToRoot false when a fragment container adds the view itself; root then only gives
    // layout params.
    return ViewDataBinding.<FragmentAdventureBinding>inflateInternal(inflater, R.layout.fragment_adventure, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAdventureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAdventureBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no container layout params.
    return ViewDataBinding.<FragmentAdventureBinding>inflateInternal(inflater, R.layout.fragment_adventure, null, false, component);
  }

  public static FragmentAdventureBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAdventureBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_adventure tree for the lookup and cast to succeed.
    return (FragmentAdventureBinding)bind(component, view, R.layout.fragment_adventure);
  }
}
