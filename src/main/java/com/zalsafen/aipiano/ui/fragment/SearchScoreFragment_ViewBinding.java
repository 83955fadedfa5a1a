/*
 * Fills the fragment's two view fields from the inflated layout by id and clears them again on
 * unbind. unbind may be called only once per binding.
 */
package com.zalsafen.aipiano.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalsafen.aipiano.pxl.R;

public class SearchScoreFragment_ViewBinding implements Unbinder {
  private SearchScoreFragment target;

  @UiThread
  public SearchScoreFragment_ViewBinding(SearchScoreFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type.
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    target.iv_empty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'iv_empty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchScoreFragment target = this.target;
    // A second unbind fails here because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycle = null;
    target.iv_empty = null;
  }
}
