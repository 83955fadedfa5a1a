/*
 * Runs a two-step piano drill over a slice of a score, with voice prompts. It loads note data from
 * a JSON file and score graphics from an SVG file, renders the chosen segment range, and scrolls
 * the score while a scoring engine listens to microphone audio. changeHand groups the notes of the
 * chosen hand by segment into treeMap, startJni gives the engine one chord at a time and sets the
 * scroll thresholds, and a 10 ms CountDownTimer moves the scroll and fires keyboard reveals,
 * hammer swings and 3-2-1 recovery countdowns through MyHandler messages. When the engine reports
 * a chord while isCanMaster is true, that chord is painted green and startJni moves on. After the
 * last chord, sendPracticeFinish reports the run and the server reply picks the next hand, step or
 * replay, which voice clips chain together through onCompletion.
 */
package com.zalsafen.aipiano.ui.pianoRoom;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.opensource.svgaplayer.SVGAImageView;
import com.telrivia.x.engine.Callback;
import com.telrivia.x.engine.Engine;
import com.telrivia.x.engine.Graded;
import com.telrivia.x.engine.JudgedNote;
import com.zalsafen.aipiano.PianoApplication;
import com.zalsafen.aipiano.bean.BeatBean;
import com.zalsafen.aipiano.bean.PathBean;
import com.zalsafen.aipiano.bean.PianoKeyColorBean;
import com.zalsafen.aipiano.bean.StemBean;
import com.zalsafen.aipiano.dialog.DialogFinishOpenVip;
import com.zalsafen.aipiano.dialog.DialogReadFinish;
import com.zalsafen.aipiano.dialog.DialogSpecialRoomSelect;
import com.zalsafen.aipiano.module.helper.KlassRoomSkinItem;
import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.ui.event.ResultFinishMessage;
import com.zalsafen.aipiano.ui.helper.Navigator;
import com.zalsafen.aipiano.ui.pianoRoom.bean.SelectMenuBean;
import com.zalsafen.aipiano.ui.pianoRoom.view.AIEngine;
import com.zalsafen.aipiano.ui.pianoRoom.view.PaletteView;
import com.zalsafen.aipiano.ui.pianoRoom.view.StaffLineView;
import com.zalsafen.aipiano.unkit.PianoKeyborad;
import com.zalsafen.aipiano.unkit.RatioFrameLayout;
import com.zalsafen.aipiano.utils.KPLAnimateUtil;
import com.zalsafen.aipiano.utils.KplLoadingDialog;
import com.zalsafen.aipiano.utils.NetPracticeControllerUtil;
import com.zalsafen.aipiano.utils.NotesMap;
import com.zalsafen.aipiano.utils.SoundPlayUtils;
import com.zalsafen.aipiano.utils.record.AudioRecorder;
import com.zalsafen.aipiano.utils.record.FileUtil;
import com.zalsafen.aipiano.utils.record.RecordStreamListener;
import com.zalsafen.aipiano.utils.sharphor.OnSvgElementListener;
import com.zalsafen.aipiano.utils.sharphor.SharpHor;
import com.lanvavel.aliyun.bean.CustomItemBean;
import com.lanvavel.aliyun.bean.PositionBean;
import com.lanvavel.aliyun.bean.ScoreBean;
import com.lanvavel.common.BaseActivity;
import com.lanvavel.common.CoachCache;
import com.lanvavel.media.player.AudioPlayer;
import com.lanvavel.media.player.OnPlayListener;
import com.lanvavel.net.NetCallback;
import com.lanvavel.util.ScreenUtil;
import com.lanvavel.util.image.KplImageLoader;
import com.lanvavel.util.log.LogUtil;
import com.lanvavel.widget.KplToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Takes recorded audio through recordOfByte and the end of each prompt clip through onCompletion.
 * Both callbacks drive the exercise loop, so the activity passes itself to the recorder and to
 * every AudioPlayer it creates.
 */
@RequiresApi(api = Build.VERSION_CODES.N)

public class SpecialExeciseActivity extends BaseActivity implements RecordStreamListener, OnPlayListener {

    /**
     * What-codes for MyHandler. Each code names one delayed UI or timing step, and removeMessages
     * with the same code is the only way a pending step is cancelled.
     */
    private final int SHOW_PIANO_KEY = 1;
    private final int SHOW_PIANO_RHYTHM = 2;
    private final int CHANGE_SCROLLX = 3;
    private final int BEAT_TIMER = 4;
    private final int SEND_PRACTICE_DURATION_CODE = 5;
    private final int SHOW_PIANO_IMAGE = 6;
    /**
     * Delay in ms before the keyboard is revealed and the voice hint plays. Step 1 waits exactly
     * this long at each chord; step 2 waits one beat plus this long.
     */
    private final int showPianoTime = 5000;
    /**
     * Counts keyboard reveals in the current run. createPractice resets it, and sendPracticeFinish
     * treats any nonzero value as a run that needed help.
     */
    private int showPianoImageCount = 0;
    /**
     * Hammer swing animation, rebuilt on every swing by startAnmiation.
     */
    private Animation animation;

    /**
     * Shows the text of the current step's entry in steps.
     */
    @BindView(2131364144)
    TextView tv_title;
    /**
     * Stroke width of the bar line whose order is "1", reused when staffline_left draws the fixed
     * bar line.
     */
    public float baeLineStrokeWidth;
    /**
     * Made visible again each time the countdown image is hidden.
     */
    @BindView(R.id.csl_read_top)
    ConstraintLayout csl_read_top;
    /**
     * Not bound by ButterKnife. onCreate points it at iv_timer after binding, so it is null until
     * then.
     */
    ImageView csl_read_coutimer;

    /**
     * Overlay where played chords are repainted green. changeHand clears it.
     */
    @BindView(R.id.drawView)
    PaletteView drawView;

    /**
     * Holds the clef images, key signature images and time-signature numbers. Each one is removed
     * before its replacement is added, so one set stays per staff.
     */
    @BindView(R.id.fl_note)
    FrameLayout fl_note;
    /**
     * Host view into which sharp renders the score. Its aspect ratio comes from the SVG bounds.
     */
    @BindView(R.id.fl_score)
    RatioFrameLayout flScore;

    /**
     * Scrolled only from code, from scollX; the touch listener consumes nothing.
     */
    @BindView(R.id.horizontal_scrollview)
    HorizontalScrollView horizontal_scrollview;
    /**
     * Left-hand button. changeHand sets its image and whether it can be clicked.
     */
    @BindView(2131362599)
    ImageView iv_left_hand;
    /**
     * Right-hand button. changeHand sets its image and enabled state.
     */
    @BindView(2131362612)
    ImageView iv_right_hand;
    /**
     * Both-hands button, usable only when specialHandType is 3.
     */
    @BindView(R.id.iv_both_hand)
    ImageView iv_both_hand;

    /**
     * Decoration shown only in step 2 and hidden in step 1 by createPractice.
     */
    @BindView(R.id.iv_laoshu)
    ImageView iv_laoshu;
    /**
     * Hammer image swung by startAnmiation whenever step 2 scrolls past fazhiRight. Like
     * iv_laoshu, it is hidden in step 1.
     */
    @BindView(R.id.iv_chuizi)
    ImageView iv_chuizi;
    /**
     * Speed picker, visible only in step 2 (see startPlay).
     */
    @BindView(R.id.ll_speed)
    LinearLayout ll_speed;
    /**
     * On-screen keyboard whose keys startJni colors for the current chord. It is GONE after a
     * chord is set, INVISIBLE while a reveal is pending, and VISIBLE when SHOW_PIANO_IMAGE fires.
     */
    @BindView(R.id.piano_view)
    PianoKeyborad pianoView;

    /**
     * Plays the intro animation for a step. It is hidden when that step's intro clip completes.
     */
    @BindView(R.id.special_svg)
    SVGAImageView special_svg;
    /**
     * Draws the scrolling staff lines; the path list from its last drawPath call is kept in
     * lineList.
     */
    @BindView(R.id.staffline)
    StaffLineView staffline;
    /**
     * Second star of the two-star rank display.
     */
    @BindView(R.id.iv_rank2)
    ImageView iv_rank2;
    /**
     * First star of the two-star rank display.
     */
    @BindView(R.id.iv_rank)
    ImageView iv_rank;
    /**
     * Shows the 3, 2 and 1 images of the recovery countdown.
     */
    @BindView(R.id.iv_timer)
    ImageView iv_timer;
    /**
     * Draws the circle marking the first beat in step 2.
     */
    @BindView(R.id.staffline_circle)
    StaffLineView staffline_circle;
    /**
     * Draws the fixed staff lines and bar line that stay put while the score scrolls.
     */
    @BindView(R.id.staffline_left)
    StaffLineView staffline_left;
    /**
     * Shows the text of the selected entry in speeds.
     */
    @BindView(R.id.tv_speed)
    TextView tv_speed;
    /**
     * Time-signature numbers: numerator and denominator for the upper staff (floats 0 and 2) and
     * for the lower staff (floats 5 and 7).
     */
    private TextView textViewOne, textViewTwo, textViewThree, textViewFour;
    /**
     * Clef and key-signature images per staff. The right pair sits on the staff at floats index 0,
     * the left pair on the staff at index 5.
     */
    ImageView leftPuhao, rightPuhao, leftDiaohao, rightDiaohao;

    /**
     * One attribute list per StaffLines element. Element 1 of each list is a line's y in SVG
     * units, and onSvgEnd gathers those into floats.
     */
    public ArrayList<ArrayList<Float>> attributes;
    /**
     * A single worker thread, so recorded chunks reach the engine in arrival order. It is shut
     * down in onDestroy, after which useBBConset drops audio.
     */
    public ExecutorService fixedThreadPool = Executors.newSingleThreadExecutor(new NamedThreadFactory());
    /**
     * Recorder singleton, started on the first chord and released in onDestroy.
     */
    private AudioRecorder audioRecorder;
    /**
     * Exercise settings from CoachCache: segment range, allowed hands, speed, star level and
     * stored step.
     */
    private CustomItemBean specalInfo;
    private ArrayList<Float> circleXList;
    private int circlrIndex;
    /**
     * 10 ms ticker with a near-maximal duration that serves as the frame clock for scrolling. It
     * is started once and cancelled in onDestroy.
     */
    private CountDownTimer countDownTimer;
    /**
     * First segment number of treeMapAll.
     */
    private Integer countKey;
    /**
     * Scoring engine. It takes the target chord through slotTo, audio through inlet, and reports
     * through onNotesOut.
     */
    private Engine engine;
    /**
     * Scroll thresholds for the current chord, set in startJni. Past fazhiRight the hammer swings
     * and engine results count; past fazhiLeft step 2 treats the player as stalled. Setting
     * fazhiRight to 100000000 keeps the scroll from reaching it.
     */
    private float fazhiLeft;
    private float fazhiRight;
    private float fazhiRightNote;
    /**
     * Start of the playing time not yet reported. The create success and every heartbeat reset it;
     * 0 means no practice was ever created.
     */
    private long finishcurrentTime;
    /**
     * Distinct staff-line y values in SVG units, sorted ascending in onCreate. Index 0 is the top
     * line, and with two five-line staves index 5 is the top line of the lower staff.
     */
    private ArrayList<Float> floats;
    /**
     * Clef image sizes computed from the staff-line spacing in initNoteLeft.
     */
    private float highNoteHeight;
    /**
     * Walks treeMap keys one chord per startJni call. changeHand recreates it, which restarts from
     * the first chord.
     */
    private Iterator<Integer> iterator;
    private Iterator<Integer> iteratorCount;
    /**
     * Segment number of the chord the engine is now waiting for.
     */
    private Integer key;
    /**
     * Positions of the current chord in scroll coordinates. lineRight is the note's left edge,
     * where step 1 stops scrolling, and lineRightNote is its horizontal middle.
     */
    private float lineLeft;
    private ArrayList<Float> lineList;
    private float lineRight;
    private float lineRightNote;
    /**
     * Last threshold for which the hammer fired. Any value other than fazhiRight re-arms the
     * hammer for the next crossing.
     */
    private float lineRightTemp;
    /**
     * Equals 3.5 staff-line spacings. It is used as the bass clef image height and as the x offset
     * of key signatures.
     */
    private float lowNoteWidth;
    /**
     * Measures with meter and tempo, parsed from the JSON measureList.
     */
    private ArrayList<ScoreBean.MeasureBean> measureListNew;
    /**
     * Created in initDate. Many methods check it for null, so they do nothing before setup.
     */
    private MyHandler myHandler;
    /**
     * SVG note id mapped to the paint color used when the score is drawn. Notes missing from the
     * map are drawn gray.
     */
    public HashMap<Integer, Integer> noteColorStatus;
    /**
     * noteIdList, noteList, notePosition, dList and transList are filled in SVG drawing order.
     * Index j in one belongs to the same note in the others.
     */
    public ArrayList<Integer> noteIdList;
    public ArrayList<RectF> noteList;
    public ArrayList<PositionBean> notePosition;
    /**
     * Width of the clef images, derived in initNoteLeft.
     */
    private float noteWidth;
    /**
     * Audio input of the engine, fed by useBBConset.
     */
    private Engine.Inlet inlet;

    /**
     * The prompt clip last requested. onCompletion switches on this field, so it must be set
     * before resetTipAudioPlayer is called.
     */
    private int rawId;
    /**
     * Width divided by height of the SVG bounds, applied to flScore and drawView.
     */
    private float ratio = 1f;
    /**
     * Multiplier from SVG units to pixels: the target height dimension divided by the SVG height.
     * For example, 210 px over an SVG 500 units high gives 0.42.
     */
    private float scaleWidth;
    /**
     * Pixel distance between the first two staff lines.
     */
    private float singleHeigh;
    private SharpHor sharp;
    /**
     * Stroke width of the staff lines, reused when drawing them again.
     */
    private float strokeWidth;
    /**
     * One beat in ms, 60 / bpm * 1000. 60 bpm gives 1000 and 120 gives 500. It paces scrolling,
     * clicks and the countdown.
     */
    private long soudDlay;

