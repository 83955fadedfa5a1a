/*
 * Connects ReadActivity's view fields and click handlers to the widgets in a view tree by looking
 * each one up by resource id, and disconnects them again on unbind. The constructor first lets
 * BasePianoActivity_ViewBinding bind its share, then assigns typed views to the activity's fields.
 * For every clickable widget it installs a DebouncingOnClickListener that forwards to one of four
 * handlers on the activity: onViewClicked, onPracticeMenuClick, onPatternClick or customOkClick.
 * Each clickable view is also kept in a private field so that unbind can remove its listener.
 * unbind can run only once, because the cleared target field marks the binding as released.
 */
package com.zalsafen.aipiano.ui.pianoRoom;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.ui.pianoRoom.view.PianoNodePalette;
import com.zalsafen.aipiano.unkit.PianoKeyborad;
import com.zalsafen.aipiano.unkit.RatioFrameLayout;

public class ReadActivity_ViewBinding extends BasePianoActivity_ViewBinding {
  /**
   * Holds the bound activity until unbind runs; after that it is null and a second unbind throws.
   */
  private ReadActivity target;

  /**
   * These fields record each view that got a click listener. unbind uses them to detach the
   * listeners even where the activity itself keeps no field for the view, as with ll_ranking or
   * btn_auto.
   */
  private View flScoreClick;

  private View tvAgainClick;

  private View pianoViewClick;

  private View customOkClick;

  private View tvSkipClick;

  private View llLoopPracticeClick;

  private View llCollectedClick;

  private View llScoreSignClick;

  private View llRankingClick;

  private View llSummaryClick;

  private View llGistClick;

  private View llSimpleVideoClick;

  private View llSimpleVideo1Click;

  private View llChallengeClick;

  private View btnAutoClick;

  private View rlSentenceClick;

  private View ivReadBtnClick;

  private View ivDifficultyBtnClick;

  private View ivRoomBackClick;

  private View ivRoomReturnClick;

  private View ivTestBtnClick;

  private View ivRoomCloseClick;

