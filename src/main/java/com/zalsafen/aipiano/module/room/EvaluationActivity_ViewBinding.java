/*
 * Connects the views of an EvaluationActivity's layout to the activity's fields and sends clicks
 * on ten of them to its handler methods. The two-argument constructor lets the base class bind its
 * own views first. It then looks up each view by id in a source view, assigns the typed fields on
 * the target, keeps every clickable view in its own field and attaches a listener to it. unbind
 * reverses this: it nulls the target's fields, detaches each listener and then lets the base class
 * clean up. It can run only once per binding.
 */
package com.zalsafen.aipiano.module.room;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.ui.pianoRoom.BasePianoActivity_ViewBinding;
import com.zalsafen.aipiano.ui.pianoRoom.view.PianoNodePalette;
import com.zalsafen.aipiano.unkit.RatioFrameLayout;

public class EvaluationActivity_ViewBinding extends BasePianoActivity_ViewBinding {
    /**
     * Stays non-null from construction until unbind. unbind uses it to detect a second call.
     */
    private EvaluationActivity target;

    /**
     * Each view7f0a... field keeps one clickable view so that unbind can remove the listener it
     * was given. Several of these views have no matching field on the activity.
     */
    private View view7f0a01b1;

    private View view7f0a0927;

    private View view7f0a08df;

    private View view7f0a00d7;

    private View view7f0a01a0;

    private View view7f0a03b1;

    private View view7f0a0335;

    private View view7f0a019f;

    private View view7f0a019e;

    private View view7f0a088d;