    /**
     * Path data and transform of each note head, parallel to noteIdList, used to repaint heads
     * green.
     */
    public ArrayList<String> dList;
    public ArrayList<String> transList;
    /**
     * Distinct bar-line x positions in pixels, sorted ascending.
     */
    public ArrayList<Float> sectionWidthList;
    /**
     * Stems and hooks keyed by the id that onNotesOut looks up with a note's svg id. Beams are
     * grouped by beam id.
     */
    private HashMap<Integer, StemBean> stemHash = new HashMap<>();
    private HashMap<Integer, PathBean> hookHash = new HashMap<>();
    private HashMap<String, ArrayList<PathBean>> beamHash = new HashMap<>();
    /**
     * Beat markers in drawing order. changeHand keeps only those inside the section range and
     * appends three sentinels past the right edge, so beatIndex can run past the last real beat.
     */
    private ArrayList<BeatBean> beatBeans = new ArrayList();
    /**
     * Player for voice prompts. resetTipAudioPlayer will not replace it while it is playing.
     */
    private AudioPlayer tipAudioPlayer;
    /**
     * Menu entries: steps has ids 1 and 2; speeds uses the bpm as both id and text.
     */
    private final ArrayList<SelectMenuBean> steps = new ArrayList<>();
    private final ArrayList<SelectMenuBean> speeds = new ArrayList<>();

    /**
     * Index into speeds; 2 selects 60 bpm.
     */
    private int mSpeed = 2;
    /**
     * Current scroll speed in pixels per ms. It also turns a pixel distance into the hammer delay.
     */
    private float currentSpeedCoutdown = 1.0f;
    private final String TAG = getClass().getSimpleName();


    /**
     * Logical scroll position that onTick advances. The view can be snapped elsewhere while this
     * value stays put.
     */
    private float scollX = 0f;
    /**
     * Set on the first tick past fazhiLeft, so recovery is scheduled once per stall. It is cleared
     * once the scroll is back before that threshold.
     */
    private boolean bianhua = false;
    /**
     * Index in beatBeans of the next beat ahead of the scroll.
     */
    private int beatIndex;
    /**
     * Remaining time at the previous tick. 0 makes the next tick a restart that only reseeds it.
     */
    private long lastMillisUntilFinished = 0;
    /**
     * While false, CHANGE_SCROLLX leaves the scroll alone.
     */
    private boolean needChangeScrollX = false;
    private long showKeyTime = 0;
    private long nodeDangTime = 0;
    /**
     * Widest key-signature image placed since the last showLeftNoteTips. Time-signature text is
     * shifted right by this amount.
     */
    private float diaohaoWidth = 0;

    /**
     * Measure numbers of the first and last segment of the exercise. They crop the render and
     * filter beatBeans.
     */
    public int start_section = 0;
    public int end_section = 0;

    /**
     * Segment range of the exercise, replaced from specalInfo when present.
     */
    public int startSegment = 1;
    public int endSegment = 31;
    /**
     * Unscaled beat x values, kept only to drop duplicate Beat elements.
     */
    private ArrayList<Float> beatList = new ArrayList<>();
    /**
     * Key colors for the current chord, passed to pianoView.
     */
    private List<PianoKeyColorBean> listPinaoKeyColor = new ArrayList<>();
    /**
     * Distinct prompt values of the current chord. One value plays that note's clip; several play
     * the generic hint.
     */
    private ArrayList<Integer> handTipList = new ArrayList<>();

    /**
     * Vertical extent of the bar lines. Starting at 0 and 10000 lets the first bar line replace
     * both.
     */
    public float barLineBottomY = 0;
    public float barLineTopY = 10000;

    private float currentNoteWidth = 0;

    /**
     * Chord key whose step-1 hint is already scheduled; -1 means none.
     */
    protected int handleSendKey = -1;
    /**
     * File paths taken from the intent extras.
     */
    protected String jsonPath = "";
    protected String svgPath = "";
    /**
     * 2 means idle: ticks are ignored and audio is not fed to the engine. startJni sets it to 0
     * while a chord is pending.
     */
    private int isFinish = 2;
    /**
     * Becomes false in step 2 once every chord has been handed out. The end-of-score finish waits
     * for that.
     */
    private boolean hasNoteJni = true;
    /**
     * Hand being practiced: 1 left, 2 right, 3 both. changeHand maps 1 to notes with hand 1 and 2
     * to notes with hand 0.
     */
    protected int currentHandsType = 3;
    /**
     * Hands the exercise allows: 3 both, 1 left only, 2 right only.
     */
    private int specialHandType;
    /**
     * 1 stops at each chord and waits; 2 scrolls continuously to the beat.
     */
    protected int currentStep = 0;
    /**
     * Engine reports count only while this is true. It turns on once the scroll passes fazhiRight
     * and off after one accepted chord.
     */
    private boolean isCanMaster = false;
    /**
     * How many times the step-1 hint has played for this chord; it stops at 3.
     */
    private int handTipIndex = 0;
    /**
     * Heartbeat period: every 10 s one period is reported for practiceId.
     */
    protected int delayMillis = 1000 * 10;
    /**
     * Set by createPractice and cleared when the finish is sent, so each run sends one finish.
     */
    private boolean isCreate = false;
    private float suduBili = 1.0f;
    protected String practiceId;
    /**
     * Lead-in clicks played so far; MyHandler stops at 5.
     */
    private int soudIndex = 0;
    protected int scoreId;
    /**
     * Stage of the 3-2-1 countdown.
     */
    private int rthyInex = 0;
    /**
     * Stalls in this step-2 run. BEAT_TIMER counts them and sendPracticeFinish reports them.
     */
    private int speedKazhu = 0;
    private int speedKaZhuNum = 0;
    /**
     * Gates every click and voice hint. It is false while paused or between runs.
     */
    private boolean canSoundPlay;
    /**
     * Skin items from the intent; the HORIZONTAL item sets the background image.
     */
    private ArrayList<KlassRoomSkinItem> roomSkin;

    /**
     * Parsed score. onSvgEnd narrows its note list to notes that were drawn and matched.
     */
    private ScoreBean scoreBean;

    /**
     * Handles the toolbar: back, hand buttons, step menu and speed menu. Every change restarts the
     * run, either at once or after a voice clip.
     */
    @OnClick({R.id.iv_room_back, R.id.iv_both_hand, R.id.iv_left_hand, R.id.iv_right_hand, R.id.rl_sentence, R.id.ll_speed})
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void onViewClicked(View view) {
        // Returns early when isDouclick reports a repeat tap.
        if (isDouclick()) {
            return;
        }
        // Stops any running prompt first, because resetTipAudioPlayer ignores new clips while one
        // plays.
        if (tipAudioPlayer != null && tipAudioPlayer.isPlaying()) {
            tipAudioPlayer.stop();
        }
        switch (view.getId()) {
            case R.id.iv_room_back:
                SoundPlayUtils.play(2);
                finish();
                break;
            case R.id.iv_both_hand:
                // Both hands is offered only when the exercise allows both; otherwise an error
                // toast is shown.
                if (specalInfo.getSpecialHandType() != 3) {
                    KplToast.INSTANCE.postError(getString(R.string.special_page_tip3));
                } else {
                    // Idles the tick loop and moves fazhiRight out of reach, so nothing fires
                    // before the new run starts.
                    isFinish = 2;
                    fazhiRight = 100000000;
                    isCanMaster = false;
                    currentHandsType = 3;
                    canSoundPlay = false;
                    createPractice();
                }
                break;
            case R.id.iv_left_hand:
                // Left hand is refused for right-only exercises.
                if (specalInfo.getSpecialHandType() == 2) {
                    KplToast.INSTANCE.postError(getString(R.string.special_page_tip1));
                } else {
                    isCanMaster = false;
                    // In step 2 a hand switch first plays the left-hand clip. onCompletion then
                    // sets hand 1 and calls createPractice. In step 1 the run restarts at once.
                    if (currentStep > 1) {
                        // The loading dialog covers the gap while the clip plays.
                        KplLoadingDialog.showLoadingDialog(this, "加载中...", 1, true);
                        isFinish = 2;
                        currentHandsType = 1;
                        canSoundPlay = false;
                        clearHandMessag();
                        rawId = R.raw.specal_lianguan_left_hand;
                        resetTipAudioPlayer(rawId);
                    } else {
                        currentHandsType = 1;
                        canSoundPlay = false;
                        createPractice();
                    }
                }
                break;
            case R.id.iv_right_hand:
                // Right hand is refused for left-only exercises. The flow mirrors the left-hand
                // case.
                if (specalInfo.getSpecialHandType() == 1) {
                    KplToast.INSTANCE.postError(getString(R.string.special_page_tip2));
                } else {
                    isCanMaster = false;
                    if (currentStep > 1) {
                        KplLoadingDialog.showLoadingDialog(this, "加载中...", 1, true);
                        isFinish = 2;
                        currentHandsType = 2;
                        canSoundPlay = false;
                        clearHandMessag();
                        rawId = R.raw.specal_lianguan_right_hand;
                        resetTipAudioPlayer(rawId);
                    } else {
                        currentHandsType = 2;
                        canSoundPlay = false;
                        createPractice();
                    }
                }

                break;
            // Opens the step menu under the tapped view. Its selected row is 0 for step 1 and 1
            // otherwise.
            case R.id.rl_sentence: {
                int[] location = new int[2];
                view.getLocationInWindow(location);
                new DialogSpecialRoomSelect(this, new DialogSpecialRoomSelect.OnSelectMenuListener() {
                    @Override
                    public void onMenuClick(@NonNull SelectMenuBean bean) {
                        LogUtil.e(TAG, "onMenuClick " + bean);
                        needChangeScrollX = false;
                        isFinish = 2;
                        isCanMaster = false;
                        if (tipAudioPlayer != null && tipAudioPlayer.isPlaying()) {
                            tipAudioPlayer.stop();
                        }
                        clearHandMessag();
                        currentStep = bean.getId();
                        // Both-hands exercises restart at the right hand, matching the right,
                        // left, both order that sendPracticeFinish walks.
                        currentHandsType = specialHandType == 3 ? 2 : specialHandType;
                        tv_title.setText(bean.getText());
                        // A new step starts at 60 bpm, index 2 of speeds.
                        mSpeed = 2;
                        // Plays the step intro; that clip's completion calls createPractice.
                        startPlay();
                    }
                }, currentStep <= 1 ? 0 : 1,
                        getDrawable(R.mipmap.iv_sentence_left_specal),
                        getDrawable(R.mipmap.iv_special_right_pull), location[0], null, null, steps).show();
                break;
            }
            // Opens the speed menu with mSpeed as the selected row.
            case R.id.ll_speed: {
                int[] location = new int[2];
                view.getLocationInWindow(location);
                new DialogSpecialRoomSelect(this, new DialogSpecialRoomSelect.OnSelectMenuListener() {

                    @Override
                    public void onMenuClick(@NonNull SelectMenuBean bean) {
                        // The chosen row's index in speeds, the list the dialog was built from,
                        // becomes mSpeed.
                        mSpeed = speeds.indexOf(bean);
                        LogUtil.e(TAG, "mSpeed=" + mSpeed + "  onMenuClick " + bean);
                        tv_speed.setText(speeds.get(mSpeed).getText());
                        clearHandMessag();
                        isFinish = 2;
                        isCanMaster = false;
                        canSoundPlay = false;
                        createPractice();

                    }
                }, mSpeed,
                        getDrawable(R.mipmap.iv_special_speed),
                        getDrawable(R.mipmap.iv_special_right_pull), location[0],
                        getDrawable(R.drawable.bg_special_speed),
                        getColor(R.color.color_5D9DFC), speeds).show();
                break;
            }
        }
    }

    /**
     * Cancels every pending UI step except the heartbeat, hides the countdown and resets its
     * stage. When myHandler is null nothing happens, views included.
     */
    private void clearHandMessag() {
        if (myHandler != null) {
            myHandler.removeMessages(SHOW_PIANO_RHYTHM);
            myHandler.removeMessages(SHOW_PIANO_KEY);
            myHandler.removeMessages(SHOW_PIANO_IMAGE);
            myHandler.removeMessages(CHANGE_SCROLLX);
            myHandler.removeMessages(BEAT_TIMER);
            csl_read_coutimer.setVisibility(View.GONE);
            csl_read_top.setVisibility(View.VISIBLE);
            rthyInex = 0;
        }
    }

