/*
 * Runs one guided technical-exercise practice over a chapter of a score. It reads the score JSON,
 * then renders the score SVG while collecting note, stem, hook, beam, beat and staff-line
 * geometry, and groups the notes of the current chapter section into segments. startJni hands each
 * segment's pitches to the scoring engine while microphone audio streams into it through a
 * single-thread executor; when the engine reports notes out, the segment is painted green and the
 * next one is slotted. Two handler timers measure practice time between the create and finish
 * requests, and the end of the chapter clip moves on to the next section or to the result dialog.
 * The flags isFinish and isCanMaster are shared by the UI thread, the engine callback and the
 * audio worker, and decide whether audio is forwarded and whether a notes-out event advances.
 */
package com.zalsafen.aipiano.module.adventure;

import android.media.AudioManager;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.zalsafen.aipiano.module.adventure.bean.ChapterBean;
import com.zalsafen.aipiano.module.dialog.DialogTechnicalExercisesAResult;
import com.zalsafen.aipiano.module.dialog.DialogTechnicalExercisesPauseA;
import com.zalsafen.aipiano.module.hanon.utils.HaNonAudioUtils;
import com.zalsafen.aipiano.module.helper.KlassRoomSkinItem;
import com.zalsafen.aipiano.module.weiget.ColorTrackTextView;
import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.ui.pianoRoom.NamedThreadFactory;
import com.zalsafen.aipiano.ui.pianoRoom.bean.SelectMenuBean;
import com.zalsafen.aipiano.ui.pianoRoom.view.AIEngine;
import com.zalsafen.aipiano.ui.pianoRoom.view.PaletteView;
import com.zalsafen.aipiano.ui.pianoRoom.view.StaffLineView;
import com.zalsafen.aipiano.unkit.PianoKeyborad;
import com.zalsafen.aipiano.unkit.RatioFrameLayout;
import com.zalsafen.aipiano.utils.KPLAnimateUtil;
import com.zalsafen.aipiano.utils.KplLoadingDialog;
import com.zalsafen.aipiano.utils.NetPracticeControllerUtil;
import com.zalsafen.aipiano.utils.ValueAnimatorUtils;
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
 * Needs API 24. Implements RecordStreamListener so recorded PCM arrives in recordOfByte, and
 * OnPlayListener so the end of a tip audio clip reaches onCompletion, which drives the flow from
 * one chapter section to the next.
 */
@RequiresApi(api = 24)
public class TechnicalExercisesPlanActivity extends BaseActivity implements RecordStreamListener, OnPlayListener {

    @BindView(R.id.fl_note)
    FrameLayout fl_note;
    @BindView(R.id.staffline)
    StaffLineView staffline;
    @BindView(R.id.staffline_left)
    StaffLineView staffline_left;
    /**
     * Plays the chapter-complete animation after a successful finish request; onCompletion hides
     * it again.
     */
    @BindView(R.id.sivChapterAnim)
    SVGAImageView sivChapterAnim;
    //课程皮肤
    private ArrayList<KlassRoomSkinItem> roomSkin;
    @BindView(R.id.fl_score)
    RatioFrameLayout flScore;
    /**
     * Loaded in initView. Rendering it into flScore, in onCreate and in each changeHand, reports
     * the SVG elements to the listener set in initDate.
     */
    private SharpHor sharp;
    private int showPianoImageCount = 0;
    @BindView(R.id.horizontal_scrollview)
    HorizontalScrollView horizontal_scrollview;
    @BindView(R.id.staffline_circle)
    StaffLineView staffline_circle;
    @BindView(R.id.drawView)
    PaletteView drawView;
    //单线程池
    public ExecutorService fixedThreadPool = Executors.newSingleThreadExecutor(new NamedThreadFactory());
    private ScoreBean scoreBean;
    /**
     * Width over height of the rendered score, taken in onSvgStart and applied to flScore and
     * drawView so both keep the same aspect.
     */
    private float ratio = 1;
    /**
     * Converts SVG units to pixels: the qb_px_210 dimension divided by the SVG height. A
     * 300-unit-tall score with a 210 px dimension gives 0.7, so an x of 1000 maps to 700 px.
     */
    private float scaleWidth;
    /**
     * Pixel gap between the first two sorted staff values, set in initNoteLeft. Clef,
     * key-signature and time-signature views are all sized and offset in multiples of it.
     */
    private float singleHeigh;
    /**
     * Notes of the in-range segments, keyed by segment number. Because it is a TreeMap, its key
     * iterator yields segments in ascending order, which is the order startJni plays them.
     */
    public TreeMap<Integer, ArrayList<ScoreBean.NoteBean>> treeMap;
    /**
     * Same grouping as treeMap, walked by its own iterator (iteratorCount), so reading one never
     * advances the other.
     */
    public TreeMap<Integer, ArrayList<ScoreBean.NoteBean>> treeMapAll;
    /**
     * Horizontal scroll position; set back to 0 with scrollTo when a practice is created.
     */
    private float scollX = 0;
    /**
     * The fazhi values are pixel x positions that startJni derives from the current segment's last
     * note. fazhiRight is the smoothScrollTo target after creation, and sendPracticeFinish pushes
     * it to 100000000.
     */
    private float fazhiLeft;
    private float fazhiRight;
    private float fazhiRightNote;
    /**
     * Measure range of the chapter, read from the chapter JSON. It is passed to SharpHor before
     * each render and used to drop beats outside the range.
     */
    public int start_section = 0;
    public int end_section = 0;
    /**
     * Segment range of the current section. verifyExtras replaces these defaults with the special
     * info, and findSegmentByChapter replaces them again on every changeHand.
     */
    public int startSegment = 1;
    public int endSegment = 31;
    /**
     * noteList, noteIdList, dList and transList are parallel: index i in each describes the same
     * rendered note, in the order the renderer reports Note elements.
     */
    public ArrayList<RectF> noteList;
    public ArrayList<Integer> noteIdList;
    /**
     * Pixel x of each numbered bar line, stored without duplicates and sorted in onSvgEnd.
     */
    public ArrayList<Float> sectionWidthList;
    /**
     * Attribute lists of the staff-line elements. Index 1 of each becomes an entry of floats, and
     * the staffline views redraw the lines from them.
     */
    public ArrayList<ArrayList<Float>> attributes;
    @BindView(R.id.tvToB)
    LinearLayout tvToB;
    /**
     * Clef and key-signature views are kept so the next call can remove them before adding
     * replacements; high* sit on the upper staff and low* on the lower.
     */
    ImageView highNoteImage, lowNoteImage, highAccidentalImage, lowAccidentalImage;
    private TextView textViewFour, textViewThree, textViewTwo, textViewOne;

    /**
     * Widest key-signature image shown since showLeftNoteTips last reset it. The time-signature
     * text starts this far to the right of the clef.
     */
    private float diaohaoWidth = 0f;
    /**
     * Distinct staff values (attribute index 1), sorted in onCreate. Index 0 anchors the
     * upper-staff views and index 5 the lower-staff views.
     */
    private ArrayList<Float> floats;
    private ArrayList<Float> lineList;
    /**
     * Keys to highlight for the current segment, and the distinct prompt values of its notes.
     * startJni rebuilds both, and they are cleared when a segment is completed.
     */
    private List<PianoKeyColorBean> listPinaoKeyColor = new ArrayList<>();
    private ArrayList<Integer> handTipList = new ArrayList<>();
    /**
     * Iterators over the keys of treeMapAll and treeMap, recreated by changeHand. key is the
     * segment currently slotted into the engine, and onNotesOut reads it back.
     */
    private Iterator<Integer> iteratorCount;
    private Iterator<Integer> iterator;
    private Integer key;
    private Integer countKey;
    private AudioPlayer tipAudioPlayer;
    /**
     * Positions reported by onSvgElementPosition. Only y is scaled on arrival, so x and width are
     * multiplied by scaleWidth where they are read. onSvgEnd pairs entry j with noteIdList entry
     * j, so both must be filled in the same order.
     */
    public ArrayList<PositionBean> notePosition;
    private ArrayList<ScoreBean.MeasureBean> measureListNew;
    /**
     * Vertical extent of the bar lines in SVG units. The bottom starts at 0 and the top at 10000,
     * so the first bar line with a positive top replaces both; staffline_left draws a bar line
     * across this span.
     */
    public float barLineBottomY = 0.f;
    public float barLineTopY = 10000.f;
    public float baeLineStrokeWidth; //小节线宽度
    protected int currentNoteIndex = -1;
    protected int scoreId;
    protected String practiceId;
    protected String jsonPath = "";
    protected String svgLandPath = "";
    /**
     * Practice state: 0 while a practice runs, 2 when none is active (before creation, paused,
     * finished or leaving). Audio reaches the engine only while it is not 2. Because startJni sets
     * it to 2 when it sends the finish request, that request goes out once per practice.
     */
    private int isFinish = 2;
    private int specialHandType;
    /**
     * Hand mode, sent as the type parameter of the create request.
     */
    protected int currentHandsType = 3;
    /**
     * Step number. startJni moves the scroll targets past the score's end unless it is 1, and the
     * finish request sends it minus one.
     */
    protected int specialStep = 2;
    private AudioRecorder audioRecorder;
    private Engine engine;
    private Engine.Inlet inlet;
    /**
     * Arms the engine callback. onNotesOut acts only while it is true and clears it before
     * drawing, and startJni sets it again. Each accepted report therefore advances exactly one
     * segment, and it stays false while paused.
     */
    private boolean isCanMaster = false;
    private CustomItemBean specalInfo;
    /**
     * Each tick reports practiceTickInterval / 1000 seconds, so the default of 10000 ms reports 10
     * seconds.
     */
    protected int practiceTickInterval = 10000; //发送练习时长的间隔
    private Bundle mBundle;
    private boolean isCreate = false;
    private boolean toB;//是否点了下一步
    @BindView(R.id.ivPause)
    ImageView ivPause;
    private DialogTechnicalExercisesPauseA dialogA;
    private float noteWidth;
    private float lowNoteWidth;
    private float highNoteHeight;
    private float suduBili = 1f;
    private int soudIndex = 0;
    private int rthyInex = 0;
    private int speedKazhu = 0;
    private int speedKaZhuNum = 0;
    private boolean canSoundPlay = false;
    private boolean isDialogAShowing;
    /**
     * Colour per note svg id. setNoteColor writes it, and the renderer reads it to paint each note
     * head; notes without an entry are drawn gray.
     */
    public HashMap<Integer, Integer> noteColorStatus;

