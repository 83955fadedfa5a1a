/*
 * Binds the warm-up activity's layout views to its fields and connects two clickable views,
 * flStart and tvScoreMedal, to the activity's single onViewClicked handler. The constructor looks
 * up each view under a root view, which is the window's decor view by default, and stores it in
 * the matching field on the target. It also keeps the two clickable views in private fields.
 * unbind may run once: afterwards every bound field on the target is null and both click listeners
 * are removed, and a second call throws.
 */
package com.zalsafen.aipiano.module.room;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.zalsafen.aipiano.module.weiget.MyHorizontalScrollView;
import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.ui.pianoRoom.view.PaletteView;
import com.zalsafen.aipiano.ui.pianoRoom.view.StaffLineView;
import com.zalsafen.aipiano.unkit.RatioFrameLayout;

public class WarmUpModeActivity_ViewBinding implements Unbinder {
  private WarmUpModeActivity target;

  /**
   * Kept only so that unbind can detach the click listener from tvScoreMedal.
   */
  private View view7f0a024a;

  /**
   * Kept only so that unbind can detach the click listener from flStart.
   */
  private View view7f0a01a1;

  @UiThread
  public WarmUpModeActivity_ViewBinding(WarmUpModeActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // before this runs, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WarmUpModeActivity_ViewBinding(final WarmUpModeActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing under source or the view is not of the
    // named class; the quoted text names the field in that error message.
    target.csl_root = Utils.findRequiredViewAsType(source, R.id.csl_root, "field 'csl_root'", ConstraintLayout.class);
    target.drawView = Utils.findRequiredViewAsType(source, R.id.drawView, "field 'drawView'", PaletteView.class);
    target.flScore = Utils.findRequiredViewAsType(source, R.id.fl_score, "field 'flScore'", RatioFrameLayout.class);
    target.horizontal_scrollview = Utils.findRequiredViewAsType(source, R.id.horizontal_scrollview, "field 'horizontal_scrollview'", MyHorizontalScrollView.class);
    target.staffline = Utils.findRequiredViewAsType(source, R.id.staffline, "field 'staffline'", StaffLineView.class);
    target.staffline_left = Utils.findRequiredViewAsType(source, R.id.staffline_left, "field 'staffline_left'", StaffLineView.class);
    target.staffline_circle = Utils.findRequiredViewAsType(source, R.id.staffline_circle, "field 'staffline_circle'", StaffLineView.class);
    target.deerContainer = Utils.findRequiredViewAsType(source, R.id.deerContainer, "field 'deerContainer'", FrameLayout.class);
    target.svgaDeerLogo = Utils.findRequiredViewAsType(source, R.id.svgaDeerLogo, "field 'svgaDeerLogo'", SVGAImageView.class);
    target.tvFruitCount = Utils.findRequiredViewAsType(source, R.id.tvFruitCount, "field 'tvFruitCount'", TextView.class);
    target.tvCenterTipUp = Utils.findRequiredViewAsType(source, R.id.tvCenterTipUp, "field 'tvCenterTipUp'", TextView.class);
    target.tvCenterTipDown = Utils.findRequiredViewAsType(source, R.id.tvCenterTipDown, "field 'tvCenterTipDown'", TextView.class);
    target.tvScoreFruitCount = Utils.findRequiredViewAsType(source, R.id.tvScoreFruitCount, "field 'tvScoreFruitCount'", TextView.class);
    target.fl_note = Utils.findRequiredViewAsType(source, R.id.fl_note, "field 'fl_note'", FrameLayout.class);
    // flStart is fetched once as a plain View so that the same instance is cast into the field,
    // remembered for unbind and given the click listener.
    view = Utils.findRequiredView(source, R.id.flStart, "field 'flStart' and method 'onViewClicked'");
    target.flStart = Utils.castView(view, R.id.flStart, "field 'flStart'", FrameLayout.class);
    view7f0a01a1 = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // a fast double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.flProgressContainer = Utils.findRequiredViewAsType(source, R.id.flProgressContainer, "field 'flProgressContainer'", FrameLayout.class);
    target.cslCenterTip = Utils.findRequiredViewAsType(source, R.id.cslCenterTip, "field 'cslCenterTip'", ConstraintLayout.class);
    target.ivCenterTipIcon = Utils.findRequiredViewAsType(source, R.id.ivCenterTipIcon, "field 'ivCenterTipIcon'", ImageView.class);
    target.ivCenterHandTip = Utils.findRequiredViewAsType(source, R.id.ivCenterHandTip, "field 'ivCenterHandTip'", ImageView.class);
    target.ivFruit = Utils.findRequiredViewAsType(source, R.id.ivFruit, "field 'ivFruit'", ImageView.class);
    target.viewCenterSplash = Utils.findRequiredView(source, R.id.viewCenterSplash, "field 'viewCenterSplash'");
    target.viewBeatCircle = Utils.findRequiredView(source, R.id.viewBeatCircle, "field 'viewBeatCircle'");
    target.sivChapterAnim = Utils.findRequiredViewAsType(source, R.id.sivChapterAnim, "field 'sivChapterAnim'", SVGAImageView.class);
    // tvScoreMedal has no field on the target and only receives a listener; both listeners call
    // the same onViewClicked, so that method must tell the two views apart by the view it is
    // passed.
    view = Utils.findRequiredView(source, R.id.tvScoreMedal, "method 'onViewClicked'");
    view7f0a024a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WarmUpModeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a repeated unbind fails at the check above.
    this.target = null;

    target.csl_root = null;
    target.drawView = null;
    target.flScore = null;
    target.horizontal_scrollview = null;
    target.staffline = null;
    target.staffline_left = null;
    target.staffline_circle = null;
    target.deerContainer = null;
    target.svgaDeerLogo = null;
    target.tvFruitCount = null;
    target.tvCenterTipUp = null;
    target.tvCenterTipDown = null;
    target.tvScoreFruitCount = null;
    target.fl_note = null;
    target.flStart = null;
    target.flProgressContainer = null;
    target.cslCenterTip = null;
    target.ivCenterTipIcon = null;
    target.ivCenterHandTip = null;
    target.ivFruit = null;
    target.viewCenterSplash = null;
    target.viewBeatCircle = null;
    target.sivChapterAnim = null;

    // Removing the listeners drops the anonymous classes that capture target, so these views no
    // longer keep the activity reachable.
    view7f0a01a1.setOnClickListener(null);
    view7f0a01a1 = null;
    view7f0a024a.setOnClickListener(null);
    view7f0a024a = null;
  }
}
