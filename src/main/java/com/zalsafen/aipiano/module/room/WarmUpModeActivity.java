/*
 * Runs one warm-up measure through a fixed sequence. verifyExtras parses the score JSON and finds
 * the note range, measures and tempo that match the CoachCache segment range. initView renders
 * only those measures, and noteCollector keeps each rendered note's outline in noteIdList, dList
 * and transList. flStart toggles between startWarmUp, which creates the practice, starts the
 * engine and the metronome, and stopAndGrade. matchCallBack fills playedNotes for the progress bar
 * and stops by itself once the last note is judged. The engine's secondCallback passes the
 * ScoreCard to showResult, which marks the notes and sends the report, and realSendPracticeFinish
 * shows the fruits from the reply.
 */
package com.zalsafen.aipiano.module.room;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.lanvavel.aliyun.bean.CustomItemBean;
import com.lanvavel.aliyun.bean.PositionBean;
import com.lanvavel.aliyun.bean.ScoreBean;
import com.lanvavel.common.CoachCache;
import com.lanvavel.common.config.AuthPreferences;
import com.lanvavel.util.image.KplImageLoader;
import com.opensource.svgaplayer.SVGAImageView;
import com.telrivia.x.engine.JudgedNote;
import com.telrivia.x.engine.NonproficiencyRange;
import com.telrivia.x.engine.ScoreCard;
import com.zalsafen.aipiano.landscape.utils.SmallDeerHelper;
import com.zalsafen.aipiano.module.dialog.DialogScoreRule;
import com.zalsafen.aipiano.module.hanon.bean.PracticeFinishBean;
import com.zalsafen.aipiano.module.helper.KlassRoomSkinItem;
import com.zalsafen.aipiano.module.room.tools.PracticeFinishRequest;
import com.zalsafen.aipiano.module.weiget.MyHorizontalScrollView;
import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.ui.pianoRoom.BasePianoActivity;
import com.zalsafen.aipiano.ui.pianoRoom.view.PaletteView;
import com.zalsafen.aipiano.ui.pianoRoom.view.StaffLineView;
import com.zalsafen.aipiano.unkit.RatioFrameLayout;
import com.zalsafen.aipiano.utils.KPLAnimateUtil;
import com.zalsafen.aipiano.utils.KplLoadingDialog;
import com.zalsafen.aipiano.utils.SoundPlayUtils;
import com.zalsafen.aipiano.utils.sharphor.OnSvgElementListener;
import com.zalsafen.aipiano.utils.sharphor.SharpHor;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import kotlin.Unit;

/**
 * Warm-up from the pre-select page: one measure of the score, picked by PreSelectViewModel and
 * handed over through CoachCache.getSpecalInfo() (segments startNodeId..endNodeId), is shown on the
 * landscape score (extra svgLandPath). Start plays a metronome at the measure's tempo and records
 * into the engine; the measure ends with its last note (or a second tap on start), the engine
 * grades it, the notes are marked right/wrong and the score and fruits won are shown.
 */
public class WarmUpModeActivity extends BasePianoActivity<ViewDataBinding> {
    /**
     * The warm-up is reported as practice step 5 (its fruit key); the engine grades the measure in
     * evaluation mode 3.
     */
    private static final int WARM_UP_STEP = 5, ENGINE_MODE = 3;
    /**
     * BEAT_SOUND is the SoundPlayUtils sample for the metronome tick. A total of at least
     * PASS_SCORE counts as a good warm-up.
     */
    private static final int BEAT_SOUND = 6;
    private static final float PASS_SCORE = 60f;

