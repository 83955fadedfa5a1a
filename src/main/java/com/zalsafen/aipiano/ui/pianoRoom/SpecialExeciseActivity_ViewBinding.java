/*
 * Connects a SpecialExeciseActivity to the views of its layout. The constructor looks up each
 * required view by id and stores it in a field of the activity. It also wires six clickable views
 * to the activity's single onViewClicked handler. unbind undoes both steps, clearing the
 * activity's fields and removing the listeners, and may run only once. The constructor must run
 * after the activity's content is set.
 */
package com.zalsafen.aipiano.ui.pianoRoom;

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

public class SpecialExeciseActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is also how a second unbind call is
   * detected.
   */
  private SpecialExeciseActivity target;

  /**
   * Each of the six View fields below keeps one clickable view after its listener is attached, so
   * unbind can detach the listener even when the activity has no field for that view.
   */
  private View view7f0a0327;

  private View view7f0a0334;

  private View view7f0a0315;

  private View view7f0a03ef;

  private View view7f0a0335;

  private View view7f0a0544;

  /**
   * Uses the window's decor view as the search root, so views anywhere in the activity's window
   * are found; setContentView must already have run, or the required lookups fail.
   */
  @UiThread
  public SpecialExeciseActivity_ViewBinding(SpecialExeciseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpecialExeciseActivity_ViewBinding(final SpecialExeciseActivity target, View source) {
    // Each lookup below throws if its id is absent from source or the view has another type, and
    // the quoted text names the field in that failure's message. Fields are filled in the order
    // written, so a failure aborts construction partway through.
    this.target = target;

    View view;
    target.drawView = Utils.findRequiredViewAsType(source, R.id.drawView, "field 'drawView'", PaletteView.class);
    target.flScore = Utils.findRequiredViewAsType(source, R.id.fl_score, "field 'flScore'", RatioFrameLayout.class);
    target.horizontal_scrollview = Utils.findRequiredViewAsType(source, R.id.horizontal_scrollview, "field 'horizontal_scrollview'", HorizontalScrollView.class);
    target.staffline = Utils.findRequiredViewAsType(source, R.id.staffline, "field 'staffline'", StaffLineView.class);
    target.staffline_left = Utils.findRequiredViewAsType(source, R.id.staffline_left, "field 'staffline_left'", StaffLineView.class);
    target.staffline_circle = Utils.findRequiredViewAsType(source, R.id.staffline_circle, "field 'staffline_circle'", StaffLineView.class);
    target.pianoView = Utils.findRequiredViewAsType(source, R.id.piano_view, "field 'pianoView'", PianoKeyborad.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tv_title'", TextView.class);
    target.tv_speed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tv_speed'", TextView.class);
    // A view that both fills a field and takes clicks is found untyped once, cast for the field,
    // saved for unbind, and then given a listener.
    view = Utils.findRequiredView(source, R.id.iv_left_hand, "field 'iv_left_hand' and method 'onViewClicked'");
    target.iv_left_hand = Utils.castView(view, R.id.iv_left_hand, "field 'iv_left_hand'", ImageView.class);
    view7f0a0327 = view;
    // The debouncing listener drops taps that arrive in quick succession, so a double tap calls
    // onViewClicked once. The tapped view is passed along so the single handler can tell the
    // buttons apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right_hand, "field 'iv_right_hand' and method 'onViewClicked'");
    target.iv_right_hand = Utils.castView(view, R.id.iv_right_hand, "field 'iv_right_hand'", ImageView.class);
    view7f0a0334 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_both_hand, "field 'iv_both_hand' and method 'onViewClicked'");
    target.iv_both_hand = Utils.castView(view, R.id.iv_both_hand, "field 'iv_both_hand'", ImageView.class);
    view7f0a0315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_rank = Utils.findRequiredViewAsType(source, R.id.iv_rank, "field 'iv_rank'", ImageView.class);
    target.iv_rank2 = Utils.findRequiredViewAsType(source, R.id.iv_rank2, "field 'iv_rank2'", ImageView.class);
    target.fl_note = Utils.findRequiredViewAsType(source, R.id.fl_note, "field 'fl_note'", FrameLayout.class);
    target.iv_chuizi = Utils.findRequiredViewAsType(source, R.id.iv_chuizi, "field 'iv_chuizi'", ImageView.class);
    target.iv_laoshu = Utils.findRequiredViewAsType(source, R.id.iv_laoshu, "field 'iv_laoshu'", ImageView.class);
    target.special_svg = Utils.findRequiredViewAsType(source, R.id.special_svg, "field 'special_svg'", SVGAImageView.class);
    target.iv_timer = Utils.findRequiredViewAsType(source, R.id.iv_timer, "field 'iv_timer'", ImageView.class);
    target.csl_read_top = Utils.findRequiredViewAsType(source, R.id.csl_read_top, "field 'csl_read_top'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_speed, "field 'll_speed' and method 'onViewClicked'");
    target.ll_speed = Utils.castView(view, R.id.ll_speed, "field 'll_speed'", LinearLayout.class);
    view7f0a03ef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back view and rl_sentence are bound only for clicks. The activity keeps no field for
    // them, so the saved reference is the only handle unbind has.
    view = Utils.findRequiredView(source, R.id.iv_room_back, "method 'onViewClicked'");
    view7f0a0335 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sentence, "method 'onViewClicked'");
    view7f0a0544 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * CallSuper requires a subclass that overrides unbind to still run this cleanup.
   */
  @Override
  @CallSuper
  public void unbind() {
    SpecialExeciseActivity target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops its references to the layout's views, even while
    // the activity object itself stays alive.
    target.drawView = null;
    target.flScore = null;
    target.horizontal_scrollview = null;
    target.staffline = null;
    target.staffline_left = null;
    target.staffline_circle = null;
    target.pianoView = null;
    target.tv_title = null;
    target.tv_speed = null;
    target.iv_left_hand = null;
    target.iv_right_hand = null;
    target.iv_both_hand = null;
    target.iv_rank = null;
    target.iv_rank2 = null;
    target.fl_note = null;
    target.iv_chuizi = null;
    target.iv_laoshu = null;
    target.special_svg = null;
    target.iv_timer = null;
    target.csl_read_top = null;
    target.ll_speed = null;

    // Each anonymous listener captured the activity, so removing the listeners breaks the
    // references from these views back to the activity.
    view7f0a0327.setOnClickListener(null);
    view7f0a0327 = null;
    view7f0a0334.setOnClickListener(null);
    view7f0a0334 = null;
    view7f0a0315.setOnClickListener(null);
    view7f0a0315 = null;
    view7f0a03ef.setOnClickListener(null);
    view7f0a03ef = null;
    view7f0a0335.setOnClickListener(null);
    view7f0a0335 = null;
    view7f0a0544.setOnClickListener(null);
    view7f0a0544 = null;
  }
}
