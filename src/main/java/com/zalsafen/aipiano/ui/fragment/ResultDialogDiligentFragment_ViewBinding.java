/*
 * Binds the views of an inflated layout to ResultDialogDiligentFragment's view fields and later
 * clears them. The constructor looks up each id inside source, casts the view to the field's type
 * and keeps target so unbind can reach the same fields. unbind nulls every field the constructor
 * set and drops the target, so each binding serves one construct-then-unbind pair, and a second
 * unbind throws IllegalStateException.
 */
package com.zalsafen.aipiano.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalsafen.aipiano.pxl.R;

public class ResultDialogDiligentFragment_ViewBinding implements Unbinder {
    private ResultDialogDiligentFragment target;

    @UiThread
    public ResultDialogDiligentFragment_ViewBinding(ResultDialogDiligentFragment target, View source) {
        this.target = target;

        // Each lookup throws with the quoted field description when the id is absent from source
        // or the view has another type, so the layout must contain all ten ids.
        target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
        target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvRank = Utils.findRequiredViewAsType(source, R.id.tvRank, "field 'tvRank'", TextView.class);
        target.ivRank = Utils.findRequiredViewAsType(source, R.id.ivRank, "field 'ivRank'", ImageView.class);
        target.tvScore = Utils.findRequiredViewAsType(source, R.id.tvScore, "field 'tvScore'", TextView.class);
        target.tvChapter = Utils.findRequiredViewAsType(source, R.id.tvChapter, "field 'tvChapter'", TextView.class);
        target.tvHandTime = Utils.findRequiredViewAsType(source, R.id.tvHandTime, "field 'tvHandTime'", TextView.class);
        target.tvBeyond = Utils.findRequiredViewAsType(source, R.id.tvBeyond, "field 'tvBeyond'", TextView.class);
        target.tvAll = Utils.findRequiredViewAsType(source, R.id.tvAll, "field 'tvAll'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ResultDialogDiligentFragment target = this.target;
        // A null target means unbind already ran; clearing this.target right after this check is
        // what makes every later call fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycle = null;
        target.rl = null;
        target.tvName = null;
        target.tvRank = null;
        target.ivRank = null;
        target.tvScore = null;
        target.tvChapter = null;
        target.tvHandTime = null;
        target.tvBeyond = null;
        target.tvAll = null;
    }
}
