/*
 * Runs one head-to-head piano match on a scrolling score. The score JSON and SVG are turned into
 * slots, which are groups of notes keyed by segment. A ready-go animation and sound play first;
 * when the sound completes, a practice record is created on the server and a 10 ms CountDownTimer
 * starts moving the score. Recorded PCM goes to the engine inlet on a single-thread executor;
 * onNotesOut marks the current slot correct while the cursor is inside its window, the timer marks
 * it missed once the cursor passes the window, and both then call startJni to arm the next slot.
 * Each resolved slot updates health, energy and progress and either rolls an AI result or sends a
 * socket message that the other client reads in onNewMessage. The match ends when the slots run
 * out, a health bar empties, the opponent sends gameEnd or the user quits; sendPKFinish posts the
 * counts and getPKResult polls until the server has a result.
 */
package com.zalsafen.aipiano.module.pk;

import android.media.AudioManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.opensource.svgaplayer.SVGAImageView;
import com.telrivia.x.engine.Engine;
import com.telrivia.x.engine.Graded;
import com.telrivia.x.engine.JudgedNote;
import com.zalsafen.aipiano.PianoApplication;
import com.zalsafen.aipiano.bean.BeatBean;
import com.zalsafen.aipiano.bean.PathBean;
import com.zalsafen.aipiano.bean.StemBean;
import com.zalsafen.aipiano.bean.UserInfo;
import com.zalsafen.aipiano.module.dialog.DialogPKResult;
import com.zalsafen.aipiano.module.dialog.DialogQuitPk;
import com.zalsafen.aipiano.module.pk.bean.MatchSuccessBean;
import com.zalsafen.aipiano.module.pk.bean.SlotMsgBean;
import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.ui.pianoRoom.NamedThreadFactory;
import com.zalsafen.aipiano.ui.pianoRoom.bean.SelectMenuBean;
import com.zalsafen.aipiano.ui.pianoRoom.view.AIEngine;
import com.zalsafen.aipiano.ui.pianoRoom.view.PaletteView;
import com.zalsafen.aipiano.ui.pianoRoom.view.StaffLineView;
import com.zalsafen.aipiano.unkit.RatioFrameLayout;
import com.zalsafen.aipiano.utils.KPLAnimateUtil;
import com.zalsafen.aipiano.utils.KplLoadingDialog;
import com.zalsafen.aipiano.utils.NetPracticeControllerUtil;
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
import com.lanvavel.common.config.AuthPreferences;
import com.lanvavel.media.player.AudioPlayer;
import com.lanvavel.media.player.OnPlayListener;
import com.lanvavel.net.NetCallback;
import com.lanvavel.net.socket.MessageFilter;
import com.lanvavel.net.socket.SocketClient;
import com.lanvavel.net.socket.SocketListener;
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
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@RequiresApi(api = Build.VERSION_CODES.N)
public class PkRoomActivity extends BaseActivity implements RecordStreamListener, OnPlayListener, SocketListener.MessageObserver {
    /**
     * Message codes handled by MyHandler. Each value is also the key passed to removeMessages, so
     * the codes must stay distinct or clearing one kind of message would cancel another.
     */
    private final int SHOW_PIANO_KEY = 1;
    private final int SHOW_PIANO_RHYTHM = 2;
    private final int CHANGE_SCROLLX = 3;
    private final int BEAT_TIMER = 4;
    private final int SEND_PRACTICE_DURATION_CODE = 5;
    private final int SYNC_SCORE_PROGRESS = 7;
    private final int SYNC_OPPONENT_UI = 8;
    private final int GET_PK_RESULT = 9;
    private final int showPianoTime = 5000;
    private MyHandler myHandler;
    protected int scoreId;
    /**
     * Reported as showPianoImageCount by oldFinish and reset to 0 by createPractice.
     */
    private int showPianoImageCount = 0;
    @BindView(R.id.svgaReadyGo)
    SVGAImageView svgaReadyGo;
    @BindView(R.id.horizontal_scrollview)
    HorizontalScrollView horizontal_scrollview;
    @BindView(R.id.staffline)
    StaffLineView staffline;
    @BindView(R.id.staffline_circle)
    StaffLineView staffline_circle;
    @BindView(R.id.drawView)
    PaletteView drawView;
    @BindView(R.id.staffline_left)
    StaffLineView staffline_left;
    @BindView(R.id.fl_note)
    FrameLayout fl_note;
    @BindView(R.id.fl_score)
    RatioFrameLayout flScore;
    @BindView(R.id.scoreProgress)
    View scoreProgress;
    @BindView(R.id.scoreStaticProgress)
    View scoreStaticProgress;
    @BindView(R.id.viewHealth)
    View viewHealth;
    @BindView(R.id.viewHealthOpponent)
    View viewHealthOpponent;
    @BindView(R.id.viewMeEnergy)
    View viewMeEnergy;
    @BindView(R.id.viewBlankEnergy)
    View viewBlankEnergy;
    @BindView(R.id.llEnergyContainer)
    LinearLayout llEnergyContainer;
    @BindView(R.id.ivMeAvatar)
    ImageView ivMeAvatar;
    @BindView(R.id.ivOpponentAvatar)
    ImageView ivOpponentAvatar;//头像
    @BindView(R.id.tvMeName)
    TextView tvMeName;
    @BindView(R.id.tvOpponentName)
    TextView tvOpponentName;//名字
    @BindView(R.id.ivMeAvatarFrame)
    ImageView ivMeAvatarFrame;
    @BindView(R.id.ivOpponentAvatarFrame)
    ImageView ivOpponentAvatarFrame;//头像框
    @BindView(R.id.svgaCharacter)
    SVGAImageView svgaCharacter;
    protected String practiceId;
    /**
     * Shared recorder instance. startJni starts it only while its status is STATUS_NO_READY, and
     * onDestroy releases it.
     */
    private AudioRecorder audioRecorder;
    /**
     * 布谱图SVG
     */
    private ScoreBean scoreBean;
    private ArrayList<ScoreBean.MeasureBean> measureListNew;
    /**
     * One attribute list per StaffLines element, collected in onSvgElement. The layout listeners
     * redraw the staff lines from it, and onSvgEnd takes element 1 of each list to build floats.
     */
    public ArrayList<ArrayList<Float>> attributes;
    /**
     * noteList, noteIdList, dList and transList are appended together for every Note element in
     * onSvgElement, so one index refers to the same note in all four. The hit and miss drawing
     * code finds an id with noteIdList.indexOf and uses that index into dList and transList.
     */
    public ArrayList<RectF> noteList;//音符集合
    public ArrayList<Integer> noteIdList;//音符集合id集合
    public ArrayList<String> dList;//音符集合d集合
    public ArrayList<String> transList;//音符集合trans集合
    /**
     * Filled by onSvgElementPosition with y already multiplied by scaleWidth. onSvgEnd and
     * startJni read it with an index taken from noteIdList, so the two lists have to stay in step.
     */
    public ArrayList<PositionBean> notePosition;
    /**
     * Distinct staff line y values in SVG units, built in onSvgEnd and sorted ascending in
     * onCreate. Index 0 is the topmost line; the clef, key signature and time signature views use
     * index 0 for the upper staff and index 5 for the lower one, and floats[1] - floats[0] is the
     * line spacing.
     */
    private ArrayList<Float> floats;//五线坐标集合
    public ArrayList<Float> sectionWidthList;//小节宽度集合
    /**
     * Maps a note svg id to the color int that onSvgElement paints it with; setNoteColor is the
     * only writer here.
     */
    public HashMap<Integer, Integer> noteColorStatus;
    public float baeLineStrokeWidth;
    /**
     * Slots for the selected hand: segment number to the notes in that segment. Being a TreeMap,
     * its keys come out in ascending segment order, which is the play order used by startJni. Its
     * size is the slot count behind health, progress and energy. treeMapAll holds the same segment
     * range for both hands.
     */
    public TreeMap<Integer, ArrayList<ScoreBean.NoteBean>> treeMap;
    public TreeMap<Integer, ArrayList<ScoreBean.NoteBean>> treeMapAll;
    /**
     * Start values chosen so the first BarLine replaces them: any bottom above 0 and any positive
     * top below 10000 wins, so after rendering they span every bar line.
     */
    public float barLineBottomY = 0;
    public float barLineTopY = 10000;
    private float strokeWidth;
    /**
     * ratio is width over height of the SVG bounds. scaleWidth converts SVG units to pixels so the
     * score height equals qb_px_210; for example an SVG height of 105 and a dimension of 420 px
     * gives 4.
     */
    private float ratio = 1;
    private float scaleWidth;
    public int start_section = 0;
    public int end_section = 0;
    /**
     * Inclusive segment range kept by changeHand. The defaults 1 and 31 apply only when CoachCache
     * has no special info; verifyExtras otherwise replaces them.
     */
    public int startSegment = 1;
    public int endSegment = 31;
    private SharpHor sharp;
    /**
     * Horizontal scroll position in pixels, advanced by the timer and compared with beat positions
     * and with fazhiRight and fazhiLeft. Every content x is mapped into these units as x *
     * scaleWidth + qb_px_95 - SharpHor.leftX * scaleWidth.
     */
    private float scollX = 0f;
    /*------------中圈数据-----------*/
    private ArrayList<Float> lineList;
    /*------------当前音符位置------------*/
    protected int currentSlotIndex = -1;
    private boolean bianhua = false;

    /**
     * Passed to changeHand: 3 keeps every note, 1 keeps notes with hand 1 and 2 keeps notes with
     * hand 0. It is also sent as type when the practice is created.
     */
    private int handType = 3;//3双手
    /**
     * Stays 2 in this class. With 1 the timer skips its scrolling branch and startJni ends the
     * match directly when slots run out.
     */
    private int specialStep = 2;
    private CustomItemBean specalInfo;
    private long nodeDangTime = 0;
    private int rthyInex = 0;
    /**
     * soudIndex counts count-in clicks played by SHOW_PIANO_RHYTHM. beatIndex is the index in
     * beatBeans of the next beat the cursor will cross.
     */
    private int soudIndex = 0;
    private int beatIndex = 0;
    /**
     * Raw SVG x values used only to skip duplicate Beat elements. beatBeans holds the same beats
     * with x multiplied by scaleWidth, plus three sentinel beats added by changeHand.
     */
    private ArrayList<Float> beatList = new ArrayList<>();
    /**
     * Gates CHANGE_SCROLLX. It is set when a practice starts and cleared by a hit or by
     * sendPKFinish.
     */
    private boolean needChangeScrollX = false;
    private int handTipIndex = 0;
    /**
     * True only after the cursor passes fazhiRight for the current slot. A hit or a miss clears it
     * at once, so each slot resolves only once even if the engine reports more notes in the same
     * window.
     */
    private boolean isCanMaster = false;
    /**
     * Set false by startJni once the slot iterator is empty. The timer's end-of-score check
     * requires false, so the match cannot end by scrolling while a slot is still armed.
     */
    private boolean hasNoteJni = true;
    /**
     * Interval of the duration report loop and the value it reports, in milliseconds. The 10000
     * default reports 10 seconds every 10 seconds.
     */
    protected int practiceDurationMs = 1000 * 10;
    private long showKeyTime = 0;
    /**
     * Full width of the static progress bar, captured once by a layout listener; it stays -1 until
     * that layout has run.
     */
    private int scoreProgressViewWidth = -1;
    /**
     * Slots resolved so far, hits and misses together. It drives the progress bar and weights the
     * energy bar.
     */
    private int playCount = 0;
    private int opponentPlaySuccessCount;//对手弹对个数
    private int playSuccessCount = 0;//弹对数
    /**
     * Ids of notes painted green. sendPKFinish joins them with commas and sends them as
     * matchNotes.
     */
    private ArrayList<Integer> successNoteIds = new ArrayList<>(30);//用户弹对的音符id
    /**
     * Sent only when earlyEnd is true. Otherwise sendPKFinish works the result out from the hit
     * counts.
     */
    private int resultType = 1;//1赢了 0平局 -1输了
    private int opponentPlayFailCount;//对手弹错个数
    private MatchSuccessBean matchSuccessBean;
    /**
     * Percent chance that the AI opponent hits its next slot. initView replaces the default 50
     * with the matched robot probability times 100.
     */
    private int aiCorrect = 50;
    /**
     * Slots the user missed. It lowers the user's health and is sent as errNum.
     */
    private int speedKazhu;//弹错个数
    /**
     * Read from the extras with a default of true. When true the opponent's results are rolled
     * locally; otherwise they come over the socket.
     */
    private boolean isAI;
    private boolean earlyEnd;