    /**
     * Stem geometry keyed by the svg id of the owning note (the element's extraId); onNotesOut
     * repaints it green.
     */
    private HashMap<Integer, StemBean> stemHash = new HashMap<>();
    /**
     * Hook path keyed by the svg id of its owning note.
     */
    private HashMap<Integer, PathBean> hookHash = new HashMap<>();
    /**
     * Beam paths grouped by beam id. A beam is repainted when the note named as its last svg id is
     * completed.
     */
    private HashMap<String, ArrayList<PathBean>> beamHash = new HashMap<>();//搭在一起的
    public ArrayList<String> dList;
    public ArrayList<String> transList;
    /**
     * Beat marks as (measure, pixel x), rebuilt on each render. changeHand drops those outside the
     * section range and appends three beats past the end.
     */
    private ArrayList<BeatBean> beatBeans = new ArrayList<>();
    /**
     * steps holds modes 1 and 2. speeds holds four tempos derived from the special speed in
     * verifyExtras.
     */
    private final ArrayList<SelectMenuBean> steps = new ArrayList<>();
    private final ArrayList<SelectMenuBean> speeds = new ArrayList<>();
    /**
     * Index into speeds. 1 selects the 80% entry, which is sent as specialSpeed and sets the beat
     * delay.
     */
    private int mSpeed = 1; //节拍器组合 速度系数
    /**
     * Handler message codes. This one fires every practiceTickInterval to report duration;
     * PRACTICE_DURATION fires every second to count time.
     */
    private final int SEND_PRACTICE_DURATION_CODE = 5;
    /**
     * Number of duration reports sent since creation. Each one already covered 10 seconds, which
     * sendPracticeFinish subtracts.
     */
    private long finishcurrentTime;
    /**
     * Milliseconds per beat at the selected tempo; a tempo of 80 gives 1000 × 60 / 80 = 750.
     */
    private long soudDlay;
    /**
     * Seconds elapsed while the practice timer ran, counted by PRACTICE_DURATION messages.
     */
    private int recordTime = 0;
    private final int PRACTICE_DURATION = 7;
    private final String TAG = getClass().getSimpleName();
    /**
     * Index of the chapter section being practised. It selects the section in findSegmentByChapter
     * and drives the progress bar and the process value of the finish request.
     */
    private int chapterIndex = 0;
    private int beatIndex = 0;
    //上方音乐播放布局
    @BindView(R.id.csl_read_top)
    RelativeLayout csl_read_top;
    //选中的当前节奏标签
    private int circlrIndex;
    private ArrayList<Float> circleXList;
    private Animation animation;
    //底部钢琴
    @BindView(R.id.piano_view)
    PianoKeyborad pianoView;
    private ChapterBean chapter;
    @BindView(R.id.tvChapter)
    ColorTrackTextView ctvChapter;
    @BindView(R.id.bigSpeedTip)
    ConstraintLayout bigSpeedTip;
    @BindView(R.id.testProgress)
    FrameLayout testProgress;
    /**
     * Raw id of the tip clip whose completion matters; onCompletion acts only when it is the
     * chapter clip.
     */
    private int rawId;
    @BindView(R.id.special_svg)
    SVGAImageView special_svg;
    private float currentNoteWidth = 0f;
    /**
     * True while a segment is slotted; false once startJni runs past the end with specialStep not
     * 1.
     */
    private boolean hasNoteJni = true;
    /**
     * Unscaled beat x values, used only to skip beats already seen in this render.
     */
    private ArrayList<Float> beatList = new ArrayList<>();
    private int handTipIndex = 0;