    /**
     * Starts a run: clears pending steps, resets per-run state, and asks the server for a practice
     * id. Scrolling and listening begin only on success.
     */
    private void createPractice() {
        if (tipAudioPlayer != null && tipAudioPlayer.isPlaying()) {
            tipAudioPlayer.stop();
        }
        clearHandMessag();
        // Step 1 hides the decoration and the hammer; step 2 shows them.
        if (currentStep == 1) {
            iv_laoshu.setVisibility(View.GONE);
            iv_chuizi.setVisibility(View.GONE);
        } else {
            iv_laoshu.setVisibility(View.VISIBLE);
            iv_chuizi.setVisibility(View.VISIBLE);
        }
        // Resetting lineRightTemp re-arms the hammer. showPianoImageCount and speedKazhu start
        // this run's help counts at zero.
        lineRightTemp = 0;
        bianhua = false;
        circlrIndex = 0;
        isCreate = true;
        speedKazhu = 0;
        showPianoImageCount = 0;
        KplLoadingDialog.showLoadingDialog(this, "加载中...", 1, true);
        HashMap<String, String> map = new HashMap<>();
        map.put("scoreId", "" + scoreId);
        map.put("phrase", "-1");
        // An id of 0 means a system exercise, identified by sysSpecialId instead of specialId.
        if (specalInfo.getId() == 0) {
            map.put("sysSpecialId", "" + specalInfo.getSysSpecialId());
        } else {
            map.put("specialId", "" + specalInfo.getId());
        }
        // Redraws hand buttons and note colors now, so the score shows the chosen hand while the
        // request is pending.
        changeHand(currentHandsType);

        // Step 1 sends the exercise's own speed; step 2 sends the chosen speed's text.
        if (currentStep == 1) {
            map.put("specialSpeed", "" + specalInfo.getSpecialSpeed());
        } else {
            map.put("specialSpeed", speeds.get(mSpeed).getText());
        }
        map.put("specialStep", "" + currentStep);
        map.put("step", "4");
        map.put("sysSpecialId", "" + specalInfo.getSysSpecialId());
        map.put("type", "" + currentHandsType);
        netUtil.addParams(map);
        // On error or failure only the dialog is hidden. isFinish stays 2, so nothing scrolls
        // until another attempt.
        netUtil.post("https://api.app.example/app/practice/create", new NetCallback<String>() {
            @Override
            public void onError(String message) {
                KplLoadingDialog.hideLoadingDialog();
            }

            @Override
            public void onFailure(Call call, Exception e) {
                KplLoadingDialog.hideLoadingDialog();
            }

            @Override
            public void onSuccess(String id, long duration) {
                KplLoadingDialog.hideLoadingDialog();
                // Starts timing for the duration report.
                finishcurrentTime = System.currentTimeMillis();
                practiceId = id;
                if (myHandler != null) {
                    // Removing before sending keeps exactly one heartbeat chain running.
                    soudIndex = 0;
                    myHandler.removeMessages(SEND_PRACTICE_DURATION_CODE);
                    myHandler.sendEmptyMessageDelayed(SEND_PRACTICE_DURATION_CODE, delayMillis);
                }
                isFinish = 2;
                // Puts scroll and logical position back at the start.
                horizontal_scrollview.scrollTo((int) (scollX = 0), 0);
                if (currentStep == 1) {
                    // Beat length for the run. For example, a 72 bpm speed gives 60 / 72 * 1000 =
                    // 833 ms.
                    soudDlay = (long) (60f / specalInfo.getSpecialSpeed() * 1000f);
                } else {
                    soudDlay = (long) (60f / speeds.get(mSpeed).getId() * 1000f);
                }
                tv_speed.setText(speeds.get(mSpeed).getText());
                canSoundPlay = true;
                // Calling changeHand again recreates the chord iterator, so startJni below hands
                // the engine the first chord.
                changeHand(currentHandsType);
                // startJni sets isFinish to 0, which lets ticks move the scroll and audio reach
                // the engine.
                startJni();
                // Makes the next tick a restart tick, which reseeds the clock and starts the
                // lead-in clicks.
                lastMillisUntilFinished = 0;
                // The timer runs once for the life of the activity; later runs reuse it.
                if (!timerRun) {
                    timerRun = true;
                    countDownTimer.start();
                }
                needChangeScrollX = true;
                handleSendKey = -1;
                handTipIndex = 0;
            }
        });
    }

    private boolean timerRun = false;