    private float diaohaoWidth = 0;
    private float currentNoteWidth = 0;
    private HashMap<Integer, StemBean> stemHash = new HashMap<>();
    private HashMap<Integer, PathBean> hookHash = new HashMap<>();
    private HashMap<String, ArrayList<PathBean>> beamHash = new HashMap<>();
    private ArrayList<BeatBean> beatBeans = new ArrayList<>();
    private final ArrayList<SelectMenuBean> steps = new ArrayList<>();
    private final ArrayList<SelectMenuBean> speeds = new ArrayList<>();
    private Engine engine;

    ImageView highNoteImage;
    ImageView lowNoteImage;
    ImageView upperKeySigImage;
    ImageView lowerKeySigImage;

    private float highNoteHeight;
    private float noteWidth;
    private float lowNoteWidth;
    private float singleHeigh;

    private TextView textViewOne;
    private TextView textViewTwo;
    private TextView textViewThree;
    private TextView textViewFour;
    private final String TAG = this.getClass().getSimpleName();

    /**
     * 比赛组别ID
     */
    private String groupId;
    /**
     * User health as a percent of maxHealth; the match ends when it reaches 0 or below.
     */
    private float currHealth;//当前健康度
    /**
     * maxHealth is the pixel width of a full health bar and is used for both players.
     */
    private int maxHealth;//最大血量
    /**
     * Margin that keeps the energy bar from pushing the character view off either end.
     */
    private int pkCharacterWidth;//pk虚拟人物宽
    /**
     * Makes sure the CountDownTimer is started only once, even if a practice were created again.
     */
    private boolean timerRun;//定时器是否已经运行
    /**
     * Time of the last duration report or practice creation. oldFinish measures its duration from
     * it.
     */
    private long finishcurrentTime;
    /**
     * 0 marks the next tick as the first one; createPractice resets it to restart the count-in.
     */
    private long lastMillisUntilFinished = 0;
    /**
     * Set by startJni from the last note of the armed slot, all in scroll units. The answer window
     * opens when scollX passes fazhiRight and closes, as a miss, when it passes fazhiLeft.
     * lineRightNote is the note centre used by CHANGE_SCROLLX.
     */
    private float lineRightNote;
    private float fazhiLeft;
    private float fazhiRight;
    private float fazhiRightNote;
    /**
     * Index into speeds; verifyExtras adds only one entry, so it is 0.
     */
    private int mSpeed = 0;//选中的速度
    /**
     * Milliseconds per beat, derived from the selected speed in createPractice. It spaces count-in
     * clicks and sets the scroll speed.
     */
    private long soudDlay;
    private Bundle mBundle;
    /**
     * True while no slot is armed. The timer does nothing then, and recorded audio is not passed
     * to the engine.
     */
    private boolean isFinish = true;
    protected String jsonPath = "";
    protected String svgLandPath = "";
    private AudioPlayer tipAudioPlayer;
    /**
     * Whether the AI hits the currently armed slot, rolled in startJni and applied when the slot
     * resolves.
     */
    private boolean aiNextNoteState;//机器人状态
    /**
     * Pixel width of the whole energy container, measured once by its layout listener.
     */
    private int totalEnergyValue;//总能量
    private int dp15;
    /**
     * True from createPractice until the match ends. Several end paths check it so that
     * sendPKFinish runs only once.
     */
    private boolean isCreate = false;
    private DialogQuitPk dialogQuitPk;

    @Override
    public void onError(String message) {

    }

    @Override
    public void onPlaying(long position) {

    }

    @Override
    public void onPrepared() {

    }

    /**
     * Called when tipAudioPlayer finishes. rawId tells which sound ended; only the ready-go sound
     * has an effect, and it starts the match by creating the practice.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onCompletion() {
        if (rawId == R.raw.pk_ready_go) {
            svgaReadyGo.setVisibility(View.GONE);
            createPractice();
        }
    }

    @Override
    public boolean onBackKeyDown() {
        return true;
    }

    @Override
    public void onInterrupt() {

    }

    /**
     * Created in initDate on the UI thread, so messages run on the main looper. The activity is
     * held weakly, so messages that arrive after it is collected are dropped.
     */
    private class MyHandler extends Handler {
        WeakReference<Activity> activityRef;

        public MyHandler(Activity mActivity) {
            this.activityRef = new WeakReference<>(mActivity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (activityRef == null) return;
            PkRoomActivity mainActivity = (PkRoomActivity) activityRef.get();
            if (mainActivity == null) return;
            switch (msg.what) {
                // Re-posts itself every 5000 ms while sound is allowed, until handTipIndex reaches
                // 3. A hit resets the counter to 0.
                case SHOW_PIANO_KEY:
                    if (mainActivity.canSoundPlay) {
                        mainActivity.handTipIndex++;
                        if (mainActivity.handTipIndex < 3) {
                            sendEmptyMessageDelayed(SHOW_PIANO_KEY, 5000);
                        }
                    }
                    break;
                // Count-in: plays up to five beat clicks soudDlay ms apart. With soudDlay 500 the
                // clicks fall at 0, 500, 1000, 1500 and 2000 ms, and the sixth message returns
                // because soudIndex is 5. This matches the timer, which takes five beat lengths to
                // scroll to the first beat.
                case SHOW_PIANO_RHYTHM:
                    //打拍子
                    if (mainActivity.soudIndex >= 5) {
                        return;
                    } else {
                        if (mainActivity.specialStep != 1) {
                            mainActivity.soudIndex++;
                            if (mainActivity.canSoundPlay) {
                                SoundPlayUtils.playBeat(6, mainActivity.soudDlay);
                            }
                            removeMessages(SHOW_PIANO_RHYTHM);
                            sendEmptyMessageDelayed(SHOW_PIANO_RHYTHM, mainActivity.soudDlay);
                        }
                        return;
                    }
                // Moves scollX back onto a beat. With beatIndex 0 it goes to the first beat. If
                // lineRightNote and lineRight both lie between the previous and current beats, it
                // goes to the previous beat. Otherwise it first steps beatIndex back one, when
                // that leaves it at least 1, and goes to the beat before that.
                case CHANGE_SCROLLX:
                    if (mainActivity.needChangeScrollX) {
                        //左边点移动到两个点之间
                        if (mainActivity.beatIndex <= 0) {
                            mainActivity.scollX = mainActivity.beatBeans.get(0).getLeft() + mainActivity.getResources().getDimension(R.dimen.qb_px_95) - SharpHor.leftX * mainActivity.scaleWidth;
                        } else if (mainActivity.lineRightNote >= mainActivity.beatBeans.get(mainActivity.beatIndex - 1).getLeft() + mainActivity.getResources().getDimension(R.dimen.qb_px_95) - SharpHor.leftX * mainActivity.scaleWidth && mainActivity.lineRight <= mainActivity.beatBeans.get(mainActivity.beatIndex).getLeft() + mainActivity.getResources().getDimension(R.dimen.qb_px_95) - SharpHor.leftX * mainActivity.scaleWidth) {
                            mainActivity.scollX = mainActivity.beatBeans.get(mainActivity.beatIndex - 1).getLeft() + mainActivity.getResources().getDimension(R.dimen.qb_px_95) - SharpHor.leftX * mainActivity.scaleWidth;
                        } else {
                            if (mainActivity.beatIndex >= 2) {
                                mainActivity.beatIndex--;
                            }
                            mainActivity.scollX = mainActivity.beatBeans.get(mainActivity.beatIndex - 1).getLeft() + mainActivity.getResources().getDimension(R.dimen.qb_px_95) - SharpHor.leftX * mainActivity.scaleWidth;
                        }
                        // lineRightTemp remembers the position the cursor was moved to.
                        mainActivity.lineRightTemp = mainActivity.scollX;
                    }
                    break;

                // The stamp is reset before reporting, so oldFinish later reports only the seconds
                // since the last report. The message re-posts itself and is removed by onPause and
                // sendPKFinish.
                case SEND_PRACTICE_DURATION_CODE:
                    mainActivity.finishcurrentTime = System.currentTimeMillis();
                    //定时上传时长
                    NetPracticeControllerUtil.getInstance().sendPracticeDuration((int) (mainActivity.practiceDurationMs / 1000), mainActivity.practiceId);
                    mainActivity.myHandler.sendEmptyMessageDelayed(SEND_PRACTICE_DURATION_CODE, mainActivity.practiceDurationMs);
                    break;
                // Fills the progress bar in proportion to resolved slots; for example 5 of 20
                // slots on a 400 px bar gives 100 px.
                case SYNC_SCORE_PROGRESS:
                    float proportion = mainActivity.playCount * 1.f / mainActivity.treeMap.size();
                    int i = (int) (proportion * mainActivity.scoreProgressViewWidth);
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mainActivity.scoreProgress.getLayoutParams();
                    params.width = i;
                    mainActivity.scoreProgress.setLayoutParams(params);
                    break;
                // Redraws the opponent's health and the energy bar from the current counts.
                case SYNC_OPPONENT_UI:
                    mainActivity.updateOpponentView(mainActivity.opponentPlayFailCount);
                    break;
                // Polls the result again after getPKResult found the match unfinished.
                case GET_PK_RESULT:
                    mainActivity.getPKResult();
                    break;
            }
        }


    }

    /**
     * Reads the whole file at jsonPath, using available() as its length. Gson fills ScoreBean, and
     * the measureList and beamList objects are parsed by hand because their keys are ids. Any
     * exception is logged and initialization carries on with whatever was set before it.
     */
    private void initJson() {
        noteColorStatus = new HashMap<>();
        treeMap = new TreeMap<>();
        treeMapAll = new TreeMap<>();
        try (InputStream fileall = new FileInputStream(new File(jsonPath))) {
            int length = fileall.available();
            byte[] buffer = new byte[length];
            fileall.read(buffer);
            String contenall = new String(buffer);
            contenall.replaceAll(" ", "");
            scoreBean = gson.fromJson(contenall, ScoreBean.class);
            JSONObject toT = new JSONObject(contenall);
            // measureList is keyed by measure number, and each value carries denominator,
            // numerator and tempo. Keys go through Integer.parseInt, so a non-numeric key throws.
            if (toT.has("measureList")) {
                ArrayList<ScoreBean.MeasureBean> measureBeanList = new ArrayList<>();
                JSONObject beanDate = toT.getJSONObject("measureList");
                Iterator iterator = beanDate.keys();
                while (iterator.hasNext()) {
                    String key = String.valueOf(iterator.next());
                    JSONObject value = beanDate.getJSONObject(key);
                    int denominator = value.getInt("denominator");
                    int numerator = value.getInt("numerator");
                    int tempo = value.getInt("tempo");
                    ScoreBean.MeasureBean measureBean = new ScoreBean.MeasureBean(Integer.parseInt(key), denominator, numerator, tempo);
                    measureBeanList.add(measureBean);
                }
                scoreBean.setMeasureListNew(measureBeanList);
            }
            // beamList maps a beam id to its note svg ids. The last id is stored as the beam's
            // last svg id, which the drawing code uses to paint each beam once.
            if (toT.has("beamList")) {
                ArrayList<ScoreBean.BeamBean> beamBeans = new ArrayList<>();
                JSONObject beans = toT.getJSONObject("beamList");
                Iterator iterator = beans.keys();
                while (iterator.hasNext()) {
                    String key = String.valueOf(iterator.next());
                    JSONArray value = beans.getJSONArray(key);
                    ArrayList<Integer> svgIds = new ArrayList<>();
                    for (int i = 0; i < value.length(); i++) {
                        svgIds.add(value.getInt(i));
                    }
                    ScoreBean.BeamBean beamBean = new ScoreBean.BeamBean(key, svgIds, svgIds.get(svgIds.size() - 1));
                    beamBeans.add(beamBean);
                }
                scoreBean.setBeamListNew(beamBeans);
            }
            // Runs before initView loads the SVG, so sharp is still null and the sharp.into call
            // inside changeHand is skipped.
            changeHand(handType);
        } catch (Exception e) {
            LogUtil.e(TAG, "Exception4  " + e.toString());
        }
    }