    /**
     * 初始化数据
     */
    private void initDate() {
        // Reads from scoreBean, so initJson must already have run.
        measureListNew = scoreBean.getMeasureListNew();
        try {
            audioRecorder = AudioRecorder.getInstance();//初始化 录音
            // Engine setup sits in a try block, so a failure is only logged and leaves the
            // remaining engine fields unset.
            engine = AIEngine.getUc().obtainEngine();
            engine.setMode(4);//设置评测模式
            inlet = engine.getInlet();
            engine.forceLanding();

            // The engine reports judged notes here. The work is posted to the UI thread because it
            // touches views and the shared flags.
            engine.setCallback(new com.telrivia.x.engine.Callback() {
                @Override
                public void onNotesOut(JudgedNote[] judgedNotes) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.e(TAG, "Jni onNotesOut     notes:" + judgedNotes.length + " isCanMaster=" + isCanMaster);
                            // A tip clip that is still playing is cut off once the engine reports
                            // notes.
                            if (tipAudioPlayer != null && tipAudioPlayer.isPlaying()) {
                                tipAudioPlayer.stop();
                            }
                            // Cleared before drawing; startJni at the end sets it again, so each
                            // accepted report advances one segment.
                            if (isCanMaster) {
                                handTipIndex = 0;
                                listPinaoKeyColor.clear();
                                handTipList.clear();
                                isCanMaster = false;
                                // key is the segment slotted by the last startJni, so this
                                // repaints that segment's notes.
                                ArrayList<ScoreBean.NoteBean> list = treeMap.get(key);
                                for (int m = 0; m < list.size(); m++) {
                                    int svgID = list.get(m).getSvg();

                                    StemBean stemBean = stemHash.get(svgID);
                                    // Stems are drawn only once floats exists, which onSvgEnd
                                    // sets.
                                    if (floats != null) {
                                        drawView.drawPolyline(stemBean, scaleWidth, getResources().getColor(R.color.app_note_green_color));
                                    }

                                    // A beam is repainted once, when the note that ends it is
                                    // processed. For example, a beam over ids [12, 13, 14] is
                                    // drawn when note 14 completes.
                                    for (int i = 0; i < scoreBean.getBeamListNew().size(); i++) {
                                        if (list.get(m).getSvg() == scoreBean.getBeamListNew().get(i).getLastSvgID()) {
                                            ArrayList<PathBean> arrayList = beamHash.get(scoreBean.getBeamListNew().get(i).getmId());
                                            if (arrayList == null || arrayList.size() <= 0) {
                                                continue;
                                            }
                                            for (int j = 0; j < arrayList.size(); j++) {
                                                if (arrayList.get(j) == null) {
                                                    continue;
                                                }
                                                drawView.drawPath(arrayList.get(j).getD(), arrayList.get(j).getTrans(), scaleWidth, getResources().getColor(R.color.app_note_green_color));
                                            }
                                        }

                                    }

                                    PathBean hookPathBean = hookHash.get(svgID);
                                    if (hookPathBean != null) {
                                        drawView.drawPath(hookPathBean.getD(), hookPathBean.getTrans(), scaleWidth, getResources().getColor(R.color.app_note_green_color));
                                    }

                                    // Finds the note head by svg id in the parallel lists. An id
                                    // that is not found (-1) skips it, and any error here is
                                    // swallowed so the other notes still draw.
                                    try {
                                        int indexOf = noteIdList.indexOf(list.get(m).getSvg());
                                        if (indexOf >= 0) {
                                            drawView.drawPath(dList.get(indexOf), transList.get(indexOf), scaleWidth, getResources().getColor(R.color.app_note_green_color));
                                        }
                                    } catch (Exception e) {

                                    }

                                }
                                // Moves straight on to the next segment, or finishes when none is
                                // left.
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

        // Fresh collection lists. onSvgStart clears them again at each render, so repeated renders
        // do not pile up entries.
        noteList = new ArrayList<>();
        noteIdList = new ArrayList<>();
        dList = new ArrayList<>();
        transList = new ArrayList<>();
        sectionWidthList = new ArrayList<>();
        attributes = new ArrayList<>();
        notePosition = new ArrayList<>();
        sharp.setOnElementListener(new OnSvgElementListener() {
            @Override
            public void onSvgStart(@NonNull Canvas canvas, @Nullable RectF rect) {
                // Recomputes ratio and scaleWidth from this render's bounds; every element
                // reported after this uses them.
                ratio = rect.width() / rect.height();
                scaleWidth = getResources().getDimension(R.dimen.qb_px_210) / rect.height();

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
            public <T> T onSvgElement(@Nullable String svgId, @Nullable String elementType, @NonNull T element,
                                      @Nullable RectF rect, @NonNull Canvas canvas, @Nullable RectF clipBounds,
                                      @Nullable Paint paint, @Nullable String pathD, @Nullable String pathRotate,
                                      @Nullable String extra, @NonNull ArrayList<Float> attribute, @Nullable String extraId,
                                      @NonNull String beamId, @NonNull String stemScale) {
                // Only numbered bar lines (extra not null) count. Each one's scaled x joins
                // sectionWidthList once, and its top and bottom widen the bar-line span.
                if ("BarLine".equals(elementType) && extra != null) {
                    if (!sectionWidthList.contains(rect.left * scaleWidth)) {
                        sectionWidthList.add(rect.left * scaleWidth);
                    }
                    // rect.top must be positive to lower barLineTopY, so a bar line starting at 0
                    // never sets the top.
                    if (barLineTopY > rect.top && rect.top > 0) {
                        barLineTopY = rect.top;
                    }
                    if (barLineBottomY < rect.bottom) {
                        barLineBottomY = rect.bottom;
                    }
                    // Its stroke width is reused when staffline_left draws its bar line.
                    if (extra.equals("1")) { //默认第一根小节线
                        baeLineStrokeWidth = paint.getStrokeWidth();
                    }

                }

                switch (elementType) {

                    case "StaffLines":
                        // The last staff line seen sets strokeWidth, which both staffline views
                        // use.
                        strokeWidth = paint.getStrokeWidth();
                        attributes.add(attribute);
                        break;
                    case "Note":
                        // Notes without an id are skipped. The others are recorded in the parallel
                        // lists and painted from noteColorStatus, so a recolour shows on the next
                        // render.
                        if (svgId == null) break;
                        noteList.add(rect);
                        noteIdList.add(Integer.parseInt(svgId));
                        dList.add(pathD);
                        transList.add(pathRotate);
                        if (noteColorStatus.keySet().contains(Integer.parseInt(svgId))) {
                            paint.setColor(noteColorStatus.get(Integer.parseInt(svgId)));
                        } else {
                            paint.setColor(getResources().getColor(R.color.app_note_gray_color));

                        }
                        break;

                    case "Stem":
                        if (TextUtils.isEmpty(extraId)) break;
                        // extraId names the owning note; stemScale must parse as a float.
                        stemHash.put(Integer.parseInt(extraId), new StemBean(attribute, Float.parseFloat(stemScale)));
                        break;
                    case "Hook":
                        if (TextUtils.isEmpty(extraId)) break;
                        hookHash.put(Integer.parseInt(extraId), new PathBean(pathD, pathRotate));
                        break;

                    case "Beam":

                        // The pieces of one beam share a beamId and accumulate in one list.
                        if (TextUtils.isEmpty(beamId)) break;
                        ArrayList<PathBean> list = beamHash.get(beamId);
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        list.add(new PathBean(pathD, pathRotate));
                        beamHash.put(beamId, list);
                        break;
                    case "Beat":
                        // A beat is recorded once per distinct unscaled x, and extra is parsed as
                        // its measure number. Alpha 0 keeps it in the drawing but makes it
                        // invisible.
                        if (TextUtils.isEmpty(extra)) break;
                        if (!beatList.contains(rect.left)) {
                            beatList.add(rect.left);
                            BeatBean beatBean = new BeatBean(Integer.parseInt(extra), rect.left * scaleWidth);
                            beatBeans.add(beatBean);
                        }

                        paint.setAlpha(0);
                        break;

                }

                // Returning the element lets the renderer draw it with the paint as changed above.
                return element;
            }

            @Override
            public <T> T onSvgElement(@Nullable String svgId, @Nullable String elementType, @NonNull T element,
                                      @Nullable RectF rect, @NonNull Canvas canvas, @Nullable RectF clipBounds,
                                      @Nullable Paint paint, String pathD, String pathRotate, String extra) {
                // This overload collects nothing and returns null.
                return null;
            }

            @Override
            public <T> void onSvgElementDrawn(@Nullable String s, @NonNull T t, @NonNull Canvas canvas, @Nullable Paint paint) {

            }

            @Override
            public <T> void onSvgElementPosition(@Nullable String id, @Nullable T element, @Nullable PositionBean position,
                                                 @Nullable Canvas canvas, @Nullable Paint paint) {
                // Only elements with an id add a position. y is scaled now; x and width are scaled
                // where they are read.
                if (!TextUtils.isEmpty(id)) {
                    PositionBean positionBean = new PositionBean(position.getX(), position.getY() * scaleWidth, position.getWidth());
                    notePosition.add(positionBean);
                }

            }

            @Override
            public void onSvgEnd(@NonNull Canvas canvas, @Nullable RectF rect) {
                // Three passes rebuild scoreBean's notes. The first keeps rendered notes and
                // attaches their position. The second keeps notes whose segment exists and
                // attaches it. The third keeps notes whose measure exists and whose extra is 0,
                // copying the time signature and tempo onto them.
                ArrayList<ScoreBean.NoteBean> notes = new ArrayList<>();
                ArrayList<ScoreBean.NoteBean> allNote = scoreBean.getNotes();
                //发现nodes数组中有svg，放入notes中
                for (int i = 0; i < allNote.size(); i++) {
                    for (int j = 0; j < noteIdList.size(); j++) {
                        // Index j links the note to its position because notePosition and
                        // noteIdList were filled in step.
                        if (allNote.get(i).getSvg() == noteIdList.get(j)) {
                            allNote.get(i).setPositionBean(notePosition.get(j));
                            notes.add(allNote.get(i));
                            break;
                        }
                    }
                }
                scoreBean.setNotes(notes);


                ArrayList<ScoreBean.SegmentBean> segmentList = scoreBean.getSegmentList();
                ArrayList<ScoreBean.NoteBean> notes2 = new ArrayList<>();
                ArrayList<ScoreBean.NoteBean> allNote2 = scoreBean.getNotes();
                //为音符关联所在的segment
                for (int i = 0; i < allNote2.size(); i++) {
                    for (int j = 0; j < segmentList.size(); j++) {
                        if (allNote2.get(i).getSegment() == segmentList.get(j).getSegment()) {
                            allNote2.get(i).setSegmentBean(segmentList.get(j));
                            notes2.add(allNote2.get(i));
                            break;
                        }
                    }
                }
                scoreBean.setNotes(notes2);


                ArrayList<ScoreBean.MeasureBean> measureListNew = scoreBean.getMeasureListNew();
                ArrayList<ScoreBean.NoteBean> notes3 = new ArrayList<>();
                ArrayList<ScoreBean.NoteBean> allNote3 = scoreBean.getNotes();
                for (int i = 0; i < allNote3.size(); i++) {
                    for (int j = 0; j < measureListNew.size(); j++) {
                        if (allNote3.get(i).getMeasure() == measureListNew.get(j).getSection()) {
                            allNote3.get(i).setMeasure(measureListNew.get(j).getSection());
                            allNote3.get(i).setMeasure_denominator(measureListNew.get(j).getDenominator());
                            allNote3.get(i).setMeasure_numerator(measureListNew.get(j).getNumerator());
                            allNote3.get(i).setMeasure_tempo(measureListNew.get(j).getTempo());
                            // Notes with a non-zero extra still receive the measure data but are
                            // left out of the kept list.
                            if (allNote3.get(i).getExtra() == 0) {
                                notes3.add(allNote3.get(i));
                            }
                            break;
                        }
                    }
                }
                scoreBean.setNotes(notes3);

                // Sorting lets the bar-line x values be read from left to right.
                Collections.sort(sectionWidthList);

                // Distinct staff values in first-seen order; onCreate sorts them before
                // initNoteLeft reads them.
                floats = new ArrayList<>();
                for (int i = 0; i < attributes.size(); i++) {
                    if (!floats.contains(attributes.get(i).get(1))) {
                        floats.add(attributes.get(i).get(1));
                    }
                }

            }
        });

    }


    /**
     * Reads the score file at jsonPath into scoreBean, rebuilds the measure and beam lists from
     * their keyed JSON objects, then groups notes through changeHand. Any exception is caught and
     * logged.
     */
    private void initJson() {
        // The maps are created before reading, so later calls find them even if reading fails.
        noteColorStatus = new HashMap<>();
        treeMap = new TreeMap<>();
        treeMapAll = new TreeMap<>();
        try {

            String json;
            // The whole file is read in one call sized by available() and decoded with the
            // platform default charset.
            try (InputStream bis = new FileInputStream(new File(jsonPath))) {
                int length = bis.available();
                byte[] buffer = new byte[length];
                bis.read(buffer);
                json = new String(buffer);
            }
            json.replaceAll(" ", "");
            scoreBean = gson.fromJson(json, ScoreBean.class);
            JSONObject jsonObject = new JSONObject(json);

            // measureList is an object keyed by measure number, with each value giving
            // denominator, numerator and tempo. A key "3" with 4, 3 and 120 becomes MeasureBean(3,
            // 4, 3, 120). Entries are added in the order keys() returns them.
            if (jsonObject.has("measureList")) {
                ArrayList<ScoreBean.MeasureBean> measureListNew = new ArrayList<>();
                JSONObject rhythm = jsonObject.getJSONObject("measureList");
                Iterator<String> iterator = rhythm.keys();

                while (iterator.hasNext()) {
                    String key1 = String.valueOf(iterator.next());
                    JSONObject obj = rhythm.getJSONObject(key1);
                    int denominator = obj.getInt("denominator");
                    int numerator = obj.getInt("numerator");
                    int tempo = obj.getInt("tempo");
                    ScoreBean.MeasureBean measureBean = new ScoreBean.MeasureBean(Integer.parseInt(key1), denominator, numerator, tempo);
                    measureListNew.add(measureBean);
                }
                scoreBean.setMeasureListNew(measureListNew);
            }

            // beamList maps a beam id to the svg ids it spans. The last id is stored as the beam's
            // end, which onNotesOut uses to decide when to repaint it. An empty array throws on
            // get(-1) and lands in the catch below.
            if (jsonObject.has("beamList")) {
                ArrayList<ScoreBean.BeamBean> beamListNew = new ArrayList<>();
                JSONObject rhythm = jsonObject.getJSONObject("beamList");
                Iterator<String> iterator = rhythm.keys();

                while (iterator.hasNext()) {
                    String key1 = String.valueOf(iterator.next());
                    JSONArray obj = rhythm.getJSONArray(key1);
                    ArrayList<Integer> list = new ArrayList<>();
                    for (int j = 0; j < obj.length(); j++) {
                        list.add(obj.getInt(j));
                    }
                    ScoreBean.BeamBean measureBean = new ScoreBean.BeamBean(key1, list, list.get(list.size() - 1));
                    beamListNew.add(measureBean);
                }
                scoreBean.setBeamListNew(beamListNew);
            }


            // Groups the notes for the current section. It needs chapter and the bound drawView,
            // so verifyExtras and ButterKnife.bind must have run first.
            changeHand(currentHandsType);

        } catch (
                Exception e) {
            LogUtil.e(TAG, "Exception4  " + e.toString());
        }


    }


    /**
     * Handles the bar buttons. The ivPause and btnNextNote branches also reach the second chain,
     * which matches neither of them.
     */
    @OnClick({R.id.ivPause, R.id.btnNextNote, R.id.btnNextChapter, R.id.btnNextPractice, R.id.tvToB})
    public void onNextClick(View view) {
        if (view.getId() == R.id.ivPause) {
            createDialogA();
        } else if (view.getId() == R.id.btnNextNote) {
            startJni();
        }

        // Leaving for the B activity: stop the engine and the tip audio, release the recorder, and
        // set toB so onDestroy skips the rest of its teardown. The original extras and the skin
        // list are forwarded.
        if (view.getId() == R.id.tvToB) {
            try {
                isFinish = 2;
                isCanMaster = false;
                if (engine != null) {
                    engine.forceLanding();
                    engine = null;
                }

            } catch (Exception e) {
                LogUtil.e(TAG, "tvToB---" + e.toString());

            }
            if (tipAudioPlayer != null && tipAudioPlayer.isPlaying()) {
                tipAudioPlayer.stop();
                tipAudioPlayer = null;
            }
            if (audioRecorder != null) {
                audioRecorder.release(true);
            }
            toB = true;
            Intent intent = new Intent(TechnicalExercisesPlanActivity.this, TechnicalExercisesPlanBActivity.class);
            intent.putExtras(mBundle);
            intent.putExtra("KlassRoomSkin", roomSkin);
            startActivity(intent);
            finish();
        } else if (view.getId() == R.id.btnNextChapter) {
            sendPracticeFinish();
        } else if (view.getId() == R.id.btnNextPractice) {
            // btnNextPractice behaves exactly like tvToB.
            onNextClick(tvToB);
        }

    }

    private void initView() {
        // SharpHor receives the section range before the file is loaded, and again before each
        // later render.
        SharpHor.setStartEndSection(start_section, end_section);

        sharp = SharpHor.loadFile(new File(svgLandPath));
    }

    /**
     * Reads the launch extras. Everything except the two menu lists depends on the bundle holding
     * scoreId.
     */
    protected void verifyExtras() {
        if (getIntent() != null) {
            mBundle = getIntent().getExtras();
            if (mBundle != null && mBundle.containsKey("scoreId")) {
                scoreId = mBundle.getInt("scoreId", 0);
                jsonPath = mBundle.getString("jsonPath", "");
                svgLandPath = mBundle.getString("svgLandPath", "");

                String chapterStr = mBundle.getString("chapter");
                if (!TextUtils.isEmpty(chapterStr)) {
                    // The chapter arrives as JSON, and its sectionRangeStart and sectionRangeEnd
                    // give the measure range. findSegmentByChapter and the progress bar both read
                    // this chapter.
                    chapter = gson.fromJson(chapterStr,ChapterBean.class);

                    start_section = chapter.sectionRangeStart;
                    end_section = chapter.sectionRangeEnd;
                }
                // Special-training info comes from a shared cache. Its node ids seed the segment
                // range and its speed seeds the tempo list, so it must be present by the time
                // speeds are built below.
                specalInfo = CoachCache.getSpecalInfo();
                if (specalInfo != null) {
                    startSegment = specalInfo.getStartNodeId();
                    endSegment = specalInfo.getEndNodeId();
                    specialHandType = specalInfo.getSpecialHandType();
                    specalInfo.setStarLevel(Math.min(specalInfo.getStarLevel(), 2));//防止大于2
                }
                try {
                    roomSkin = (ArrayList<KlassRoomSkinItem>) mBundle.getSerializable("KlassRoomSkin");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        steps.add(new SelectMenuBean(1, getString(R.string.special_page_mode1)));
        steps.add(new SelectMenuBean(2, getString(R.string.special_page_mode2)));
        // Four tempos at 60%, 80%, 90% and 100% of the special speed, truncated; 75 gives 45, 60,
        // 67 and 75. The number serves as both id and text.
        int speed = specalInfo.getSpecialSpeed();
        int speed1 = (int) (speed * 0.6);
        int speed2 = (int) (speed * 0.8);
        int speed3 = (int) (speed * 0.9);
        speeds.add(new SelectMenuBean(speed1, speed1 + ""));
        speeds.add(new SelectMenuBean(speed2, speed2 + ""));
        speeds.add(new SelectMenuBean(speed3, speed3 + ""));
        speeds.add(new SelectMenuBean(speed, speed + ""));

    }


    /**
     * 创建a练习
     */
    private void createPractice() {
        //停止音频播放
        if (tipAudioPlayer != null && tipAudioPlayer.isPlaying()) {
            tipAudioPlayer.stop();
        }
        // Per-practice counters are reset before the request, so a restart from a dialog starts
        // clean.
        clearHandMessag();
        currHealth = 100;
        circlrIndex = 0;
        isCreate = true;
        speedKazhu = 0;
        showPianoImageCount = 0;
        // The loading dialog stays until one of the three callbacks hides it.
        KplLoadingDialog.showLoadingDialog(this, "加载中...", 1, true);
        HashMap<String, Object> map = new HashMap<>();
        map.put("scoreId", scoreId + "");
        map.put("phrase", "-1");
        // A record with id 0 is sent by its system id, otherwise by its own id. sysSpecialId is
        // added again below in either case.
        if (specalInfo.getId() == 0) {
            map.put("sysSpecialId", specalInfo.getSysSpecialId() + "");
        } else {
            map.put("specialId", specalInfo.getId() + "");
        }
        //左右手
        changeHand(currentHandsType);
        //速度
        map.put("specialSpeed", speeds.get(mSpeed).getText());
        map.put("specialStep", specialStep + "");
        map.put("step", "4");
        map.put("sysSpecialId", specalInfo.getSysSpecialId() + "");
        map.put("type", currentHandsType + "");
        netUtil.addParams(map);
        // Posts the create request; the response body is the new practice id.
        netUtil.post("https://api.practice-service.example/app/practice/create", new NetCallback<String>() {
            @Override
            public void onSuccess(String t, long aLong) {
                KplLoadingDialog.hideLoadingDialog();
                practiceId = t;
                // The practice is live from here: audio is forwarded and counters restart. Each
                // timer's pending message is removed before it is rescheduled, so neither doubles
                // up.
                isFinish = 0;
                if (myHandler != null) {
                    soudIndex = 0;
                    finishcurrentTime = 0;
                    recordTime = 0;
                    myHandler.removeMessages(SEND_PRACTICE_DURATION_CODE);
                    myHandler.sendEmptyMessageDelayed(SEND_PRACTICE_DURATION_CODE, practiceTickInterval);
                    myHandler.removeMessages(PRACTICE_DURATION);
                    myHandler.sendEmptyMessageDelayed(PRACTICE_DURATION, 1000);
                }

                horizontal_scrollview.scrollTo((int) (scollX = 0), 0);
                // Uses float division, so a tempo of 70 gives 857 ms rather than a truncated
                // quotient.
                soudDlay = (long) (1000 * (60 / (float) speeds.get(mSpeed).getId()));
                canSoundPlay = true;
                // changeHand rebuilds the segment map and a fresh iterator, so startJni begins
                // again at the first segment of the section.
                changeHand(currentHandsType);
                startJni();
                isCanMaster = true;
                currentNoteIndex = -1;
                handTipIndex = 0;
                // startJni just set fazhiRight from the first segment, so the score scrolls to it.
                horizontal_scrollview.smoothScrollTo((int) fazhiRight, 0);
                setChapterProgress();
            }

            @Override
            public void onError(String e) {
                KplLoadingDialog.hideLoadingDialog();
            }

            @Override
            public void onFailure(Call call, Exception e) {
                KplLoadingDialog.hideLoadingDialog();
            }

        });

    }

    /**
     * Converts the current section's measure list into a segment range over scoreBean's segments,
     * keeping -1 where nothing matches. With one measure, start and end are that measure's first
     * and last segments. Otherwise start is the first segment of the first measure and end is the
     * last segment of the last measure; measures [3, 4, 5] with segments 10, 11 in 3 and 13, 14 in
     * 5 give 10 to 14. measureList must not be empty.
     */
    private void findSegmentByChapter() {
        ChapterBean.Section section = chapter.sectionList.get(chapterIndex);

        ArrayList<ScoreBean.SegmentBean> segmentList = scoreBean.getSegmentList();
        int startSegment = -1;
        int endSegment = -1;
        if (section.measureList.size() == 1) {
            int measure = section.measureList.get(0);
            for (ScoreBean.SegmentBean segmentBean : segmentList) {
                if (segmentBean.getMeasure() == measure) {
                    if (startSegment == -1) {
                        startSegment = segmentBean.getSegment();
                    }
                    endSegment = segmentBean.getSegment();
                }
            }
        } else {
            int startMeasure = section.measureList.get(0);
            int endMeasure = section.measureList.get(section.measureList.size() - 1);
            for (ScoreBean.SegmentBean segmentBean : segmentList) {
                if (segmentBean.getMeasure() == startMeasure) {
                    if (startSegment == -1) {
                        startSegment = segmentBean.getSegment();
                    }
                } else if (segmentBean.getMeasure() == endMeasure) {
                    endSegment = segmentBean.getSegment();
                }
            }
        }
        // The fields are written only here; during the scan the locals shadow them.
        this.startSegment = startSegment;
        this.endSegment = endSegment;
        LogUtil.e(TAG, "findSegmentByChapter startSegment=" + startSegment + " endSegment=" + endSegment);
    }

    /**
     * 转手
     */
    public void changeHand(int type) {
        // Rebuilds everything that depends on the segment range. It clears drawings, colours and
        // maps, regroups in-range notes by segment into treeMap and treeMapAll, and sets each
        // note's colour to status 0. It then shows clefs and signatures, re-renders the score and
        // trims the beat list. type is only logged.
        soudIndex = 0;
        LogUtil.e(TAG, "changeHand " + type);
        drawView.clear();
        listPinaoKeyColor.clear();
        handTipList.clear();
        noteColorStatus.clear();
        treeMap.clear();
        treeMapAll.clear();

        findSegmentByChapter();
        ArrayList<ScoreBean.NoteBean> notes = scoreBean.getNotes();
        // Notes outside startSegment..endSegment, inclusive, are skipped; a -1 to -1 range keeps
        // only segment -1.
        for (int i = 0; i < notes.size(); i++) {
            if (notes.get(i).getSegment() < startSegment || notes.get(i).getSegment() > endSegment) {
                continue;
            }
            int segment = notes.get(i).getSegment();
            ArrayList<ScoreBean.NoteBean> list = treeMapAll.get(segment);
            if (list == null) {
                list = new ArrayList<>();
            }
            list.add(notes.get(i));
            treeMapAll.put(segment, list);
        }
        for (int i = 0; i < notes.size(); i++) {
            if (notes.get(i).getSegment() < startSegment || notes.get(i).getSegment() > endSegment) {
                continue;
            }
            int segment = notes.get(i).getSegment();
            ArrayList<ScoreBean.NoteBean> list = treeMap.get(segment);
            if (list == null) {
                list = new ArrayList<>();
            }
            list.add(notes.get(i));
            treeMap.put(segment, list);
            setNoteColor(notes.get(i).getSvg(), 0);
        }

        // 取两只手(1是左，0是右)各自的音符，用于显示谱号和调号
        ArrayList<ScoreBean.NoteBean> leftHandleft = null;
        ArrayList<ScoreBean.NoteBean> rightHandLeft = null;
        // Picks one sample note per hand. A later note of the same hand replaces the earlier one
        // until both hands have been seen, so L1, L2, R1 yields [L2] and [R1].
        for (int i = 0; i < notes.size(); i++) {
            if (notes.get(i).getSegment() < startSegment || notes.get(i).getSegment() > endSegment) {
                continue;
            }
            if (leftHandleft != null && rightHandLeft != null) {
                break;
            }

            // 左手的数据
            if (notes.get(i).getHand() == 1) {
                leftHandleft = new ArrayList<>();
                leftHandleft.add(notes.get(i));
            }
            // 右手的数据
            if (notes.get(i).getHand() == 0) {
                rightHandLeft = new ArrayList<>();
                rightHandLeft.add(notes.get(i));
            }

        }
        // Adds fresh clef images before the per-hand tips replace them.
        initPuhao();

        if (leftHandleft != null && !leftHandleft.isEmpty()) {
            showLeftNoteTips(leftHandleft);
        }
        if (rightHandLeft != null && !rightHandLeft.isEmpty()) {
            showLeftNoteTips(rightHandLeft);
        }

        // New iterators restart the walk, and startJni takes its keys from iterator.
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
        // Removes out-of-range beats in place; i steps back after each removal so the next element
        // is not skipped.
        for (int i = 0; i < beatBeans.size(); i++) {
            BeatBean beatBean = beatBeans.get(i);
            if (beatBean.getmID() < start_section || beatBean.getmID() > end_section) {
                beatBeans.remove(beatBean);
                i--;
            }
        }

        // Appends three beats for measure end_section + 1: one at the score's right edge, and the
        // others qb_px_15 and qb_px_30 beyond it.
        float x = SharpHor.rightX * scaleWidth;
        beatBeans.add(new BeatBean(end_section + 1, x));
        beatBeans.add(new BeatBean(end_section + 1, x + getResources().getDimension(R.dimen.qb_px_15)));
        beatBeans.add(new BeatBean(end_section + 1, x + getResources().getDimension(R.dimen.qb_px_30)));

    }

    /**
     * 计算谱号尺寸
     */
    private void initNoteLeft() {
        // singleHeigh is the gap between the first two sorted staff values, and bili scales the
        // clef artwork so lowNoteWidth is always 3.5 gaps. With a 20 px gap, bili = 202 / 70 ≈
        // 2.886, which gives highNoteHeight ≈ 149.4, noteWidth ≈ 52.0 and lowNoteWidth = 70.
        singleHeigh = (floats.get(1) - floats.get(0)) * scaleWidth;
        float bili = (float) (202 / (singleHeigh * 3.5));

        highNoteHeight = (float) (431 / bili);
        noteWidth = (float) (150 / bili);
        lowNoteWidth = (float) (202 / bili);

    }

    /**
     * Adds the two default clef images at x 10. The first has its top two gaps above floats[0],
     * and the second has its top at floats[5]. Any exception, such as floats not being built yet,
     * is swallowed.
     */
    private void initPuhao() {
        try {
            highNoteImage = new ImageView(this);
            highNoteImage.setBackgroundResource(R.mipmap.high_notes);
            fl_note.addView(highNoteImage);
            FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams((int) noteWidth, (int) (highNoteHeight));
            highNoteImage.setLayoutParams(params1);
            highNoteImage.animate().setDuration(0).x(10).y(floats.get(0) * scaleWidth - 2 * singleHeigh).start();

            lowNoteImage = new ImageView(this);
            lowNoteImage.setBackgroundResource(R.mipmap.low_notes);
            fl_note.addView(lowNoteImage);
            FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams((int) noteWidth, (int) (lowNoteWidth));
            lowNoteImage.setLayoutParams(params2);
            lowNoteImage.animate().setDuration(0).x(10).y(floats.get(5) * scaleWidth).start();
        } catch (Exception e) {

        }

    }

    /**
     * Replaces the text view for one of four staff positions: 0 and 2 on the upper staff, 5 and 7
     * on the lower. Each is placed right of the clef and key signature, half a gap above
     * floats[position]. Other positions are ignored. Text size is twice the gap, converted to dip.
     */
    private void setNoteText(String text, int position) {
        switch (position) {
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
                textViewThree.animate().setDuration(0).x(lowNoteWidth + diaohaoWidth + 10).y((float) (floats.get(position) * scaleWidth - singleHeigh * 0.5)).start();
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
                textViewFour.animate().setDuration(0).x(lowNoteWidth + diaohaoWidth + 10).y((float) (floats.get(position) * scaleWidth - singleHeigh * 0.5)).start();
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
                textViewTwo.animate().setDuration(0).x(lowNoteWidth + diaohaoWidth + 10).y((float) (floats.get(position) * scaleWidth - singleHeigh * 0.5)).start();
                break;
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
                textViewOne.animate().setDuration(0).x(lowNoteWidth + diaohaoWidth + 10).y((float) (floats.get(position) * scaleWidth - singleHeigh * 0.5)).start();
                break;
        }

    }

    //音符调号
    private void showDiaoHao(int keysig, int hand, int type) {
        // Picks the key-signature image for keysig 1 to 7 or -1 to -7, along with a width in gaps.
        // A positive N gets N gaps; the negative values get 0.8 to 6.85 gaps. Any other value,
        // including 0, adds nothing and leaves an earlier image in place. hand and type pass
        // through to showDiaohaoSecend.
        switch (keysig) {
            case 7:
                ImageView highImage1 = new ImageView(this);
                highImage1.setBackgroundResource(R.mipmap.high_7);
                fl_note.addView(highImage1);
                showDiaohaoSecend(hand, type, highImage1, 7);
                break;

            case 6:
                ImageView highImage2 = new ImageView(this);
                highImage2.setBackgroundResource(R.mipmap.high_6);
                fl_note.addView(highImage2);
                showDiaohaoSecend(hand, type, highImage2, 6);
                break;
            case 5:
                ImageView highImage3 = new ImageView(this);
                highImage3.setBackgroundResource(R.mipmap.high_5);
                fl_note.addView(highImage3);
                showDiaohaoSecend(hand, type, highImage3, 5);

                break;
            case 4:
                ImageView highImage4 = new ImageView(this);
                highImage4.setBackgroundResource(R.mipmap.high_4);
                fl_note.addView(highImage4);
                showDiaohaoSecend(hand, type, highImage4, 4);

                break;
            case 3:
                ImageView highImage5 = new ImageView(this);
                highImage5.setBackgroundResource(R.mipmap.high_3);
                fl_note.addView(highImage5);
                showDiaohaoSecend(hand, type, highImage5, 3);

                break;
            case 2:
                ImageView highImage6 = new ImageView(this);
                highImage6.setBackgroundResource(R.mipmap.high_2);
                fl_note.addView(highImage6);
                showDiaohaoSecend(hand, type, highImage6, 2);
                break;
            case 1:
                ImageView highImage7 = new ImageView(this);
                highImage7.setBackgroundResource(R.mipmap.high_1);
                fl_note.addView(highImage7);
                showDiaohaoSecend(hand, type, highImage7, 1);

                break;
            case -1:
                ImageView lowImage1 = new ImageView(this);
                lowImage1.setBackgroundResource(R.mipmap.low_1);
                fl_note.addView(lowImage1);
                showDiaohaoSecend(hand, type, lowImage1, 0.8f);

                break;
            case -2:
                ImageView lowImage2 = new ImageView(this);
                lowImage2.setBackgroundResource(R.mipmap.low_2);
                fl_note.addView(lowImage2);
                showDiaohaoSecend(hand, type, lowImage2, 1.8f);

                break;
            case -3:
                ImageView lowImage3 = new ImageView(this);
                lowImage3.setBackgroundResource(R.mipmap.low_3);
                fl_note.addView(lowImage3);
                showDiaohaoSecend(hand, type, lowImage3, 2.8f);

                break;
            case -4:
                ImageView lowImage4 = new ImageView(this);
                lowImage4.setBackgroundResource(R.mipmap.low_4);
                fl_note.addView(lowImage4);
                showDiaohaoSecend(hand, type, lowImage4, 3.8f);

                break;
            case -5:
                ImageView lowImage5 = new ImageView(this);
                lowImage5.setBackgroundResource(R.mipmap.low_5);
                fl_note.addView(lowImage5);
                showDiaohaoSecend(hand, type, lowImage5, 4.8f);

                break;
            case -6:
                ImageView lowImage6 = new ImageView(this);
                lowImage6.setBackgroundResource(R.mipmap.low_6);
                fl_note.addView(lowImage6);
                showDiaohaoSecend(hand, type, lowImage6, 5.8f);

                break;
            case -7:
                ImageView lowImage7 = new ImageView(this);
                lowImage7.setBackgroundResource(R.mipmap.low_7);
                fl_note.addView(lowImage7);
                showDiaohaoSecend(hand, type, lowImage7, 6.85f);

                break;
        }

    }


    /**
     * Sizes the image to wedith gaps wide and 8 gaps high and records the widest width in
     * diaohaoWidth. A 20.5 px gap with width 3 gives 61 px wide and 160 px high, because the
     * height casts the gap to int before multiplying. hand 0 replaces the upper image and any
     * other value the lower. puhao 0 puts the top two gaps above the staff value, otherwise half a
     * gap above.
     */
    private void showDiaohaoSecend(int hand, int puhao, ImageView imageView, float wedith) {
        LogUtil.e(TAG, "showDiaohaoSecend hand=" + hand + " puhao=" + puhao + " wedith=" + wedith);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (singleHeigh * wedith), (int) (singleHeigh) * 8);
        if ((int) (singleHeigh * wedith) > diaohaoWidth) {
            diaohaoWidth = (int) (singleHeigh * wedith);
        }
        imageView.setLayoutParams(layoutParams);

        if (hand == 0) {
            if (highAccidentalImage != null) {
                fl_note.removeView(highAccidentalImage);
            }
            highAccidentalImage = imageView;
            if (puhao == 0) {
                imageView.animate().setDuration(0).x(10 + lowNoteWidth).y(floats.get(0) * scaleWidth - 2 * singleHeigh).start();
            } else {
                imageView.animate().setDuration(0).x(10 + lowNoteWidth).y((float) (floats.get(0) * scaleWidth - singleHeigh * 0.5)).start();
            }

        } else {
            if (lowAccidentalImage != null) {
                fl_note.removeView(lowAccidentalImage);
            }
            lowAccidentalImage = imageView;
            if (puhao == 0) {
                imageView.animate().setDuration(0).x(10 + lowNoteWidth).y(floats.get(5) * scaleWidth - 2 * singleHeigh).start();
            } else {
                imageView.animate().setDuration(0).x(10 + lowNoteWidth).y((float) (floats.get(5) * scaleWidth - singleHeigh * 0.5)).start();
            }
        }

    }

    /**
     * Redraws clef, key signature and time signature for the given notes on the UI thread. Hand 0
     * updates the upper staff and other hands the lower. Clef 0 and clef 20 pick different clef
     * artwork and placement; any other clef removes the old image without adding one. The time
     * signature comes from the first note, so the list must not be empty.
     */
    private void showLeftNoteTips(ArrayList<ScoreBean.NoteBean> rightHandLeft) {
        LogUtil.e(TAG, " showLeftNoteTips " + rightHandLeft);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Reset so the text offset reflects only the key signatures drawn in this pass.
                diaohaoWidth = 0f;
                for (int i = 0; i < rightHandLeft.size(); i++) {
                    if (rightHandLeft.get(i).getHand() == 0) {
                        if (highNoteImage != null) {
                            fl_note.removeView(highNoteImage);
                        }
                        if (rightHandLeft.get(i).getClef() == 0) {
                            highNoteImage = new ImageView(TechnicalExercisesPlanActivity.this);
                            highNoteImage.setBackgroundResource(R.mipmap.high_notes);
                            fl_note.addView(highNoteImage);
                            FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams((int) noteWidth, (int) (highNoteHeight));
                            highNoteImage.setLayoutParams(params1);
                            highNoteImage.animate().setDuration(0).x(10).y(floats.get(0) * scaleWidth - 2 * singleHeigh).start();

                            showDiaoHao(rightHandLeft.get(i).getKeysig(), 0, 0);
                        } else if (rightHandLeft.get(i).getClef() == 20) {
                            highNoteImage = new ImageView(TechnicalExercisesPlanActivity.this);
                            highNoteImage.setBackgroundResource(R.mipmap.low_notes);
                            fl_note.addView(highNoteImage);
                            FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams((int) noteWidth, (int) (lowNoteWidth));
                            highNoteImage.setLayoutParams(params1);
                            highNoteImage.animate().setDuration(0).x(10).y(floats.get(0) * scaleWidth).start();

                            showDiaoHao(rightHandLeft.get(i).getKeysig(), 0, 1);
                        }

                    } else {
                        if (lowNoteImage != null) {
                            fl_note.removeView(lowNoteImage);
                        }

                        if (rightHandLeft.get(i).getClef() == 0) {
                            lowNoteImage = new ImageView(TechnicalExercisesPlanActivity.this);
                            lowNoteImage.setBackgroundResource(R.mipmap.high_notes);
                            fl_note.addView(lowNoteImage);
                            FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams((int) noteWidth, (int) (highNoteHeight));
                            lowNoteImage.setLayoutParams(params1);
                            lowNoteImage.animate().setDuration(0).x(10).y(floats.get(5) * scaleWidth - 2 * singleHeigh).start();

                            showDiaoHao(rightHandLeft.get(i).getKeysig(), 1, 0);
                        } else if (rightHandLeft.get(i).getClef() == 20) {
                            lowNoteImage = new ImageView(TechnicalExercisesPlanActivity.this);
                            lowNoteImage.setBackgroundResource(R.mipmap.low_notes);
                            fl_note.addView(lowNoteImage);
                            FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams((int) noteWidth, (int) (lowNoteWidth));
                            lowNoteImage.setLayoutParams(params1);
                            lowNoteImage.animate().setDuration(0).x(10).y(floats.get(5) * scaleWidth).start();

                            showDiaoHao(rightHandLeft.get(i).getKeysig(), 1, 1);
                        }

                    }
                }
                setNoteText(rightHandLeft.get(0).getMeasure_numerator() + "", 0);
                setNoteText(rightHandLeft.get(0).getMeasure_denominator() + "", 2);
                setNoteText(rightHandLeft.get(0).getMeasure_numerator() + "", 5);
                setNoteText(rightHandLeft.get(0).getMeasure_denominator() + "", 7);
            }
        });
    }


    /**
     * Advances to the next segment. It starts recording if needed, sends the segment's pitches to
     * the engine with slotTo, updates the scroll targets and clef tips, then colours the piano
     * keys and re-arms isCanMaster. With no segment left, it sends the finish request once and,
     * unless specialStep is 1, moves the targets past the score's right edge.
     */
    private void startJni() {
        boolean hasNext = iterator.hasNext();
        if (hasNext) {
            isFinish = 0;
            hasNoteJni = true;
            // The recorder starts on the first segment that finds it not ready. It writes under
            // the app's external Downloads folder with a timestamp name, and the activity closes
            // if recording cannot start.
            if (audioRecorder.getStatus() == AudioRecorder.Status.STATUS_NO_READY) {
                @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                String fileName = dateFormat.format(new Date());
                FileUtil.setRootPath(PianoApplication.getInstance().getContext().getExternalFilesDir(
                        Environment.DIRECTORY_DOWNLOADS).getPath() + "/kplRecords");

                audioRecorder.createDefaultAudio(fileName, 4);
                if (!audioRecorder.startRecord(TechnicalExercisesPlanActivity.this)) {
                    LogUtil.e(TAG, "录音开启异常，退出页面");
                    finish();
                }
            }
            key = iterator.next();

            ArrayList<ScoreBean.NoteBean> list = treeMap.get(key);
            // Slot j gets note j's pitch only when the segment's last note is found among the
            // rendered notes; otherwise it stays 0. All positions come from that last note. With x
            // 500, width 20, scale 0.5 and leftX 100, currentNoteWidth is 10 px and fazhiRight =
            // 250 + qb_px_90 - 50.
            int[] key1 = new int[list.size()];
            for (int j = 0; j < list.size(); j++) {
                for (int i = 0; i < noteIdList.size(); i++) {
                    if (list.get(list.size() - 1).getSvg() == noteIdList.get(i)) {

                        lineRight = notePosition.get(i).getX() * scaleWidth + getResources().getDimension(R.dimen.qb_px_95) - SharpHor.leftX * scaleWidth;
                        lineRightNote = notePosition.get(i).getX() * scaleWidth + notePosition.get(i).getWidth() * scaleWidth / 2 + getResources().getDimension(R.dimen.qb_px_95) - SharpHor.leftX * scaleWidth;
                        lineLeft = notePosition.get(i).getX() * scaleWidth + getResources().getDimension(R.dimen.qb_px_120) - SharpHor.leftX * scaleWidth + notePosition.get(i).getWidth() * scaleWidth;

                        fazhiRight = notePosition.get(i).getX() * scaleWidth + getResources().getDimension(R.dimen.qb_px_90) - SharpHor.leftX * scaleWidth;
                        fazhiRightNote = notePosition.get(i).getX() * scaleWidth + notePosition.get(i).getWidth() * scaleWidth + getResources().getDimension(R.dimen.qb_px_90) - SharpHor.leftX * scaleWidth;
                        fazhiLeft = notePosition.get(i).getX() * scaleWidth + getResources().getDimension(R.dimen.qb_px_120) - SharpHor.leftX * scaleWidth + notePosition.get(i).getWidth() * scaleWidth;

                        currentNoteWidth = notePosition.get(i).getWidth() * scaleWidth;
                        key1[j] = list.get(j).getPitch();

                    }
                }
            }

            // Tells the engine which segment to expect and its pitches; notes-out then completes
            // this key.
            engine.slotTo(key, key1);
            LogUtil.e(TAG, "startJni   slotTo   key:" + key + "   ints:" + key1[0] + "    lineLeft:" + lineLeft + "    lineRight:" + lineRight);
            // Updates the clefs and signatures to those of this segment's notes.
            showLeftNoteTips(list);
        } else {
            //达到一页最后一个，发送完成
            if (isCreate && isFinish != 2) {
                isCreate = false;
                isFinish = 2;
                sendPracticeFinish();
            }


            // Unless specialStep is 1, the targets move to the score's right edge so the view can
            // scroll beyond the last note.
            if (specialStep != 1) {
                hasNoteJni = false;
                lineRight = SharpHor.rightX * scaleWidth + getResources().getDimension(R.dimen.qb_px_95) - SharpHor.leftX * scaleWidth;
                lineRightNote = SharpHor.rightX * scaleWidth + getResources().getDimension(R.dimen.qb_px_4) * scaleWidth / 2 + getResources().getDimension(R.dimen.qb_px_95) - SharpHor.leftX * scaleWidth;
                lineLeft = SharpHor.rightX * scaleWidth + getResources().getDimension(R.dimen.qb_px_120) - SharpHor.leftX * scaleWidth + getResources().getDimension(R.dimen.qb_px_4) * scaleWidth;

                fazhiRight = SharpHor.rightX * scaleWidth + getResources().getDimension(R.dimen.qb_px_85) - SharpHor.leftX * scaleWidth;
                fazhiLeft = SharpHor.rightX * scaleWidth + getResources().getDimension(R.dimen.qb_px_120) - SharpHor.leftX * scaleWidth + getResources().getDimension(R.dimen.qb_px_4) * scaleWidth;
            }

        }
        listPinaoKeyColor.clear();
        handTipList.clear();

        // When no segment is left, key still names the last one, so that segment's keys stay lit.
        ArrayList<ScoreBean.NoteBean> list = treeMap.get(key);


        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getHand() == 0 ) {// 1 为左手， 0为右手
                // The piano key index is pitch minus 21, so pitch 60 lights key 39. Hand 0 uses
                // one colour with flag 2 and the other hand a second colour with flag 1. Each
                // prompt value is kept once.
                listPinaoKeyColor.add(new PianoKeyColorBean(list.get(i).getPitch() - 21, Color.parseColor("#FFA80B"), 2));
                if (!handTipList.contains(list.get(i).getPrompt())) {
                    handTipList.add(list.get(i).getPrompt());
                }

            } else {
                listPinaoKeyColor.add(new PianoKeyColorBean(list.get(i).getPitch() - 21, Color.parseColor("#00CD19"), 1));
                if (!handTipList.contains(list.get(i).getPrompt())) {
                    handTipList.add(list.get(i).getPrompt());
                }
            }
        }
        // Re-arms the callback so the next notes-out event completes this segment.
        isCanMaster = true;
        pianoView.setKeyColor(listPinaoKeyColor);
        LogUtil.e(TAG, " startJni  ");

    }


    @Override
    public void recordOfByte(byte[] data, int begin, int end) {
        useBBConset(data);
    }

    /**
     * Turns little-endian 16-bit PCM into shorts on the recorder's thread, then queues them for
     * the engine. Bytes 0x34, 0x12 become 0x1234 = 4660, and the sample array is half the byte
     * length.
     */
    private void useBBConset(final byte[] bBuffer) {
        final short[] samples = new short[bBuffer.length / 2];
        for (int i = 0; i < bBuffer.length; i += 2) {

            ByteBuffer bb = ByteBuffer.allocate(2);
            bb.order(ByteOrder.LITTLE_ENDIAN);

            bb.put(bBuffer[i]);
            bb.put(bBuffer[i + 1]);

            short shortVal = bb.getShort(0);
            samples[i / 2] = shortVal;
        }
        // If the field is null, a plain single-thread executor replaces it.
        if (fixedThreadPool == null) {
            fixedThreadPool = Executors.newSingleThreadExecutor();
        }
        fixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                if (bBuffer == null) {
                    return;
                }
                try {
                    // isFinish is read when the task runs, so chunks queued before a pause or
                    // finish are dropped once it is 2.
                    if (isFinish != 2) {
                        inlet.onAudioReady(samples);
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, e.toString());
                }
            }
        });
    }


    @Override
    public void onError(String s) {

    }

    @Override
    public void onInterrupt() {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.e(TAG, " onDestroy ");
        // After the hand-off to the B activity, only the executor stops. onNextClick has already
        // handled the recorder and the engine, and SharpHor's bounds are left as they are.
        if (toB) {
            fixedThreadPool.shutdown();
            return;
        }
        // Otherwise reset the renderer bounds, release the recorder, stop forwarding and land the
        // engine; engine errors are only logged.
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
     * Main-thread timers that reschedule themselves until removed. One reports
     * practiceTickInterval / 1000 seconds to the server and counts the reports in
     * finishcurrentTime; the other adds one to recordTime each second. onPause removes both.
     */
    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case SEND_PRACTICE_DURATION_CODE:
                    finishcurrentTime++;
                    NetPracticeControllerUtil.getInstance().sendPracticeDuration(practiceTickInterval / 1000, practiceId);
                    myHandler.sendEmptyMessageDelayed(SEND_PRACTICE_DURATION_CODE, practiceTickInterval);

                    break;

                case PRACTICE_DURATION:
                    recordTime++;
                    myHandler.sendEmptyMessageDelayed(PRACTICE_DURATION, 1000);

                    break;

            }

        }
    };


    /**
     * 提交练习结果
     */
    private void sendPracticeFinish() {
        // Stops scoring and posts the finish request on the UI thread. On success it stops both
        // timers and plays the chapter animation and clip, whose completion leads to the next
        // section.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isFinish = 2;
                isCanMaster = false;
                if (tipAudioPlayer != null && tipAudioPlayer.isPlaying()) {
                    tipAudioPlayer.stop();
                }
                KplLoadingDialog.showLoadingDialog(TechnicalExercisesPlanActivity.this, "加载中...", 1, true);
                HashMap<String, Object> map = new HashMap<>();
                // Seconds not yet reported: recordTime minus 10 per duration report, never below
                // 0. 35 s after 3 reports sends 5.
                map.put("duration", Math.max((int) (recordTime - finishcurrentTime * 10), 0) + "");

                LogUtil.e(TAG, "实际使用时长：" + recordTime);
                csl_read_top.setVisibility(View.VISIBLE);
                soudIndex = 0;
                rthyInex = 0;
                // Pushes the scroll target far beyond any note position.
                fazhiRight = 100000000;
                map.put("practiceId", practiceId + "");
                //当前手型动能评分
                map.put("evaluationDimension", "");
                //当前音准综合分数
                map.put("evaluationFraction", "");
                //当前是否完成了指定动作数量
                map.put("finished", "1");
                //是否完成了正常弹琴
                map.put("finishedNormal", "1");
                //总成绩
                map.put("practiceSituation", "");
                //弹奏过程重放地址
                map.put("replayUrl", "");
                //没有弹对的音符的ID集合
                map.put("missedNotes", "");
                //还可以做得更好的地方
                map.put("selectionArea", "[]");
                //完成的不好的地方
                map.put("unskilledArea", "[]");
                //更新专注特训是否有效，服务器保留
                map.put("specialValid", "0");
                map.put("speedKazhu", speedKazhu + "");
                map.put("showPianoImageCount", showPianoImageCount + "");
                // The step is sent zero-based, so the default 2 becomes 1.
                int specialStepNew = specialStep - 1;
                map.put("specialStepNew", specialStepNew + "");


                LogUtil.e(TAG, "卡主的次数：" + speedKazhu + "  specialStepNew:" + specialStepNew + " currentHandsType: " + currentHandsType + "  显示琴键的次数：" + showPianoImageCount);
                // process is the 1-based section number; isFinished is true only for the last
                // section.
                map.put("process", chapterIndex + 1);
                map.put("isFinished", chapterIndex + 1 == chapter.sectionList.size());
                netUtil.addParams(map);
                netUtil.post("https://api.practice-service.example/app/practice/finish", new NetCallback<String>() {
                    @Override
                    public void onSuccess(String t, long aLong) {
                        myHandler.removeMessages(SEND_PRACTICE_DURATION_CODE);
                        myHandler.removeMessages(PRACTICE_DURATION);
                        canSoundPlay = false;

                        KplLoadingDialog.hideLoadingDialog();
                        sivChapterAnim.setVisibility(View.VISIBLE);
                        // rawId marks this clip so onCompletion knows the chapter is over; the
                        // resource actually played may be a localized variant of it.
                        rawId = R.raw.te_ex_a_chapter;
                        resetTipAudioPlayer(HaNonAudioUtils.INSTANCE.getLocalizedAudioId(TechnicalExercisesPlanActivity.this, rawId));
                        KPLAnimateUtil.Companion.playAnim(TechnicalExercisesPlanActivity.this
                                , "te_ex_plan/te_ex_a_chapter.svga", sivChapterAnim);
                    }

                    @Override
                    public void onError(String e) {
                        KplLoadingDialog.hideLoadingDialog();
                    }

                    @Override
                    public void onFailure(Call call, Exception e) {
                        KplLoadingDialog.hideLoadingDialog();
                    }
                });

            }
        });
    }




    /**
     * 设置动作进度条
     */
    private void setChapterProgress() {
        // Shows completed/total and animates the bar's child to the same fraction of testProgress
        // over 500 ms. 2 of 5 on a 500 px bar grows it to 200 px.
        ctvChapter.setText(chapterIndex + "/" + chapter.sectionList.size());
        int width = (int) (chapterIndex * 1.0F / chapter.sectionList.size() * testProgress.getWidth());
        final ViewGroup.LayoutParams layoutParams = testProgress.getChildAt(0).getLayoutParams();
        ValueAnimatorUtils.INSTANCE.ofInt(layoutParams.width, width, 500, new ValueAnimatorUtils.EmptyAnimatorListener() {
            @Override
            public void onAnimationEnd(@Nullable Animator animation) {
                // After the animation, sets the label's colour split to the part of the label the
                // filled bar overlaps. With an 80 px label, a 10 px qb_px_10 and a full 500 px
                // bar, (90 - 0) / 80 = 1.125. With 200 px filled, 90 - 300 is negative and the
                // split is left unchanged.
                int textWidth = ctvChapter.getWidth();
                int startPx = textWidth + getResources().getDimensionPixelSize(R.dimen.qb_px_10);
                int progressWidth = layoutParams.width;
                int emptyWidth = testProgress.getWidth() - progressWidth;
                LogUtil.e(TAG, "ctvStartPx=" + startPx);
                float percent = (startPx - emptyWidth) * 1.0F / textWidth;
                if (percent > 0) {
                    ctvChapter.setPercent(percent);
                }
            }

            @Override
            public void onAnimationUpdate(@Nullable ValueAnimator animation) {
                layoutParams.width = (Integer) animation.getAnimatedValue();
                testProgress.getChildAt(0).setLayoutParams(layoutParams);
            }
        });

    }


    @Override
    public void onPrepared() {

    }

    @Override
    public void onPlaying(long l) {

    }

    @Override
    public void onCompletion() {
        // Only the chapter clip drives the flow; the splash clip and any other clip leave it
        // alone.
        if (rawId == R.raw.te_ex_a_chapter) {
            sivChapterAnim.setVisibility(View.GONE);
            // On the last section, the index moves to the total so the bar fills, then the result
            // dialog offers going on to the B activity or restarting from section 0.
            if (chapterIndex == chapter.sectionList.size() - 1) {
                chapterIndex = chapter.sectionList.size();
                setChapterProgress();
                new DialogTechnicalExercisesAResult(TechnicalExercisesPlanActivity.this, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (id == R.id.flNext) {
                            onNextClick(tvToB);
                        } else if (id == R.id.flRestart) {
                            tvToB.setVisibility(View.VISIBLE);
                            chapterIndex = 0;
                            createPractice();
                            // rawId switches to the splash clip so its completion does not re-run
                            // this chapter logic.
                            rawId = R.raw.te_ex_a_splash;
                            resetTipAudioPlayer(rawId);
                        }

                    }
                }).show();
            } else {
                // Otherwise advance one section and create a new practice for it.
                chapterIndex++;
                createPractice();
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The call order matters. Extras give the file paths and chapter, initJson needs the paths
        // and builds scoreBean, initView loads the SVG, and initDate needs both to set up the
        // engine and element listener before the first render.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_technical_exercises_plan_a);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ButterKnife.bind(this);
        verifyExtras();
        initJson();
        initView();
        initDate();
        SharpHor.setStartEndSection(start_section, end_section);
        // The first skin item of type HORIZONTAL sets the background image.
        if (roomSkin != null) {
            for (KlassRoomSkinItem item : roomSkin) {
                if (item.getType().equals("HORIZONTAL")) {
                    String ktJzSkin = item.getValue();

                    KplImageLoader.getInstance().load(ktJzSkin).into((ImageView) findViewById(R.id.ivSkinBg));
                    break;
                }
            }
        }
        // This render fills the collected geometry; floats must be populated by onSvgEnd before
        // initNoteLeft reads it below.
        sharp.into(flScore);
        flScore.setRatio(ratio, 1);
        drawView.setRatio(ratio, 1);
        // Consuming every touch stops the user from scrolling; the score moves only through
        // scrollTo calls.
        horizontal_scrollview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        circlrIndex = 0;

        // Staff lines are drawn once, on the first layout with a non-zero size, from the
        // attributes collected during rendering.
        staffline.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (v.getWidth() > 0 && v.getHeight() > 0 && !staffline.isDrawn()) {
                    for (int i = 0; i < attributes.size(); i++) {
                        lineList = staffline.drawPath(attributes.get(i), scaleWidth, strokeWidth);
                    }
                }
            }
        });
        staffline_left.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (v.getWidth() > 0 && v.getHeight() > 0 && !staffline_left.isDrawn()) {
                    for (int i = 0; i < attributes.size(); i++) {
                        staffline_left.drawPath(attributes.get(i), scaleWidth, strokeWidth);
                    }
                    // The left staff view also draws one bar line across the collected vertical
                    // span.
                    staffline_left.drawBarLinePath(barLineTopY, barLineBottomY, scaleWidth, baeLineStrokeWidth);
                }
            }
        });
        engine.setMode(4);//设置评测模式
        engine.flight();
        Collections.sort(floats, new Comparator<Float>() {
            @Override
            public int compare(Float o1, Float o2) {
                return o1.compareTo(o2);
            }
        });
        // Clef sizing needs the sorted staff values, so it comes after the sort.
        initNoteLeft();
        special_svg.setVisibility(View.GONE);

        // The first practice is created at once; the splash clip starts at the end of this method.
        createPractice();
        int radius = getResources().getDimensionPixelSize(R.dimen.qb_px_14);
        testProgress.setClipToOutline(true);
        // Rounds the progress bar's corners to a qb_px_14 radius by clipping to the outline.
        testProgress.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        ctvChapter.setText("0/" + chapter.sectionList.size());
        // An isFinished extra shows the button to the B activity from the start.
        if (mBundle.getBoolean("isFinished")) {
            tvToB.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.btnNextNote).setVisibility(View.GONE);
        findViewById(R.id.btnNextChapter).setVisibility(View.GONE);
        findViewById(R.id.btnNextPractice).setVisibility(View.GONE);
        resetTipAudioPlayer(R.raw.te_ex_a_splash);
    }

    //底部音符位置
    private float lineLeft;
    /**
     * lineLeft, lineRight and lineRightNote are pixel x values that startJni sets alongside the
     * fazhi values and logs.
     */
    private float lineRight;
    private float lineRightNote;
    private float currHealth; //血量
    private float strokeWidth;

    /**
     * 删除轨道元素信息
     */
    private void clearHandMessag() {

        // Shows the top playback layout and resets rthyInex before a new practice.
        csl_read_top.setVisibility(View.VISIBLE);
        rthyInex = 0;


    }


    private void createDialogA() {
        // Pausing hides the button, stops audio forwarding and advancement, and halts both timers.
        ivPause.setVisibility(View.GONE);
        isFinish = 2;
        isCanMaster = false;
        myHandler.removeMessages(SEND_PRACTICE_DURATION_CODE);
        myHandler.removeMessages(PRACTICE_DURATION);
        dialogA = new DialogTechnicalExercisesPauseA(this, 1, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any choice first resumes the state. Reload starts a new practice, exit closes
                // the activity, and play reschedules both timers after removing pending ones.
                ivPause.setVisibility(View.VISIBLE);
                isFinish = 0;
                isCanMaster = true;
                switch ((int) id) {
                    case R.id.llReload:
                        LogUtil.e(TAG, "重新开始：isFinish=" + isFinish + "  isCanMaster=" + isCanMaster);

                        createPractice();
                        break;
                    case R.id.llExit:
                        LogUtil.e(TAG, "退出：isFinish=" + isFinish + "  isCanMaster=" + isCanMaster);

                        finish();
                        break;
                    case R.id.llPlay:
                        LogUtil.e(TAG, "继续弹奏：isFinish=" + isFinish + "  isCanMaster=" + isCanMaster);

                        myHandler.removeMessages(SEND_PRACTICE_DURATION_CODE);
                        myHandler.sendEmptyMessageDelayed(SEND_PRACTICE_DURATION_CODE, practiceTickInterval);
                        myHandler.removeMessages(PRACTICE_DURATION);
                        myHandler.sendEmptyMessageDelayed(PRACTICE_DURATION, 1000);


                        break;
                }
            }
        });
        dialogA.show();
    }


    /**
     * 记录所有音符的颜色状态
     *
     * @param status
     */
    @RequiresApi(api = 24)
    protected void setNoteColor(int id, int status) {

        // An id of -1 is ignored.
        if (id == -1) {
            return;
        }

        // Maps a status to a colour; a status not listed stores 0.
        int color = 0;
        switch (status) {//音符（id）颜色跟着状态变化
            case 0:
                color = getResources().getColor(com.zalnerio.common.R.color.black);
                break;

            case 1://弹奏错误
                color = getResources().getColor(R.color.app_note_red_color);
                break;

            case 2://弹奏正确
                color = getResources().getColor(R.color.app_note_green_color);
                break;

            case 3://未弹奏
                color = getResources().getColor(R.color.app_note_gray_color);
                break;

            case 4://停顿
                color = Color.WHITE;
                break;

            case 5:
                color = 0x01;
                break;

            case -1://多弹
                color = getResources().getColor(R.color.app_note_yellow_color);
                break;


        }
        // An entry whose colour equals the R.color.white resource is never overwritten; any other
        // id gets the new colour.
        if (noteColorStatus.containsKey(id)) {
            if (noteColorStatus.get(id) != getResources().getColor(R.color.white)) {
                noteColorStatus.put(id, color);
            }
        } else {
            noteColorStatus.put(id, color);
        }
    }


    @Override
    protected void onResume() {
        // Scoring is re-armed only for a practice that is running.
        super.onResume();
        canSoundPlay = true;
        if (isFinish == 0) {
            isCanMaster = true;

        }
        // Timers restart only while a practice with an id is running; onPause removed them.
        if (myHandler != null && isFinish == 0 && !TextUtils.isEmpty(practiceId)) {
            myHandler.sendEmptyMessageDelayed(SEND_PRACTICE_DURATION_CODE, practiceTickInterval);
            myHandler.sendEmptyMessageDelayed(PRACTICE_DURATION, 1000);
        }
        // Shows again the pause dialog that onPause dismissed.
        if (isDialogAShowing) {
            isDialogAShowing = false;
            createDialogA();
        }
    }

    /**
     * Creates a new player for the clip on the main thread, posting there when called from another
     * thread. This activity is the player's listener, so the end of the clip reaches onCompletion.
     */
    protected void resetTipAudioPlayer(int rawId) {
        if (Looper.getMainLooper().isCurrentThread()) {
            tipAudioPlayer = new AudioPlayer(this, rawId, this);
            tipAudioPlayer.start(AudioManager.STREAM_MUSIC);
        } else {
            runOnUiThread(() -> {
                tipAudioPlayer = new AudioPlayer(this, rawId, this);
                tipAudioPlayer.start(AudioManager.STREAM_MUSIC);
            });
        }
    }

    @Override
    protected void onPause() {
        // Stops advancement and both timers. A visible pause dialog is dismissed and remembered so
        // onResume can show it again.
        super.onPause();
        canSoundPlay = false;
        isCanMaster = false;
        if (myHandler != null) {
            myHandler.removeMessages(SEND_PRACTICE_DURATION_CODE);
            myHandler.removeMessages(PRACTICE_DURATION);
        }

        if (dialogA != null && dialogA.isShowing()) {
            isDialogAShowing = true;
            dialogA.dismiss();
        }

    }


}
