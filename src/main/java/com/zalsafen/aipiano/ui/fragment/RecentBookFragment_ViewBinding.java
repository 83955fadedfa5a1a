/*
 * Binds RecentBookFragment's RecyclerView field to the R.id.recycle view and releases it again.
 * The constructor fails if that view is missing or of another type. unbind nulls the field and
 * throws IllegalStateException on a second call.
 */
package com.zalsafen.aipiano.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalsafen.aipiano.pxl.R;

public class RecentBookFragment_ViewBinding implements Unbinder {
  private RecentBookFragment target;

  @UiThread
  public RecentBookFragment_ViewBinding(RecentBookFragment target, View source) {
    this.target = target;

    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecentBookFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field means a repeated unbind hits the exception above.
    this.target = null;

    target.recycle = null;
  }
}