    ConstraintLayout csl_root;
    PaletteView drawView;
    RatioFrameLayout flScore;
    MyHorizontalScrollView horizontal_scrollview;
    StaffLineView staffline;
    StaffLineView staffline_left;
    StaffLineView staffline_circle;
    FrameLayout deerContainer;
    SVGAImageView svgaDeerLogo;
    TextView tvFruitCount;
    TextView tvCenterTipUp;
    TextView tvCenterTipDown;
    TextView tvScoreFruitCount;
    FrameLayout fl_note;
    FrameLayout flStart;
    FrameLayout flProgressContainer;
    ConstraintLayout cslCenterTip;
    ImageView ivCenterTipIcon;
    ImageView ivCenterHandTip;
    ImageView ivFruit;
    View viewCenterSplash;
    View viewBeatCircle;
    SVGAImageView sivChapterAnim;

    private String svgLandPath;
    private ArrayList<KlassRoomSkinItem> roomSkin;
    /**
     * Note ids of the measure's first and last notes, its note count and its measure numbers.
     */
    private int firstNoteId = -1, lastNoteId, noteCount, startMeasure, endMeasure;
    /**
     * Replaced in verifyExtras by the first note's measure tempo. Tempos below 10 keep 60.
     */
    private int bpm = 60;
    /**
     * Pixels per SVG unit of the landscape score, whose height is qb_px_210.
     */
    private float scale = 1f, ratio = 1f;
    /**
     * Distinct note ids judged in the range. It is filled in matchCallBack and read again inside a
     * runOnUiThread block. As a set, a note judged twice counts once toward progress.
     */
    private final Set<Integer> playedNotes = Collections.synchronizedSet(new HashSet<>());
    private ScoreCard scoreCard;
    /**
     * Starts empty, so showResult marks nothing until a grade arrives.
     */
    private JudgedNote[] judgedNotes = new JudgedNote[0];
    private final Handler beatHandler = new Handler(Looper.getMainLooper());
    private final Runnable beatTick = new Runnable() {
        @Override
        public void run() {
            // Integer milliseconds per beat. For example, bpm 80 gives 750 ms. The circle fades to
            // 0.3 over one beat, and the runnable reschedules itself until removed.
            long period = 60000L / bpm;
            SoundPlayUtils.playBeat(BEAT_SOUND, period);
            viewBeatCircle.setAlpha(1f);
            viewBeatCircle.animate().alpha(0.3f).setDuration(period).start();
            beatHandler.postDelayed(this, period);
        }
    };

    @Override
    protected int getLayoutID() {
        return R.layout.activity_warm_up_mode;
    }

    @Override
    protected Handler createHandler() {
        return handler;
    }

