/*
 * Connects HomeWorkAllFragment's recycle and iv_empty fields to the views with the matching ids
 * under the given root; findRequiredViewAsType throws if a view is missing or of another type.
 * unbind sets both fields back to null and may run only once for each binding.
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

public class HomeWorkAllFragment_ViewBinding implements Unbinder {
    private HomeWorkAllFragment target;

    @UiThread
    public HomeWorkAllFragment_ViewBinding(HomeWorkAllFragment target, View source) {
        this.target = target;

        target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
        target.iv_empty = Utils.findRequiredViewAsType(source, R.id.rlHomeWorkComplete, "field 'iv_empty'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeWorkAllFragment target = this.target;
        // A second unbind finds target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycle = null;
        target.iv_empty = null;
    }
}
