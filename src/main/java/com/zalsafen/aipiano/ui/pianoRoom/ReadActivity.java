/*
 * Runs a guided sight-reading practice screen for a piano score: it renders the score, builds a
 * tap rectangle for each note, and walks the player through the notes of a phrase, one hand or
 * both, as the match engine reports judged notes. Judged notes reach MyHandler as
 * READ_HANDLER_CODE messages. The handler colours notes and keys, advances mIndex through
 * segmentNoteBeans and, at the end of a phrase, reports the practice and picks the next phrase or
 * hand via showNextPhrase and autoNextPhrase. A custom range mode driven by selectStatus (1 pick
 * start, 2 pick end, 3 practise range) lets the user tap start and end notes, choose a hand, and
 * save a screenshot preview with a server request. The handler exists only after the read_start
 * prompt finishes in tipAudioPlayerCompletion, so most entry points check mHandler for null first.
 * Leaving for the test, challenge or special exercise screens stops the engine, recorder and
 * prompt audio before the next activity starts.
 */
package com.zalsafen.aipiano.ui.pianoRoom;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.telrivia.x.engine.JudgedNote;
import com.zalsafen.aipiano.PianoApplication;
import com.zalsafen.aipiano.aliyun.Config;
import com.zalsafen.aipiano.aliyun.OssClientUtil;
import com.zalsafen.aipiano.bean.PathBean;
import com.zalsafen.aipiano.bean.PianoKeyColorBean;
import com.zalsafen.aipiano.bean.PracticeRecentBean;
import com.zalsafen.aipiano.bean.StemBean;
import com.zalsafen.aipiano.bus.LiveDataBus;
import com.zalsafen.aipiano.dialog.DialogRoomPlayResult;
import com.zalsafen.aipiano.dialog.DialogRoomSelectSentence;
import com.zalsafen.aipiano.dialog.ReadRoomCustomDialog;
import com.zalsafen.aipiano.module.RankingActivity;
import com.zalsafen.aipiano.module.adventure.ChallengeTestActivity;
import com.zalsafen.aipiano.module.dialog.DialogBuyVip;
import com.zalsafen.aipiano.module.dialog.DialogCustomScore;
import com.zalsafen.aipiano.module.dialog.DialogRoomChallengePlayResult;
import com.zalsafen.aipiano.module.dialog.DialogScoreOutline;
import com.zalsafen.aipiano.module.dialog.DialogTeacherQR;
import com.zalsafen.aipiano.module.helper.KlassRoomSkinItem;
import com.zalsafen.aipiano.module.utils.UserHelper;
import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.ui.InteractionClassActivity;
import com.zalsafen.aipiano.ui.PlayVideoActivity;
import com.zalsafen.aipiano.ui.pianoRoom.view.PianoNodePalette;
import com.zalsafen.aipiano.unkit.HandSelectLayout;
import com.zalsafen.aipiano.unkit.PianoKeyborad;
import com.zalsafen.aipiano.unkit.RatioFrameLayout;
import com.zalsafen.aipiano.utils.NumberToText;
import com.zalsafen.aipiano.utils.KplLoadingDialog;
import com.zalsafen.aipiano.utils.NotesMap;
import com.zalsafen.aipiano.utils.SoundPlayUtils;
import com.zalsafen.aipiano.utils.sharp.Sharp;
import com.lanvavel.aliyun.bean.CustomItemBean;
import com.lanvavel.aliyun.bean.ScoreBean;
import com.lanvavel.common.CoachCache;
import com.lanvavel.net.NetCallback;
import com.lanvavel.net.socket.SocketClient;
import com.lanvavel.net.socket.SocketListener;
import com.lanvavel.util.ScreenUtil;
import com.lanvavel.util.image.KplImageLoader;
import com.lanvavel.util.log.LogUtil;
import com.lanvavel.util.storage.Prefs;
import com.lanvavel.util.storage.StorageType;
import com.lanvavel.util.storage.StorageUtil;
import com.lanvavel.widget.KplToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

/**
 * Acts as the sentence dialog's listener through sentenceClick and sentenceHandClick, and as a
 * socket observer through onNewMessage. The observer is registered in initView only for a locked
 * score (disableState non-zero) outside challenge mode, and onDestroy unregisters it.
 */
@RequiresApi(api = Build.VERSION_CODES.N)
public class ReadActivity extends BasePianoActivity<ViewDataBinding> implements DialogRoomSelectSentence.OnSelectSentenceListener, SocketListener.MessageObserver {

    private static final String TAG = "ReadActivity";
    @BindView(R.id.fl_score)
    RatioFrameLayout flScore;
    @BindView(R.id.tv_hands)
    TextView tvHands;
    @BindView(R.id.tv_skip)
    TextView tvSkip;
    @BindView(R.id.drawView)
    PianoNodePalette drawView;
    @BindView(R.id.piano_view)
    PianoKeyborad pianoView;
    @BindView(R.id.tvAgain)
    LinearLayout tvAgain;
    @BindView(R.id.csl_root)
    ConstraintLayout cslRoot;
    @BindView(R.id.csl_read_top)
    ConstraintLayout cslReadTop;
    /**
     * Panel shown while the user picks a custom range in actionCustomNode; it is hidden again once
     * a hand is chosen for the range or the range is left.
     */
    @BindView(R.id.csl_read_custom)
    ConstraintLayout csl_read_custom;
    /**
     * Menu of score actions. Child 2 is the demonstration-video entry and child 4 the difficulty
     * entry; initView reveals each only when the score data allows it.
     */
    @BindView(R.id.csl_read_simple)
    ConstraintLayout csl_read_simple;
    @BindView(R.id.llLoopPractice)
    LinearLayout llLoopPractice;
    @BindView(R.id.bigHandTip)
    ViewGroup bigHandTip;
    /**
     * Scroll container around the score. The note rectangles are in its content coordinates, so
     * scrollTo targets come straight from rectSelectElse, and its latest user scroll offset is
     * mirrored into scrollYA.
     */
    @BindView(R.id.scroll_read)
    NestedScrollView scrollRead;
    @BindView(R.id.ll_bottom_patterns)
    ViewGroup ll_bottom_patterns;
    @BindView(R.id.ll_collected)
    LinearLayout ll_collected;
    @BindView(R.id.ll_score_sign)
    LinearLayout ll_score_sign;
    /**
     * Confirmation button for a custom range, shown instead of the hand picker when
     * dialogCustomScore exists; tapping it runs customOkClick.
     */
    @BindView(R.id.customOk)
    ImageView customOk;

    /**
     * Count of wrong-note reports since the last correct one. At 3 the on-screen keyboard is
     * shown, and a SHOW_PIANO_KEY timeout raises it to at least 3.
     */
    private int errorNum = 0;

    /**
     * Message codes handled by MyHandler: 2 carries a judged pitch, 3 fires after
     * showPianoDelayTime without progress, 4 replays the last prompt audio and 5 ends the
     * recent-scroll hold; code 6 runs auditionCode.
     */
    private final int SHOW_PIANO_KEY = 3;
    private static final int READ_HANDLER_CODE = 2;
    private final int NOTE_TIP_REPLAY = 4;
    private final int TOUCH_SCROLL = 5;
    /**
     * True until the first changeHand call that finds notes; later calls close the previous
     * practice with sendPracticeFinish, and finishAgain sets it back to true.
     */
    private boolean isfirst = true;
    /**
     * Whether the hint keyboard should be visible; a tap on the score uses it to decide whether to
     * bring the keyboard back when the top bar is hidden.
     */
    private boolean isShowPianoView = false;
    /**
     * Milliseconds of waiting before the keyboard hint is forced (SHOW_PIANO_KEY) and between
     * prompt replays (NOTE_TIP_REPLAY).
     */
    private final int showPianoDelayTime = 8000;

    /**
     * Hand type and phrase saved before entering custom selection or another screen, so
     * iv_room_return can restore them with changeHand.
     */
    private int tempHand, tempPhrase;

    /**
     * Touch-down position on the score, kept to tell a tap from a drag when the finger is lifted.
     */
    private float posX = 0;
    private float posY = 0;
    /**
     * Display number of the current phrase, read from the sentence bean's idx; it feeds the title
     * and the sentence dialog.
     */
    private int phraseIdx = 1;
    /**
     * Segment indices (values of mIndex) whose reported pitch equalled a note's pitch. The skip
     * button marks red only notes whose index is not in this list.
     */
    private ArrayList<Integer> goodIndex;
    /**
     * One rectangle per entry of notePosition, in the same order as noteIdList. rectSelect spans
     * the note's staff line and serves for taps and markers; rectSelectElse shares left, top and
     * right but ends at a bottom used as the scroll target.
     */
    private ArrayList<RectF> rectSelect, rectSelectElse;
    /**
     * Highlight views added over the score for the chosen custom range; they are removed before
     * every redraw and when the range is reset.
     */
    private ArrayList<View> selectViews;
    /**
     * Notes of the current practice run, in score order; segmentNoteBeans groups them and the
     * engine is started with their ids or their range.
     */
    private List<ScoreBean.NoteBean> jniNoteBean;
    private int[] intsTemp;
    /**
     * Raw resource id of the last prompt played. NOTE_TIP_REPLAY replays it, and
     * tipAudioPlayerCompletion starts practice only when it is read_start.
     */
    private int rawId;
    /**
     * Vertical position marker for audition playback; each placement removes the previous marker
     * first.
     */
    private TextView oldView;
    /**
     * Hidden while a custom range is being picked and shown again when that selection ends.
     */
    private ImageView oldIvView;

    /**
     * Supplies the collected, video, difficulty and difficulty-link state for the menu, and the
     * free flag passed to initDisableState.
     */
    private PracticeRecentBean practiceRecent;// 练习详情信息

    /**
     * Only the first item of type VERTICAL is used, as the background image; the list is also
     * forwarded to the special exercise screen.
     */
    private ArrayList<KlassRoomSkinItem> roomSkin; // Klass 课堂皮肤

    private ArrayList<String> leftList = new ArrayList<>();
    private ArrayList<String> rightList = new ArrayList<>();
    /**
     * Distinct prompt values of the notes in the current segment, filled by the handler. With more
     * than one, the general bottom-tips audio plays; with exactly one, that note's own audio
     * plays.
     */
    private ArrayList<Integer> handTipList = new ArrayList<>();

    /**
     * Keys to colour on the keyboard view: the expected notes of the current segment, plus a wrong
     * key that stays for 500 ms.
     */
    private List<PianoKeyColorBean> listPinaoKeyColor;
    private int customType = 0;
    private String svgLandPath = "";

    /**
     * Auto-match state for btn_auto: 0 not started, 1 running, 2 paused; initView hides that
     * button.
     */
    private int autoState = 0;

    /**
     * Start index for scanning note onsets during audition, so each tick resumes where the last
     * match was found.
     */
    private int mAuditionIngIndex = 0;

    /**
     * For segment values 4, 4, 5, 5 the groups are [4, 4] and [5, 5]; mIndex walks these groups,
     * not single notes.
     */
    private ArrayList<ArrayList<ScoreBean.NoteBean>> segmentNoteBeans;//根据切分和手势形成各自的新的切分列表

    /**
     * Launch extras, forwarded unchanged to the test and challenge screens.
     */
    private Bundle mBundle;
    /**
     * When set, finishing a phrase repeats it instead of moving on through showNextPhrase.
     */
    private boolean loopPractice = false;

    /**
     * Taps on the score toggle the top bar only when this is not 1.
     */
    protected int playState = 1;//1:乐谱详情页 2:选择模式后的乐谱界面
    protected int oldPlayState = 1;

    /**
     * With 1, the mode buttons give way to the challenge entry, the lock dialogs are skipped and
     * results use the challenge dialog.
     */
    private int from = 0;// 1:表示轮次挑战过来的跟练
    /**
     * Last scroll offset from the user. While it is non-zero, setScoreLine skips automatic
     * scrolling; TOUCH_SCROLL resets it 2 s after scrolling stops.
     */
    public int scrollYA = 0;
    /**
     * Set before launching the test screen; onDestroy then takes its shorter release path.
     */
    private boolean isDestory = false;
    /**
     * Set after a phrase is chosen in the sentence dialog, and while true hideTop keeps the top
     * bar visible; handleNewSentence and handsClick clear it.
     */
    private boolean canSentence = false;
    /**
     * Scroll target last used by setAuditionScoreLine, compared with each new target so small
     * moves do not scroll.
     */
    private int scorllY = 0;
    /**
     * It is reset to 0 when the keyboard appears; the first two replay messages play the prompt
     * and the third ends the chain.
     */
    private int noteTipNum = 0;// 从匹配结果，提示音调用几次后停止播放
    /**
     * Height of the preview crop, set to the start marker height plus 10 dp when the start note is
     * chosen; it stays 80 until then.
     */
    private int screenShotHeigh = 80;

    private ReadRoomCustomDialog readRoomCustomDialog;

    public ReadActivity() {
    }

    /**
     * Wires up the views once the layout is bound: the score layout listener, the skin background,
     * async score rendering, tap detection on the score, scroll tracking, menu visibility from
     * practiceRecent, and the lock or challenge variant of the bottom bar. It returns true.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected boolean initView() {
        context = this;
        currentMode = 1;

        listPinaoKeyColor = new ArrayList<>();

        ScreenUtil.init(this);
        flScore.addOnLayoutChangeListener(scoreLayoutChangeListener);

        setResources();

        jniNoteBean = new ArrayList<>();
        goodIndex = new ArrayList<>();
        rectSelect = new ArrayList<>();
        rectSelectElse = new ArrayList<>();
        selectViews = new ArrayList<>();

        // Uses the first skin item of type VERTICAL as the background and stops; items of other
        // types are ignored.
        if (roomSkin != null) {
            for (KlassRoomSkinItem item : roomSkin) {
                if (item.getType().equals("VERTICAL")) {
                    String value = item.getValue();
                    KplImageLoader.getInstance().load(value).into((ImageView) findViewById(R.id.ivSkinBg));
                    break;
                }
            }
        }

        // The score renders asynchronously. Failure closes this screen. On success the ratio is
        // applied and 90 dp are kept free at the bottom, and a simulated read-button tap opens
        // practice directly.
        sharp.intoByAsync(flScore, new Sharp.ResultCallback() {
            @Override
            public void onFailed() {
                finish();
            }

            @Override
            public void onSuccess() {
                flScore.setRatio(Ratio, 0);
                drawView.setRatio(Ratio, 0);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.bottomMargin = ScreenUtil.dip2px(90);
                flScore.setLayoutParams(layoutParams);
                drawView.setLayoutParams(layoutParams);

                // The simulated tap goes through the same lock checks as a real one, so a locked
                // score shows the purchase or teacher dialog here instead of starting.
                onPatternClick(findViewById(R.id.iv_read_btn));
            }
        });

        flScore.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Taps count only while a custom start or end is being chosen (selectStatus 1 or
                // 2); returning false otherwise lets the scroll view take the event.
                if (selectStatus == 0 || selectStatus == 3) {
                    return false;
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        posX = event.getX();
                        posY = event.getY();
                        Log.e(TAG, "  MotionEvent.ACTION_DOWN  posX=" + posX + " posY=" + posY);
                        break;
                    // Moves are not consumed, so dragging still scrolls the score.
                    case MotionEvent.ACTION_MOVE:
                        return false;
                    case MotionEvent.ACTION_UP:
                        // Lifting the finger stops any prompt that is still playing.
                        if (tipAudioPlayer != null && tipAudioPlayer.isPlaying()) {
                            tipAudioPlayer.stop();
                        }
                        // A lift more than 10 px from the touch-down point on either axis counts
                        // as a scroll and is ignored. For example, down at (100, 400) and up at
                        // (104, 430) moves 30 px vertically and does nothing.
                        if (Math.abs(posX - event.getX()) > 10 || Math.abs(posY - event.getY()) > 10) {
                            posX = 0;
                            posY = 0;
                        } else {
                            posX = event.getX();
                            posY = event.getY();
                            isInScorePos(posX, posY);
                        }
                        Log.e(TAG, "  MotionEvent.ACTION_UP  posX=" + posX + " posY=" + posY);
                        break;
                }
                return true;
            }
        });

        // Each scroll records the offset and restarts a 2 s TOUCH_SCROLL timer, so automatic
        // scrolling stays off until the user has stopped scrolling for 2 s.
        scrollRead.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                scrollYA = scrollY;
                if (mHandler == null)
                    return;
                mHandler.removeMessages(TOUCH_SCROLL);
                mHandler.sendEmptyMessageDelayed(TOUCH_SCROLL, 2000);
            }
        });
        findViewById(R.id.btn_auto).setVisibility(View.GONE);

        if (practiceRecent != null) {
            if (practiceRecent.getScore().getVideoStatus() == 1 && !TextUtils.isEmpty(practiceRecent.getScore().getVideoFilePath())) {
                // The video entry needs video status 1 and a file path; the difficulty entry needs
                // difficulty status 1 and non-empty gist text.
                csl_read_simple.getChildAt(2).setVisibility(View.VISIBLE);
            }
            if (practiceRecent.getScore().getDiffStatus() == 1 && practiceRecent.getScore().getScoreEmphasisDifficultyVo() != null
                    && !TextUtils.isEmpty(practiceRecent.getScore().getScoreEmphasisDifficultyVo().getGist())) {
                csl_read_simple.getChildAt(4).setVisibility(View.VISIBLE);
            }
            // Starts in the collected state when the score is already collected;
            // onPracticeMenuClick flips it only after the server confirms.
            if (practiceRecent.getScore().isCollected()) {
                ImageView ivCollected = (ImageView) ll_collected.getChildAt(0);
                TextView tvCollected = (TextView) ll_collected.getChildAt(1);
                tvCollected.setText("取消收藏");
                ivCollected.setImageResource(R.mipmap.dialog_on_collected_icon);
            }
            // The score-sign entry is hidden when there is no difficulty link.
            if (TextUtils.isEmpty(practiceRecent.getDiffUrl())) {
                ll_score_sign.setVisibility(View.GONE);
            }
        }

        // The picker's own container is disabled and not focusable; choices arrive through
        // handSelectListener.
        llHandSelect.setOnSelectListener(handSelectListener);
        llHandSelect.setEnabled(false);
        llHandSelect.setClickable(false);
        llHandSelect.setFocusableInTouchMode(false);
        llHandSelect.setFocusable(false);

        // Challenge mode replaces the mode buttons with the challenge entry. A locked score
        // instead shows a badge on both mode buttons and listens on the socket for an account
        // update that unlocks it.
        if (from == 1) {
            ll_bottom_patterns.setVisibility(View.GONE);
            findViewById(R.id.ll_challenge).setVisibility(View.VISIBLE);
        } else if (disableState != 0) {
            ((ViewGroup) ll_bottom_patterns.getChildAt(0)).getChildAt(1).setVisibility(View.VISIBLE);
            ((ViewGroup) ll_bottom_patterns.getChildAt(1)).getChildAt(1).setVisibility(View.VISIBLE);

            // 监听socket
            SocketClient.INSTANCE.registerObserver(this);
        }
        return true;
    }

    /**
     * Returns null. The handler actually used is a MyHandler created in tipAudioPlayerCompletion
     * after the read_start prompt ends, which is why many paths check mHandler for null.
     */
    @Override
    protected Handler createHandler() {
        return null;
    }