  @UiThread
  public ReadActivity_ViewBinding(ReadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadActivity_ViewBinding(final ReadActivity target, View source) {
    // The superclass binds its own fields before this constructor continues, so the base
    // activity's views are already set when these lookups run.
    super(target, source);

    this.target = target;

    // One local variable is reused for every clickable view: each value is found, cast to a field
    // if needed, stored in its click field and then given a listener.
    View view;
    // findRequiredViewAsType throws when the id is absent from the tree or the view has a
    // different type. The quoted text names the field in that error, so a missing widget fails
    // right away during binding.
    target.drawView = Utils.findRequiredViewAsType(source, R.id.drawView, "field 'drawView'", PianoNodePalette.class);
    // The lookup and the cast are split here because this view is needed both as a typed field and
    // as the holder of a click listener.
    view = Utils.findRequiredView(source, R.id.fl_score, "field 'flScore' and method 'onViewClicked'");
    target.flScore = Utils.castView(view, R.id.fl_score, "field 'flScore'", RatioFrameLayout.class);
    flScoreClick = view;
    // The debouncing listener drops a repeated click that arrives before it re-enables itself, so
    // fast double taps do not reach the handler twice. The View passed on is the clicked widget,
    // and the activity's handler can tell the sources apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvHands = Utils.findRequiredViewAsType(source, R.id.tv_hands, "field 'tvHands'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvAgain, "field 'tvAgain' and method 'onViewClicked'");
    target.tvAgain = Utils.castView(view, R.id.tvAgain, "field 'tvAgain'", LinearLayout.class);
    tvAgainClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cslReadTop = Utils.findRequiredViewAsType(source, R.id.csl_read_top, "field 'cslReadTop'", ConstraintLayout.class);
    target.csl_read_custom = Utils.findRequiredViewAsType(source, R.id.csl_read_custom, "field 'csl_read_custom'", ConstraintLayout.class);
    // The keyboard is bound as the project's PianoKeyborad type and also sends its clicks to
    // onViewClicked, like the other general controls.
    view = Utils.findRequiredView(source, R.id.piano_view, "field 'pianoView' and method 'onViewClicked'");
    target.pianoView = Utils.castView(view, R.id.piano_view, "field 'pianoView'", PianoKeyborad.class);
    pianoViewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cslRoot = Utils.findRequiredViewAsType(source, R.id.csl_root, "field 'cslRoot'", ConstraintLayout.class);
    target.csl_read_simple = Utils.findRequiredViewAsType(source, R.id.csl_read_simple, "field 'csl_read_simple'", ConstraintLayout.class);
    target.scrollRead = Utils.findRequiredViewAsType(source, R.id.scroll_read, "field 'scrollRead'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.tv_skip, "field 'tvSkip' and method 'onViewClicked'");
    target.tvSkip = Utils.castView(view, R.id.tv_skip, "field 'tvSkip'", TextView.class);
    tvSkipClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // bigHandTip and ll_bottom_patterns are bound only as a ViewGroup, so the activity can use
    // only ViewGroup methods on them through these fields without a cast.
    target.bigHandTip = Utils.findRequiredViewAsType(source, R.id.bigHandTip, "field 'bigHandTip'", ViewGroup.class);
    target.ll_bottom_patterns = Utils.findRequiredViewAsType(source, R.id.ll_bottom_patterns, "field 'll_bottom_patterns'", ViewGroup.class);
    // customOk is the one view whose clicks go to customOkClick rather than one of the shared
    // handlers.
    view = Utils.findRequiredView(source, R.id.customOk, "field 'customOk' and method 'customOkClick'");
    target.customOk = Utils.castView(view, R.id.customOk, "field 'customOk'", ImageView.class);
    customOkClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.customOkClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llLoopPractice, "field 'llLoopPractice' and method 'onViewClicked'");
    target.llLoopPractice = Utils.castView(view, R.id.llLoopPractice, "field 'llLoopPractice'", LinearLayout.class);
    llLoopPracticeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_collected and ll_score_sign are bound both as fields and as sources for
    // onPracticeMenuClick. The five entries after them are bound for clicks only.
    view = Utils.findRequiredView(source, R.id.ll_collected, "field 'll_collected' and method 'onPracticeMenuClick'");
    target.ll_collected = Utils.castView(view, R.id.ll_collected, "field 'll_collected'", LinearLayout.class);
    llCollectedClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPracticeMenuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_score_sign, "field 'll_score_sign' and method 'onPracticeMenuClick'");
    target.ll_score_sign = Utils.castView(view, R.id.ll_score_sign, "field 'll_score_sign'", LinearLayout.class);
    llScoreSignClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPracticeMenuClick(p0);
      }
    });
    // Because the description mentions only the method, a missing ll_ranking view is reported as
    // required by onPracticeMenuClick and not by a field.
    view = Utils.findRequiredView(source, R.id.ll_ranking, "method 'onPracticeMenuClick'");
    llRankingClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPracticeMenuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_simple_video1, "method 'onPracticeMenuClick'");
    llSimpleVideo1Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPracticeMenuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_summary, "method 'onPracticeMenuClick'");
    llSummaryClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPracticeMenuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_gist, "method 'onPracticeMenuClick'");
    llGistClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPracticeMenuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_simple_video, "method 'onPracticeMenuClick'");
    llSimpleVideoClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPracticeMenuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_challenge, "method 'onPracticeMenuClick'");
    llChallengeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPracticeMenuClick(p0);
      }
    });
    // The read and difficulty buttons share onPatternClick, which must tell them apart by the id
    // of the clicked view.
    view = Utils.findRequiredView(source, R.id.iv_read_btn, "method 'onPatternClick'");
    ivReadBtnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPatternClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_difficulty_btn, "method 'onPatternClick'");
    ivDifficultyBtnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPatternClick(p0);
      }
    });
    // From here on, the back, sentence, return, test, close and auto views are bound for clicks
    // only, and all of them go to onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_room_back, "method 'onViewClicked'");
    ivRoomBackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sentence, "method 'onViewClicked'");
    rlSentenceClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_room_return, "method 'onViewClicked'");
    ivRoomReturnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_test_btn, "method 'onViewClicked'");
    ivTestBtnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_room_close, "method 'onViewClicked'");
    ivRoomCloseClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_auto, "method 'onViewClicked'");
    btnAutoClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReadActivity target = this.target;
    // The check stops a second unbind. Nulling the field right after it makes any later call fail
    // the same way.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fields the constructor assigned are reset. Views bound for clicks alone have no
    // activity field to clear.
    target.drawView = null;
    target.flScore = null;
    target.tvHands = null;
    target.tvAgain = null;
    target.cslReadTop = null;
    target.csl_read_custom = null;
    target.pianoView = null;
    target.cslRoot = null;
    target.csl_read_simple = null;
    target.scrollRead = null;
    target.tvSkip = null;
    target.bigHandTip = null;
    target.ll_bottom_patterns = null;
    target.customOk = null;
    target.llLoopPractice = null;
    target.ll_collected = null;
    target.ll_score_sign = null;

    // Each listener is removed before its reference is dropped. Otherwise the widget would keep
    // the anonymous listener, which holds the final target parameter, and a click could still
    // reach the activity.
    flScoreClick.setOnClickListener(null);
    flScoreClick = null;
    tvAgainClick.setOnClickListener(null);
    tvAgainClick = null;
    pianoViewClick.setOnClickListener(null);
    pianoViewClick = null;
    tvSkipClick.setOnClickListener(null);
    tvSkipClick = null;
    customOkClick.setOnClickListener(null);
    customOkClick = null;
    llLoopPracticeClick.setOnClickListener(null);
    llLoopPracticeClick = null;
    llCollectedClick.setOnClickListener(null);
    llCollectedClick = null;
    llScoreSignClick.setOnClickListener(null);
    llScoreSignClick = null;
    llRankingClick.setOnClickListener(null);
    llRankingClick = null;
    llSimpleVideo1Click.setOnClickListener(null);
    llSimpleVideo1Click = null;
    llSummaryClick.setOnClickListener(null);
    llSummaryClick = null;
    llGistClick.setOnClickListener(null);
    llGistClick = null;
    llSimpleVideoClick.setOnClickListener(null);
    llSimpleVideoClick = null;
    llChallengeClick.setOnClickListener(null);
    llChallengeClick = null;
    ivReadBtnClick.setOnClickListener(null);
    ivReadBtnClick = null;
    ivDifficultyBtnClick.setOnClickListener(null);
    ivDifficultyBtnClick = null;
    ivRoomBackClick.setOnClickListener(null);
    ivRoomBackClick = null;
    rlSentenceClick.setOnClickListener(null);
    rlSentenceClick = null;
    ivRoomReturnClick.setOnClickListener(null);
    ivRoomReturnClick = null;
    ivTestBtnClick.setOnClickListener(null);
    ivTestBtnClick = null;
    ivRoomCloseClick.setOnClickListener(null);
    ivRoomCloseClick = null;
    btnAutoClick.setOnClickListener(null);
    btnAutoClick = null;

    // The superclass clears its own bindings last, after this class's fields and listeners have
    // been released.
    super.unbind();
  }
}
