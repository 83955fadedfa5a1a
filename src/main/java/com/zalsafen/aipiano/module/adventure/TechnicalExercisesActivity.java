package com.zalsafen.aipiano.module.adventure;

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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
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
import com.telrivia.x.engine.Engine;
import com.telrivia.x.engine.Graded;
import com.telrivia.x.engine.JudgedNote;
import com.zalsafen.aipiano.PianoApplication;
import com.zalsafen.aipiano.bean.BeatBean;
import com.zalsafen.aipiano.bean.PathBean;
import com.zalsafen.aipiano.bean.PianoKeyColorBean;
import com.zalsafen.aipiano.bean.StemBean;
import com.zalsafen.aipiano.bus.LiveDataBus;
import com.zalsafen.aipiano.dialog.DialogRoomPlayResult;
import com.zalsafen.aipiano.dialog.DialogSpecialRoomSelect;
import com.zalsafen.aipiano.module.adventure.bean.ScoreCardBean;
import com.zalsafen.aipiano.module.dialog.DialogRoomChallengePlayResult;
import com.zalsafen.aipiano.module.dialog.DialogSpecialChallengePlayResult;
import com.zalsafen.aipiano.module.dialog.DialogTechnicalExercisesSpeed;
import com.zalsafen.aipiano.module.helper.KlassRoomSkinItem;
import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.ui.pianoRoom.NamedThreadFactory;
import com.zalsafen.aipiano.ui.pianoRoom.bean.SelectMenuBean;
import com.zalsafen.aipiano.ui.pianoRoom.view.AIEngine;
import com.zalsafen.aipiano.ui.pianoRoom.view.PaletteView;
import com.zalsafen.aipiano.ui.pianoRoom.view.StaffLineView;
import com.zalsafen.aipiano.unkit.PianoKeyborad;
import com.zalsafen.aipiano.unkit.RatioFrameLayout;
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
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Receives recorded PCM through RecordStreamListener.recordOfByte; the OnPlayListener callbacks
 * belong to tipAudioPlayer and do nothing here.
 */
@RequiresApi(api = Build.VERSION_CODES.N)
public class TechnicalExercisesActivity extends BaseActivity implements RecordStreamListener, OnPlayListener {

    /**
     * Banner whose child 0 must be an ImageView and child 1 a TextView; showBigSpeed fills and
     * shows it, and bigTask hides it two seconds later.
     */
    @BindView(R.id.bigSpeedTip)
    ConstraintLayout bigSpeedTip;
    /**
     * Health-bar container, hidden at speed index 0 (practice mode); tapping it six times reveals
     * the llMock panel with the mock result buttons.
     */
    @BindView(R.id.llProgress)
    LinearLayout llProgress;
    /**
     * Health bar whose width starts at maxHealth and shrinks with each stall; the tick handler
     * also recolors it by currHealth.
     */
    @BindView(R.id.viewHealth)
    View viewHealth;
    /**
     * Staff lines are redrawn on every layout change, and the result of the last drawPath call is
     * kept in lineList for placing the beat cursor.
     */
    @BindView(R.id.staffline)
    StaffLineView staffline;
    @BindView(R.id.piano_view)
    PianoKeyborad pianoView;
    @BindView(R.id.special_svg)
    SVGAImageView special_svg;
    @BindView(R.id.fl_score)
    RatioFrameLayout flScore;
    /**
     * Overlay on which judged segments are repainted, green after a match in onNotesOut and orange
     * after a stall in drawErrorNode.
     */
    @BindView(R.id.drawView)
    PaletteView drawView;
    /**
     * Left-hand panel that holds the clef images, the keysig images and the four time-signature
     * TextViews, replaced as segments change.
     */
    @BindView(R.id.fl_note)
    FrameLayout fl_note;
    @BindView(R.id.staffline_left)
    StaffLineView staffline_left;
    /**
     * Scrolled to scollX on every tick; its touch listener returns false, so touches are not
     * consumed by this activity.
     */
    @BindView(R.id.horizontal_scrollview)
    HorizontalScrollView horizontal_scrollview;
    @BindView(R.id.tv_speed)
    TextView tv_speed;
    @BindView(R.id.ll_speed)
    LinearLayout ll_speed;
    /**
     * Draws the cursor circle at the first beat after each changeHand, using the staff-line
     * positions in lineList.
     */
    @BindView(R.id.staffline_circle)
    StaffLineView staffline_circle;
    @BindView(R.id.csl_read_top)
    ConstraintLayout csl_read_top;
    /**
     * Countdown image for BEAT_TIMER; csl_read_top is shown again whenever the countdown is
     * hidden.
     */
    @BindView(R.id.iv_timer)
    ImageView iv_timer;
    /**
     * Alias of iv_timer, assigned in onCreate right after ButterKnife binding and before anything
     * can post a handler message that uses it.
     */
    ImageView timerImageView;
    /**
     * Message codes handled by MyHandler; giving each delayed task its own code lets
     * clearHandMessag and sendPracticeFinish cancel them one kind at a time.
     */
    private final int SHOW_PIANO_KEY = 1;
    private final int SHOW_PIANO_RHYTHM = 2;
    private final int CHANGE_SCROLLX = 3;
    private final int BEAT_TIMER = 4;
    private final int SEND_PRACTICE_DURATION_CODE = 5;
    private final int showPianoTime = 5000;
    private final String TAG = getClass().getSimpleName();
    private Animation animation;
    private float currentNoteWidth;
    /**
     * Audio sink of the engine; useBBConset hands it 16-bit samples from the single-thread
     * executor.
     */
    private Engine.Inlet inlet;
    /**
     * Set when a practice is created and reset by every heartbeat, so the finish request reports
     * only the seconds not yet covered by heartbeats.
     */
    private long finishcurrentTime;//用于计算入参
    private AudioRecorder audioRecorder;
    private Engine engine;
    /**
     * Walks treeMap keys in ascending segment order; startJni consumes one key per segment, and
     * changeHand makes a new iterator so a session starts at the first segment.
     */
    private Iterator<Integer> iterator;
    private Iterator<Integer> iteratorCount;
    private Bundle mBundle;
    private MyHandler myHandler;
    private ScoreBean scoreBean;
    /**
     * Measure list from the JSON, read by initDate; onSvgEnd uses its own local copy of the same
     * list.
     */
    private ArrayList<ScoreBean.MeasureBean> measureListNew;
    private AudioPlayer tipAudioPlayer;
    private ArrayList<KlassRoomSkinItem> roomSkin;
    protected String practiceId;
    protected int scoreId;
    /**
     * Maps an SVG note id to the paint color used when that note is rendered; notes missing from
     * the map are painted gray by the Note callback.
     */
    public HashMap<Integer, Integer> noteColorStatus;
    public float baeLineStrokeWidth;
    public int start_section;
    public int end_section;
    /**
     * Segment range to practise; the defaults 1 and 31 hold only if CoachCache returns no special
     * info.
     */
    public int startSegment = 1;
    public int endSegment = 31;
    private List<PianoKeyColorBean> listPinaoKeyColor = new ArrayList<>();
    private ArrayList<Integer> handTipList = new ArrayList<>();
    /**
     * Segment number to the notes of the selected hand type, sorted by segment; each startJni step
     * sends one entry to the engine, and its size is the total used for health.
     */
    public TreeMap<Integer, ArrayList<ScoreBean.NoteBean>> treeMap;
    /**
     * Segment number to all in-range notes regardless of hand, filled next to treeMap by
     * changeHand.
     */
    public TreeMap<Integer, ArrayList<ScoreBean.NoteBean>> treeMapAll;
    /**
     * Starts very high so the first positive bar-line top replaces it; together with
     * barLineBottomY it keeps the vertical extent of all bar lines.
     */
    public float barLineTopY = 10000;
    public float barLineBottomY;
    /**
     * noteIdList, dList, transList and noteList are appended together by each Note element, so one
     * index found in noteIdList also selects that note's path data and transform.
     */
    public ArrayList<Integer> noteIdList;
    public ArrayList<String> dList;
    public ArrayList<String> transList;
    public ArrayList<RectF> noteList;
    public ArrayList<Float> sectionWidthList;
    /**
     * One attribute list per StaffLines element; entry 1 of each list is collected, deduplicated,
     * into floats.
     */
    public ArrayList<ArrayList<Float>> attributes;
    /**
     * Positions reported by onSvgElementPosition; onSvgEnd and startJni read them at the index a
     * note id has in noteIdList.
     */
    public ArrayList<PositionBean> notePosition;
    protected int currentNoteIndex = -1;
    private float ratio = 1;
    private SharpHor sharp;
    /**
     * Horizontal scroll in pixels, advanced by the tick at the current beat speed and compared
     * with fazhiRight, fazhiLeft and the end of the score.
     */
    private float scollX = 0;
    private float strokeWidth;
    private ArrayList<Float> circleXList;
    private ArrayList<Float> lineList;
    private ArrayList<Float> floats;
    /**
     * Segment currently loaded into the engine; onNotesOut and drawErrorNode repaint
     * treeMap.get(key).
     */
    private Integer key;
    private Integer countKey;
    protected String svgLandPath = "";
    protected String jsonPath = "";
    /**
     * Percentage left after stalls: 100 minus the stalled share of segments. Speed challenges end
     * when it drops below 70, and 70 is also the pass mark in the result dialogs.
     */
    private float currHealth;
    /**
     * Full pixel width of the health bar, read from a dimension resource in onCreate.
     */
    private int maxHealth;
    /**
     * Value 2 means nothing is being judged: the tick stops scrolling and audio is no longer
     * passed to the engine. startJni sets it to 0 while segments remain.
     */
    private int isFinish = 2;
    /**
     * Selects which notes enter treeMap: 1 keeps hand 1 notes, 2 keeps hand 0 notes and 3 keeps
     * all notes.
     */
    protected int handType = 3;
    /**
     * Factor from SVG units to screen pixels, set in onSvgStart so the SVG height maps to the
     * qb_px_210 dimension.
     */
    private float scaleWidth;
    private int rawId;
    /**
     * With value 1 there is no scrolling and no beat sound, and the practice finishes when
     * segments run out; any other value (default 2) uses the scrolling mode.
     */
    protected int specialStep = 2;
    /**
     * Becomes true once the scroll passes fazhiRight; only then does onNotesOut accept the
     * engine's result, and accepting it clears the flag so one segment counts once.
     */
    private boolean isCanMaster = false;
    /**
     * Heartbeat period; every 10 000 ms the handler reports 10 seconds of practice.
     */
    protected int durationIntervalMs = 10 * 1000;
    private float lineLeft;
    private float lineRight;
    private float lineRightNote;
    private float lineRightTemp;
    /**
     * True from createPractice until the first finish request, so the end-of-score checks send
     * sendPracticeFinish only once per session.
     */
    private boolean isCreate = false;
    private float suduBili = 1;
    /**
     * The timer is started once per activity; later sessions only reset lastMillisUntilFinished so
     * the next tick starts a fresh count-in.
     */
    private boolean timerRun = false;
    /**
     * Pixel gap between the first two distinct staff-line values, used to size clefs, keysig
     * images and time-signature text.
     */
    private float singleHeigh;
    private float noteWidth;
    private float lowNoteWidth;
    private float highNoteHeight;
    private int circlrIndex;
    private int soudIndex = 0;
    private int rthyInex = 0;
    /**
     * Also raised at step 0 of BEAT_TIMER and reported to the server in the finish request.
     */
    private int speedKazhu = 0;//卡主多少次 计算健康度
    private int speedKaZhuNum = 0;
    /**
     * Example: with 20 segments this is 6, so the bar width reaches zero after six stalls while
     * currHealth is then 70.
     */
    private float health30Count;//30%的错误次数
    /**
     * Stem geometry keyed by data_staff, which the repaint code looks up with a note's svg id.
     */
    private HashMap<Integer, StemBean> stemHash = new HashMap<>();
    private HashMap<Integer, PathBean> hookHash = new HashMap<>();
    /**
     * Beam paths grouped by data_id; one beam can own several paths, all repainted when the note
     * that ends the beam is judged.
     */
    private HashMap<String, ArrayList<PathBean>> beamHash = new HashMap<>();
    /**
     * Beat x positions in pixels with their measure ids; changeHand keeps only beats inside the
     * measure range and appends three beats past the end.
     */
    private ArrayList<BeatBean> beatBeans = new ArrayList<>();
    private final ArrayList<SelectMenuBean> steps = new ArrayList<>();
    /**
     * Four tempos built in verifyExtras; their order is the meaning of mSpeed.
     */
    private final ArrayList<SelectMenuBean> speeds = new ArrayList<>();
    /**
     * Index into speeds: 0 is the practice mode without a health bar, 1 to 3 are challenges at
     * rising tempo.
     */
    private int mSpeed = 1;
    /**
     * Scroll positions set by startJni for the current segment: past fazhiRight the engine's
     * result is accepted, past fazhiLeft the tick counts a stall.
     */
    private float fazhiLeft;
    private float fazhiRight, fazhiRightNote;
    /**
     * A single worker keeps audio chunks reaching the engine in arrival order.
     */
    public ExecutorService fixedThreadPool = Executors.newSingleThreadExecutor(new NamedThreadFactory());
    /**
     * 每10毫秒推进一次乐谱滚动
     */
    private CountDownTimer countDownTimer;
    /**
     * Milliseconds per beat, 60 000 divided by the chosen tempo; it sets the scroll speed, the
     * click spacing and the countdown spacing.
     */
    private long soudDlay;
    /**
     * Last scroll speed in pixels per millisecond, stored by the tick.
     */
    private float currentSpeedCoutdown = 1;
    /**
     * Widest keysig image of the current segment; the time-signature text is moved right by it so
     * the two do not overlap.
     */
    private float diaohaoWidth = 0;