    @Override
    protected boolean verifyExtras() {
        Bundle extras = getIntent().getExtras();
        // The range comes from CoachCache and not from the extras, so both must be present.
        CustomItemBean range = CoachCache.getSpecalInfo();
        if (extras == null || range == null) {
            return false;
        }
        scoreId = extras.getInt("scoreId", 0);
        jsonPath = extras.getString("jsonPath", "");
        svgLandPath = extras.getString("svgLandPath", "");
        try {
            roomSkin = (ArrayList<KlassRoomSkinItem>) extras.getSerializable("KlassRoomSkin");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The JSON is parsed here rather than in initData, because the measure range must be known
        // before initView renders.
        mScoreJsonBean = TextUtils.isEmpty(jsonPath) ? null : parseScoreModel(jsonPath);
        if (mScoreJsonBean == null) {
            return false;
        }
        // Notes are matched by segment number. The first match sets the first id, start measure
        // and tempo. Each match updates the last id, raises the end measure and adds to the count.
        // For example, segments 3..4 covering ids 10..15 give first 10, last 15 and count 6.
        for (ScoreBean.NoteBean note : mScoreJsonBean.getNotes()) {
            if (note.getSegment() >= range.getStartNodeId() && note.getSegment() <= range.getEndNodeId()) {
                if (firstNoteId == -1) {
                    firstNoteId = note.getId();
                    startMeasure = note.getMeasure();
                    bpm = note.getMeasure_tempo() < 10 ? 60 : note.getMeasure_tempo();
                }
                lastNoteId = note.getId();
                endMeasure = Math.max(endMeasure, note.getMeasure());
                noteCount++;
            }
        }
        // A range with no notes, or a landscape SVG missing on disk, rejects the room.
        return scoreId != 0 && noteCount > 0 && new File(svgLandPath).exists();
    }

    @Override
    protected boolean initView() {
        context = this;
        currentMode = ENGINE_MODE;
        currentHandsType = 3;
        // No phrases: the practice covers the chosen range (phrase -1).
        sentenceBeans = new ArrayList<>();
        currentPhrase = -1;
        // Fresh lists for noteCollector to fill while the strip is rendered.
        noteIdList = new ArrayList<>();
        dList = new ArrayList<>();
        transList = new ArrayList<>();
        // Limits the landscape render to the warm-up measures. The range must be set before
        // loadFile.
        SharpHor.setStartEndSection(startMeasure, endMeasure);
        SharpHor sharpHor = SharpHor.loadFile(new File(svgLandPath));
        sharpHor.setOnElementListener(noteCollector);
        sharpHor.into(flScore);
        // flScore and drawView share the width/height ratio that onSvgStart records, so marks line
        // up with the notes.
        flScore.setRatio(ratio, 1);
        drawView.setRatio(ratio, 1);
        if (roomSkin != null) {
            for (KlassRoomSkinItem item : roomSkin) {
                if ("HORIZONTAL".equals(item.getType())) {
                    KplImageLoader.getInstance().load(item.getValue()).into((ImageView) findViewById(R.id.ivSkinBg));
                    break;
                }
            }
        }
        if (AuthPreferences.isLogin()) {
            SmallDeerHelper.INSTANCE.loadDeerDecorate(this, svgaDeerLogo);
        } else {
            deerContainer.setVisibility(View.GONE);
        }
        // Icon 0 makes showTip show the two-hands image instead of a result icon.
        showTip(getString(R.string.warm_up_ready), getHandTextByType(currentHandsType), 0);
        ivCenterHandTip.setImageResource(R.mipmap.big_both_hand);
        setProgress(0f);
        return true;
    }

    @Override
    protected void initData() {
    }

    /**
     * The warm-up has no demonstration, so no MIDI is loaded.
     */
    @Override
    protected void initMidi() {
    }

    @Override
    protected void initZND() {
    }

    @Override
    protected void unSelectZND() {
    }

    /**
     * Keeps each note's outline (svg id, path, transform) of the rendered strip for marking it.
     */
    private final OnSvgElementListener noteCollector = new OnSvgElementListener() {
        @Override
        public void onSvgStart(Canvas canvas, RectF canvasViewBox) {
            // scale maps SVG units to the qb_px_210 height. For example, a view box 300 units high
            // on a 210 px strip gives 0.7. The lists are cleared so a re-render does not duplicate
            // entries.
            ratio = canvasViewBox.width() / canvasViewBox.height();
            scale = getResources().getDimension(R.dimen.qb_px_210) / canvasViewBox.height();
            noteIdList.clear();
            dList.clear();
            transList.clear();
        }

        @Override
        public <T> T onSvgElement(String nodeKey, String nodeId, T drawObject, RectF bounds, Canvas canvas, RectF canvasBox,
                                  Paint fillPaint, String originalFillColor, String originalStrokeColor, String svgStr) {
            return drawObject;
        }

        @Override
        public <T> T onSvgElement(String id, String type, T drawObject, RectF bounds, Canvas canvas, RectF canvasBox,
                                  Paint fillPaint, String d, String trans, String section, ArrayList<Float> pathBegin,
                                  String svgId, String beamId, String stemWidth) {
            // Only Note elements with an id are kept, and the three lists stay index-aligned. The
            // id must parse as an integer.
            if ("Note".equals(type) && id != null) {
                noteIdList.add(Integer.parseInt(id));
                dList.add(d);
                transList.add(trans);
            }
            return drawObject;
        }

        @Override
        public void onSvgEnd(Canvas canvas, RectF bounds) {
        }

        @Override
        public <T> void onSvgElementDrawn(String nodeKey, T drawObject, Canvas canvas, Paint fillPaint) {
        }

        @Override
        public <T> void onSvgElementPosition(String node, T drawObject, PositionBean positionBean, Canvas canvas, Paint fillPaint) {
        }
    };

    public void onViewClicked(View view) {
        if (view.getId() == R.id.flStart) {
            // isStart decides whether a tap starts the warm-up or ends and grades it.
            if (isStart) {
                stopAndGrade();
            } else {
                startWarmUp();
            }
        } else if (view.getId() == R.id.tvScoreMedal) {
            // Before the first grade the rule dialog has no scores to fill in, so its content is
            // empty.
            String content = scoreCard == null ? "" : String.format(getString(R.string.warm_up_rule),
                    scoreCard.intonation(), scoreCard.cadence(), scoreCard.tempo(), scoreCard.smoothness());
            new DialogScoreRule(this, getString(R.string.warm_up_rule_title), content).show();
        }
    }

    private void startWarmUp() {
        isStart = true;
        flStart.setSelected(true);
        // Clears the previous attempt's progress, marks, fruit text and tip.
        playedNotes.clear();
        drawView.clear();
        setProgress(0f);
        tvScoreFruitCount.setText("");
        cslCenterTip.setVisibility(View.GONE);
        // Reported as the warm-up step, then back to the engine mode initJni sets.
        currentMode = WARM_UP_STEP;
        createPractice(scoreId);
        currentMode = ENGINE_MODE;
        // The engine follows the note ids from the first note to the last. Removing the tick
        // before posting keeps a single metronome running.
        initJni(firstNoteId, lastNoteId, null);
        beatHandler.removeCallbacks(beatTick);
        beatHandler.post(beatTick);
    }

    /**
     * Stops recording and the metronome and lets the engine grade what was played.
     */
    private void stopAndGrade() {
        // isStart is cleared first, so a late matchCallBack does not call this again. The loading
        // dialog stays until showResult hides it.
        isStart = false;
        flStart.setSelected(false);
        beatHandler.removeCallbacks(beatTick);
        if (audioRecorder != null) {
            audioRecorder.stopRecord(true);
        }
        isFinish = 2;
        KplLoadingDialog.showLoadingDialog(this, getString(R.string.test_page_tip10), 1, true);
        if (engine != null) {
            // landing runs off the UI thread, and its grade arrives through secondCallback.
            new Thread(() -> engine.landing()).start();
        }
    }

    @Override
    protected void matchCallBack(JudgedNote[] judged) {
        for (JudgedNote note : judged) {
            // Judged notes outside the warm-up ids do not count toward progress.
            if (note.spid() >= firstNoteId && note.spid() <= lastNoteId) {
                playedNotes.add(note.spid());
            }
        }
        // Judging the last note ends the warm-up even if earlier notes were never played. With 8
        // notes and 6 judged, the bar is 75% full.
        boolean done = playedNotes.contains(lastNoteId);
        runOnUiThread(() -> {
            setProgress(playedNotes.size() / (float) noteCount);
            if (done && isStart) {
                stopAndGrade();
            }
        });
    }

    @Override
    protected void secondCallback(ScoreCard score, NonproficiencyRange[] rp, int level, String[] feedback, JudgedNote[] judgeNotes) {
        // The card and judged notes are stored before showResult reads them on the UI thread.
        scoreCard = score;
        judgedNotes = judgeNotes;
        runOnUiThread(this::showResult);
    }

    /**
     * Marks the judged notes, shows the score and reports the finished warm-up.
     */
    private void showResult() {
        KplLoadingDialog.hideLoadingDialog();
        for (JudgedNote note : judgedNotes) {
            // Engine note ids are converted to svg ids to find the outline. Correct notes are
            // drawn green and others red, and notes missing from the strip are skipped.
            int index = noteIdList.indexOf(spIdParseSvgId(note.spid()));
            if (index >= 0) {
                drawView.drawPath(dList.get(index), transList.get(index), scale,
                        getResources().getColor(note.is_correct() ? R.color.app_note_green_color : R.color.app_note_red_color));
            }
        }
        boolean good = scoreCard.total() >= PASS_SCORE;
        showTip(String.format(getString(R.string.warm_up_score), scoreCard.total()),
                getString(good ? R.string.warm_up_good : R.string.warm_up_again),
                good ? R.mipmap.dialog_ic_tip_happy : R.mipmap.dialog_ic_tip_pitch);
        KPLAnimateUtil.Companion.playAnim(this, good ? "play_result_good.svga" : "play_result_bad.svga", sivChapterAnim);
        // The four sub-scores are sent as a bracketed list, in the same order the rule dialog
        // shows them, and the total is sent as text.
        String dimension = "[" + scoreCard.intonation() + "," + scoreCard.cadence() + "," + scoreCard.tempo() + "," + scoreCard.smoothness() + "]";
        sendPracticeFinish((int) ((System.currentTimeMillis() - currentTime) / 1000), practiceId, dimension,
                "" + scoreCard.total(), 1, 1, "", "", "", "", "[]", null);
    }

    /**
     * As the base request, but shows the fruits the warm-up won and the learner's total.
     */
    @Override
    protected void realSendPracticeFinish(String practiceId, String replayUrl, OnFinishClickListener onFinishClickListener, HashMap<String, Object> params) {
        PracticeFinishRequest.post(netUtil, params, PracticeFinishBean.class, bean -> {
            // A failed reply leaves the fruit texts unchanged.
            if (bean != null && bean.getFinishVO() != null) {
                tvScoreFruitCount.setText(String.format(getString(R.string.warm_up_fruit), bean.getFinishVO().getFruitNum()));
                tvFruitCount.setText(String.valueOf(bean.getFinishVO().getUserFruitNum()));
            }
            return Unit.INSTANCE;
        });
    }

    private void showTip(String up, String down, int iconRes) {
        tvCenterTipUp.setText(up);
        tvCenterTipDown.setText(down);
        // An icon replaces the hand image, and icon 0 shows the hand image instead.
        ivCenterTipIcon.setVisibility(iconRes == 0 ? View.GONE : View.VISIBLE);
        if (iconRes != 0) {
            ivCenterTipIcon.setImageResource(iconRes);
        }
        ivCenterHandTip.setVisibility(iconRes == 0 ? View.VISIBLE : View.GONE);
        cslCenterTip.setVisibility(View.VISIBLE);
    }

    /**
     * The first child of flProgressContainer is the bar, as wide as the played share of the notes.
     */
    private void setProgress(float fraction) {
        View bar = flProgressContainer.getChildAt(0);
        ViewGroup.LayoutParams params = bar.getLayoutParams();
        // The fraction is capped at 1. For example, a 400 px container at 0.75 gives a 300 px bar.
        // Before layout the container width is 0, so the bar is empty.
        params.width = (int) (flProgressContainer.getWidth() * Math.min(1f, fraction));
        bar.setLayoutParams(params);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the metronome pauses, and recording is not stopped. onResume restarts the beat only
        // while a warm-up is running.
        beatHandler.removeCallbacks(beatTick);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isStart) {
            beatHandler.post(beatTick);
        }
    }

    @Override
    public void onDestroy() {
        // The metronome is removed first, so no tick touches views being destroyed. Callbacks are
        // then blocked, and the engine and recorder are released before SharpHor is reset.
        beatHandler.removeCallbacks(beatTick);
        isFinish = 2;
        isRunThread = false;
        if (engine != null) {
            engine.forceLanding();
        }
        if (audioRecorder != null) {
            audioRecorder.release(true);
        }
        SharpHor.resetLeftRight();
        super.onDestroy();
    }
}