    /**
     * Loads the SVG through SharpHor for the current section range and fills both players' names,
     * avatars and frames. The opponent comes from the serialized opponentInfo extra; a robot
     * probability of 0.65 becomes aiCorrect 65.
     */
    private void initView() {
        SharpHor.setStartEndSection(start_section, end_section);
        sharp = SharpHor.loadFile(new File(svgLandPath));
        UserInfo userInfo = gson.fromJson(AuthPreferences.getUserJson(), UserInfo.class);
        tvMeName.setText(userInfo.getName());
        KplImageLoader.getInstance().load(userInfo.getAvatar()).into(ivMeAvatar);
        KplImageLoader.getInstance().load(userInfo.getAvatarFrame()).into(ivMeAvatarFrame);
        matchSuccessBean = (MatchSuccessBean) mBundle.getSerializable("opponentInfo");
        groupId = matchSuccessBean.getGroupId();
        MatchSuccessBean.MatchUserInfoVO userInfoVO = matchSuccessBean.getMatchUserInfoVO();
        tvOpponentName.setText(userInfoVO.getName());
        if (!TextUtils.isEmpty(userInfoVO.getAvatar())) {
            KplImageLoader.getInstance().load(userInfoVO.getAvatar()).into(ivOpponentAvatar);
        }
        if (!TextUtils.isEmpty(userInfoVO.getAvatarFrame())) {
            KplImageLoader.getInstance().load(userInfoVO.getAvatarFrame()).into(ivOpponentAvatarFrame);
        }
        aiCorrect = (int) (matchSuccessBean.getRobotProbability() * 1.0 * 100.0);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pk_room);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ButterKnife.bind(this);
        // Order matters: verifyExtras sets the paths and segment range, initJson needs jsonPath,
        // initView loads sharp from svgLandPath, and initDate needs scoreBean and sharp to
        // register the element listener. sharp.into then renders through that listener, filling
        // the note, beat and staff lists that the timer and initNoteLeft read.
        verifyExtras();
        initJson();
        initView();
        initDate();
        SharpHor.setStartEndSection(start_section, end_section);
        sharp.into(flScore);
        flScore.setRatio(ratio, 1);
        drawView.setRatio(ratio, 1);
        // Pixel sizes taken from dimensions once: full health bar width, the character margin used
        // when clamping the energy bar, and the gap taken off the energy width.
        maxHealth = getResources().getDimensionPixelSize(R.dimen.qb_px_120);
        pkCharacterWidth = getResources().getDimensionPixelSize(R.dimen.qb_px_50);
        dp15 = getResources().getDimensionPixelSize(R.dimen.qb_px_15);
        // Returning false lets the scroll view keep handling its own touches.
        horizontal_scrollview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // A 10 ms tick with an Integer.MAX_VALUE length works as an open-ended ticker on the main
        // thread. onFinish does nothing, and onDestroy cancels the timer.
        countDownTimer = new CountDownTimer(Integer.MAX_VALUE, 10) {
            @Override
            public void onTick(long millisUntilFinished) {
                float title;
                // The first tick after a start or a reset only records the time and starts the
                // count-in; scrolling begins on the next tick.
                if (lastMillisUntilFinished == 0) {
                    lastMillisUntilFinished = millisUntilFinished;
                    soudIndex = 0;
                    myHandler.removeMessages(SHOW_PIANO_RHYTHM);
                    myHandler.sendEmptyMessage(SHOW_PIANO_RHYTHM);
                    return;
                }
                // Real elapsed milliseconds since the previous tick, normally about 10 but larger
                // when the main thread is busy, so the scroll keeps pace with wall time.
                long duration = lastMillisUntilFinished - millisUntilFinished;
                lastMillisUntilFinished = millisUntilFinished;
                if (isFinish == true) {
                    return;
                }
                //曲谱进度-设置
                if (specialStep != 1) {
                    //用户本次演奏结束-逻辑处理
                    if (scollX > SharpHor.rightX * scaleWidth - SharpHor.leftX * scaleWidth + getResources().getDimension(R.dimen.qb_px_93)) {
                        if (isCreate && isFinish != true && hasNoteJni == false) {
                            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) scoreProgress.getLayoutParams();
                            params.width = scoreProgressViewWidth;
                            scoreProgress.setLayoutParams(params);
                            isCreate = false;
                            isFinish = true;
                            sendPKFinish();
                        }
                    }
                    // The cursor passed the close of the current window without a hit, so the slot
                    // counts as a miss: it is painted orange, counters update and the next slot is
                    // armed.
                    if (scollX > fazhiLeft) {
                        //判断是否是小节处理节奏
                        if (beatIndex != 0 && beatIndex != beatBeans.size()) {
                            isCanMaster = false;
                            speedKazhu++;
                            drawErrorNode();
                            playCount++;
                            if (isAI) {
                                if (aiNextNoteState) {
                                    opponentPlaySuccessCount += 1;
                                } else {
                                    opponentPlayFailCount += 1;
                                }
                                myHandler.sendEmptyMessage(SYNC_OPPONENT_UI);
                            } else {
                                sendSlotClick();
                            }
                            startJni();
                            // Health loses one share per miss out of half the slot count. With 20
                            // slots, 4 misses give 1 - 4 / 10 = 0.6, so the bar is 0.6 of
                            // maxHealth and health is 60; 10 misses reach 0.
                            float percent = 1 - speedKazhu / (treeMap.size() / 2.0f);
                            int width = (int) (maxHealth * percent);
                            currHealth = percent * 100;
                            LogUtil.e(TAG, "更新自己的血量-->" + currHealth + "%");
                            ViewGroup.LayoutParams lp2 = viewHealth.getLayoutParams();
                            lp2.width = width;
                            viewHealth.setLayoutParams(lp2);
                            // Out of health: gameEnd is sent to the opponent and the user loses
                            // early with resultType -1.
                            if (currHealth <= 0) {
                                sendGameEnd();
                                ViewGroup.LayoutParams lp = viewHealth.getLayoutParams();
                                lp.width = 0;
                                viewHealth.setLayoutParams(lp);
                                earlyEnd = true;
                                resultType = -1;
                                isCreate = false;
                                isFinish = true;
                                sendPKFinish();
                            }
                        }
                        return;
                    } else {
                        // Before the miss line: once the cursor passes fazhiRight, a note reported
                        // by the engine can resolve the slot.
                        bianhua = false;
                        if (scollX > fazhiRight) {
                            isCanMaster = true;
                        }
                        try {
                            // Crossing the next beat plays a click, cancels any remaining count-in
                            // clicks and moves to the next beat.
                            if (scollX > beatBeans.get(beatIndex).getLeft() + getResources().getDimension(R.dimen.qb_px_95) - SharpHor.leftX * scaleWidth) {
                                myHandler.removeMessages(SHOW_PIANO_RHYTHM);
                                if (canSoundPlay) {
                                    SoundPlayUtils.playBeat(6, soudDlay);
                                }
                                beatIndex++;
                            }
                            // Speed is set so each beat gap is crossed in one soudDlay. Before the
                            // first beat the distance from 0 is spread over five beats to match
                            // the count-in. For example a 200 px gap with soudDlay 500 and a 10 ms
                            // tick moves 200 / 500 * 10 = 4 px.
                            if (beatIndex == 0) {
                                title = beatBeans.get(beatIndex).getLeft() + getResources().getDimension(R.dimen.qb_px_95) - SharpHor.leftX * scaleWidth;
                                scollX += title / soudDlay * duration / 5.0f;
                            } else {
                                BeatBean before = beatBeans.get(beatIndex - 1);
                                title = beatBeans.get(beatIndex).getLeft() - before.getLeft();
                                scollX += title / soudDlay * duration;
                            }
                            // Out-of-range beat lookups are caught and logged, so a bad index
                            // skips a tick instead of stopping the timer.
                            horizontal_scrollview.scrollTo((int) scollX, 0);
                        } catch (Exception e) {
                            LogUtil.e(TAG, "countDownTimer: " + e.toString());
                        }
                    }
                }


            }

            @Override
            public void onFinish() {

            }
        };

        //设置五线的颜色
        staffline.setStrokeColor(getResources().getColor(R.color.color_256FBD));
        staffline_left.setStrokeColor(getResources().getColor(R.color.color_256FBD));

