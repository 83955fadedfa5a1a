/*
 * Connects a TechnicalExercisesPlanActivity to its layout by finding views by id, storing them in
 * the activity's fields, and routing clicks from five views to the activity's onNextClick handler.
 * The constructor performs every lookup and listener registration at once. unbind later nulls the
 * fields and detaches the listeners. The lookup targets overlap with the exercise screen's
 * binding, but some ids are bound to different view classes and a different set of clickable views
 * is used.
 */
package com.zalsafen.aipiano.module.adventure;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.zalsafen.aipiano.module.weiget.ColorTrackTextView;
import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.ui.pianoRoom.view.PaletteView;
import com.zalsafen.aipiano.ui.pianoRoom.view.StaffLineView;
import com.zalsafen.aipiano.unkit.PianoKeyborad;
import com.zalsafen.aipiano.unkit.RatioFrameLayout;

/**
 * Stores the clickable views separately so their listeners can be removed after the activity's own
 * fields are nulled.
 */
public class TechnicalExercisesPlanActivity_ViewBinding implements Unbinder {
    /**
     * Each of these five views holds a listener that captures the activity until unbind clears it.
     */
    private View tvToBView;
    private View ivPauseView;
    private View btnNextNoteView;
    private View btnNextChapterView;
    private View btnNextPracticeView;
    /**
     * Set in the constructor and nulled by unbind; null means the bindings are already cleared.
     */
    private TechnicalExercisesPlanActivity target;

    @UiThread
    public TechnicalExercisesPlanActivity_ViewBinding(TechnicalExercisesPlanActivity target) {
        // Uses the window's decor view as the search root, so the content view must be set before
        // this runs or required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TechnicalExercisesPlanActivity_ViewBinding(final TechnicalExercisesPlanActivity target, View source) {
        this.target = target;
        // Each required lookup throws IllegalStateException naming the field if the id is missing
        // or the view has another class.
        target.drawView = Utils.findRequiredViewAsType(source, R.id.drawView, "field 'drawView'", PaletteView.class);
        target.flScore = Utils.findRequiredViewAsType(source, R.id.fl_score, "field 'flScore'", RatioFrameLayout.class);
        target.horizontal_scrollview = Utils.findRequiredViewAsType(source, R.id.horizontal_scrollview, "field 'horizontal_scrollview'", HorizontalScrollView.class);
        target.staffline = Utils.findRequiredViewAsType(source, R.id.staffline, "field 'staffline'", StaffLineView.class);
        target.staffline_left = Utils.findRequiredViewAsType(source, R.id.staffline_left, "field 'staffline_left'", StaffLineView.class);
        target.staffline_circle = Utils.findRequiredViewAsType(source, R.id.staffline_circle, "field 'staffline_circle'", StaffLineView.class);
        target.pianoView = Utils.findRequiredViewAsType(source, R.id.piano_view, "field 'pianoView'", PianoKeyborad.class);
        target.fl_note = Utils.findRequiredViewAsType(source, R.id.fl_note, "field 'fl_note'", FrameLayout.class);
        target.special_svg = Utils.findRequiredViewAsType(source, R.id.special_svg, "field 'special_svg'", SVGAImageView.class);
        // Here this id must be a RelativeLayout, unlike the exercise screen's binding, which casts
        // the same id to ConstraintLayout.
        target.csl_read_top = Utils.findRequiredViewAsType(source, R.id.csl_read_top, "field 'csl_read_top'", RelativeLayout.class);
        target.bigSpeedTip = Utils.findRequiredViewAsType(source, R.id.bigSpeedTip, "field 'bigSpeedTip'", ConstraintLayout.class);
        // The field name and the layout id differ. The id tvChapter fills ctvChapter.
        target.ctvChapter = Utils.findRequiredViewAsType(source, R.id.tvChapter, "field 'ctvChapter'", ColorTrackTextView.class);
        target.testProgress = Utils.findRequiredViewAsType(source, R.id.testProgress, "field 'testProgress'", FrameLayout.class);
        // The view is stored in a field and also given a click handler, hence a plain lookup
        // followed by a typed cast.
        View view = Utils.findRequiredView(source, R.id.tvToB, "field 'tvToB' and method 'onNextClick'");
        // The cast requires the view with this id to be a LinearLayout.
        target.tvToB = Utils.castView(view, R.id.tvToB, "field 'tvToB'", LinearLayout.class);
        this.tvToBView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                // Every clickable view here goes to onNextClick, including the pause button, so
                // the handler must branch on the clicked view.
                target.onNextClick(p0);
            }
        });
        target.sivChapterAnim = Utils.findRequiredViewAsType(source, R.id.sivChapterAnim, "field 'sivChapterAnim'", SVGAImageView.class);
        View view2 = Utils.findRequiredView(source, R.id.ivPause, "field 'ivPause' and method 'onNextClick'");
        target.ivPause = Utils.castView(view2, R.id.ivPause, "field 'ivPause'", ImageView.class);
        this.ivPauseView = view2;
        // ButterKnife's debouncing ignores a click while another debounced click, from any bound
        // view, is still pending.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                target.onNextClick(p0);
            }
        });
        // Click-only binding with no activity field. This local is the only reference, kept for
        // unbind.
        View btnNextNote = Utils.findRequiredView(source, R.id.btnNextNote, "method 'onNextClick'");
        this.btnNextNoteView = btnNextNote;
        btnNextNote.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                target.onNextClick(p0);
            }
        });
        View btnNextChapter = Utils.findRequiredView(source, R.id.btnNextChapter, "method 'onNextClick'");
        this.btnNextChapterView = btnNextChapter;
        btnNextChapter.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                target.onNextClick(p0);
            }
        });
        View btnNextPractice = Utils.findRequiredView(source, R.id.btnNextPractice, "method 'onNextClick'");
        this.btnNextPracticeView = btnNextPractice;
        btnNextPractice.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                target.onNextClick(p0);
            }
        });
    }

    /**
     * May be called once. Overrides must call this to clear the bindings.
     */
    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        TechnicalExercisesPlanActivity target = this.target;
        if (target == null) {
            // Reached on a second unbind, when the listener fields are already null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling the target first makes any repeated call fail at the guard above.
        this.target = null;
        target.drawView = null;
        target.flScore = null;
        target.horizontal_scrollview = null;
        target.staffline = null;
        target.staffline_left = null;
        target.staffline_circle = null;
        target.pianoView = null;
        target.fl_note = null;
        target.special_svg = null;
        target.csl_read_top = null;
        target.bigSpeedTip = null;
        target.ctvChapter = null;
        target.testProgress = null;
        target.tvToB = null;
        target.sivChapterAnim = null;
        target.ivPause = null;
        // Detaching the listeners removes the views' references to the activity held through the
        // captured target.
        this.tvToBView.setOnClickListener(null);
        this.tvToBView = null;
        this.ivPauseView.setOnClickListener(null);
        this.ivPauseView = null;
        this.btnNextNoteView.setOnClickListener(null);
        this.btnNextNoteView = null;
        this.btnNextChapterView.setOnClickListener(null);
        this.btnNextChapterView = null;
        this.btnNextPracticeView.setOnClickListener(null);
        this.btnNextPracticeView = null;
    }
}
