/*
 * Binds the activity's radio group, radio buttons, animation view and pager by id and wires the
 * back view's click to the activity's onClick. unbind clears those fields, detaches the click
 * listener and may run only once.
 */
package com.zalsafen.aipiano.ui.homework;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.zalsafen.aipiano.pxl.R;
import com.lanvavel.uikit.NoScrollViewPager;

public class HomeWorkListActivity_ViewBinding implements Unbinder {
  private HomeWorkListActivity target;

  /**
   * Keeps the back view so that unbind can remove the listener it was given.
   */
  private View view7f0a0067;

  @UiThread
  public HomeWorkListActivity_ViewBinding(HomeWorkListActivity target) {
    // Uses the window's decor view as the root to search for the bound ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeWorkListActivity_ViewBinding(final HomeWorkListActivity target, View source) {
    this.target = target;

    View view;
    target.rgSearchType = Utils.findRequiredViewAsType(source, R.id.rgSearchType, "field 'rgSearchType'", RadioGroup.class);
    target.svgRoomWink = Utils.findRequiredViewAsType(source, R.id.svgRoomWink, "field 'svgRoomWink'", SVGAImageView.class);
    target.myViewPager = Utils.findRequiredViewAsType(source, R.id.myViewPager, "field 'myViewPager'", NoScrollViewPager.class);
    target.rbWorkAll = Utils.findRequiredViewAsType(source, R.id.rbWorkAll, "field 'rbWorkAll'", RadioButton.class);
    target.rbWorkUncompleted = Utils.findRequiredViewAsType(source, R.id.rbWorkUncompleted, "field 'rbWorkUncompleted'", RadioButton.class);
    // The back view is required; a layout without it throws here.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    view7f0a0067 = view;
    // DebouncingOnClickListener drops further clicks until it re-enables itself, then forwards to
    // the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeWorkListActivity target = this.target;
    // Throws if unbind was already called, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgSearchType = null;
    target.svgRoomWink = null;
    target.myViewPager = null;
    target.rbWorkAll = null;
    target.rbWorkUncompleted = null;

    // Detaching the listener releases the reference it holds to the activity.
    view7f0a0067.setOnClickListener(null);
    view7f0a0067 = null;
  }
}
