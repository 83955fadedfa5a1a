/*
 * Binds the views of a challenge evaluation screen to fields of its activity and sends their
 * clicks to the activity's handlers. After the base piano binding runs, each view is found by id
 * under a root view and stored on the activity. Views that get listeners are also kept here so
 * that unbind can detach them. Construction and unbind each happen once, in that order, on the UI
 * thread.
 */
package com.zalsafen.aipiano.module.adventure;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.zalsafen.aipiano.module.weiget.SwitchButton;
import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.ui.pianoRoom.BasePianoActivity_ViewBinding;
import com.zalsafen.aipiano.ui.pianoRoom.view.PianoNodePalette;
import com.zalsafen.aipiano.unkit.RatioFrameLayout;

public class ChallengeEvaluationActivity_ViewBinding extends BasePianoActivity_ViewBinding {
  private ChallengeEvaluationActivity target;

  private View flScoreView;

  private View tvStartPlayView;

  private View ivRoomBackView;

  private View ivSlideMenuView;

  private View tvSectionMockView;

  @UiThread
  public ChallengeEvaluationActivity_ViewBinding(ChallengeEvaluationActivity target) {
    // The decor view is the root, so the activity's layout must already be set, or the required
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChallengeEvaluationActivity_ViewBinding(final ChallengeEvaluationActivity target,
      View source) {
    // The base binding runs first, so its fields are set before any lookup here.
    super(target, source);

    this.target = target;

    View view;
    target.drawView = Utils.findRequiredViewAsType(source, R.id.drawView, "field 'drawView'", PianoNodePalette.class);
    // fl_score is both a field and a click target: it is found once as a plain View for the
    // listener, then cast to RatioFrameLayout, which fails if the layout declares another type.
    view = Utils.findRequiredView(source, R.id.fl_score, "field 'flScore' and method 'onViewClicked'");
    target.flScore = Utils.castView(view, R.id.fl_score, "field 'flScore'", RatioFrameLayout.class);
    flScoreView = view;
    // The debouncing listener ignores taps until the pending click is handled, and onViewClicked
    // must tell its views apart by the one passed in.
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
    // parent uses the base module's id set, not this app's R, and stays a plain View.
    target.parent = Utils.findRequiredView(source, com.zalnerio.base.R.id.parent, "field 'parent'");
    target.deerContainer = Utils.findRequiredViewAsType(source, R.id.deerContainer, "field 'deerContainer'", FrameLayout.class);
    target.svgaDeerLogo = Utils.findRequiredViewAsType(source, R.id.svgaDeerLogo, "field 'svgaDeerLogo'", SVGAImageView.class);
    target.rvSkill = Utils.findRequiredViewAsType(source, R.id.rvSkill, "field 'rvSkill'", RecyclerView.class);
    target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tvSpeed'", TextView.class);
    target.beatSwitch = Utils.findRequiredViewAsType(source, R.id.beatSwitch, "field 'beatSwitch'", SwitchButton.class);
    // The back and slide-menu views are bound only for clicks, and the activity gets no field for
    // them.
    view = Utils.findRequiredView(source, R.id.iv_room_back, "method 'onViewClicked'");
    ivRoomBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSlideMenu, "method 'onViewClicked'");
    ivSlideMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvSectionMock is the one view routed to mockViewClick instead of onViewClicked.
    view = Utils.findRequiredView(source, R.id.tvSectionMock, "method 'mockViewClick'");
    tvSectionMockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mockViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChallengeEvaluationActivity target = this.target;
    // A second unbind fails fast here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawView = null;
    target.flScore = null;
    target.tvStartPlay = null;
    target.cslTestTop = null;
    target.scrollTest = null;
    target.parent = null;
    target.deerContainer = null;
    target.svgaDeerLogo = null;
    target.rvSkill = null;
    target.tvSpeed = null;
    target.beatSwitch = null;

    // Removing the listeners drops their captured reference to the activity, so these views no
    // longer keep it reachable.
    flScoreView.setOnClickListener(null);
    flScoreView = null;
    tvStartPlayView.setOnClickListener(null);
    tvStartPlayView = null;
    ivRoomBackView.setOnClickListener(null);
    ivRoomBackView = null;
    ivSlideMenuView.setOnClickListener(null);
    ivSlideMenuView = null;
    tvSectionMockView.setOnClickListener(null);
    tvSectionMockView = null;

    // The base binding is cleared last, which reverses the order of construction.
    super.unbind();
  }
}