        // Redraws every staff line whenever the view has a size. lineList keeps only the result of
        // the last attribute list, and the beat circle in changeHand is drawn on it.
        staffline.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (v.getWidth() > 0 && v.getHeight() > 0) {
                    for (int i = 0; i < attributes.size(); i++) {
                        lineList = staffline.drawPath(attributes.get(i), scaleWidth,
                                strokeWidth);
                    }

                }
            }
        });
        // The left copy of the staff also draws the bar line from barLineTopY to barLineBottomY
        // with the stroke width of measure 1.
        staffline_left.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (v.getWidth() > 0 && v.getHeight() > 0) {
                    for (int i = 0; i < attributes.size(); i++) {
                        staffline_left.drawPath(attributes.get(i), scaleWidth, strokeWidth);
                    }
                    staffline_left.drawBarLinePath(barLineTopY,
                            barLineBottomY, scaleWidth, baeLineStrokeWidth);
                }
            }
        });
        // Captures the full progress width once and then removes itself; SYNC_SCORE_PROGRESS
        // scales this width.
        scoreStaticProgress.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                LogUtil.e(TAG, "scoreProgress width=" + right);
                scoreProgressViewWidth = right - left;
                scoreStaticProgress.removeOnLayoutChangeListener(this);
            }
        });
        // Measures the energy container once and starts the user's energy at half width minus
        // dp15; for example 600 px and 30 px give 270 px.
        llEnergyContainer.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                LogUtil.e(TAG, "对垒我的能量 width=" + right);
                llEnergyContainer.removeOnLayoutChangeListener(this);
                totalEnergyValue = right - left;
                int energySize = totalEnergyValue / 2 - dp15;
                ViewGroup.LayoutParams lp = viewMeEnergy.getLayoutParams();
                lp.width = energySize;
                viewMeEnergy.setLayoutParams(lp);
            }
        });
        // Centres the character view over the blank energy view whenever that view moves.
        viewBlankEnergy.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int pkCharacterLeft = left - svgaCharacter.getWidth() / 2 + v.getWidth() / 2;
                svgaCharacter.setX(pkCharacterLeft);
            }
        });
        engine.setMode(4);
        engine.flight();
        // Sorted ascending so that floats index 0 is the top staff line, as initNoteLeft and the
        // clef and key signature code expect.
        Collections.sort(floats, new Comparator<Float>() {
            @Override
            public int compare(Float key1, Float key2) {

                return key1.compareTo(key2);
            }
        });

        // The animation and the sound start together. rawId is set before the sound starts so
        // onCompletion can recognise it and start the match.
        svgaReadyGo.setVisibility(View.VISIBLE);
        KPLAnimateUtil.Companion.playAnim(this, "pk/pk_ready_go.svga", svgaReadyGo);
        rawId = R.raw.pk_ready_go;
        resetTipAudioPlayer(R.raw.pk_ready_go);
        // Needs floats and scaleWidth from rendering; it sizes the clef images used later by
        // showLeftNoteTips.
        initNoteLeft();
    }

    private float lineRightTemp;
    private CountDownTimer countDownTimer;

    /**
     * Creates the handler, attaches the engine callback and registers the SVG element listener. It
     * must run before sharp.into renders, because the listener fills every list the match uses.
     */
    private void initDate() {
        measureListNew = scoreBean.getMeasureListNew();
        myHandler = new MyHandler(this);
        try {
            audioRecorder = AudioRecorder.getInstance();
            engine = AIEngine.getUc().obtainEngine();
            engine.setMode(4);
            inlet = engine.getInlet();
            engine.forceLanding();
            engine.setCallback(new com.telrivia.x.engine.Callback() {

                // The engine callback is moved to the UI thread. Any playing tip sound is stopped,
                // and a note counts only while isCanMaster is true.
                @Override
                public void onNotesOut(JudgedNote[] notes) {
                    runOnUiThread(new Runnable() {
                        //主线程更新ui
                        @Override
                        public void run() {
                            if (tipAudioPlayer != null && tipAudioPlayer.isPlaying()) {
                                tipAudioPlayer.stop();
                            }
                            //判断输入的音是否正确
                            if ((isCanMaster)) {
                                // Every slot is already resolved, so further notes are ignored.
                                if (playSuccessCount + speedKazhu >= treeMap.size()) {
                                    return;
                                }
                                handTipIndex = 0;
                                needChangeScrollX = false;
                                if (myHandler != null) {
                                    myHandler.removeMessages(SHOW_PIANO_KEY);
                                    myHandler.removeMessages(BEAT_TIMER);
                                    rthyInex = 0;
                                }
                                // Cleared first so that later notes in the same window cannot
                                // count the slot twice.
                                isCanMaster = false;
                                // key is the segment armed by the last startJni call; all of its
                                // notes are painted green.
                                ArrayList<ScoreBean.NoteBean> itemList = treeMap.get(key);
                                for (int m = 0; m < itemList.size(); m++) {
                                    int idSvg = itemList.get(m).getSvg();
                                    StemBean stemBean = stemHash.get(idSvg);
                                    if (floats != null) {
                                        drawView.drawPolyline(stemBean, scaleWidth, getResources().getColor(R.color.app_note_green_color));
                                    }
                                    // A beam is painted when this note is the beam's last svg id,
                                    // so each beam group is drawn once, by its last note.
                                    for (int k = 0; k < scoreBean.getBeamListNew().size(); k++) {
                                        if (itemList.get(m).getSvg() == scoreBean.getBeamListNew().get(k).getLastSvgID()) {
                                            ArrayList<PathBean> beamPath = beamHash.get(scoreBean.getBeamListNew().get(k).getmId());
                                            if (beamPath == null || beamPath.size() <= 0) continue;
                                            for (int h = 0; h < beamPath.size(); h++) {
                                                if (beamPath.get(h) == null) continue;
                                                drawView.drawPath(beamPath.get(h).getD(), beamPath.get(h).getTrans(), scaleWidth, getResources().getColor(R.color.app_note_green_color));
                                            }
                                        }
                                    }
                                    PathBean hookPath = hookHash.get(idSvg);
                                    if (hookPath != null) {
                                        drawView.drawPath(hookPath.getD(), hookPath.getTrans(), scaleWidth, getResources().getColor(R.color.app_note_green_color));
                                    }
                                    try {
                                        // Note heads not found in noteIdList are skipped, and only
                                        // drawn heads are added to successNoteIds.
                                        int indexNote = noteIdList.indexOf(itemList.get(m).getSvg());
                                        if (indexNote >= 0) {
                                            drawView.drawPath(dList.get(indexNote), transList.get(indexNote), scaleWidth, getResources().getColor(R.color.app_note_green_color));
                                            successNoteIds.add(noteIdList.get(indexNote));
                                        }
                                    } catch (Exception e) {
                                    }

                                }
                                // A hit counts as played and correct; the AI or the socket message
                                // then accounts for the opponent on the same slot.
                                playCount++;
                                playSuccessCount += 1;
                                if (isAI) {
                                    if (aiNextNoteState) {
                                        opponentPlaySuccessCount += 1;
                                    } else {
                                        opponentPlayFailCount += 1;
                                    }
                                    myHandler.sendEmptyMessage(SYNC_OPPONENT_UI);
                                } else {
                                    sendSlotClick();
                                }

                                // Arms the next slot, or ends the slot list when none remain.
                                startJni();
                            }
                        }
                    });

                }

                @Override
                public void onGraded(Graded graded) {
                }

            });

        } catch (Exception exception) {
            LogUtil.e(TAG, exception.toString());
        }
        noteList = new ArrayList<>();
        noteIdList = new ArrayList<>();
        dList = new ArrayList<>();
        transList = new ArrayList<>();
        sectionWidthList = new ArrayList<>();
        attributes = new ArrayList<>();
        notePosition = new ArrayList<>();
        // onSvgStart clears every collected list so a second render does not add duplicates, and
        // recomputes ratio and scaleWidth from the score bounds.
        sharp.setOnElementListener(new OnSvgElementListener() {
            @Override
            public void onSvgStart(@NonNull Canvas canvas, @Nullable RectF mbounds) {
                ratio = 1.f * mbounds.width() / mbounds.height();
                scaleWidth = getResources().getDimension(R.dimen.qb_px_210) / mbounds.height();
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

            @Override
            public <T> T onSvgElement(@Nullable String svgID, @Nullable String tag, @NonNull T classType, @Nullable RectF bounds, @NonNull Canvas canvas, @Nullable RectF startBound, @Nullable Paint paint, String d, String trans, String measure, @NonNull ArrayList<Float> attr, @Nullable String parentId, @NonNull String beamId, @NonNull String align) {
                if (null != paint) {
                    paint.setColor(getResources().getColor(R.color.color_072257));
                }
                // Bar lines record their scaled x once each in sectionWidthList and widen the bar
                // line span. The stroke width of measure 1 is kept for the left staff copy.
                if ("BarLine".equals(tag) && null != measure) {
                    if (!sectionWidthList.contains(bounds.left * scaleWidth)) {
                        sectionWidthList.add(bounds.left * scaleWidth);
                    }
                    if (barLineTopY > bounds.top && bounds.top > 0) {
                        barLineTopY = bounds.top;
                    }
                    if (barLineBottomY < bounds.bottom) {
                        barLineBottomY = bounds.bottom;
                    }
                    if (measure.equals("1")) {//第一小节双线
                        baeLineStrokeWidth = paint.getStrokeWidth();
                    }
                    paint.setColor(getResources().getColor(R.color.color_256FBD));
                }

                // Each staff line adds its attribute list and sets the stroke width the staff
                // views draw with.
                switch (tag) {
                    case "StaffLines":
                        strokeWidth = paint.getStrokeWidth();
                        attributes.add(attr);
                        paint.setColor(getResources().getColor(R.color.color_256FBD));
                        break;
                }
                // Note ids are parsed from svgID, so a non-numeric id throws. Each note is painted
                // with its stored status color, or gray when it has none.
                if ("Note".equals(tag) && svgID != null) {
                    noteList.add(bounds);
                    noteIdList.add(Integer.parseInt(svgID));
                    dList.add(d);
                    transList.add(trans);
                    if (noteColorStatus.keySet().contains(Integer.parseInt(svgID))) {
                        paint.setColor(noteColorStatus.get(Integer.parseInt(svgID)));
                    } else {
                        paint.setColor(getResources().getColor(R.color.app_note_gray_color));
                    }
                }
                // Stems and hooks are keyed by their parent note id, which lets the hit and miss
                // code find them from a note's svg id.
                if ("Stem".equals(tag) && !TextUtils.isEmpty(parentId)) {
                    stemHash.put(Integer.parseInt(parentId), new StemBean(attr, Float.parseFloat(align)));
                }
                if ("Hook".equals(tag) && !TextUtils.isEmpty(parentId)) {
                    hookHash.put(Integer.parseInt(parentId), new PathBean(d, trans));
                }
                // Beam paths are grouped by beamId, and one beam can have several paths.
                if ("Beam".equals(tag) && !TextUtils.isEmpty(beamId)) {
                    ArrayList<PathBean> beamPath = beamHash.get(beamId);
                    if (beamPath == null) {
                        beamPath = new ArrayList<>();
                    }
                    beamPath.add(new PathBean(d, trans));
                    beamHash.put(beamId, beamPath);
                }
                // Beats are deduplicated on their raw x, stored scaled with their measure number,
                // and hidden with alpha 0.
                if ("Beat".equals(tag) && !TextUtils.isEmpty(measure)) {
                    if (!beatList.contains(bounds.left)) {
                        beatList.add(bounds.left);
                        BeatBean beatBean = new BeatBean(Integer.parseInt(measure), bounds.left * scaleWidth);
                        beatBeans.add(beatBean);
                    }
                    paint.setAlpha(0);
                }
                return classType;
            }

            // Shorter overload; it collects nothing and returns null.
            @Override
            public <T> T onSvgElement(@Nullable String svgID, @Nullable String tag, @NonNull T classType, @Nullable RectF bounds, @NonNull Canvas canvas, @Nullable RectF startBound, @Nullable Paint paint, String d, String trans, String measure) {
                return null;
            }


            // Adds a position only when bounds is not empty, with y multiplied by scaleWidth.
            @Override
            public <T> void onSvgElementPosition(@Nullable String bounds, @Nullable T classType, @Nullable PositionBean positionBean, @Nullable
                    Canvas canvas, @Nullable Paint paint) {
                if (!TextUtils.isEmpty(bounds)) {
                    PositionBean bean = new PositionBean(positionBean.getX(), positionBean.getY() * scaleWidth, positionBean.getWidth());
                    notePosition.add(bean);
                }
            }

            @Override
            public <T> void onSvgElementDrawn(@Nullable String field, @NonNull T classType, @NonNull Canvas canvas, @Nullable Paint paint) {
            }

            // Three filters run in order: keep notes that appear in the SVG and attach their
            // position, keep notes with a known segment, and keep notes with a known measure and
            // extra 0, copying its time signature and tempo. A note dropped by any step never
            // becomes part of a slot. floats is then rebuilt from the staff lines.
            @Override
            public void onSvgEnd(@NonNull Canvas canvas, @Nullable RectF mbounds) {
                ArrayList<ScoreBean.NoteBean> newEntitys = new ArrayList<>();
                ArrayList<ScoreBean.NoteBean> noteBeans = scoreBean.getNotes();
                for (int i = 0; i < noteBeans.size(); i++) {
                    for (int j = 0; j < noteIdList.size(); j++) {
                        if (noteBeans.get(i).getSvg() == noteIdList.get(j)) {
                            noteBeans.get(i).setPositionBean(notePosition.get(j));
                            newEntitys.add(noteBeans.get(i));
                            break;
                        }
                    }
                }
                scoreBean.setNotes(newEntitys);

                //关联段落信息
                ArrayList<ScoreBean.SegmentBean> segmentBeans = scoreBean.getSegmentList();
                ArrayList<ScoreBean.NoteBean> newnoteBeans = new ArrayList<>();
                ArrayList<ScoreBean.NoteBean> quanpuNote = scoreBean.getNotes();
                for (int i = 0; i < quanpuNote.size(); i++) {
                    for (int j = 0; j < segmentBeans.size(); j++) {
                        if (quanpuNote.get(i).getSegment() == segmentBeans.get(j).getSegment()) {
                            quanpuNote.get(i).setSegmentBean(segmentBeans.get(j));
                            newnoteBeans.add(quanpuNote.get(i));
                            break;
                        }
                    }
                }
                scoreBean.setNotes(newnoteBeans);
                //更新小节数据
                ArrayList<ScoreBean.MeasureBean> measureBeans = scoreBean.getMeasureListNew();
                ArrayList<ScoreBean.NoteBean> newnoteBeans2 = new ArrayList<>();
                ArrayList<ScoreBean.NoteBean> quanpuNote2 = scoreBean.getNotes();
                for (int i = 0; i < quanpuNote2.size(); i++) {
                    for (int j = 0; j < measureBeans.size(); j++) {
                        if (quanpuNote2.get(i).getMeasure() == measureBeans.get(j).getSection()) {
                            quanpuNote2.get(i).setMeasure(measureBeans.get(j).getSection());
                            quanpuNote2.get(i).setMeasure_denominator(measureBeans.get(j).getDenominator());
                            quanpuNote2.get(i).setMeasure_numerator(measureBeans.get(j).getNumerator());
                            quanpuNote2.get(i).setMeasure_tempo(measureBeans.get(j).getTempo());
                            if (quanpuNote2.get(i).getExtra() == 0) {
                                newnoteBeans2.add(quanpuNote2.get(i));
                            }
                            break;
                        }
                    }
                }
                scoreBean.setNotes(newnoteBeans2);
                Collections.sort(sectionWidthList);
                floats = new ArrayList<>();
                for (int m = 0; m < attributes.size(); m++) {
                    if (!floats.contains(attributes.get(m).get(1))) {
                        floats.add(attributes.get(m).get(1));
                    }
                }
            }

        });
    }

    //初始化音符 尺寸
    private void initNoteLeft() {
        // singleHeigh is the line spacing in pixels, and the clef sizes scale from it;
        // lowNoteWidth works out to singleHeigh * 3.5. For a 20 px spacing, percent is 202 / 70 ≈
        // 2.886, giving highNoteHeight ≈ 149, noteWidth ≈ 52 and lowNoteWidth 70.
        singleHeigh = (floats.get(1) - floats.get(0)) * scaleWidth;
        float percent = (float) (202 / (singleHeigh * 3.5));
        //高音谱号
        highNoteHeight = 431 / percent;
        //间距
        noteWidth = 150 / percent;
        //低音谱号
        lowNoteWidth = 202 / percent;
    }

    //调号 布局
    private void initPuhao() {
        // Places default treble and bass clef images on the upper and lower staves. Any exception,
        // such as floats not yet built, is caught and nothing more is placed.
        try {
            //高音
            highNoteImage = new ImageView(this);
            highNoteImage.setBackgroundResource(R.mipmap.high_notes);
            fl_note.addView(highNoteImage);
            FrameLayout.LayoutParams params0 = new FrameLayout.LayoutParams((int) (noteWidth), (int) (highNoteHeight));
            highNoteImage.setLayoutParams(params0);
            //获取显示布局的操作类。
            highNoteImage.animate()
                    .setDuration(0)
                    .x(10)
                    .y(floats.get(0) * scaleWidth - singleHeigh * 2)
                    .start();

            //低音
            lowNoteImage = new ImageView(this);
            lowNoteImage.setBackgroundResource(R.mipmap.low_notes);
            fl_note.addView(lowNoteImage);
            FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams((int) (noteWidth), (int) (lowNoteWidth));
            lowNoteImage.setLayoutParams(params2);
            //获取显示布局的操作类。
            lowNoteImage.animate()
                    .setDuration(0)
                    .x(10)
                    .y(floats.get(5) * scaleWidth)
                    .start();
        } catch (Exception exception) {
        }
    }

    /**
     * Miss counterpart of the hit drawing in onNotesOut. It paints the current slot's stems,
     * beams, hooks and heads orange and records no ids.
     */
    private void drawErrorNode() {
        ArrayList<ScoreBean.NoteBean> itemList = treeMap.get(key);
        for (int m = 0; m < itemList.size(); m++) {
            int idSvg = itemList.get(m).getSvg();
            StemBean stemBean = stemHash.get(idSvg);
            if (floats != null) {
                drawView.drawPolyline(stemBean, scaleWidth, getResources().getColor(R.color.color_FF933E));
            }
            for (int k = 0; k < scoreBean.getBeamListNew().size(); k++) {
                if (itemList.get(m).getSvg() == scoreBean.getBeamListNew().get(k).getLastSvgID()) {
                    ArrayList<PathBean> beamPath = beamHash.get(scoreBean.getBeamListNew().get(k).getmId());
                    if (beamPath == null || beamPath.size() <= 0) continue;
                    for (int h = 0; h < beamPath.size(); h++) {
                        if (beamPath.get(h) == null) continue;
                        drawView.drawPath(beamPath.get(h).getD(), beamPath.get(h).getTrans(), scaleWidth, getResources().getColor(R.color.color_FF933E));
                    }
                }
            }
            PathBean hookPath = hookHash.get(idSvg);
            if (hookPath != null) {
                drawView.drawPath(hookPath.getD(), hookPath.getTrans(), scaleWidth, getResources().getColor(R.color.color_FF933E));
            }
            try {
                int indexNote = noteIdList.indexOf(itemList.get(m).getSvg());
                if (indexNote >= 0) {
                    drawView.drawPath(dList.get(indexNote), transList.get(indexNote), scaleWidth, getResources().getColor(R.color.color_FF933E));
                }
            } catch (Exception e) {
            }

        }
    }


    /**
     * Rebuilds the slots for a hand choice and resets the slot iterator and beat index. It is
     * called from initJson and twice from createPractice, so every step here has to be safe to
     * repeat.
     */
    public void changeHand(int hand) {
        soudIndex = 0;
        LogUtil.e(TAG, "changeHand " + hand);
        drawView.clear();
        noteColorStatus.clear();
        treeMap.clear();
        treeMapAll.clear();
        ArrayList<ScoreBean.NoteBean> notes = scoreBean.getNotes();
        // treeMapAll groups every note in the segment range by segment, whatever the hand.
        for (int i = 0; i < notes.size(); i++) {
            if (notes.get(i).getSegment() >= startSegment && notes.get(i).getSegment() <= endSegment) {
                int key = notes.get(i).getSegment();
                ArrayList<ScoreBean.NoteBean> itemList = treeMapAll.get(key);
                if (itemList == null) {
                    itemList = new ArrayList<>();
                }
                itemList.add(notes.get(i));
                treeMapAll.put(key, itemList);
            }
        }
        // treeMap keeps only the notes for the chosen hand and resets their color to the default.
        for (int i = 0; i < notes.size(); i++) {
            if (notes.get(i).getSegment() >= startSegment && notes.get(i).getSegment() <= endSegment) {
                switch (hand) {
                    case 3:
                        int key = notes.get(i).getSegment();
                        ArrayList<ScoreBean.NoteBean> itemList = treeMap.get(key);
                        if (itemList == null) {
                            itemList = new ArrayList<>();
                        }
                        itemList.add(notes.get(i));
                        treeMap.put(key, itemList);
                        setNoteColor(notes.get(i).getSvg(), 0);

                        break;
                    case 1://右手
                        if (notes.get(i).getHand() == 1) {
                            int key2 = notes.get(i).getSegment();
                            ArrayList<ScoreBean.NoteBean> itemList2 = treeMap.get(key2);
                            if (itemList2 == null) {
                                itemList2 = new ArrayList<>();
                            }
                            itemList2.add(notes.get(i));
                            treeMap.put(key2, itemList2);

                            setNoteColor(notes.get(i).getSvg(), 0);
                        }
                        break;
                    case 2://左手

                        if (notes.get(i).getHand() == 0) {
                            int key1 = notes.get(i).getSegment();
                            ArrayList<ScoreBean.NoteBean> itemList1 = treeMap.get(key1);
                            if (itemList1 == null) {
                                itemList1 = new ArrayList<>();
                            }
                            itemList1.add(notes.get(i));
                            treeMap.put(key1, itemList1);
                            setNoteColor(notes.get(i).getSvg(), 0);
                        }
                        break;
                }
            }
            // start_section and end_section take the measure of the last note seen in the first
            // and last segments.
            if (notes.get(i).getSegment() == startSegment) {
                start_section = notes.get(i).getMeasure();
            }
            if (notes.get(i).getSegment() == endSegment) {
                end_section = notes.get(i).getMeasure();
            }
        }
        ArrayList<ScoreBean.NoteBean> noteBea = null;
        ArrayList<ScoreBean.NoteBean> noteBea2 = null;
        // Each list holds a single note. Scanning stops replacing once both are set, so the
        // right-hand entry is the last hand-1 note seen before the first hand-0 note, and the
        // other way round.
        for (int i = 0; i < notes.size(); i++) {
            if (notes.get(i).getSegment() >= startSegment && notes.get(i).getSegment() <= endSegment) {
                if (noteBea == null || noteBea2 == null) {
                    if (notes.get(i).getHand() == 1) {
                        noteBea = new ArrayList<>();
                        noteBea.add(notes.get(i));
                    }
                    if (notes.get(i).getHand() == 0) {
                        noteBea2 = new ArrayList<>();
                        noteBea2.add(notes.get(i));
                    }
                }
            }

        }
        initPuhao();//重新绘制调号符

        if (noteBea != null) {
            showLeftNoteTips(noteBea);
        }
        if (noteBea2 != null) {
            showLeftNoteTips(noteBea2);
        }
        // A fresh iterator, so the next startJni arms the first slot again.
        iterator = treeMap.keySet().iterator();
        SharpHor.setStartEndSection(start_section, end_section);
        if (sharp != null && flScore != null) {
            sharp.into(flScore);
        }
        //计算拍子节点集合 过滤掉不属于的小节
        //重新计算 集合里面的 数据
        //获取小节 节拍索引以及对应的 实际像素
        beatIndex = 0;
        // Drops beats outside the section range; i is stepped back after each removal so the next
        // beat is not skipped.
        for (int i = 0; i < beatBeans.size(); i++) {
            BeatBean beatBean = beatBeans.get(i);
            if (beatBean.getmID() < start_section || beatBean.getmID() > end_section) {
                beatBeans.remove(beatBean);
                i--;
            }
        }
        // Three sentinel beats after the score's right edge, each one qb_px_15 further on, so beat
        // lookups and scrolling keep working past the last real beat. They carry end_section + 1,
        // so the filter above removes them on the next call.
        float point = SharpHor.rightX * scaleWidth;
        beatBeans.add(new BeatBean(end_section + 1, point));
        beatBeans.add(new BeatBean(end_section + 1, getResources().getDimension(R.dimen.qb_px_15) + point));
        beatBeans.add(new BeatBean(end_section + 1, getResources().getDimension(R.dimen.qb_px_30) + point));
        // Posted so the circle is drawn after layout, at the beat the cursor reaches first.
        staffline.post(new Runnable() {
            @Override
            public void run() {
                staffline_circle.clear();
                staffline_circle.drawCircle(lineList, beatBeans.get(beatIndex).getLeft() + getResources().getDimension(R.dimen.qb_px_95) - SharpHor.leftX * scaleWidth, 5, 0);

            }
        });
    }


    //录音回调
    @Override
    public void recordOfByte(byte[] data, int begin, int end) {
        // Recorder callback; begin and end are not used, and the whole array is converted.
        useBBConset(data);
    }

    private void useBBConset(byte[] data) {
        // Pairs of bytes are read as little-endian 16-bit samples, so bytes 0x34, 0x12 give
        // 0x1234. The loop reads two bytes per step, so the array length is expected to be even.
        short[] input = new short[data.length / 2];
        for (int j = 0; j < data.length; ) {
            ByteBuffer bb = ByteBuffer.allocate(2);
            bb.order(ByteOrder.LITTLE_ENDIAN);
            bb.put(data[j]);
            bb.put(data[j + 1]);
            short namebhg = bb.getShort(0);
            input[j / 2] = namebhg;
            j += 2;
        }
        // Audio is passed to the engine off the calling thread on one worker, which keeps the
        // chunks in order.
        if (fixedThreadPool == null) {
            fixedThreadPool = Executors.newSingleThreadExecutor();
        }
        Runnable task = new Runnable() {
            @Override
            public void run() {
                if (data == null) {
                    return;
                }
                try {

                    // Audio is dropped while no slot is armed.
                    if (isFinish != true) {
                        inlet.onAudioReady(input);
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, e.toString());
                }
            }
        };
        // After onDestroy shuts the executor down, later chunks are not submitted.
        if (!fixedThreadPool.isShutdown()) {
            fixedThreadPool.execute(task);
        }
    }

    /**
     * Arms the next slot: it starts recording if needed, sets the window and miss positions from
     * the slot's last note, gives the engine the slot's pitches and rolls the AI result. When no
     * slot remains it moves the positions past the score's right edge so the timer's end check can
     * finish the match.
     */
    private void startJni() {
        if (iterator.hasNext()) {
            isFinish = false;
            hasNoteJni = true;
            // The recording file is named with the current time under the app's downloads folder;
            // if recording cannot start the activity closes.
            if (audioRecorder.getStatus() == AudioRecorder.Status.STATUS_NO_READY) {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
                Date curDate = new Date(System.currentTimeMillis());
                String date = formatter.format(curDate);
                FileUtil.setRootPath(PianoApplication.getInstance().getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath() + "/kplRecords");
                audioRecorder.createDefaultAudio(date, 4);
                boolean isSuccess = audioRecorder.startRecord(this);
                if (!isSuccess) {
                    finish();
                }
            }
            // key is read by onNotesOut and drawErrorNode to paint this slot.
            key = iterator.next();
            lineRightTemp = key;
            ArrayList<ScoreBean.NoteBean> note = treeMap.get(key);
            int scales[] = new int[note.size()];
            // Every boundary comes from the slot's last note, found by svg id. scales[k] is filled
            // only when that note is found; otherwise the pitch stays 0.
            for (int k = 0; k < note.size(); k++) {
                for (int i = 0; i < noteIdList.size(); i++) {
                    if (note.get(note.size() - 1).getSvg() == noteIdList.get(i)) {
                        // The window opens at the note x plus qb_px_90 and closes at the note's
                        // right edge plus qb_px_120, both mapped like every other scroll position.
                        lineRight = notePosition.get(i).getX() * scaleWidth + getResources().getDimension(R.dimen.qb_px_95) - SharpHor.leftX * scaleWidth;
                        lineRightNote = notePosition.get(i).getX() * scaleWidth + notePosition.get(i).getWidth() * scaleWidth / 2 + getResources().getDimension(R.dimen.qb_px_95) - SharpHor.leftX * scaleWidth;
                        lineLeft = notePosition.get(i).getX() * scaleWidth + getResources().getDimension(R.dimen.qb_px_120) - SharpHor.leftX * scaleWidth + notePosition.get(i).getWidth() * scaleWidth;
                        fazhiRight = notePosition.get(i).getX() * scaleWidth + getResources().getDimension(R.dimen.qb_px_90) - SharpHor.leftX * scaleWidth;
                        fazhiRightNote = notePosition.get(i).getX() * scaleWidth + notePosition.get(i).getWidth() * scaleWidth + getResources().getDimension(R.dimen.qb_px_90) - SharpHor.leftX * scaleWidth;
                        fazhiLeft = notePosition.get(i).getX() * scaleWidth + getResources().getDimension(R.dimen.qb_px_120) - SharpHor.leftX * scaleWidth + notePosition.get(i).getWidth() * scaleWidth;
                        currentNoteWidth = notePosition.get(i).getWidth() * scaleWidth;
                        scales[k] = note.get(k).getPitch();
                    }
                }

            }

            // The engine judges incoming audio against these pitches for this segment.
            engine.slotTo(key, scales);
            showLeftNoteTips(note);
            // The AI result for this slot is rolled now and applied when the slot resolves.
            if (isAI) {
                calculateNextNodeToAI();
            }
            myHandler.sendEmptyMessage(SYNC_SCORE_PROGRESS);

        } else {
            // No slots left. With specialStep 1 the match ends here; otherwise the positions move
            // past the right edge and the timer ends the match once the cursor gets there.
            if (specialStep == 1) {
                //增加判断
                if (isCreate == true && isFinish != true) {
                    //一曲演奏结束
                    isCreate = false;
                    isFinish = true;
                    sendPKFinish();
                }

            }
            if (specialStep != 1) {
                //设置等待
                hasNoteJni = false;
                lineRight = SharpHor.rightX * scaleWidth + getResources().getDimension(R.dimen.qb_px_95) - SharpHor.leftX * scaleWidth;
                lineRightNote = SharpHor.rightX * scaleWidth + getResources().getDimension(R.dimen.qb_px_4) * scaleWidth / 2 + getResources().getDimension(R.dimen.qb_px_95) - SharpHor.leftX * scaleWidth;
                lineLeft = SharpHor.rightX * scaleWidth + getResources().getDimension(R.dimen.qb_px_120) - SharpHor.leftX * scaleWidth + getResources().getDimension(R.dimen.qb_px_4) * scaleWidth;
                fazhiRight = SharpHor.rightX * scaleWidth + getResources().getDimension(R.dimen.qb_px_85) - SharpHor.leftX * scaleWidth;
                fazhiLeft = SharpHor.rightX * scaleWidth + getResources().getDimension(R.dimen.qb_px_120) - SharpHor.leftX * scaleWidth + getResources().getDimension(R.dimen.qb_px_4) * scaleWidth;

            }
        }
    }

    /**
     * Set when the user confirms quitting. Later server callbacks and socket messages are then
     * ignored.
     */
    private boolean quit = false;

    private Integer key;


    /**
     * 根据音符索引号 制定音符颜色
     *
     * @param svgID
     * @param type  3未弹奏  2弹奏正确 1弹奏错误
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    protected void setNoteColor(int svgID, int type) {
        // An id of -1 is ignored. Type 0, used by changeHand, restores the default note color, and
        // type 4 stores -1.
        if (svgID == -1) {
            return;
        }
        int noteColor = -1;
        switch (type) {
            case -1:
                noteColor = getResources().getColor(R.color.app_note_yellow_color);
                break;
            case 1:
                noteColor = getResources().getColor(R.color.app_note_red_color);//错误
                break;
            case 2:
                noteColor = getResources().getColor(R.color.app_note_green_color);
                break;
            case 3:
                noteColor = getResources().getColor(R.color.app_note_gray_color);//未弹奏
                break;
            case 0:
                noteColor = getResources().getColor(R.color.color_072257);//未弹奏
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
        //当前状态为白时不覆盖
        if (noteColorStatus.containsKey(svgID)) {
            // A note already stored as white keeps that color.
            if (noteColorStatus.get(svgID) != getResources().getColor(R.color.white)) {
                noteColorStatus.put(svgID, noteColor);
            }
        } else {
            noteColorStatus.put(svgID, noteColor);
        }
    }


    private Iterator<Integer> iterator;

    /**
     * 获取bundle
     */
    protected void verifyExtras() {
        // Reads the score id, both file paths and isAI only when the extras contain scoreId. The
        // segment range comes from CoachCache's special info, whose star level is capped at 2.
        if (getIntent() != null) {
            mBundle = getIntent().getExtras();
            if (mBundle != null) {
                if (mBundle.containsKey("scoreId")) {
                    scoreId = mBundle.getInt("scoreId", 0);
                    jsonPath = mBundle.getString("jsonPath", "");
                    svgLandPath = mBundle.getString("svgLandPath", "");
                    specalInfo = CoachCache.getSpecalInfo();
                    if (specalInfo != null) {
                        startSegment = specalInfo.getStartNodeId();
                        endSegment = specalInfo.getEndNodeId();
                        specalInfo.setStarLevel(Math.min(specalInfo.getStarLevel(), 2));
                    }
                    isAI = mBundle.getBoolean("isAI", true);
                }
            }

        }
        // speeds gets a single entry whose id is used as beats per minute for soudDlay and whose
        // text is sent as specialSpeed.
        steps.add(new SelectMenuBean(1, getString(R.string.special_page_mode1)));
        steps.add(new SelectMenuBean(2, getString(R.string.special_page_mode2)));
        int specialSpeed = specalInfo.getSpecialSpeed();
        speeds.add(new SelectMenuBean(specialSpeed, "" + specialSpeed));

    }

    private int rawId;

    //在头部添加调号显示
    private void showLeftNoteTips(ArrayList<ScoreBean.NoteBean> noteBea) {
        // Posted to the UI thread because startJni can run from the engine callback path. For each
        // note it swaps the clef image on its staff and adds the key signature, then writes the
        // time signature of the first note on both staves.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Reset so the key signature added below sets how far right the time signature
                // starts.
                diaohaoWidth = 0;
                for (int i = 0; i < noteBea.size(); i++) {
                    // Hand 0 uses the upper staff views; clef 0 shows the treble image and clef 20
                    // the bass image. Any other clef leaves the staff with no clef image.
                    if (noteBea.get(i).getHand() == 0) {
                        //删除音符
                        if (highNoteImage != null) {
                            fl_note.removeView(highNoteImage);
                        }
                        if (noteBea.get(i).getClef() == 0) {
                            //高音谱号
                            highNoteImage = new ImageView(PkRoomActivity.this);
                            highNoteImage.setBackgroundResource(R.mipmap.high_notes);
                            fl_note.addView(highNoteImage);
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (noteWidth), (int) (highNoteHeight));
                            highNoteImage.setLayoutParams(params);
                            //获取显示布局的操作类。
                            highNoteImage.animate()
                                    .setDuration(0)
                                    .x(10)
                                    .y(floats.get(0) * scaleWidth - singleHeigh * 2)
                                    .start();
                            showDiaoHao(noteBea.get(i).getKeysig(), 0, 0);
                        } else if (noteBea.get(i).getClef() == 20) {
                            //低音谱号
                            highNoteImage = new ImageView(PkRoomActivity.this);
                            highNoteImage.setBackgroundResource(R.mipmap.low_notes);
                            fl_note.addView(highNoteImage);
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (noteWidth), (int) (lowNoteWidth));
                            highNoteImage.setLayoutParams(params);
                            //获取显示布局的操作类。
                            highNoteImage.animate()
                                    .setDuration(0)
                                    .x(10)
                                    .y(floats.get(0) * scaleWidth)
                                    .start();

                            showDiaoHao(noteBea.get(i).getKeysig(), 0, 1);
                        }


                    } else {
                        //删除音符
                        if (lowNoteImage != null) {
                            fl_note.removeView(lowNoteImage);
                        }
                        if (noteBea.get(i).getClef() == 0) {
                            //高音谱号
                            lowNoteImage = new ImageView(PkRoomActivity.this);
                            lowNoteImage.setBackgroundResource(R.mipmap.high_notes);
                            fl_note.addView(lowNoteImage);
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (noteWidth), (int) (highNoteHeight));
                            lowNoteImage.setLayoutParams(params);
                            //获取显示布局的操作类。
                            lowNoteImage.animate()
                                    .setDuration(0)
                                    .x(10)
                                    .y(floats.get(5) * scaleWidth - singleHeigh * 2)
                                    .start();
                            showDiaoHao(noteBea.get(i).getKeysig(), 1, 0);
                        } else if (noteBea.get(i).getClef() == 20) {
                            //低音谱号
                            lowNoteImage = new ImageView(PkRoomActivity.this);
                            lowNoteImage.setBackgroundResource(R.mipmap.low_notes);
                            fl_note.addView(lowNoteImage);
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (noteWidth), (int) (lowNoteWidth));
                            lowNoteImage.setLayoutParams(params);
                            //获取显示布局的操作类。
                            lowNoteImage.animate()
                                    .setDuration(0)
                                    .x(10)
                                    .y(floats.get(5) * scaleWidth)
                                    .start();
                            showDiaoHao(noteBea.get(i).getKeysig(), 1, 1);
                        }
                    }
                }

                // The second argument is a floats index: 0 and 2 on the upper staff, 5 and 7 on
                // the lower one.
                setNoteText("" + noteBea.get(0).getMeasure_numerator(), 0);
                setNoteText("" + noteBea.get(0).getMeasure_denominator(), 2);
                setNoteText("" + noteBea.get(0).getMeasure_numerator(), 5);
                setNoteText("" + noteBea.get(0).getMeasure_denominator(), 7);
                return;

            }
        });
    }


    //设置拍号文字
    private void setNoteText(String text, int width) {
        // Replaces one time signature digit view. The width argument is the floats index of the
        // line the text sits half a spacing above, and x starts after the clef width, the widest
        // key signature and 10 px. Text size is two line spacings converted to dp.
        switch (width) {
            case 0:
                if (textViewOne != null) {
                    fl_note.removeView(textViewOne);
                }
                textViewOne = new TextView(this);
                //设置文字的大小
                textViewOne.setTextSize(ScreenUtil.px2dip(singleHeigh * 2));
                textViewOne.setText(text);
                //设置文字的颜色
                textViewOne.setTextColor(Color.BLACK);
                textViewOne.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                fl_note.addView(textViewOne);
                //获取显示布局的操作类。
                textViewOne.animate()
                        .setDuration(0)
                        .x(lowNoteWidth + diaohaoWidth + 10)
                        .y((float) (floats.get(width) * scaleWidth - singleHeigh * 0.5))
                        .start();
                break;
            case 2:
                if (textViewTwo != null) {
                    fl_note.removeView(textViewTwo);
                }
                textViewTwo = new TextView(this);
                //设置文字的大小
                textViewTwo.setTextSize(ScreenUtil.px2dip(singleHeigh * 2));
                textViewTwo.setText(text);
                //设置文字的颜色
                textViewTwo.setTextColor(Color.BLACK);
                textViewTwo.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                fl_note.addView(textViewTwo);
                //获取显示布局的操作类。
                textViewTwo.animate()
                        .setDuration(0)
                        .x(lowNoteWidth + diaohaoWidth + 10)
                        .y((float) (floats.get(width) * scaleWidth - singleHeigh * 0.5))
                        .start();
                break;
            case 5:
                if (textViewThree != null) {
                    fl_note.removeView(textViewThree);
                }
                textViewThree = new TextView(this);
                //设置文字的大小
                textViewThree.setTextSize(ScreenUtil.px2dip(singleHeigh * 2));
                textViewThree.setText(text);
                //设置文字的颜色
                textViewThree.setTextColor(Color.BLACK);
                textViewThree.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                fl_note.addView(textViewThree);
                //获取显示布局的操作类。
                textViewThree.animate()
                        .setDuration(0)
                        .x(lowNoteWidth + diaohaoWidth + 10)
                        .y((float) (floats.get(width) * scaleWidth - singleHeigh * 0.5))
                        .start();
                break;
            case 7:
                if (textViewFour != null) {
                    fl_note.removeView(textViewFour);
                }
                textViewFour = new TextView(this);
                //设置文字的大小
                textViewFour.setTextSize(ScreenUtil.px2dip(singleHeigh * 2));
                textViewFour.setText(text);
                //设置文字的颜色
                textViewFour.setTextColor(Color.BLACK);
                textViewFour.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                fl_note.addView(textViewFour);
                //获取显示布局的操作类。
                textViewFour.animate()
                        .setDuration(0)
                        .x(lowNoteWidth + diaohaoWidth + 10)
                        .y((float) (floats.get(width) * scaleWidth - singleHeigh * 0.5))
                        .start();
                break;
        }
    }

    //调号图片
    private void showDiaoHao(int keysig, int hand, int puhao) {
        // Keysig 1 to 7 picks the high_N image with a width of N spacings; -1 to -7 picks low_N
        // with N - 0.2 spacings, and 6.85 for -7. Keysig 0 or any other value adds nothing and
        // leaves any earlier image on that staff.
        ImageView imageView;
        switch (keysig) {
            case 7:
                imageView = new ImageView(this);
                imageView.setBackgroundResource(R.mipmap.high_7);
                fl_note.addView(imageView);
                showDiaohaoSecend(hand, puhao, imageView, 7.0f);
                break;
            case 6:
                imageView = new ImageView(this);
                imageView.setBackgroundResource(R.mipmap.high_6);
                fl_note.addView(imageView);
                showDiaohaoSecend(hand, puhao, imageView, 6.0f);
                break;
            case 5:
                imageView = new ImageView(this);
                imageView.setBackgroundResource(R.mipmap.high_5);
                fl_note.addView(imageView);
                showDiaohaoSecend(hand, puhao, imageView, 5.0f);
                break;
            case 4:
                imageView = new ImageView(this);
                imageView.setBackgroundResource(R.mipmap.high_4);
                fl_note.addView(imageView);
                showDiaohaoSecend(hand, puhao, imageView, 4.0f);
                break;
            case 3:
                imageView = new ImageView(this);
                imageView.setBackgroundResource(R.mipmap.high_3);
                fl_note.addView(imageView);
                showDiaohaoSecend(hand, puhao, imageView, 3.0f);
                break;
            case 2:
                imageView = new ImageView(this);
                imageView.setBackgroundResource(R.mipmap.high_2);
                fl_note.addView(imageView);
                showDiaohaoSecend(hand, puhao, imageView, 2.0f);
                break;
            case 1:
                imageView = new ImageView(this);
                imageView.setBackgroundResource(R.mipmap.high_1);
                fl_note.addView(imageView);
                showDiaohaoSecend(hand, puhao, imageView, 1.0f);
                break;
            case -1:
                imageView = new ImageView(this);
                imageView.setBackgroundResource(R.mipmap.low_1);
                fl_note.addView(imageView);
                showDiaohaoSecend(hand, puhao, imageView, 0.8f);
                break;
            case -2:
                imageView = new ImageView(this);
                imageView.setBackgroundResource(R.mipmap.low_2);
                fl_note.addView(imageView);
                showDiaohaoSecend(hand, puhao, imageView, 1.8f);
                break;
            case -3:
                imageView = new ImageView(this);
                imageView.setBackgroundResource(R.mipmap.low_3);
                fl_note.addView(imageView);
                showDiaohaoSecend(hand, puhao, imageView, 2.8f);
                break;
            case -4:
                imageView = new ImageView(this);
                imageView.setBackgroundResource(R.mipmap.low_4);
                fl_note.addView(imageView);
                showDiaohaoSecend(hand, puhao, imageView, 3.8f);
                break;
            case -5:
                imageView = new ImageView(this);
                imageView.setBackgroundResource(R.mipmap.low_5);
                fl_note.addView(imageView);
                showDiaohaoSecend(hand, puhao, imageView, 4.8f);
                break;
            case -6:
                imageView = new ImageView(this);
                imageView.setBackgroundResource(R.mipmap.low_6);
                fl_note.addView(imageView);
                showDiaohaoSecend(hand, puhao, imageView, 5.8f);
                break;
            case -7:
                imageView = new ImageView(this);
                imageView.setBackgroundResource(R.mipmap.low_7);
                fl_note.addView(imageView);
                showDiaohaoSecend(hand, puhao, imageView, 6.85f);
                break;
        }
    }

    private void showDiaohaoSecend(int hand, int puhao, ImageView imageView, float width) {
        LogUtil.e(TAG, "showDiaohaoSecend hand=" + hand + " puhao=" + puhao + " wedith=" + width);
        // Size is width * spacing by 8 spacings, with the spacing cast to int before the multiply.
        // For a 20 px spacing and keysig 3 that is 60 by 160, and diaohaoWidth keeps the widest
        // image.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (width * singleHeigh), (int) (singleHeigh) * 8);
        if ((int) (width * singleHeigh) > diaohaoWidth) {
            diaohaoWidth = (int) (width * singleHeigh);
        }
        imageView.setLayoutParams(params);
        // One key signature view per staff: the old one is removed first. A treble clef (puhao 0)
        // places it two spacings above the staff's top line, and a bass clef half a spacing above.
        if (hand == 0) {
            if (upperKeySigImage != null) {
                fl_note.removeView(upperKeySigImage);
            }
            upperKeySigImage = imageView;
            if (puhao == 0) {
                //获取显示布局的操作类。
                imageView.animate()
                        .setDuration(0)
                        .x(lowNoteWidth + 10)
                        .y(floats.get(0) * scaleWidth - singleHeigh * 2)
                        .start();
            } else {
                imageView.animate()
                        .setDuration(0)
                        .x(lowNoteWidth + 10)
                        .y((float) (floats.get(0) * scaleWidth - singleHeigh * 0.5))
                        .start();
            }
        } else {
            if (lowerKeySigImage != null) {
                fl_note.removeView(lowerKeySigImage);
            }
            lowerKeySigImage = imageView;
            if (puhao == 0) {
                imageView.animate()
                        .setDuration(0)
                        .x(lowNoteWidth + 10)
                        .y(floats.get(5) * scaleWidth - singleHeigh * 2)
                        .start();
            } else {
                imageView.animate()
                        .setDuration(0)
                        .x(lowNoteWidth + 10)
                        .y((float) (floats.get(5) * scaleWidth - singleHeigh * 0.5))
                        .start();
            }
        }
    }

    // function:生命周期
    // *****************************************************************************************************************************

    @Override
    public void onDestroy() {
        // Stops every source of callbacks: socket observer, handler messages, the ticker, tip
        // audio, the recorder, the audio executor and the engine. isFinish is set so a worker task
        // still queued skips the engine.
        super.onDestroy();
        LogUtil.e(TAG, " onDestroy ");
        SocketClient.INSTANCE.unRegisterObserver(this);
        if (myHandler != null) {
            myHandler.removeCallbacksAndMessages(null);
        }
        if (countDownTimer != null){
            countDownTimer.cancel();
        }
        if (tipAudioPlayer != null && tipAudioPlayer.isPlaying()) {
            tipAudioPlayer.stop();
        }
        SharpHor.resetLeftRight();//重置 指针
        if (audioRecorder != null) {
            audioRecorder.release(true);
        }
        fixedThreadPool.shutdown();
        isFinish = true;
        try {
            if (engine != null) engine.forceLanding();
        } catch (Exception e) {
            LogUtil.e(TAG, e.toString());
        }
    }

    @Override
    public void onNewMessage(String message) throws JSONException {
        // Echoes of the user's own messages and anything after quitting are ignored.
        if (MessageFilter.INSTANCE.fromMe(SocketClient.INSTANCE.getUserId(), message) || quit) {
            return;
        }
        LogUtil.e(TAG, "对手发送的信息=" + message);
        try {
            JSONObject object = new JSONObject(message);
            String string = object.getString("content");
            SlotMsgBean slotMsgBean = gson.fromJson(string, SlotMsgBean.class);
            // The opponent sends errNum and playNum, so hits are playNum - errNum; for example 15
            // and 3 give 12.
            opponentPlayFailCount = slotMsgBean.getData().getErrNum();
            opponentPlaySuccessCount = slotMsgBean.getData().getPlayNum() - opponentPlayFailCount;
            myHandler.sendEmptyMessage(SYNC_OPPONENT_UI);
            // The opponent ending the game, by running out of health or quitting, counts as an
            // early win for this user, but only while the match is still running.
            if ("gameEnd".equals(slotMsgBean.getFunName()) && isCreate) {
                earlyEnd = true;
                resultType = 1;
                isCreate = false;
                isFinish = true;
                sendPKFinish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * onResume();
     */
    @Override
    protected void onResume() {
        // Sound is allowed only while the activity is in the foreground; onPause stops the
        // duration report loop.
        super.onResume();
        canSoundPlay = true;
        if (myHandler != null) {
            // The report loop restarts only while a created practice is still running.
            if (!TextUtils.isEmpty(practiceId) && isCreate) {
                myHandler.sendEmptyMessageDelayed(SEND_PRACTICE_DURATION_CODE, practiceDurationMs);
            }
        }
    }

    /**
     * onPause();
     */
    @Override
    protected void onPause() {
        super.onPause();
        canSoundPlay = false;
        if (myHandler != null) {
            myHandler.removeMessages(SEND_PRACTICE_DURATION_CODE);
        }
    }

    private Engine.Inlet inlet;
    private boolean canSoundPlay = false;
    private float lineRight;

    /**
     * If a tip sound is still playing, the new one is skipped. Callers therefore set rawId first,
     * and onCompletion may see a rawId whose sound never played.
     */
    protected void resetTipAudioPlayer(int rawId) {
        runOnUiThread(new java.lang.Runnable() {
            @Override
            public void run() {
                if (tipAudioPlayer != null && tipAudioPlayer.isPlaying()) {
                    return;
                }
                tipAudioPlayer = new AudioPlayer(PkRoomActivity.this, rawId, PkRoomActivity.this);
                tipAudioPlayer.start(AudioManager.STREAM_MUSIC);
            }
        });
    }

    /**
     * Reports the practice as finished with the seconds since the last duration report and the
     * miss count. With no stamp yet it sends 10 and shows a toast; the response is not used.
     */
    private void oldFinish() {
        Map<String, String> params = new HashMap<>();
        if (finishcurrentTime == 0) {
            params.put("duration", "10");
            Toast.makeText(this, "没有初始化", Toast.LENGTH_LONG).show();
        } else {
            params.put("duration", "" + (int) ((System.currentTimeMillis() - finishcurrentTime) / 1000));
        }
        params.put("practiceId", "" + practiceId);
        params.put("evaluationDimension", "");
        params.put("evaluationFraction", "");
        params.put("finished", "1");
        params.put("finishedNormal", "1");
        params.put("practiceSituation", "");
        params.put("replayUrl", "");
        params.put("missedNotes", "");
        params.put("selectionArea", "[]");
        params.put("unskilledArea", "[]");
        params.put("specialValid", "0");
        params.put("speedKazhu", "" + speedKazhu);//左右手弹奏错误数量
        params.put("showPianoImageCount", "" + showPianoImageCount);//提示数量
        params.put("specialStepNew", "" + (specialStep - 1));
        netUtil.addParams(params);
        netUtil.post("https://api.piano.example/piano/practice/finish", new NetCallback<String>() {
            @Override
            public void onSuccess(String result, long requestDuration) {

            }
        });
    }

    /**
     * 发送赢得到服务端
     */
    private void sendPKFinish() {
        // Ends local play: it shows the loading dialog, closes the quit dialog, stops sound and
        // handler loops and pushes fazhiRight out of reach so no slot can be armed again. It then
        // posts the final counts.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //提示
                KplLoadingDialog.showLoadingDialog(PkRoomActivity.this, "加载中...", 1, true);
                if (dialogQuitPk != null && dialogQuitPk.isShowing()) {
                    dialogQuitPk.dismiss();
                    dialogQuitPk = null;
                }
            }
        });
        needChangeScrollX = false;
        isFinish = true;
        isCanMaster = false;
        if (tipAudioPlayer != null && tipAudioPlayer.isPlaying()) {
            tipAudioPlayer.stop();
        }
        if (myHandler != null) {
            myHandler.removeMessages(SHOW_PIANO_KEY);
            myHandler.removeMessages(SHOW_PIANO_RHYTHM);
            myHandler.removeMessages(BEAT_TIMER);
            myHandler.removeMessages(CHANGE_SCROLLX);
            myHandler.removeMessages(SEND_PRACTICE_DURATION_CODE);
        }
        canSoundPlay = false;
        soudIndex = 0;
        rthyInex = 0;
        fazhiRight = 100000000;
        Map<String, Object> params = new HashMap<>();
        params.put("allSlotNum", playCount);
        params.put("groupId", groupId);
        // Ids are joined with commas, so ids 12, 15 and 20 become "12,15,20"; an empty list sends
        // an empty string.
        StringBuilder okNoteIds = new StringBuilder();
        if (!successNoteIds.isEmpty()) {
            okNoteIds.append(successNoteIds.get(0));
            for (int i = 1; i < successNoteIds.size(); i++) {
                okNoteIds.append(",");
                okNoteIds.append(successNoteIds.get(i));
            }
        }
        params.put("matchNotes", okNoteIds.toString());
        params.put("matchSlotNum", playSuccessCount);
        params.put("otherMatchSlotNum", opponentPlaySuccessCount);
        params.put("otherType", isAI ? 0 : 1);
        params.put("otherUserId", matchSuccessBean.getMatchUserInfoVO().getUserId());
        params.put("practiceId", practiceId);
        // After an early end this sends resultType. Otherwise it comes from local counts: 0 means
        // equal hits, -1 means fewer hits than the opponent, and 1 means more.
        params.put("result", earlyEnd ? resultType : (playSuccessCount == opponentPlaySuccessCount ? 0 : (playSuccessCount < opponentPlaySuccessCount ? -1 : 1)));
        params.put("scoreId", scoreId);
        netUtil.addParams(params);
        // On failure the activity closes with an error toast. On success the practice is closed
        // with oldFinish and the server is asked for the result.
        netUtil.post("https://api.piano.example/piano/pk/finish", new NetCallback<String>() {
            @Override
            public void onFailure(Call call, Exception e) {
                LogUtil.e(TAG, "本地记录数据--->我弹对的数量=" + playSuccessCount
                        + " 对手弹对的数量=" + opponentPlaySuccessCount
                        + " isAI=" + isAI
                        + " 我弹错=" + speedKazhu
                        + " 对手弹错=" + opponentPlayFailCount
                        + " 总slot=" + treeMap.size());
                KplToast.INSTANCE.postError("网络异常，无法获取比赛结果");
                KplLoadingDialog.hideLoadingDialog();
                finish();
            }

            @Override
            public void onSuccess(String result, long requestDuration) {
                // A user who already quit gets no result flow; only the loading dialog is hidden.
                if (quit) {
                    KplLoadingDialog.hideLoadingDialog();
                    return;
                }
                LogUtil.e(TAG, "本地记录数据--->我弹对的数量=" + playSuccessCount
                        + " 对手弹对的数量=" + opponentPlaySuccessCount
                        + " isAI=" + isAI
                        + " 我弹错=" + speedKazhu
                        + " 对手弹错=" + opponentPlayFailCount
                        + " 总slot=" + treeMap.size());
                oldFinish();
                getPKResult();
            }
        });
    }

    /**
     * 获取对局结果
     */
    private void getPKResult() {
        // Asks the server for the group's result. While finish is 0 it polls again every 500 ms
        // through GET_PK_RESULT; otherwise it plays the win or loss sound and shows the result
        // dialog.
        Map<String, String> params = new HashMap<>();
        params.put("groupId", groupId);
        netUtil.addParams(params);
        netUtil.get("https://api.piano.example/piano/pk/result", new NetCallback<String>() {
            @Override
            public void onFailure(Call call, Exception e) {
                KplToast.INSTANCE.postError("网络异常，无法获取比赛结果");
                KplLoadingDialog.hideLoadingDialog();
                finish();
            }

            @Override
            public void onSuccess(String result, long requestDuration) {
                if (quit) {
                    KplLoadingDialog.hideLoadingDialog();
                    if (dialogQuitPk != null) {
                        dialogQuitPk.dismiss();
                        dialogQuitPk = null;
                    }
                    return;
                }
                try {
                    JSONObject object = new JSONObject(result);
                    int finish = object.getInt("finish");
                    if (finish == 0) {
                        myHandler.sendEmptyMessageDelayed(GET_PK_RESULT, 500);
                    } else {
                        KplLoadingDialog.hideLoadingDialog();
                        int resultType = object.getInt("result");
                        // Only 1 plays the victory sound; a draw or a loss plays the fail sound.
                        if (resultType == 1) {
                            rawId = R.raw.pk_victory;
                        } else {
                            //失败或平局
                            rawId = R.raw.pk_fail;
                        }
                        resetTipAudioPlayer(rawId);
                        // Playing again opens the match hall with the same extras; the other
                        // button closes the activity.
                        new DialogPKResult(PkRoomActivity.this, v -> {
                            //再来一局
                            Intent intent = new Intent(PkRoomActivity.this, MatchHallActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putAll(mBundle);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            finish();
                        }, v -> finish(), resultType).show();

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    KplLoadingDialog.hideLoadingDialog();
                    KplToast.INSTANCE.postError("数据异常，无法获取比赛结果");
                    finish();
                }
            }
        });
    }

    private Animation animation;
    /*------------可弹和不可弹------------*/
    private float lineLeft;

    /**
     * Refreshes the opponent's views, then sends the user's totals to the group: errNum is the
     * miss count and playNum is hits plus misses, the form onNewMessage on the other side reads.
     */
    private void sendSocketMsg(String funName) {
        updateOpponentView(opponentPlayFailCount);
        HashMap<String, Object> imTotalObj = new HashMap<String, Object>();
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("errNum", speedKazhu);
        data.put("playNum", playSuccessCount + speedKazhu);
        Map<String, Object> imObj = new HashMap<String, Object>();
        imObj.put("funName", funName);
        imObj.put("data", data);
        imTotalObj.put("msgContent", new Gson().toJson(imObj));
        imTotalObj.put("to", groupId);
        imTotalObj.put("msgType", 1);
        imTotalObj.put("talkType", 2);
        SocketClient client = SocketClient.INSTANCE;
        imTotalObj.put("from", client.getUserId());
        String createMsgTemplate = MessageFilter.INSTANCE
                .createMsgTemplate(client.getUserId(), client.getDeviceId(), imTotalObj);
        client.sendMessage(createMsgTemplate);
    }

    /**
     * Same health formula as the user's: 1 - misses / (slots / 2). When it reaches zero while the
     * match is running, the user wins early.
     */
    private void updateOpponentView(int fail) {
        float percent = 1 - fail / (treeMap.size() / 2.0f);
        int width = (int) (maxHealth * percent);
        float health = percent * 100;
        ViewGroup.LayoutParams lp2 = viewHealthOpponent.getLayoutParams();
        lp2.width = width;
        viewHealthOpponent.setLayoutParams(lp2);
        if (health <= 0 && isFinish != true) {
            earlyEnd = true;
            resultType = 1;
            lp2.width = 0;
            viewHealthOpponent.setLayoutParams(lp2);
            isCreate = false;
            isFinish = true;
            sendPKFinish();
        }
        LogUtil.e(TAG, "更新对手血量-->" + health + "%");
        updateEnergyView();
    }

    /**
     * The energy split starts at half and moves by the hit lead weighted by progress. With 20
     * slots, 10 played, 8 hits against 4: 0.5 + 0.25 * (4 / 12) ≈ 0.583 of the width, minus dp15,
     * clamped to stay pkCharacterWidth from each end. Before any hit the width stays as set at
     * layout.
     */
    private void updateEnergyView() {
        float totalSuccessCount = playSuccessCount + opponentPlaySuccessCount;
        if (totalSuccessCount <= 0) return;
        float xy = playCount * 1.f / treeMap.size();
        float ajusstNum = xy * 0.5f;
        float proportion = 0.5f + ajusstNum * ((playSuccessCount - opponentPlaySuccessCount) / totalSuccessCount);
        LogUtil.e(TAG, "对垒位置=" + proportion + "=0.5+" + ajusstNum + "*((" + playSuccessCount + "-" + opponentPlaySuccessCount + ")/" + totalSuccessCount + ") 对手弹对=" + opponentPlaySuccessCount + " 我弹对=" + playSuccessCount + " 曲谱进度=" + xy + " 已弹奏slot数量=" + playCount);
        int toWidth = (int) (totalEnergyValue * proportion);
        int minE = toWidth - dp15;
        if (minE < pkCharacterWidth) {
            minE = pkCharacterWidth;
        }
        if (minE > totalEnergyValue - pkCharacterWidth) {
            minE = totalEnergyValue - pkCharacterWidth;
        }
        ViewGroup.LayoutParams lp3 = viewMeEnergy.getLayoutParams();
        lp3.width = minE;
        viewMeEnergy.setLayoutParams(lp3);
    }

    /**
     * The first slot is always a hit for the AI. Later slots roll 1 to 100 against aiCorrect, so
     * aiCorrect 70 hits on rolls 1 to 70.
     */
    private void calculateNextNodeToAI() {
        if (playCount == 0) {
            aiNextNoteState = true;
            LogUtil.e(TAG, "第一个音，机器人必对 下个音是否可以弹对=" + aiNextNoteState);
            return;
        }
        int random = (int) (Math.random() * 100 + 1);
        aiNextNoteState = random <= aiCorrect;
        LogUtil.e(TAG, "正确率=" + aiCorrect + "% 机器人概率数=" + random + " 下个音是否可以弹对=" + aiNextNoteState);
    }

    /**
     * 清除信息
     */
    private void clearHandMessag() {
        // Cancels the tip, count-in, scroll and beat messages but leaves the duration report loop
        // running.
        if (myHandler != null) {
            myHandler.removeMessages(SHOW_PIANO_KEY);
            myHandler.removeMessages(SHOW_PIANO_RHYTHM);
            myHandler.removeMessages(CHANGE_SCROLLX);
            myHandler.removeMessages(BEAT_TIMER);
            rthyInex = 0;
        }
    }


    /**
     * Resets the user's health and counters, rebuilds the slots and asks the server for a
     * practice. On success it registers for socket messages, starts the duration reports, arms the
     * first slot and starts or restarts the ticker with a fresh count-in.
     */
    private void createPractice() {
        if (tipAudioPlayer != null && tipAudioPlayer.isPlaying()) {
            tipAudioPlayer.stop();
        }
        ViewGroup.LayoutParams lp2 = viewHealth.getLayoutParams();
        lp2.width = (int) (maxHealth);
        viewHealth.setLayoutParams(lp2);
        viewHealth.setBackgroundResource(R.drawable.technical_exercises_prog_green);
        clearHandMessag();
        currHealth = 100;
        lineRightTemp = 0;
        bianhua = false;
        isCreate = true;
        speedKazhu = 0;
        showPianoImageCount = 0;
        KplLoadingDialog.showLoadingDialog(this, "加载中...", 1, true);
        Map<String, String> params = new HashMap<>();
        params.put("scoreId", "" + scoreId);
        params.put("phrase", "-1");
        // specialId is added only for a nonzero id; sysSpecialId is put again below, so it is sent
        // in both cases.
        if (specalInfo.getId() == 0) {
            params.put("sysSpecialId", "" + specalInfo.getSysSpecialId());
        } else {
            params.put("specialId", "" + specalInfo.getId());
        }
        changeHand(handType);
        params.put("specialSpeed", speeds.get(mSpeed).getText());
        params.put("specialStep", "" + specialStep);
        params.put("step", "4");
        params.put("sysSpecialId", "" + specalInfo.getSysSpecialId());
        params.put("type", "" + handType);
        netUtil.addParams(params);
        netUtil.post("https://api.piano.example/piano/practice/create", new NetCallback<String>() {
            @Override
            public void onError(String msg) {
                KplLoadingDialog.hideLoadingDialog();
            }

            @Override
            public void onFailure(Call call, Exception e) {
                KplLoadingDialog.hideLoadingDialog();
            }

            @Override
            public void onSuccess(String result, long d) {
                // Socket messages are handled only after the practice exists, so opponent updates
                // cannot arrive before the match has started.
                SocketClient.INSTANCE.registerObserver(PkRoomActivity.this);
                KplLoadingDialog.hideLoadingDialog();
                finishcurrentTime = System.currentTimeMillis();
                practiceId = result;
                if (myHandler != null) {
                    soudIndex = 0;
                    myHandler.removeMessages(SEND_PRACTICE_DURATION_CODE);
                    myHandler.sendEmptyMessageDelayed(SEND_PRACTICE_DURATION_CODE, practiceDurationMs);
                }

                // isFinish is set before startJni, which clears it only if a slot exists; with no
                // slots the ticker stays idle.
                isFinish = true;
                horizontal_scrollview.scrollTo((int) (scollX = 0), 0);
                // 60 seconds divided by beats per minute, in milliseconds; 120 gives 500 ms.
                soudDlay = (long) (1.f * 60 / speeds.get(mSpeed).getId() * 1000);
                canSoundPlay = true;
                changeHand(handType);
                startJni();
                // Zero makes the next tick start the count-in again.
                lastMillisUntilFinished = 0l;
                if (!timerRun) {
                    timerRun = true;
                    countDownTimer.start();
                }
                needChangeScrollX = true;
                currentSlotIndex = -1;
                handTipIndex = 0;
            }

        });
    }

    private void sendSlotClick() {
        sendSocketMsg("slotClick");
    }

    private void sendGameEnd() {
        sendSocketMsg("gameEnd");
    }

    /**
     * Single worker that passes audio chunks to the engine in order. useBBConset recreates it only
     * if the field is null.
     */
    public ExecutorService fixedThreadPool = Executors.newSingleThreadExecutor(new NamedThreadFactory());

    @OnClick({R.id.iv_room_back})
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void onViewClicked(View view) {
        // Ignored on a double click and while the ready-go animation is still showing.
        if (isDouclick() || svgaReadyGo.getVisibility() == View.VISIBLE) {
            return;
        }
        if (tipAudioPlayer != null && tipAudioPlayer.isPlaying()) {
            tipAudioPlayer.stop();
        }
        switch (view.getId()) {
            case R.id.iv_room_back:
                // Confirming sets quit before anything else, so pending server and socket
                // callbacks are ignored. It then sends gameEnd, which the opponent reads as its
                // own early win, and closes the activity.
                dialogQuitPk = new DialogQuitPk(this, v -> {
                    quit = true;
                    dialogQuitPk = null;
                    sendGameEnd();
                    SoundPlayUtils.play(2);
                    finish();
                }, v -> {
                    dialogQuitPk = null;
                });
                dialogQuitPk.show();
                break;
            default:
        }
    }
}
