/*
 * Connects ResultDialogScoreFragment's twelve @BindView fields to the views of its inflated layout
 * and clears them on request. The constructor finds each id in source, casts it to the field's
 * type and assigns it. unbind sets the same twelve fields to null and forgets the target. Each
 * binding serves one bind-then-unbind pair: once unbind has run the target is gone, and a repeat
 * call throws IllegalStateException.
 */
package com.zalsafen.aipiano.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalsafen.aipiano.pxl.R;

public class ResultDialogScoreFragment_ViewBinding implements Unbinder {
    private ResultDialogScoreFragment target;

    @UiThread
    public ResultDialogScoreFragment_ViewBinding(ResultDialogScoreFragment target, View source) {
        this.target = target;

        // Any id missing from source, or bound to a view of another type, makes the lookup throw
        // with the quoted field description, so the layout must hold all twelve ids, including
        // rlRadarNull and radar, which the fragment toggles between.
        target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
        target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
        target.rlRadarNull = Utils.findRequiredViewAsType(source, R.id.rlRadarNull, "field 'rlRadarNull'", RelativeLayout.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvRank = Utils.findRequiredViewAsType(source, R.id.tvRank, "field 'tvRank'", TextView.class);
        target.tvScore = Utils.findRequiredViewAsType(source, R.id.tvScore, "field 'tvScore'", TextView.class);
        target.tv_1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv_1'", TextView.class);
        target.tv_2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv_2'", TextView.class);
        target.tv_3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv_3'", TextView.class);
        target.tv_4 = Utils.findRequiredViewAsType(source, R.id.tv_4, "field 'tv_4'", TextView.class);
        target.radar = Utils.findRequiredViewAsType(source, R.id.radar, "field 'radar'", LinearLayout.class);
        target.ivRank = Utils.findRequiredViewAsType(source, R.id.ivRank, "field 'ivRank'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ResultDialogScoreFragment target = this.target;
        // Clearing this.target just after this check is what makes a second unbind fail here
        // instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycle = null;
        target.rl = null;
        target.rlRadarNull = null;
        target.tvName = null;
        target.tvRank = null;
        target.tvScore = null;
        target.tv_1 = null;
        target.tv_2 = null;
        target.tv_3 = null;
        target.tv_4 = null;
        target.radar = null;
        target.ivRank = null;
    }
}
