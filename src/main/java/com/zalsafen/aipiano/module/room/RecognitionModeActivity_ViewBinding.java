/*
 * Binds views from the given root into the fields of a RecognitionModeActivity and sends clicks on
 * thirteen of those views to its single onViewClicked method. The parent binding is built first
 * with the same target and root, so its views are in place before this class fills its own. Every
 * lookup is required, so a missing id or a view of the wrong type makes construction throw rather
 * than leaving a null field. Views that get a listener are also kept in private fields so unbind
 * can detach exactly those listeners. unbind clears the activity's fields and listeners, then
 * hands off to the parent, and may run only once.
 */
package com.zalsafen.aipiano.module.room;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.ui.pianoRoom.BasePianoActivity_ViewBinding;
import com.zalsafen.aipiano.ui.pianoRoom.view.PianoNodePalette;
import com.zalsafen.aipiano.unkit.PianoKeyborad;
import com.zalsafen.aipiano.unkit.RatioFrameLayout;

/**
 * 辨识模式
 */
public class RecognitionModeActivity_ViewBinding extends BasePianoActivity_ViewBinding {
  /**
   * Activity whose fields this binding fills; unbind sets it to null, and that null is how a
   * second unbind is detected.
   */
  private RecognitionModeActivity target;

  /**
   * Holds the same View instance that received the listener, so unbind can remove it without a
   * second lookup; each ...ClickTarget field below follows this pattern.
   */
  private View flScoreClickTarget;

  private View tvAgainClickTarget;

  private View pianoViewClickTarget;

  private View llLoopPracticeClickTarget;

  private View clBeatContainerClickTarget;

  private View flSpeedStartClickTarget;

  private View ivArrowDownClickTarget;

  private View rlSentenceClickTarget;

  private View ivTopCustomClickTarget;

  private View flSpeedReduceClickTarget;

  private View flSpeedAddClickTarget;

  private View flToHanonClickTarget;

  private View ivSlideMenuClickTarget;

