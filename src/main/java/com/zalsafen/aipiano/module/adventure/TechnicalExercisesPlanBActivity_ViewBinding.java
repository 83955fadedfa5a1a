/*
 * Looks up each view the TechnicalExercisesPlanBActivity needs by resource id and writes it
 * straight into that activity's field, then clears those fields again on unbind. The one-argument
 * constructor searches the window's decor view, so the activity's layout must already be set when
 * it runs. The two-argument form accepts any root view. unbind may run only once, because a second
 * call throws after the target reference has been cleared.
 */
package com.zalsafen.aipiano.module.adventure;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.zalsafen.aipiano.module.weiget.MyHorizontalScrollView;
import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.ui.pianoRoom.view.PaletteView;
import com.zalsafen.aipiano.ui.pianoRoom.view.StaffLineView;
import com.zalsafen.aipiano.unkit.RatioFrameLayout;

public class TechnicalExercisesPlanBActivity_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reset the activity's fields. unbind sets it to null, which marks this
   * binding as used up.
   */
  private TechnicalExercisesPlanBActivity target;

  @UiThread
  public TechnicalExercisesPlanBActivity_ViewBinding(TechnicalExercisesPlanBActivity target) {
    // Passes the whole window hierarchy as the search root, so every id looked up below must be
    // inside the layout already inflated there.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TechnicalExercisesPlanBActivity_ViewBinding(TechnicalExercisesPlanBActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the given class,
    // and the quoted text names the field in that error. Assignments run in order, so a failure
    // partway leaves the earlier fields set.
    target.drawView = Utils.findRequiredViewAsType(source, R.id.drawView, "field 'drawView'", PaletteView.class);
    target.flScore = Utils.findRequiredViewAsType(source, R.id.fl_score, "field 'flScore'", RatioFrameLayout.class);
    target.horizontal_scrollview = Utils.findRequiredViewAsType(source, R.id.horizontal_scrollview, "field 'horizontal_scrollview'", MyHorizontalScrollView.class);
    target.staffline = Utils.findRequiredViewAsType(source, R.id.staffline, "field 'staffline'", StaffLineView.class);
    target.staffline_left = Utils.findRequiredViewAsType(source, R.id.staffline_left, "field 'staffline_left'", StaffLineView.class);
    target.staffline_circle = Utils.findRequiredViewAsType(source, R.id.staffline_circle, "field 'staffline_circle'", StaffLineView.class);
    target.ivPause = Utils.findRequiredViewAsType(source, R.id.ivPause, "field 'ivPause'", ImageView.class);
    target.fl_note = Utils.findRequiredViewAsType(source, R.id.fl_note, "field 'fl_note'", FrameLayout.class);
    target.special_svg = Utils.findRequiredViewAsType(source, R.id.special_svg, "field 'special_svg'", SVGAImageView.class);
    target.flScoreProgress = Utils.findRequiredViewAsType(source, R.id.flScoreProgress, "field 'flScoreProgress'", FrameLayout.class);
    target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tvSpeed'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Takes a local copy so the member can be cleared first. A later call then finds null and
    // throws.
    TechnicalExercisesPlanBActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these references means the activity no longer holds its views, and any later use of
    // these fields in the activity sees null.
    target.drawView = null;
    target.flScore = null;
    target.horizontal_scrollview = null;
    target.staffline = null;
    target.staffline_left = null;
    target.staffline_circle = null;
    target.ivPause = null;
    target.fl_note = null;
    target.special_svg = null;
    target.flScoreProgress = null;
    target.tvSpeed = null;
  }
}
