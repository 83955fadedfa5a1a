/*
 * Binds RecentActivity's annotated fields with ButterKnife: the constructor looks up each view
 * under a root view and assigns it to the activity, and unbind sets every field back to null.
 * unbind works once, because it clears its own reference to the activity.
 */
package com.zalsafen.aipiano.ui.score.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.zalsafen.aipiano.pxl.R;
import com.lanvavel.uikit.NoScrollViewPager;

public class RecentActivity_ViewBinding implements Unbinder {
  private RecentActivity target;

  @UiThread
  public RecentActivity_ViewBinding(RecentActivity target) {
    // Uses the window's decor view as the root, so setContentView must have run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecentActivity_ViewBinding(RecentActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is of another type; the
    // quoted field name goes into that error message.
    target.rgSearchType = Utils.findRequiredViewAsType(source, R.id.rgSearchType, "field 'rgSearchType'", RadioGroup.class);
    target.myViewPager = Utils.findRequiredViewAsType(source, R.id.myViewPager, "field 'myViewPager'", NoScrollViewPager.class);
    // The back id comes from androidx.camera.view.R, the same class used by the activity's
    // annotation.
    target.back = Utils.findRequiredViewAsType(source, androidx.camera.view.R.id.back, "field 'back'", ImageView.class);
    target.rbMusic = Utils.findRequiredViewAsType(source, R.id.rbMusic, "field 'rbMusic'", RadioButton.class);
    target.rbBook = Utils.findRequiredViewAsType(source, R.id.rbBook, "field 'rbBook'", RadioButton.class);
    target.svgRoomWink = Utils.findRequiredViewAsType(source, R.id.svgRoomWink, "field 'svgRoomWink'", SVGAImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecentActivity target = this.target;
    // A second unbind throws here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgSearchType = null;
    target.myViewPager = null;
    target.back = null;
    target.rbMusic = null;
    target.rbBook = null;
    target.svgRoomWink = null;
  }
}