    @Override
    protected void initData() {
    }

    /**
     * Turns a batch of judged notes into one READ_HANDLER_CODE message each, carrying the pitch.
     * Only the last message gets arg1 = 1, which the handler treats as an accepted segment. With
     * three judged notes the messages carry arg1 0, 0, 1, so errorNum rises twice before the last
     * one advances the segment. Keyboard colours and hand tips from the previous batch are cleared
     * first.
     */
    @Override
    protected void matchCallBack(JudgedNote[] judgedNotes) {
        super.matchCallBack(judgedNotes);

        if (tipAudioPlayer != null && tipAudioPlayer.isPlaying()) {
            tipAudioPlayer.stop();
        }
        listPinaoKeyColor.clear();
        handTipList.clear();
        Log.e(TAG, "matchCallBack     111111" + judgedNotes.length);
        for (int index = 0; index < judgedNotes.length; index++) {
            Message message = new Message();
            message.what = READ_HANDLER_CODE;
            message.obj = judgedNotes[index].pitch();
            if (index == judgedNotes.length - 1) {
                message.arg1 = 1;
            } else {
                message.arg1 = 0;
            }
            Log.e(TAG, "matchCallBack     2222222   " + index);

            // Before the start prompt ends there is no handler, and the batch is dropped.
            if (mHandler != null) {
                Log.e(TAG, "matchCallBack     333333333   " + index);
                mHandler.sendMessage(message);
            }
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_read;
    }

    /**
     * Reads the score paths, hand type, phrase and practice data from the extras. It returns true
     * only when the scoreId key is present with a non-zero value and the json, svg and mid paths
     * are non-empty. With no extras or no scoreId key it returns false.
     */
    @Override
    protected boolean verifyExtras() {
        Intent intent = getIntent();
        if (intent == null) return false;
        Bundle bundle = getIntent().getExtras();
        mBundle = bundle;
        if (bundle != null) {
            if (bundle.containsKey("scoreId")) {
                scoreId = bundle.getInt("scoreId", 0);
                jsonPath = bundle.getString("jsonPath", "");
                svgPath = bundle.getString("svgPath", "");
                svgLandPath = bundle.getString("svgLandPath", "");
                midPath = bundle.getString("midPath", "");
                // Hand type defaults to 1 and the phrase to 1 when absent.
                currentHandsType = bundle.getInt("handType", 1);
                from = bundle.getInt("from");
                gist = bundle.getString("gist");
                diffJson = bundle.getString("diffJson");
                currentPhrase = bundle.getInt("currentPhrase", 1);
                // A failed cast of the serialized practice or skin data is printed and leaves
                // those fields as they were.
                try {
                    practiceRecent = (PracticeRecentBean) bundle.getSerializable("practice");
                    roomSkin = (ArrayList<KlassRoomSkinItem>) bundle.getSerializable("KlassRoomSkin");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The lock state comes from the score's free flag and is set before the path
                // check.
                initDisableState(practiceRecent.getScore().getFree());
                return scoreId != 0 && !TextUtils.isEmpty(jsonPath) && !TextUtils.isEmpty(svgPath) && !TextUtils.isEmpty(midPath);
            }
        }
        return false;
    }

    @Override
    public void initZND() {
    }

    @Override
    public void unSelectZND() {
    }

    /**
     * Besides the base behaviour, restarts the SHOW_PIANO_KEY timer, so the keyboard hint appears
     * after another 8 s without a correct match.
     */
    @Override
    protected void showPianoKey() {
        super.showPianoKey();
        if (mHandler == null)
            return;
        mHandler.removeMessages(SHOW_PIANO_KEY);
        mHandler.sendEmptyMessageDelayed(SHOW_PIANO_KEY, showPianoDelayTime);
    }

    /**
     * For a valid phrase index, stops pending hint and replay messages, hides the keyboard and
     * switches practice to that phrase. In every case the audition button moves relative to the
     * given size: x = width − qb_px_80 − 30, and y = height − (qb_px_38 − 28 dp) / 2.
     */
    @Override
    protected void onSentenceClick(int width, int height, int idx) {
        if (idx > -1) {
            currentPhrase = idx;
            isFinish = 2;
            pianoView.setVisibility(View.GONE);
            isShowPianoView = false;
            if (mHandler != null) {
                mHandler.removeMessages(SHOW_PIANO_KEY);
                mHandler.removeMessages(NOTE_TIP_REPLAY);
            }
            handleNewSentence(currentPhrase);
        }
        int x = ScreenUtil.dip2px(28);
        int editMargin = getResources().getDimensionPixelSize(R.dimen.qb_px_80);
        int heightMargin = (getResources().getDimensionPixelSize(R.dimen.qb_px_38) - x) / 2;
        ivAudition.animate().setDuration(0).x(width - editMargin - 30).y(height - heightMargin).start();
    }

    /**
     * Passes the new score scale to the drawing layer so its paths stay aligned with the score.
     */
    @Override
    protected void scaleWidthChanged() {
        drawView.scaleChanged(scaleWidth);
    }

    /**
     * Draws translucent highlight views over the notes from the saved start position to
     * endPosX/endPosY. handType 1 covers the lower half of each row (top margin h / 2), 2 the
     * upper half, and anything else the full height. Here h is the row's height rect times
     * scaleWidth plus 80; a row height of 100 at scale 1.5 gives h = 230 and halves of 115. Old
     * highlight views are removed first.
     */
    @Override
    protected void selectScoreRectf(Float endPosX, Float endPosY, int handType) {
        Log.e(TAG, "selectScoreRectf     " + this.startPosX + "     " + endPosX + "     " + this.startPosY + "     " + endPosY);

        Float startX = this.startPosX;
        Float startY = this.startPosY;
        for (View v : selectViews) {
            flScore.removeView(v);
        }

        // A start and end at the same spot is rejected with a toast, and selection stays in the
        // end-picking state.
        if (this.startPosX == endPosX && this.startPosY == endPosY) {
            KplToast.INSTANCE.postInfo("分段起始点不能设置在同一音符上");
            selectStatus = 2;
            return;
        }

        selectViews.clear();
        int h;
        TextView textView;
        FrameLayout.LayoutParams layoutParams;

        // Same row: one view placed at the smaller x, as wide as the x distance plus 40.
        if (this.startPosY == endPosY) {
            textView = new TextView(this);
            textView.setBackgroundColor(ContextCompat.getColor(this, R.color.light_zi));
            //纵向 起始点与结束点同一行

            h = (int) (getHeightRect(endPosY) * this.scaleWidth) + 80;
            if (handType == 1) {
                layoutParams = new FrameLayout.LayoutParams(
                        (endPosX > this.startPosX ? (int) (endPosX - this.startPosX) : ((int) (this.startPosX - endPosX))) + 40,
                        h / 2);
                layoutParams.topMargin = h / 2;
            } else if (handType == 2) {
                layoutParams = new FrameLayout.LayoutParams(
                        (endPosX > this.startPosX ? (int) (endPosX - this.startPosX) : ((int) (this.startPosX - endPosX))) + 40,
                        h / 2);
            } else {
                // With the start still at (0, 0), the full-height case draws a zero-size view.
                if (this.startPosX == 0 && this.startPosY == 0) {
                    layoutParams = new FrameLayout.LayoutParams(0, 0);
                } else {
                    layoutParams = new FrameLayout.LayoutParams(
                            (endPosX > this.startPosX ? (int) (endPosX - this.startPosX) : ((int) (this.startPosX - endPosX))) + 40,
                            h);
                }
            }
            flScore.addView(textView);
            textView.setLayoutParams(layoutParams);
            textView.animate().setDuration(0).x(endPosX > this.startPosX ? this.startPosX : endPosX).y(endPosY).start();
            selectViews.add(textView);
        } else {
            //纵向 起始点与结束点不在同一行
            if (this.startPosY > endPosY) {
                startX = this.startPosX;
                startY = this.startPosY;
                this.startPosY = endPosY;
                endPosY = startY;
                stopPosY = startY;
                this.startPosX = endPosX;
                endPosX = startX;
                stopPosX = startX;
            }
            //1
            textView = new TextView(this);
            textView.setBackgroundColor(ContextCompat.getColor(this, R.color.light_zi));
            // Upper row: from the start x to the right edge of the widest line, maxPosX times
            // scaleWidth.
            h = (int) (getHeightRect(this.startPosY) * this.scaleWidth) + 80;
            //1.1
            if (handType == 1) {
                if (this.startPosX == 0 && this.startPosY == 0) {
                    layoutParams = new FrameLayout.LayoutParams(0, 0);
                } else {
                    layoutParams = new FrameLayout.LayoutParams(
                            (int) (maxPosX * this.scaleWidth - this.startPosX),
                            h / 2);
                    layoutParams.topMargin = h / 2;
                }
            } else if (handType == 2) {
                if (this.startPosX == 0 && this.startPosY == 0) {
                    layoutParams = new FrameLayout.LayoutParams(0, 0);
                } else {
                    layoutParams = new FrameLayout.LayoutParams(
                            (int) (maxPosX * this.scaleWidth - this.startPosX),
                            h / 2);
                }
            } else {
                if (this.startPosX == 0 && this.startPosY == 0) {
                    layoutParams = new FrameLayout.LayoutParams(0, 0);
                } else {
                    layoutParams = new FrameLayout.LayoutParams(
                            (int) (maxPosX * this.scaleWidth - this.startPosX),
                            h);
                }
            }

            flScore.addView(textView);
            selectViews.add(textView);
            textView.setLayoutParams(layoutParams);
            textView.animate().setDuration(0).x(this.startPosX).y(this.startPosY).start();

            //2
            TextView endLineView = new TextView(this);
            endLineView.setBackgroundColor(ContextCompat.getColor(this, R.color.light_zi));
            // Lower row: placed at the line's scaled start x plus 20, and as wide as endPosX minus
            // that scaled start plus 20.
            h = (int) (getHeightRect(endPosY) * this.scaleWidth) + 80;
            if (handType == 1) {
                layoutParams = new FrameLayout.LayoutParams(
                        (int) (endPosX - getStartPos(endPosY).getX() * this.scaleWidth + 20),
                        h / 2);
                layoutParams.topMargin = h / 2;
            } else if (handType == 2) {
                layoutParams = new FrameLayout.LayoutParams(
                        (int) (endPosX - getStartPos(endPosY).getX() * this.scaleWidth + 20),
                        h / 2);
            } else {
                if (this.startPosX == 0 && this.startPosY == 0) {
                    layoutParams = new FrameLayout.LayoutParams(0, 0);
                } else {
                    layoutParams = new FrameLayout.LayoutParams(
                            (int) (endPosX - getStartPos(endPosY).getX() * this.scaleWidth + 20),
                            h);
                }
            }
            flScore.addView(endLineView);
            endLineView.setLayoutParams(layoutParams);
            endLineView.animate().setDuration(0).x(getStartPos(endPosY).getX() * this.scaleWidth + 20).y(endPosY).start();

            //3、遍历内部直行
            for (int i = 0; i < (mLineTops.size()); i++) {
                if (mLineTops.get(i).getY() * this.scaleWidth < endPosY - 50 && mLineTops.get(i).getY() * this.scaleWidth > this.startPosY + 50) {
                    textView = new TextView(this);
                    textView.setBackgroundColor(ContextCompat.getColor(this, R.color.light_zi));
                    h = (int) (mLineHeights.get(i) * this.scaleWidth) + 80;
                    //1.1
                    if (handType == 1) {
                        layoutParams = new FrameLayout.LayoutParams(
                                (int) ((maxPosX - mLineTops.get(i).getX()) * this.scaleWidth - 20),
                                h / 2);
                        layoutParams.topMargin = h / 2;
                    } else if (handType == 2) {
                        layoutParams = new FrameLayout.LayoutParams(
                                (int) ((maxPosX - mLineTops.get(i).getX()) * this.scaleWidth - 20),
                                h / 2);
                    } else {
                        if (this.startPosX == 0 && this.startPosY == 0) {
                            layoutParams = new FrameLayout.LayoutParams(0, 0);
                        } else {
                            layoutParams = new FrameLayout.LayoutParams(
                                    (int) ((maxPosX - mLineTops.get(i).getX()) * this.scaleWidth - 20),
                                    h);
                        }
                    }

                    flScore.addView(textView);
                    textView.setLayoutParams(layoutParams);
                    textView.animate().setDuration(0).x(mLineTops.get(i).getX() * this.scaleWidth + 20).y(mLineTops.get(i).getY() * this.scaleWidth - 40).start();
                    selectViews.add(textView);
                }
            }
            // The lower-row view is added to selectViews last, so it is removed together with the
            // rest.
            selectViews.add(endLineView);
        }
    }

    /**
     * Switches practice to the given phrase with the current hand: it rebuilds the notes and the
     * engine input, clears canSentence, resets the audition position and selects MIDI track
     * currentHandsType − 1.
     */
    private void handleNewSentence(int currentPhrase) {
        changeHand(currentPhrase, currentHandsType);
        changeInitJin();
        canSentence = false;
        setAuditionLocation(0);
        midiPlayer.toggleTrack(currentHandsType - 1);
    }

    /**
     * Shows a loading dialog and, 200 ms later, hides the keyboard, switches hand for the current
     * phrase and restarts the engine. The dialog is hidden on pianoView's next posted run.
     */
    private void handsClick(int hand) {
        canSentence = false;
        KplLoadingDialog.showLoadingDialog(this, "加载中...", 1, true);
        isFinish = 2;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pianoView.setVisibility(View.GONE);
                isShowPianoView = false;
                changeHand(currentPhrase, hand);
                changeInitJin();
                pianoView.post(new Runnable() {
                    @Override
                    public void run() {
                        KplLoadingDialog.hideLoadingDialog();
                    }
                });
            }
        }, 200);
    }

    protected void setSentenceTextAndHand(String title) {
        tvHands.setText(title + "  " + getHandTextByType(currentHandsType));
    }

    /**
     * Prepares a fresh score view for practice. It queues the start prompt, adds the score overlay
     * views, splits the notes into left and right lists, resolves the phrase, opens a practice
     * record, and builds the per-note rectangles used for taps, markers and scrolling. The start
     * prompt and overlays are skipped while the custom score dialog exists.
     */
    private void initData2() {
        if (dialogCustomScore == null) {
            rawId = R.raw.read_start;
            resetTipAudioPlayer(R.raw.read_start);
        }

        ArrayList<View> jsonDataUrl = getJsonData();

        if (dialogCustomScore == null) {
            for (View view : jsonDataUrl) {
                flScore.addView(view);
            }
        }
        // Notes with hand 1 go to leftnotes and all others to rightnotes; auditionCode uses these
        // lists for one-hand playback.
        ArrayList<ScoreBean.NoteBean> jni = mScoreJsonBean.getNotes();
        leftnotes = new ArrayList<>();
        rightnotes = new ArrayList<>();
        for (int i = 0; i < jni.size(); i++) {
            if (jni.get(i).getHand() == 1) {
                leftnotes.add(jni.get(i));
            } else {
                rightnotes.add(jni.get(i));
            }
        }

        // Phrase −1 means the last sentence bean, which stands for the whole piece.
        if (currentPhrase == -1) {
            currentPhrase = sentenceBeans.size() - 1;
        }
        phraseIdx = sentenceBeans.get(currentPhrase).getIdx();
        // For the whole piece, the hand type follows that bean: hand 1 gives left (1), hand 0
        // gives right (2), and anything else both (3).
        if (currentPhrase == sentenceBeans.size() - 1) {
            setSentenceTextAndHand(getString(R.string.read_page_whole_piece));
            currentHandsType = 3;
            int hand = sentenceBeans.get(sentenceBeans.size() - 1).getHand();
            if (hand == 1) {
                currentHandsType = 1;
            } else if (hand == 0) {
                currentHandsType = 2;
            }
        } else {
            setSentenceTextAndHand(String.format(getString(R.string.read_page_phrase), phraseIdx + ""));
        }
        createPractice(scoreId);

        try {
            //记录换行处的音符：横坐标回退超过屏幕高度的三分之一
            ArrayList<Integer> posId = new ArrayList<>();
            // Ids are walked in order. With a screen height of 1080 the threshold is 360, so x
            // dropping from 1500 to 120 marks that id as the first of a new line.
            float oldX = 0;
            for (int i = 0; i < notePosition.size(); i++) {
                if (noteIdList.contains(i)) {
                    int index = noteIdList.indexOf(i);
                    float x = notePosition.get(index).getX();
                    if (oldX - x > ScreenUtil.getScreenHeight() / 3) {
                        posId.add(i);
                    }
                    oldX = x;
                }
            }

            // A note's line index is the number of line-break ids not greater than its own id. The
            // first posId entry larger than the id gives that index, and ids past every break get
            // posId.size().
            for (int index = 0; index < notePosition.size(); index++) {
                int i = noteIdList.get(index);
                int idx = -1;
                for (int j = 0; j < posId.size(); j++) {
                    if (i < posId.get(j)) {
                        idx = j;
                        break;
                    }
                }
                int finalI = idx == -1 ? posId.size() : idx;
                float bottom;
                // The scroll bottom is the previous line's bottom, or for the first line its top
                // minus 140 px and 30 dp, so scrolling there puts the note's line just below the
                // top edge.
                if (finalI == 0) {
                    bottom = mLineTops.get(finalI).getY() * scaleWidth - 140 - ScreenUtil.dip2px(30);
                } else {
                    bottom = (mLineTops.get(finalI - 1).getY() + mLineHeights.get(finalI - 1)) * scaleWidth;
                }
                // Tap rectangle: from 10 px left to 35 px right of the scaled note x, and 40 px
                // beyond the line top and bottom. A note at x = 200 with scale 2 spans 390 to 435.
                RectF rect = new RectF(
                        notePosition.get(index).getX() * scaleWidth - 10,
                        mLineTops.get(finalI).getY() * scaleWidth - 40,
                        notePosition.get(index).getX() * scaleWidth + 35,
                        (mLineTops.get(finalI).getY() + mLineHeights.get(finalI)) * scaleWidth + 40);
                rectSelect.add(rect);
                RectF rect2 = new RectF(
                        notePosition.get(index).getX() * scaleWidth - 10,
                        mLineTops.get(finalI).getY() * scaleWidth - 40,
                        notePosition.get(index).getX() * scaleWidth + 35,
                        bottom);
                rectSelectElse.add(rect2);
            }
            LogUtil.e(TAG, "rectSelectElseSize=" + rectSelectElse.size() + " notePositionSize=" + notePosition.size());
        } catch (Exception error) {
            KplToast.INSTANCE.postError("svg有问题请联系开发解决");
            rectSelect.clear();
            for (int i = 0; i < notePosition.size(); i++) {
                for (int j = 0; j < mLineTops.size(); j++) {
                    if (notePosition.get(i).getY() > mLineTops.get(j).getY() * scaleWidth - 100
                            && notePosition.get(i).getY() < (mLineTops.get(j).getY() + mLineHeights.get(j)) * scaleWidth + 100) {

                        float bottom;
                        if (j == 0) {
                            bottom = mLineTops.get(j).getY() * scaleWidth - 140 - ScreenUtil.dip2px(30);
                        } else {
                            bottom = (mLineTops.get(j - 1).getY() + mLineHeights.get(j - 1)) * scaleWidth;
                        }
                        RectF rect = new RectF(
                                notePosition.get(i).getX() * scaleWidth - 10,
                                mLineTops.get(j).getY() * scaleWidth - 40,
                                notePosition.get(i).getX() * scaleWidth + 35,
                                (mLineTops.get(j).getY() + mLineHeights.get(j)) * scaleWidth + 40);
                        rectSelect.add(rect);
                        RectF rect2 = new RectF(
                                notePosition.get(i).getX() * scaleWidth - 10,
                                mLineTops.get(j).getY() * scaleWidth - 40,
                                notePosition.get(i).getX() * scaleWidth + 35,
                                bottom);
                        rectSelectElse.add(rect2);
                    }
                }
            }
        }
    }

    /**
     * Handles a tap during custom selection. The first rectangle containing the tap picks the
     * note. In state 1 it places the start marker and a remove button, records the start note and
     * moves to state 2. In state 2 it records the end note, checks the range size, then highlights
     * the range and shows the hand picker or the confirm button.
     */
    private void isInScorePos(float posX, float posY) {
        if (selectStatus == 0) {
            return;
        }
        //获取当前点 所在矩形
        int k = 0;
        for (k = 0; k < rectSelect.size(); k++) {
            if (rectSelect.get(k).contains(posX, posY)) {

                // Start and end markers are inflated once and reused across taps.
                View containerView;
                if (selectStatus == 1) {
                    if (startView == null) {
                        startView = getLayoutInflater().inflate(R.layout.custom_score_node_start, null);
                    }
                    containerView = startView;
                } else {
                    if (endView == null) {
                        endView = getLayoutInflater().inflate(R.layout.custom_score_node_end, null);
                    }
                    containerView = endView;
                }

                View finalContainerView = containerView;
                // Markers can be dragged only while selectStatus is 2; the listener stops the
                // score from intercepting the drag.
                containerView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (selectStatus != 2) {
                            return false;
                        }
                        // Moves follow raw screen deltas, accumulated into oldX/oldY.
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                flScore.requestDisallowInterceptTouchEvent(true);
                                oldX = v.getX();
                                oldY = v.getY();
                                startDragX = oldX;
                                startDragY = oldY;
                                dragX = event.getRawX();
                                dragY = event.getRawY();
                                break;
                            case MotionEvent.ACTION_MOVE:
                                oldX += (event.getRawX() - dragX);
                                v.setX(oldX);
                                oldY += (event.getRawY() - dragY);
                                v.setY(oldY);
                                dragX = event.getRawX();
                                dragY = event.getRawY();
                                break;
                            case MotionEvent.ACTION_UP:
                                flScore.requestDisallowInterceptTouchEvent(false);
                                Log.e(TAG, "endView ACTION_UP oldX=" + oldX + "  oldY=" + oldY);
                                oldX = oldX + (event.getRawX() - dragX);
                                oldY = oldY + (event.getRawY() - dragY);
                                int k = 0;
                                RectF rectF = null;
                                // On release the marker snaps to the first rectangle containing a
                                // point 100 px below its top. It probes the marker's x first, then
                                // 25 px to the right, then 25 px to the left.
                                for (k = 0; k < rectSelect.size(); k++) {
                                    if (rectSelect.get(k).contains(oldX, oldY + 100)) {
                                        rectF = rectSelect.get(k);
                                        break;
                                    } else if (rectSelect.get(k).contains(oldX + 25, oldY + 100)) {
                                        rectF = rectSelect.get(k);
                                        break;
                                    } else if (rectSelect.get(k).contains(oldX - 25, oldY + 100)) {
                                        rectF = rectSelect.get(k);
                                        break;
                                    }
                                }
                                if (rectF == null) {
                                    //没找到所在矩形 判定为无效拖动 还原坐标
                                    v.setX(startDragX);
                                    v.setY(startDragY);
                                    return false;
                                }
                                // A snapped marker takes the rectangle's top; start and end
                                // markers recompute their notes in separate helpers.
                                v.setY(rectF.top);
                                if (v == startView) {
                                    calculationStartLocation(rectF, k, finalContainerView);
                                } else {
                                    calculationEndLocation(rectF, k, finalContainerView);
                                }
                                break;
                        }
                        return true;
                    }
                });

                containerView.setClickable(true);
                containerView.setLongClickable(true);

                // Removing the view before adding it lets the same marker be placed again, since a
                // view that still has a parent cannot be added.
                flScore.removeView(containerView);
                // Marker height is the tapped row's height rect times scaleWidth plus 80; the
                // width is 50 px.
                int h = (int) (getHeightRect(posY) * this.scaleWidth) + 80;
                flScore.addView(containerView);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        50,
                        h
                );
                containerView.setLayoutParams(layoutParams);
                // The start marker sits 20 px left of the rectangle, the end marker 20 px right.
                int x = (int) (selectStatus == 1 ? rectSelect.get(k).left - 20 : rectSelect.get(k).left + 20);

                if (selectStatus == 1) {
                    // The preview crop height follows the start marker; for example, h = 230 with
                    // 10 dp = 30 px gives 260.
                    screenShotHeigh = h + ScreenUtil.dip2px(10);
                    containerView.animate().setDuration(0).x(x).y(rectSelect.get(k).top).start();
                    // The remove button is created once and re-added over the start marker for
                    // each new start.
                    if (removeView == null) {
                        removeView = new TextView(this);
                    } else {
                        flScore.removeView(removeView);
                    }
                    removeView.setText(getString(R.string.read_page_remove));
                    removeView.setGravity(Gravity.CENTER);
                    float textSize = getResources().getDimensionPixelSize(com.zalnerio.common.R.dimen.font_size_14);
                    // Language setting 2 uses a smaller text size.
                    int languageSystem = Prefs.getInt("LANGUAGE_SYSTEM", 0);
                    if (languageSystem == 2) {
                        textSize = getResources().getDimensionPixelSize(com.zalnerio.common.R.dimen.font_size_10);
                    }
                    removeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    removeView.setBackgroundResource(R.drawable.custom_score_node_tip_bg);
                    removeView.setTextColor(Color.WHITE);
                    flScore.addView(removeView);

                    FrameLayout.LayoutParams tvParams = new FrameLayout.LayoutParams(
                            getResources().getDimensionPixelSize(R.dimen.qb_px_44),
                            getResources().getDimensionPixelSize(R.dimen.qb_px_24)
                    );
                    // Centres the button horizontally over the marker and places it qb_px_8 above
                    // the marker's top.
                    int i = (int) (containerView.getX() - ((tvParams.width - layoutParams.width) / 2));
                    removeView.setLayoutParams(tvParams);
                    removeView.animate().setDuration(0).x(i).y((int) (containerView.getY() - getResources().getDimensionPixelSize(R.dimen.qb_px_8) - tvParams.height)).start();
                    // Remove goes back to start-note picking: all highlights, markers and the
                    // button are cleared, and the picker and confirm button are hidden.
                    removeView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            rawId = R.raw.select_start_note;
                            resetTipAudioPlayer(R.raw.select_start_note);
                            selectStatus = 1;
                            for (View view : selectViews) {
                                flScore.removeView(view);
                            }
                            flScore.removeView(startView);
                            flScore.removeView(endView);
                            flScore.removeView(removeView);
                            llHandSelect.setVisibility(View.GONE);
                            customOk.setVisibility(View.GONE);
                        }
                    });
                }

                // End-note tap: the note whose svg id matches the tapped rectangle supplies the
                // end time, id and bean.
                if (selectStatus == 2) {
                    for (int i1 = 0; i1 < mScoreJsonBean.getNotes().size(); i1++) {
                        if (mScoreJsonBean.getNotes().get(i1).getSvg() == noteIdList.get(k)) {
                            endTime = mScoreJsonBean.getNotes().get(i1).getOnset();
                            endNoteId = mScoreJsonBean.getNotes().get(i1).getId();
                            endNoteBean = mScoreJsonBean.getNotes().get(i1);
                            break;
                        }
                    }

                    // The third returned value must be at least 4. Otherwise the play-more prompt
                    // plays, state stays 2 and, if the hand picker is hidden, the start marker is
                    // removed. The first two values go to showCustomNodeHands.
                    int[] customNodeCount = getCustomNodeCountAndIndex();

                    if (customNodeCount[2] < 4) {
                        selectStatus = 2;
                        rawId = R.raw.note_play_more;
                        resetTipAudioPlayer(R.raw.note_play_more);
                        if (llHandSelect.getVisibility() == View.GONE) {
                            flScore.removeView(startView);
                        }
                        return;
                    }

                    containerView.animate().setDuration(0).x(x).y(rectSelect.get(k).top).start();
                    stopPosX = rectSelect.get(k).left;
                    stopPosY = rectSelect.get(k).top;

                    // Highlights the whole range at full height (hand type 3) before any hand is
                    // chosen.
                    selectScoreRectf(stopPosX, stopPosY, 3);
                    // Outside the custom score dialog a hand picker appears; with the dialog
                    // present, the confirm button is shown instead.
                    if (dialogCustomScore == null) {
                        showCustomNodeHands(customNodeCount[0], customNodeCount[1]);
                    } else {
                        customOk.setVisibility(View.VISIBLE);
                    }
                    return;
                }

                //音频提示 播放
                rawId = R.raw.select_end_note;
                resetTipAudioPlayer(R.raw.select_end_note);
                // Start-note tap: the rectangle's top-left becomes the start position, and the
                // matching note supplies the start time, id and bean.
                startPosX = rectSelect.get(k).left;
                startPosY = rectSelect.get(k).top;
                selectStatus = 2;
                for (int i1 = 0; i1 < mScoreJsonBean.getNotes().size(); i1++) {
                    if (mScoreJsonBean.getNotes().get(i1).getSvg() == noteIdList.get(k)) {
                        startTime = mScoreJsonBean.getNotes().get(i1).getOnset();
                        startNoteId = mScoreJsonBean.getNotes().get(i1).getId();
                        startNoteBean = mScoreJsonBean.getNotes().get(i1);
                        break;
                    }
                }

                break;
            }
        }
    }

    /**
     * Confirms a custom range from the dialog flow. It leaves selection, removes the markers and
     * highlights so they stay out of the screenshot, saves a preview image of the score and
     * uploads it. The loading dialog stays until the request in createCustomNote finishes or the
     * upload setup throws.
     */
    @OnClick(R.id.customOk)
    public void customOkClick(View v) {
        selectStatus = 0;
        KplLoadingDialog.showLoadingDialog(this, "正在加载...", 1, false);
        flScore.removeView(startView);
        flScore.removeView(endView);
        flScore.removeView(removeView);
        for (View view : selectViews) {
            flScore.removeView(view);
        }
        String filePath = saveImage(this, flScore);

        uploadScreenShotFile(filePath);
    }

    /**
     * Enables the hands a phrase allows: hand 1 only left, hand 0 only right, otherwise all three.
     * The exception is the last bean (whole piece) with hand −1, which allows both hands only.
     */
    private void showHandSelect(int position) {
        int hand = sentenceBeans.get(position).getHand();
        llHandSelect.setVisibility(View.VISIBLE);
        if (hand == 1) { //左手
            llHandSelect.setLeftAvailable();
            llHandSelect.setBothUnavailable();
            llHandSelect.setRightUnavailable();
        } else if (hand == 0) { // 右手
            llHandSelect.setLeftUnavailable();
            llHandSelect.setBothUnavailable();
            llHandSelect.setRightAvailable();
        } else { //-1:双手
            if (position == sentenceBeans.size() - 1 && hand == -1) {
                llHandSelect.setLeftUnavailable();
                llHandSelect.setBothAvailable();
                llHandSelect.setRightUnavailable();
            } else {
                llHandSelect.setLeftAvailable();
                llHandSelect.setBothAvailable();
                llHandSelect.setRightAvailable();
            }
        }
    }

    /**
     * Each choice hides the picker and sets the hand type. Outside custom selection it restarts
     * the current phrase; inside it, it starts the custom range.
     */
    private final HandSelectLayout.OnHandSelectListener handSelectListener = new HandSelectLayout.OnHandSelectListener() {
        @Override
        public void onLeftSelect() {
            llHandSelect.setVisibility(View.GONE);
            currentHandsType = 1;
            if (selectStatus == 0) {
                handleNewSentence(currentPhrase);
            } else {
                startCustomNode();
            }
        }

        @Override
        public void onRightSelect() {
            llHandSelect.setVisibility(View.GONE);
            currentHandsType = 2;
            if (selectStatus == 0) {
                handleNewSentence(currentPhrase);
            } else {
                startCustomNode();
            }
        }

        @Override
        public void onBothSelect() {
            llHandSelect.setVisibility(View.GONE);
            currentHandsType = 3;
            if (selectStatus == 0) {
                handleNewSentence(currentPhrase);
            } else {
                startCustomNode();
            }
        }
    };

    /**
     * Starts practising the chosen custom range. It orders the start/end ids, indices and times
     * ascending, selects the notes of the chosen hand (all notes for both), colours and re-renders
     * the score, and redraws the highlight for that hand. It then positions the audition button,
     * groups segments and restarts the engine through repeatJni. Setting selectStatus to 3 turns
     * off tap handling on the score.
     */
    private void startCustomNode() {
        selectStatus = 3;
        flScore.removeView(startView);
        flScore.removeView(endView);
        flScore.removeView(removeView);
        if (startNoteId > endNoteId) {
            int temp = startNoteId;
            startNoteId = endNoteId;
            endNoteId = temp;
        }
        if (customStartIndex > customEndIndex) {
            int temp = customStartIndex;
            customStartIndex = customEndIndex;
            customEndIndex = temp;
        }
        if (startTime > endTime) {
            double temp = startTime;
            startTime = endTime;
            endTime = temp;
        }

        mIndex = 0;
        jniNoteBean.clear();
        // A custom range passes phrase −1 to the big-hand tip.
        tipBigHand(-1, bigHandTip);
        // Every note gets colour code 3 first, then the selected ones get code 0.
        for (int i = 0; i < mScoreJsonBean.getNotes().size(); i++) {
            setNoteColor(mScoreJsonBean.getNotes().get(i).getSvg(), 3);
        }
        // Maps hand type to note hand: 1 → 1, 2 → 0, 3 → −1, where −1 accepts every note.
        int hand = currentHandsType == 1 ? 1 : (currentHandsType == 2 ? 0 : -1);

        // Indices customStartIndex..customEndIndex inclusive; for example, 12..20 gives up to nine
        // notes.
        for (int i = customStartIndex; i <= customEndIndex; i++) {
            if (mScoreJsonBean.getNotes().get(i).getHand() == hand) {
                jniNoteBean.add(mScoreJsonBean.getNotes().get(i));
            } else {
                if (hand == -1) {
                    jniNoteBean.add(mScoreJsonBean.getNotes().get(i));
                }
            }
        }
        for (ScoreBean.NoteBean i : jniNoteBean) {
            if (i.getHand() == hand) {
                setNoteColor(i.getSvg(), 0);
            } else {
                if (hand == -1) {
                    setNoteColor(i.getSvg(), 0);
                }
            }
        }

        // Re-renders the score so the new colours appear.
        sharpToImage();

        selectScoreRectf(stopPosX, stopPosY, this.currentHandsType);
        midiPlayer.toggleTrack(currentHandsType - 1);

        int x = getResources().getDimensionPixelSize(R.dimen.qb_px_80);
        int heightMargin = (getResources().getDimensionPixelSize(R.dimen.qb_px_38));
        // The audition button goes qb_px_80 left of the smaller x and qb_px_38 above the smaller y
        // of the two endpoints.
        ivAudition.animate().setDuration(0).x((float) Math.min(startPosX, stopPosX) - x).y((float) Math.min(startPosY, stopPosY) - heightMargin).start();
        ivAudition.setVisibility(View.VISIBLE);

        // Same grouping as changeHand: consecutive notes with equal segment values share a group.
        this.segmentNoteBeans = new ArrayList<>(jniNoteBean.size() + 2);
        for (int i = 0; i < jniNoteBean.size(); i++) {
            if (i == 0) {
                ArrayList<ScoreBean.NoteBean> noteBeans = new ArrayList<>();
                noteBeans.add(jniNoteBean.get(i));
                this.segmentNoteBeans.add(noteBeans);
            } else {
                int segment = jniNoteBean.get(i).getSegment();
                if (segment == this.segmentNoteBeans.get(this.segmentNoteBeans.size() - 1).get(0).getSegment()) {
                    ArrayList<ScoreBean.NoteBean> noteBeans = this.segmentNoteBeans.get(this.segmentNoteBeans.size() - 1);
                    noteBeans.add(jniNoteBean.get(i));
                    this.segmentNoteBeans.remove(this.segmentNoteBeans.size() - 1);
                    this.segmentNoteBeans.add(noteBeans);
                } else {
                    ArrayList<ScoreBean.NoteBean> noteBeans = new ArrayList<>();
                    noteBeans.add(jniNoteBean.get(i));
                    this.segmentNoteBeans.add(noteBeans);
                }
            }
        }
        drawView.clear();
        // The drawing layer is sized for the note count plus 2.
        drawView.prepare(jniNoteBean.size() + 2);
        repeatJni();
        tvHands.setText(getString(R.string.custom) + "  " + getHandTextByType(currentHandsType));

        // The top bar returns and the selection panel goes away.
        cslReadTop.setVisibility(View.VISIBLE);
        csl_read_custom.setVisibility(View.GONE);
    }

    /**
     * Re-renders the score into flScore asynchronously behind a loading dialog, which is posted to
     * the UI thread when called from another thread. A failed render shows an error and closes the
     * screen; the success callback does nothing.
     */
    private void sharpToImage() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            KplLoadingDialog.showLoadingDialog(this, "加载中...", 1, true);
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    KplLoadingDialog.showLoadingDialog(ReadActivity.this, "加载中...", 1, true);
                }
            });
        }
        sharp.intoByAsync(flScore, new Sharp.ResultCallback() {
            @Override
            public void onFailed() {
                KplToast.INSTANCE.postError("图谱生成失败 请检查手机");
                finish();
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    /**
     * Posts a custom practice item built from the chosen range. Start and end node ids are segment
     * numbers, the hand type comes from the hands found in those segments, and the speed from the
     * start measure's tempo. On success the custom score dialog is shown again and the selection
     * panel, confirm button and keyboard are hidden; both outcomes hide the loading dialog.
     */
    protected void createCustomNote(String preview) {
        HashMap<String, Object> params = new HashMap<>();
        ArrayList<ScoreBean.NoteBean> jni = mScoreJsonBean.getNotes();
        // Swaps the beans when the ids are reversed, so start is the earlier segment.
        if (startNoteId > endNoteId) {
            ScoreBean.NoteBean startNote = startNoteBean;
            startNoteBean = endNoteBean;
            endNoteBean = startNote;
        }
        boolean isHandLeft = false, isHandRight = false;
        // Any note whose segment lies in the range counts: hand 0 marks the right hand present,
        // hand 1 the left.
        for (int i = 0; i < jni.size(); i++) {
            if (jni.get(i).getSegment() >= startNoteBean.getSegment() && jni.get(i).getSegment() <= endNoteBean.getSegment()) {
                if (jni.get(i).getHand() == 0) {
                    isHandRight = true;
                }
                if (jni.get(i).getHand() == 1) {
                    isHandLeft = true;
                }
            }
        }

        params.put("endNodeId", endNoteBean.getSegment());
        // The user id is parsed from a stored string, defaulting to 0.
        params.put("userId", Integer.parseInt(Prefs.getString("USER_ID", "0")));
        params.put("startNodeId", startNoteBean.getSegment());
        params.put("specialType", 0);
        int tempo = 80;
        //设置速度    measureListNew section 和 开始音符的小节号 相等的速度 若大于10 否则80
        ArrayList<ScoreBean.MeasureBean> measureListNew = mScoreJsonBean.getMeasureListNew();
        for (int i = 0; i < measureListNew.size(); i++) {
            if (measureListNew.get(i).getSection() == startNoteBean.getMeasure()) {
                tempo = measureListNew.get(i).getTempo();
                break;
            }
        }
        // A tempo of 10 or less falls back to 80; a measure tempo of 0 sends 80, and one of 96
        // sends 96.
        params.put("specialSpeed", tempo > 10 ? tempo : 80);
        // Both hands give 3, only left 1, only right 2; with neither, no hand type is sent.
        if (isHandLeft && isHandRight) {
            params.put("specialHandType", 3);
        } else {
            if (isHandLeft) {
                params.put("specialHandType", 1);
            } else if (isHandRight) {
                params.put("specialHandType", 2);
            }
        }

        params.put("scoreId", scoreId);
        params.put("previewPhotoUrl", preview);
        params.put("name", "");

        netUtil.addParams(params);
        netUtil.post("https://api.musicapp.example/musicapp//special/practice/create", new NetCallback<String>() {

            @Override
            public void onFailure(Call call, Exception e) {
                KplLoadingDialog.hideLoadingDialog();
            }

            @Override
            public void onSuccess(String json, long id) {
                dialogCustomScore.show();
                pianoView.setVisibility(View.GONE);
                isShowPianoView = false;
                csl_read_custom.setVisibility(View.GONE);
                customOk.setVisibility(View.GONE);
                KplLoadingDialog.hideLoadingDialog();
            }
        });
    }

    /**
     * Routes clicks on the practice screen. A tap on the score toggles the top bar and keyboard
     * and bypasses the double-tap guard. Every other click is ignored when isDouclick() returns
     * true.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @OnClick({R.id.rl_sentence, R.id.iv_room_back, R.id.iv_room_close, R.id.iv_room_return, R.id.iv_test_btn, R.id.tvAgain, R.id.llLoopPractice, R.id.tv_skip, R.id.fl_score, R.id.btn_auto, 2131363140})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.fl_score) {
            if (mHandler != null) {
                mHandler.removeMessages(NOTE_TIP_REPLAY);
            }
            // The toggle applies only with the selection panel hidden, after a mode is chosen and
            // with no custom score dialog. Hiding the top bar brings the keyboard back if it was
            // showing.
            if (csl_read_custom.getVisibility() == View.GONE && playState != 1 && dialogCustomScore == null) {
                if (cslReadTop.isShown()) {
                    cslReadTop.setVisibility(View.GONE);
                    if (isShowPianoView) {
                        pianoView.setVisibility(View.VISIBLE);
                    }
                } else {
                    cslReadTop.setVisibility(View.VISIBLE);
                    pianoView.setVisibility(View.GONE);
                }
            }
            return;
        }

        if(isDouclick())return;

        switch (view.getId()) {
            case R.id.rl_sentence:
                // The sentence dialog needs the handler, which exists only after the start prompt
                // ends. In custom selection the dialog gets phrase −1 and the custom state csb;
                // otherwise it gets the current phrase and no state.
                if (mHandler == null) {
                    KplToast.INSTANCE.postError(getString(R.string.read_page_loading_tip1));
                    return;
                }
                if (tipAudioPlayer != null && tipAudioPlayer.isPlaying()) {
                    tipAudioPlayer.stop();
                }
                SoundPlayUtils.play(1);
                DialogRoomSelectSentence dialogSentence = new DialogRoomSelectSentence(this, this,
                        true, phraseIdx,
                        selectStatus == 0 ? currentPhrase : -1, currentHandsType, sentenceBeans,
                        selectStatus == 0 ? null : csb);
                dialogSentence.show();
                break;
            // Skip restarts the keyboard timer and marks the current unplayed note red. A
            // background thread then steps mIndex through the remaining notes every 500 ms,
            // restarting the engine each time with the ids from the next note to the end, and
            // marking that note red if it is not in goodIndex.
            case R.id.tv_skip:
                if (mHandler != null) {
                    mHandler.removeMessages(NOTE_TIP_REPLAY);
                    mHandler.removeMessages(SHOW_PIANO_KEY);
                    mHandler.sendEmptyMessageDelayed(SHOW_PIANO_KEY, showPianoDelayTime);
                }
                pianoView.setVisibility(View.GONE);
                isShowPianoView = false;
                errorNum = 0;
                if (mIndex <= jniNoteBean.size() - 1 && !goodIndex.contains(mIndex)) {
                    setNoteColor(jniNoteBean.get(mIndex).getSvg(), -1);
                    try {
                        int index = noteIdList.indexOf(jniNoteBean.get(mIndex).getSvg());
                        if (index >= 0)
                            drawView.drawPath(dList.get(index), transList.get(index), scaleWidth, getResources().getColor(R.color.app_note_red_color));
                    } catch (Exception e) {
                    }
                }
                new Thread() {
                    @Override
                    public void run() {
                        for (int i = mIndex; i < jniNoteBean.size() - 1; i++) {
                            final int next = i + 1;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mIndex = next;
                                    setScoreLine(jniNoteBean.get(next).getSvg());
                                }
                            });
                            // Ids of the remaining notes: with 10 notes and next = 7, the array
                            // holds the ids of notes 7, 8 and 9.
                            int[] ints = new int[jniNoteBean.size() - next];
                            LogUtil.e(TAG, "mIndex=" + next + " ints.length=" + ints.length);
                            for (int j = 0; j < ints.length; j++) {
                                ints[j] = jniNoteBean.get(next + j).getId();
                            }
                            initJni(-1, -1, ints);
                            try {
                                sleep(500);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mIndex <= jniNoteBean.size() - 1 && !goodIndex.contains(mIndex)) {
                                            setNoteColor(jniNoteBean.get(mIndex).getSvg(), -1);
                                            try {
                                                int index = noteIdList.indexOf(jniNoteBean.get(mIndex).getSvg());
                                                if (index >= 0)
                                                    drawView.drawPath(dList.get(index), transList.get(index), scaleWidth, getResources().getColor(R.color.app_note_red_color));
                                            } catch (Exception e) {
                                            }
                                        }
                                    }
                                });
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }.start();
                break;
            // Back and close pause playback, play a sound and finish.
            case R.id.iv_room_close:
            case R.id.iv_room_back:
                if (midiPlayer.isPlaying()) {
                    pauseMidi();
                }
                SoundPlayUtils.play(2);
                finish();
                break;
            // Again: after pausing playback, the view scrolls back to the first note 290 ms later.
            // In custom mode the range restarts; otherwise the phrase restarts with errors
            // cleared.
            case R.id.tvAgain:
                if (midiPlayer.isPlaying()) {
                    pauseMidi();
                    flScore.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (jniNoteBean.size() > 1) {
                                scrollYA = 0;
                                setScoreLine(jniNoteBean.get(0).getSvg());
                                flScore.removeView(oldView);
                            }
                        }
                    }, 290);
                }
                if (tipAudioPlayer != null && tipAudioPlayer.isPlaying()) {
                    tipAudioPlayer.stop();
                }

                if (selectStatus != 0) {
                    startCustomNode();
                } else {
                    SoundPlayUtils.play(1);
                    errorNum = 0;
                    pianoView.setVisibility(View.GONE);
                    isShowPianoView = false;
                    changeHand(currentPhrase, currentHandsType);
                    changeInitJin();
                    if (drawView != null) {
                        drawView.clear();
                    }
                }
                break;
            // Toggles loop mode and swaps the button's icon, label, text colour and background.
            case R.id.llLoopPractice:
                loopPractice = !loopPractice;

                ImageView img = (ImageView) llLoopPractice.getChildAt(0);
                TextView text = (TextView) llLoopPractice.getChildAt(1);

                if (loopPractice) {
                    img.setImageResource(R.mipmap.read_room_loop_practice);
                    text.setText(R.string.read_page_loop_practice);
                    text.setTextColor(Color.WHITE);
                    llLoopPractice.setBackgroundResource(R.drawable.read_room_loop_bg);
                } else {
                    img.setImageResource(R.mipmap.read_room_unloop_practice);
                    text.setText(R.string.read_page_unloop_practice);
                    text.setTextColor(Color.BLACK);
                    llLoopPractice.setBackgroundResource(R.drawable.read_room_unloop_bg);
                }
                break;
            // Return leaves custom selection: it clears markers and highlights, resets
            // selectStatus and goes back to the phrase and hand saved in tempPhrase and tempHand.
            // If a custom score dialog exists, it re-shows that dialog instead.
            case R.id.iv_room_return:
            case R.id.iv_test_btn:
                if (view.getId() == R.id.iv_room_return) {
                    SoundPlayUtils.play(2);
                    if (mHandler != null) {
                        mHandler.removeMessages(SHOW_PIANO_KEY);
                        mHandler.removeMessages(READ_HANDLER_CODE);
                    }
                    csb = null;
                    llHandSelect.setVisibility(View.GONE);
                    flScore.removeView(startView);
                    flScore.removeView(endView);
                    flScore.removeView(removeView);
                    for (View v : selectViews) {
                        flScore.removeView(v);
                    }
                    selectViews.clear();
                    selectStatus = 0;
                    if (oldIvView != null) {
                        oldIvView.setVisibility(View.VISIBLE);
                    }
                    if (readRoomCustomDialog == null) {
                        ivAudition.setVisibility(View.VISIBLE);
                    }
                    pianoView.setVisibility(View.GONE);
                    isShowPianoView = false;
                    csl_read_custom.setVisibility(View.GONE);
                    if (dialogCustomScore != null) {
                        dialogCustomScore.show();
                        return;
                    }
                    changeHand(tempPhrase, tempHand);
                    changeInitJin();
                    pianoView.post(new Runnable() {
                        @Override
                        public void run() {
                            KplLoadingDialog.hideLoadingDialog();
                        }
                    });
                    return;
                } else {
                    // Test: marks isDestory and shows a loading dialog. 600 ms later it stops the
                    // engine, prompt and recorder, closes an open practice record, saves the
                    // phrase and hand, opens TestActivity with the original extras plus
                    // disableState, and finishes.
                    KplLoadingDialog.showHNormal(this);
                    isDestory = true;
                    dialogCustomScore = null;
                    if (tipAudioPlayer != null && tipAudioPlayer.isPlaying()) {
                        tipAudioPlayer.stop();
                    }
                    flScore.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (readRoomCustomDialog != null && !isDestroyed() && !isFinishing()) {
                                readRoomCustomDialog.dismiss();
                            }
                            if (mHandler != null) {
                                mHandler.removeCallbacksAndMessages(null);
                            }
                            try {
                                if (engine == null) {
                                } else {
                                    engine.forceLanding();
                                }
                            } catch (Exception ignored) {
                            }
                            isFinish = 2;
                            isRunThread = false;
                            if (tipAudioPlayer != null && tipAudioPlayer.isPlaying()) {
                                tipAudioPlayer.stop();
                                tipAudioPlayer = null;
                            }
                            if (audioRecorder != null) {
                                audioRecorder.release(true);
                            }
                            // A practice that has started and not completed is closed with its
                            // elapsed seconds since finishcurrentTime.
                            if (!TextUtils.isEmpty(practiceId) && !isCompleteFinish && isStart) {
                                sendPracticeFinish((int) ((System.currentTimeMillis() - finishcurrentTime) / 1000), practiceId, "", "", 0, 1, "", "", "", "", "[]", new OnFinishClickListener() {
                                    @Override
                                    public void onSuccess() {

                                    }

                                    @Override
                                    public void onFail() {

                                    }
                                });
                            }
                            drawView.clear();
                            isSpeecial = true;
                            tempHand = currentHandsType;
                            tempPhrase = currentPhrase;
                            Intent intent = new Intent();
                            intent.putExtra("disableState", disableState);
                            intent.putExtras(mBundle);
                            SoundPlayUtils.play(1);
                            intent.setClass(ReadActivity.this, TestActivity.class);
                            startActivityForResult(intent, 1001);
                            KplLoadingDialog.hideLoadingDialog();
                            finish();
                        }
                    }, 600);
                }
                break;
            // Auto button: state 0 or 2 starts a run, and state 1 pauses and returns. A run posts
            // the first pitch of each remaining segment as an accepted match every 330 ms,
            // stopping once autoState becomes 2.
            case R.id.btn_auto:
                Button button = findViewById(R.id.btn_auto);
                if (autoState == 0 || autoState == 2) {
                    autoState = 1;
                    button.setText("点击暂停");
                } else if (autoState == 1) {
                    autoState = 2;
                    button.setText("点击自动匹配");
                    return;
                }

                threadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = mIndex; i < segmentNoteBeans.size(); i++) {
                            try {
                                Thread.sleep(330);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                            if (autoState == 2)
                                break;
                            ArrayList<ScoreBean.NoteBean> nowSegBeans = segmentNoteBeans.get(i);
                            Message message = Message.obtain();
                            message.what = READ_HANDLER_CODE;
                            message.obj = nowSegBeans.get(0).getPitch();
                            message.arg1 = 1;
                            mHandler.sendMessage(message);
                        }
                    }
                });
                break;
        }
    }

    /**
     * Runs for message 6 during audition playback. When the playhead jumps back more than 3 s (for
     * example lastTime 12.0 and now 2.5) or reaches endTime, it pauses and moves the marker back
     * to the start note. Otherwise it moves the marker to the note of the current hand whose onset
     * interval holds the current time, scanning from mAuditionIngIndex.
     */
    private void auditionCode() {
        // The MIDI position is in milliseconds; dividing by 1000 gives seconds to compare with
        // note onsets.
        double currentTime = midiPlayer.getCurrentPosition() / 1000.00;
        // 维护最后传递的数据
        if (lastTime - currentTime > 3) {
            LogUtil.e(TAG, "lastTime - currentTime > 3 ---> lastTime："+lastTime+"         currentTime："+currentTime);
            midiPlayer.Pause();
            flScore.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pauseMidi();
                    setAuditionScoreLine(startNoteId, isShowLine);
                }
            }, 200);
        } else {
            lastTime = currentTime;
        }
        // Reaching endTime pauses the player at once and resets the marker 200 ms later.
        if (currentTime >= endTime) {
            LogUtil.e(TAG, "currentTime >= endTime ---> currentTime："+currentTime+" endTime："+endTime);
            midiPlayer.Pause();
            flScore.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pauseMidi();
                    setAuditionScoreLine(startNoteId, isShowLine);
                }
            }, 200);
        }

        if (currentHandsType == 1) {
            if (leftnotes.size() == 0) {
                return;
            }
            // Past the last onset, the marker stays on the last note.
            if (currentTime >= leftnotes.get(leftnotes.size() - 1).getOnset()) {
                setAuditionScoreLine(leftnotes.get(leftnotes.size() - 1).getSvg(), isShowLine);
                return;
            }
            // A note matches when its onset ≤ current time < the next onset; the match index is
            // stored so the next scan resumes there.
            for (int i = mAuditionIngIndex; i < leftnotes.size() - 1; i++) {
                if (leftnotes.get(i).getOnset() <= currentTime && currentTime < leftnotes.get(i + 1).getOnset()) {
                    LogUtil.e(TAG, " 满足左手 i=" + i + " currentTime=" + currentTime + " leftnotes.get(i).getOnset()=" + leftnotes.get(i).getOnset());
                    mAuditionIngIndex = i;
                    setAuditionScoreLine(leftnotes.get(i).getSvg(), isShowLine);
                    return;
                }
            }
        } else if (currentHandsType == 2) {
            if (rightnotes.size() == 0) {
                return;
            }
            if (currentTime >= rightnotes.get(rightnotes.size() - 1).getOnset()) {
                setAuditionScoreLine(rightnotes.get(rightnotes.size() - 1).getSvg(), isShowLine);
                return;
            }
            for (int i = mAuditionIngIndex; i < rightnotes.size() - 1; i++) {
                if (rightnotes.get(i).getOnset() <= currentTime && currentTime < rightnotes.get(i + 1).getOnset()) {
                    mAuditionIngIndex = i;
                    setAuditionScoreLine(rightnotes.get(i).getSvg(), isShowLine);
                    return;
                }
            }
        } else if (currentHandsType == 3) {
            // Both hands scan the full note list.
            if (currentTime >= mScoreJsonBean.getNotes().get(mScoreJsonBean.getNotes().size() - 1).getOnset()) {
                setAuditionScoreLine(mScoreJsonBean.getNotes().get(mScoreJsonBean.getNotes().size() - 1).getSvg(), isShowLine);
                return;
            }
            for (int i = mAuditionIngIndex; i < mScoreJsonBean.getNotes().size() - 1; i++) {
                if (mScoreJsonBean.getNotes().get(i).getOnset() <= currentTime && currentTime < mScoreJsonBean.getNotes().get(i + 1).getOnset()) {
                    mAuditionIngIndex = i;
                    setAuditionScoreLine(mScoreJsonBean.getNotes().get(i).getSvg(), isShowLine);
                    return;
                }
            }
        }
    }

    /**
     * Starts the engine for a custom range. Both hands pass the id range directly. One hand passes
     * the ids in startNoteId..endNoteId whose note hand matches (1 for left, 0 for right), also
     * kept in intsTemp. The view then scrolls to the start note without a marker.
     */
    private void repeatJni() {
        noteRange[0] = startNoteId;
        noteRange[1] = endNoteId;
        List<Integer> leftList = new ArrayList<>();
        if (currentHandsType == 3) {
            initJni(startNoteId, endNoteId, null);
            setAuditionScoreLine(startNoteId, false);
        } else {
            for (int i = startNoteId; i < endNoteId + 1; i++) {
                if (currentHandsType == 1 && mScoreJsonBean.getNotes().get(i).getHand() == 1) {
                    leftList.add(i);
                } else if (currentHandsType == 2 && mScoreJsonBean.getNotes().get(i).getHand() == 0) {
                    leftList.add(i);
                }
            }
            int[] ints = new int[leftList.size()];
            for (int j = 0; j < leftList.size(); j++) {
                ints[j] = leftList.get(j);
            }
            intsTemp = ints;
            initJni(-1, -1, ints);
            setAuditionScoreLine(startNoteId, false);
        }
    }

    /**
     * Moves the audition marker to the note with the given svg id, where −1 means the first note.
     * With isShowLine, a 40 px marker is drawn at the note's rectangle, and the view scrolls only
     * when the rectangle top minus 100 differs from the last scroll by more than 60 px. Without
     * it, the view only scrolls. Lookup errors are logged.
     */
    private void setAuditionScoreLine(int id, boolean isShowLine) {
        if (id == -1) {
            id = mScoreJsonBean.getNotes().get(0).getSvg();
        }
        if (oldView != null) {
            flScore.removeView(oldView);
        }
        FrameLayout.LayoutParams layoutParams;
        try {
            for (int i = 0; i < noteIdList.size(); i++) {
                if (noteIdList.get(i) == id) {
                    if (isShowLine) {
                        oldView = new TextView(this);
                        oldView.setBackground(ContextCompat.getDrawable(this, R.drawable.room_score_step_line_rectangle));
                        int h = (int) (getHeightRect(notePosition.get(i).getY()) * this.scaleWidth) + 80;
                        layoutParams = new FrameLayout.LayoutParams(40, h);
                        flScore.addView(oldView);
                        oldView.setLayoutParams(layoutParams);

                        oldView.animate().setDuration(0).x(rectSelect.get(i).left).y(rectSelect.get(i).top).start();
                        // For example, with a last scroll of 500 and a rectangle top of 620: 620 −
                        // 100 − 500 = 20, so the view does not scroll.
                        if (Math.abs(rectSelect.get(i).top - 100 - scorllY) > 60) {
                            scorllY = ((int) rectSelectElse.get(i).bottom);
                            scrollToPosition(scrollRead, 0, ((int) rectSelectElse.get(i).bottom));
                        }
                    } else {
                        scorllY = ((int) rectSelectElse.get(i).bottom);
                        scrollToPosition(scrollRead, 0, ((int) rectSelectElse.get(i).bottom));
                    }
                }
            }
        } catch (Exception e) {
            Log.e("setScoreLine Exception", e.toString());
        }
    }

    /**
     * Scrolls the score to the given note's scroll bottom, using the svg id as the index into
     * rectSelectElse, and removes the audition and image markers. It does nothing while a user
     * scroll is held (within 2 s of the last one); an out-of-range index is logged.
     */
    private void setScoreLine(int index) {
        if (scrollYA != 0) {
            return;
        }
        if (oldView != null) {
            flScore.removeView(oldView);
        }
        if (oldIvView != null) {
            flScore.removeView(oldIvView);
        }
        try {
            scrollRead.scrollTo(0, (int) rectSelectElse.get(index).bottom);
        } catch (Exception e) {
            LogUtil.e("setScoreLine Exception", e.toString());
        }
    }

    /**
     * Processes practice messages. READ_HANDLER_CODE checks a judged pitch against the current
     * segment, SHOW_PIANO_KEY forces the keyboard hint, NOTE_TIP_REPLAY replays prompts,
     * TOUCH_SCROLL ends the scroll hold, and 6 drives audition. Any exception is swallowed.
     */
    private class MyHandler extends Handler {

        private static final String TAG = "MyHandler";

        /**
         * Weak reference to the activity; a message that arrives after the activity has been
         * collected is dropped.
         */
        WeakReference<Activity> reference;

        public MyHandler(Activity activity) {
            reference = new WeakReference<>(activity);
        }

        @RequiresApi(api = Build.VERSION_CODES.N)
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (reference == null)
                return;
            try {
                ReadActivity activity = (ReadActivity) reference.get();
                if (activity == null) {
                    return;
                }
                switch (msg.what) {
                    case READ_HANDLER_CODE:

                        // msg.obj is a boxed int pitch; arg1 = 1 means the segment was accepted.
                        int pitch = (int) msg.obj;
                        int arg = msg.arg1;
                        Log.e(TAG, "mIndex=" + mIndex + "   showNext=" + arg);

                        boolean showNext = (arg == 1);
                        // Once every segment is done, further reports are ignored.
                        if (activity.mIndex > activity.segmentNoteBeans.size() - 1) {
                            return;
                        }
                        // 获取当前针对于匹配正确的音
                        ArrayList<ScoreBean.NoteBean> nowSegBeans = activity.segmentNoteBeans.get(activity.mIndex);
                        Log.e(TAG, nowSegBeans.size() + "        " + arg);
                        // Each note of the segment is queued as a keyboard colour at pitch − 21,
                        // with flag 2 for the right hand and 1 for the left, and its prompt is
                        // added to handTipList once.
                        for (int index = 0; index < nowSegBeans.size(); index++) {

                            if (nowSegBeans.get(index).getHand() == 0) { // 右手均为黄色
                                activity.listPinaoKeyColor.add(new PianoKeyColorBean(nowSegBeans.get(index).getPitch() - 21, Color.parseColor("#FFA80B"), 2));
                                activity.rightList.add(nowSegBeans.get(index).getName());
                                if (!activity.handTipList.contains(nowSegBeans.get(index).getPrompt())) {
                                    activity.handTipList.add(nowSegBeans.get(index).getPrompt());
                                }
                            } else { // 左手均为绿色
                                activity.listPinaoKeyColor.add(new PianoKeyColorBean(nowSegBeans.get(index).getPitch() - 21, Color.parseColor("#00CD19"), 1));
                                activity.leftList.add(nowSegBeans.get(index).getName());
                                if (!activity.handTipList.contains(nowSegBeans.get(index).getPrompt())) {
                                    activity.handTipList.add(nowSegBeans.get(index).getPrompt());
                                }
                            }
                            // On acceptance each note gets colour code 2, and its path, its stem,
                            // any beam ending at it and its hook are drawn in the green colour.
                            if (showNext) {
                                activity.setNoteColor(nowSegBeans.get(index).getSvg(), 2);
                                Handler handler =mHandler;
                                try {
                                    int pathIndex = noteIdList.indexOf(nowSegBeans.get(index).getSvg());
                                    if (pathIndex >= 0) {
                                        drawView.drawPath(dList.get(pathIndex), transList.get(pathIndex), scaleWidth, getResources().getColor(R.color.app_note_green_color));
                                        if (handler != null) {
                                            handler.removeMessages(NOTE_TIP_REPLAY);
                                        }
                                        int svgId = nowSegBeans.get(index).getSvg();
                                        StemBean stemEntity = stemHash.get(svgId);
                                        if (stemEntity != null) {
                                            drawView.drawPolyline(stemEntity, activity.scaleWidth, getResources().getColor(R.color.app_note_green_color));
                                        }
                                        // A beam is redrawn when this note is its last note.
                                        for (int i = 0; i < mScoreJsonBean.getBeamListNew().size(); i++) {
                                            if (nowSegBeans.get(index).getSvg() == (mScoreJsonBean.getBeamListNew().get(i).getLastSvgID())) {
                                                ArrayList<PathBean> pathBeans = beamHash.get(mScoreJsonBean.getBeamListNew().get(i).getmId());
                                                if (pathBeans != null && pathBeans.size() > 0) {
                                                    for (int q = 0; q < pathBeans.size(); q++) {
                                                        if (pathBeans.get(q) != null) {
                                                            drawView.drawPath(pathBeans.get(q).getD(), pathBeans.get(q).getTrans(), activity.scaleWidth, getResources().getColor(R.color.app_note_green_color));
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        PathBean pathEntity = hookHash.get(svgId);
                                        if (pathEntity != null) {
                                            drawView.drawPath(pathEntity.getD(), pathEntity.getTrans(), activity.scaleWidth, getResources().getColor(R.color.app_note_green_color));
                                        }
                                    }
                                } catch (Exception e) {
                                    Log.e(TAG, "handleException: " + e.getMessage());
                                }

                                // The segment counts as good only if the reported pitch equals the
                                // pitch of a note in it.
                                if (pitch == nowSegBeans.get(index).getPitch()) {
                                    activity.goodIndex.add(activity.mIndex);
                                }
                            }
                        }
                        if (showNext) { // 匹配正确
                            // Advances to the next segment. Past the last one, custom mode plays
                            // the good prompt and restarts the range after 1 s. Phrase mode
                            // reports the practice, with whole-piece flag 1 for the last bean, and
                            // then loops or moves on.
                            activity.mIndex++;
                            if (activity.mIndex > activity.segmentNoteBeans.size() - 1) {
                                if (activity.selectStatus != 0) {
                                    resetTipAudioPlayer(R.raw.read_good);
                                    flScore.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            startCustomNode();
                                        }
                                    }, 1000);
                                } else {
                                    int time = (int) ((System.currentTimeMillis() - currentTime) / 1000);
                                    activity.sendPracticeFinish(time, practiceId, "", "", currentPhrase == sentenceBeans.size() - 1 ? 1 : 0, 1, "", "", "", "", "[]", new OnFinishClickListener() {
                                        @Override
                                        public void onSuccess() {
                                            // Loop mode replays the same phrase after the good
                                            // prompt; success and failure of the report take the
                                            // same path.
                                            if (loopPractice) {
                                                resetTipAudioPlayer(R.raw.read_good);
                                                flScore.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        activity.tipBigHand(currentPhrase, bigHandTip);
                                                        activity.changeHand(currentPhrase, currentHandsType);
                                                        activity.changeInitJin();
                                                    }
                                                }, 1000);
                                            } else {
                                                activity.showNextPhrase();
                                            }
                                        }

                                        @Override
                                        public void onFail() {
                                            if (loopPractice) {
                                                resetTipAudioPlayer(R.raw.read_good);
                                                flScore.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        activity.tipBigHand(currentPhrase, bigHandTip);
                                                        activity.changeHand(currentPhrase, currentHandsType);
                                                        activity.changeInitJin();
                                                    }
                                                }, 1000);
                                            } else {
                                                activity.showNextPhrase();
                                            }
                                        }

                                    });
                                }
                            }
                            // Any acceptance clears errors, hides the keyboard, restarts the
                            // keyboard timer and scrolls to the next segment's first note.
                            if (mHandler != null)
                                mHandler.removeMessages(SHOW_PIANO_KEY);

                            activity.errorNum = 0;
                            activity.pianoView.setVisibility(View.GONE);
                            isShowPianoView = false;
                            activity.showPianoKey();
                            if (activity.mIndex <= activity.segmentNoteBeans.size() - 1) {
                                activity.setScoreLine(activity.segmentNoteBeans.get(activity.mIndex).get(0).getSvg());
                            }
                        } else { // 匹配错误

                            // Rejection: each wrong report adds a grey key at pitch − 21. The
                            // third consecutive one shows the keyboard, hides the top bar and
                            // starts the prompt replay chain.
                            activity.errorNum++;

                            PianoKeyColorBean pianoKeyColorBean;
                            if (activity.errorNum >= 3) {
                                if (mHandler != null && activity.pianoView.getVisibility() == View.GONE) {
                                    activity.pianoView.setVisibility(View.VISIBLE);
                                    if (mHandler != null) {
                                        mHandler.removeMessages(NOTE_TIP_REPLAY);
                                        mHandler.sendEmptyMessageDelayed(NOTE_TIP_REPLAY, showPianoDelayTime);
                                        noteTipNum = 0;
                                    }
                                    isShowPianoView = true;
                                    cslReadTop.setVisibility(View.GONE);
                                }
                                pianoKeyColorBean = new PianoKeyColorBean(pitch - 21, Color.parseColor("#CBD2D6"), 0);
                                activity.listPinaoKeyColor.add(pianoKeyColorBean);
                                activity.pianoView.setKeyColor(activity.listPinaoKeyColor);
                            } else {
                                pianoKeyColorBean = new PianoKeyColorBean(pitch - 21, Color.parseColor("#CBD2D6"), 0);
                                activity.listPinaoKeyColor.add(pianoKeyColorBean);
                                activity.pianoView.setKeyColor(activity.listPinaoKeyColor);
                            }
                            // After 500 ms the grey key is removed. If the keyboard is showing,
                            // the hint audio plays: the bottom-tips prompt when there are several
                            // prompts, otherwise the single note's audio.
                            activity.pianoView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        if (activity.listPinaoKeyColor.contains(pianoKeyColorBean)) {
                                            activity.listPinaoKeyColor.remove(pianoKeyColorBean);
                                            activity.pianoView.setKeyColor(activity.listPinaoKeyColor);
                                            if (activity.pianoView.getVisibility() == View.VISIBLE) {
                                                if (handTipList.size() > 1) {
                                                    activity.resetTipAudioPlayer(rawId = R.raw.read_bottom_tips);
                                                } else {
                                                    Integer i = handTipList.get(0);
                                                    noteAudioPlayer(i);
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                            }, 500);
                        }
                        break;
                    // No progress for 8 s: if the keyboard is hidden, errorNum is raised to 3 and
                    // a rejection with pitch −100 is posted, which takes the third-error path and
                    // shows the keyboard.
                    case SHOW_PIANO_KEY:
                        if (activity.pianoView != null) {
                            if (activity.pianoView.getVisibility() == View.GONE) {
                                if (activity.errorNum < 3) {
                                    activity.errorNum = 3;
                                }
                                listPinaoKeyColor.clear();
                                handTipList.clear();

                                mHandler.removeMessages(READ_HANDLER_CODE);
                                Message message = mHandler.obtainMessage();
                                message.what = READ_HANDLER_CODE;
                                message.obj = -100;
                                message.arg1 = 0;
                                mHandler.sendMessage(message);
                            }
                        }
                        break;
                    // Replays the last prompt every 8 s. noteTipNum reaching 3 ends the chain, so
                    // after a reset to 0 the prompt plays twice.
                    case NOTE_TIP_REPLAY:
                        noteTipNum++;
                        if (noteTipNum >= 3) {
                            return;
                        }
                        resetTipAudioPlayer(rawId);
                        if (mHandler != null) {
                            mHandler.removeMessages(NOTE_TIP_REPLAY);
                            mHandler.sendEmptyMessageDelayed(NOTE_TIP_REPLAY, showPianoDelayTime);
                        }
                        break;
                    case TOUCH_SCROLL:
                        scrollYA = 0;
                        break;
                    case 6:
                        auditionCode();
                        break;
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Enters custom range selection. It sets state 1, clears old markers, hides the top bar and
     * keyboard, and drops pending judging and keyboard messages. It then shows the selection
     * panel, saves the current phrase and hand, and loads the whole piece with both hands so every
     * note can be chosen. Finally it hides the audition button and plays the pick-start prompt.
     */
    private void actionCustomNode() {
        customType = 1;
        selectStatus = 1;
        flScore.removeView(startView);
        flScore.removeView(endView);
        flScore.removeView(removeView);
        for (View view : selectViews) {
            flScore.removeView(view);
        }
        selectViews.clear();

        if (oldIvView != null) {
            oldIvView.setVisibility(View.INVISIBLE);
        }
        SoundPlayUtils.play(2);
        cslReadTop.setVisibility(View.GONE);
        if (mHandler != null) {
            mHandler.removeMessages(READ_HANDLER_CODE);
            mHandler.removeMessages(SHOW_PIANO_KEY);
        }
        pianoView.setVisibility(View.GONE);

        csl_read_custom.setVisibility(View.VISIBLE);

        isFinish = 2;

        tempHand = currentHandsType;
        tempPhrase = currentPhrase;
        changeHand(sentenceBeans.size() - 1, 3);

        pianoView.post(new Runnable() {
            @Override
            public void run() {
                KplLoadingDialog.hideLoadingDialog();
            }
        });
        ivAudition.setVisibility(View.GONE);

        rawId = R.raw.select_start_note;
        resetTipAudioPlayer(R.raw.select_start_note);
    }

    /**
     * Rebuilds practice for a phrase (count) and a hand type. It stops the engine and clears
     * drawing and progress, then collects every note of the hand for the last bean (whole piece),
     * or the notes from the bean's start to end note id otherwise. Notes with a non-zero extra
     * value are dropped, and only strictly increasing svg ids are kept. It colours the practised
     * notes, re-renders the score, sets start/end ids and times, groups segments and scrolls to
     * the first note.
     */
    public void changeHand(int count, int type) {
        isFinish = 2;
        if (engine != null)
            engine.forceLanding();
        if (drawView != null) {
            drawView.clear();
        }

        mIndex = 0;
        this.jniNoteBean.clear();
        goodIndex.clear();
        noteColorStatus.clear();
        this.currentPhrase = count;
        this.currentHandsType = type;

        phraseIdx = sentenceBeans.get(currentPhrase).getIdx();
        int hand = this.currentHandsType == 1 ? 1 : (this.currentHandsType == 2 ? 0 : -1);
        // For the whole piece, colour code 3 is set in the same pass; for a phrase, every note is
        // coloured first and then the id range is walked.
        if (count == sentenceBeans.size() - 1) {
            setSentenceTextAndHand(getString(R.string.read_page_whole_piece));
            for (int i = 0; i < mScoreJsonBean.getNotes().size(); i++) {
                setNoteColor(mScoreJsonBean.getNotes().get(i).getSvg(), 3);
                if (mScoreJsonBean.getNotes().get(i).getHand() == hand) {
                    this.jniNoteBean.add(mScoreJsonBean.getNotes().get(i));
                } else {
                    if (hand == -1) {
                        this.jniNoteBean.add(mScoreJsonBean.getNotes().get(i));
                    }
                }
            }
        } else {
            setSentenceTextAndHand(String.format(getString(R.string.read_page_phrase), phraseIdx + ""));
            for (int i = 0; i < mScoreJsonBean.getNotes().size(); i++) {
                setNoteColor(mScoreJsonBean.getNotes().get(i).getSvg(), 3);
            }
            for (int i = sentenceBeans.get(this.currentPhrase).getStart_note_id(); i <= sentenceBeans.get(this.currentPhrase).getEnd_note_id(); i++) {
                if (mScoreJsonBean.getNotes().get(i).getHand() == hand) {
                    this.jniNoteBean.add(mScoreJsonBean.getNotes().get(i));
                } else {
                    if (hand == -1) {
                        this.jniNoteBean.add(mScoreJsonBean.getNotes().get(i));
                    }
                }
            }
        }

        for (int i = 0; i < this.jniNoteBean.size(); i++) {
            if (this.jniNoteBean.get(i).getExtra() != 0) {
                this.jniNoteBean.remove(this.jniNoteBean.get(i));
                i--;
            }
        }

        // Keeps svg ids strictly increasing: for each note, later ones with an equal or smaller
        // svg id are removed. Svg ids 3, 5, 5, 4, 7 become 3, 5, 7.
        for (int i = 0; i < this.jniNoteBean.size(); i++) {
            for (int j = i + 1; j < this.jniNoteBean.size(); j++) {
                if (this.jniNoteBean.get(i).getSvg() >= this.jniNoteBean.get(j).getSvg()) {
                    this.jniNoteBean.remove(j);
                    j--;
                }
            }
        }
        for (int i = 0; i < this.jniNoteBean.size(); i++) {
            if (this.jniNoteBean.get(i).getHand() == hand) {
                setNoteColor(this.jniNoteBean.get(i).getSvg(), 0);
            } else {
                if (hand == -1) {
                    setNoteColor(this.jniNoteBean.get(i).getSvg(), 0);
                }
            }
        }

        sharpToImage();

        // With no notes left, ids, times and segments keep their previous values and isfirst is
        // unchanged.
        if (this.jniNoteBean != null && this.jniNoteBean.size() != 0) {
            startNoteId = this.jniNoteBean.get(0).getId();
            endNoteId = this.jniNoteBean.get(this.jniNoteBean.size() - 1).getId();
            startTime = this.jniNoteBean.get(0).getOnset();
            endTime = this.jniNoteBean.get(this.jniNoteBean.size() - 1).getOnset();

            this.segmentNoteBeans = new ArrayList<>(this.jniNoteBean.size() + 2);
            for (int i = 0; i < this.jniNoteBean.size(); i++) {
                if (i == 0) {
                    ArrayList<ScoreBean.NoteBean> noteBeans = new ArrayList<>();
                    noteBeans.add(this.jniNoteBean.get(i));
                    this.segmentNoteBeans.add(noteBeans);
                } else {
                    int segment = this.jniNoteBean.get(i).getSegment();
                    if (segment == this.segmentNoteBeans.get(this.segmentNoteBeans.size() - 1).get(0).getSegment()) {
                        ArrayList<ScoreBean.NoteBean> noteBeans = this.segmentNoteBeans.get(this.segmentNoteBeans.size() - 1);
                        noteBeans.add(this.jniNoteBean.get(i));
                        this.segmentNoteBeans.remove(this.segmentNoteBeans.size() - 1);
                        this.segmentNoteBeans.add(noteBeans);
                    } else {
                        ArrayList<ScoreBean.NoteBean> noteBeans = new ArrayList<>();
                        noteBeans.add(this.jniNoteBean.get(i));
                        this.segmentNoteBeans.add(noteBeans);
                    }
                }
            }

            drawView.prepare(this.jniNoteBean.size() + 2);
            setScoreLine(this.jniNoteBean.get(0).getSvg());
            // Every call after the first one that finds notes closes the previous practice with
            // its elapsed seconds.
            if (!isfirst) {
                int time = (int) ((System.currentTimeMillis() - currentTime) / 1000);
                sendPracticeFinish(time, practiceId, "", "", 0, 1, "", "", "", "", "[]", new OnFinishClickListener() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onFail() {

                    }
                });
            }

            isfirst = false;
        }
    }

    /**
     * Reports the whole piece finished (flag 1, duration 1) and resets isfirst, so the next
     * changeHand does not send a second report.
     */
    private void finishAgain() {
        isfirst = true;
        sendPracticeFinish(1, practiceId, "", "", 1, 1, "", "", "", "", "[]", new OnFinishClickListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * Tells listeners to refresh history, stops listening on the socket and releases practice
     * resources. With isDestory set, the test-screen hand-off has already stopped the engine, and
     * the layout listener, timer, MIDI player and engine are not touched here. Finally the thread
     * pool gets 2 s to finish before it is forced down.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        LiveDataBus.INSTANCE.with("RefreshHistory").setValue(1);
        SocketClient.INSTANCE.unRegisterObserver(this);

        if (!isDestory) {
            flScore.removeOnLayoutChangeListener(scoreLayoutChangeListener);
            if (timer != null)
                timer.cancel();

            if (midiPlayer != null)
                midiPlayer.release();

            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
                mHandler = null;
            }

            try {
                if (engine == null) {
                } else {
                    engine.forceLanding();
                }
            } catch (Exception ignored) {
            }
            isFinish = 2;
            isRunThread = false;
            if (tipAudioPlayer != null && tipAudioPlayer.isPlaying()) {
                tipAudioPlayer.stop();
                tipAudioPlayer = null;
            }
            if (this.audioRecorder != null) {
                this.audioRecorder.release(true);
            }
            // A practice that has started and not completed is reported with the seconds since
            // finishcurrentTime.
            if (!TextUtils.isEmpty(practiceId) && !isCompleteFinish && isStart) {
                sendPracticeFinish((int) ((System.currentTimeMillis() - finishcurrentTime) / 1000), practiceId, "", "", 0, 1, "", "", "", "", "[]", new OnFinishClickListener() {

                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onFail() {

                    }

                });
            }
        } else {
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
                mHandler = null;
            }
            isFinish = 2;
            isRunThread = false;
            if (tipAudioPlayer != null && tipAudioPlayer.isPlaying()) {
                tipAudioPlayer.stop();
                tipAudioPlayer = null;
            }
            if (this.audioRecorder != null) {
                this.audioRecorder.release(true);
            }
            if (!TextUtils.isEmpty(practiceId) && !isCompleteFinish && isStart) {
                sendPracticeFinish((int) ((System.currentTimeMillis() - finishcurrentTime) / 1000), practiceId, "", "", 0, 1, "", "", "", "", "[]", new OnFinishClickListener() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onFail() {

                    }
                });
            }
        }

        // With no pool the method ends here; an interrupted wait forces the shutdown.
        try {
            if (fixedThreadPool == null)
                return;
            fixedThreadPool.shutdown();
            if (!fixedThreadPool.awaitTermination(2000, TimeUnit.MILLISECONDS)) {
                fixedThreadPool.shutdownNow();
            }
        } catch (InterruptedException e) {
            fixedThreadPool.shutdownNow();
        } catch (Exception e1) {
            return;
        }
    }

    /**
     * A socket message containing updateUserInfo refreshes the user, unlocks the score
     * (disableState 0) and hides both lock badges on the UI thread.
     */
    @Override
    public void onNewMessage(String message) {
        if (message.contains("updateUserInfo")) {
            UserHelper.INSTANCE.refreshUser();
            disableState = 0;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((ViewGroup) ll_bottom_patterns.getChildAt(0)).getChildAt(1).setVisibility(View.GONE);
                    ((ViewGroup) ll_bottom_patterns.getChildAt(1)).getChildAt(1).setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Starts a mode. Outside challenge mode, lock state 1 offers a purchase dialog (accepting
     * opens the page stored under VIP_CENTER and closes this screen), and state 2 shows
     * DialogTeacherQR. Read mode clears any custom dialog, rebuilds the score and shows the
     * audition button. Difficulty mode opens the custom score dialog first, so initData2 skips the
     * start prompt and overlays. Both modes then set playState 2 and hide the menus.
     */
    @OnClick({R.id.iv_read_btn, R.id.iv_difficulty_btn})
    public void onPatternClick(View view) {
        if (view.getId() == R.id.iv_read_btn) {
            if (from != 1 && disableState == 1) {
                new DialogBuyVip(this, R.mipmap.read_buy_vip_tv, (String) practiceRecent.getShowVideo().get(1),
                        v -> {
                            RankingActivity.Companion.start(context, Prefs.getString("VIP_CENTER", null), "确认订单");
                            ReadActivity.this.finish();
                        }, null).show();
                return;
            } else if (from != 1 && disableState == 2) {
                DialogTeacherQR dialogTeacherQR = new DialogTeacherQR(context, 0);
                dialogTeacherQR.show();
                return;
            }

            dialogCustomScore = null;

            KplLoadingDialog.showHNormal(this);
            // All overlay views are removed before initData2 adds them again.
            flScore.removeAllViews();
            initData2();
            setAuditionLocation(0);
            ivAudition.setVisibility(View.VISIBLE);
            tipBigHand(currentPhrase, bigHandTip);
            KplLoadingDialog.hideLoadingDialog();
        } else if (view.getId() == R.id.iv_difficulty_btn) {
            if (from != 1 && disableState == 1) {
                new DialogBuyVip(this, R.mipmap.read_buy_vip_tv, (String) practiceRecent.getShowVideo().get(1), v -> {
                    RankingActivity.Companion.start(context, Prefs.getString("VIP_CENTER", null), "确认订单");
                    ReadActivity.this.finish();
                }, null).show();
                return;
            } else if (from != 1 && disableState == 2) {
                DialogTeacherQR dialogTeacherQR = new DialogTeacherQR(context, 0);
                dialogTeacherQR.show();
                return;
            }

            showDialogCustomScore();
            flScore.removeAllViews();
            initData2();
            setAuditionLocation(0);
            ivAudition.setVisibility(View.GONE);
        }

        playState = 2;
        findViewById(R.id.csl_read_simple).setVisibility(View.GONE);
        ll_bottom_patterns.setVisibility(View.GONE);
    }

    /**
     * Menu actions for the score. Collect toggles the state on the server and updates the icon and
     * label only after success.
     */
    @OnClick({R.id.ll_challenge, R.id.ll_collected, R.id.ll_gist, R.id.ll_ranking, R.id.ll_score_sign, R.id.ll_simple_video, R.id.ll_simple_video1, R.id.ll_summary})
    public void onPracticeMenuClick(View view) {
        switch (view.getId()) {
            case R.id.ll_challenge:
                gotoChallenge();
                break;
            case R.id.ll_collected: {
                // The target state is the opposite of the current one: 1 to collect, 0 to remove.
                Integer finalState = !practiceRecent.getScore().isCollected() ? 1 : 0;
                HashMap<String, Object> params = new HashMap<>();
                params.put("collect", finalState);
                params.put("scoreId", practiceRecent.getScore().getId());
                netUtil.addParams(params);
                netUtil.post("https://api.musicapp.example/musicapp/score/collect", new NetCallback<String>() {
                    @Override
                    public void onSuccess(String json, long id) {
                        view.setTag(finalState);
                        practiceRecent.getScore().setCollected(finalState != 0);
                        ImageView ivCollected = (ImageView) ((ViewGroup) view).getChildAt(0);
                        TextView tvCollected = (TextView) ((ViewGroup) view).getChildAt(1);
                        if (finalState == 1) {
                            ivCollected.setImageResource(R.mipmap.dialog_on_collected_icon);
                            tvCollected.setText(R.string.cancel_collected);
                        } else {
                            ivCollected.setImageResource(R.mipmap.dialog_un_collected_icon);
                            tvCollected.setText(R.string.join_collected);
                        }
                    }
                });
                break;
            }
            // Shows the gist dialog when there is text, otherwise a toast.
            case R.id.ll_gist: {
                PracticeRecentBean.ScoreBean.ScoreEmphasisDifficultyVoBean difficultyVo = practiceRecent.getScore().getScoreEmphasisDifficultyVo();
                if (difficultyVo != null && !TextUtils.isEmpty(difficultyVo.getGist())) {
                    new DialogScoreOutline(context, difficultyVo.getGist()).show();
                    break;
                }
                KplToast.INSTANCE.postInfo("无概要数据");
                break;
            }
            case R.id.ll_ranking:
                RankingActivity.Companion.start(context, practiceRecent.getScore().getRankingUrl(), "排行榜");
                break;
            case R.id.ll_score_sign:
                InteractionClassActivity.start(context, practiceRecent.getDiffUrl(), null);
                break;
            case R.id.ll_simple_video:
            case R.id.ll_simple_video1:
                // Without a video path a toast is shown and nothing opens.
                if (TextUtils.isEmpty(practiceRecent.getScore().getVideoFilePath())) {
                    KplToast.INSTANCE.postError("暂无示范视频");
                    return;
                }
                PlayVideoActivity.start(context, practiceRecent.getScore().getVideoFilePath(), "示范视频");
                break;
            case R.id.ll_summary:
                // Opens the difficulty page for this scoreId.
                InteractionClassActivity.start(context, "https://web.musicapp.example/difficultMark?scoreId=" + scoreId, "重难点");
                break;
            default:
                break;
        }
    }

    /**
     * Creates and shows the custom practice dialog. Add enters range selection. Close resets
     * selection and restores the menus. Choosing an item stops messages, engine, prompt and
     * recorder, stores the item in CoachCache and opens the special exercise screen with the score
     * paths and skin, request code 1001.
     */
    private void showDialogCustomScore() {
        dialogCustomScore = new DialogCustomScore(this, scoreId, practiceRecent.getScore().getName(),
                new DialogCustomScore.OnDialogCustomScoreClick() {
                    @Override
                    public void onAdd() {
                        actionCustomNode();
                    }

                    @Override
                    public void onClose() {
                        selectStatus = 0;
                        customOk.setVisibility(View.GONE);
                        findViewById(R.id.csl_read_simple).setVisibility(View.VISIBLE);
                        ll_bottom_patterns.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onItemClick(@NonNull CustomItemBean bean) {
                        if (mHandler != null) {
                            mHandler.removeCallbacksAndMessages(null);
                        }

                        try {
                            if (engine == null) {
                            } else {
                                engine.forceLanding();
                            }
                        } catch (Exception ignored) {
                        }
                        isFinish = 2;
                        isRunThread = false;
                        if (tipAudioPlayer != null && tipAudioPlayer.isPlaying()) {
                            tipAudioPlayer.stop();
                            tipAudioPlayer = null;
                        }
                        if (audioRecorder != null) {
                            audioRecorder.release(true);
                        }

                        CoachCache.setSpecalInfo(bean);

                        Intent intent = new Intent(ReadActivity.this, SpecialExeciseActivity.class);
                        intent.putExtra("svgLandPath", svgLandPath);
                        intent.putExtra("scoreId", scoreId);
                        intent.putExtra("jsonPath", jsonPath);
                        intent.putExtra("KlassRoomSkin", roomSkin);
                        ReadActivity.this.startActivityForResult(intent, 1001);
                        isSpeecial = true;
                    }
                });
        dialogCustomScore.show();
    }

    /**
     * Audition needs the handler. It clears judging, keyboard and replay messages, hides the
     * keyboard and starts the onset scan at the index of startNoteId before playing.
     */
    @Override
    protected void playMidi() {
        if (mHandler == null) {
            KplToast.INSTANCE.postError("加载中 请稍候重试");
            return;
        }

        isFinish = 2;
        mHandler.removeMessages(READ_HANDLER_CODE);
        mHandler.removeMessages(SHOW_PIANO_KEY);
        mHandler.removeMessages(NOTE_TIP_REPLAY);
        pianoView.setVisibility(View.GONE);
        mAuditionIngIndex = findIndexById(startNoteId);
        super.playMidi();
    }

    /**
     * Stops the audition ticks (message 6) and resets the scan start.
     */
    @Override
    protected void pauseMidi() {
        super.pauseMidi();
        mHandler.removeMessages(6);
        mAuditionIngIndex = startNoteId;
    }

    /**
     * Draws the whole scroll content onto an RGB_565 bitmap after giving each child a white
     * background, crops it at the start position and writes a PNG to a new preview path. Crop
     * width is screenShotHeigh / 154 * 280 in integer maths, clamped to the bitmap's right edge; a
     * height of 260 gives 260 / 154 = 1, so 280 px. Returns null for a null view, a file error or
     * an invalid bitmap size.
     */
    public String saveImage(Activity context, View view) {
        String filePath = StorageUtil.getWritePath(
                CoachCache.getContext(), "preview" + System.currentTimeMillis(), StorageType.TYPE_IMAGE
        );
        Bitmap bitmap;
        Canvas canvas;
        if (view == null) {
            return null;
        }
        LogUtil.e("TAGTAGTAGTAGTAGTAG", "生成预览图片开始：" + startPosX + "      " + startPosX + "       " + screenShotHeigh + "        " + screenShotHeigh / 154 * 280);
        FileOutputStream fos = null;
        try {
            int height = 0;
            for (int i = 0; i < scrollRead.getChildCount(); i++) {
                height += scrollRead.getChildAt(i).getHeight();
                scrollRead.getChildAt(i).setBackgroundColor(getColor(R.color.white));
            }
            LogUtil.e("TAGTAGTAGTAGTAGTAG", "生成预览图片开始：            11111");
            bitmap = Bitmap.createBitmap(scrollRead.getWidth(), height, Bitmap.Config.RGB_565);
            canvas = new Canvas(bitmap);
            scrollRead.draw(canvas);
            LogUtil.e("TAGTAGTAGTAGTAGTAG", "生成预览图片开始：            222222");
            int cropWidth = screenShotHeigh / 154 * 280;

            if (startPosX + cropWidth > bitmap.getWidth()) {
                cropWidth = (int) (bitmap.getWidth() - startPosX);
            }
            bitmap = Bitmap.createBitmap(bitmap, (int) startPosX, (int) startPosY, cropWidth, screenShotHeigh);
            LogUtil.e("TAGTAGTAGTAGTAGTAG", "生成预览图片开始：            333333");
            fos = new FileOutputStream(filePath);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            LogUtil.e("TAGTAGTAGTAGTAGTAG", "生成预览图片开始：            444444");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            //文件路径有问题
            LogUtil.e("TAGTAGTAGTAGTAGTAG", "生成预览图片失败：" + e);
            return null;
        } catch (IllegalArgumentException e) {
            LogUtil.e("TAGTAGTAGTAGTAGTAG", "生成预览图片失败  width is <= 0, or height is <= 0         " + e.toString());
            return null;
        } finally {
            //关闭文件流
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The passed view's drawing cache is turned off and dropped whatever the outcome.
            view.setDrawingCacheEnabled(false);
            view.destroyDrawingCache();
        }
        return filePath;
    }

    /**
     * Uploads the preview under a key built from the stored mobile number, scoreId and file name,
     * then creates the custom item with that key whether the upload succeeded or failed. A null
     * path makes new File throw, which lands in the catch: the loading dialog is hidden and an
     * error toast shown.
     */
    public void uploadScreenShotFile(String path) {
        try {
            File ossFile = new File(path);
            String mobile = Prefs.getString("MOBILE", "111");
            String objectFolderName = mobile + "_" + scoreId;
            // The folder name is also stored under PCM_UPLOAD_PATN.
            Prefs.putString("PCM_UPLOAD_PATN", objectFolderName);

            String objectKey = "app/musicapp/special_practice/user/" + objectFolderName + "_" + ossFile.getName();
            final PutObjectRequest put = new PutObjectRequest(Config.bucket(), objectKey, path);
            OssClientUtil.uploadFileAsync(put, "app/musicapp/special_practice/user", new OssClientUtil.OnUploadListener() {

                @Override
                public void onUploadSuccess() {
                    createCustomNote(put.getObjectKey());
                }

                @Override
                public void onUploadFailed() {
                    createCustomNote(put.getObjectKey());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            //OSS服务异常
            KplLoadingDialog.hideLoadingDialog();
            KplToast.INSTANCE.postError("创建失败，请重试");
        }
    }

    /**
     * After a dialog choice, playback is paused and the marker removed; index −1 starts custom
     * range selection.
     */
    @Override
    public void sentenceClick(int idx) {
        if (midiPlayer.isPlaying()) {
            pauseMidi();
            flScore.removeView(oldView);
        }

        if (idx == -1) {
            actionCustomNode();
        }
    }

    /**
     * Hand choice from the sentence dialog. Index −1 starts the custom range with that hand. Any
     * other index clears highlights, leaves custom state, switches to that phrase and hand, sets
     * canSentence so hideTop keeps the bar, and shows the big-hand tip.
     */
    @Override
    public void sentenceHandClick(int idx, int handType) {
        LogUtil.d(TAG, "乐句=" + idx + " 手势=" + handType);
        if (midiPlayer.isPlaying()) {
            pauseMidi();
            flScore.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (jniNoteBean.size() > 1) {
                        scrollYA = 0;
                        setScoreLine(jniNoteBean.get(0).getSvg());
                        flScore.removeView(oldView);
                    }
                }
            }, 290);
        }

        if (idx == -1) {
            currentHandsType = handType;
            startCustomNode();
        } else {
            selectStatus = 0;
            for (View view : selectViews) {
                flScore.removeView(view);
            }

            currentPhrase = idx;
            currentHandsType = handType;

            isFinish = 2;
            canSentence = true;
            pianoView.setVisibility(View.GONE);
            isShowPianoView = false;
            if (mHandler != null) {
                mHandler.removeMessages(SHOW_PIANO_KEY);
                mHandler.removeMessages(NOTE_TIP_REPLAY);
            }
            int sentenceIdx = sentenceBeans.get(currentPhrase).getIdx();
            tvHands.setText(NumberToText.getSentenceText(sentenceIdx));
            handleNewSentence(idx);
            tipBigHand(currentPhrase, bigHandTip);
        }
    }

    /**
     * Plays the audio for a prompt value and keeps its id in rawId for replays.
     */
    private void noteAudioPlayer(final int position) {
        resetTipAudioPlayer(rawId = NotesMap.getNoteRaw(position));
    }

    /**
     * Result code 1000 and request code 1003 restart whole-piece practice with the current hand
     * and a new practice record. For request 1001, after 300 ms, the handler callbacks are
     * restored, the overlay views rebuilt and custom selection cleared; the custom score dialog
     * reappears if it exists.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1000) {
            if (tipAudioPlayer != null && tipAudioPlayer.isPlaying()) {
                tipAudioPlayer.stop();
                tipAudioPlayer = null;
            }
            currentPhrase = sentenceBeans.size() - 1;
            currentTime = System.currentTimeMillis();
            finishcurrentTime = System.currentTimeMillis();
            createPractice(scoreId);
            changeHand(currentPhrase, currentHandsType);
            changeInitJin();
            isFinish = 0;
        }
        if (requestCode == 1003) {
            if (tipAudioPlayer != null && tipAudioPlayer.isPlaying()) {
                tipAudioPlayer.stop();
                tipAudioPlayer = null;
            }
            currentPhrase = sentenceBeans.size() - 1;
            currentTime = System.currentTimeMillis();
            finishcurrentTime = System.currentTimeMillis();
            createPractice(scoreId);
            changeHand(currentPhrase, currentHandsType);
            changeInitJin();
        }

        if (requestCode == 1001) {
            flScore.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initMasterCallback();
                    isSpeecial = false;
                    flScore.removeAllViews();
                    ArrayList<View> jsonDataUrl = getJsonData();

                    for (View view : jsonDataUrl) {
                        flScore.addView(view);
                    }
                    selectViews.clear();
                    selectStatus = 0;
                    if (oldIvView != null) {
                        oldIvView.setVisibility(View.VISIBLE);
                    }
                    pianoView.setVisibility(View.GONE);
                    isShowPianoView = false;
                }
            }, 300);
            if (dialogCustomScore != null) {
                dialogCustomScore.show();
            }
        }
    }

    /**
     * Practice begins only when the read_start prompt finishes: the handler is created, the phrase
     * loaded (−1 meaning whole piece), timers started, a practice record opened and the engine
     * started. Other prompts add nothing here.
     */
    @Override
    protected void tipAudioPlayerCompletion() {
        super.tipAudioPlayerCompletion();
        if (rawId == R.raw.read_start) {
            if (currentPhrase == -1) {
                currentPhrase = sentenceBeans.size() - 1;
            }
            mHandler = new MyHandler(this);
            changeHand(currentPhrase, currentHandsType);
            currentTime = System.currentTimeMillis();
            finishcurrentTime = System.currentTimeMillis();
            createPractice(scoreId);
            changeInitJin();
        }
    }

    /**
     * Restarts the engine for the current phrase. The run flag is cleared, the calling thread
     * sleeps 200 ms, and the flag is set again. The whole piece uses the default range, a
     * both-hands phrase uses the bean's start and end note ids, and a one-hand phrase uses the ids
     * of jniNoteBean. The keyboard timer then restarts.
     */
    private void changeInitJin() {
        LogUtil.e("aaaaaaaaa", "changeInitJin");
        isRunThread = false;
        SystemClock.sleep(200);
        isRunThread = true;
        if (currentPhrase == sentenceBeans.size() - 1) {
            initJni(-1, -1, null);
        } else {
            if (currentHandsType == 3) {
                initJni(sentenceBeans.get(currentPhrase).getStart_note_id(), sentenceBeans.get(currentPhrase).getEnd_note_id(), null);
            } else {
                int[] ints = new int[jniNoteBean.size()];
                for (int i = 0; i < jniNoteBean.size(); i++) {
                    ints[i] = jniNoteBean.get(i).getId();
                }
                initJni(-1, -1, ints);
            }
        }
        if (mHandler != null) {
            mHandler.removeMessages(SHOW_PIANO_KEY);
            mHandler.sendEmptyMessageDelayed(SHOW_PIANO_KEY, showPianoDelayTime);
        }
    }

    /**
     * Runs after a phrase report. It clears drawings after 2.5 s, uploads any file stored under
     * PCM_PATH, restarts the run flag, then shows a result. Challenge mode always gets the
     * challenge dialog. When the whole piece was played with both hands, or with the hand its bean
     * names, finishAgain runs and a result dialog appears whose two buttons both restart the whole
     * piece. Every other case uses showPlayResultDialog.
     */
    private void showNextPhrase() {
        if (drawView != null) {
            drawView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    drawView.clear();
                }
            }, 2500);
        }
        String pcmFilePath = Prefs.getString("PCM_PATH", "");
        if (!TextUtils.isEmpty(pcmFilePath)) {
            uploadPCMFile(pcmFilePath);
        }
        isRunThread = false;
        SystemClock.sleep(200);
        isRunThread = true;

        if (from == 1) {
            showPlayResultDialog(R.raw.read_good, false);
            rawId = R.raw.read_good;
        } else if (currentHandsType == 2) {
            if (sentenceBeans.get(currentPhrase).getHand() == 0) {
                if (currentPhrase == sentenceBeans.size() - 1) {
                    finishAgain();
                    DialogRoomPlayResult dialogRoomPlayResult = new DialogRoomPlayResult(this, 1, true);
                    dialogRoomPlayResult.setOnRoomPlayResultClickListener(new DialogRoomPlayResult.OnRoomPlayResultClickListener() {
                        @Override
                        public void nextClick() {
                            if (tipAudioPlayer != null && tipAudioPlayer.isPlaying()) {
                                tipAudioPlayer.stop();
                                tipAudioPlayer = null;
                            }
                            currentPhrase = sentenceBeans.size() - 1;
                            currentTime = System.currentTimeMillis();
                            finishcurrentTime = System.currentTimeMillis();
                            createPractice(scoreId);
                            changeHand(currentPhrase, currentHandsType);
                            changeInitJin();
                            isFinish = 0;
                        }

                        @Override
                        public void againClick() {
                            if (tipAudioPlayer != null && tipAudioPlayer.isPlaying()) {
                                tipAudioPlayer.stop();
                                tipAudioPlayer = null;
                            }
                            currentPhrase = sentenceBeans.size() - 1;
                            currentTime = System.currentTimeMillis();
                            finishcurrentTime = System.currentTimeMillis();
                            createPractice(scoreId);
                            changeHand(currentPhrase, currentHandsType);
                            changeInitJin();
                            isFinish = 0;
                        }
                    });
                    dialogRoomPlayResult.show();
                } else {
                    showPlayResultDialog(R.raw.read_good, false);
                    rawId = R.raw.read_good;
                }
            } else {
                showPlayResultDialog(R.raw.read_good, false);
                rawId = R.raw.read_good;
            }
        } else if (currentHandsType == 1) {
            if (sentenceBeans.get(currentPhrase).getHand() == 1) {
                if (currentPhrase == sentenceBeans.size() - 1) {
                    finishAgain();
                    DialogRoomPlayResult dialogRoomPlayResult = new DialogRoomPlayResult(this, 1, true);
                    dialogRoomPlayResult.setOnRoomPlayResultClickListener(new DialogRoomPlayResult.OnRoomPlayResultClickListener() {
                        @Override
                        public void nextClick() {
                            if (tipAudioPlayer != null && tipAudioPlayer.isPlaying()) {
                                tipAudioPlayer.stop();
                                tipAudioPlayer = null;
                            }
                            currentPhrase = sentenceBeans.size() - 1;
                            currentTime = System.currentTimeMillis();
                            finishcurrentTime = System.currentTimeMillis();
                            createPractice(scoreId);
                            changeHand(currentPhrase, currentHandsType);
                            changeInitJin();
                            isFinish = 0;
                        }

                        @Override
                        public void againClick() {
                            if (tipAudioPlayer != null && tipAudioPlayer.isPlaying()) {
                                tipAudioPlayer.stop();
                                tipAudioPlayer = null;
                            }
                            currentPhrase = sentenceBeans.size() - 1;
                            currentTime = System.currentTimeMillis();
                            finishcurrentTime = System.currentTimeMillis();
                            createPractice(scoreId);
                            changeHand(currentPhrase, currentHandsType);
                            changeInitJin();
                            isFinish = 0;
                        }
                    });
                    dialogRoomPlayResult.show();
                } else {
                    showPlayResultDialog(R.raw.read_good, false);
                    rawId = R.raw.read_good;
                }
            } else {
                showPlayResultDialog(R.raw.read_good, false);
                rawId = R.raw.read_good;
            }
        } else if (currentHandsType == 3) {
            if (currentPhrase == sentenceBeans.size() - 1) {
                finishAgain();
                DialogRoomPlayResult dialogRoomPlayResult = new DialogRoomPlayResult(this, 1, true);
                dialogRoomPlayResult.setOnRoomPlayResultClickListener(new DialogRoomPlayResult.OnRoomPlayResultClickListener() {
                    @Override
                    public void nextClick() {
                        if (tipAudioPlayer != null && tipAudioPlayer.isPlaying()) {
                            tipAudioPlayer.stop();
                            tipAudioPlayer = null;
                        }
                        currentPhrase = sentenceBeans.size() - 1;
                        currentTime = System.currentTimeMillis();
                        finishcurrentTime = System.currentTimeMillis();
                        createPractice(scoreId);
                        changeHand(currentPhrase, currentHandsType);
                        changeInitJin();
                        isFinish = 0;
                    }

                    @Override
                    public void againClick() {
                        if (tipAudioPlayer != null && tipAudioPlayer.isPlaying()) {
                            tipAudioPlayer.stop();
                            tipAudioPlayer = null;
                        }
                        currentPhrase = sentenceBeans.size() - 1;
                        currentTime = System.currentTimeMillis();
                        finishcurrentTime = System.currentTimeMillis();
                        createPractice(scoreId);
                        changeHand(currentPhrase, currentHandsType);
                        changeInitJin();
                        isFinish = 0;
                    }
                });
                dialogRoomPlayResult.show();
            } else {
                showPlayResultDialog(R.raw.read_good, false);
                rawId = R.raw.read_good;
            }
        }
    }

    /**
     * Plays the given prompt, then after 750 ms shows a result dialog. The challenge dialog offers
     * continue to the next phrase, go to the challenge, or again; the normal one offers next or
     * again. nextTrue for the challenge dialog holds only for the whole piece played with both
     * hands. With isLast, next marks completion, returns RESULT_OK and finishes; every call here
     * passes false.
     */
    private void showPlayResultDialog(final int raw, final boolean isLast) {
        isFinish = 2;
        this.rawId = raw;
        resetTipAudioPlayer(raw);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (from == 1) {
                        boolean nextTrue = currentPhrase == sentenceBeans.size() - 1 && currentHandsType == 3;
                        DialogRoomChallengePlayResult dialogRoomPlayResult = new DialogRoomChallengePlayResult(ReadActivity.this, 1, nextTrue);
                        dialogRoomPlayResult.setOnRoomPlayResultClickListener(new DialogRoomChallengePlayResult.OnChallengePlayResultClickListener() {

                            @Override
                            public void continueClick() {
                                autoNextPhrase();
                            }

                            @Override
                            public void nextClick() {
                                gotoChallenge();
                            }

                            @Override
                            public void againClick() {
                                errorNum = 0;
                                changeHand(currentPhrase, currentHandsType);
                                changeInitJin();
                            }
                        });
                        dialogRoomPlayResult.show();
                    } else {
                        DialogRoomPlayResult dialogRoomPlayResult = new DialogRoomPlayResult(ReadActivity.this, 1, false);
                        dialogRoomPlayResult.setOnRoomPlayResultClickListener(new DialogRoomPlayResult.OnRoomPlayResultClickListener() {
                            @Override
                            public void nextClick() {
                                if (isLast) {
                                    isCompleteFinish = true;
                                    setResult(RESULT_OK);
                                    finish();
                                    return;
                                }
                                autoNextPhrase();
                            }

                            @Override
                            public void againClick() {
                                errorNum = 0;
                                changeHand(currentPhrase, currentHandsType);
                                changeInitJin();
                            }
                        });
                        dialogRoomPlayResult.show();
                    }
                } catch (Exception e) {
                    // Errors while building or showing the dialog are only logged.
                    LogUtil.e("readActivity", "乐句弹窗异常");
                }

            }
        }, 750);
    }

    /**
     * Picks the next step after a phrase. From the right hand, a right-only phrase advances to the
     * next phrase with the right hand, or to the whole piece with both hands; a phrase with left
     * notes switches to the left hand on the same phrase. From the left hand, a left-only phrase
     * advances the same way; otherwise both hands play the same phrase. From both hands, it
     * advances with the right hand. So a two-hand phrase runs right, left, both, then the next
     * phrase right; the last phrase does not advance.
     */
    private void autoNextPhrase() {
        isFinish = 0;
        if (currentHandsType == 2) {
            int hand = sentenceBeans.get(currentPhrase).getHand();
            if (hand == 0) {
                if (currentPhrase != sentenceBeans.size() - 1) {
                    currentPhrase++;
                    if (currentPhrase == sentenceBeans.size() - 1) {
                        changeHand(currentPhrase, 3);
                        initJni(-1, -1, null);
                    } else {
                        changeHand(currentPhrase, 2);
                        int[] ints = new int[jniNoteBean.size()];
                        for (int i = 0; i < jniNoteBean.size(); i++) {
                            ints[i] = jniNoteBean.get(i).getId();
                        }
                        initJni(-1, -1, ints);
                    }
                }
            } else if (hand == -1 || hand == 1) {
                changeHand(currentPhrase, 1);
                int[] ints = new int[jniNoteBean.size()];
                for (int i = 0; i < jniNoteBean.size(); i++) {
                    ints[i] = jniNoteBean.get(i).getId();
                }
                initJni(-1, -1, ints);
            }
        } else if (currentHandsType == 1) {
            int hand = sentenceBeans.get(currentPhrase).getHand();
            if (hand == 1) {
                if (currentPhrase != sentenceBeans.size() - 1) {
                    currentPhrase++;
                    if (currentPhrase == sentenceBeans.size() - 1) {
                        changeHand(currentPhrase, 3);
                        initJni(-1, -1, null);
                    } else {
                        changeHand(currentPhrase, 2);
                        int[] ints = new int[jniNoteBean.size()];
                        for (int i = 0; i < jniNoteBean.size(); i++) {
                            ints[i] = jniNoteBean.get(i).getId();
                        }
                        initJni(-1, -1, ints);
                    }
                }
            } else if (hand == -1 || hand == 0) {
                changeHand(currentPhrase, 3);
                int[] ints = new int[jniNoteBean.size()];
                for (int i = 0; i < jniNoteBean.size(); i++) {
                    ints[i] = jniNoteBean.get(i).getId();
                }
                initJni(-1, -1, ints);
            }
        } else if (currentHandsType == 3) {
            if (currentPhrase != sentenceBeans.size() - 1) {
                currentPhrase++;
                if (currentPhrase == sentenceBeans.size() - 1) {
                    changeHand(currentPhrase, 3);
                    initJni(-1, -1, null);
                } else {
                    changeHand(currentPhrase, 2);
                    int[] ints = new int[jniNoteBean.size()];
                    for (int i = 0; i < jniNoteBean.size(); i++) {
                        ints[i] = jniNoteBean.get(i).getId();
                    }
                    initJni(-1, -1, ints);
                }
            }
        }
        // The audition point resets, and the MIDI track follows the new hand type.
        setAuditionLocation(0);
        midiPlayer.toggleTrack(currentHandsType - 1);
    }

    /**
     * Finishes after a 10 ms post, and only when the top bar exists.
     */
    @Override
    public void finishSelf() {
        if (cslReadTop != null) {
            cslReadTop.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 10);

        }
    }

    /**
     * Hides the top bar unless a phrase was just chosen in the sentence dialog.
     */
    @Override
    public void hideTop() {
        if (!canSentence && cslReadTop != null) {
            cslReadTop.setVisibility(View.GONE);
        }
    }

    /**
     * Stops messages, engine, prompt and recorder, clears drawings and saves the phrase and hand.
     * It then opens the challenge screen with the original extras and finishes this one.
     */
    private void gotoChallenge() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }

        try {
            engine.forceLanding();
        } catch (Exception e) {
            e.printStackTrace();
        }
        isFinish = 2;
        isRunThread = false;
        if (tipAudioPlayer != null && tipAudioPlayer.isPlaying()) {
            tipAudioPlayer.stop();
            tipAudioPlayer = null;
        }
        if (audioRecorder != null) {
            audioRecorder.release(true);
        }

        drawView.clear();

        isSpeecial = true;
        tempHand = currentHandsType;
        tempPhrase = currentPhrase;
        Intent intent = new Intent();
        intent.putExtras(mBundle);
        SoundPlayUtils.play(1);
        intent.setClass(ReadActivity.this, ChallengeTestActivity.class);
        startActivityForResult(intent, 1001);
        finish();
    }

}
