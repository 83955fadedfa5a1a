/*
 * Connects a TestActivity to its layout, on top of the bindings made by
 * BasePianoActivity_ViewBinding. The parent constructor runs first; this class then fills the
 * activity's own view fields and routes four clickable views to onViewClicked. unbind works in the
 * opposite order, clearing this class's fields and listeners before handing off to the parent's
 * unbind. A second unbind call throws.
 */
package com.zalsafen.aipiano.ui.pianoRoom;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.ui.pianoRoom.view.PianoNodePalette;
import com.zalsafen.aipiano.unkit.RatioFrameLayout;

public class TestActivity_ViewBinding extends BasePianoActivity_ViewBinding {
  /**
   * Kept by this class itself, so it can clear its own fields and detect a repeated unbind.
   */
  private TestActivity target;

  private View view7f0a01b1;

  private View view7f0a0927;

  private View view7f0a08df;

  private View view7f0a0335;

  /**
   * Searches the whole window's decor view, so the activity's content must already be set.
   */
  @UiThread
  public TestActivity_ViewBinding(TestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestActivity_ViewBinding(final TestActivity target, View source) {
    // The parent binds first, so its fields and listeners exist before this class adds its own. A
    // view missing from the layout for either class makes construction throw.
    super(target, source);

    this.target = target;

    View view;
    target.drawView = Utils.findRequiredViewAsType(source, R.id.drawView, "field 'drawView'", PianoNodePalette.class);
    // The score frame is clickable here, so it is found untyped, cast for the field, and kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.fl_score, "field 'flScore' and method 'onViewClicked'");
    target.flScore = Utils.castView(view, R.id.fl_score, "field 'flScore'", RatioFrameLayout.class);
    view7f0a01b1 = view;
    // Debouncing drops rapid repeat taps. Every listener in this class passes the tapped view to
    // the same onViewClicked, so the handler can tell the views apart.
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
    target.tvFruitCount = Utils.findRequiredViewAsType(source, R.id.tv_fruit_count, "field 'tvFruitCount'", TextView.class);
    target.cslTestTop = Utils.findRequiredViewAsType(source, R.id.csl_test_top, "field 'cslTestTop'", ConstraintLayout.class);
    target.scrollTest = Utils.findRequiredViewAsType(source, R.id.scroll_test, "field 'scrollTest'", NestedScrollView.class);
    // This id comes from com.zalnerio.base.R, not the app's R. The layout must contain a view with that
    // other module's id.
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
    // The back view is bound for clicks only and has no field on the activity.
    view = Utils.findRequiredView(source, R.id.iv_room_back, "method 'onViewClicked'");
    view7f0a0335 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    // Detaching the listeners drops the reference each anonymous listener holds to the activity.
    view7f0a01b1.setOnClickListener(null);
    view7f0a01b1 = null;
    view7f0a0927.setOnClickListener(null);
    view7f0a0927 = null;
    view7f0a08df.setOnClickListener(null);
    view7f0a08df = null;
    view7f0a0335.setOnClickListener(null);
    view7f0a0335 = null;

    // The parent's cleanup runs last, mirroring the constructor, where the parent bound first.
    super.unbind();
  }
}