    @UiThread
    public EvaluationActivity_ViewBinding(EvaluationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EvaluationActivity_ViewBinding(final EvaluationActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.drawView = Utils.findRequiredViewAsType(source, R.id.drawView, "field 'drawView'", PianoNodePalette.class);
        // Clickable views are looked up as plain Views first. The same instance can then be both
        // cast into the typed field and stored for listener removal.
        view = Utils.findRequiredView(source, R.id.fl_score, "field 'flScore' and method 'onViewClicked'");
        target.flScore = Utils.castView(view, R.id.fl_score, "field 'flScore'", RatioFrameLayout.class);
        view7f0a01b1 = view;
        // ButterKnife's debouncing listener ignores a click that arrives before the previous one
        // has been handled. A fast double tap therefore reaches onViewClicked once. Every
        // clickable view here shares the single onViewClicked handler, except tvSectionMock, so
        // the handler has to tell the views apart by the View it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_start_play, "field 'tvStartPlay' and method 'onViewClicked'");
        target.tvStartPlay = Utils.castView(view, R.id.tv_start_play, "field 'tvStartPlay'", TextView.class);
        view7f0a0927 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views bound without a listener are only assigned. Their behaviour lives entirely in the
        // activity.
        target.tvFruitCount = Utils.findRequiredViewAsType(source, R.id.tv_fruit_count, "field 'tvFruitCount'", TextView.class);
        target.cslTestTop = Utils.findRequiredViewAsType(source, R.id.csl_test_top, "field 'cslTestTop'", ConstraintLayout.class);
        target.scrollTest = Utils.findRequiredViewAsType(source, R.id.scroll_test, "field 'scrollTest'", NestedScrollView.class);
        // This id comes from the com.zalnerio.base resource class, not the module's own R.
        target.parent = Utils.findRequiredView(source, com.zalnerio.base.R.id.parent, "field 'parent'");
        view = Utils.findRequiredView(source, R.id.tv_again, "field 'tvAgain' and method 'onViewClicked'");
        target.tvAgain = Utils.castView(view, R.id.tv_again, "field 'tvAgain'", LinearLayout.class);
        view7f0a08df = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.deerContainer = Utils.findRequiredViewAsType(source, R.id.deerContainer, "field 'deerContainer'", FrameLayout.class);
        target.svgaDeerLogo = Utils.findRequiredViewAsType(source, R.id.svgaDeerLogo, "field 'svgaDeerLogo'", SVGAImageView.class);
        target.viewCenterSplash = Utils.findRequiredView(source, R.id.viewCenterSplash, "field 'viewCenterSplash'");
        view = Utils.findRequiredView(source, R.id.clBeatContainer, "field 'clBeatContainer' and method 'onViewClicked'");
        target.clBeatContainer = Utils.castView(view, R.id.clBeatContainer, "field 'clBeatContainer'", ConstraintLayout.class);
        view7f0a00d7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llSpeedDialogRoot = Utils.findRequiredViewAsType(source, R.id.llSpeedDialogRoot, "field 'llSpeedDialogRoot'", LinearLayout.class);
        target.llBeatCircleContainer = Utils.findRequiredViewAsType(source, R.id.llBeatCircleContainer, "field 'llBeatCircleContainer'", LinearLayout.class);
        target.tvSpeedTemp = Utils.findRequiredViewAsType(source, R.id.tvSpeedTemp, "field 'tvSpeedTemp'", TextView.class);
        target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tvSpeed'", TextView.class);
        target.speedSeekbar = Utils.findRequiredViewAsType(source, R.id.speedSeekbar, "field 'speedSeekbar'", SeekBar.class);
        view = Utils.findRequiredView(source, R.id.flSpeedStart, "field 'flSpeedStart' and method 'onViewClicked'");
        target.flSpeedStart = Utils.castView(view, R.id.flSpeedStart, "field 'flSpeedStart'", FrameLayout.class);
        view7f0a01a0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llReviewContainer = Utils.findRequiredViewAsType(source, R.id.llReviewContainer, "field 'llReviewContainer'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.llReviewSkipContainer, "field 'llReviewSkipContainer' and method 'onViewClicked'");
        target.llReviewSkipContainer = Utils.castView(view, R.id.llReviewSkipContainer, "field 'llReviewSkipContainer'", LinearLayout.class);
        view7f0a03b1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvReviewNum = Utils.findRequiredViewAsType(source, R.id.tvReviewNum, "field 'tvReviewNum'", TextView.class);
        target.sivChapterAnim = Utils.findRequiredViewAsType(source, R.id.sivChapterAnim, "field 'sivChapterAnim'", SVGAImageView.class);
        // The back button, flSpeedReduce and flSpeedAdd have no activity field. The view7f0a...
        // fields below are their only references.
        view = Utils.findRequiredView(source, R.id.iv_room_back, "method 'onViewClicked'");
        view7f0a0335 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.flSpeedReduce, "method 'onViewClicked'");
        view7f0a019f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.flSpeedAdd, "method 'onViewClicked'");
        view7f0a019e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This is the one view routed to mockViewClick rather than onViewClicked.
        view = Utils.findRequiredView(source, R.id.tvSectionMock, "method 'mockViewClick'");
        view7f0a088d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.mockViewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        EvaluationActivity target = this.target;
        // A second call finds the target already cleared and fails here, before touching any view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the rest of the teardown, so a repeated call is rejected
        // even if a later step throws.
        this.target = null;

        // Only the fields assigned in the constructor are nulled here. The base class's fields are
        // left to super.unbind.
        target.drawView = null;
        target.flScore = null;
        target.tvStartPlay = null;
        target.tvFruitCount = null;
        target.cslTestTop = null;
        target.scrollTest = null;
        target.parent = null;
        target.tvAgain = null;
        target.deerContainer = null;
        target.svgaDeerLogo = null;
        target.viewCenterSplash = null;
        target.clBeatContainer = null;
        target.llSpeedDialogRoot = null;
        target.llBeatCircleContainer = null;
        target.tvSpeedTemp = null;
        target.tvSpeed = null;
        target.speedSeekbar = null;
        target.flSpeedStart = null;
        target.llReviewContainer = null;
        target.llReviewSkipContainer = null;
        target.tvReviewNum = null;
        target.sivChapterAnim = null;

        // Removing the listeners drops the anonymous classes that capture the target. The views
        // can then no longer call back into a finished activity.
        view7f0a01b1.setOnClickListener(null);
        view7f0a01b1 = null;
        view7f0a0927.setOnClickListener(null);
        view7f0a0927 = null;
        view7f0a08df.setOnClickListener(null);
        view7f0a08df = null;
        view7f0a00d7.setOnClickListener(null);
        view7f0a00d7 = null;
        view7f0a01a0.setOnClickListener(null);
        view7f0a01a0 = null;
        view7f0a03b1.setOnClickListener(null);
        view7f0a03b1 = null;
        view7f0a0335.setOnClickListener(null);
        view7f0a0335 = null;
        view7f0a019f.setOnClickListener(null);
        view7f0a019f = null;
        view7f0a019e.setOnClickListener(null);
        view7f0a019e = null;
        view7f0a088d.setOnClickListener(null);
        view7f0a088d = null;

        // The base class is torn down last, mirroring the constructor, where super binds first.
        super.unbind();
    }
}
