/*
 * Binds ScoreRoomActivity's views through the ButterKnife library. The constructor looks up each
 * required view under the given root and stores it in the activity's fields. Five of those views
 * also get a debouncing click listener that forwards every click to the activity's onViewClicked.
 * The same five views are kept in this object's own fields so unbind can detach their listeners
 * later. unbind clears the activity's view fields and these references, and a second call throws.
 */
package com.zalsafen.aipiano.ui.pianoRoom;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.zalsafen.aipiano.pxl.R;

/**
 * Holds the bound activity and the five clickable views; a null target marks the bindings as
 * already cleared.
 */
public class ScoreRoomActivity_ViewBinding implements Unbinder {
    private ScoreRoomActivity target;
    /**
     * Each of these five fields keeps one view that received a click listener, so unbind can set
     * that listener back to null; views that only fill activity fields are not kept here.
     */
    private View view7f0a0324;
    private View view7f0a0335;
    private View view7f0a0987;
    private View view7f0a031c;
    private View view7f0a0340;

    @UiThread
    public ScoreRoomActivity_ViewBinding(ScoreRoomActivity activity) {
        // Uses the window's decor view as the lookup root, so any view in the activity's content
        // hierarchy can be found.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public ScoreRoomActivity_ViewBinding(final ScoreRoomActivity target, View source) {
        this.target = target;
        // findRequiredView throws if the id is not under source, and the description string names
        // the field and method so the error points at them; the view is fetched untyped first
        // because it serves both the field and the listener.
        View view = Utils.findRequiredView(source, R.id.iv_room_back, "field 'ivRoomBack' and method 'onViewClicked'");
        target.ivRoomBack = (ImageView) Utils.castView(view, R.id.iv_room_back, "field 'ivRoomBack'", ImageView.class);
        this.view7f0a0335 = view;
        // DebouncingOnClickListener passes on one click and suppresses further clicks until it
        // re-enables itself on the main thread, so rapid taps do not call onViewClicked twice; all
        // five listeners call the same method, which must tell the views apart by the View it
        // receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // findRequiredViewAsType looks up and casts in one step, for views that get no listener.
        target.tvRoomTitle = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_room_title, "field 'tvRoomTitle'", TextView.class);
        target.viewRoomStepPromote = (ImageView) Utils.findRequiredViewAsType(source, R.id.view_room_step_promote, "field 'viewRoomStepPromote'", ImageView.class);
        View findRequiredView = Utils.findRequiredView(source, R.id.view_room_step_read, "field 'viewRoomStepRead' and method 'onViewClicked'");
        target.viewRoomStepRead = (ImageView) Utils.castView(findRequiredView, R.id.view_room_step_read, "field 'viewRoomStepRead'", ImageView.class);
        this.view7f0a0987 = findRequiredView;
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View findRequiredView2 = Utils.findRequiredView(source, R.id.iv_gist, "field 'ivGist' and method 'onViewClicked'");
        target.ivGist = (ImageView) Utils.castView(findRequiredView2, R.id.iv_gist, "field 'ivGist'", ImageView.class);
        this.view7f0a0324 = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View findRequiredView3 = Utils.findRequiredView(source, R.id.iv_video, "field 'ivVideo' and method 'onViewClicked'");
        target.ivVideo = (ImageView) Utils.castView(findRequiredView3, R.id.iv_video, "field 'ivVideo'", ImageView.class);
        this.view7f0a0340 = findRequiredView3;
        findRequiredView3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View findRequiredView4 = Utils.findRequiredView(source, R.id.iv_diff, "field 'ivDiff' and method 'onViewClicked'");
        target.ivDiff = (ImageView) Utils.castView(findRequiredView4, R.id.iv_diff, "field 'ivDiff'", ImageView.class);
        this.view7f0a031c = findRequiredView4;
        findRequiredView4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // lavPromote must be an SVGAImageView; a different view type under this id makes the cast
        // fail with an exception naming the field.
        target.lavPromote = (SVGAImageView) Utils.findRequiredViewAsType(source, R.id.lav_promote, "field 'lavPromote'", SVGAImageView.class);
        target.viewRoomStepTest = (ImageView) Utils.findRequiredViewAsType(source, R.id.view_room_step_test, "field 'viewRoomStepTest'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ScoreRoomActivity target = this.target;
        // Because target is nulled just below, a repeated unbind lands here and throws instead of
        // clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Clearing the activity's fields drops its references to the views once they are unbound.
        target.ivRoomBack = null;
        target.tvRoomTitle = null;
        target.viewRoomStepRead = null;
        target.viewRoomStepPromote = null;
        target.ivGist = null;
        target.ivVideo = null;
        target.ivDiff = null;
        target.lavPromote = null;
        target.viewRoomStepTest = null;
        // Each listener is removed before its reference is dropped; the listener's inner class
        // captures target, so leaving it on the view would keep the activity reachable through
        // that view.
        this.view7f0a0335.setOnClickListener(null);
        this.view7f0a0335 = null;
        this.view7f0a0987.setOnClickListener(null);
        this.view7f0a0987 = null;
        this.view7f0a0324.setOnClickListener(null);
        this.view7f0a0324 = null;
        this.view7f0a0340.setOnClickListener(null);
        this.view7f0a0340 = null;
        this.view7f0a031c.setOnClickListener(null);
        this.view7f0a031c = null;
    }
}