    /**
     * Sets up the handler, recorder and engine, and installs the SVG listener that gathers note,
     * stem, beam, beat and staff geometry while sharp renders.
     */
    private void initDate() {
        measureListNew = scoreBean.getMeasureListNew();
        myHandler = new MyHandler(this);
        try {
            audioRecorder = AudioRecorder.getInstance();
            // Gets an engine from AIEngine and takes its audio inlet. onCreate later calls
            // setMode(4) and flight() once the score is ready.
            engine = AIEngine.getUc().obtainEngine();
            engine.setMode(4);

            inlet = engine.getInlet();
            engine.forceLanding();

            // onNotesOut is the only callback with a body. It accepts a played chord and advances
            // to the next one.
            engine.setCallback(new Callback() {
                @Override
                public void onGraded(Graded graded) {

                }

                @Override
                public void onNotesOut(JudgedNote[] notes) {
                    // Hops to the UI thread because the handler touches views and drawView.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.e(TAG, "Jni onNotesOut     notes:" + notes.length + " isCanMaster=" + isCanMaster);
                            if (tipAudioPlayer != null && tipAudioPlayer.isPlaying()) {
                                tipAudioPlayer.stop();
                            }
                            // Reports arriving before the scroll passes fazhiRight are ignored.
                            if (isCanMaster) {
                                handTipIndex = 0;
                                needChangeScrollX = false;
                                listPinaoKeyColor.clear();
                                handTipList.clear();
                                if (myHandler != null) {
                                    myHandler.removeMessages(SHOW_PIANO_KEY);
                                    myHandler.removeMessages(BEAT_TIMER);
                                    csl_read_coutimer.setVisibility(View.GONE);
                                    csl_read_top.setVisibility(View.VISIBLE);
                                    rthyInex = 0;
                                }
                                // Cleared before repainting so a repeated report cannot advance
                                // twice. It turns on again when the scroll passes the next chord's
                                // fazhiRight.
                                isCanMaster = false;
                                // Repaints every note of the current chord green: stem, beams
                                // ending on it, hook and head.
                                ArrayList<ScoreBean.NoteBean> list = treeMap.get(key);
                                for (int i = 0; i < list.size(); i++) {
                                    int svgIndex = list.get(i).getSvg();
                                    StemBean stemBean = stemHash.get(svgIndex);
                                    if (floats != null) {
                                        drawView.drawPolyline(stemBean, scaleWidth, getResources().getColor(R.color.app_note_green_color));

                                    }
                                    // A beam turns green only when the note that ends it is
                                    // played. Each beam's last svg id is compared with this note.
                                    for (int j = 0; j < scoreBean.getBeamListNew().size(); j++) {
                                        if (list.get(i).getSvg() ==
                                                ((ScoreBean.BeamBean) scoreBean.getBeamListNew().get(j)).getLastSvgID()) {
                                            ArrayList<PathBean> beamBeanArrayList =
                                                    beamHash.get(((ScoreBean.BeamBean) scoreBean.getBeamListNew().get(j)).getmId());
                                            if (beamBeanArrayList != null && beamBeanArrayList.size() > 0) {
                                                for (int k = 0; k < beamBeanArrayList.size(); k++) {
                                                    if (beamBeanArrayList.get(k) != null) {
                                                        drawView.drawPath(beamBeanArrayList.get(k).getD(),
                                                                beamBeanArrayList.get(k).getTrans(), scaleWidth,
                                                                getResources().getColor(R.color.app_note_green_color)

                                                        );
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    PathBean hookBean = hookHash.get(svgIndex);
                                    if (hookBean != null) {
                                        drawView.drawPath(hookBean.getD(),
                                                hookBean.getTrans(), scaleWidth, getResources().getColor(R.color.app_note_green_color));
                                    }
                                    // Finds the head path by position in noteIdList; a failure
                                    // here is ignored so the remaining notes still get painted.
                                    try {
                                        int index = noteIdList.indexOf(list.get(i).getSvg());
                                        if (index >= 0) {
                                            drawView.drawPath(dList.get(index),
                                                    transList.get(index), scaleWidth,
                                                    getResources().getColor(R.color.app_note_green_color)
                                            );
                                        }
                                    } catch (Exception e) {

                                    }
                                }
                                // Gives the engine the next chord, or finishes when none are left.
                                startJni();

                            }

                        }
                    });
                }
            });
        } catch (Exception e1) {
            LogUtil.e(TAG, e1.toString());
        }

        noteList = new ArrayList<>();
        noteIdList = new ArrayList<>();
        dList = new ArrayList<>();
        transList = new ArrayList<>();
        sectionWidthList = new ArrayList<>();
        attributes = new ArrayList<>();
        notePosition = new ArrayList<>();
        // Called during each sharp.into render. onSvgStart clears the collected geometry,
        // onSvgElement gathers it element by element, and onSvgEnd filters the score's notes
        // against it.
        sharp.setOnElementListener(new OnSvgElementListener() {
            public void onSvgStart(@NonNull Canvas canvas, @Nullable RectF bounds) {
                // A 1000 by 250 bound, for example, gives a ratio of 4.
                ratio = bounds.width() / bounds.height();
                // Pixels per SVG unit, so the score's height fits the target dimension.
                scaleWidth = getResources().getDimension(R.dimen.qb_px_210) / bounds.height();
                noteList.clear();
                noteIdList.clear();
                dList.clear();
                transList.clear();
                attributes.clear();
                notePosition.clear();
                stemHash.clear();
                beatBeans.clear();
                hookHash.clear();
                beamHash.clear();
                beatList.clear();
            }

            // Narrows scoreBean notes in three passes. First it keeps drawn notes and attaches
            // their positions, then notes with a known segment, then notes in a known measure.
            public void onSvgEnd(@NonNull Canvas canvas, @Nullable RectF bounds) {
                ArrayList<ScoreBean.NoteBean> resultList = new ArrayList<ScoreBean.NoteBean>();
                ArrayList<ScoreBean.NoteBean> list = scoreBean.getNotes();
                for (int i = 0; i < list.size(); i++) {
                    for (int j = 0; j < noteIdList.size(); j++) {
                        // Position j is attached to note id j, which relies on notePosition and
                        // noteIdList being filled in the same order.
                        if (list.get(i).getSvg() == noteIdList.get(j)) {
                            list.get(i).setPositionBean(notePosition.get(j));
                            resultList.add(list.get(i));
                            break;
                        }
                    }
                }
                scoreBean.setNotes(resultList);

                ArrayList<ScoreBean.SegmentBean> segmentBeanArrayList = scoreBean.getSegmentList();
                ArrayList<ScoreBean.NoteBean> result = new ArrayList<>();
                ArrayList<ScoreBean.NoteBean> nList = scoreBean.getNotes();
                for (int i = 0; i < nList.size(); i++) {
                    for (int j = 0; j < segmentBeanArrayList.size(); j++) {
                        if (nList.get(i).getSegment() == segmentBeanArrayList.get(j).getSegment()) {
                            nList.get(i).setSegmentBean(segmentBeanArrayList.get(j));
                            result.add(nList.get(i));
                            break;
                        }
                    }
                }
                scoreBean.setNotes(result);

                ArrayList<ScoreBean.MeasureBean> measureBeanArrayList = scoreBean.getMeasureListNew();
                ArrayList<ScoreBean.NoteBean> finalResult = new ArrayList<>();
                ArrayList<ScoreBean.NoteBean> finalNotes = scoreBean.getNotes();
                for (int i1 = 0; i1 < finalNotes.size(); i1++) {
                    for (int j = 0; j < measureBeanArrayList.size(); j++) {
                        // Copies meter and tempo from the matching measure. Notes whose extra is
                        // nonzero are dropped here.
                        if (finalNotes.get(i1).getMeasure() == measureBeanArrayList.get(j).getSection()) {
                            finalNotes.get(i1).setMeasure(measureBeanArrayList.get(j).getSection());
                            finalNotes.get(i1).setMeasure_denominator(measureBeanArrayList.get(j).getDenominator());
                            finalNotes.get(i1).setMeasure_numerator(measureBeanArrayList.get(j).getNumerator());
                            finalNotes.get(i1).setMeasure_tempo(measureBeanArrayList.get(j).getTempo());
                            if (finalNotes.get(i1).getExtra() == 0) {
                                finalResult.add(finalNotes.get(i1));
                            }
                            break;
                        }
                    }
                }
                scoreBean.setNotes(finalResult);

                Collections.sort(sectionWidthList);

                // Collects each distinct staff-line y once. These are sorted later in onCreate.
                floats = new ArrayList<>();
                for (int i = 0; i < attributes.size(); i++) {
                    if (!floats.contains(attributes.get(i).get(1))) {
                        floats.add(attributes.get(i).get(1));
                    }
                }
            }

            @Override
            public <T> void onSvgElementDrawn(@Nullable String id, @NonNull T value, @NonNull Canvas canvas, @Nullable Paint paint) {

            }

            @Override
            public <T> void onSvgElementPosition(String id, @Nullable T value, PositionBean
                    position, @Nullable Canvas canvas, @Nullable Paint paint) {

                // Only y is scaled here. x stays in SVG units and is multiplied by scaleWidth
                // where it is read.
                if (!TextUtils.isEmpty(id)) {
                    PositionBean positionBean = new PositionBean(position.getX(), position.getY() * scaleWidth,
                            position.getWidth());
                    notePosition.add(positionBean);
                }
            }

            @Override
            public <T> T onSvgElement(@Nullable String id, @Nullable String type, @NonNull T value,
                                      @Nullable RectF rect, @NonNull Canvas canvas, @Nullable RectF rectF,
                                      @Nullable Paint paint, String d, String trans, String order) {
                return null;
            }

            @Override
            public <T> T onSvgElement(String id, String type, @NonNull T value,
                                      @Nullable RectF rect, @NonNull Canvas canvas, @Nullable RectF rectF,
                                      Paint paint, String d, String trans, String order, @NonNull
                                              ArrayList<Float> attributes, @Nullable String stemId, @NonNull String beamId, @NonNull String hookId

            ) {
                // Records each bar line's scaled x once and widens the bar-line extent. Tops at 0
                // or above the current top are skipped.
                if ("BarLine".equals(type) && order != null) {
                    if (!sectionWidthList.contains(rect.left * scaleWidth)) {//横向绝对坐标
                        sectionWidthList.add(rect.left * scaleWidth);
                    }
                    if (barLineTopY > rect.top && rect.top > 0) {
                        barLineTopY = rect.top;
                    }
                    if (barLineBottomY < rect.bottom) {
                        barLineBottomY = rect.bottom;
                    }
                    if (order.equals("1")) {
                        baeLineStrokeWidth = paint.getStrokeWidth();
                    }
                }
                switch (type) {
                    case "StaffLines":
                        strokeWidth = paint.getStrokeWidth();
                        SpecialExeciseActivity.this.attributes.add(attributes);
                        break;
                }
                // Notes fill the parallel lists. Their paint is switched to the color in
                // noteColorStatus, or to gray, so the render shows which notes are in play.
                if ("Note".equals(type) && id != null) {
                    SpecialExeciseActivity.this.noteList.add(rect);
                    SpecialExeciseActivity.this.noteIdList.add(Integer.parseInt(id));
                    SpecialExeciseActivity.this.dList.add(d);
                    SpecialExeciseActivity.this.transList.add(trans);
                    if (SpecialExeciseActivity.this.noteColorStatus.keySet().contains(new Integer(Integer.parseInt(id)))) {
                        paint.setColor(SpecialExeciseActivity.this.noteColorStatus.get(new Integer(Integer.parseInt(id))));
                    } else {
                        paint.setColor(getResources().getColor(R.color.app_note_gray_color));
                    }
                }
                // Stems are kept with their attributes, and hookId is parsed as a float for
                // StemBean. Hooks use the same key.
                if ("Stem".equals(type) && !TextUtils.isEmpty(stemId)) {
                    StemBean stemBean = new StemBean(attributes, Float.parseFloat(hookId));
                    stemHash.put(Integer.parseInt(stemId), stemBean);

                }
                if ("Hook".equals(type) && !TextUtils.isEmpty(stemId)) {
                    hookHash.put(Integer.parseInt(stemId), new PathBean(d, trans));
                }
                // Beam segments with the same beam id collect into one list, painted together in
                // onNotesOut.
                if ("Beam".equals(type) && !TextUtils.isEmpty(beamId)) {
                    ArrayList<PathBean> pathBeanArrayList = beamHash.get(beamId);
                    if (pathBeanArrayList == null) {
                        pathBeanArrayList = new ArrayList<>();
                    }
                    pathBeanArrayList.add(new PathBean(d, trans));
                    beamHash.put(beamId, pathBeanArrayList);
                }
                // Beat markers become BeatBean entries: order is the measure, left is in pixels.
                // Alpha 0 keeps them invisible on screen.
                if ("Beat".equals(type) && !TextUtils.isEmpty(order)) {
                    if (!beatList.contains(rect.left)) {
                        beatList.add(rect.left);
                        BeatBean beatBean = new BeatBean(Integer.parseInt(order), rect.left * scaleWidth);
                        beatBeans.add(beatBean);
                    }
                    paint.setAlpha(0);
                }
                return value;
            }

        });
    }

    /**
     * Exercise speed at entry; initSpeed updates the title only while this matches specalInfo.
     */
    private volatile int initTempo;

    /**
     * Sizes the clef images from the staff-line spacing. With a spacing of 20 px, noteSCole is 202
     * / 70 ≈ 2.886, which gives a treble height of about 149, a width of about 52 and a bass
     * height of 70.
     */
    private void initNoteLeft() {
        singleHeigh = (floats.get(1) - floats.get(0)) * scaleWidth;
        float noteSCole = (float) (202 / (singleHeigh * 3.5));

        highNoteHeight = 431f / noteSCole;
        noteWidth = 150f / noteSCole;
        lowNoteWidth = 202f / noteSCole;
    }

    /**
     * Places a treble image on the upper staff and a bass image on the lower staff before any
     * chord-specific clefs. Any exception is swallowed.
     */
    private void initPuhao() {
        try {
            rightPuhao = new ImageView(this);
            rightPuhao.setBackgroundResource(R.mipmap.high_notes);
            fl_note.addView(rightPuhao);
            FrameLayout.LayoutParams mLayoutParams =
                    new FrameLayout.LayoutParams((int) (noteWidth), (int) (highNoteHeight));
            rightPuhao.setLayoutParams(mLayoutParams);
            rightPuhao.animate().setDuration(0)
                    .x(10)
                    .y(floats.get(0) * scaleWidth - singleHeigh * 2).start();

            leftPuhao = new ImageView(this);
            leftPuhao.setBackgroundResource(R.mipmap.low_notes);
            fl_note.addView(leftPuhao);
            FrameLayout.LayoutParams mLayoutParams2 =
                    new FrameLayout.LayoutParams((int) (noteWidth), (int) (lowNoteWidth));
            leftPuhao.setLayoutParams(mLayoutParams2);
            leftPuhao.animate().setDuration(0)
                    .x(10)
                    .y((float) (floats.get(5) * scaleWidth)).start();
        } catch (Exception e) {

        }
    }

    /**
     * Sets the title from steps: entry 0 for step 1, entry 1 for step 2. It only does so while the
     * entry speed still matches specalInfo.
     */
    private void initSpeed() {
        if (initTempo != specalInfo.getSpecialSpeed()) {
            return;
        }
        if (currentStep < 2) {
            tv_title.setText(steps.get(0).getText());
        } else {
            tv_title.setText(steps.get(1).getText());
        }
    }

    /**
     * Limits rendering to the section range, then loads the SVG into sharp. initDate needs sharp
     * for the listener and onCreate needs it for into.
     */
    private void initView() {
        SharpHor.setStartEndSection(start_section, end_section);
        sharp = SharpHor.loadFile(new File(svgPath));
        if (specalInfo.getSpecialStep() == 1) {
            tv_title.setText(steps.get(0).getText());
        } else {
            tv_title.setText(steps.get(1).getText());
        }
        setRankStar(specalInfo.getStarLevel());

    }

    /**
     * Reads scoreId, file paths and skin only when the extras contain scoreId. It then always
     * builds the step and speed menus.
     */
    protected void verifyExtras() {
        if (getIntent() != null) {
            Bundle oldUIBundle = getIntent().getExtras();
            if (oldUIBundle != null && oldUIBundle.containsKey("scoreId")) {
                scoreId = oldUIBundle.getInt("scoreId", 0);
                jsonPath = oldUIBundle.getString("jsonPath", "");
                svgPath = oldUIBundle.getString("svgLandPath", "");
                specalInfo = CoachCache.getSpecalInfo();
                if (specalInfo != null) {
                    startSegment = specalInfo.getStartNodeId();
                    endSegment = specalInfo.getEndNodeId();
                    currentHandsType = specalInfo.getCurrentHandType();
                    // The stored step is zero-based, so 0 resumes at step 1.
                    currentStep = specalInfo.getSpecialStepNew() + 1;
                    specialHandType = specalInfo.getSpecialHandType();
                    initTempo = specalInfo.getSpecialSpeed();
                    // Caps the star level at 2, the number of star images.
                    specalInfo.setStarLevel(Math.min(specalInfo.getStarLevel(), 2));
                }
                try {
                    roomSkin = (ArrayList<KlassRoomSkinItem>) oldUIBundle.getSerializable("KlassRoomSkin");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        steps.add(new SelectMenuBean(1, getString(R.string.special_page_mode1)));
        steps.add(new SelectMenuBean(2, getString(R.string.special_page_mode2)));
        speeds.add(new SelectMenuBean(40, "40"));
        speeds.add(new SelectMenuBean(52, "52"));
        speeds.add(new SelectMenuBean(60, "60"));
        speeds.add(new SelectMenuBean(72, "72"));
        speeds.add(new SelectMenuBean(96, "96"));
        speeds.add(new SelectMenuBean(108, "108"));
        speeds.add(new SelectMenuBean(120, "120"));
    }


    /**
     * Setup order matters. Paths are read before the JSON, the SVG is loaded before the listener,
     * and the listener is attached before sharp.into renders and fills the geometry the timer and
     * initNoteLeft need.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_execise);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ButterKnife.bind(this);
        // From here on csl_read_coutimer and iv_timer are the same view.
        csl_read_coutimer = iv_timer;
        verifyExtras();
        initJson();
        initView();
        initDate();
        SharpHor.setStartEndSection(start_section, end_section);
        if (roomSkin != null) {
            for (KlassRoomSkinItem item : roomSkin) {
                if (item.getType().equals("HORIZONTAL")) {
                    String url = item.getValue();
                    KplImageLoader.getInstance().load(url)
                            .into((ImageView) findViewById(R.id.ivSkinBg));
                    break;
                }
            }
        }
        // Rendering runs the SVG listener, which fills the note lists, beatBeans, floats and
        // scaleWidth.
        sharp.into(flScore);
        flScore.setRatio(ratio, 1);
        drawView.setRatio(ratio, 1);
        horizontal_scrollview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        circlrIndex = 0;
        // Every 10 ms it measures elapsed time and moves scollX. In step 2 it scrolls to the beat
        // and handles stalls; in step 1 it stops at each chord.
        countDownTimer = new CountDownTimer(2147483647L, 10) {
            @Override
            public void onTick(long millisUntilFinished) {
                // A restart tick only reseeds the clock and starts the lead-in clicks, so the
                // first delta is never huge.
                if (lastMillisUntilFinished == 0) {
                    lastMillisUntilFinished = millisUntilFinished;
                    soudIndex = 0;
                    myHandler.removeMessages(SHOW_PIANO_RHYTHM);
                    myHandler.sendEmptyMessage(SHOW_PIANO_RHYTHM);
                    return;
                }
                // Milliseconds since the previous tick, about 10.
                long xx = lastMillisUntilFinished - millisUntilFinished;
                lastMillisUntilFinished = millisUntilFinished;
                // While idle the clock keeps updating but nothing moves.
                if (isFinish == 2) {
                    return;
                }
                if (currentStep != 1) {
                    // Past the score's right edge plus a margin, with every chord handed out, the
                    // run finishes once.
                    if (scollX > (sharp.rightX * scaleWidth - sharp.leftX * scaleWidth
                            + getResources().getDimension(R.dimen.qb_px_93))) {
                        if (isCreate && isFinish != 2 && !hasNoteJni) {
                            isCreate = false;
                            isFinish = 2;
                            sendPracticeFinish();
                        }
                    }

                    // Once per chord threshold: schedules the keyboard reveal one beat plus 5 s
                    // later and swings the hammer.
                    if (scollX > fazhiRight) {
                        if (lineRightTemp != fazhiRight) {
                            LogUtil.e(TAG, "敲击老鼠");

                            if (pianoView.getVisibility() == View.GONE) {
                                showKeyTime = System.currentTimeMillis();
                                pianoView.setVisibility(View.INVISIBLE);
                                myHandler.removeMessages(SHOW_PIANO_IMAGE);
                                myHandler.sendEmptyMessageDelayed(SHOW_PIANO_IMAGE, soudDlay + showPianoTime);
                            }
                            // The hammer delay is a pixel distance divided by the speed in px/ms,
                            // the time the scroll needs to cover it.
                            horizontal_scrollview.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    startAnmiation(iv_chuizi, 200);
                                }
                            }, (long) (getResources().getDimension(R.dimen.qb_px_2) /
                                            currentSpeedCoutdown
                            ));
                        }

                        lineRightTemp = fazhiRight;
                    }
                    // Past fazhiLeft the player has fallen behind. The view rewinds, a 3-2-1
                    // countdown runs, and scollX is frozen until CHANGE_SCROLLX resets it.
                    if (scollX > fazhiLeft) {
                        if (!bianhua) {
                            bianhua = true;
                            // With no earlier beat there is nothing to rewind to.
                            if (beatIndex == 0) {
                                return;
                            }
                            // If the chord lies between the previous and the current beat, the
                            // view snaps to the previous beat. Otherwise it steps back one more
                            // beat when possible.
                            if (lineRightNote >= beatBeans.get(beatIndex - 1).getLeft() + getResources().getDimension(R.dimen.qb_px_95) - sharp.leftX * scaleWidth
                                    && lineRight <= beatBeans.get(beatIndex).getLeft() + getResources().getDimension(R.dimen.qb_px_95) - sharp.leftX * scaleWidth) {
                                horizontal_scrollview.scrollTo((int) (beatBeans.get(beatIndex - 1).getLeft() + getResources().getDimension(R.dimen.qb_px_95) - sharp.leftX * scaleWidth), 0);
                            } else {
                                if (beatIndex >= 2) {
                                    beatIndex--;
                                }
                                horizontal_scrollview.scrollTo((int) (beatBeans.get(beatIndex - 1).getLeft() + getResources().getDimension(R.dimen.qb_px_95) - sharp.leftX * scaleWidth), 0);
                            }
                            isCanMaster = false;
                            // Aligns the countdown with the metronome. For example, with 1000 ms
                            // beats and the last click 300 ms ago, BEAT_TIMER fires in 700 ms.
                            long time = (Calendar.getInstance().getTimeInMillis() - SoundPlayUtils.getCurrentTime());
                            if (time < soudDlay) {
                                myHandler.removeMessages(BEAT_TIMER);
                                myHandler.sendEmptyMessageDelayed(BEAT_TIMER, soudDlay - time);
                            } else {
                                myHandler.removeMessages(BEAT_TIMER);
                                myHandler.sendEmptyMessage(BEAT_TIMER);
                            }
                            needChangeScrollX = true;
                            myHandler.removeMessages(CHANGE_SCROLLX);
                            // Fires the scroll reset when the countdown ends. With the numbers
                            // above, the stages come at 700, 1700 and 2700 ms, and the hide and
                            // reset both come at 3700 ms.
                            myHandler.sendEmptyMessageDelayed(CHANGE_SCROLLX, 3 * soudDlay + (soudDlay - time));
                            LogUtil.e(TAG, " sendEmptyMessage(BEAT_TIMER) time=" + time
                                    + " soudDlay=" + soudDlay + " fazhiLeft=" + fazhiLeft + " scollX=" + scollX);
                        }
                        // scollX does not advance while stalled.
                        return;
                    } else {
                        bianhua = false;
                        if (scollX > fazhiRight) {
                            // Past fazhiRight the engine's report for this chord is accepted.
                            isCanMaster = true;
                        }
                        try {
                            // Crossing a beat marker plays a click and moves to the next beat.
                            if (scollX > beatBeans.get(beatIndex).getLeft() + getResources().getDimension(R.dimen.qb_px_95) - sharp.leftX * scaleWidth) {
                                myHandler.removeMessages(SHOW_PIANO_RHYTHM);
                                if (canSoundPlay) {
                                    SoundPlayUtils.playBeat(6, soudDlay);
                                }
                                beatIndex++;

                            }
                            // Moves one beat spacing per beat length. With 200 px spacing, 1000 ms
                            // beats and a 10 ms tick, that is 2 px per tick.
                            float lee = 0;
                            if (beatIndex == 0) {
                                lee = beatBeans.get(beatIndex).getLeft()
                                        + getResources().getDimension(R.dimen.qb_px_95)
                                        - sharp.leftX * scaleWidth;
                                // Before the first beat the lead-in moves at one fifth of that
                                // rate.
                                scollX += ((float) (lee / soudDlay) * xx) / (float) 5;
                            } else {
                                lee = beatBeans.get(beatIndex).getLeft() - beatBeans.get(beatIndex - 1).getLeft();
                                scollX += ((float) (lee / soudDlay) * xx);
                            }
                            currentSpeedCoutdown = lee / soudDlay;
                            horizontal_scrollview.scrollTo((int) scollX, 0);
                        } catch (Exception e) {
                            LogUtil.e(TAG, e.toString());
                        }
                    }
                } else {
                    // Step 1 stops at lineRight and waits for the engine. After 5 s it plays a
                    // hint and reveals the keyboard, once per chord key.
                    if (scollX > fazhiRight) {
                        isCanMaster = true;
                    }
                    if (scollX >= lineRight) {
                        horizontal_scrollview.scrollTo((int) lineRight, 0);
                        if (myHandler != null) {
                            if (handleSendKey != key) {
                                LogUtil.e(TAG, " 5s后提示语音，显示琴键  GONE=" + (pianoView.getVisibility() == View.GONE));
                                handleSendKey = key;
                                myHandler.sendEmptyMessageDelayed(SHOW_PIANO_KEY, showPianoTime);
                                if (pianoView.getVisibility() == View.GONE) {
                                    showKeyTime = System.currentTimeMillis();
                                    pianoView.setVisibility(View.INVISIBLE);
                                    myHandler.removeMessages(SHOW_PIANO_IMAGE);
                                    myHandler.sendEmptyMessageDelayed(SHOW_PIANO_IMAGE, showPianoTime);
                                }
                            }
                        }
                    } else {
                        // Same beat-paced motion as step 2, with no slowed lead-in.
                        try {
                            if (scollX > beatBeans.get(beatIndex).getLeft() + getResources().getDimension(R.dimen.qb_px_95) - sharp.leftX * scaleWidth) {
                                beatIndex++;
                                myHandler.removeMessages(SHOW_PIANO_RHYTHM);
                            }
                            if (beatIndex == 0) {
                                float lee = beatBeans.get(beatIndex).getLeft()
                                        + getResources().getDimension(R.dimen.qb_px_95)
                                        - sharp.leftX * scaleWidth;
                                scollX += ((float) (lee / soudDlay) * xx);
                            } else {
                                float lee = beatBeans.get(beatIndex).getLeft() - beatBeans.get(beatIndex - 1).getLeft();
                                scollX += ((float) (lee / soudDlay) * xx);
                            }
                            horizontal_scrollview.scrollTo((int) scollX, 0);

                        } catch (Exception e) {
                            LogUtil.e(TAG, e.toString());
                        }
                    }
                }

            }

            @Override
            public void onFinish() {

            }
        };

        // Redraws the staff lines whenever the view has size and keeps the last path list for the
        // beat circle.
        staffline.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (v.getWidth() > 0 && v.getHeight() > 0) {
                    for (int i = 0; i < attributes.size(); i++) {
                        lineList = staffline.drawPath(attributes.get(i), scaleWidth, strokeWidth);
                    }
                }
            }
        });

        // Draws the fixed staff and its bar line from the extents gathered during rendering.
        staffline_left.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (v.getWidth() > 0 && v.getHeight() > 0) {
                    for (int i = 0; i < attributes.size(); i++) {
                        staffline_left.drawPath(attributes.get(i), scaleWidth, strokeWidth);
                    }
                    staffline_left.drawBarLinePath(barLineTopY, barLineBottomY, scaleWidth, baeLineStrokeWidth);
                }
            }
        });
        engine.setMode(4);
        engine.flight();
        // The intro clip's completion calls createPractice, which starts the first run.
        startPlay();
        // Ascending order makes index 0 the top line; initNoteLeft needs at least two lines.
        Collections.sort(floats, new Comparator<Float>() {
            @Override
            public int compare(Float a, Float b) {
                return a.compareTo(b);
            }
        });
        initNoteLeft();
    }

    /**
     * Ends a run on the UI thread. It stops every timer step, reports duration and help counts,
     * then picks the next hand, step or retry from the reply.
     */
    private void sendPracticeFinish() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                needChangeScrollX = false;
                isFinish = 2;
                isCanMaster = false;
                if (tipAudioPlayer != null && tipAudioPlayer.isPlaying()) {
                    tipAudioPlayer.stop();
                }
                KplLoadingDialog.showLoadingDialog(SpecialExeciseActivity.this, "加载中...", 1, true);
                HashMap<String, String> map = new HashMap<>();
                // Sends 10 s and shows a toast when no practice was started. Otherwise it sends
                // the seconds since the last heartbeat or create.
                if (finishcurrentTime == 0) {
                    map.put("duration", "" + 10);
                    Toast.makeText(SpecialExeciseActivity.this, "没有初始化", Toast.LENGTH_LONG).show();
                } else {
                    map.put("duration", "" + (int) ((System.currentTimeMillis() - finishcurrentTime) / 1000));
                }
                if (myHandler != null) {
                    myHandler.removeMessages(SHOW_PIANO_RHYTHM);
                    myHandler.removeMessages(SHOW_PIANO_KEY);
                    myHandler.removeMessages(BEAT_TIMER);
                    myHandler.removeMessages(CHANGE_SCROLLX);
                    myHandler.removeMessages(SHOW_PIANO_IMAGE);
                }
                csl_read_coutimer.setVisibility(View.GONE);
                csl_read_top.setVisibility(View.VISIBLE);
                soudIndex = 0;
                rthyInex = 0;
                // Moves the threshold out of reach so the idle timer cannot fire hammer logic.
                fazhiRight = 100000000;
                map.put("practiceId", "" + practiceId);
                map.put("evaluationDimension", "");
                map.put("evaluationFraction", "");
                map.put("finished", "1");
                map.put("finishedNormal", "1");
                map.put("practiceSituation", "");
                map.put("replayUrl", "");
                map.put("missedNotes", "");
                map.put("selectionArea", "[]");
                map.put("unskilledArea", "[]");
                map.put("specialValid", "0");
                map.put("speedKazhu", "" + speedKazhu);
                map.put("showPianoImageCount", "" + showPianoImageCount);
                // A stall counts as a reveal for the decisions below. The count sent above does
                // not include this increment.
                if (speedKazhu > 0) {
                    showPianoImageCount++;
                }
                // Default is the step before the current one. A clean run on both hands, or on the
                // single allowed hand, records the current step as passed.
                int specialStepNew = currentStep - 1;
                if ((currentHandsType == 3 || (specialHandType != 3 && specialHandType == currentHandsType)) && showPianoImageCount == 0) {
                    specialStepNew = currentStep;
                }
                // Step 2 runs that needed help, or single-hand runs of a both-hands exercise, drop
                // to 0 while no star is earned.
                if (specalInfo.getStarLevel() == 0 && currentStep > 1 && showPianoImageCount != 0) {
                    specialStepNew = 0;
                }
                if (specialHandType == 3 && currentHandsType != 3 && specalInfo.getStarLevel() == 0 && currentStep > 1) {
                    specialStepNew = 0;
                }
                // Never lowers progress. If the stored step is already higher, it is sent back
                // unchanged.
                if (getHightStep() > currentStep) {
                    specialStepNew = specalInfo.getSpecialStepNew();
                }
                map.put("specialStepNew", specialStepNew + "");
                LogUtil.e(TAG, "卡主的次数：" + speedKazhu + "  specialStepNew:" + specialStepNew+" currentHandsType: "+currentHandsType
                        + "  显示琴键的次数：" + showPianoImageCount);
                netUtil.addParams(map);
                // Error or failure only hides the dialog. The run stays idle until the user picks
                // something.
                netUtil.post("https://api.app.example/app/practice/finish", new NetCallback<String>() {
                    @Override
                    public void onError(String message) {
                        KplLoadingDialog.hideLoadingDialog();
                    }

                    @Override
                    public void onFailure(Call call, Exception e) {
                        KplLoadingDialog.hideLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String s, long duration) {
                        canSoundPlay = false;
                        if (myHandler != null) {
                            soudIndex = 0;
                            myHandler.removeMessages(SHOW_PIANO_RHYTHM);
                            myHandler.removeMessages(SEND_PRACTICE_DURATION_CODE);
                        }
                        KplLoadingDialog.hideLoadingDialog();
                        try {
                            JSONObject o = new JSONObject(s);
                            if (o.has("keepPractice")) {
                                int keepPractice = o.getInt("keepPractice");
                                // keepPractice 0 blocks further practice: a dialog leads to
                                // payment and closes this screen.
                                if (keepPractice == 0) {
                                    new DialogFinishOpenVip(SpecialExeciseActivity.this, new DialogFinishOpenVip.OnDissListener() {
                                        @Override
                                        public void dissClick() {
                                            Navigator.Companion.navigateToPay(SpecialExeciseActivity.this);
                                            EventBus.getDefault().post(new ResultFinishMessage());
                                            SpecialExeciseActivity.this.finish();
                                        }
                                    }).show();
                                    return;
                                }
                            }
                            if (o.has("finishVO")) {
                                JSONObject object = o.getJSONObject("finishVO");
                                CustomItemBean item = gson.fromJson(object.toString(), CustomItemBean.class);
                                // Stars only go up, capped at 2.
                                if (item.getStarLevel() > specalInfo.getStarLevel()) {
                                    specalInfo.setStarLevel(Math.min(item.getStarLevel(), 2));
                                }
                                setRankStar(specalInfo.getStarLevel());
                                // A run that needed help replays the kazhu clip, whose completion
                                // restarts the same run.
                                if (showPianoImageCount > 0) {
                                    rawId = R.raw.special_speed_kazhu;
                                    resetTipAudioPlayer(rawId);
                                } else {
                                    // Step 1 of a both-hands exercise goes right, then left, then
                                    // both. The both-hands pass moves on to step 2, starting with
                                    // the right hand again.
                                    if (currentStep == 1) {
                                        if (specialHandType == 3) {
                                            switch (currentHandsType) {
                                                case 1:
                                                    currentHandsType = 3;
                                                    rawId = R.raw.good_job;
                                                    resetTipAudioPlayer(rawId);
                                                    break;
                                                case 2:
                                                    currentHandsType = 1;
                                                    rawId = R.raw.good_job;
                                                    resetTipAudioPlayer(rawId);
                                                    break;
                                                case 3:
                                                    rawId = R.raw.specal_both_hand;
                                                    resetTipAudioPlayer(rawId);
                                                    // The rank dialog restarts playback through
                                                    // startPlay when closed, so step 2's intro follows.
                                                    showRankAnimation(currentStep, true);
                                                    currentStep = 2;
                                                    currentHandsType = 2;
                                                    canSoundPlay = false;
                                                    break;
                                                default:
                                                    rawId = R.raw.good_job;
                                                    resetTipAudioPlayer(rawId);
                                                    break;
                                            }

                                        } else {
                                            // Single-hand exercises go straight to step 2 with
                                            // their only hand.
                                            rawId = R.raw.specal_both_hand;
                                            resetTipAudioPlayer(rawId);
                                            showRankAnimation(currentStep, true);
                                            currentStep = 2;
                                            currentHandsType = specialHandType;
                                            canSoundPlay = false;
                                        }

                                    } else {
                                        // Step 2 walks right, left, both with the continue clip.
                                        // Finishing both hands plays the final clip, whose
                                        // completion shows the rank dialog without a restart.
                                        if (specialHandType == 3) {
                                            switch (currentHandsType) {
                                                case 1:
                                                    currentHandsType = 3;
                                                    rawId = R.raw.special_speed_continue;
                                                    resetTipAudioPlayer(rawId);
                                                    break;
                                                case 2:
                                                    currentHandsType = 1;
                                                    rawId = R.raw.special_speed_continue;
                                                    resetTipAudioPlayer(rawId);
                                                    break;
                                                case 3:
                                                    rawId = R.raw.specal_all_finish;
                                                    resetTipAudioPlayer(rawId);
                                                    break;
                                            }

                                        } else {
                                            rawId = R.raw.specal_all_finish;
                                            resetTipAudioPlayer(rawId);
                                        }
                                    }
                                }
                            }

                        } catch (Exception e) {
                            LogUtil.e(TAG, e.toString());
                        }
                    }
                });
            }
        });
    }

    /**
     * Highest step reached so far; the stored value is zero-based.
     */
    private int getHightStep() {
        return specalInfo.getSpecialStepNew() + 1;
    }

    /**
     * The dialog restarts play whenever the highest step is 1. Otherwise it restarts only if
     * isReStartPlay is true.
     */
    private void showRankAnimation(int currentStep, boolean isReStartPlay) {
        int currentStepTemp = Math.max(currentStep, getHightStep());
        if (currentStepTemp == 1) {
            new DialogReadFinish(this, specalInfo.getStarLevel(), () -> SpecialExeciseActivity.this.startPlay()).show();
        } else {
            new DialogReadFinish(this, specalInfo.getStarLevel(), () -> {
                if (isReStartPlay) {
                    SpecialExeciseActivity.this.startPlay();
                }
            }).show();
        }
    }

    /**
     * Runs the timed UI steps on the main thread. It returns early once the weakly held activity
     * is gone.
     */
    private class MyHandler extends Handler {
        WeakReference<Activity> reference;

        public MyHandler(Activity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.N)
        public void handleMessage(@NonNull Message msg) {
            SpecialExeciseActivity activity = null;
            if (reference != null) {
                activity = (SpecialExeciseActivity) reference.get();
            }
            if (reference == null || activity == null) return;

            switch (msg.what) {
                // Lead-in metronome for step 2: up to five clicks, one beat apart. Step 1 ignores
                // it.
                case SHOW_PIANO_RHYTHM:
                    if (soudIndex >= 5) {
                        return;
                    }
                    if (currentStep == 1) {
                        return;
                    }
                    soudIndex++;
                    if (canSoundPlay) {
                        SoundPlayUtils.playBeat(6, soudDlay);
                    }
                    myHandler.removeMessages(SHOW_PIANO_RHYTHM);
                    myHandler.sendEmptyMessageDelayed(SHOW_PIANO_RHYTHM, soudDlay);
                    break;
                // Reveals the keyboard and counts the reveal for the finish report.
                case SHOW_PIANO_IMAGE:
                    LogUtil.e(TAG, " 显示琴键耗时：" + (System.currentTimeMillis() - showKeyTime));
                    showPianoImageCount++;
                    pianoView.setVisibility(View.VISIBLE);
                    myHandler.removeMessages(SHOW_PIANO_IMAGE);
                    break;
                // Step-1 hint: one prompt plays that note's clip, several play the generic hint.
                // It repeats every 5 s, at most three times per chord.
                case SHOW_PIANO_KEY:
                    if (canSoundPlay) {
                        if (handTipList.size() > 1) {
                            rawId = R.raw.read_bottom_tips;
                            resetTipAudioPlayer(rawId);
                        } else {
                            rawId = NotesMap.getNoteRaw(handTipList.get(0));
                            resetTipAudioPlayer(rawId);
                        }

                        handTipIndex++;
                        if (handTipIndex < 3) {
                            myHandler.sendEmptyMessageDelayed(SHOW_PIANO_KEY, showPianoTime);
                        }
                    }
                    break;
                // 3-2-1 countdown, one beat per stage with a click each. Stage 0 also counts a
                // stall, and the last stage hides the image and resets.
                case BEAT_TIMER:
                    if (currentStep == 1) {
                        return;
                    }
                    myHandler.removeMessages(BEAT_TIMER);
                    switch (rthyInex) {
                        case 0:
                            speedKazhu++;
                            csl_read_coutimer.setVisibility(View.VISIBLE);
                            rthyInex++;
                            if (canSoundPlay) {
                                SoundPlayUtils.playBeat(6, soudDlay);
                            }
                            myHandler.sendEmptyMessageDelayed(BEAT_TIMER, soudDlay);
                            iv_timer.setBackgroundResource(R.mipmap.speed_timer_three);
                            break;
                        case 1:
                            csl_read_coutimer.setVisibility(View.VISIBLE);
                            rthyInex++;
                            if (canSoundPlay) {
                                SoundPlayUtils.playBeat(6, soudDlay);
                            }
                            myHandler.sendEmptyMessageDelayed(BEAT_TIMER, soudDlay);
                            iv_timer.setBackgroundResource(R.mipmap.speed_timer_two);
                            break;
                        case 2:
                            rthyInex++;
                            csl_read_coutimer.setVisibility(View.VISIBLE);
                            if (canSoundPlay) {
                                SoundPlayUtils.playBeat(6, soudDlay);
                            }
                            myHandler.sendEmptyMessageDelayed(BEAT_TIMER, soudDlay);
                            iv_timer.setBackgroundResource(R.mipmap.speed_timer_one);
                            break;
                        default:
                            csl_read_coutimer.setVisibility(View.GONE);
                            csl_read_top.setVisibility(View.VISIBLE);
                            if (canSoundPlay) {
                                SoundPlayUtils.playBeat(6, soudDlay);
                            }
                            rthyInex = 0;
                            break;
                    }
                    break;
                // Ends a stall by setting scollX to the beat the view snapped to, using the same
                // beat choice as onTick. The first beat counts as the start before it.
                case CHANGE_SCROLLX:
                    if (needChangeScrollX) {
                        if (beatIndex <= 0) {//第一小节特殊处理留白
                            scollX = beatBeans.get(0).getLeft() + getResources().getDimension(R.dimen.qb_px_95) - sharp.leftX * scaleWidth;
                        } else {
                            if (lineRightNote >= beatBeans.get(beatIndex - 1).getLeft() + getResources().getDimension(R.dimen.qb_px_95) - sharp.leftX * scaleWidth
                                    && lineRight <= beatBeans.get(beatIndex).getLeft() + getResources().getDimension(R.dimen.qb_px_95) - sharp.leftX * scaleWidth) {
                                scollX = (beatBeans.get(beatIndex - 1).getLeft() + getResources().getDimension(R.dimen.qb_px_95) - sharp.leftX * scaleWidth);
                            } else {
                                if (beatIndex >= 2) {
                                    beatIndex--;
                                }
                                scollX = (beatBeans.get(beatIndex - 1).getLeft() + getResources().getDimension(R.dimen.qb_px_95) - sharp.leftX * scaleWidth);
                            }
                        }
                        // Re-arms the hammer, since scollX now differs from fazhiRight.
                        lineRightTemp = scollX;
                    }
                    break;
                // Heartbeat: reports one period for the practice and restarts timing, so the
                // finish only covers what came after.
                case SEND_PRACTICE_DURATION_CODE:
                    finishcurrentTime = System.currentTimeMillis();
                    NetPracticeControllerUtil.getInstance().sendPracticeDuration(delayMillis / 1000, practiceId);
                    myHandler.sendEmptyMessageDelayed(SEND_PRACTICE_DURATION_CODE, delayMillis);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * For each note, replaces that note's staff clef and key signature. The upper staff holds hand
     * 0 and the lower staff the others. The time signature comes from the first note, so the list
     * must not be empty.
     */
    private void showLeftNoteTips(ArrayList<ScoreBean.NoteBean> list) {
        LogUtil.e(TAG, " showLeftNoteTips " + list);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                diaohaoWidth = 0;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getHand() == 0) {
                        if (rightPuhao != null) {
                            fl_note.removeView(rightPuhao);
                        }
                        // Clef 0 uses the treble image raised two spacings; clef 20 uses the bass
                        // image at the top line. Other values leave the staff without a clef
                        // image.
                        if (list.get(i).getClef() == 0) {
                            rightPuhao = new ImageView(SpecialExeciseActivity.this);
                            rightPuhao.setBackgroundResource(R.mipmap.high_notes);
                            fl_note.addView(rightPuhao);
                            FrameLayout.LayoutParams mLayoutParams =
                                    new FrameLayout.LayoutParams((int) (noteWidth), (int) (highNoteHeight));
                            rightPuhao.setLayoutParams(mLayoutParams);
                            rightPuhao.animate().setDuration(0)
                                    .x(10)
                                    .y(floats.get(0) * scaleWidth - singleHeigh * 2).start();
                            showDiaoHao(list.get(i).getKeysig(), 0, 0);

                        } else if (list.get(i).getClef() == 20) {
                            rightPuhao = new ImageView(SpecialExeciseActivity.this);
                            rightPuhao.setBackgroundResource(R.mipmap.low_notes);
                            fl_note.addView(rightPuhao);
                            FrameLayout.LayoutParams mLayoutParams =
                                    new FrameLayout.LayoutParams((int) noteWidth, (int) (lowNoteWidth));
                            rightPuhao.setLayoutParams(mLayoutParams);
                            rightPuhao.animate().setDuration(0)
                                    .x(10)
                                    .y((float) (floats.get(0) * scaleWidth)).start();
                            showDiaoHao(list.get(i).getKeysig(), 0, 1);
                        }
                    } else {
                        if (leftPuhao != null) {
                            fl_note.removeView(leftPuhao);
                        }
                        if (list.get(i).getClef() == 0) {
                            leftPuhao = new ImageView(SpecialExeciseActivity.this);
                            leftPuhao.setBackgroundResource(R.mipmap.high_notes);
                            fl_note.addView(leftPuhao);
                            FrameLayout.LayoutParams mLayoutParams =
                                    new FrameLayout.LayoutParams((int) (noteWidth), (int) (highNoteHeight));
                            leftPuhao.setLayoutParams(mLayoutParams);
                            leftPuhao.animate().setDuration(0)
                                    .x(10)
                                    .y(floats.get(5) * scaleWidth - singleHeigh * 2).start();
                            showDiaoHao(list.get(i).getKeysig(), 1, 0);

                        } else if (list.get(i).getClef() == 20) {
                            leftPuhao = new ImageView(SpecialExeciseActivity.this);
                            leftPuhao.setBackgroundResource(R.mipmap.low_notes);
                            fl_note.addView(leftPuhao);
                            FrameLayout.LayoutParams mLayoutParams =
                                    new FrameLayout.LayoutParams((int) noteWidth, (int) (lowNoteWidth));
                            leftPuhao.setLayoutParams(mLayoutParams);
                            leftPuhao.animate().setDuration(0)
                                    .x(10)
                                    .y((float) (floats.get(5) * scaleWidth)).start();
                            showDiaoHao(list.get(i).getKeysig(), 1, 1);
                        }
                    }
                }
                setNoteText(list.get(0).getMeasure_numerator() + "", 0);
                setNoteText(list.get(0).getMeasure_denominator() + "", 2);
                setNoteText(list.get(0).getMeasure_numerator() + "", 5);
                setNoteText(list.get(0).getMeasure_denominator() + "", 7);

            }
        });
    }

    /**
     * Adds a key-signature image for keysig values -7 to 7. Negative and positive values use
     * separate image sets with their own widths, in line spacings. 0 adds nothing.
     */
    private void showDiaoHao(int type, int hand, int puhao) {
        switch (type) {
            case -7:
                ImageView low_7 = new ImageView(SpecialExeciseActivity.this);
                low_7.setBackgroundResource(R.mipmap.low_7);
                fl_note.addView(low_7);
                showDiaohaoSecend(hand, puhao, low_7, 6.85f);
                break;
            case -6:
                ImageView low_6 = new ImageView(SpecialExeciseActivity.this);
                low_6.setBackgroundResource(R.mipmap.low_6);
                fl_note.addView(low_6);
                showDiaohaoSecend(hand, puhao, low_6, 5.8f);
                break;
            case -5:
                ImageView low_5 = new ImageView(SpecialExeciseActivity.this);
                low_5.setBackgroundResource(R.mipmap.low_5);
                fl_note.addView(low_5);
                showDiaohaoSecend(hand, puhao, low_5, 4.8f);
                break;
            case -4:
                ImageView low_4 = new ImageView(SpecialExeciseActivity.this);
                low_4.setBackgroundResource(R.mipmap.low_4);
                fl_note.addView(low_4);
                showDiaohaoSecend(hand, puhao, low_4, 3.8f);
                break;
            case -3:
                ImageView low_3 = new ImageView(SpecialExeciseActivity.this);
                low_3.setBackgroundResource(R.mipmap.low_3);
                fl_note.addView(low_3);
                showDiaohaoSecend(hand, puhao, low_3, 2.8f);
                break;
            case -2:
                ImageView low_2 = new ImageView(SpecialExeciseActivity.this);
                low_2.setBackgroundResource(R.mipmap.low_2);
                fl_note.addView(low_2);
                showDiaohaoSecend(hand, puhao, low_2, 1.8f);
                break;
            case -1:
                ImageView low_1 = new ImageView(SpecialExeciseActivity.this);
                low_1.setBackgroundResource(R.mipmap.low_1);
                fl_note.addView(low_1);
                showDiaohaoSecend(hand, puhao, low_1, 0.8f);
                break;
            case 1:
                ImageView one = new ImageView(SpecialExeciseActivity.this);
                one.setBackgroundResource(R.mipmap.high_1);
                fl_note.addView(one);
                showDiaohaoSecend(hand, puhao, one, 1);
                break;
            case 2:
                ImageView two = new ImageView(SpecialExeciseActivity.this);
                two.setBackgroundResource(R.mipmap.high_2);
                fl_note.addView(two);
                showDiaohaoSecend(hand, puhao, two, 2);
                break;
            case 3:
                ImageView three = new ImageView(SpecialExeciseActivity.this);
                three.setBackgroundResource(R.mipmap.high_3);
                fl_note.addView(three);
                showDiaohaoSecend(hand, puhao, three, 3);
                break;
            case 4:
                ImageView four = new ImageView(SpecialExeciseActivity.this);
                four.setBackgroundResource(R.mipmap.high_4);
                fl_note.addView(four);
                showDiaohaoSecend(hand, puhao, four, 4);
                break;
            case 5:
                ImageView five = new ImageView(SpecialExeciseActivity.this);
                five.setBackgroundResource(R.mipmap.high_5);
                fl_note.addView(five);
                showDiaohaoSecend(hand, puhao, five, 5);
                break;
            case 6:
                ImageView six = new ImageView(SpecialExeciseActivity.this);
                six.setBackgroundResource(R.mipmap.high_6);
                fl_note.addView(six);
                showDiaohaoSecend(hand, puhao, six, 6);
                break;
            case 7:
                ImageView seven = new ImageView(SpecialExeciseActivity.this);
                seven.setBackgroundResource(R.mipmap.high_7);
                fl_note.addView(seven);
                showDiaohaoSecend(hand, puhao, seven, 7);
                break;
        }

    }

    /**
     * Replaces the text view for one of the four time-signature slots. Text size is two line
     * spacings, placed half a spacing above the given line, to the right of clef and key
     * signature.
     */
    private void setNoteText(String text, int handPosition) {
        switch (handPosition) {
            case 0:
                if (textViewOne != null) {
                    fl_note.removeView(textViewOne);
                }
                textViewOne = new TextView(this);
                textViewOne.setTextSize(ScreenUtil.px2dip(singleHeigh * 2));
                textViewOne.setText(text);
                textViewOne.setTextColor(Color.BLACK);
                textViewOne.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                fl_note.addView(textViewOne);

                textViewOne.animate().setDuration(0)
                        .x(lowNoteWidth + diaohaoWidth + 10)
                        .y((float) (floats.get(handPosition) * scaleWidth - singleHeigh * (0.5))).start();
                break;
            case 2:
                if (textViewTwo != null) {
                    fl_note.removeView(textViewTwo);
                }
                textViewTwo = new TextView(this);
                textViewTwo.setTextSize(ScreenUtil.px2dip(singleHeigh * 2));
                textViewTwo.setText(text);
                textViewTwo.setTextColor(Color.BLACK);
                textViewTwo.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                fl_note.addView(textViewTwo);

                textViewTwo.animate().setDuration(0)
                        .x(lowNoteWidth + diaohaoWidth + 10)
                        .y((float) (floats.get(handPosition) * scaleWidth - singleHeigh * (0.5))).start();
                break;
            case 5:
                if (textViewThree != null) {
                    fl_note.removeView(textViewThree);
                }
                textViewThree = new TextView(this);
                textViewThree.setTextSize(ScreenUtil.px2dip(singleHeigh * 2));
                textViewThree.setText(text);
                textViewThree.setTextColor(Color.BLACK);
                textViewThree.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                fl_note.addView(textViewThree);

                textViewThree.animate().setDuration(0)
                        .x(lowNoteWidth + diaohaoWidth + 10)
                        .y((float) (floats.get(handPosition) * scaleWidth - singleHeigh * (0.5))).start();
                break;
            case 7:
                if (textViewFour != null) {
                    fl_note.removeView(textViewFour);
                }
                textViewFour = new TextView(this);
                textViewFour.setTextSize(ScreenUtil.px2dip(singleHeigh * 2));
                textViewFour.setText(text);
                textViewFour.setTextColor(Color.BLACK);
                textViewFour.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                fl_note.addView(textViewFour);

                textViewFour.animate().setDuration(0)
                        .x(lowNoteWidth + diaohaoWidth + 10)
                        .y((float) (floats.get(handPosition) * scaleWidth - singleHeigh * (0.5))).start();
                break;
        }
    }

    /**
     * Sizes the image to image_width line spacings wide and 8 spacings high, and widens
     * diaohaoWidth if needed. It then replaces the previous image for that hand.
     */
    private void showDiaohaoSecend(int hand, int puhao, ImageView targrt, float image_width) {
        LogUtil.e(TAG, "showDiaohaoSecend hand=" + hand + " puhao=" + puhao + " wedith=" + image_width);
        FrameLayout.LayoutParams mLayoutParams =
                new FrameLayout.LayoutParams((int) (image_width * singleHeigh), (int) (singleHeigh) * 8);
        // With a 20 px spacing, a width of 3 gives a 60 px image, and the time signature moves 60
        // px right.
        if ((int) (image_width * singleHeigh) > diaohaoWidth) {
            diaohaoWidth = (int) (image_width * singleHeigh);
        }
        targrt.setLayoutParams(mLayoutParams);
        float distance = 2;
        if (hand == 0) {
            if (rightDiaohao != null) {
                fl_note.removeView(rightDiaohao);
            }
            rightDiaohao = targrt;
            // puhao 0 places the image two spacings above the top line; otherwise half a spacing
            // above it.
            if (puhao == 0) {
                rightDiaohao.animate().setDuration(0)
                        .x(lowNoteWidth + 10)

                        .y((float) (floats.get(0) * scaleWidth - singleHeigh * (distance))).start();

            } else {
                rightDiaohao.animate().setDuration(0)
                        .x(lowNoteWidth + 10)
                        .y((float) (floats.get(hand * 5) * scaleWidth - singleHeigh * (0.5))).start();
            }

        } else {
            if (leftDiaohao != null) {
                fl_note.removeView(leftDiaohao);
            }
            leftDiaohao = targrt;
            if (puhao == 0) {
                leftDiaohao.animate().setDuration(0)
                        .x(lowNoteWidth + 10)
                        .y((float) (floats.get(5) * scaleWidth - singleHeigh * (distance))).start();

            } else {
                leftDiaohao.animate().setDuration(0)
                        .x(lowNoteWidth + 10)
                        .y((float) (floats.get(5) * scaleWidth - singleHeigh * (0.5))).start();
            }
        }
    }

    /**
     * Swings the view from 360 to 280 degrees around its bottom center, once, with no hold at the
     * end.
     */
    private void startAnmiation(View imageView, long time) {
        imageView.clearAnimation();
        animation = new RotateAnimation(360, 280, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1f);
        animation.setDuration(time);//设置动画持续时间
        animation.setRepeatCount(0);//设置重复次数
        animation.setFillAfter(false);
        imageView.startAnimation(animation);
    }

    /**
     * Silences clicks and hints and stops heartbeats while the screen is hidden.
     */
    @Override
    protected void onPause() {
        super.onPause();
        canSoundPlay = false;
        if (myHandler != null) {
            myHandler.removeMessages(SEND_PRACTICE_DURATION_CODE);
        }
    }

    /**
     * Restarts the heartbeat only when a practice id exists.
     */
    @Override
    protected void onResume() {
        super.onResume();
        canSoundPlay = true;
        if (myHandler != null && !TextUtils.isEmpty(practiceId)) {
            myHandler.sendEmptyMessageDelayed(SEND_PRACTICE_DURATION_CODE, delayMillis);
        }
    }

    /**
     * Cancels every handler step and the frame clock, stops the prompt, resets SharpHor's range,
     * releases the recorder, shuts the audio thread and lands the engine.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.e(TAG, " onDestroy ");
        if (myHandler != null) {
            myHandler.removeCallbacksAndMessages(null);
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (tipAudioPlayer != null && tipAudioPlayer.isPlaying()) {
            tipAudioPlayer.stop();
        }
        SharpHor.resetLeftRight();
        if (audioRecorder != null) {
            audioRecorder.release(true);
        }
        fixedThreadPool.shutdown();

        isFinish = 2;
        try {
            if (engine != null) {
                engine.forceLanding();
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e.toString());
        }
    }


    /**
     * Moves to the next chord: starts recording if needed, sets the scroll thresholds, and gives
     * the engine the chord's pitches. With no chords left it finishes step 1 or points step 2's
     * thresholds at the score's end. Both paths then recolor the keyboard.
     */
    private void startJni() {
        if (iterator.hasNext()) {
            isFinish = 0;
            hasNoteJni = true;
            // Recording starts lazily with the first chord into a timestamped file. If it cannot
            // start, the screen closes.
            if (audioRecorder.getStatus() == AudioRecorder.Status.STATUS_NO_READY) {
                //创建文件
                String fileName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                FileUtil.setRootPath(PianoApplication.getInstance().getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath() + "/kplRecords");
                audioRecorder.createDefaultAudio(fileName, 4);
                boolean isStartConfirm = audioRecorder.startRecord(this);
                if (!isStartConfirm) {
                    finish();
                }

            }
            key = iterator.next();
            lineRightTemp = key;
            ArrayList<ScoreBean.NoteBean> result = treeMap.get(key);
            int[] ints = new int[result.size()];
            for (int i = 0; i < result.size(); i++) {
                for (int j = 0; j < noteIdList.size(); j++) {
                    // Thresholds come from the last note in the chord's list. The pitch loop fills
                    // ints[i] for every note once that note is found in noteIdList.
                    if (result.get(result.size() - 1).getSvg() == noteIdList.get(j)) {
                        lineRight = notePosition.get(j).getX() * scaleWidth +
                                getResources().getDimension(R.dimen.qb_px_95) - sharp.leftX * scaleWidth;

                        lineRightNote = notePosition.get(j).getX() * scaleWidth
                                + notePosition.get(j).getWidth() * scaleWidth / 2 +
                                getResources().getDimension(R.dimen.qb_px_95) - sharp.leftX * scaleWidth;

                        lineLeft = notePosition.get(j).getX() * scaleWidth + getResources().getDimension(R.dimen.qb_px_120)
                                - sharp.leftX * scaleWidth + notePosition.get(j).getWidth() * scaleWidth;

                        fazhiRight = notePosition.get(j).getX() * scaleWidth
                                + getResources().getDimension(R.dimen.qb_px_90) - sharp.leftX * scaleWidth;

                        fazhiRightNote = notePosition.get(j).getX() * scaleWidth + notePosition.get(j).getWidth() * scaleWidth
                                + getResources().getDimension(R.dimen.qb_px_90) - sharp.leftX * scaleWidth;

                        fazhiLeft = notePosition.get(j).getX() * scaleWidth +
                                getResources().getDimension(R.dimen.qb_px_120)
                                - sharp.leftX * scaleWidth
                                + notePosition.get(j).getWidth() * scaleWidth;

                        currentNoteWidth = (float) (notePosition.get(j).getWidth() * scaleWidth);
                        ints[i] = result.get(i).getPitch();
                    }
                }
            }
            // The engine waits for these pitches under this key; onNotesOut reports back when it
            // hears them.
            engine.slotTo(key, ints);
            LogUtil.e(TAG, "startJni   slotTo   key:" + key + "       ints:" + ints[0]
                    + "       lineLeft:" + lineLeft + "          lineRight:" + lineRight);

            showLeftNoteTips(result);

        } else {
            // Step 1 ends with the last chord, once per run.
            if (currentStep == 1 && isCreate && isFinish != 2) {
                isCreate = false;
                isFinish = 2;
                sendPracticeFinish();
            }

            // Step 2 has no chord left to wait for. The thresholds move to the right edge, and the
            // tick loop finishes when the scroll passes it.
            if (currentStep != 1) {
                hasNoteJni = false;
                lineRight = sharp.rightX
                        * scaleWidth
                        + getResources().getDimension(R.dimen.qb_px_95)
                        - sharp.leftX * scaleWidth;
                lineRightNote = sharp.rightX
                        * scaleWidth
                        + getResources().getDimension(R.dimen.qb_px_4) * scaleWidth / 2
                        + getResources().getDimension(R.dimen.qb_px_95)
                        - sharp.leftX * scaleWidth;
                lineLeft = sharp.rightX * scaleWidth +
                        getResources().getDimension(R.dimen.qb_px_120)
                        - sharp.leftX * scaleWidth + getResources().getDimension(R.dimen.qb_px_4) * scaleWidth;
                fazhiRight = sharp.rightX * scaleWidth
                        + getResources().getDimension(R.dimen.qb_px_85)
                        - sharp.leftX * scaleWidth;
                fazhiLeft = sharp.rightX * scaleWidth +
                        getResources().getDimension(R.dimen.qb_px_120)
                        - sharp.leftX * scaleWidth
                        + getResources().getDimension(R.dimen.qb_px_4) * scaleWidth;
            }
        }
        // Keys are indexed from pitch 21, so pitch 60 lights key 39. Hand 0 notes are orange, the
        // others green.
        listPinaoKeyColor.clear();
        handTipList.clear();
        ArrayList<ScoreBean.NoteBean> result = treeMap.get(key);
        for (int i = 0; i < result.size(); i++) {
            if (result.get(i).getHand() == 0) {
                listPinaoKeyColor.add(new PianoKeyColorBean(result.get(i).getPitch() - 21, Color.parseColor("#FFA80B"), 2));
                if (!handTipList.contains(result.get(i).getPrompt())) {
                    handTipList.add(result.get(i).getPrompt());
                }
            } else {
                listPinaoKeyColor.add(new PianoKeyColorBean(result.get(i).getPitch() - 21, Color.parseColor("#00CD19"), 1));
                if (!handTipList.contains(result.get(i).getPrompt())) {
                    handTipList.add(result.get(i).getPrompt());
                }
            }
        }
        pianoView.setKeyColor(listPinaoKeyColor);
        // Hides the keyboard and cancels a pending reveal, so each chord starts without help.
        if (myHandler != null) {
            LogUtil.e(TAG, " startJni  隐藏琴键");
            myHandler.removeMessages(SHOW_PIANO_IMAGE);
            pianoView.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the practice state for a hand. It sets the button images, groups in-range notes by
     * segment (all in treeMapAll, the chosen hand's in treeMap), marks those notes black, derives
     * the section range, re-renders and trims beatBeans.
     */
    public void changeHand(int hand) {
        soudIndex = 0;
        LogUtil.e(TAG, "changeHand " + hand);
        drawView.clear();
        listPinaoKeyColor.clear();
        handTipList.clear();
        // Both-hands exercises keep all buttons enabled; single-hand exercises disable the other
        // two.
        if (specialHandType == 3) {
            switch (hand) {
                case 1:
                    setHandStateToView(iv_left_hand, R.mipmap.small_left_hand_select, true);
                    setHandStateToView(iv_both_hand, R.mipmap.small_both_hand_unselect, true);
                    setHandStateToView(iv_right_hand, R.mipmap.small_right_hand_unselect, true);
                    break;
                case 2:
                    setHandStateToView(iv_right_hand, R.mipmap.small_right_hand_select, true);
                    setHandStateToView(iv_both_hand, R.mipmap.small_both_hand_unselect, true);
                    setHandStateToView(iv_left_hand, R.mipmap.small_left_hand_unselect, true);
                    break;
                case 3:
                    setHandStateToView(iv_both_hand, R.mipmap.small_both_hand_select, true);
                    setHandStateToView(iv_left_hand, R.mipmap.small_left_hand_unselect, true);
                    setHandStateToView(iv_right_hand, R.mipmap.small_right_hand_unselect, true);
                    break;
            }
        } else if (specialHandType == 1) {
            setHandStateToView(iv_left_hand, R.mipmap.small_left_hand_select, true);
            setHandStateToView(iv_both_hand, R.mipmap.small_both_hand_unclick, false);
            setHandStateToView(iv_right_hand, R.mipmap.small_right_hand_unclick, false);
        } else if (specialHandType == 2) {
            setHandStateToView(iv_right_hand, R.mipmap.small_right_hand_select, true);
            setHandStateToView(iv_both_hand, R.mipmap.small_both_hand_unclick, false);
            setHandStateToView(iv_left_hand, R.mipmap.small_left_hand_unclick, false);
        }

        noteColorStatus.clear();
        treeMap.clear();
        treeMapAll.clear();
        ArrayList<ScoreBean.NoteBean> list = scoreBean.getNotes();
        // TreeMap keeps segments ascending, so the iterators hand out chords in score order.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getSegment() >= startSegment && list.get(i).getSegment() <= endSegment) {
                int segment = list.get(i).getSegment();
                ArrayList<ScoreBean.NoteBean> arrayList = treeMapAll.get(segment);
                if (arrayList == null) {
                    arrayList = new ArrayList<>();
                }
                arrayList.add(list.get(i));
                treeMapAll.put(segment, arrayList);
            }
        }

        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getSegment() >= startSegment && list.get(i).getSegment() <= endSegment) {
                switch (hand) {
                    case 1:
                        if (list.get(i).getHand() == 1) {
                            int segment = list.get(i).getSegment();
                            ArrayList<ScoreBean.NoteBean> arrayList = treeMap.get(segment);
                            if (arrayList == null) {
                                arrayList = new ArrayList<>();
                            }
                            arrayList.add(list.get(i));
                            treeMap.put(segment, arrayList);
                            // Practiced notes are drawn black on the next render; other in-range
                            // notes keep the default gray.
                            setNoteColor(list.get(i).getSvg(), 0);
                        }
                        break;
                    case 2:
                        if (list.get(i).getHand() == 0) {
                            int segment = list.get(i).getSegment();
                            ArrayList<ScoreBean.NoteBean> arrayList = treeMap.get(segment);
                            if (arrayList == null) {
                                arrayList = new ArrayList<>();
                            }
                            arrayList.add(list.get(i));
                            treeMap.put(segment, arrayList);
                            setNoteColor(list.get(i).getSvg(), 0);
                        }
                        break;
                    case 3: {
                        int segment = list.get(i).getSegment();
                        ArrayList<ScoreBean.NoteBean> arrayList = treeMap.get(segment);
                        if (arrayList == null) {
                            arrayList = new ArrayList<>();
                        }
                        arrayList.add(list.get(i));
                        treeMap.put(segment, arrayList);
                        setNoteColor(list.get(i).getSvg(), 0);
                        break;

                    }
                }
            }
            // Takes the measure of the last note in the start and end segments; this decides which
            // measures render.
            if (list.get(i).getSegment() == startSegment) {
                start_section = list.get(i).getMeasure();
            }
            if (list.get(i).getSegment() == endSegment) {
                end_section = list.get(i).getMeasure();
            }
        }

        // Finds the first in-range note of each hand so both staves get a clef and key signature.
        ArrayList<ScoreBean.NoteBean> leftNotes = null;
        ArrayList<ScoreBean.NoteBean> rightNotes = null;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getSegment() >= startSegment && list.get(i).getSegment() <= endSegment) {
                if (leftNotes == null || rightNotes == null) {
                    if (list.get(i).getHand() == 1 && leftNotes == null) {
                        leftNotes = new ArrayList<>();
                        leftNotes.add(list.get(i));
                    }
                    if (list.get(i).getHand() == 0 && rightNotes == null) {
                        rightNotes = new ArrayList<>();
                        rightNotes.add(list.get(i));
                    }
                }
            }
        }
        initPuhao();
        if (leftNotes != null) {
            showLeftNoteTips(leftNotes);
        }
        if (rightNotes != null) {
            showLeftNoteTips(rightNotes);
        }
        iterator = treeMap.keySet().iterator();
        iteratorCount = treeMapAll.keySet().iterator();
        if (iteratorCount.hasNext()) {
            countKey = iteratorCount.next();
        }

        SharpHor.setStartEndSection(start_section, end_section);
        if (sharp != null && flScore != null) {
            // Re-renders with the new section range, which refills the note lists and beatBeans
            // through the listener.
            sharp.into(flScore);
        }
        beatIndex = 0;
        // Keeps only beats whose measure lies in the section range. i steps back after a removal
        // so no entry is skipped.
        for (int i = 0; i < beatBeans.size(); i++) {
            BeatBean beatBean = beatBeans.get(i);
            if (beatBean.getmID() < start_section || beatBean.getmID() > end_section) {
                beatBeans.remove(beatBean);
                i--;
            }
        }

        // Three sentinels at the right edge and two spaced offsets let beatIndex and the step-2
        // end logic run past the last bar.
        float top = sharp.rightX * scaleWidth;
        beatBeans.add(new BeatBean(end_section + 1, top));
        beatBeans.add(new BeatBean(end_section + 1, top + getResources().getDimension(R.dimen.qb_px_15)));
        beatBeans.add(new BeatBean(end_section + 1, top + getResources().getDimension(R.dimen.qb_px_30)));
        // Posted so staffline has drawn lineList before the first-beat circle is placed.
        staffline.post(new Runnable() {
            @Override
            public void run() {
                staffline_circle.clear();
                if (currentStep != 1) {
                    circleXList = staffline_circle.drawCircle(lineList, beatBeans.get(beatIndex).getLeft() + getResources().getDimension(R.dimen.qb_px_95) - sharp.leftX * scaleWidth, 5, 0);
                }
            }
        });

        try {
            initSpeed();
        } catch (Exception e) {

        }
    }

    public void main(float a[]) {
        float tmp = 0f;
        for (int i = 0; i < a.length - 1; i++) {
            for (int j = i; j < a.length - 1; j++) {
                if (a[j] > a[j + 1]) {
                    tmp = a[j];
                    a[j] = a[j + 1];
                    a[j + 1] = tmp;
                }
            }
        }
    }

    /**
     * Level 0 shows no filled star, 1 one star, anything else two.
     */
    private void setRankStar(int starLevel) {
        switch (starLevel) {
            case 0:
                iv_rank.setImageResource(R.mipmap.rank_specal_un);
                iv_rank2.setImageResource(R.mipmap.rank_specal_un);
                break;
            case 1:
                iv_rank.setImageResource(R.mipmap.rank_specal);
                iv_rank2.setImageResource(R.mipmap.rank_specal_un);
                break;
            default:
                iv_rank.setImageResource(R.mipmap.rank_specal);
                iv_rank2.setImageResource(R.mipmap.rank_specal);
                break;
        }
    }

    /**
     * Plays the intro animation and clip for the current step and shows the speed picker only in
     * step 2. The clip's completion starts the run.
     */
    private void startPlay() {
        special_svg.setVisibility(View.VISIBLE);
        if (currentStep == 1) {
            KPLAnimateUtil.Companion.playAnim(this, "special_read.svga", special_svg);
            rawId = R.raw.special_read;
            resetTipAudioPlayer(rawId);
            ll_speed.setVisibility(View.GONE);
        } else {
            KPLAnimateUtil.Companion.playAnim(this, "special_coherent.svga", special_svg);
            rawId = R.raw.special_coherent;
            resetTipAudioPlayer(rawId);
            ll_speed.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Chains prompt clips to actions by rawId. Most clips end in createPractice; some queue
     * another clip or the rank dialog. Clips not listed do nothing on completion.
     */
    @Override
    public void onCompletion() {
        switch (rawId) {
            case R.raw.specal_single_hand:
                createPractice();
                break;
            case R.raw.specal_lianguan_left_hand:
                currentHandsType = 1;
                canSoundPlay = false;
                createPractice();
                break;
            case R.raw.specal_lianguan_right_hand:
                currentHandsType = 2;
                canSoundPlay = false;
                createPractice();
                break;
            case R.raw.specal_lianguan_both_hand:
                createPractice();
                break;
            case R.raw.specal_lianguan_next_equal:
                createPractice();
                break;
            case R.raw.specal_lianguan_change_finish:
                // Both hands queue the both-hands clip and left hand the left-hand clip; any other
                // hand stops here.
                if (currentHandsType == 3) {
                    rawId = R.raw.specal_lianguan_both_hand;
                    resetTipAudioPlayer(rawId);
                } else if (currentHandsType == 1) {
                    rawId = R.raw.specal_lianguan_left_hand;
                    resetTipAudioPlayer(rawId);
                }
                break;
            case R.raw.specal_lianguan_lianguan_to_sudu:
                createPractice();
                break;
            case R.raw.specal_all_finish:
                showRankAnimation(currentStep, false);
                break;
            case R.raw.good_job:
            case R.raw.special_good_job_again_new:
                createPractice();
                break;
            case R.raw.score:
                startPlay();
                break;
            case R.raw.special_read:
                special_svg.setVisibility(View.GONE);
                createPractice();
                break;
            case R.raw.special_coherent:
                special_svg.setVisibility(View.GONE);
                createPractice();
                break;
            case R.raw.special_speed:
                special_svg.setVisibility(View.GONE);
                createPractice();
                break;
            case R.raw.special_speed_kazhu:
            case R.raw.special_speed_continue:
            case R.raw.special_speed_continue_2to3:
                createPractice();
                break;
        }

    }

    @Override
    public void onError(String errmsg) {

    }

    @Override
    public void onPlaying(long curTime) {

    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onInterrupt() {

    }

    /**
     * Starts the clip on the UI thread and reports its completion to this activity. A request made
     * while another clip is playing is dropped.
     */
    protected void resetTipAudioPlayer(int rawId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (tipAudioPlayer != null && tipAudioPlayer.isPlaying()) {
                    return;
                }
                tipAudioPlayer = new AudioPlayer(SpecialExeciseActivity.this, rawId, SpecialExeciseActivity.this);
                tipAudioPlayer.start(AudioManager.STREAM_MUSIC);
            }
        });
    }

    @Override
    public void recordOfByte(byte[] data, int begin, int end) {
        useBBConset(data);
    }

    /**
     * Turns little-endian 16-bit PCM bytes into samples, so bytes 0x34, 0x12 become 4660. The
     * samples go to the engine on the audio thread only while a run is active.
     */
    private void useBBConset(byte[] audiodata) {
        final short[] reslutShort = new short[audiodata.length / 2];
        for (int i = 0; i < audiodata.length; ) {
            ByteBuffer capacity = ByteBuffer.allocate(2);
            capacity.order(ByteOrder.LITTLE_ENDIAN);
            capacity.put(audiodata[i]);
            capacity.put(audiodata[i + 1]);
            short aShort = capacity.getShort(0);
            reslutShort[i / 2] = aShort;
            i += 2;
        }

        if (fixedThreadPool == null) {
            fixedThreadPool = Executors.newSingleThreadExecutor();
        }
        if (fixedThreadPool.isShutdown()) return;
        fixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                if (audiodata == null) return;
                try {
                    if (isFinish != 2) {
                        inlet.onAudioReady(reslutShort);
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, e.toString());
                }
            }
        });
    }

    /**
     * Records the color a note gets on the next render. -1 yellow, 0 black, 1 red, 2 green, 3
     * gray; 4 keeps -1, 5 stores 1, and any other state stores 0. An svgId of -1 is ignored, and
     * an entry already white is never overwritten.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    protected void setNoteColor(int svgId, int state) {
        if (svgId == -1) {
            return;
        }
        int noteColor = -1;
        switch (state) {
            case -1:
                noteColor = getResources().getColor(R.color.app_note_yellow_color);
                break;
            case 0:
                noteColor = getResources().getColor(com.zalnerio.common.R.color.black);
                break;
            case 1:
                noteColor = getResources().getColor(R.color.app_note_red_color);
                break;
            case 2:
                noteColor = getResources().getColor(R.color.app_note_green_color);
                break;
            case 3:
                noteColor = getResources().getColor(R.color.app_note_gray_color);
                break;
            case 4:
                break;
            case 5:
                noteColor = 1;
                break;
            default:
                noteColor = 0;
                break;
        }
        if (noteColorStatus.containsKey(svgId)) {
            if (noteColorStatus.get(svgId) != getResources().getColor(R.color.white)) {
                noteColorStatus.put(svgId, noteColor);
            }
        } else {
            noteColorStatus.put(svgId, noteColor);
        }
    }

    /**
     * Sets the button image and whether the button responds to taps.
     */
    private void setHandStateToView(ImageView view, @DrawableRes int drawbleId, boolean isEnable) {
        view.setBackgroundResource(drawbleId);
        view.setEnabled(isEnable);
    }

    /**
     * Segment number mapped to the notes of one chord: treeMap holds the practiced hand,
     * treeMapAll both hands, both limited to the segment range.
     */
    public TreeMap<Integer, ArrayList<ScoreBean.NoteBean>> treeMap;
    public TreeMap<Integer, ArrayList<ScoreBean.NoteBean>> treeMapAll;
    
    /**
     * Creates the note maps and parses the score JSON into scoreBean with gson. Measures and beams
     * are rebuilt from keyed objects because their keys carry the measure number or beam id. It
     * ends with changeHand, and any exception is only logged.
     */
    private void initJson() {
        noteColorStatus = new HashMap<Integer, Integer>();
        treeMap = new TreeMap<Integer, ArrayList<ScoreBean.NoteBean>>();
        treeMapAll = new TreeMap<Integer, ArrayList<ScoreBean.NoteBean>>();
        try {
            InputStream is = new FileInputStream(new File(jsonPath));
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String jsonString = new String(buffer);
            jsonString.replaceAll(" ", "");
            scoreBean = gson.fromJson(jsonString, ScoreBean.class);
            JSONObject jsonObject = new JSONObject(jsonString);
            if (jsonObject.has("measureList")) {
                ArrayList<ScoreBean.MeasureBean> measureBeanList = new ArrayList<>();
                JSONObject measureListObject = jsonObject.getJSONObject("measureList");
                Iterator iterator = measureListObject.keys();
                while (iterator.hasNext()) {
                    String key = String.valueOf(iterator.next());
                    JSONObject object = measureListObject.getJSONObject(key);
                    int denominator = object.getInt("denominator");
                    int numerator = object.getInt("numerator");
                    int tempo = object.getInt("tempo");
                    // The object key becomes the measure number that notes are matched against in
                    // onSvgEnd.
                    ScoreBean.MeasureBean bean = new ScoreBean.MeasureBean(Integer.parseInt(key), denominator, numerator, tempo);
                    measureBeanList.add(bean);
                }
                scoreBean.setMeasureListNew(measureBeanList);
            }
            if (jsonObject.has("beamList")) {
                ArrayList<ScoreBean.BeamBean> beanArrayList = new ArrayList<ScoreBean.BeamBean>();
                JSONObject jsonObject1 = jsonObject.getJSONObject("beamList");
                Iterator iterator = jsonObject1.keys();
                while (iterator.hasNext()) {
                    String key = String.valueOf(iterator.next());
                    JSONArray listObject = jsonObject1.getJSONArray(key);
                    ArrayList<Integer> arrayList = new ArrayList<>();
                    for (int i = 0; i < listObject.length(); i++) {
                        arrayList.add(listObject.getInt(i));
                    }
                    // A beam's last note id decides when onNotesOut paints that beam green.
                    ScoreBean.BeamBean bean = new ScoreBean.BeamBean(key, arrayList, arrayList.get(arrayList.size() - 1));
                    beanArrayList.add(bean);

                }
                scoreBean.setBeamListNew(beanArrayList);
            }
            changeHand(currentHandsType);

        } catch (Exception igone) {
            LogUtil.e(TAG, "Exception4  " + igone.toString());
        }
    }

}
