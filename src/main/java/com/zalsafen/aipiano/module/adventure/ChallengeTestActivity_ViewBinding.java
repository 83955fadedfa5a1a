/*
 * Binds the challenge test screen's views to fields of its activity and sends every click to the
 * activity's onViewClicked. After the base piano binding runs, each view is found by id under a
 * root view and stored on the activity. Click-bound views are kept here so that unbind can detach
 * their listeners. unbind clears the activity's fields, removes the listeners and then clears the
 * base binding, and it may run only once.
 */
package com.zalsafen.aipiano.module.adventure;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.ui.pianoRoom.BasePianoActivity_ViewBinding;
import com.zalsafen.aipiano.ui.pianoRoom.view.PianoNodePalette;
import com.zalsafen.aipiano.unkit.RatioFrameLayout;

public class ChallengeTestActivity_ViewBinding extends BasePianoActivity_ViewBinding {
  private ChallengeTestActivity target;

  private View flScoreView;

  private View tvStartPlayView;

  private View ivRoomBackView;

  private View extraClickView;

  @UiThread
  public ChallengeTestActivity_ViewBinding(ChallengeTestActivity target) {
    // The decor view is the root, so setContentView must already have run, or the required lookups
    // fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChallengeTestActivity_ViewBinding(final ChallengeTestActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.drawView = Utils.findRequiredViewAsType(source, R.id.drawView, "field 'drawView'", PianoNodePalette.class);
    // fl_score is found once as a View for its listener and is then cast to RatioFrameLayout for
    // the field.
    view = Utils.findRequiredView(source, R.id.fl_score, "field 'flScore' and method 'onViewClicked'");
    target.flScore = Utils.castView(view, R.id.fl_score, "field 'flScore'", RatioFrameLayout.class);
    flScoreView = view;
    // All four click-bound views share onViewClicked, which must tell them apart by the view
    // passed in. The debouncing listener ignores taps until the pending click has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start_play, "field 'tvStartPlay' and method 'onViewClicked'");
    target.tvStartPlay = Utils.castView(view, R.id.tv_start_play, "field 'tvStartPlay'", TextView.class);
    tvStartPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cslTestTop = Utils.findRequiredViewAsType(source, R.id.csl_test_top, "field 'cslTestTop'", ConstraintLayout.class);
    target.scrollTest = Utils.findRequiredViewAsType(source, R.id.scroll_test, "field 'scrollTest'", NestedScrollView.class);
    target.parent = Utils.findRequiredView(source, com.zalnerio.base.R.id.parent, "field 'parent'");
    view = Utils.findRequiredView(source, R.id.iv_room_back, "method 'onViewClicked'");
    ivRoomBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view is looked up by a literal numeric id instead of an R.id constant and is bound only
    // for clicks.
    view = Utils.findRequiredView(source, 2131364063, "method 'onViewClicked'");
    extraClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChallengeTestActivity target = this.target;
    // target doubles as the bound flag, and null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawView = null;
    target.flScore = null;
    target.tvStartPlay = null;
    target.cslTestTop = null;
    target.scrollTest = null;
    target.parent = null;

    // Clearing the listeners drops their captured reference to the activity.
    flScoreView.setOnClickListener(null);
    flScoreView = null;
    tvStartPlayView.setOnClickListener(null);
    tvStartPlayView = null;
    ivRoomBackView.setOnClickListener(null);
    ivRoomBackView = null;
    extraClickView.setOnClickListener(null);
    extraClickView = null;

    super.unbind();
  }
}
