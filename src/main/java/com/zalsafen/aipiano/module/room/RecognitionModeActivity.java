/*
 * Rendering, step building, judging and reporting run in a fixed order. verifyExtras reads the
 * score paths and the practice. initView starts rendering the portrait SVG asynchronously, and
 * only its success runs initData. initData adds the score views and calls startPhrase, which
 * groups the phrase's notes into chord steps in segments and starts the engine. Engine callbacks
 * reach onJudged on the UI thread, which advances mIndex through the steps and, after the last
 * one, calls onPhraseRead. onPhraseRead sends the report, and realSendPracticeFinish then opens
 * shouResultDialog. That dialog may call startPhrase again. isFinish, mIndex, the counters and
 * keyColors are shared by all of these, and startPhrase resets them.
 */
package com.zalsafen.aipiano.module.room;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvavel.aliyun.bean.CustomItemBean;
import com.lanvavel.aliyun.bean.PositionBean;
import com.lanvavel.aliyun.bean.ScoreBean;
import com.lanvavel.common.CoachCache;
import com.lanvavel.common.config.AuthPreferences;
import com.lanvavel.util.ScreenUtil;
import com.lanvavel.util.image.KplImageLoader;
import com.lanvavel.widget.KplToast;
import com.opensource.svgaplayer.SVGAImageView;
import com.telrivia.x.engine.JudgedNote;
import com.zalsafen.aipiano.PianoApplication;
import com.zalsafen.aipiano.bean.PianoKeyColorBean;
import com.zalsafen.aipiano.bean.PracticeRecentBean;
import com.zalsafen.aipiano.bean.StemBean;
import com.zalsafen.aipiano.bus.LiveDataBus;
import com.zalsafen.aipiano.dialog.DialogRoomSelectSentence;
import com.zalsafen.aipiano.landscape.utils.SmallDeerHelper;
import com.zalsafen.aipiano.module.adventure.bean.FruitNumBean;
import com.zalsafen.aipiano.module.dialog.DialogCustomScore;
import com.zalsafen.aipiano.module.dialog.DialogRecognitionResult;
import com.zalsafen.aipiano.module.dialog.DialogRecognitionSelectSentence;
import com.zalsafen.aipiano.module.dialog.DialogRecognitionSkill;
import com.zalsafen.aipiano.module.hanon.bean.PracticeFinishBean;
import com.zalsafen.aipiano.module.helper.KlassRoomSkinItem;
import com.zalsafen.aipiano.module.room.tools.PracticeFinishRequest;
import com.zalsafen.aipiano.module.room.tools.RoomSpeedPanel;
import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.ui.pianoRoom.BasePianoActivity;
import com.zalsafen.aipiano.ui.pianoRoom.SpecialExeciseActivity;
import com.zalsafen.aipiano.ui.pianoRoom.view.PianoNodePalette;
import com.zalsafen.aipiano.unkit.PianoKeyborad;
import com.zalsafen.aipiano.unkit.RatioFrameLayout;
import com.zalsafen.aipiano.utils.KPLAnimateUtil;
import com.zalsafen.aipiano.utils.KplLoadingDialog;
import com.zalsafen.aipiano.utils.SoundPlayUtils;
import com.zalsafen.aipiano.utils.sharp.Sharp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;

/**
 * Score reading (识谱) from the pre-select page. The learner reads one phrase (or the whole piece)
 * with one or both hands: the engine in reading mode follows note by note, each chord step played
 * turns green and a wrong key is flashed on the keyboard, which after three misses shows the keys
 * to play. A finished phrase is reported and the reading result (fruits won) is shown; with loop
 * practice on the phrase starts again instead. Extras as for every room of AIDownloadHelper.
 */
