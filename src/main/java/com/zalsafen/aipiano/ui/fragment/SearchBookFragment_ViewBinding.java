/*
 * Connects SearchBookFragment's recycle grid and its iv_empty empty-state layout to the inflated
 * layout's views, and clears both on unbind. Each lookup throws when its id is missing or has
 * another type. unbind drops the target, so calling it a second time throws IllegalStateException.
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

public class SearchBookFragment_ViewBinding implements Unbinder {
    private SearchBookFragment target;

    @UiThread
    public SearchBookFragment_ViewBinding(SearchBookFragment target, View source) {
        this.target = target;

        target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
        target.iv_empty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'iv_empty'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchBookFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycle = null;
        target.iv_empty = null;
    }
}
