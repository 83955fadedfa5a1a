/*
 * Connects a TechnicalExercisesActivity to its layout by looking up each needed view by id,
 * storing it in the activity's fields and wiring five clickable views to the activity's single
 * onViewClicked handler. The constructor does all lookups and listener setup in one pass, and
 * unbind reverses it by nulling the activity's fields and detaching every listener. One instance
 * is meant to be built once the layout is in place and unbound once. A second unbind throws.
 */
package com.zalsafen.aipiano.module.adventure;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.ui.pianoRoom.view.PaletteView;
import com.zalsafen.aipiano.ui.pianoRoom.view.StaffLineView;
import com.zalsafen.aipiano.unkit.PianoKeyborad;
import com.zalsafen.aipiano.unkit.RatioFrameLayout;

/**
 * Keeps its own references to the clickable views so their listeners can still be removed after
 * the activity's fields are cleared.
 */
public class TechnicalExercisesActivity_ViewBinding implements Unbinder {
    /**
     * These five views carry listeners that capture the activity, so each is kept here until
     * unbind detaches its listener.
     */
    private View llSpeedView;
    private View llProgressView;
    private View ivRoomBackView;
    private View tvMockSuccessView;
    private View tvMockFailView;
    /**
     * Non-null from construction until unbind; null afterwards marks the bindings as already
     * cleared.
     */
    private TechnicalExercisesActivity target;

    @UiThread
    public TechnicalExercisesActivity_ViewBinding(TechnicalExercisesActivity target) {
        // Searches the whole window through its decor view, so the activity's content view must
        // already be set or the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TechnicalExercisesActivity_ViewBinding(final TechnicalExercisesActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws IllegalStateException if the id is absent or the view is
        // not of the given class. The quoted text names the field in that error.
        target.drawView = Utils.findRequiredViewAsType(source, R.id.drawView, "field 'drawView'", PaletteView.class);
        target.flScore = Utils.findRequiredViewAsType(source, R.id.fl_score, "field 'flScore'", RatioFrameLayout.class);
        target.horizontal_scrollview = Utils.findRequiredViewAsType(source, R.id.horizontal_scrollview, "field 'horizontal_scrollview'", HorizontalScrollView.class);
        target.staffline = Utils.findRequiredViewAsType(source, R.id.staffline, "field 'staffline'", StaffLineView.class);
        target.staffline_left = Utils.findRequiredViewAsType(source, R.id.staffline_left, "field 'staffline_left'", StaffLineView.class);
        target.staffline_circle = Utils.findRequiredViewAsType(source, R.id.staffline_circle, "field 'staffline_circle'", StaffLineView.class);
        target.pianoView = Utils.findRequiredViewAsType(source, R.id.piano_view, "field 'pianoView'", PianoKeyborad.class);
        target.tv_speed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tv_speed'", TextView.class);
        target.fl_note = Utils.findRequiredViewAsType(source, R.id.fl_note, "field 'fl_note'", FrameLayout.class);
        target.special_svg = Utils.findRequiredViewAsType(source, R.id.special_svg, "field 'special_svg'", SVGAImageView.class);
        target.iv_timer = Utils.findRequiredViewAsType(source, R.id.iv_timer, "field 'iv_timer'", ImageView.class);
        target.csl_read_top = Utils.findRequiredViewAsType(source, R.id.csl_read_top, "field 'csl_read_top'", ConstraintLayout.class);
        // This view is both stored in a field and given a click handler, so the lookup and the
        // type cast are separate steps. The description names both uses.
        View view = Utils.findRequiredView(source, R.id.ll_speed, "field 'll_speed' and method 'onViewClicked'");
        // castView does the type check that findRequiredViewAsType does in one step elsewhere,
        // with a failure message naming the field.
        target.ll_speed = Utils.castView(view, R.id.ll_speed, "field 'll_speed'", LinearLayout.class);
        // Kept so unbind can clear the listener even though target.ll_speed is nulled first.
        this.llSpeedView = view;
        // ButterKnife's debouncing listener drops a click that arrives while another debounced
        // click is still pending. That flag is shared by every such listener, so near-simultaneous
        // taps on two of these views run only one handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                // All five bound views send clicks to the same onViewClicked, so the activity must
                // tell them apart from the passed view, for example by its id.
                target.onViewClicked(p0);
            }
        });
        // Bound as a plain View with no cast, so any view type with this id is accepted.
        target.viewHealth = Utils.findRequiredView(source, R.id.viewHealth, "field 'viewHealth'");
        target.bigSpeedTip = Utils.findRequiredViewAsType(source, R.id.bigSpeedTip, "field 'bigSpeedTip'", ConstraintLayout.class);
        View view2 = Utils.findRequiredView(source, R.id.llProgress, "field 'llProgress' and method 'onViewClicked'");
        target.llProgress = Utils.castView(view2, R.id.llProgress, "field 'llProgress'", LinearLayout.class);
        this.llProgressView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Only a click handler is bound here, with no activity field, so this local and
        // ivRoomBackView are the only references kept.
        View iv_room_back = Utils.findRequiredView(source, R.id.iv_room_back, "method 'onViewClicked'");
        this.ivRoomBackView = iv_room_back;
        iv_room_back.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View tvMockSuccess = Utils.findRequiredView(source, R.id.tvMockSuccess, "method 'onViewClicked'");
        this.tvMockSuccessView = tvMockSuccess;
        tvMockSuccess.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View tvMockFail = Utils.findRequiredView(source, R.id.tvMockFail, "method 'onViewClicked'");
        this.tvMockFailView = tvMockFail;
        tvMockFail.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Call at most once, from the UI thread. Subclasses overriding it must call through to keep
     * these fields and listeners cleared.
     */
    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        TechnicalExercisesActivity target = this.target;
        if (target == null) {
            // Guards against double unbinding, since the listener fields below would already be
            // null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so any later unbind hits the guard above.
        this.target = null;
        target.drawView = null;
        target.flScore = null;
        target.horizontal_scrollview = null;
        target.staffline = null;
        target.staffline_left = null;
        target.staffline_circle = null;
        target.pianoView = null;
        target.tv_speed = null;
        target.fl_note = null;
        target.special_svg = null;
        target.iv_timer = null;
        target.csl_read_top = null;
        target.ll_speed = null;
        target.viewHealth = null;
        target.bigSpeedTip = null;
        target.llProgress = null;
        // Removing each listener drops the view's hold on the activity, which the anonymous
        // listeners capture through the final target parameter.
        this.llSpeedView.setOnClickListener(null);
        this.llSpeedView = null;
        this.llProgressView.setOnClickListener(null);
        this.llProgressView = null;
        this.ivRoomBackView.setOnClickListener(null);
        this.ivRoomBackView = null;
        this.tvMockSuccessView.setOnClickListener(null);
        this.tvMockSuccessView = null;
        this.tvMockFailView.setOnClickListener(null);
        this.tvMockFailView = null;
    }
}