public class RecognitionModeActivity extends BasePianoActivity<ViewDataBinding>
        implements DialogRoomSelectSentence.OnSelectSentenceListener {
    /**
     * SoundPlayUtils samples: phrase finished, whole piece finished.
     */
    private static final int SOUND_PHRASE = 3, SOUND_ALL = 4;
    /**
     * The fruit-finger (Hanon) home, reached from the room's Hanon button.
     */
    private static final String HANON_HOME = "com.zalsafen.aipiano.module.hanon.HaNonFruitHomeActivity";

    /**
     * Fruit counts of the score, set by PreSelectViewModel before it opens this room. Key "1" is
     * what reading still gives; readingLevel 1 means the reading fruit was already taken.
     */
    public static FruitNumBean fruitNumBean;

    PianoNodePalette drawView;
    RatioFrameLayout flScore;
    TextView tvHands;
    LinearLayout tvAgain;
    ConstraintLayout csl_read_custom;
    PianoKeyborad pianoView;
    ConstraintLayout cslRoot;
    NestedScrollView scrollRead;
    ViewGroup bigHandTip;
    LinearLayout llLoopPractice;
    ConstraintLayout clBeatContainer;
    LinearLayout llSpeedDialogRoot;
    LinearLayout llBeatCircleContainer;
    TextView tvSpeedTemp;
    TextView tvSpeed;
    SeekBar speedSeekbar;
    FrameLayout flSpeedStart;
    FrameLayout deerContainer;
    SVGAImageView svgaDeerLogo;
    TextView tvFruitCount;
    RecyclerView rvSkill;
    SVGAImageView sivChapterAnim;
    View viewBlank;
    View viewCenterSplash;

    private PracticeRecentBean practice;
    private ArrayList<KlassRoomSkinItem> roomSkin;
    private String svgLandPath;
    /**
     * Created in initView. onViewClicked offers every click to it first, and onPause stops it.
     */
    private RoomSpeedPanel speedPanel;
    /**
     * The notes of the phrase grouped by segment: the chord steps read one after another.
     */
    private final ArrayList<ArrayList<ScoreBean.NoteBean>> segments = new ArrayList<>();
    /**
     * Key highlights currently drawn on pianoView: the step's keys from the third miss on, plus a
     * grey wrong key that lasts 500 ms. The list is cleared when a step is read.
     */
    private final ArrayList<PianoKeyColorBean> keyColors = new ArrayList<>();
    /**
     * Steps read right at the first try and steps with a wrong key before them.
     */
    private int rightCount, wrongCount;
    /**
     * Wrong keys played in the current step. At 3 the keyboard hint appears. A value above 0 when
     * the step completes counts that step into wrongCount instead of rightCount.
     */
    private int missesInStep;
    /**
     * Toggled by llLoopPractice. While true, shouResultDialog restarts the phrase instead of
     * opening the result dialog.
     */
    private boolean loopPractice;
    /**
     * Finish data from the latest report reply. It is null when the reply failed, and the dialog
     * then shows zeros.
     */
    private PracticeFinishBean.FinishVO finishVO;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_recognition;
    }

    @Override
    protected Handler createHandler() {
        return handler;
    }

    @Override
    protected boolean verifyExtras() {
        Intent intent = getIntent();
        // Without extras the room cannot start. The handType default of 3 means both hands, and
        // the phrase default is 0.
        if (intent == null || intent.getExtras() == null) {
            return false;
        }
        scoreId = intent.getIntExtra("scoreId", 0);
        jsonPath = intent.getStringExtra("jsonPath");
        svgPath = intent.getStringExtra("svgPath");
        svgLandPath = intent.getStringExtra("svgLandPath");
        midPath = intent.getStringExtra("midPath");
        currentHandsType = intent.getIntExtra("handType", 3);
        currentPhrase = intent.getIntExtra("currentPhrase", 0);
        practice = (PracticeRecentBean) intent.getSerializableExtra("practice");
        // A failed cast is only logged, so roomSkin stays null and no skin background is loaded.
        try {
            roomSkin = (ArrayList<KlassRoomSkinItem>) intent.getSerializableExtra("KlassRoomSkin");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // svgLandPath and the skin are optional here. They are needed only when a custom range
        // opens the special exercise room.
        return scoreId != 0 && practice != null && !TextUtils.isEmpty(jsonPath) && !TextUtils.isEmpty(svgPath) && !TextUtils.isEmpty(midPath);
    }

    @Override
    protected boolean initView() {
        context = this;
        currentMode = 1;
        ScreenUtil.init(this);
        flScore.addOnLayoutChangeListener(scoreLayoutChangeListener);
        setResources();
        speedPanel = new RoomSpeedPanel(llSpeedDialogRoot, llBeatCircleContainer, tvSpeedTemp, tvSpeed, speedSeekbar, flSpeedStart);
        // Only the first VERTICAL skin item becomes the background, and the rest are ignored.
        if (roomSkin != null) {
            for (KlassRoomSkinItem item : roomSkin) {
                if ("VERTICAL".equals(item.getType())) {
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
        // A missing bean or a missing key "1" both show x0.
        Integer fruit = fruitNumBean == null ? null : fruitNumBean.getFruitNum().get("1");
        tvFruitCount.setText("x" + (fruit == null ? 0 : fruit));
        // The keyboard stays hidden until a third miss in a step calls for the hint.
        pianoView.setVisibility(View.GONE);
        initSkills();
        // A score picked in the skill panel is switched by the pre-select page behind.
        LiveDataBus.INSTANCE.with("RefreshSwitchScore").observe(this, value -> finish());
        // Phrases, steps and the engine depend on the rendered score, so initData runs only from
        // onSuccess. A failed render closes the room.
        sharp.intoByAsync(flScore, new Sharp.ResultCallback() {
            @Override
            public void onSuccess() {
                // The score and the drawing overlay share one layout and ratio, so the green marks
                // drawn on drawView line up with the rendered notes.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.bottomMargin = ScreenUtil.dip2px(90);
                flScore.setLayoutParams(params);
                drawView.setLayoutParams(params);
                flScore.setRatio(Ratio, 0);
                drawView.setRatio(Ratio, 0);
                initData();
            }

            @Override
            public void onFailed() {
                finish();
            }
        });
        return false;
    }

    /**
     * The score's skill tags; tapping one opens the panel of scores that train the same skill.
     */
    private void initSkills() {
        List<PracticeRecentBean.ScoreBean.ScoreTagList> tags = practice.getScore().getTagList();
        // A score without tags gets an empty list, so the adapter and the dialog always receive a
        // list.
        if (tags == null) {
            tags = new ArrayList<>();
        }
        final List<PracticeRecentBean.ScoreBean.ScoreTagList> skillTags = tags;
        SameSkillAdapter adapter = new SameSkillAdapter(skillTags, -1);
        adapter.setItemClickListener((parent, view, position, id) -> new DialogRecognitionSkill(this, skillTags, position).show());
        rvSkill.setLayoutManager(new LinearLayoutManager(this));
        rvSkill.setAdapter(adapter);
        // The tag list stays hidden until ivSlideMenu toggles it.
        rvSkill.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        ArrayList<View> views = getJsonData();
        // A null from getJsonData means the score data could not be read, so the room closes.
        if (views == null) {
            finish();
            return;
        }
        for (View view : views) {
            flScore.addView(view);
        }
        speedPanel.setBpm(mScoreJsonBean.getTempo());
        // An out-of-range phrase falls back to the last entry, which isWholePiece treats as the
        // whole piece. For example, with 5 entries a phrase of 9 becomes 4.
        if (currentPhrase < 0 || currentPhrase >= sentenceBeans.size()) {
            currentPhrase = sentenceBeans.size() - 1;
        }
        // A practice is created before the first reading. realSendPracticeFinish creates the next
        // one after each report.
        createPractice(scoreId);
        startPhrase();
    }

    @Override
    protected void initZND() {
    }

    @Override
    protected void unSelectZND() {
    }

    @Override
    protected void scaleWidthChanged() {
        drawView.scaleChanged(scaleWidth);
    }

    @Override
    protected void onSentenceClick(int x, int y, int idx) {
        // An index of -1 means the tap hit no phrase.
        if (idx > -1) {
            currentPhrase = idx;
            startPhrase();
        }
    }

    private boolean isWholePiece() {
        // The last entry of sentenceBeans stands for the whole piece. With 6 entries, index 5
        // reads every note.
        return currentPhrase == sentenceBeans.size() - 1;
    }

    /**
     * Builds the steps of the current phrase and hand and starts the engine on them.
     */
    private void startPhrase() {
        // isFinish is 2 while the steps are rebuilt, so onJudged, which only acts on 0, ignores
        // callbacks from the previous reading.
        isFinish = 2;
        mIndex = 0;
        rightCount = 0;
        wrongCount = 0;
        missesInStep = 0;
        segments.clear();
        drawView.clear();
        pianoView.setVisibility(View.GONE);
        ScoreBean.SentenceBean sentence = sentenceBeans.get(currentPhrase);
        List<ScoreBean.NoteBean> notes = mScoreJsonBean.getNotes();
        // Hands type 1 keeps note hand 1 and type 2 keeps hand 0, which onWrongKey colours as the
        // right hand. Any other type (3) keeps both hands, marked by -1.
        int hand = currentHandsType == 1 ? 1 : (currentHandsType == 2 ? 0 : -1);
        int from = isWholePiece() ? 0 : sentence.getStart_note_id();
        // The whole piece spans every note. A phrase uses its start and end note ids as indices
        // into the notes list, with the end clamped to the last note.
        int to = isWholePiece() ? notes.size() - 1 : Math.min(sentence.getEnd_note_id(), notes.size() - 1);
        ArrayList<Integer> ids = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            ScoreBean.NoteBean note = notes.get(i);
            // Notes with a nonzero extra flag and notes of the other hand are not read.
            if (note.getExtra() != 0 || (hand != -1 && note.getHand() != hand)) {
                continue;
            }
            ids.add(note.getId());
            // Consecutive kept notes with the same segment form one step, and a change of segment
            // opens a new step. For example, segments 4, 4, 5 give the steps [n0, n1] and [n2].
            ArrayList<ScoreBean.NoteBean> step = segments.isEmpty() ? null : segments.get(segments.size() - 1);
            if (step == null || step.get(0).getSegment() != note.getSegment()) {
                step = new ArrayList<>();
                segments.add(step);
            }
            step.add(note);
        }
        if (segments.isEmpty()) {
            // The chosen hand has no notes here: read with both hands.
            if (currentHandsType != 3) {
                currentHandsType = 3;
                startPhrase();
            }
            return;
        }
        drawView.prepare(ids.size() + 2);
        // The onset of the first note of the first step.
        startTime = segments.get(0).get(0).getOnset();
        String title = isWholePiece() ? getString(R.string.read_page_whole_piece)
                : String.format(getString(R.string.read_page_phrase), sentence.getIdx() + "");
        tvHands.setText(title + "  " + getHandTextByType(currentHandsType));
        tipBigHand(currentPhrase, bigHandTip);
        scrollToStep(0);
        // The engine is started three ways. The whole piece passes -1, -1. Both hands use the
        // phrase's note range. One hand passes the explicit ids kept above, since its notes are
        // not contiguous.
        if (isWholePiece()) {
            initJni(-1, -1, null);
        } else if (currentHandsType == 3) {
            initJni(sentence.getStart_note_id(), sentence.getEnd_note_id(), null);
        } else {
            int[] noteIds = new int[ids.size()];
            for (int i = 0; i < noteIds.length; i++) {
                noteIds[i] = ids.get(i);
            }
            initJni(-1, -1, noteIds);
        }
    }

    /**
     * The engine sends the notes it judged: a chord's notes together, a wrong key on its own (an
     * extra note, or a wrong-pitch match that uses up the note it was taken for). Every note not
     * correct is a wrong key; the step is read once a note of it has been judged.
     */
    @Override
    protected void matchCallBack(JudgedNote[] judgedNotes) {
        runOnUiThread(() -> onJudged(judgedNotes));
    }

    private void onJudged(JudgedNote[] judgedNotes) {
        // The demonstration playing aloud is not the learner's reading.
        if (mIndex >= segments.size() || isFinish != 0 || (midiPlayer != null && midiPlayer.isPlaying())) {
            return;
        }
        ArrayList<ScoreBean.NoteBean> step = segments.get(mIndex);
        boolean stepJudged = false;
        // One callback can both flash a wrong key and complete the step. Only a non-extra note
        // whose spid is a note id of the current step completes it.
        for (JudgedNote note : judgedNotes) {
            if (!note.is_correct()) {
                onWrongKey(step, note.pitch());
            }
            for (ScoreBean.NoteBean stepNote : step) {
                stepJudged |= !note.is_excrescent() && stepNote.getId() == note.spid();
            }
        }
        if (!stepJudged) {
            return;
        }
        // Each step is counted exactly once. It counts as wrong if any miss came before it was
        // read, otherwise as right.
        if (missesInStep > 0) {
            wrongCount++;
        } else {
            rightCount++;
        }
        missesInStep = 0;
        keyColors.clear();
        pianoView.setVisibility(View.GONE);
        // Each step note is found by its svg id in noteIdList, and its head and stem are drawn
        // green. Notes not on the rendered score are skipped.
        int green = getResources().getColor(R.color.app_note_green_color);
        for (ScoreBean.NoteBean note : step) {
            int index = noteIdList.indexOf(note.getSvg());
            if (index >= 0) {
                drawView.drawPath(dList.get(index), transList.get(index), scaleWidth, green);
            }
            StemBean stem = stemHash.get(note.getSvg());
            if (stem != null) {
                drawView.drawPolyline(stem, scaleWidth, green);
            }
        }
        // The view scrolls to the next step, or onPhraseRead runs after the last one.
        mIndex++;
        if (mIndex < segments.size()) {
            scrollToStep(mIndex);
        } else {
            onPhraseRead();
        }
    }

    /**
     * Flashes the wrong key grey; from the third miss of a step the keyboard shows the keys of the
     * step (right hand orange, left hand green).
     */
    private void onWrongKey(ArrayList<ScoreBean.NoteBean> step, int pitch) {
        // Before the third miss, keyColors is cleared so only the grey key shows. From the third
        // miss on, each miss rebuilds the hint and replays the tip audio.
        missesInStep++;
        keyColors.clear();
        if (missesInStep >= 3) {
            for (ScoreBean.NoteBean note : step) {
                boolean right = note.getHand() == 0;
                // MIDI pitch 21 is A0, the lowest piano key, so subtracting 21 gives the key
                // index. For example, middle C (60) becomes 39.
                keyColors.add(new PianoKeyColorBean(note.getPitch() - 21, Color.parseColor(right ? "#FFA80B" : "#00CD19"), right ? 2 : 1));
            }
            pianoView.setVisibility(View.VISIBLE);
            resetTipAudioPlayer(R.raw.read_bottom_tips);
        }
        PianoKeyColorBean wrongKey = new PianoKeyColorBean(pitch - 21, Color.parseColor("#CBD2D6"), 0);
        keyColors.add(wrongKey);
        pianoView.setKeyColor(keyColors);
        // The grey key is removed by identity after 500 ms. If a read step already cleared
        // keyColors, remove returns false and nothing is redrawn.
        pianoView.postDelayed(() -> {
            if (keyColors.remove(wrongKey)) {
                pianoView.setKeyColor(keyColors);
            }
        }, 500);
    }

    private void scrollToStep(int index) {
        // The view scrolls to the row of the step's first note. Steps not on the rendered score,
        // or calls made before scaleWidth is known, leave the scroll alone.
        int position = noteIdList.indexOf(segments.get(index).get(0).getSvg());
        if (position < 0 || scaleWidth == null) {
            return;
        }
        float y = notePosition.get(position).getY();
        PositionBean row = getStartPos(y);
        // The target is the row's top in pixels minus 140. Smaller moves are skipped to avoid
        // jitter. For example, a row at y 500 with scaleWidth 1.2 gives 460, and a current scroll
        // of 430 (30 away) does not move.
        int top = (int) ((row == null ? y : row.getY()) * scaleWidth) - 140;
        if (Math.abs(top - scrollRead.getScrollY()) > 60) {
            scrollToPosition(scrollRead, 0, Math.max(0, top));
        }
    }

    /**
     * Stops the engine and reports the phrase; the reply brings the result (or the next loop).
     */
    private void onPhraseRead() {
        // isFinish 2 stops onJudged, and forceLanding stops the engine before the report.
        isFinish = 2;
        if (engine != null) {
            engine.forceLanding();
        }
        SoundPlayUtils.play(isWholePiece() ? SOUND_ALL : SOUND_PHRASE);
        KPLAnimateUtil.Companion.playAnim(this, "play_result_good.svga", sivChapterAnim);
        KplLoadingDialog.showLoadingDialog(this, "", 1, true);
        // The duration is whole seconds since currentTime. The fifth argument is 1 for the whole
        // piece and 0 for a phrase.
        sendPracticeFinish((int) ((System.currentTimeMillis() - currentTime) / 1000), practiceId, "", "",
                isWholePiece() ? 1 : 0, 1, "", "", "", "", "[]", null);
    }

    /**
     * As the base request, but keeps the reply's fruits for the result dialog.
     */
    @Override
    protected void realSendPracticeFinish(String practiceId, String replayUrl, OnFinishClickListener onFinishClickListener, HashMap<String, Object> params) {
        PracticeFinishRequest.post(netUtil, params, PracticeFinishBean.class, bean -> {
            // A failed reply leaves finishVO null, but the result is still shown. Only a
            // successful reply, with the room still open and not completely finished, prepares the
            // next practice.
            finishVO = bean == null ? null : bean.getFinishVO();
            shouResultDialog();
            if (bean != null && !isFinishing() && !isCompleteFinish) {
                createPractice(scoreId);
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * Loop practice reads the phrase again; otherwise the result shows what was won (nothing
     * when the report failed): 1 reads again, 2 goes to the next phrase, 3 stays on the score.
     */
    @Override
    protected void shouResultDialog() {
        // The loading dialog opened in onPhraseRead is hidden first in every case.
        KplLoadingDialog.hideLoadingDialog();
        if (isFinishing()) {
            return;
        }
        if (loopPractice) {
            startPhrase();
            return;
        }
        // A failed report shows the result with zero fruits.
        PracticeFinishBean.FinishVO vo = finishVO != null ? finishVO : new PracticeFinishBean.FinishVO(0, 0, 0, 0f, 0f, 0f, 0f, 0f);
        new DialogRecognitionResult(this, rightCount, wrongCount, segments.size(), vo, tvHands.getText().toString(), type -> {
            if (type == 1) {
                startPhrase();
            } else if (type == 2) {
                // From the whole piece, "next" ends the room with RESULT_OK. From a phrase, it
                // moves on one entry, and the phrase before the last one thus leads to the whole
                // piece. Type 3 does nothing, which keeps the current state.
                if (isWholePiece()) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    currentPhrase++;
                    startPhrase();
                }
            }
            return Unit.INSTANCE;
        }).show();
    }

    public void onViewClicked(View view) {
        // Clicks handled by the speed panel go no further.
        if (speedPanel.onClick(view.getId())) {
            return;
        }
        int id = view.getId();
        if (id == R.id.tv_again) {
            startPhrase();
        } else if (id == R.id.fl_score || id == R.id.piano_view) {
            // Tapping the score or the keyboard hides both the key hint and the speed panel.
            pianoView.setVisibility(View.GONE);
            llSpeedDialogRoot.setVisibility(View.GONE);
        } else if (id == R.id.llLoopPractice) {
            loopPractice = !loopPractice;
            llLoopPractice.setSelected(loopPractice);
            KplToast.INSTANCE.postInfo(getString(loopPractice ? R.string.read_page_loop_practice : R.string.read_page_unloop_practice));
        } else if (id == R.id.iv_arrow_down || id == R.id.rl_sentence) {
            showSentenceDialog();
        } else if (id == R.id.ivTopCustom) {
            showCustomScore();
        } else if (id == R.id.flToHanon) {
            // The Hanon home is opened by class name, so this module needs no compile-time
            // reference to it.
            startActivity(new Intent().setClassName(this, HANON_HOME));
        } else if (id == R.id.ivSlideMenu) {
            rvSkill.setVisibility(rvSkill.isShown() ? View.GONE : View.VISIBLE);
        }
    }

    private void showSentenceDialog() {
        new DialogRecognitionSelectSentence(this, this, true, sentenceBeans.get(currentPhrase).getIdx(),
                currentPhrase, currentHandsType, sentenceBeans, null).show();
    }

    @Override
    public void sentenceClick(int sentencePos) {
        if (sentencePos > -1) {
            currentPhrase = sentencePos;
            startPhrase();
        }
    }

    @Override
    public void sentenceHandClick(int sentencePos, int handPos) {
        if (sentencePos > -1) {
            currentPhrase = sentencePos;
        }
        currentHandsType = handPos;
        startPhrase();
    }

    /**
     * The learner's own practice ranges of this score: one opens in the special exercise room, and
     * adding one starts from the phrase choice.
     */
    private void showCustomScore() {
        dialogCustomScore = new DialogCustomScore(this, scoreId, practice.getScore().getName(), new DialogCustomScore.OnDialogCustomScoreClick() {
            @Override
            public void onAdd() {
                showSentenceDialog();
            }

            @Override
            public void onItemClick(@NonNull CustomItemBean item) {
                // The engine and recorder are stopped before the special exercise room opens. The
                // chosen range reaches that room through CoachCache.
                isFinish = 2;
                if (engine != null) {
                    engine.forceLanding();
                }
                if (audioRecorder != null) {
                    audioRecorder.release(true);
                }
                CoachCache.setSpecalInfo(item);
                Intent intent = new Intent(RecognitionModeActivity.this, SpecialExeciseActivity.class);
                intent.putExtra("svgLandPath", svgLandPath);
                intent.putExtra("scoreId", scoreId);
                intent.putExtra("jsonPath", jsonPath);
                intent.putExtra("KlassRoomSkin", roomSkin);
                // Request 1001 makes onActivityResult restart reading on return.
                startActivityForResult(intent, 1001);
            }

            @Override
            public void onClose() {
            }
        });
        dialogCustomScore.show();
    }

    /**
     * Back from the special exercise room: reading goes on with the current phrase.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The restart runs only once the score data is loaded. Otherwise startPhrase would have no
        // notes.
        if (requestCode == 1001 && mScoreJsonBean != null) {
            startPhrase();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // speedPanel is null when initView never ran.
        if (speedPanel != null) {
            speedPanel.stop();
        }
    }

    @Override
    public void onDestroy() {
        // Callbacks are blocked first, then the engine, recorder and player are stopped, and the
        // layout listener is removed before super tears down the rest.
        isFinish = 2;
        isRunThread = false;
        if (engine != null) {
            engine.forceLanding();
        }
        if (audioRecorder != null) {
            audioRecorder.release(true);
        }
        if (midiPlayer != null) {
            midiPlayer.release();
        }
        if (flScore != null) {
            flScore.removeOnLayoutChangeListener(scoreLayoutChangeListener);
        }
        super.onDestroy();
    }
}
