/*
 * Binds RecentScoreFragment's RecyclerView field to the R.id.recycle view and releases it. The
 * constructor fails if that view is missing or not a RecyclerView. unbind nulls the field and
 * throws IllegalStateException if called twice.
 */
package com.zalsafen.aipiano.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalsafen.aipiano.pxl.R;

public class RecentScoreFragment_ViewBinding implements Unbinder {
  private RecentScoreFragment target;

  @UiThread
  public RecentScoreFragment_ViewBinding(RecentScoreFragment target, View source) {
    this.target = target;

    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecentScoreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes the next unbind call throw.
    this.target = null;

    target.recycle = null;
  }
}