    /**
     * Reads the score id, JSON path, SVG path and skin list from the intent extras and the segment
     * range from CoachCache, then builds the step menu and the four speeds; it must run before
     * initJson, which opens jsonPath.
     */
    protected void verifyExtras() {
        if (getIntent() != null) {
            mBundle = getIntent().getExtras();
            if (mBundle != null && mBundle.containsKey("scoreId")) {
                scoreId = mBundle.getInt("scoreId", 0);
                jsonPath = mBundle.getString("jsonPath", "");
                svgLandPath = mBundle.getString("svgLandPath", "");
                // Special info is read only when the bundle carries scoreId; the speed list below
                // reads it in every case.
                specalInfo = CoachCache.getSpecalInfo();
                if (specalInfo != null) {
                    startSegment = specalInfo.getStartNodeId();
                    endSegment = specalInfo.getEndNodeId();
                    specialHandType = specalInfo.getSpecialHandType();
                    // The stored star level is capped at 2.
                    specalInfo.setStarLevel(Math.min(specalInfo.getStarLevel(), 2));
                }
                try {
                    // The unchecked cast is inside try so a bad skin extra only logs and leaves
                    // roomSkin null, which onCreate skips.
                    roomSkin = (ArrayList<KlassRoomSkinItem>) mBundle.getSerializable("KlassRoomSkin");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        steps.add(new SelectMenuBean(1, getString(R.string.special_page_mode1)));
        steps.add(new SelectMenuBean(2, getString(R.string.special_page_mode2)));
        // Speeds are 60, 80, 90 and 100 percent of specialSpeed, truncated by the int casts: 100
        // gives 60, 80, 90, 100 and 75 gives 45, 60, 67, 75.
        int startSpeed = specalInfo.getSpecialSpeed();
        int testSpeed = (int) (0.6 * startSpeed);
        int autoNextSpeed = (int) ( 0.8 *startSpeed );
        int fineshSpeed = (int) ( 0.9 * startSpeed );

        speeds.add(new SelectMenuBean(testSpeed, "" + testSpeed));
        speeds.add(new SelectMenuBean(autoNextSpeed, "" + autoNextSpeed));
        speeds.add(new SelectMenuBean(fineshSpeed, "" + fineshSpeed));
        speeds.add(new SelectMenuBean(startSpeed, "" + startSpeed));
    }

    /**
     * Parses the score JSON into scoreBean with Gson, then walks measureList and beamList with
     * org.json, because both are objects keyed by id, and turns them into lists. Any failure is
     * only logged.
     */
    private void initJson() {
        noteColorStatus = new HashMap<>();
        treeMap = new TreeMap<>();
        treeMapAll = new TreeMap<>();
        InputStream inputStream = null;

        try {
            // available() sizes the buffer, so the whole file is read in one call into a String
            // with the platform charset.
            inputStream = new FileInputStream(new File(jsonPath));
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            String json = new String(buffer);
            json.replaceAll(" ", "");
            scoreBean = gson.fromJson(json, ScoreBean.class);
            JSONObject jsonObject = new JSONObject(json);

            if (jsonObject.has("measureList")) {
                ArrayList<ScoreBean.MeasureBean> measureListNew = new ArrayList<>();
                JSONObject measureListJasonObject = jsonObject.getJSONObject("measureList");
                Iterator<String> iterator = measureListJasonObject.keys();
                while (iterator.hasNext()) {
                    String key = String.valueOf(iterator.next());
                    JSONObject measureJsonObject = measureListJasonObject.getJSONObject(key);
                    int denominator = measureJsonObject.getInt("denominator");
                    int numerator = measureJsonObject.getInt("numerator");
                    int tempo = measureJsonObject.getInt("tempo");
                    // The object key is parsed as the measure number; onSvgEnd matches notes to
                    // measures with it.
                    measureListNew.add(new ScoreBean.MeasureBean(Integer.parseInt(key), denominator, numerator, tempo));
                }
                scoreBean.setMeasureListNew(measureListNew);
            }
            if (jsonObject.has("beamList")) {
                ArrayList<ScoreBean.BeamBean> beamListNew = new ArrayList<>();
                JSONObject beamListJasonObject = jsonObject.getJSONObject("beamList");
                Iterator<String> iterator = beamListJasonObject.keys();
                while (iterator.hasNext()) {
                    String key = String.valueOf(iterator.next());
                    JSONArray beamJsonArray = beamListJasonObject.getJSONArray(key);
                    ArrayList<Integer> beamlist = new ArrayList<>();
                    for (int i = 0; i < beamJsonArray.length(); i++) {
                        beamlist.add(beamJsonArray.getInt(i));
                    }
                    // The last id of each beam becomes its lastSvgID, so the beam is repainted
                    // together with the note that ends it.
                    beamListNew.add(new ScoreBean.BeamBean(key, beamlist, beamlist.get(beamlist.size() - 1)));
                }
                scoreBean.setBeamListNew(beamListNew);
            }
            // Builds the segment maps now; SVG geometry does not exist yet, so createPractice
            // calls changeHand again before practice starts.
            changeHand(handType);
        } catch (Exception e) {
            LogUtil.e(TAG, "Exception4  " + e.toString());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    LogUtil.e(TAG, e.toString());
                }
            }
        }
    }


    /**
     * Sets up the judging engine and the SVG element listener; it must run after initView has
     * created sharp and before sharp.into renders, or no geometry is collected.
     */
    private void initDate() {
        measureListNew = scoreBean.getMeasureListNew();
        myHandler = new MyHandler(this);
        try {
            audioRecorder = AudioRecorder.getInstance();
            // Mode 4 is set, then forceLanding is called before the callback is attached; onCreate
            // sets mode 4 again before calling flight.
            engine = AIEngine.getUc().obtainEngine();
            engine.setMode(4);
            inlet = engine.getInlet();
            engine.forceLanding();
            engine.setCallback(new com.telrivia.x.engine.Callback() {

                @Override
                public void onNotesOut(JudgedNote[] judgedNote) {
                    // The callback can come from the engine's thread, so all view work is posted
                    // to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.e(TAG, "Jni onNotesOut     notes:" + judgedNote.length + " isCanMaster=" + isCanMaster);
                            // Any engine output stops a tip sound that is still playing.
                            if (tipAudioPlayer != null&&tipAudioPlayer.isPlaying()){
                                tipAudioPlayer.stop();
                            }
                            // Results that arrive before the scroll passes fazhiRight are dropped;
                            // the flag is cleared at once so a late duplicate cannot skip a second
                            // segment.
                            if (isCanMaster) {
                                handTipIndex = 0;
                                needChangeScrollX = false;
                                listPinaoKeyColor.clear();
                                handTipList.clear();
                                // Cancels pending tip audio and any running countdown, because the
                                // segment has just been played.
                                if (myHandler != null) {
                                    myHandler.removeMessages(SHOW_PIANO_KEY);
                                    myHandler.removeMessages(BEAT_TIMER);
                                    timerImageView.setVisibility(View.GONE);
                                    csl_read_top.setVisibility(View.VISIBLE);
                                    rthyInex = 0;
                                }
                                isCanMaster = false;
                                // Repaints each note of the current segment green: its stem, every
                                // beam that ends on it, its hook and its head path.
                                ArrayList<ScoreBean.NoteBean> values2 = treeMap.get(key);
                                for (int i = 0; i < values2.size(); i++) {
                                    int noteId = values2.get(i).getSvg();
                                    StemBean s = stemHash.get(noteId);
                                    if (floats != null) {
                                        drawView.drawPolyline(s, scaleWidth, getResources().getColor(R.color.app_note_green_color));
                                    }
                                    for (int m = 0; m < scoreBean.getBeamListNew().size(); m++) {
                                        if (values2.get(i).getSvg() == scoreBean.getBeamListNew().get(m).getLastSvgID()) {
                                            ArrayList<PathBean> beamBean = beamHash.get(scoreBean.getBeamListNew().get(m).getmId());
                                            if (beamBean != null && beamBean.size() > 0) {
                                                for (int n = 0; n < beamBean.size(); n++) {
                                                    if (beamBean.get(n) != null) {
                                                        drawView.drawPath(beamBean.get(n).getD(), beamBean.get(n).getTrans(), scaleWidth, getResources().getColor(R.color.app_note_green_color));
                                                    }
                                                }

                                            }
                                        }
                                    }
                                    PathBean hookBean = hookHash.get(noteId);
                                    if (hookBean != null) {
                                        drawView.drawPath(hookBean.getD(), hookBean.getTrans(), scaleWidth, getResources().getColor(R.color.app_note_green_color));
                                    }
                                    try {
                                        int indexOf = noteIdList.indexOf(values2.get(i).getSvg());
                                        if (indexOf >= 0) {
                                            drawView.drawPath(dList.get(indexOf), transList.get(indexOf), scaleWidth, getResources().getColor(R.color.app_note_green_color));
                                        }
                                    } catch (Exception ignored) {
                                    }
                                }
                                // Loads the next segment into the engine, or sets up the end of
                                // the score if none remain.
                                startJni();
                            }
                        }
                    });

                }

                @Override
                public void onGraded(Graded graded) {

                }
            });

        } catch (Exception e) {
            LogUtil.e(TAG, e.toString());
        }
        noteList = new ArrayList<>();
        noteIdList = new ArrayList<>();
        dList = new ArrayList<>();
        transList = new ArrayList<>();
        sectionWidthList = new ArrayList<>();
        attributes = new ArrayList<>();
        notePosition = new ArrayList<>();
        // Callbacks fire while sharp renders into flScore; each render first clears the lists in
        // onSvgStart, then gathers geometry per element, and onSvgEnd joins it with the JSON
        // notes.
        sharp.setOnElementListener(new OnSvgElementListener() {
            @Override
            public <T> T onSvgElement(@Nullable String xmlEleId, @Nullable String eleClass, @NonNull T element, @Nullable RectF rect, @NonNull Canvas canvas, @Nullable RectF canvasRect, @Nullable Paint paint, @Nullable String d, @Nullable String data_segment, @Nullable String barlinenumber, @NonNull ArrayList<Float> attributes, @Nullable String data_staff, @NonNull String data_id, @NonNull String data_composite) {
                // Bar lines give the measure x positions (scaled and deduplicated), the vertical
                // extent of all bar lines, and the stroke width of bar line "1" for the left
                // staff.
                if ("BarLine".equals(eleClass) && barlinenumber != null) {
                    if (!sectionWidthList.contains(rect.left * scaleWidth)) {
                        sectionWidthList.add(rect.left * scaleWidth);
                    }
                    if (barLineTopY > rect.top && rect.top > 0) {
                        barLineTopY = rect.top;
                    }
                    if (barLineBottomY < rect.bottom) {
                        barLineBottomY = rect.bottom;
                    }
                    if ((barlinenumber).equals("1")) {
                        baeLineStrokeWidth = paint.getStrokeWidth();
                    }
                }
                switch (eleClass) {
                    // Notes colored in noteColorStatus keep that color; notes outside the selected
                    // hand or segment range render gray.
                    case "Note":
                        if (xmlEleId != null) {
                            noteList.add(rect);
                            noteIdList.add(Integer.parseInt(xmlEleId));
                            dList.add(d);
                            transList.add(data_segment);
                            if (noteColorStatus.keySet().contains(Integer.parseInt(xmlEleId))) {
                                paint.setColor(noteColorStatus.get(Integer.parseInt(xmlEleId)));
                            } else {
                                paint.setColor(getResources().getColor(R.color.app_note_gray_color));
                            }
                        }
                        break;
                    case "StaffLines":
                        // Every StaffLines element overwrites strokeWidth, so the last one
                        // rendered wins.
                        strokeWidth = paint.getStrokeWidth();
                        TechnicalExercisesActivity.this.attributes.add(attributes);
                        break;
                    case "Stem":
                        if (!TextUtils.isEmpty(data_staff)) {
                            // data_composite is parsed as a float and stored with the stem
                            // geometry.
                            stemHash.put(Integer.parseInt(data_staff), new StemBean(attributes, Float.parseFloat(data_composite)));
                        }
                        break;
                    case "Hook":
                        if (!TextUtils.isEmpty(data_staff)) {
                            hookHash.put(Integer.parseInt(data_staff), new PathBean(d, data_segment));
                        }
                        break;
                    case "Beam":
                        if (!TextUtils.isEmpty(data_id)) {
                            // A missing list is created on first sight, so all paths of one beam
                            // end up under its data_id.
                            ArrayList<PathBean> beamList = beamHash.get(data_id);
                            if (beamList == null) {
                                beamList = new ArrayList<>();
                            }
                            beamList.add(new PathBean(d, data_segment));
                            beamHash.put(data_id, beamList);
                        }
                        break;
                    case "Beat":
                        // Beats are deduplicated by raw rect.left, stored with scaled x, and
                        // hidden by alpha 0 so only the cursor marks them.
                        if (!TextUtils.isEmpty(barlinenumber)) {
                            if (!beatList.contains(rect.left)) {
                                beatList.add(rect.left);
                                BeatBean bean = new BeatBean(Integer.parseInt(barlinenumber), rect.left * scaleWidth);
                                beatBeans.add(bean);
                            }
                            paint.setAlpha(0);
                        }
                        break;

                }
                return element;
            }
            @Override
            public <T> void onSvgElementPosition(@Nullable String xmlEleId, @Nullable T element, @Nullable PositionBean positionBean, @Nullable Canvas canvas, @Nullable Paint paint) {
                if (!TextUtils.isEmpty(xmlEleId)) {
                    // Only y is scaled here; x and width stay in SVG units and startJni multiplies
                    // them by scaleWidth.
                    PositionBean bean = new PositionBean(positionBean.getX(), positionBean.getY() * scaleWidth,positionBean.getWidth());
                    notePosition.add(bean);
                }
            }


            @Override
            public void onSvgEnd(@NonNull Canvas canvas, @Nullable RectF rect) {
                //绘制界面展示的note
                ArrayList<ScoreBean.NoteBean> newNoteList = new ArrayList<>();
                // Keeps only JSON notes whose svg id was rendered and attaches the position found
                // at the same index in noteIdList.
                ArrayList<ScoreBean.NoteBean> notesList = scoreBean.getNotes();
                for (int i = 0; i < notesList.size(); i++) {
                    for (int j = 0; j < noteIdList.size(); j++) {
                        if (notesList.get(i).getSvg() == noteIdList.get(j)) {
                            notesList.get(i).setPositionBean(notePosition.get(j));
                            newNoteList.add(notesList.get(i));
                            break;
                        }
                    }
                }
                scoreBean.setNotes(newNoteList);

                //赋值segment
                ArrayList<ScoreBean.SegmentBean> segmentList = scoreBean.getSegmentList();
                ArrayList<ScoreBean.NoteBean> result = new ArrayList<>();
                ArrayList<ScoreBean.NoteBean> notes = scoreBean.getNotes();
                for (int i = 0; i < notes.size(); i++) {
                    for (int j = 0; j < segmentList.size(); j++) {
                        if (notes.get(i).getSegment() == segmentList.get(j).getSegment()) {
                            notes.get(i).setSegmentBean(segmentList.get(j));
                            result.add(notes.get(i));
                            break;
                        }
                    }
                }
                scoreBean.setNotes(result);
                //赋值measureBean
                ArrayList<ScoreBean.MeasureBean> measureListNew = scoreBean.getMeasureListNew();
                ArrayList<ScoreBean.NoteBean> measureNoteBeans = new ArrayList<>();
                ArrayList<ScoreBean.NoteBean> measureNotes = scoreBean.getNotes();
                for (int i = 0; i < measureNotes.size(); i++) {
                    for (int j = 0; j < measureListNew.size(); j++) {
                        if (measureNotes.get(i).getMeasure() == measureListNew.get(j).getSection()) {
                            measureNotes.get(i).setMeasure(measureListNew.get(j).getSection());
                            measureNotes.get(i).setMeasure_denominator(measureListNew.get(j).getDenominator());
                            measureNotes.get(i).setMeasure_numerator(measureListNew.get(j).getNumerator());
                            measureNotes.get(i).setMeasure_tempo(measureListNew.get(j).getTempo());
                            if (measureNotes.get(i).getExtra() == 0) {
                                measureNoteBeans.add(measureNotes.get(i));
                            }
                            break;
                        }
                    }
                }
                scoreBean.setNotes(measureNoteBeans);

                Collections.sort(sectionWidthList);
                // Distinct staff attribute values in rendering order; onCreate sorts them
                // ascending, and indices 0, 2, 5 and 7 then anchor clefs and text.
                floats = new ArrayList<>();
                for (int j = 0; j < TechnicalExercisesActivity.this.attributes.size(); j++) {
                    Float f = TechnicalExercisesActivity.this.attributes.get(j).get(1);
                    if (!floats.contains(f)) {
                        floats.add(f);
                    }
                }
            }

            @Override
            public void onSvgStart(@NonNull Canvas canvas, @Nullable RectF rect) {
                // Example: an SVG of height 300 and a qb_px_210 dimension of 210 px give
                // scaleWidth 0.7. Clearing here stops a second render from duplicating entries.
                ratio = rect.width() / rect.height();
                scaleWidth = (getResources().getDimension(R.dimen.qb_px_210)) / rect.height();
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
            public <T> T onSvgElement(@Nullable String xmlEleId, @Nullable String eleClass, @NonNull T element, @Nullable RectF rect, @NonNull Canvas canvas, @Nullable RectF canvasRect, @Nullable Paint paint, String d, String data_segment, String barlinenumber) {
                return null;
            }

            @Override
            public <T> void onSvgElementDrawn(@Nullable String xmlEleId, @NonNull T element, @NonNull Canvas canvas, @Nullable Paint paint) {
            }
        });
    }

    /**
     * Sets the image and enabled state of a hand button in one call.
     */
    private void setHandStateToView(ImageView imageView, @DrawableRes int resId, boolean z) {
        imageView.setBackgroundResource(resId);
        imageView.setEnabled(z);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_technical_exercises);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ButterKnife.bind(this);
        timerImageView = iv_timer;
        verifyExtras();
        initJson();
        initView();
        initDate();
        // SharpHor keeps the measure range in static state, so it is set before rendering;
        // changeHand sets it again once the range is known.
        SharpHor.setStartEndSection(start_section, end_section);
        // The first HORIZONTAL skin item supplies the background image; others are ignored.
        if (roomSkin != null) {
            for (KlassRoomSkinItem item : roomSkin) {
                if (item.getType().equals("HORIZONTAL")) {
                    String url = item.getValue();
                    KplImageLoader.getInstance().load(url).into((ImageView) findViewById(R.id.ivSkinBg));
                    break;
                }
            }
        }

        sharp.into(flScore);
        // ratio comes from onSvgStart, so these calls depend on the render above having run.
        flScore.setRatio(ratio, 1);
        drawView.setRatio(ratio, 1);
        maxHealth = getResources().getDimensionPixelSize(R.dimen.qb_px_216);
        horizontal_scrollview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return false;
            }
        });
        circlrIndex = 0;
        // A timer of Integer.MAX_VALUE ms ticks every 10 ms until onDestroy cancels it; real
        // elapsed time is the drop in millisUntilFinished between ticks, not the nominal interval.
        countDownTimer = new CountDownTimer(Integer.MAX_VALUE, 10) {
            @Override
            public void onTick(long millisUntilFinished) {
                // A zero baseline marks the first tick after a session start: it records the
                // baseline and starts the five-click count-in instead of scrolling.
                if (lastMillisUntilFinished == 0) {
                    lastMillisUntilFinished = millisUntilFinished;
                    soudIndex = 0;
                    myHandler.removeMessages(SHOW_PIANO_RHYTHM);
                    myHandler.sendEmptyMessage(SHOW_PIANO_RHYTHM);
                } else {
                    long spacingTime = lastMillisUntilFinished - millisUntilFinished;
                    lastMillisUntilFinished = millisUntilFinished;
                    // While nothing is judged the baseline still advances, so resuming does not
                    // jump the scroll by the paused time.
                    if (isFinish == 2) {
                        return;
                    }

                    if (specialStep != 1) {
                        // The end of the score plus a qb_px_93 margin ends the session, but only
                        // once every segment has been sent to the engine (hasNoteJni false).
                        if (scollX > SharpHor.rightX * scaleWidth - SharpHor.leftX * scaleWidth + getResources().getDimension(R.dimen.qb_px_93)) {
                            if (isCreate && isFinish != 2 && !hasNoteJni) {
                                isCreate = false;
                                isFinish = 2;
                                sendPracticeFinish();
                            }
                        }
                        // Passing fazhiLeft means the segment was not recognised in time; during
                        // the lead-in (beatIndex 0) and after the last beat this is not counted.
                        if (scollX > fazhiLeft) {
                            LogUtil.e(TAG, " 大于fazhiLeft speedKazhu=" + speedKazhu + " fazhiLeft=" + fazhiLeft + " beatIndex=" + beatIndex + " scollX=" + scollX + "  fazhiRight=" + fazhiRight + " isCanMaster=" + isCanMaster);
                            if (beatIndex == 0 || beatIndex == beatBeans.size()) {

                            } else {
                                isCanMaster = false;
                                speedKazhu++;
                                drawErrorNode();
                                startJni();
                                // Example with 20 segments and 3 stalls: currHealth is 85, so the
                                // bar turns yellow, and its width is maxHealth times 1 − 3/6, half
                                // of full.
                                float suduBili = speedKazhu / (float) (treeMap.size());
                                int viewHealthWidth = (int) (maxHealth - maxHealth * (speedKazhu / health30Count));
                                currHealth = 100 - suduBili * 100;
                                ViewGroup.LayoutParams layoutParams = viewHealth.getLayoutParams();
                                layoutParams.width = viewHealthWidth;
                                viewHealth.setLayoutParams(layoutParams);
                                if (currHealth >= 90) {
                                    viewHealth.setBackgroundResource(R.drawable.technical_exercises_prog_green);
                                } else if (currHealth >= 80) {
                                    viewHealth.setBackgroundResource(R.drawable.technical_exercises_prog_yellow);
                                } else if (currHealth >= 70) {
                                    viewHealth.setBackgroundResource(R.drawable.technical_exercises_prog_red);
                                } else {
                                    layoutParams.width = 0;
                                    viewHealth.setLayoutParams(layoutParams);
                                    // Below 70 only the challenge speeds end the session; practice
                                    // mode (mSpeed 0) goes on with an empty bar.
                                    if (mSpeed != 0) {
                                        isCreate = false;
                                        isFinish = 2;
                                        sendPracticeFinish();
                                    }

                                }
                            }
                        } else {
                            bianhua = false;
                            // The engine's result is accepted from fazhiRight until fazhiLeft, the
                            // window set by startJni.
                            if (scollX > fazhiRight) {
                                isCanMaster = true;
                            }
                            try {
                                // Passing the next beat's position plays one click and advances
                                // beatIndex; a beatIndex past the list lands in the catch and only
                                // logs.
                                if (scollX > beatBeans.get(beatIndex).getLeft() + getResources().getDimension(R.dimen.qb_px_95) - SharpHor.leftX * scaleWidth) {
                                    myHandler.removeMessages(SHOW_PIANO_RHYTHM);
                                    if (canSoundPlay) {
                                        SoundPlayUtils.playBeat(6, soudDlay);
                                    }
                                    beatIndex++;
                                    LogUtil.e(TAG, " canSoundPlay=" + canSoundPlay + " beatIndex=" + beatIndex + " scollX=" + scollX);
                                }
                                float initDistance = 0;

                                // The lead-in runs at a fifth of beat speed, so it lasts five
                                // beats and matches the five count-in clicks: a 500 px lead-in at
                                // 1000 ms per beat advances 1 px per 10 ms tick.
                                if (beatIndex == 0) {
                                    initDistance = beatBeans.get(beatIndex).getLeft() + getResources().getDimension(R.dimen.qb_px_95) - SharpHor.leftX * scaleWidth;
                                    scollX += (initDistance / soudDlay) * spacingTime / 5;
                                } else {
                                    // Between beats the scroll covers one beat gap per soudDlay: a
                                    // 200 px gap at 1000 ms advances 2 px per 10 ms tick.
                                    initDistance = beatBeans.get(beatIndex).getLeft() - beatBeans.get(beatIndex - 1).getLeft();
                                    scollX += (initDistance / soudDlay) * spacingTime;
                                }
                                currentSpeedCoutdown = initDistance / soudDlay;
                                {
                                    horizontal_scrollview.scrollTo((int) scollX, 0);
                                }
                            } catch (Exception error) {
                                LogUtil.e(TAG, "countDownTimer: " + error.toString());
                            }
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
            }
        };

        // Staff lines can be drawn only once the view has a size; each layout change redraws them
        // with the collected attributes.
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
        staffline_left.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (v.getWidth() > 0 && v.getHeight() > 0) {
                    for (int i = 0; i < attributes.size(); i++) {
                        staffline_left.drawPath(attributes.get(i), scaleWidth, strokeWidth);
                    }
                    // The left staff also gets one bar line spanning all staves, from the
                    // collected top and bottom.
                    staffline_left.drawBarLinePath(barLineTopY, barLineBottomY, scaleWidth, baeLineStrokeWidth);
                }
            }
        });
        engine.setMode(4);
        engine.flight();
        // Sorts staff positions ascending so index 0 is the top line and the row indices used for
        // clefs and text are stable.
        Collections.sort(floats, new Comparator<Float>() {
            @Override//重写比较的方法
            public int compare(Float o1, Float o2) {
                return o1.compareTo(o2);
            }
        });

        // Needs sorted floats and scaleWidth from the render.
        initNoteLeft();
        special_svg.setVisibility(View.GONE);
        createPractice();

    }

    private TextView textViewOne;
    private TextView textViewTwo;
    private TextView textViewThree;
    private TextView textViewFour;

    /**
     * Places time-signature digits for rows 0, 2, 5 and 7 of floats, each with its own TextView
     * that is replaced on every call; any other index is ignored.
     */
    private void setNoteText(String des, int index) {
        switch (index) {
            case 0:
                if (textViewOne != null) {
                    fl_note.removeView(textViewOne);
                }
                textViewOne = new TextView(this);
                textViewOne.setTextSize(ScreenUtil.px2dip(singleHeigh * 2));
                textViewOne.setText(des);
                textViewOne.setTextColor(Color.BLACK);
                textViewOne.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                fl_note.addView(textViewOne);
                // x sits after the clef width, the keysig width and 10 px; y is the row position
                // raised by half a line gap.
                textViewOne.animate().setDuration(0).x(lowNoteWidth + diaohaoWidth + 10).y((float) (floats.get(index) * scaleWidth - singleHeigh*0.5)).start();

                break;
            case 2:
                if (textViewTwo != null) {
                    fl_note.removeView(textViewTwo);
                }
                textViewTwo = new TextView(this);
                textViewTwo.setTextSize(ScreenUtil.px2dip(singleHeigh * 2));
                textViewTwo.setText(des);
                textViewTwo.setTextColor(Color.BLACK);
                textViewTwo.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                fl_note.addView(textViewTwo);
                textViewTwo.animate().setDuration(0).x(lowNoteWidth + diaohaoWidth + 10).y((float) (floats.get(index) * scaleWidth - singleHeigh * 0.5)).start();


                break;
            case 5:
                if (textViewThree != null) {
                    fl_note.removeView(textViewThree);
                }
                textViewThree = new TextView(this);
                textViewThree.setTextSize(ScreenUtil.px2dip(singleHeigh * 2));
                textViewThree.setText(des);
                textViewThree.setTextColor(Color.BLACK);
                textViewThree.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                fl_note.addView(textViewThree);
                textViewThree.animate().setDuration(0).x(lowNoteWidth + diaohaoWidth + 10).y((float) (floats.get(index) * scaleWidth - singleHeigh * 0.5)).start();
                break;
            case 7:
                if (textViewFour != null) {
                    fl_note.removeView(textViewFour);
                }
                textViewFour = new TextView(this);
                textViewFour.setTextSize(ScreenUtil.px2dip(singleHeigh * 2));
                textViewFour.setText(des);
                textViewFour.setTextColor(Color.BLACK);
                textViewFour.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                fl_note.addView(textViewFour);
                textViewFour.animate().setDuration(0).x(lowNoteWidth + diaohaoWidth + 10).y((float) (floats.get(index) * scaleWidth - singleHeigh * 0.5)).start();
                break;

            default:
                break;
        }
    }

    /**
     * Sizes the clefs from the line gap: with singleHeigh 20 the low clef is 70 px, the high clef
     * about 149 px tall and the clef width about 52 px.
     */
    private void initNoteLeft() {
        singleHeigh = (floats.get(1) - floats.get(0)) * scaleWidth;
        float noteHeigh = (float) ((202 / (singleHeigh * 3.5)));
        highNoteHeight = (431f / noteHeigh);
        noteWidth = (150f / noteHeigh);
        lowNoteWidth = (202f / noteHeigh);
    }

    /**
     * Adds default clef images; any exception is swallowed, which covers the first call from
     * initJson while floats is still null.
     */
    private void initPuhao() {
        try {
            highClefView = new ImageView(this);
            highClefView.setBackgroundResource(R.mipmap.high_notes);
            fl_note.addView(highClefView);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (noteWidth), (int) (highNoteHeight));
            highClefView.setLayoutParams(layoutParams);
            highClefView.animate().setDuration(0).x((float) (10)).y((float) (floats.get(0) * scaleWidth - singleHeigh * 2)).start();

            lowClefView = new ImageView(this);
            lowClefView.setBackgroundResource(R.mipmap.low_notes);
            fl_note.addView(lowClefView);
            FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams((int) (noteWidth), (int) (lowNoteWidth));
            lowClefView.setLayoutParams(layoutParams1);
            lowClefView.animate().setDuration(0).x((float) (10)).y((float) (floats.get(5) * scaleWidth)).start();
        } catch (Exception e) {

        }

    }

    /**
     * Groups in-range notes by segment into treeMapAll (all hands) and treeMap (hands chosen by
     * hand), marks selected notes black, finds the measure range, shows clefs, rebuilds the beat
     * list and resets iteration to the first segment.
     */
    public void changeHand(int hand) {
        soudIndex = 0;
        LogUtil.e(TAG, "changeHand " + hand);
        drawView.clear();
        listPinaoKeyColor.clear();
        handTipList.clear();
        noteColorStatus.clear();
        treeMap.clear();
        treeMapAll.clear();
        // Uses scoreBean.getNotes() as it is now: before rendering it is the raw JSON list, after
        // onSvgEnd the filtered list with positions.
        ArrayList<ScoreBean.NoteBean> notes = scoreBean.getNotes();
        for (int i = 0; i < notes.size(); i++) {
            if (notes.get(i).getSegment() >= startSegment && notes.get(i).getSegment() <= endSegment) {
                int key = notes.get(i).getSegment();
                ArrayList<ScoreBean.NoteBean> valuesNote = treeMapAll.get(key);
                if (valuesNote == null) {
                    valuesNote = new ArrayList<>();
                }
                valuesNote.add(notes.get(i));
                treeMapAll.put(key, valuesNote);
            }
        }

        for (int i = 0; i < notes.size(); i++) {
            if (notes.get(i).getSegment() >= startSegment && notes.get(i).getSegment() <= endSegment) {
                switch (hand) {
                    case 1:
                        if (notes.get(i).getHand() == 1) {
                            int key = notes.get(i).getSegment();
                            ArrayList<ScoreBean.NoteBean> values1 = treeMap.get(key);
                            if (values1 == null) {
                                values1 = new ArrayList<>();
                            }
                            values1.add(notes.get(i));
                            treeMap.put(key, values1);
                            // Code 0 in setNoteColor means black, marking notes to be played
                            // before any judgement.
                            setNoteColor(notes.get(i).getSvg(), 0);
                        }
                        break;
                    case 2:
                        if (notes.get(i).getHand() == 0) {
                            int key = notes.get(i).getSegment();
                            ArrayList<ScoreBean.NoteBean> values2 = treeMap.get(key);
                            if (values2 == null) {
                                values2 = new ArrayList<>();
                            }
                            values2.add(notes.get(i));
                            treeMap.put(key, values2);
                            setNoteColor(notes.get(i).getSvg(), 0);
                        }
                        break;
                    case 3:
                        int key = notes.get(i).getSegment();
                        ArrayList<ScoreBean.NoteBean> values2 = treeMap.get(key);
                        if (values2 == null) {
                            values2 = new ArrayList<>();
                        }
                        values2.add(notes.get(i));
                        treeMap.put(key, values2);
                        setNoteColor(notes.get(i).getSvg(), 0);
                }
            }
            // Checked for every note, in range or not; the last note of startSegment and of
            // endSegment sets the measure range.
            if (notes.get(i).getSegment() == startSegment) {
                start_section = (int) (notes.get(i).getMeasure());
            }
            if (notes.get(i).getSegment() == endSegment) {
                end_section = notes.get(i).getMeasure();
            }
        }
        ArrayList<ScoreBean.NoteBean> values1 = null;
        ArrayList<ScoreBean.NoteBean> values2 = null;
        // Until both are found, each hand 1 note replaces values1 and each hand 0 note replaces
        // values2; if one hand never occurs the other ends at its last in-range note.
        for (int i = 0; i < notes.size(); i++) {
            if (notes.get(i).getSegment() >= startSegment && notes.get(i).getSegment() <= endSegment) {
                if (values1 == null || values2 == null) {
                    if (notes.get(i).getHand() == 1) {
                        values1 = new ArrayList<>();
                        values1.add(notes.get(i));
                    }
                    if (notes.get(i).getHand() == 0) {
                        values2 = new ArrayList<>();
                        values2.add(notes.get(i));
                    }
                }
            }


        }
        initPuhao();
        if (values1 != null) {
            showLeftNoteTips(values1);
        }
        if (values2 != null) {
            showLeftNoteTips(values2);
        }
        // New iterators restart startJni at the first segment, so changeHand must precede startJni
        // in a new session.
        iterator = treeMap.keySet().iterator();
        iteratorCount = treeMapAll.keySet().iterator();
        if (iteratorCount.hasNext()) {
            countKey = iteratorCount.next();
        }
        SharpHor.setStartEndSection(start_section, end_section);
        if (sharp != null && flScore != null) {
            sharp.into(flScore);
        }
        beatIndex = 0;
        // Beats outside the measure range are dropped, including the three added last time, whose
        // id end_section + 1 lies above the range.
        for (int i = 0; i < beatBeans.size(); i++) {
            BeatBean bean = beatBeans.get(i);
            if (bean.getmID() < start_section || bean.getmID() > end_section) {
                beatBeans.remove(bean);
                i--;
            }
        }
        // Three extra beats past the score's right edge, qb_px_15 apart, let the scroll keep its
        // pace after the last real beat and reach the end check.
        float startBeat = scaleWidth * SharpHor.rightX;
        beatBeans.add(new BeatBean(end_section + 1, startBeat));
        beatBeans.add(new BeatBean(end_section + 1, startBeat + getResources().getDimension(R.dimen.qb_px_15)));
        beatBeans.add(new BeatBean(end_section + 1, startBeat + getResources().getDimension(R.dimen.qb_px_30)));
        // Posted so it runs after layout, when lineList holds the staff-line positions.
        staffline.post(new Runnable() {
            @Override
            public void run() {
                staffline_circle.clear();
                if (specialStep != 1) {
                    circleXList = staffline_circle.drawCircle(lineList, beatBeans.get(beatIndex).getLeft() + getResources().getDimension(R.dimen.qb_px_95) - SharpHor.leftX * scaleWidth, 5, 0);
                }
            }
        });
        // Stalls that empty the bar: 30 percent of the selected segments, for example 6 of 20.
        health30Count = treeMap.size() * 0.3f;
    }

    /**
     * Repaints every note of the current segment orange, the same elements as the green path in
     * onNotesOut; used when the scroll passes fazhiLeft.
     */
    private void drawErrorNode() {

        ArrayList<ScoreBean.NoteBean> errorList = treeMap.get(key);
        for (int i = 0; i < errorList.size(); i++) {
            int noteId = errorList.get(i).getSvg();
            StemBean s = stemHash.get(noteId);
            if (floats != null) {
                drawView.drawPolyline(s, scaleWidth, getResources().getColor(R.color.color_FF933E));
            }
            for (int m = 0; m < scoreBean.getBeamListNew().size(); m++) {
                if (errorList.get(i).getSvg() == scoreBean.getBeamListNew().get(m).getLastSvgID()) {
                    ArrayList<PathBean> beamBean = beamHash.get(scoreBean.getBeamListNew().get(m).getmId());
                    if (beamBean != null && beamBean.size() > 0) {
                        for (int n = 0; n < beamBean.size(); n++) {
                            if (beamBean.get(n) != null) {
                                drawView.drawPath(beamBean.get(n).getD(), beamBean.get(n).getTrans(), scaleWidth, getResources().getColor(R.color.color_FF933E));
                            }
                        }

                    }
                }
            }
            PathBean hookBean = hookHash.get(noteId);
            if (hookBean != null) {
                drawView.drawPath(hookBean.getD(), hookBean.getTrans(), scaleWidth, getResources().getColor(R.color.color_FF933E));
            }
            try {
                int indexOf = noteIdList.indexOf(errorList.get(i).getSvg());
                if (indexOf >= 0) {
                    drawView.drawPath(dList.get(indexOf), transList.get(indexOf), scaleWidth, getResources().getColor(R.color.color_FF933E));
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Plays a raw sound on the UI thread unless a tip is still playing, in which case the new
     * request is dropped.
     */
    protected void resetTipAudioPlayer(final int rawId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != tipAudioPlayer) {
                    if (tipAudioPlayer.isPlaying()) {
                        return;
                    }
                }
                tipAudioPlayer = new AudioPlayer(TechnicalExercisesActivity.this, rawId, TechnicalExercisesActivity.this);
                tipAudioPlayer.start(AudioManager.STREAM_MUSIC);
            }
        });

    }

    /**
     * Zero makes the next tick the first of a session; createPractice resets it on every start.
     */
    private long lastMillisUntilFinished = 0;
    /**
     * Gates every click and tip sound; cleared in onPause and when a session stops.
     */
    private boolean canSoundPlay = false;
    /**
     * Index of the next beat to pass; changeHand resets it and the tick raises it as beats go by.
     */
    private int beatIndex = 0;

    @RequiresApi(api = Build.VERSION_CODES.N)
    protected void setNoteColor(int noteId, int pitch) {
        if (noteId == -1) {
            return;
        }
        int paintColor = -1;
        switch (pitch) {
            case 0:
                paintColor = getResources().getColor(com.zalnerio.common.R.color.black);
                break;
            case 1:
                paintColor = getResources().getColor(R.color.app_note_red_color);
                break;
            case 2:
                paintColor = getResources().getColor(R.color.app_note_green_color);
                break;
            case 5:
                paintColor = 1;
                break;
            case 3:
                paintColor = getResources().getColor(R.color.app_note_gray_color);
                break;
            case 4:
                break;
            case -1:
                paintColor = getResources().getColor(R.color.app_note_yellow_color);
                break;
            default:
                paintColor = 0;
                break;

        }
        if (noteColorStatus.containsKey(noteId)) {
            if (noteColorStatus.get(noteId) != getResources().getColor(R.color.white)) {
                noteColorStatus.put(noteId, paintColor);
            }
        } else {
            noteColorStatus.put(noteId, paintColor);
        }
    }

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
        if (null != tipAudioPlayer) {
            if (tipAudioPlayer.isPlaying()) {
                tipAudioPlayer.stop();
            }
        }
        SharpHor.resetLeftRight();
        if (null != audioRecorder) {
            audioRecorder.release(true);
        }
        if (fixedThreadPool != null) {
            fixedThreadPool.shutdown();
        }

        isFinish = 2;
        try {
            if (engine != null) {
                engine.forceLanding();
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e.toString());
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // No sounds while paused; the heartbeat stops too, so paused time is not reported.
        canSoundPlay = false;
        if (myHandler != null) {
            myHandler.removeMessages(SEND_PRACTICE_DURATION_CODE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        canSoundPlay = true;
        // The heartbeat resumes only after a practice id exists, since each report carries it.
        if (myHandler != null && !TextUtils.isEmpty(practiceId)) {
            myHandler.sendEmptyMessageDelayed(SEND_PRACTICE_DURATION_CODE, durationIntervalMs);
        }
    }

    /**
     * Shows the tempo and mode, for example "60/" plus the practice label at index 0, and shows
     * the health bar only at challenge speeds.
     */
    private void setSpeedText() {
        String text = speeds.get(mSpeed).getText();
        if (mSpeed == 0) {
            text += "/" + getString(R.string.technical_page_exercise);
            llProgress.setVisibility(View.GONE);
        } else {
            text += "/" + getString(R.string.technical_page_challenge);
            llProgress.setVisibility(View.VISIBLE);
        }
        tv_speed.setText(text);
    }

    /**
     * Picks image and background by speed index; removing bigTask first makes a second call
     * restart the two-second display instead of hiding early.
     */
    private void showBigSpeed() {
        String text = getString(R.string.technical_page_beat);
        text += speeds.get(mSpeed).getText();
        int resID = R.mipmap.technical_speed60;
        if (mSpeed == 0) {
            text = text + " / " + getString(R.string.technical_page_exercise2);
            bigSpeedTip.setBackgroundResource(R.drawable.big_both_bg);
        } else if (mSpeed == 1) {
            text = text + " / " + getString(R.string.technical_page_challenge2);
            resID = R.mipmap.technical_speed80;
            bigSpeedTip.setBackgroundResource(R.drawable.big_green_bg);
        } else if (mSpeed == 2) {
            text = text + " / " + getString(R.string.technical_page_challenge2);
            resID = R.mipmap.technical_speed90;
            bigSpeedTip.setBackgroundResource(R.drawable.big_green_bg);
        } else if (mSpeed == 3) {
            text = text + " / " + getString(R.string.technical_page_challenge2);
            resID = R.mipmap.technical_speed100;
            bigSpeedTip.setBackgroundResource(R.drawable.big_green_bg);
        }
        ImageView iv = (ImageView) bigSpeedTip.getChildAt(0);
        TextView tv = (TextView) bigSpeedTip.getChildAt(1);
        iv.setImageResource(resID);
        tv.setText(text);
        bigSpeedTip.removeCallbacks(bigTask);
        bigSpeedTip.setVisibility(View.VISIBLE);
        bigSpeedTip.postDelayed(bigTask, 2000);
    }

    private Runnable bigTask = new Runnable() {
        @Override
        public void run() {
            bigSpeedTip.setVisibility(View.GONE);
        }
    };

    @OnClick({R.id.ll_speed, R.id.llProgress, R.id.iv_room_back, R.id.tvMockSuccess, R.id.tvMockFail})
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void onViewClicked(View view) {
        if (isDouclick()) {
            return;
        }

        //关闭提醒音
        if (null != tipAudioPlayer) {
            if (tipAudioPlayer.isPlaying()) {
                tipAudioPlayer.stop();
            }
        }

        switch (view.getId()) {
            case R.id.iv_room_back:
                SoundPlayUtils.play(2);
                finish();
                break;
            case R.id.ll_speed:
                // The dialog is aligned with the speed button's x position in the window.
                int[] position = new int[2];
                view.getLocationInWindow(position);
                DialogTechnicalExercisesSpeed speedDialog = new DialogTechnicalExercisesSpeed(this, new DialogSpecialRoomSelect.OnSelectMenuListener() {
                    @Override
                    public void onMenuClick(@NonNull SelectMenuBean selectMenuBean) {
                        // Maps the chosen item back to its index in speeds; the current session is
                        // stopped and a new one is created at that tempo.
                        mSpeed = speeds.indexOf(selectMenuBean);
                        LogUtil.e(TAG, "mSpeed=" + mSpeed + "  onMenuClick " + selectMenuBean);
                        setSpeedText();
                        clearHandMessag();
                        isFinish = 2;
                        isCanMaster = false;
                        canSoundPlay = false;
                        createPractice();
                    }
                }, mSpeed, speeds, position[0]);
                speedDialog.show();
                break;
            case R.id.llProgress:
                // Six taps on the health bar reveal the mock buttons.
                openMock++;
                if (openMock == 6) {
                    findViewById(R.id.llMock).setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tvMockSuccess:
                // Mock results set health to 100 (pass) or 60 (below the 70 mark) and finish at
                // once.
                mockState = 1;
                currHealth = 100;
                isCreate = false;
                isFinish = 2;
                sendPracticeFinish();
                break;
            case R.id.tvMockFail:
                mockState = 2;
                currHealth = 60;
                isCreate = false;
                isFinish = 2;
                sendPracticeFinish();
                break;
        }
    }

    /**
     * Resets health and per-session counters, rebuilds the segment maps, and registers a practice
     * with the server; judging and scrolling begin only in onSuccess.
     */
    private void createPractice() {
        if (null != tipAudioPlayer) {
            if (tipAudioPlayer.isPlaying()) {
                tipAudioPlayer.stop();
            }
        }

        ViewGroup.LayoutParams layoutParams = viewHealth.getLayoutParams();
        layoutParams.width = maxHealth;
        viewHealth.setLayoutParams(layoutParams);
        viewHealth.setBackgroundResource(R.drawable.technical_exercises_prog_green);
        clearHandMessag();
        currHealth = 100;
        lineRightTemp = 0;
        bianhua = false;
        circlrIndex = 0;
        isCreate = true;
        speedKazhu = 0;
        showPianoImageCount = 0;
        KplLoadingDialog.showLoadingDialog(TechnicalExercisesActivity.this, "加载中...", 1, true);
        HashMap<String, Object> params = new HashMap<>();
        params.put("scoreId", scoreId + "");
        params.put("phrase", "-1");
        // An id of 0 means no user special exists, so the system special id is sent; sysSpecialId
        // is added again below in every case.
        if (specalInfo.getId() == 0) {
            params.put("sysSpecialId", specalInfo.getSysSpecialId() + "");
        } else {
            params.put("specialId", specalInfo.getId() + "");
        }
        changeHand(handType);
        // The tempo text of the chosen speed, for example "80", is the speed value sent.
        params.put("specialSpeed", speeds.get(mSpeed).getText());
        params.put("specialStep", specialStep + "");
        params.put("step", "4");
        params.put("sysSpecialId", specalInfo.getSysSpecialId() + "");
        params.put("type", handType + "");
        netUtil.addParams(params);
        netUtil.post("https://api.piano.example/app/practice/create", new NetCallback<String>() {
            @Override
            public void onError(String e) {
                KplLoadingDialog.hideLoadingDialog();
            }

            @Override
            public void onFailure(Call call, Exception e) {
                KplLoadingDialog.hideLoadingDialog();
            }

            @Override
            public void onSuccess(String practiceId, long status) {
                KplLoadingDialog.hideLoadingDialog();
                // Starts the duration count that the heartbeat and the finish request measure
                // from.
                finishcurrentTime= System.currentTimeMillis();
                TechnicalExercisesActivity.this.practiceId = practiceId;
                if (myHandler != null) {
                    soudIndex = 0;
                    myHandler.removeMessages(SEND_PRACTICE_DURATION_CODE);
                    myHandler.sendEmptyMessageDelayed(SEND_PRACTICE_DURATION_CODE, durationIntervalMs);
                }
                isFinish = 2;
                scollX = 0;
                horizontal_scrollview.scrollTo((int) (scollX), 0);
                // Example: tempo 80 gives 60 / 80 × 1000 = 750 ms per beat.
                soudDlay = (long) (60f / speeds.get(mSpeed).getId() * 1000);
                setSpeedText();
                showBigSpeed();
                canSoundPlay = true;
                // Runs again so iterators start at the first segment with the rendered geometry,
                // just before startJni takes it.
                changeHand(handType);
                startJni();
                // The next tick becomes a first tick and starts the count-in.
                lastMillisUntilFinished = 0;
                if (!timerRun) {
                    timerRun = true;
                    countDownTimer.start();
                }
                needChangeScrollX = true;
                currentNoteIndex = -1;
                handTipIndex = 0;
            }
        });
    }

    @Override
    public void recordOfByte(byte[] data, int begin, int end) {
        useBBConset(data);

    }

    /**
     * Cancels clicks, tips, scroll rewinds and the countdown, and restores the countdown views.
     */
    private void clearHandMessag() {
        if (myHandler != null) {
            myHandler.removeMessages(SHOW_PIANO_RHYTHM);
            myHandler.removeMessages(SHOW_PIANO_KEY);
            myHandler.removeMessages(CHANGE_SCROLLX);
            myHandler.removeMessages(BEAT_TIMER);
            timerImageView.setVisibility(View.GONE);
            csl_read_top.setVisibility(View.VISIBLE);
            rthyInex = 0;
        }

    }

    /**
     * Runs the delayed tasks on the UI thread; each case schedules its own next message.
     */
    private class MyHandler extends Handler {
        WeakReference<Activity> activityRef;

        public MyHandler(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @RequiresApi(api = Build.VERSION_CODES.N)
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            switch (msg.what) {
                case SHOW_PIANO_KEY:
                    if (canSoundPlay) {
                        // Several prompts play one generic tip; a single prompt plays the sound
                        // NotesMap gives for it.
                        if (handTipList.size() > 1) {
                            rawId = R.raw.read_bottom_tips;
                            resetTipAudioPlayer(rawId);
                        } else {
                            rawId = NotesMap.getNoteRaw(handTipList.get(0));
                            resetTipAudioPlayer(rawId);
                        }

                        // Repeats 5 s apart until handTipIndex reaches 3, so one trigger plays the
                        // tip three times at most.
                        handTipIndex++;
                        if (handTipIndex<3){
                            myHandler.sendEmptyMessageDelayed(SHOW_PIANO_KEY,5000);
                        }
                    }
                    break;
                case SHOW_PIANO_RHYTHM:
                    // Count-in: the first tick resets soudIndex, and each message plays one click
                    // and schedules the next after soudDlay, stopping after five.
                    if (soudIndex >= 5) {
                        return;
                    }
                    if (specialStep != 1) {
                        soudIndex++;
                        if (canSoundPlay) {
                            SoundPlayUtils.playBeat(6, soudDlay);
                        }
                        myHandler.removeMessages(SHOW_PIANO_RHYTHM);
                        myHandler.sendEmptyMessageDelayed(SHOW_PIANO_RHYTHM, soudDlay);
                    }
                    break;
                case CHANGE_SCROLLX:
                    // Rewinds the scroll to a beat: to the first beat while none has passed, to
                    // the previous beat if the segment lies between it and the next one, otherwise
                    // one beat further back.
                    if (needChangeScrollX) {

                        if (beatIndex <= 0) {
                            scollX = beatBeans.get(0).getLeft() + getResources().getDimension(R.dimen.qb_px_95) - SharpHor.leftX * scaleWidth;
                        } else if (lineRightNote >= beatBeans.get(beatIndex - 1).getLeft() + getResources().getDimension(R.dimen.qb_px_95) - SharpHor.leftX * scaleWidth && lineRight <= beatBeans.get(beatIndex).getLeft() + getResources().getDimension(R.dimen.qb_px_95) - SharpHor.leftX * scaleWidth) {
                            scollX = beatBeans.get(beatIndex - 1).getLeft() + getResources().getDimension(R.dimen.qb_px_95) - SharpHor.leftX * scaleWidth;
                        } else {
                            if (beatIndex >= 2) {
                                beatIndex--;
                            }
                            scollX = beatBeans.get(beatIndex - 1).getLeft() + getResources().getDimension(R.dimen.qb_px_95) - SharpHor.leftX * scaleWidth;
                        }
                        lineRightTemp = scollX;
                    }
                    break;
                case BEAT_TIMER:
                    if (specialStep != 1) {
                        myHandler.removeMessages(BEAT_TIMER);
                        // A 3-2-1 countdown over four messages soudDlay apart, each with a click;
                        // step 0 also counts a stall.
                        switch (rthyInex) {
                            case 0:
                                speedKazhu++;
                                timerImageView.setVisibility(View.VISIBLE);
                                rthyInex++;
                                if (canSoundPlay) {
                                    SoundPlayUtils.playBeat(6, soudDlay);
                                }
                                myHandler.sendEmptyMessageDelayed(BEAT_TIMER, soudDlay);
                                timerImageView.setBackgroundResource(R.mipmap.speed_timer_three);
                                break;
                            case 1:
                                timerImageView.setVisibility(View.VISIBLE);
                                rthyInex++;
                                if (canSoundPlay) {
                                    SoundPlayUtils.playBeat(6, soudDlay);
                                }
                                myHandler.sendEmptyMessageDelayed(BEAT_TIMER, soudDlay);
                                timerImageView.setBackgroundResource(R.mipmap.speed_timer_two);
                                break;
                            case 2:
                                timerImageView.setVisibility(View.VISIBLE);
                                rthyInex++;
                                if (canSoundPlay) {
                                    SoundPlayUtils.playBeat(6, soudDlay);
                                }
                                myHandler.sendEmptyMessageDelayed(BEAT_TIMER, soudDlay);
                                timerImageView.setBackgroundResource(R.mipmap.speed_timer_one);
                                break;
                            default:
                                timerImageView.setVisibility(View.GONE);
                                csl_read_top.setVisibility(View.VISIBLE);
                                if (canSoundPlay) {
                                    SoundPlayUtils.playBeat(6, soudDlay);
                                }
                                rthyInex = 0;
                                break;
                        }
                    }
                    break;
                case SEND_PRACTICE_DURATION_CODE:
                    // Resetting the start time here keeps the finish request from counting seconds
                    // that heartbeats already reported.
                    finishcurrentTime = System.currentTimeMillis();
                    NetPracticeControllerUtil.getInstance().sendPracticeDuration(durationIntervalMs / 1000, practiceId);
                    myHandler.sendEmptyMessageDelayed(SEND_PRACTICE_DURATION_CODE, durationIntervalMs);
                    break;
            }

        }
    }

    /**
     * Converts little-endian 16-bit PCM into shorts (bytes 0x34, 0x12 become 0x1234) on the
     * calling thread and passes them to the engine on the executor.
     */
    private void useBBConset(byte[] data) {
        final short[] shorts = new short[data.length / 2];
        for (int i = 0; i < data.length; i += 2) {
            ByteBuffer bb = ByteBuffer.allocate(2);
            bb.order(ByteOrder.LITTLE_ENDIAN);
            bb.put(data[i]);
            bb.put(data[i + 1]);
            short res = bb.getShort(0);
            shorts[i / 2] = res;
        }
        if (fixedThreadPool == null) {
            fixedThreadPool = Executors.newSingleThreadExecutor();
        }
        fixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                if (data == null) {
                    return;
                }
                try {
                    // isFinish is checked when the task runs, so chunks queued before a stop are
                    // dropped.
                    if (isFinish != 2) {
                        inlet.onAudioReady(shorts);
                    }
                } catch (Exception error) {
                    LogUtil.e(TAG, error.toString());
                }
            }
        });
    }

    /**
     * SharpHor reads the measure range from static state, so it is set before the SVG is loaded.
     */
    private void initView() {
        SharpHor.setStartEndSection(start_section, end_section);
        sharp = SharpHor.loadFile(new File(svgLandPath));
    }

    /**
     * Stops judging, cancels pending sounds and the countdown, posts the finish request with stall
     * and tip counts, and on success shows the result dialog for the current mode.
     */
    private void sendPracticeFinish() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                needChangeScrollX = false;
                isFinish = 2;
                isCanMaster = false;
                if (null != tipAudioPlayer) {
                    if (tipAudioPlayer.isPlaying()) {
                        tipAudioPlayer.stop();
                    }
                }
                KplLoadingDialog.showLoadingDialog(TechnicalExercisesActivity.this, "加载中...", 1, true);
                HashMap<String, Object> params = new HashMap<>();
                // Example: a heartbeat 4.5 s before finishing gives duration 4; with no start time
                // it sends 10 and shows a toast.
                if (finishcurrentTime==0){
                    params.put("duration", (10) + "");
                    Toast.makeText(TechnicalExercisesActivity.this,"没有初始化",Toast.LENGTH_LONG).show();
                }else {
                    params.put("duration", (int) ((System.currentTimeMillis()-finishcurrentTime)/1000)+"");

                }
                if (myHandler != null) {
                    myHandler.removeMessages(SHOW_PIANO_RHYTHM);
                    myHandler.removeMessages(SHOW_PIANO_KEY);
                    myHandler.removeMessages(BEAT_TIMER);
                    myHandler.removeMessages(CHANGE_SCROLLX);
                }
                timerImageView.setVisibility(View.GONE);
                csl_read_top.setVisibility(View.VISIBLE);
                soudIndex = 0;
                rthyInex = 0;
                // A position no scroll can reach keeps a late tick from setting isCanMaster again.
                fazhiRight = 100000000;
                params.put("practiceId", practiceId + "");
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
                params.put("speedKazhu", "" + speedKazhu);
                params.put("showPianoImageCount", showPianoImageCount + "");
                int stepNew = specialStep - 1;
                params.put("specialStepNew", stepNew + "");
                HashMap<String, Object> pararmsStar = new HashMap<>();
                pararmsStar.put("id", mBundle.getInt("storeyId") + "");
                pararmsStar.put("mode", mBundle.getInt("mode") + "");
                // The star equals the speed index when health is at least 70, so passing at index
                // 2 gives 2 and failing gives 0.
                pararmsStar.put("star", (currHealth >= 70 ? mSpeed : 0) + "");
                pararmsStar.put("type", mBundle.getString("type"));
                params.put("finishStageMode", pararmsStar);
                LogUtil.e(TAG, "卡主的次数：" + speedKazhu + "  specialStepNew:" + stepNew + " currentHandsType: " + handType + "  显示琴键的次数：" + showPianoImageCount);

                netUtil.addParams(params);
                netUtil.post("https://api.piano.example/app/practice/finish", new NetCallback<String>() {
                    @Override
                    public void onError(String e) {
                        KplLoadingDialog.hideLoadingDialog();
                    }

                    @Override
                    public void onFailure(Call call, Exception e) {
                        KplLoadingDialog.hideLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String practiceId, long status) {
                        // Clicks and heartbeats stop only after the server accepts the finish.
                        canSoundPlay = false;
                        if (myHandler != null) {
                            soudIndex = 0;
                            myHandler.removeMessages(SHOW_PIANO_RHYTHM);
                            myHandler.removeMessages(SEND_PRACTICE_DURATION_CODE);
                        }
                        KplLoadingDialog.hideLoadingDialog();
                        if (mSpeed == 0) {
                            // Practice result shows pass (1) or fail (2); "next" moves to
                            // challenge index 1 and starts again.
                            new DialogRoomChallengePlayResult(TechnicalExercisesActivity.this, currHealth >= 70 ? 1 : 2, true).setOnRoomPlayResultClickListener(new DialogRoomChallengePlayResult.OnChallengePlayResultClickListener() {
                                @Override
                                public void againClick() {
                                    createPractice();
                                }

                                @Override
                                public void nextClick() {
                                    mSpeed = 1;
                                    LogUtil.e(TAG, "mSpeed=" + mSpeed + " currHealth=" + currHealth);
                                    setSpeedText();
                                    clearHandMessag();
                                    isFinish = 2;
                                    isCanMaster = false;
                                    canSoundPlay = false;
                                    createPractice();
                                }
                            }).show();
                        } else {
                            // Only the health value is filled in the score card; the other fields
                            // are 0.
                            ScoreCardBean scoreCardBean=new ScoreCardBean(0,0,0,0,0,(int)currHealth);
                            new DialogSpecialChallengePlayResult(TechnicalExercisesActivity.this, scoreCardBean, mSpeed).setOnRoomPlayResultClickListener(new DialogRoomPlayResult.OnRoomPlayResultClickListener() {
                                @Override
                                public void againClick() {
                                    // A pass moves to the next speed and replays; after the last
                                    // speed, or after a failure, the same speed is replayed.
                                    if (currHealth >= 70) {
                                        int next = mSpeed + 1;
                                        if (next >= speeds.size()) {
                                            createPractice();
                                        } else {
                                            mSpeed = next;
                                            LogUtil.e(TAG, "mSpeed=" + mSpeed + " currHealth=" + currHealth);
                                            setSpeedText();
                                            clearHandMessag();
                                            isFinish = 2;
                                            isCanMaster = false;
                                            canSoundPlay = false;
                                            createPractice();
                                        }
                                    } else {
                                        createPractice();
                                    }
                                }

                                @Override
                                public void nextClick() {
                                    // Posts the mode under "NextChallenge" and closes; both health
                                    // branches finish the same way.
                                    LiveDataBus.INSTANCE.with("NextChallenge").
                                            setValue(mBundle.getInt("mode"));
                                    if (currHealth >= 70) {
                                        finish();
                                    } else {
                                        finish();
                                    }
                                }
                            }).show();
                        }
                    }
                });
            }
        });

    }

    /**
     * tipAudioPlayer callbacks; none of them change state here.
     */
    @Override
    public void onPrepared() {

    }

    @Override
    public void onPlaying(long playTime) {

    }

    private void setRankStar(int star) {

    }

    @Override
    public void onCompletion() {

    }

    @Override
    public void onError(String e) {

    }

    @Override
    public void onInterrupt() {

    }

    private boolean bianhua = false;

    /**
     * Sends the next segment's pitches to the engine and sets the stall window from its last note.
     * With no segment left, mode 1 finishes at once and other modes move the window to the end of
     * the score so the tick ends the session. Then the piano keys are recolored for the current
     * segment.
     */
    private void startJni() {
        if (iterator.hasNext()) {
            isFinish = 0;
            hasNoteJni=true;
            // The recorder starts on the first segment, writing a time-stamped file under the
            // app's downloads folder; if it cannot start, the activity closes.
            if (audioRecorder.getStatus() == AudioRecorder.Status.STATUS_NO_READY) {
                String simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                FileUtil.setRootPath(PianoApplication.getInstance().getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath() + "/kplRecords");
                audioRecorder.createDefaultAudio(simpleDateFormat, 4);
                boolean audioRecorderTest = audioRecorder.startRecord(TechnicalExercisesActivity.this);
                if (!audioRecorderTest) {
                    finish();
                }
            }
            key = iterator.next();
            lineRightTemp = key;
            ArrayList<ScoreBean.NoteBean> values = treeMap.get(key);
            int[] ints = new int[values.size()];
            // Positions come from the segment's last note: fazhiRight is its x plus qb_px_90,
            // fazhiLeft its x plus width plus qb_px_120, both shifted by the score's left edge,
            // and the gap between them is the answer window.
            for (int i = 0; i < values.size(); i++) {
                for (int j = 0; j < noteIdList.size(); j++) {
                    if (values.get(values.size() - 1).getSvg() == noteIdList.get(j)) {
                        lineRight = notePosition.get(j).getX() * scaleWidth + getResources().getDimension(R.dimen.qb_px_95) - SharpHor.leftX * scaleWidth;
                        lineRightNote = notePosition.get(j).getX() * scaleWidth + notePosition.get(j).getWidth()*scaleWidth/2 + getResources().getDimension(R.dimen.qb_px_95) - SharpHor.leftX * scaleWidth;
                        lineLeft = notePosition.get(j).getX() * scaleWidth + getResources().getDimension(R.dimen.qb_px_120) - SharpHor.leftX * scaleWidth + notePosition.get(j).getWidth()*scaleWidth;
                        fazhiRight = notePosition.get(j).getX() * scaleWidth + getResources().getDimension(R.dimen.qb_px_90) - SharpHor.leftX * scaleWidth;
                        fazhiRightNote = notePosition.get(j).getX() * scaleWidth +  notePosition.get(j).getWidth()*scaleWidth+ getResources().getDimension(R.dimen.qb_px_90) - SharpHor.leftX * scaleWidth;
                        fazhiLeft = notePosition.get(j).getX() * scaleWidth + getResources().getDimension(R.dimen.qb_px_120) - SharpHor.leftX * scaleWidth + notePosition.get(j).getWidth()*scaleWidth;
                        currentNoteWidth=notePosition.get(j).getWidth()*scaleWidth;
                        ints[i] = values.get(i).getPitch();
                    }
                }
            }

            // The engine gets the segment number and its pitches; onNotesOut answers for this
            // slot.
            engine.slotTo(key, ints);
            LogUtil.e(TAG, "startJni   slotTo   key:" + key + "   ints:" + ints[0] + "    lineLeft:" + lineLeft + "    lineRight:" + lineRight);
            // Clefs, keysig and time signature follow the segment's notes.
            showLeftNoteTips(values);
        } else {
            if (specialStep == 1 && isCreate) {
                if (isFinish != 2) {
                    isCreate = false;
                    isFinish = 2;
                    sendPracticeFinish();
                }
            }
            if (specialStep != 1) {
                hasNoteJni=false;
                // End-of-score window: later onNotesOut calls cannot advance anything, and the
                // tick reaches the end check instead.
                lineRight = SharpHor.rightX * scaleWidth + getResources().getDimension(R.dimen.qb_px_95) - SharpHor.leftX * scaleWidth;
                lineRightNote = SharpHor.rightX * scaleWidth + getResources().getDimension(R.dimen.qb_px_4) *scaleWidth/ 2 + getResources().getDimension(R.dimen.qb_px_95) - SharpHor.leftX * scaleWidth;
                lineLeft = SharpHor.rightX * scaleWidth + getResources().getDimension(R.dimen.qb_px_120) - SharpHor.leftX * scaleWidth + getResources().getDimension(R.dimen.qb_px_4) * scaleWidth;
                fazhiRight = SharpHor.rightX * scaleWidth + getResources().getDimension(R.dimen.qb_px_85) - SharpHor.leftX * scaleWidth;
                fazhiLeft = SharpHor.rightX * scaleWidth + getResources().getDimension(R.dimen.qb_px_120) - SharpHor.leftX * scaleWidth + getResources().getDimension(R.dimen.qb_px_4) * scaleWidth;
            }
        }

        listPinaoKeyColor.clear();
        handTipList.clear();
        // After the last segment key is unchanged, so the final segment's keys stay lit.
        ArrayList<ScoreBean.NoteBean> values = treeMap.get(key);
        for (int i = 0; i < values.size(); i++) {
            if (values.get(i).getHand() == 0) {
                int colorId = Color.parseColor("#FFA80B");
                // Pitch minus 21 indexes pianoView's keys; hand 0 notes use one color and type 2,
                // others another color and type 1, and each distinct prompt is kept once for the
                // tip sounds.
                listPinaoKeyColor.add(new PianoKeyColorBean((int) (values.get(i).getPitch() - 21), colorId, 2));
                if (!handTipList.contains(values.get(i).getPrompt())) {
                    handTipList.add(values.get(i).getPrompt());
                }

            } else {
                int colorId = Color.parseColor("#00CD19");
                listPinaoKeyColor.add(new PianoKeyColorBean((int) (values.get(i).getPitch() - 21), colorId, 1));
                if (!handTipList.contains(values.get(i).getPrompt())) {
                    handTipList.add(values.get(i).getPrompt());
                }
            }
        }
        pianoView.setKeyColor(listPinaoKeyColor);
        if (myHandler != null) {
            LogUtil.e(TAG, " startJni  ");
        }
    }
    /**
     * Counts tip repeats for SHOW_PIANO_KEY; reset on each session start and in onNotesOut.
     */
    private int handTipIndex=0;
    private int showPianoImageCount = 0;
    /**
     * False once every segment has been sent to the engine; the end check waits for this.
     */
    private boolean hasNoteJni = true;
    private boolean needChangeScrollX = false;
    private long showKeyTime = 0;
    private long nodeDangTime = 0;
    private CustomItemBean specalInfo;

    /**
     * Raw beat x values, used only to skip repeated Beat elements within one render.
     */
    private ArrayList<Float> beatList = new ArrayList<>();
    ImageView highClefView;
    ImageView lowClefView;
    private int specialHandType;
    ImageView firstKeySigView;
    ImageView secondKeySigView;

    /**
     * Adds the keysig image for one hand: negative values use the low_ images, positive values the
     * high_ images, with a width factor per count; 0 or an unknown value adds nothing.
     */
    private void showDiaoHao(int keysig, int label, int thirdline) {
        switch (keysig) {
            case -7:
                ImageView close1 = new ImageView(this);
                close1.setBackgroundResource(R.mipmap.low_7);
                fl_note.addView(close1);
                showDiaohaoSecend(label, thirdline, close1, 6.85f);
                break;
            case -6:
                ImageView close = new ImageView(this);
                close.setBackgroundResource(R.mipmap.low_6);
                fl_note.addView(close);
                showDiaohaoSecend(label, thirdline, close, 5.8f);
                break;
            case -5:
                ImageView close2 = new ImageView(this);
                close2.setBackgroundResource(R.mipmap.low_5);
                fl_note.addView(close2);
                showDiaohaoSecend(label, thirdline, close2, 4.8f);
                break;
            case -4:
                ImageView close3 = new ImageView(this);
                close3.setBackgroundResource(R.mipmap.low_4);
                fl_note.addView(close3);
                showDiaohaoSecend(label, thirdline, close3, 3.8f);
                break;
            case -3:
                ImageView close4 = new ImageView(this);
                close4.setBackgroundResource(R.mipmap.low_3);
                fl_note.addView(close4);
                showDiaohaoSecend(label, thirdline, close4, 2.8f);
                break;
            case -2:
                ImageView close5 = new ImageView(this);
                close5.setBackgroundResource(R.mipmap.low_2);
                fl_note.addView(close5);
                showDiaohaoSecend(label, thirdline, close5, 1.8f);
                break;
            case -1:
                ImageView close6 = new ImageView(this);
                close6.setBackgroundResource(R.mipmap.low_1);
                fl_note.addView(close6);
                showDiaohaoSecend(label, thirdline, close6, 0.8f);
                break;
            case 0:
                break;
            case 1:
                ImageView sharp1 = new ImageView(this);
                sharp1.setBackgroundResource(R.mipmap.high_1);
                fl_note.addView(sharp1);
                showDiaohaoSecend(label, thirdline, sharp1, 1);
                break;
            case 2:
                ImageView close7 = new ImageView(this);
                close7.setBackgroundResource(R.mipmap.high_2);
                fl_note.addView(close7);
                showDiaohaoSecend(label, thirdline, close7, 2);
                break;
            case 3:
                ImageView close8 = new ImageView(this);
                close8.setBackgroundResource(R.mipmap.high_3);
                fl_note.addView(close8);
                showDiaohaoSecend(label, thirdline, close8, 3);
                break;
            case 4:
                ImageView close9 = new ImageView(this);
                close9.setBackgroundResource(R.mipmap.high_4);
                fl_note.addView(close9);
                showDiaohaoSecend(label, thirdline, close9, 4);
                break;
            case 5:
                ImageView close10 = new ImageView(this);
                close10.setBackgroundResource(R.mipmap.high_5);
                fl_note.addView(close10);
                showDiaohaoSecend(label, thirdline, close10, 5);
                break;
            case 6:
                ImageView close11 = new ImageView(this);
                close11.setBackgroundResource(R.mipmap.high_6);
                fl_note.addView(close11);
                showDiaohaoSecend(label, thirdline, close11, 6);
                break;
            case 7:
                ImageView close12 = new ImageView(this);
                close12.setBackgroundResource(R.mipmap.high_7);
                fl_note.addView(close12);
                showDiaohaoSecend(label, thirdline, close12, 7);
                break;

        }
    }
 /**
  * Sizes a keysig image as singleHeigh × wedith wide and (int) singleHeigh × 8 tall (12.5 gives
  * 96), keeps the widest in diaohaoWidth, and replaces the previous image of the same hand slot.
  */
 private void showDiaohaoSecend(int label,int thirdline,ImageView view,float wedith){

     LogUtil.e(TAG,"showDiaohaoSecend hand="+label+" puhao="+thirdline+" wedith="+wedith);
     FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (singleHeigh * wedith), (int) singleHeigh * 8);
     if ( (int) (singleHeigh * wedith)>diaohaoWidth){
         diaohaoWidth = (int) (singleHeigh * wedith);
     }
     view.setLayoutParams(layoutParams);
     if (label == 0) {
         if (firstKeySigView!=null){
             fl_note.removeView(firstKeySigView);
         }
         firstKeySigView = view;
         // thirdline 0 raises the image two line gaps above its row, otherwise half a gap,
         // matching the clef chosen by showLeftNoteTips.
         if (thirdline == 0) {
             view.animate().setDuration(0).x((float) (lowNoteWidth + 10 )).y((float) (floats.get(0)* scaleWidth - singleHeigh*2) ).start();
         } else {
             view.animate().setDuration(0).x((float) (lowNoteWidth + 10 )).y((float) (floats.get(0)* scaleWidth - singleHeigh*0.5) ).start();
         }
     } else {
         if (secondKeySigView!=null){
             fl_note.removeView(secondKeySigView);
         }
         secondKeySigView=view;
         if (thirdline == 0) {
             view.animate().setDuration(0).x((float) (lowNoteWidth + 10 )).y((float) (floats.get(5)* scaleWidth - singleHeigh*2) ).start();
         } else {
             view.animate().setDuration(0).x((float) ( lowNoteWidth + 10 )).y((float) (floats.get(5)* scaleWidth - singleHeigh*0.5) ).start();
         }
     }

 }
    /**
     * For each note, replaces the clef image of its hand with the one for its clef value (0 or
     * 20), adds the keysig, then writes the first note's time signature; runs on the UI thread.
     */
    private void showLeftNoteTips(final ArrayList<ScoreBean.NoteBean> values) {
        LogUtil.e(TAG, " showLeftNoteTips " + values);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Reset first so only this call's keysig images set the text offset used by
                // setNoteText below.
                diaohaoWidth=0;
                for (int i = 0; i < values.size(); i++) {
                    if (values.get(i).getHand() == 0) {
                        if (highClefView != null) {
                            fl_note.removeView(highClefView);
                        }
                        if (values.get(i).getClef() == 0) {
                            highClefView = new ImageView(TechnicalExercisesActivity.this);
                            highClefView.setBackgroundResource(R.mipmap.high_notes);
                            fl_note.addView(highClefView);
                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (noteWidth), (int) (highNoteHeight));
                            highClefView.setLayoutParams(layoutParams);
                            highClefView.animate().setDuration(0).x((float) (10)).y((float) (floats.get(0) * scaleWidth - singleHeigh * 2)).start();
                            showDiaoHao(values.get(i).getKeysig(), 0, 0);
                        } else if (values.get(i).getClef() == 20) {
                            highClefView = new ImageView(TechnicalExercisesActivity.this);
                            highClefView.setBackgroundResource(R.mipmap.low_notes);
                            fl_note.addView(highClefView);
                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (noteWidth), (int) (lowNoteWidth));
                            highClefView.setLayoutParams(layoutParams);
                            highClefView.animate().setDuration(0).x((float) (10)).y((float) (floats.get(0) * scaleWidth)).start();
                            showDiaoHao(values.get(i).getKeysig(), 0, 1);
                        }
                    } else {
                        if (lowClefView != null) {
                            fl_note.removeView(lowClefView);
                        }
                        if (values.get(i).getClef() == 0) {
                            lowClefView = new ImageView(TechnicalExercisesActivity.this);
                            lowClefView.setBackgroundResource(R.mipmap.high_notes);
                            fl_note.addView(lowClefView);
                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (noteWidth), (int) (highNoteHeight));
                            lowClefView.setLayoutParams(layoutParams);
                            lowClefView.animate().setDuration(0).x((float) (10)).y((float) (floats.get(5) * scaleWidth - singleHeigh * 2)).start();
                            showDiaoHao(values.get(i).getKeysig(), 1, 0);
                        } else if (values.get(i).getClef() == 20) {
                            lowClefView = new ImageView(TechnicalExercisesActivity.this);
                            lowClefView.setBackgroundResource(R.mipmap.low_notes);
                            fl_note.addView(lowClefView);
                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (noteWidth), (int) (lowNoteWidth));
                            lowClefView.setLayoutParams(layoutParams);
                            lowClefView.animate().setDuration(0).x((float) (10)).y((float) (floats.get(5) * scaleWidth)).start();
                            showDiaoHao(values.get(i).getKeysig(), 1, 1);
                        }
                    }
                }
                setNoteText("" + (values.get(0).getMeasure_numerator()), 0);
                setNoteText("" + (values.get(0).getMeasure_denominator()), 2);
                setNoteText("" + (values.get(0).getMeasure_numerator()), 5);
                setNoteText("" + (values.get(0).getMeasure_denominator()), 7);
            }
        });
    }
    /**
     * Counts taps on the health bar; the sixth tap shows the mock panel.
     */
    private int openMock;
    private int mockState;
}