  /**
   * Uses the window's decor view as the search root, so ids are resolved across the whole activity
   * window, not one subtree.
   */
  @UiThread
  public RecognitionModeActivity_ViewBinding(RecognitionModeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Main constructor: source is the root searched for every id, and target receives the views and
   * click callbacks.
   */
  @UiThread
  public RecognitionModeActivity_ViewBinding(final RecognitionModeActivity target, View source) {
    // Runs the parent binding first so base-class fields are set before this class adds its own.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a PianoNodePalette; the
    // quoted text only names the field in that error.
    target.drawView = Utils.findRequiredViewAsType(source, R.id.drawView, "field 'drawView'", PianoNodePalette.class);
    // Scratch variable reused for each view that needs both a field and a listener.
    View view;
    // Found as a plain View first because the same instance is both cast into target.flScore and
    // stored as a click target.
    view = Utils.findRequiredView(source, R.id.fl_score, "field 'flScore' and method 'onViewClicked'");
    target.flScore = Utils.castView(view, R.id.fl_score, "field 'flScore'", RatioFrameLayout.class);
    flScoreClickTarget = view;
    // A debouncing listener that ignores rapid repeat taps; it forwards the clicked view, so
    // onViewClicked must tell sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views such as this one get a field but no listener, and unbind clears them
    // without touching listeners.
    target.tvHands = Utils.findRequiredViewAsType(source, R.id.tv_hands, "field 'tvHands'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_again, "field 'tvAgain' and method 'onViewClicked'");
    target.tvAgain = Utils.castView(view, R.id.tv_again, "field 'tvAgain'", LinearLayout.class);
    tvAgainClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Field name keeps its underscore form, so the target must declare csl_read_custom under
    // exactly this name.
    target.csl_read_custom = Utils.findRequiredViewAsType(source, R.id.csl_read_custom, "field 'csl_read_custom'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.piano_view, "field 'pianoView' and method 'onViewClicked'");
    // The keyboard view both fills pianoView and receives clicks through the shared handler.
    target.pianoView = Utils.castView(view, R.id.piano_view, "field 'pianoView'", PianoKeyborad.class);
    pianoViewClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The layout root and its scroll container are bound for the activity's own use; they get no
    // click handling here.
    target.cslRoot = Utils.findRequiredViewAsType(source, R.id.csl_root, "field 'cslRoot'", ConstraintLayout.class);
    target.scrollRead = Utils.findRequiredViewAsType(source, R.id.scroll_read, "field 'scrollRead'", NestedScrollView.class);
    target.bigHandTip = Utils.findRequiredViewAsType(source, R.id.bigHandTip, "field 'bigHandTip'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.llLoopPractice, "field 'llLoopPractice' and method 'onViewClicked'");
    target.llLoopPractice = Utils.castView(view, R.id.llLoopPractice, "field 'llLoopPractice'", LinearLayout.class);
    llLoopPracticeClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clBeatContainer, "field 'clBeatContainer' and method 'onViewClicked'");
    target.clBeatContainer = Utils.castView(view, R.id.clBeatContainer, "field 'clBeatContainer'", ConstraintLayout.class);
    clBeatContainerClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The speed dialog parts (root, beat circles, speed text, seek bar) are bound without
    // listeners; any seek bar change listener must be set by the activity.
    target.llSpeedDialogRoot = Utils.findRequiredViewAsType(source, R.id.llSpeedDialogRoot, "field 'llSpeedDialogRoot'", LinearLayout.class);
    target.llBeatCircleContainer = Utils.findRequiredViewAsType(source, R.id.llBeatCircleContainer, "field 'llBeatCircleContainer'", LinearLayout.class);
    target.tvSpeedTemp = Utils.findRequiredViewAsType(source, R.id.tvSpeedTemp, "field 'tvSpeedTemp'", TextView.class);
    target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tvSpeed, "field 'tvSpeed'", TextView.class);
    target.speedSeekbar = Utils.findRequiredViewAsType(source, R.id.speedSeekbar, "field 'speedSeekbar'", SeekBar.class);
    // Only the start button of the speed group is bound as a field; the minus and plus buttons
    // below get listeners only.
    view = Utils.findRequiredView(source, R.id.flSpeedStart, "field 'flSpeedStart' and method 'onViewClicked'");
    target.flSpeedStart = Utils.castView(view, R.id.flSpeedStart, "field 'flSpeedStart'", FrameLayout.class);
    flSpeedStartClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.deerContainer = Utils.findRequiredViewAsType(source, R.id.deerContainer, "field 'deerContainer'", FrameLayout.class);
    target.svgaDeerLogo = Utils.findRequiredViewAsType(source, R.id.svgaDeerLogo, "field 'svgaDeerLogo'", SVGAImageView.class);
    target.tvFruitCount = Utils.findRequiredViewAsType(source, R.id.tvFruitCount, "field 'tvFruitCount'", TextView.class);
    target.rvSkill = Utils.findRequiredViewAsType(source, R.id.rvSkill, "field 'rvSkill'", RecyclerView.class);
    target.sivChapterAnim = Utils.findRequiredViewAsType(source, R.id.sivChapterAnim, "field 'sivChapterAnim'", SVGAImageView.class);
    // Bound as plain View with no cast, so any view type in the layout is accepted for these two
    // ids.
    target.viewBlank = Utils.findRequiredView(source, R.id.viewBlank, "field 'viewBlank'");
    target.viewCenterSplash = Utils.findRequiredView(source, R.id.viewCenterSplash, "field 'viewCenterSplash'");
    // From here on, views get only a click listener and no field on target; the error text names
    // just the method.
    view = Utils.findRequiredView(source, R.id.iv_arrow_down, "method 'onViewClicked'");
    ivArrowDownClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sentence, "method 'onViewClicked'");
    rlSentenceClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivTopCustom, "method 'onViewClicked'");
    ivTopCustomClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Speed minus and plus buttons share the one handler, so the activity must check their ids to
    // adjust speed in the right direction.
    view = Utils.findRequiredView(source, R.id.flSpeedReduce, "method 'onViewClicked'");
    flSpeedReduceClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.flSpeedAdd, "method 'onViewClicked'");
    flSpeedAddClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.flToHanon, "method 'onViewClicked'");
    flToHanonClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last listener; any new clickable view needs its own ClickTarget field and matching cleanup
    // in unbind.
    view = Utils.findRequiredView(source, R.id.ivSlideMenu, "method 'onViewClicked'");
    ivSlideMenuClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads into a local before clearing the field so the nulling steps below still reach the
    // activity.
    RecognitionModeActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the activity's view references keeps the activity from holding on to views after
    // unbind.
    target.drawView = null;
    target.flScore = null;
    target.tvHands = null;
    target.tvAgain = null;
    target.csl_read_custom = null;
    target.pianoView = null;
    target.cslRoot = null;
    target.scrollRead = null;
    target.bigHandTip = null;
    target.llLoopPractice = null;
    target.clBeatContainer = null;
    target.llSpeedDialogRoot = null;
    target.llBeatCircleContainer = null;
    target.tvSpeedTemp = null;
    target.tvSpeed = null;
    target.speedSeekbar = null;
    target.flSpeedStart = null;
    target.deerContainer = null;
    target.svgaDeerLogo = null;
    target.tvFruitCount = null;
    target.rvSkill = null;
    target.sivChapterAnim = null;
    target.viewBlank = null;
    target.viewCenterSplash = null;

    // Each listener is an anonymous class that captures target, so removing it keeps the views
    // from holding on to the activity.
    flScoreClickTarget.setOnClickListener(null);
    flScoreClickTarget = null;
    tvAgainClickTarget.setOnClickListener(null);
    tvAgainClickTarget = null;
    pianoViewClickTarget.setOnClickListener(null);
    pianoViewClickTarget = null;
    llLoopPracticeClickTarget.setOnClickListener(null);
    llLoopPracticeClickTarget = null;
    clBeatContainerClickTarget.setOnClickListener(null);
    clBeatContainerClickTarget = null;
    flSpeedStartClickTarget.setOnClickListener(null);
    flSpeedStartClickTarget = null;
    ivArrowDownClickTarget.setOnClickListener(null);
    ivArrowDownClickTarget = null;
    rlSentenceClickTarget.setOnClickListener(null);
    rlSentenceClickTarget = null;
    ivTopCustomClickTarget.setOnClickListener(null);
    ivTopCustomClickTarget = null;
    flSpeedReduceClickTarget.setOnClickListener(null);
    flSpeedReduceClickTarget = null;
    flSpeedAddClickTarget.setOnClickListener(null);
    flSpeedAddClickTarget = null;
    flToHanonClickTarget.setOnClickListener(null);
    flToHanonClickTarget = null;
    ivSlideMenuClickTarget.setOnClickListener(null);
    ivSlideMenuClickTarget = null;

    // Parent cleanup runs last, after this class has released everything it bound.
    super.unbind();
  }
}
