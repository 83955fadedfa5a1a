/*
 * Runs a timed sheet-music practice screen. A score JSON and its SVG rendering are merged into
 * note groups keyed by segment number, and one group at a time is handed to a note-recognition
 * engine while microphone audio streams into it on a single worker thread. A 10 ms countdown timer
 * scrolls the score from beat to beat at the chosen tempo and checks the scroll position against
 * thresholds that startJni computes for the current group. A group matched while its window is
 * open is drawn green; a group the scroll passes unmatched is drawn orange and counted as stuck.
 * The intro clip must finish before createPractice asks the server for a practice id and starts
 * the timer. When the groups or the score run out, sendPracticeFinish posts the results, derives a
 * star rating and shows the result dialog.
 */
package com.zalsafen.aipiano.module.adventure;

import android.media.AudioManager;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.opensource.svgaplayer.SVGAImageView;
import com.telrivia.x.engine.Callback;
import com.telrivia.x.engine.Engine;
import com.telrivia.x.engine.Graded;
import com.telrivia.x.engine.JudgedNote;
import com.zalsafen.aipiano.PianoApplication;
import com.zalsafen.aipiano.bean.BeatBean;
import com.zalsafen.aipiano.bean.PathBean;
import com.zalsafen.aipiano.bean.StemBean;
import com.zalsafen.aipiano.bus.LiveDataBus;
import com.zalsafen.aipiano.module.adventure.bean.BResultBean;
import com.zalsafen.aipiano.module.dialog.DialogTechnicalExercisesBResult;
import com.zalsafen.aipiano.module.dialog.DialogTechnicalExercisesPauseB;
import com.zalsafen.aipiano.module.hanon.utils.HaNonAudioUtils;
import com.zalsafen.aipiano.module.helper.KlassRoomSkinItem;
import com.zalsafen.aipiano.module.weiget.MyHorizontalScrollView;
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
import com.zalsafen.aipiano.utils.ValueAnimatorUtils;
import com.zalsafen.aipiano.utils.record.AudioRecorder;
import com.zalsafen.aipiano.utils.record.FileUtil;
import com.zalsafen.aipiano.utils.record.RecordStreamListener;
import com.zalsafen.aipiano.utils.sharphor.OnSvgElementListener;
import com.zalsafen.aipiano.utils.sharphor.SharpHor;
import com.lanvavel.aliyun.bean.CustomItemBean;
import com.lanvavel.aliyun.bean.PlayedNoteBean;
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
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * 技巧综合训练计划B
 * */
@RequiresApi(api = Build.VERSION_CODES.N) public class TechnicalExercisesPlanBActivity
    extends BaseActivity implements RecordStreamListener, OnPlayListener {
  /**
   * These views are bound by ButterKnife in onCreate, so ButterKnife.bind must run before
   * initJson, whose changeHand call clears drawView and adds images to fl_note.
   */
  @BindView(R.id.horizontal_scrollview) MyHorizontalScrollView horizontal_scrollview;
  @BindView(R.id.special_svg) SVGAImageView special_svg;
  @BindView(R.id.tvSpeed) TextView tvSpeed;
  @BindView(R.id.drawView) PaletteView drawView;
  @BindView(R.id.staffline) StaffLineView staffline;
  @BindView(R.id.staffline_left) StaffLineView staffline_left;
  @BindView(R.id.staffline_circle) StaffLineView staffline_circle;
  @BindView(R.id.fl_score) RatioFrameLayout flScore;
  @BindView(R.id.flScoreProgress) FrameLayout flScoreProgress;
  @BindView(R.id.ivPause) ImageView ivPause;

  /**
   * Replaceable clef and key-signature images. The high ones sit on the staff at floats index 0
   * and belong to hand-0 notes; the low ones sit at index 5 and belong to hand-1 notes. Each is
   * removed from fl_note before its replacement is added.
   */
  ImageView highClefImage;
  ImageView highKeySigImage;
  ImageView lowClefImage;
  ImageView lowKeySigImage;

  @BindView(R.id.fl_note) FrameLayout fl_note;
  /**
   * Message what-codes dispatched in MyHandler.handleMessage and cleared together in
   * clearHandMessag.
   */
  private final int SHOW_PIANO_KEY = 0x01; //显示钢琴弹奏建议
  private final int SHOW_PIANO_RHYTHM = 0x02; //节拍提示音
  private final int CHANGE_SCROLLX = 0x03; //修改scrollx往回跳
  private final int BEAT_TIMER = 0x04; //节拍
  private final int SEND_PRACTICE_DURATION_CODE = 0x05; //练习过程中上报练习时长
  private final int PRACTICE_DURATION = 0x07; //练习时长计时
  /**
   * Delay in milliseconds between hand-tip repeats; 0x1388 is 5000, so five seconds.
   */
  private final int showPianoTime = 0x1388; //显示钢琴弹奏建议时间
  private int showPianoImageCount = 0; //钢琴弹奏建议图片显示次数
  /**
   * Incremented by each PRACTICE_DURATION message, which repeats every 1000 ms while timing runs.
   * It is the practice length in seconds used for the duration report and the star and time
   * scores.
   */
  private int recordTime = 0;// 练习计时（秒）
  /**
   * A single thread keeps audio chunks reaching inlet.onAudioReady in the order the recorder
   * delivered them; onDestroy shuts it down.
   */
  public ExecutorService fixedThreadPool = Executors.newSingleThreadExecutor(new NamedThreadFactory());
  protected int scoreId;
  /**
   * One entry per "StaffLines" SVG element, holding its path begin values; element 1 of each entry
   * is that line's y in SVG units and is collected into floats.
   */
  public ArrayList<ArrayList<Float>> attributes;
  /**
   * Scroll thresholds for the current group, set in startJni. The timer opens the scoring window
   * once scollX exceeds fazhiRight and treats the group as passed once scollX exceeds fazhiLeft.
   */
  private float fazhiLeft, fazhiRight,fazhiRightNote;
  /**
   * Staff-line spacing in view pixels, set in initNoteLeft from the first two staff-line y values
   * times scaleWidth; clef, key-signature and time-signature sizes are multiples of it.
   */
  private float singleHeigh;
  private float noteWidth, highNoteHeight, lowNoteWidth;
  private float allowance;
  /**
   * Converts SVG units to view pixels: the qb_px_210 dimension divided by the SVG source height,
   * set in onSvgStart.
   */
  private float scaleWidth;
  /**
   * treeMap maps a segment number to the notes the selected hand plays there; treeMapAll holds
   * every note in the segment range regardless of hand. Being TreeMaps, both iterate in ascending
   * segment order, which is the order groups are played.
   */
  public TreeMap<Integer, ArrayList<ScoreBean.NoteBean>> treeMap, treeMapAll;
  /**
   * Width-to-height ratio of the rendered SVG, applied to flScore and drawView so both keep the
   * score's proportions.
   */
  private float ratio = 1;
  private ArrayList<Float> lineList;
  /**
   * Measure numbers of the notes at startSegment and endSegment, found in changeHand. They bound
   * the SVG rendering through SharpHor.setStartEndSection and decide which beats stay in
   * beatBeans.
   */
  public int start_section = 0;
  public int end_section = 0;
  /**
   * Segment range of the exercise; verifyExtras replaces these defaults with the special info's
   * start and end node ids when that info exists.
   */
  public int startSegment = 1;
  public int endSegment = 31;

  /**
   * Scroll offset in pixels, advanced a fraction of a pixel per tick. Keeping it as a float lets
   * sub-pixel steps add up before the cast to int in scrollTo.
   */
  private float scollX = 0;
  /**
   * Distinct staff-line y values in SVG units, built in onSvgEnd and sorted ascending in onCreate.
   * Clef and key-signature placement reads indexes 0 and 5, and setNoteText reads indexes up to 7.
   */
  private ArrayList<Float> floats;
  public float baeLineStrokeWidth;
  private float strokeWidth;
  /**
   * One scroll x per treeMap group, in group order, built in onSvgEnd from each group's first
   * note; touchScore searches it to turn a scroll position into a group index.
   */
  ArrayList<PositionBean> scrollPositions;
  /**
   * Distinct prompt values of the current group's notes, rebuilt in startJni and cleared when a
   * group is matched or the hand changes.
   */
  private ArrayList<Integer> handTipList = new ArrayList<>();
  /**
   * noteList, noteIdList, dList and transList are appended together for each "Note" element with
   * an id, so one index names the same note in all four; noteIdList.indexOf(svg) finds the head
   * path to recolor.
   */
  public ArrayList<RectF> noteList;
  public ArrayList<Integer> noteIdList;
  public ArrayList<String> dList;
  public ArrayList<String> transList;
  /**
   * Svg id to paint color, read while the SVG renders each note and filled through setNoteColor in
   * changeHand.
   */
  public HashMap<Integer, Integer> noteColorStatus;
  /**
   * Vertical span of the bar lines in SVG units, the largest bottom and the smallest positive top
   * seen; the top starts at 10000 so the first positive top replaces it.
   */
  public float barLineBottomY = 0.0f;

  public float barLineTopY = 10000.0f;
  protected int lastNoteIndex = -1;
  /**
   * Paths of the score JSON and the landscape SVG, both read from the intent extras in
   * verifyExtras.
   */
  protected String jsonPath = "";
  protected String svgLandPath = "";
  // 0 演奏中 2 演奏结束
  private int isFinish = 2;
  /**
   * Values other than 1, 2 or 3 leave treeMap empty in changeHand.
   */
  protected int handType = 3;// 1 仅hand为1的音符 2 仅hand为0的音符 3 全部音符

  /**
   * When this is 1, the timer never scrolls and beat messages do nothing; the practice then ends
   * as soon as startJni runs out of groups. The finish report sends this value minus one.
   */
  protected int specialStep = 2;
  /**
   * True only while the current group's scoring window is open; an engine result is counted only
   * then, and clearing it after a match makes each group count at most once.
   */
  private boolean isCanMaster = false;
  private Bundle mBundle;
  private ArrayList<ScoreBean.MeasureBean> measureListNew;
  /**
   * Milliseconds between duration reports; each report sends this divided by 1000, so 10 seconds.
   */
  protected int durationReportInterval = 10_000;
  private Engine.Inlet inlet;
  private Engine engine;
  private CustomItemBean specalInfo;
  private int specialHandType;
  /**
   * Endless pulse on the beat shadow view, cancelled first in onDestroy.
   */
  private ObjectAnimator alphaAnimator;
  private Animation animation;
  private SharpHor sharp;

  /**
   * Position values computed with the thresholds in startJni; CHANGE_SCROLLX handling compares
   * lineRightNote and lineRight with the beats around beatIndex.
   */
  private float lineLeft, lineRight, lineRightTemp,lineRightNote;
  private ArrayList<Float> circleXList;

  /**
   * True from createPractice until the practice finishes; it guards against sending the finish
   * twice and lets onResume restart the counters.
   */
  private boolean isCreate = false;
  /**
   * Runs for Integer.MAX_VALUE milliseconds with a 10 ms interval, so it acts as an open-ended 10
   * ms tick that is cancelled only in onDestroy.
   */
  private CountDownTimer countDownTimer;
  private int circlrIndex;
  private float suduBili = 1F;
  /**
   * The timer is started only on the first successful create; later creates reuse it and reset
   * lastMillisUntilFinished instead.
   */
  private boolean timerRun = false;
  protected String practiceId;
  private DialogTechnicalExercisesPauseB dialogB;
  /**
   * Number of lead-in beat clicks already sent; MyHandler stops rescheduling SHOW_PIANO_RHYTHM at
   * 5.
   */
  private int soudIndex = 0;
  private int rthyInex = 0;//记录节奏
  /**
   * Count of groups passed without a match (plus BEAT_TIMER cycles), sent as speedKazhu in the
   * finish report.
   */
  private int speedKazhu = 0;
  private ArrayList<KlassRoomSkinItem> roomSkin;
  private AudioRecorder audioRecorder;
  /**
   * Counts the duration reports sent in this practice. sendPracticeFinish subtracts ten seconds
   * per report from recordTime, so the final report covers only unreported seconds.
   */
  private long finishcurrentTime;
  private TextView textViewOne, textViewTwo, textViewThree, textViewFour;
  /**
   * One entry per resolved group in play order, right or wrong; its size is the progress count,
   * and continuePlaying trims or pads it to match the scroll position.
   */
  private List<PlayedNoteBean> playedNoteBeans = new ArrayList<>(20);
  /**
   * Gates every beat click and the rescheduling of SHOW_PIANO_KEY.
   */
  private boolean canSoundPlay = false;
  private AudioPlayer tipAudioPlayer;
  /**
   * Milliseconds per beat at the chosen speed, 60 / bpm * 1000; a speed id of 72 bpm gives 833 ms.
   */
  private long soudDlay;
  /**
   * Widest key-signature image placed so far, in pixels; setNoteText shifts the time signature
   * right by it, and showLeftNoteTips resets it to 0 before redrawing.
   */
  private float diaohaoWidth;
  /**
   * Records that the pause dialog was open when the screen paused, so onResume can rebuild and
   * show it again.
   */
  private boolean isShowing;
  /**
   * Clip id of the last tip audio started; onCompletion begins a practice only when the start clip
   * finishes.
   */
  private int rawId;

  /**
   * Stem and hook entries are keyed by the owning note's svg id; beam entries are keyed by beam id
   * and hold every segment of that beam.
   */
  private HashMap<Integer, StemBean> stemHash = new HashMap<>();//符干映射
  private HashMap<Integer, PathBean> hookHash = new HashMap<>();//符尾映射
  private HashMap<String, ArrayList<PathBean>> beamHash = new HashMap<>();//符杠映射

  /**
   * Scaled x positions of the beats inside the measure range, followed by three positions past the
   * score's right edge that changeHand appends; the timer moves scollX from one entry to the next
   * once per beat.
   */
  private ArrayList<BeatBean> beatBeans = new ArrayList<>();
  /**
   * Three speed choices built in initJson; an entry's id is a bpm and its text a percent label.
   * mSpeed indexes this list.
   */
  private final ArrayList<SelectMenuBean> speeds = new ArrayList<>();
  private int mSpeed = 0;
  private final String TAG = getClass().getSimpleName();
  private boolean bianhua = false;
  /**
   * Index in beatBeans of the next beat the scroll has not yet crossed.
   */
  private int beatIndex = 0;
  /**
   * Countdown value at the previous tick; 0 marks the first tick after a start, which only records
   * a baseline.
   */
  private long lastMillisUntilFinished = 0;
  private boolean needChangeScrollX = false;
  private float currentNoteWidth;
  /**
   * Becomes false when startJni finds no group left; the timer's end-of-score check needs it
   * false.
   */
  private boolean hasNoteJni = true;

  /**
   * Setup order matters: extras give the file paths and segment range, initJson builds the groups,
   * initView loads the SVG, and initDate gets the engine and registers the SVG element listener
   * before sharp.into renders. The screen then plays the intro clip; the practice itself begins
   * only when that clip completes.
   */
  @SuppressLint("ClickableViewAccessibility")
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_technical_exercises_plan_b);
    // Keeps the display on for the whole practice, since the player is not touching the screen
    // while playing.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    //刘海屏全屏显示FLAG
    if (Build.VERSION.SDK_INT >= 28) {
      WindowManager.LayoutParams lp = getWindow().getAttributes();
      lp.layoutInDisplayCutoutMode =
          WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
      getWindow().setAttributes(lp);
    }
    ButterKnife.bind(this);
    // Must come before initJson and initView because it sets jsonPath, svgLandPath and the segment
    // range they use.
    verifyExtras();
    initJson();
    initView();
    initDate();
    SharpHor.setStartEndSection(start_section, end_section);

    // The first skin item of type "HORIZONTAL" supplies the background image; other items are
    // ignored.
    if (roomSkin != null) {
      for (KlassRoomSkinItem skinItem : roomSkin) {
        if (skinItem.getType().equals("HORIZONTAL")) {
          String backgroundUrl = skinItem.getValue();
          KplImageLoader.getInstance()
              .load(backgroundUrl)
              .into((ImageView) findViewById(R.id.ivSkinBg));
          break;
        }
      }
    }

    // Rendering here drives the element listener registered in initDate, which fills the note
    // lists, stems, beams, beats and staff data.
    sharp.into(flScore);
    flScore.setRatio(ratio, 1);
    drawView.setRatio(ratio, 1);
    // A touch down pauses and opens the dialog; a touch up recomputes progress from where the user
    // left the scroll. Returning false lets the scroll view still handle the drag.
    horizontal_scrollview.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
          showPauseDialog();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
          touchScore();
        }

        return false;
      }
    });
    circlrIndex = 0;

    // Each tick measures the milliseconds since the previous tick, finishes the practice at the
    // score's end, treats a passed group as stuck, opens the scoring window and advances scollX
    // toward the next beat.
    countDownTimer = new CountDownTimer(Integer.MAX_VALUE, 10) {
      @Override public void onTick(long millisUntilFinished) {
        // The first tick after a start only records the baseline and restarts the lead-in clicks,
        // so no elapsed time is counted from before the start.
        if (lastMillisUntilFinished == 0) {
          lastMillisUntilFinished = millisUntilFinished;
          soudIndex = 0;
          myHandler.removeMessages(SHOW_PIANO_RHYTHM);
          myHandler.sendEmptyMessage(SHOW_PIANO_RHYTHM);
          return;
        }
        long timeInterval = lastMillisUntilFinished - millisUntilFinished;
        lastMillisUntilFinished = millisUntilFinished;
        // The baseline is still updated while stopped, so resuming does not add the paused time as
        // one large jump.
        if (isFinish == 2) {
          return;
        }
        if (specialStep != 1) {
          // End of score: scrolled past the rendered width plus a margin, a practice is running
          // and no group is left.
          if (scollX > SharpHor.rightX * scaleWidth
              - SharpHor.leftX * scaleWidth
              + getResources().getDimension(R.dimen.qb_px_93)
              && isCreate
              && isFinish != 2
              && !hasNoteJni) {//判断是否到了曲谱的尽头
            isCreate = false;
            isFinish = 2;
            sendPracticeFinish();
          }

          // Past the group without a match: it is drawn orange, counted as stuck and replaced by
          // the next group. When beatIndex is 0 or equals beatBeans.size(), nothing is marked, and
          // in either case the return leaves scollX unchanged on this tick.
          if (scollX > fazhiLeft) {//跳过了
            if (beatIndex != 0 && beatIndex != beatBeans.size()) {
              isCanMaster = false;
              speedKazhu++;
              drawErrorNode();
              startJni();
            }

            return;
          }

          bianhua = false;
          // The window stays open until the group is matched or passed; bianhua is reset on every
          // tick that reaches here.
          if (scollX > fazhiRight) {//可弹奏
            isCanMaster = true;
          }

          try {
            // Crossing the next beat's x plays a click and moves beatIndex on, so the next step
            // below interpolates toward the following beat.
            if (scollX > beatBeans.get(beatIndex).getLeft()
                + getResources().getDimension(R.dimen.qb_px_95)
                - SharpHor.leftX * scaleWidth) {
              myHandler.removeMessages(SHOW_PIANO_RHYTHM);
              if (canSoundPlay) {
                SoundPlayUtils.playBeat(6, soudDlay);
              }
              beatIndex++;
              LogUtil.e(TAG,
                  " canSoundPlay=" + canSoundPlay + " beatIndex=" + beatIndex + " scollX=" + scollX);
            }

            // Before the first beat, the distance to it is covered in five beats. For example,
            // with the first beat at 500 px, 1000 ms per beat and 10 ms ticks, each tick adds 500
            // / 1000 * 10 / 5 = 1 px, reaching it after 5000 ms.
            if (beatIndex == 0) {
              float v = beatBeans.get(beatIndex).getLeft()
                  + getResources().getDimension(R.dimen.qb_px_95)
                  - SharpHor.leftX * scaleWidth;
              scollX += (v / soudDlay) * timeInterval / 5;
            } else {
              // Between beats, the gap is covered in exactly one beat: beats 120 px apart at 500
              // ms per beat advance 120 / 500 * 10 = 2.4 px per 10 ms tick.
              BeatBean mIndex = beatBeans.get(beatIndex - 1);
              BeatBean nIndex = beatBeans.get(beatIndex);
              float v = nIndex.getLeft() - mIndex.getLeft();
              scollX += (v / soudDlay) * timeInterval;
            }

            horizontal_scrollview.scrollTo((int) scollX, 0);
          } catch (Exception e) {
            LogUtil.e(TAG, "countDownTimer: " + e.toString());
          }
        }
      }

      @Override public void onFinish() {
      }
    };

    // Staff lines can be drawn only once the view has a size; isDrawn keeps later layout passes
    // from drawing them again.
    staffline.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
      @Override public void onLayoutChange(View v, int left, int top, int right, int bottom,
          int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (v.getWidth() > 0 && v.getHeight() > 0) {
          if (!staffline.isDrawn()) {
            for (int i = 0; i < attributes.size(); i++) {
              lineList = staffline.drawPath(attributes.get(i), scaleWidth, strokeWidth);
            }
          }
        }
      }
    });
    // The fixed left copy of the staff also draws the opening bar line across the bar-line span
    // collected during rendering.
    staffline_left.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
      @Override public void onLayoutChange(View v, int left, int top, int right, int bottom,
          int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (v.getWidth() > 0 && v.getHeight() > 0) {
          if (!staffline_left.isDrawn()) {
            for (int i = 0; i < attributes.size(); i++) {
              staffline_left.drawPath(attributes.get(i), scaleWidth, strokeWidth);
            }

            staffline_left.drawBarLinePath(barLineTopY,
                barLineBottomY,
                scaleWidth,
                baeLineStrokeWidth);
          }
        }
      }
    });

    // engine is assigned in initDate, so this configuration must follow that call.
    engine.setMode(4);
    engine.flight();
    // Ascending order puts the top staff line at index 0, so initNoteLeft's floats[1] - floats[0]
    // is a positive spacing.
    Collections.sort(floats, new Comparator<Float>() {
      public int compare(Float o1, Float o2) {
        return o1.compareTo(o2);
      }
    });
    initNoteLeft();
    startPlay();
    createDialogB();
    ivPause.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        showPauseDialog();
      }
    });
    horizontal_scrollview.setInterceptFling(true);
    beatAnim();
  }

  /**
   * 提示音符呼吸效果
   */
  private void beatAnim() {
    View viewBeatShadow = findViewById(R.id.viewBeatShadow);
    alphaAnimator = ObjectAnimator.ofFloat(viewBeatShadow, "alpha", 1F, 0.F);
    alphaAnimator.setDuration(300);
    alphaAnimator.setRepeatMode(ValueAnimator.REVERSE);
    alphaAnimator.setRepeatCount(ObjectAnimator.INFINITE);
    alphaAnimator.start();
  }

  /**
   * A new dialog is built for each showing so it opens with the current mSpeed. Its listener first
   * applies a changed speed, recomputing soudDlay and the label, then reloads, continues or exits,
   * so a reload or continue already uses the new tempo.
   */
  private void createDialogB() {
    dialogB = new DialogTechnicalExercisesPauseB(this, mSpeed, new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        ivPause.setVisibility(View.VISIBLE);
        tvSpeed.setVisibility(View.VISIBLE);

        if (position != mSpeed) {
          mSpeed = position;
          soudDlay = (long) (60F / speeds.get(mSpeed).getId() * 1000F);
          tvSpeed.setText(speeds.get(mSpeed).getText() + "%");
        }
        switch ((int) id) {
          case R.id.llReload:
            LogUtil.e(TAG, "重新开始：isFinish=" + isFinish + "  isCanMaster=" + isCanMaster);
            createPractice();
            break;
          case R.id.llPlay:
            LogUtil.e(TAG, "继续弹奏：isFinish=" + isFinish + "  isCanMaster=" + isCanMaster);
            continuePlaying();
            break;
          case R.id.llExit:
            LogUtil.e(TAG, "退出：isFinish=" + isFinish + "  isCanMaster=" + isCanMaster);
            finish();
            break;
          default:
            break;
        }
      }
    });
  }

  /**
   * Resumes from where the user scrolled. touchScore gives the index of the first group right of
   * the scroll; -1 means the user scrolled past every group and the practice finishes. Otherwise
   * playedNoteBeans is trimmed or padded to exactly that many entries and the group iterator is
   * moved so startJni slots that group.
   */
  private void continuePlaying() {
    int scoreIndex = touchScore();
    // Syncs the timer's position with the actual scroll so scrolling continues from where the user
    // left it.
    scollX = horizontal_scrollview.getScrollX();
    if (scoreIndex == -1) {
      isCreate = false;
      isFinish = 2;
      sendPracticeFinish();
    } else if (playedNoteBeans.size() > scoreIndex) {
      // Rewinding keeps the first scoreIndex results and redraws only them.
      List<PlayedNoteBean> newList = playedNoteBeans.subList(0, scoreIndex);
      int oldSize = playedNoteBeans.size();
      drawView.clear();
      drawPlayedNote(newList);
      playedNoteBeans = newList;
      Iterator<Integer> iterator = treeMap.keySet().iterator();
      int i = 0;
      // Skips scoreIndex keys. Example: scoreIndex 4 skips four, and startJni then slots the
      // fifth group (index 4).
      while (scoreIndex - i > 0) {
        i += 1;
        iterator.next();
      }
      this.iterator = iterator;
      startJni();
      LogUtil.e(TAG,
          "往回退----《《《《 旧的已弹奏数量="
              + oldSize
              + " 新的已弹奏数量="
              + newList.size()
              + " scoreIndex="
              + scoreIndex);
    } else {
      drawView.clear();
      int oldSize = playedNoteBeans.size();
      List<List<ScoreBean.NoteBean>> values = new ArrayList<>(treeMap.values());
      Iterator<Integer> iterator = treeMap.keySet().iterator();
      // Jumping forward records each skipped group as wrong so the count matches the scroll
      // position. With two old entries and scoreIndex 5, entries for groups 2, 3 and 4 are added.
      for (int i = 0; i < scoreIndex; i++) {
        if (i >= oldSize) {
          playedNoteBeans.add(new PlayedNoteBean(false, values.get(i)));
        }
        iterator.next();
      }
      drawView.clear();
      drawPlayedNote(playedNoteBeans);
      this.iterator = iterator;
      startJni();
      LogUtil.e(TAG,
          "往前进----》》》》旧的已弹奏数量="
              + oldSize
              + " 新的已弹奏数量="
              + playedNoteBeans.size()
              + " scoreIndex="
              + scoreIndex);
    }

    // Removing before sending keeps a single pending message of each kind, so the counters do not
    // run twice as fast.
    myHandler.removeMessages(PRACTICE_DURATION);
    myHandler.sendEmptyMessageDelayed(PRACTICE_DURATION, 1000);
    myHandler.removeMessages(SEND_PRACTICE_DURATION_CODE);
    myHandler.sendEmptyMessageDelayed(SEND_PRACTICE_DURATION_CODE, durationReportInterval);
  }

  /**
   * 开始练习
   */
  private void createPractice() {
    if (tipAudioPlayer != null && tipAudioPlayer.isPlaying()) {
      tipAudioPlayer.stop();
    }

    clearHandMessag();
    lineRightTemp = 0;
    bianhua = false;
    circlrIndex = 0;
    isCreate = true;
    speedKazhu = 0;
    showPianoImageCount = 0;
    playedNoteBeans.clear();
    updateProgress(0);
    KplLoadingDialog.showLoadingDialog(this, "加载中...", 1, true);
    HashMap params = new HashMap<>();
    params.put("scoreId", scoreId + "");
    params.put("phrase", "-1");
    // A special id of 0 sends sysSpecialId in place of specialId; sysSpecialId is put again below
    // in every case.
    if (specalInfo.getId() == 0) {
      params.put("sysSpecialId", specalInfo.getSysSpecialId() + "");
    } else {
      params.put("specialId", specalInfo.getId() + "");
    }
    changeHand(handType);
    // The text is the percent label, "60", "80" or "100".
    params.put("specialSpeed", speeds.get(mSpeed).getText());
    params.put("specialStep", specialStep + "");
    params.put("step", 4 + "");
    params.put("sysSpecialId", specalInfo.getSysSpecialId() + "");
    params.put("type", handType + "");
    netUtil.addParams(params);
    netUtil.post("https://api.example/practice/create", new NetCallback<String>() {
      @Override public void onFailure(Call call, Exception e) {
        KplLoadingDialog.hideLoadingDialog();
      }

      // practiceId is set here, before the duration reports start, because each report sends it.
      @Override public void onSuccess(String data, long serviceTime) {
        KplLoadingDialog.hideLoadingDialog();
        finishcurrentTime = 0;
        practiceId = data;
        if (myHandler != null) {
          soudIndex = 0;
          myHandler.removeMessages(SEND_PRACTICE_DURATION_CODE);
          myHandler.sendEmptyMessageDelayed(SEND_PRACTICE_DURATION_CODE, durationReportInterval);
        }
        // Timing stays stopped until startJni finds a group and sets isFinish to 0.
        isFinish = 2;
        scollX = 0;
        horizontal_scrollview.scrollTo((int) scollX, 0);
        soudDlay = (long) (60F / speeds.get(mSpeed).getId() * 1000F);
        changeHand(handType);
        startJni();
        // Zero makes the next tick record a fresh baseline and restart the lead-in clicks.
        lastMillisUntilFinished = 0;
        if (!timerRun) {
          timerRun = true;
          countDownTimer.start();
        }
        needChangeScrollX = true;
        lastNoteIndex = -1;
        handTipIndex = 0;
        recordTime = 0;
        myHandler.sendEmptyMessageDelayed(PRACTICE_DURATION, 1000);
      }

      @Override public void onError(String error) {
        KplLoadingDialog.hideLoadingDialog();
      }
    });
  }

  /**
   * Records the current group as wrong and draws its stems, hooks, heads and any beam ending on
   * one of its notes in orange. Matching a beam only on its last svg id draws each beam once
   * rather than once per note.
   */
  private void drawErrorNode() {
    ArrayList<ScoreBean.NoteBean> noteBeans = treeMap.get(key);
    playedNoteBeans.add(new PlayedNoteBean(false, noteBeans));
    for (int i = 0; i < noteBeans.size(); i++) {
      int svg = noteBeans.get(i).getSvg();
      StemBean stemBean = stemHash.get(svg);
      // Stems are drawn only after onSvgEnd has built floats.
      if (floats != null) {
        drawView.drawPolyline(stemBean,
            scaleWidth,
            getResources().getColor(R.color.color_FF933E));
      }

      for (int j = 0; j < scoreBean.getBeamListNew().size(); j++) {
        if (noteBeans.get(i).getSvg() == scoreBean.getBeamListNew().get(j).getLastSvgID()) {
          ArrayList<PathBean> beanPathes = beamHash.get(scoreBean.getBeamListNew().get(j).getmId());
          if (beanPathes != null && beanPathes.size() > 0) {
            for (int k = 0; k < beanPathes.size(); k++) {
              if (beanPathes.get(k) == null) {
                continue;
              }
              drawView.drawPath(beanPathes.get(k).getD(),
                  beanPathes.get(k).getTrans(),
                  scaleWidth,
                  getResources().getColor(R.color.color_FF933E));
            }
          }
        }
      }

      PathBean hookPath = hookHash.get(svg);
      if (hookPath != null) {
        drawView.drawPath(hookPath.getD(),
            hookPath.getTrans(),
            scaleWidth,
            getResources().getColor(R.color.color_FF933E));
      }
      try {
        int position = noteIdList.indexOf(noteBeans.get(i).getSvg());
        if (position >= 0) {
          drawView.drawPath(dList.get(position),
              transList.get(position),
              scaleWidth,
              getResources().getColor(R.color.color_FF933E));
        }
      } catch (Exception ignored) {
      }
    }
  }

  private Iterator<Integer> iterator;

  /**
   * Only the intro clip starts a practice; the result clip's completion does nothing.
   */
  @Override public void onCompletion() {
    if (rawId == R.raw.te_ex_b_start) {
      special_svg.setVisibility(View.GONE);
      createPractice();
    }
  }

  /**
   * 初始化数据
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
      engine.setCallback(new Callback() {
        @Override public void onNotesOut(JudgedNote[] notes) {
          // Results come from the engine's callback and are moved to the main thread, where the
          // views and the scoring state are touched.
          runOnUiThread(new Runnable() {
            @Override public void run() {
              LogUtil.e(TAG,
                  "Jni onNotesOut     notes:" + notes.length + " isCanMaster=" + isCanMaster);
              if (tipAudioPlayer != null && tipAudioPlayer.isPlaying()) {
                tipAudioPlayer.stop();
              }

              // Only the notes count is logged; any output while the window is open marks the
              // current group correct, and output at other times is ignored.
              if (isCanMaster) {
                handTipIndex = 0;
                needChangeScrollX = false;
                handTipList.clear();
                if (myHandler != null) {
                  myHandler.removeMessages(SHOW_PIANO_KEY);
                  myHandler.removeMessages(BEAT_TIMER);
                  rthyInex = 0;
                }
                // Closing the window before drawing keeps a second output for the same group from
                // adding another entry.
                isCanMaster = false;
                ArrayList<ScoreBean.NoteBean> noteBeans = treeMap.get(key);
                playedNoteBeans.add(new PlayedNoteBean(true, noteBeans));
                for (int i = 0; i < noteBeans.size(); i++) {//准确演奏
                  int svg = noteBeans.get(i).getSvg();
                  StemBean stemBean = stemHash.get(svg);
                  if (floats != null) {
                    drawView.drawPolyline(stemBean,
                        scaleWidth,
                        getResources().getColor(R.color.app_note_green_color));
                  }

                  for (int j = 0; j < scoreBean.getBeamListNew().size(); j++) {
                    if (noteBeans.get(i).getSvg() == scoreBean.getBeamListNew()
                        .get(j)
                        .getLastSvgID()) {
                      ArrayList<PathBean> beanPathes =
                          beamHash.get(scoreBean.getBeamListNew().get(j).getmId());
                      if (beanPathes != null && beanPathes.size() > 0) {
                        for (int k = 0; k < beanPathes.size(); k++) {
                          if (beanPathes.get(k) == null) {
                            continue;
                          }
                          drawView.drawPath(beanPathes.get(k).getD(),
                              beanPathes.get(k).getTrans(),
                              scaleWidth,
                              getResources().getColor(R.color.app_note_green_color));
                        }
                      }
                    }
                  }

                  PathBean hookPath = hookHash.get(svg);
                  if (hookPath != null) {
                    drawView.drawPath(hookPath.getD(),
                        hookPath.getTrans(),
                        scaleWidth,
                        getResources().getColor(R.color.app_note_green_color));
                  }

                  try {
                    int position = noteIdList.indexOf(noteBeans.get(i).getSvg());
                    if (position >= 0) {
                      drawView.drawPath(dList.get(position),
                          transList.get(position),
                          scaleWidth,
                          getResources().getColor(R.color.app_note_green_color));
                    }
                  } catch (Exception ignored) {
                  }
                }
                // Slots the next group right away, so the player can move on before the scroll
                // reaches the next note.
                startJni();
              }
            }
          });
        }

        @Override public void onGraded(Graded graded) {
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
    // The listener runs during each render; onSvgStart empties every collection so rendering again
    // after a hand change does not duplicate entries.
    sharp.setOnElementListener(new OnSvgElementListener() {

      @Override
      public void onSvgStart(@NonNull Canvas canvas,
          @Nullable RectF srcBounds) {
        // For a 2000 by 200 source, ratio is 10 and scaleWidth is the qb_px_210 dimension divided
        // by 200.
        ratio = srcBounds.width() / srcBounds.height();
        scaleWidth = (getResources().getDimension(R.dimen.qb_px_210) / srcBounds.height());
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

      // Only y is scaled here; x and width stay in SVG units and are scaled where they are used.
      @Override public void onSvgElementPosition(@Nullable String ID,
          @Nullable Object element,
          @Nullable PositionBean position, @Nullable Canvas canvas,
          @Nullable Paint paint) {
        if (!TextUtils.isEmpty(ID)) {
          position = new PositionBean(position.getX(),
              position.getY() * scaleWidth,
              position.getWidth());
          notePosition.add(position);
        }
      }

      @Override public <T> T onSvgElement(@Nullable String id,
          @Nullable String type,
          @NonNull T element,
          @Nullable RectF srcBounds, @NonNull Canvas canvas,
          @Nullable RectF clipBounds, @Nullable Paint paint,
          @Nullable String d, @Nullable String trans,
          @Nullable String section, @NonNull ArrayList<Float> pathBegin,
          @Nullable String svgId, @NonNull String beamId,
          @NonNull String stemWidth) {

        switch (type) {
          case "StaffLines":
            strokeWidth = paint.getStrokeWidth();
            attributes.add(pathBegin);
            break;

          case "BarLine":
            if (section != null) {
              // Distinct scaled left edges of the bar lines, sorted in onSvgEnd.
              if (!sectionWidthList.contains(srcBounds.left * scaleWidth)) {
                sectionWidthList.add(srcBounds.left * scaleWidth);
              }

              // Tops of 0 or less are ignored, so the opening bar line starts at the first
              // positive top.
              if (barLineTopY > srcBounds.top && srcBounds.top > 0) {
                barLineTopY = srcBounds.top;
              }

              if (barLineBottomY < srcBounds.bottom) {//画五线谱竖线
                barLineBottomY = srcBounds.bottom;
              }

              // The stroke width of the first bar line is reused for the bar line drawn on the
              // fixed left staff.
              if (section.equals("1")) {
                baeLineStrokeWidth = paint.getStrokeWidth();
              }
            }
            break;

          case "Note":
            if (id != null) {
              noteList.add(srcBounds);
              noteIdList.add(Integer.parseInt(id));
              dList.add(d);
              transList.add(trans);
              // Notes get their color from noteColorStatus, otherwise gray.
              if (noteColorStatus.keySet().contains(Integer.parseInt(id))) {
                paint.setColor(noteColorStatus.get(Integer.parseInt(id)));
              } else {
                paint.setColor(getResources().getColor(R.color.app_note_gray_color));
              }
            }
            break;
          case "Stem":
            if (!TextUtils.isEmpty(svgId)) {
              stemHash.put(Integer.parseInt(svgId), new StemBean(pathBegin, Float.parseFloat(stemWidth)));
            }
            break;
          case "Hook":
            if (!TextUtils.isEmpty(svgId)) {
              hookHash.put(Integer.parseInt(svgId), new PathBean(d, trans));
            }
            break;
          case "Beam":
            if (!TextUtils.isEmpty(beamId)) {
              ArrayList<PathBean> pathBeans = beamHash.get(beamId);
              if (pathBeans == null) {
                pathBeans = new ArrayList<>();
              }
              pathBeans.add(new PathBean(d, trans));
              beamHash.put(beamId, pathBeans);
            }
            break;
          case "Beat":
            // Beats are deduplicated by their unscaled left edge; each becomes a BeatBean holding
            // its section number and scaled x, and the beat marker is painted fully transparent.
            if (!TextUtils.isEmpty(section)) {
              if (!beatList.contains(srcBounds.left)) {
                beatList.add(srcBounds.left);
                BeatBean beatBean = new BeatBean(Integer.parseInt(section), srcBounds.left * scaleWidth);
                beatBeans.add(beatBean);
              }

              paint.setAlpha(0);
            }
            break;
          default:
            break;
        }

        // The element is returned unchanged so the renderer draws it with the adjusted paint.
        return element;
      }

      @Override public <T> T onSvgElement(@Nullable String id,
          @Nullable String type,
          @NonNull T element,
          @Nullable RectF srcBounds, @NonNull Canvas canvas,
          @Nullable RectF clipBounds, @Nullable Paint paint,
          String d, String trans, String section) {
        return null;
      }

      @Override public <T> void onSvgElementDrawn(@Nullable String id,
          @NonNull T element, @NonNull Canvas canvas,
          @Nullable Paint paint) {
      }

      // Narrows the score's notes in three passes: keep only notes that were rendered and attach
      // their positions, keep only notes whose segment is listed and attach that segment, then
      // attach measure data and drop notes whose extra value is not 0. It then collects staff-line
      // y values and the per-group scroll positions.
      @Override public void onSvgEnd(@NonNull Canvas canvas,
          @Nullable RectF bounds) {
        ArrayList<ScoreBean.NoteBean> noteBeanNews = new ArrayList<>();
        ArrayList<ScoreBean.NoteBean> noteBeans = scoreBean.getNotes();

        for (int i = 0; i < noteBeans.size(); i++) {
          for (int j = 0; j < noteIdList.size(); j++) {
            if (noteBeans.get(i).getSvg() == noteIdList.get(j)) {
              noteBeans.get(i).setPositionBean(notePosition.get(j));
              noteBeanNews.add(noteBeans.get(i));
              break;
            }
          }
        }
        scoreBean.setNotes(noteBeanNews);

        ArrayList<ScoreBean.SegmentBean> segmentListNew =
            scoreBean.getSegmentList();
        ArrayList<ScoreBean.NoteBean> noteBeanNew = new ArrayList<>();

        ArrayList<ScoreBean.NoteBean> noteBeansLst = scoreBean.getNotes();

        for (int i = 0; i < noteBeansLst.size(); i++) {
          for (int j = 0; j < segmentListNew.size(); j++) {
            if (noteBeansLst.get(i).getSegment() == segmentListNew.get(j).getSegment()) {
              noteBeansLst.get(i).setSegmentBean(segmentListNew.get(j));
              noteBeanNew.add(noteBeansLst.get(i));
              break;
            }
          }
        }
        scoreBean.setNotes(noteBeanNew);

        ArrayList<ScoreBean.MeasureBean> measureListNew =
            scoreBean.getMeasureListNew();
        ArrayList<ScoreBean.NoteBean> noteBeanNew2 = new ArrayList<>();
        ArrayList<ScoreBean.NoteBean> noteBeansLstTwo = scoreBean.getNotes();
        for (int i = 0; i < noteBeansLstTwo.size(); i++) {
          for (int j = 0; j < measureListNew.size(); j++) {
            if (noteBeansLstTwo.get(i).getMeasure() == measureListNew.get(j).getSection()) {
              ScoreBean.NoteBean bean = noteBeansLstTwo.get(i);
              bean.setMeasure(measureListNew.get(j).getSection());
              bean.setMeasure_denominator(measureListNew.get(j).getDenominator());
              bean.setMeasure_numerator(measureListNew.get(j).getNumerator());
              bean.setMeasure_tempo(measureListNew.get(j).getTempo());
              if (noteBeansLstTwo.get(i).getExtra() == 0) {
                noteBeanNew2.add(noteBeansLstTwo.get(i));
              }
              break;
            }
          }
        }
        scoreBean.setNotes(noteBeanNew2);
        Collections.sort(sectionWidthList);

        // Distinct y values only, so two staff-line paths at one height count once.
        floats = new ArrayList<>();
        for (int i = 0; i < attributes.size(); i++) {
          if (!floats.contains(attributes.get(i).get(1))) {
            floats.add(attributes.get(i).get(1));
          }
        }

        float v = getResources().getDimension(R.dimen.qb_px_90);

        // treeMap was filled by changeHand before rendering. Each entry uses the same offsets as
        // fazhiRight but takes the group's first note.
        scrollPositions = new ArrayList<>(treeMap.size() + 2);
        Iterator<Map.Entry<Integer, ArrayList<ScoreBean.NoteBean>>> iterator =
            treeMap.entrySet().iterator();
        while (iterator.hasNext()) {
          Map.Entry<Integer, ArrayList<ScoreBean.NoteBean>> next =
              iterator.next();
          PositionBean xy = next.getValue().get(0).getPositionBean();
          allowance = (xy.getX() * scaleWidth) + v - (SharpHor.leftX * scaleWidth);
          scrollPositions.add(new PositionBean(allowance, xy.getY(), xy.getWidth()));
        }
      }
    });
  }

  /**
   * The player is created on the main thread, and this activity is its listener, so onCompletion
   * fires when the clip ends.
   */
  protected void resetTipAudioPlayer(final int rawId) {
    if (Looper.getMainLooper().isCurrentThread()) {
      tipAudioPlayer = new AudioPlayer(this, rawId, this);
      tipAudioPlayer.start(AudioManager.STREAM_MUSIC);
    } else {
      runOnUiThread(new Runnable() {
        @Override public void run() {
          tipAudioPlayer = new AudioPlayer(TechnicalExercisesPlanBActivity.this, rawId, TechnicalExercisesPlanBActivity.this);
          tipAudioPlayer.start(AudioManager.STREAM_MUSIC);
        }
      });
    }
  }

  private ScoreBean scoreBean;

  /**
   * 初始化json文件
   */
  private void initJson() {
    noteColorStatus = new HashMap<>();
    treeMap = new TreeMap<>();
    treeMapAll = new TreeMap<>();
    try (InputStream inputStream = new FileInputStream(new File(jsonPath))) {
      // available() is used as the file size, so the buffer is read in one call.
      int length = inputStream.available();
      byte[] buffer = new byte[length];
      inputStream.read(buffer);
      String result = new String(buffer);
      result.replaceAll(" ", "");

      scoreBean = gson.fromJson(result, ScoreBean.class);

      JSONObject jsonObject = new JSONObject(result);
      if (jsonObject.has("measureList")) {
        ArrayList<ScoreBean.MeasureBean> measureBeans = new ArrayList<>();
        JSONObject measureList = jsonObject.getJSONObject("measureList");
        Iterator<String> iterator = measureList.keys();
        while (iterator.hasNext()) {
          String next = String.valueOf(iterator.next());
          JSONObject object = measureList.getJSONObject(next);
          int denominator = object.getInt("denominator");
          int numerator = object.getInt("numerator");
          int tempo = object.getInt("tempo");
          ScoreBean.MeasureBean measureBean =
              new ScoreBean.MeasureBean(Integer.parseInt(next), denominator, numerator, tempo);
          measureBeans.add(measureBean);
        }
        scoreBean.setMeasureListNew(measureBeans);

        // Built only once, from the first measure in key order. A tempo of 120 gives 72, 96 and
        // 120 bpm labeled 60, 80 and 100.
        if (speeds.isEmpty()) {
          int tempo = scoreBean.getMeasureListNew().get(0).getTempo();
          speeds.add(new SelectMenuBean((int) (tempo * 0.6), "60"));
          speeds.add(new SelectMenuBean((int) (tempo * 0.8), "80"));
          speeds.add(new SelectMenuBean((int) tempo, "100"));
        }
      }

      if (jsonObject.has("beamList")) {
        ArrayList<ScoreBean.BeamBean> beanArrayList = new ArrayList<>();
        JSONObject beamList = jsonObject.getJSONObject("beamList");
        Iterator<String> beamListXiao = beamList.keys();
        while (beamListXiao.hasNext()) {
          String next = String.valueOf(beamListXiao.next());
          JSONArray array = beamList.getJSONArray(next);
          ArrayList<Integer> integers = new ArrayList<>();
          for (int j = 0; j < array.length(); j++) {
            integers.add(array.getInt(j));
          }
          // The last id in a beam's list is stored as its last svg id; the drawing code draws a
          // beam only when it reaches that note.
          ScoreBean.BeamBean beamBean =
              new ScoreBean.BeamBean(next, integers, integers.get(integers.size() - 1));
          beanArrayList.add(beamBean);
        }
        scoreBean.setBeamListNew(beanArrayList);
      }

      // Building the groups now lets onSvgEnd compute one scroll position per group when the score
      // renders.
      changeHand(handType);
    } catch (Exception e) {
      LogUtil.e(TAG, "Exception4  " + e.toString());
    }
  }

  /**
   * Sizes the clef images from the staff spacing. With a spacing of 10 px, bili is 202 / 35 ≈
   * 5.77, so lowNoteWidth is 35 px, noteWidth ≈ 26 px and highNoteHeight ≈ 74.7 px.
   */
  private void initNoteLeft() {
    float bili = (float) (202 / ((singleHeigh = (floats.get(1) - floats.get(0)) * scaleWidth) * 3.5));

    highNoteHeight = 431 / bili;
    noteWidth = 150 / bili;
    lowNoteWidth = 202 / bili;
  }

  /**
   * Adds a key-signature image for a value from -7 to 7, with its width in staff spacings; 0 or
   * any other value adds nothing. Negative values use the low_ images with widths such as 6.85,
   * positive ones the high_ images with width equal to the value.
   */
  private void showDiaoHao(int lowKeysig, int lowHand, int clef) {
    switch (lowKeysig) {
      case -7: {//起调号
        ImageView v = new ImageView(this);
        v.setBackgroundResource(R.mipmap.low_7);
        fl_note.addView(v);
        showDiaohaoSecend(lowHand, clef, v, 6.85f);
        break;
      }

      case -6: {//起调号
        ImageView v = new ImageView(this);
        v.setBackgroundResource(R.mipmap.low_6);
        fl_note.addView(v);
        showDiaohaoSecend(lowHand, clef, v, 5.8f);
        break;
      }

      case -5: {//起调号
        ImageView v = new ImageView(this);
        v.setBackgroundResource(R.mipmap.low_5);
        fl_note.addView(v);
        showDiaohaoSecend(lowHand, clef, v, 4.8f);
        break;
      }

      case -4: {//起调号
        ImageView v = new ImageView(this);
        v.setBackgroundResource(R.mipmap.low_4);
        fl_note.addView(v);
        showDiaohaoSecend(lowHand, clef, v, 3.8f);
        break;
      }

      case -3: {//起调号
        ImageView v = new ImageView(this);
        v.setBackgroundResource(R.mipmap.low_3);
        fl_note.addView(v);
        showDiaohaoSecend(lowHand, clef, v, 2.8f);
        break;
      }

      case -2: {//起调号
        ImageView v = new ImageView(this);
        v.setBackgroundResource(R.mipmap.low_2);
        fl_note.addView(v);
        showDiaohaoSecend(lowHand, clef, v, 1.8f);
        break;
      }

      case -1: {//起调号
        ImageView v = new ImageView(this);
        v.setBackgroundResource(R.mipmap.low_1);
        fl_note.addView(v);
        showDiaohaoSecend(lowHand, clef, v, 0.8f);
        break;
      }

      case 7: {//起调号
        ImageView v = new ImageView(this);
        v.setBackgroundResource(R.mipmap.high_7);
        fl_note.addView(v);
        showDiaohaoSecend(lowHand, clef, v, 7);
        break;
      }

      case 6: {//起调号
        ImageView v = new ImageView(this);
        v.setBackgroundResource(R.mipmap.high_6);
        fl_note.addView(v);
        showDiaohaoSecend(lowHand, clef, v, 6);
        break;
      }

      case 5: {//起调号
        ImageView v = new ImageView(this);
        v.setBackgroundResource(R.mipmap.high_5);
        fl_note.addView(v);
        showDiaohaoSecend(lowHand, clef, v, 5);
        break;
      }

      case 4: {//起调号
        ImageView v = new ImageView(this);
        v.setBackgroundResource(R.mipmap.high_4);
        fl_note.addView(v);
        showDiaohaoSecend(lowHand, clef, v, 4);
        break;
      }

      case 3: {//起调号
        ImageView v = new ImageView(this);
        v.setBackgroundResource(R.mipmap.high_3);
        fl_note.addView(v);
        showDiaohaoSecend(lowHand, clef, v, 3);
        break;
      }

      case 2: {//起调号
        ImageView v = new ImageView(this);
        v.setBackgroundResource(R.mipmap.high_2);
        fl_note.addView(v);
        showDiaohaoSecend(lowHand, clef, v, 2);
        break;
      }

      case 1: {//起调号
        ImageView v = new ImageView(this);
        v.setBackgroundResource(R.mipmap.high_1);
        fl_note.addView(v);
        showDiaohaoSecend(lowHand, clef, v, 1);
        break;
      }
    }
  }

  /**
   * Sizes the image to width spacings wide and eight spacings tall, replaces the previous key
   * signature of the same hand and places it just right of the clef. The height casts the spacing
   * to int before multiplying, so 10.6 px gives 80 px.
   */
  private void showDiaohaoSecend(int lowHand, int clef, ImageView lowKeySigImage, float width) {
    LogUtil.e(TAG, "showDiaohaoSecend hand=" + lowHand + " puhao=" + clef + " wedith=" + width);
    lowKeySigImage.setLayoutParams(new FrameLayout.LayoutParams((int) (width * singleHeigh), (int) singleHeigh * 8));
    // Tracks the widest signature so setNoteText places the time signature after it; a width 3
    // signature at 10 px spacing sets this to 30.
    if ((int) (width * singleHeigh) > diaohaoWidth) {
      diaohaoWidth = (int) (width * singleHeigh);
    }
    if (lowHand == 0) {
      if (highKeySigImage != null) {
        fl_note.removeView(highKeySigImage);
      }

      highKeySigImage = lowKeySigImage;
      // Clef 0 places the image two spacings above the staff's top line, any other clef half a
      // spacing above.
      if (clef == 0) {
        lowKeySigImage.animate()
            .setDuration(0)
            .x(10 + lowNoteWidth)
            .y((floats.get(0) * scaleWidth) - (singleHeigh * 2))
            .start();
      } else {
        lowKeySigImage.animate()
            .setDuration(0)
            .x(10 + lowNoteWidth)
            .y((float) ((floats.get(0) * scaleWidth) - (singleHeigh * 0.5)))
            .start();
      }
    } else {
      if (this.lowKeySigImage != null) {
        fl_note.removeView(this.lowKeySigImage);
      }

      this.lowKeySigImage = lowKeySigImage;

      if (clef == 0) {
        lowKeySigImage.animate()
            .setDuration(0)
            .x(10 + lowNoteWidth)
            .y((floats.get(5) * scaleWidth) - (singleHeigh * 2))
            .start();
      } else {
        lowKeySigImage.animate()
            .setDuration(0)
            .x(10 + lowNoteWidth)
            .y((float) ((floats.get(5) * scaleWidth) - (singleHeigh * 0.5)))
            .start();
      }
    }
  }

  /**
   * 初始化所需View
   */
  private void initView() {
    SharpHor.setStartEndSection(start_section, end_section);
    sharp = SharpHor.loadFile(new File(svgLandPath));
  }

  /**
   * Runs on the main thread: stops scoring and every counter message, computes the star rating and
   * time score, and posts the finish report. On success it plays the result clip and shows the
   * result dialog.
   */
  private void sendPracticeFinish() {
    runOnUiThread(new Runnable() {
      @Override public void run() {
        needChangeScrollX = false;
        isFinish = 2;
        isCanMaster = false;

        if (tipAudioPlayer != null && tipAudioPlayer.isPlaying()) {
          tipAudioPlayer.stop();
        }
        KplLoadingDialog.showLoadingDialog(TechnicalExercisesPlanBActivity.this, "加载中...", 1, true);
        clearHandMessag();
        HashMap params = new HashMap<>();
        // Sends only the seconds not yet reported: 37 seconds with three reports already sent
        // gives 37 - 30 = 7; the floor is 0.
        params.put("duration", Math.max((int) (recordTime - (finishcurrentTime * 10L)), 0) + "");
        soudIndex = 0;
        rthyInex = 0;

        // A threshold this far right keeps the timer from opening the window again after
        // finishing.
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
        params.put("speedKazhu", speedKazhu + "");
        params.put("showPianoImageCount", showPianoImageCount + "");
        // Targets in correct groups per second. With 40 groups and a 20 s score, three stars need
        // 32 / 25 = 1.28, two need ≈ 1.07 and one ≈ 0.94; 30 correct groups in 25 s gives 1.2, so
        // two stars.
        float three = treeMap.size() * 0.8f / (scoreBean.getDuration() * 1.25f);
        float two = treeMap.size() * 0.8f / (scoreBean.getDuration() * 1.5f);
        float one = treeMap.size() * 0.8f / (scoreBean.getDuration() * 1.7f);
        float correct = 0, record = recordTime;
        for (PlayedNoteBean playedNoteBean : playedNoteBeans) {
          if (playedNoteBean.isRight()) {
            correct++;
          }
        }
        float meScore = correct / record;

        int star = 0;
        if (meScore >= three) {
          star = 3;
        } else if (meScore >= two) {
          star = 2;
        } else if (meScore >= one) {
          star = 1;
        }

        // Loses one point per second beyond 1.25 times the score duration, clamped to 0..100. With
        // a 20 s duration and 40 s of practice: (1 - 15 / 100) * 100 = 85; anything at or under 25
        // s gives 100.
        int timeScore =
            Math.max(Math.min((int) ((1f
                    - ((recordTime - (scoreBean.getDuration() * 1.25f)) / 100f))
                    * 100f),
                100),
                0);
        LogUtil.e(TAG,
            "star="
                + star
                + " correct="
                + correct
                + " recordTime="
                + recordTime
                + " meScore="
                + meScore
                + " timePercent="
                + timeScore
                + "\n three="
                + three
                + " two="
                + two
                + " one="
                + one);

        int specialStepNew = specialStep - 1;
        params.put("specialStepNew", specialStepNew + "");
        // The stage result uses the storeyId, mode and type passed in the extras, plus the
        // computed star.
        HashMap<String, String> finishStageModeBean = new HashMap<>();
        finishStageModeBean.put("id", mBundle.getInt("storeyId") + "");
        finishStageModeBean.put("mode", mBundle.getInt("mode") + "");
        finishStageModeBean.put("star", star + "");
        finishStageModeBean.put("type", mBundle.getString("type"));

        params.put("finishStageMode", finishStageModeBean);

        LogUtil.e(TAG,
            "卡主的次数："
                + speedKazhu
                + "  specialStepNew:"
                + specialStepNew
                + " currentHandsType: "
                + handType
                + "  实际使用的时长："
                + recordTime
                + " 原曲实际时长="
                + scoreBean.getDuration()
                + " 原曲速度="
                + speeds.get(speeds.size() - 1));

        netUtil.addParams(params);
        // Copies into locals so the anonymous callback can read them.
        int correctInt = (int) correct;
        int starInt = star;
        netUtil.post("https://api.example/practice/finish", new NetCallback<String>() {
          @Override public void onFailure(Call call, Exception e) {
            KplLoadingDialog.hideLoadingDialog();
          }

          @Override public void onSuccess(String data, long serviceTime) {
            if (myHandler != null) {
              soudIndex = 0;
              myHandler.removeMessages(SHOW_PIANO_RHYTHM);
              myHandler.removeMessages(SEND_PRACTICE_DURATION_CODE);
            }
            KplLoadingDialog.hideLoadingDialog();
            // Setting rawId to the result clip keeps onCompletion from starting another practice
            // when this clip ends.
            rawId = R.raw.te_ex_b_result;
            resetTipAudioPlayer(HaNonAudioUtils.INSTANCE.getLocalizedAudioId(TechnicalExercisesPlanBActivity.this, rawId));
            DialogTechnicalExercisesBResult dialog =
                new DialogTechnicalExercisesBResult(TechnicalExercisesPlanBActivity.this,
                    new AdapterView.OnItemClickListener() {
                      @Override public void onItemClick(AdapterView<?> parent,
                          View view, int position, long id) {
                        // Restart replays the intro, which leads to a new practice; any other
                        // choice posts the mode to "NextChallenge" and closes the screen.
                        if (id == R.id.flRestart) {
                          startPlay();
                        } else {
                          LiveDataBus.INSTANCE.with("NextChallenge")
                              .setValue(mBundle.getInt("mode"));
                          finish();
                        }
                      }
                    },
                    new BResultBean(starInt,
                        correctInt,
                        treeMap.size(),
                        timeScore,
                        specalInfo.getName()));
            dialog.show();
          }

          @Override public void onError(String error) {
            KplLoadingDialog.hideLoadingDialog();
          }
        });
      }
    });
  }

  private void setNoteText(String s, int position) {
    switch (position) {
      case 0: {
        if (textViewOne != null) {
          fl_note.removeView(textViewOne);
        }

        textViewOne = new TextView(this);
        textViewOne.setTextSize(ScreenUtil.px2dip(singleHeigh * 2));
        textViewOne.setText(s);
        textViewOne.setTextColor(Color.BLACK);
        textViewOne.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        fl_note.addView(textViewOne);
        textViewOne.animate()
            .setDuration(0)
            .x(10 + lowNoteWidth + diaohaoWidth)
            .y((float) ((floats.get(position) * scaleWidth) - (singleHeigh * 0.5)))
            .start();
        break;
      }

      case 2: {
        if (textViewTwo != null) {
          fl_note.removeView(textViewTwo);
        }

        textViewTwo = new TextView(this);

        textViewTwo.setTextSize(ScreenUtil.px2dip(singleHeigh * 2));
        textViewTwo.setText(s);
        textViewTwo.setTextColor(Color.BLACK);
        textViewTwo.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        fl_note.addView(textViewTwo);
        textViewTwo.animate()
            .setDuration(0)
            .x(10 + lowNoteWidth + diaohaoWidth)
            .y((float) ((floats.get(position) * scaleWidth) - (singleHeigh * 0.5)))
            .start();
        break;
      }

      case 5: {
        if (textViewThree != null) {
          fl_note.removeView(textViewThree);
        }

        textViewThree = new TextView(this);

        textViewThree.setTextSize(ScreenUtil.px2dip(singleHeigh * 2));
        textViewThree.setText(s);
        textViewThree.setTextColor(Color.BLACK);
        textViewThree.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        fl_note.addView(textViewThree);
        textViewThree.animate()
            .setDuration(0)
            .x(10 + lowNoteWidth + diaohaoWidth)
            .y((float) ((floats.get(position) * scaleWidth) - (singleHeigh * 0.5)))
            .start();
        break;
      }

      case 7: {
        if (textViewFour != null) {
          fl_note.removeView(textViewFour);
        }
        textViewFour = new TextView(this);
        textViewFour.setTextSize(ScreenUtil.px2dip(singleHeigh * 2));
        textViewFour.setText(s);
        textViewFour.setTextColor(Color.BLACK);
        textViewFour.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        fl_note.addView(textViewFour);
        textViewFour.animate()
            .setDuration(0)
            .x(10 + lowNoteWidth + diaohaoWidth)
            .y((float) ((floats.get(position) * scaleWidth) - (singleHeigh * 0.5)))
            .start();
        break;
      }
    }
  }

  private MyHandler myHandler;
  private int handTipIndex = 0;

  /**
   * 添加高音谱号和低音谱号
   */
  private void initPuhao() {
    try {
      highClefImage = new ImageView(this);
      highClefImage.setBackgroundResource(R.mipmap.high_notes);
      fl_note.addView(highClefImage);
      FrameLayout.LayoutParams layoutParams =
          new FrameLayout.LayoutParams((int) noteWidth, (int) highNoteHeight);
      highClefImage.setLayoutParams(layoutParams);
      highClefImage.animate()
          .setDuration(0)
          .x(10)
          .y((floats.get(0) * scaleWidth) - (singleHeigh * 2))
          .start();

      lowClefImage = new ImageView(this);
      lowClefImage.setBackgroundResource(R.mipmap.low_notes);
      fl_note.addView(lowClefImage);
      FrameLayout.LayoutParams layoutParams2 =
          new FrameLayout.LayoutParams((int) noteWidth, (int) lowNoteWidth);
      lowClefImage.setLayoutParams(layoutParams2);
      lowClefImage.animate().setDuration(0).x(10).y((floats.get(5) * scaleWidth)).start();
    } catch (Exception e) {
    }
  }

  /**
   * For each note, replaces the clef image of that note's hand according to its clef value and
   * adds its key signature; a clef other than 0 or 20 removes the old image and adds none. The
   * time signature is then written from the first note's measure on both staves.
   */
  private void showLeftNoteTips(ArrayList<ScoreBean.NoteBean> noteBeanNew) {
    LogUtil.e(TAG, " showLeftNoteTips " + noteBeanNew);
    runOnUiThread(new Runnable() {
      @Override public void run() {
        // Resetting the width first makes the time signature follow only the key signatures placed
        // in this pass.
        diaohaoWidth = 0;
        for (int i = 0; i < noteBeanNew.size(); i++) {
          if (noteBeanNew.get(i).getHand() == 0) {
            if (highClefImage != null) {
              fl_note.removeView(highClefImage);
            }

            if (noteBeanNew.get(i).getClef() == 0) {//高音谱
              highClefImage = new ImageView(TechnicalExercisesPlanBActivity.this);
              highClefImage.setBackgroundResource(R.mipmap.high_notes);
              fl_note.addView(highClefImage);
              FrameLayout.LayoutParams layoutParams =
                  new FrameLayout.LayoutParams((int) noteWidth, (int) highNoteHeight);
              highClefImage.setLayoutParams(layoutParams);
              highClefImage.animate()
                  .setDuration(0)
                  .x(10)
                  .y((floats.get(0) * scaleWidth) - (singleHeigh * 2))
                  .start();
              showDiaoHao(noteBeanNew.get(i).getKeysig(), 0, 0);
            } else if (noteBeanNew.get(i).getClef() == 20) {//低音谱
              highClefImage = new ImageView(TechnicalExercisesPlanBActivity.this);
              highClefImage.setBackgroundResource(R.mipmap.low_notes);
              fl_note.addView(highClefImage);
              FrameLayout.LayoutParams layoutParams =
                  new FrameLayout.LayoutParams((int) noteWidth, (int) lowNoteWidth);
              highClefImage.setLayoutParams(layoutParams);
              highClefImage.animate()
                  .setDuration(0)
                  .x(10)
                  .y(floats.get(0) * scaleWidth)
                  .start();
              showDiaoHao(noteBeanNew.get(i).getKeysig(), 0, 1);
            }
          } else {
            if (lowClefImage != null) {
              fl_note.removeView(lowClefImage);
            }

            if (noteBeanNew.get(i).getClef() == 0) {//高音谱
              lowClefImage = new ImageView(TechnicalExercisesPlanBActivity.this);
              lowClefImage.setBackgroundResource(R.mipmap.high_notes);
              fl_note.addView(lowClefImage);
              FrameLayout.LayoutParams layoutParams =
                  new FrameLayout.LayoutParams((int) noteWidth, (int) highNoteHeight);
              lowClefImage.setLayoutParams(layoutParams);
              lowClefImage.animate()
                  .setDuration(0)
                  .x(10)
                  .y((floats.get(5) * scaleWidth) - (singleHeigh * 2))
                  .start();
              showDiaoHao(noteBeanNew.get(i).getKeysig(), 1, 0);
            } else if (noteBeanNew.get(i).getClef() == 20) {//低音谱
              lowClefImage = new ImageView(TechnicalExercisesPlanBActivity.this);
              lowClefImage.setBackgroundResource(R.mipmap.low_notes);
              fl_note.addView(lowClefImage);
              FrameLayout.LayoutParams layoutParams =
                  new FrameLayout.LayoutParams((int) noteWidth, (int) lowNoteWidth);
              lowClefImage.setLayoutParams(layoutParams);
              lowClefImage.animate()
                  .setDuration(0)
                  .x(10)
                  .y((floats.get(5) * scaleWidth))
                  .start();
              showDiaoHao(noteBeanNew.get(i).getKeysig(), 1, 1);
            }
          }
        }

        setNoteText(noteBeanNew.get(0).getMeasure_numerator() + "", 0);
        setNoteText(noteBeanNew.get(0).getMeasure_denominator() + "", 2);
        setNoteText(noteBeanNew.get(0).getMeasure_numerator() + "", 5);
        setNoteText(noteBeanNew.get(0).getMeasure_denominator() + "", 7);
      }
    });
  }

  /**
   * Rebuilds the note groups for the chosen hand: treeMapAll gets every note in the segment range,
   * treeMap only the selected hand's notes, each colored black. It also finds the section range,
   * updates the left-hand clefs, restarts the group iterators, re-renders the score and trims
   * beats to the section range.
   */
  public void changeHand(int currentHand) {
    soudIndex = 0;
    LogUtil.e(TAG, "changeHand " + currentHand);
    drawView.clear();
    handTipList.clear();
    noteColorStatus.clear();
    treeMap.clear();
    treeMapAll.clear();
    ArrayList<ScoreBean.NoteBean> noteBeans = scoreBean.getNotes();
    for (int i = 0; i < noteBeans.size(); i++) {
      if (noteBeans.get(i).getSegment() >= startSegment
          && noteBeans.get(i).getSegment() <= endSegment) {
        int segment1 = noteBeans.get(i).getSegment();
        ArrayList<ScoreBean.NoteBean> noteBeanNew = treeMapAll.get(segment1);
        if (noteBeanNew == null) {
          noteBeanNew = new ArrayList<>();
        }
        noteBeanNew.add(noteBeans.get(i));
        treeMapAll.put(segment1, noteBeanNew);
      }
    }
    for (int i = 0; i < noteBeans.size(); i++) {
      if (noteBeans.get(i).getSegment() >= startSegment
          && noteBeans.get(i).getSegment() <= endSegment) {
        switch (currentHand) {
          case 1: {
            if (noteBeans.get(i).getHand() == 1) {
              int segment1 = noteBeans.get(i).getSegment();
              ArrayList<ScoreBean.NoteBean> noteBeanNew = treeMap.get(segment1);
              if (noteBeanNew == null) {
                noteBeanNew = new ArrayList<>();
              }
              noteBeanNew.add(noteBeans.get(i));
              treeMap.put(segment1, noteBeanNew);
              setNoteColor(noteBeans.get(i).getSvg(), 0);
            }
            break;
          }

          case 2: {
            if (noteBeans.get(i).getHand() == 0) {
              int segment1 = noteBeans.get(i).getSegment();
              ArrayList<ScoreBean.NoteBean> noteBeanNew = treeMap.get(segment1);
              if (noteBeanNew == null) {
                noteBeanNew = new ArrayList<>();
              }
              noteBeanNew.add(noteBeans.get(i));
              treeMap.put(segment1, noteBeanNew);
              setNoteColor(noteBeans.get(i).getSvg(), 0);
            }
            break;
          }

          case 3: {
            int segment1 = noteBeans.get(i).getSegment();
            ArrayList<ScoreBean.NoteBean> noteBeanNew = treeMap.get(segment1);
            if (noteBeanNew == null) {
              noteBeanNew = new ArrayList<>();
            }
            noteBeanNew.add(noteBeans.get(i));
            treeMap.put(segment1, noteBeanNew);
            setNoteColor(noteBeans.get(i).getSvg(), 0);
            break;
          }

          default:
            break;
        }
      }

      // Checked on every note, and later matches overwrite earlier ones, so the last note in each
      // segment decides.
      if (noteBeans.get(i).getSegment() == startSegment) {
        start_section = noteBeans.get(i).getMeasure();
      }
      if (noteBeans.get(i).getSegment() == endSegment) {
        end_section = noteBeans.get(i).getMeasure();
      }
    }

    ArrayList<ScoreBean.NoteBean> highNewArrayList = null;
    ArrayList<ScoreBean.NoteBean> lowArrayList = null;

    // Each matching note replaces its hand's list, and the loop stops collecting once both lists
    // exist. For hands 1, 1, 0 the first list ends up holding the second note and the second list
    // the third.
    for (int y = 0; y < noteBeans.size(); y++) {
      if (noteBeans.get(y).getSegment() >= startSegment
          && noteBeans.get(y).getSegment() <= endSegment && (highNewArrayList == null
          || lowArrayList == null)) {
        if (noteBeans.get(y).getHand() == 1) {
          highNewArrayList = new ArrayList<>();
          highNewArrayList.add(noteBeans.get(y));
        }
        if (noteBeans.get(y).getHand() == 0) {
          lowArrayList = new ArrayList<>();
          lowArrayList.add(noteBeans.get(y));
        }
      }
    }

    initPuhao();
    if (highNewArrayList != null && !highNewArrayList.isEmpty()) {
      showLeftNoteTips(highNewArrayList);
    }
    if (lowArrayList != null && !lowArrayList.isEmpty()) {
      showLeftNoteTips(lowArrayList);
    }

    // 音符的Key集合
    iterator = treeMap.keySet().iterator();
    iteratorCount = treeMapAll.keySet().iterator();
    if (iteratorCount.hasNext()) {
      countKey = iteratorCount.next();
    }

    SharpHor.setStartEndSection(start_section, end_section);
    if (sharp != null && flScore != null) {
      sharp.into(flScore);
    }

    // Removing by object and stepping i back revisits the index that now holds the next beat.
    beatIndex = 0;
    for (int i = 0; i < beatBeans.size(); i++) {
      BeatBean beatBean = beatBeans.get(i);
      if (beatBean.getmID() < start_section || beatBean.getmID() > end_section) {
        beatBeans.remove(beatBean);
        i--;
      }
    }
    // Three targets at the score's right edge and qb_px_15 and qb_px_30 past it give the timer
    // beats to scroll toward after the last real one.
    float left = SharpHor.rightX * scaleWidth;
    beatBeans.add(new BeatBean(end_section + 1, left));
    beatBeans.add(new BeatBean(end_section + 1, left + getResources().getDimension(R.dimen.qb_px_15)));
    beatBeans.add(new BeatBean(end_section + 1, left + getResources().getDimension(R.dimen.qb_px_30)));
  }

  /**
   * Shows the intro animation and plays the intro clip; the practice starts from onCompletion.
   */
  private void startPlay() {
    special_svg.setVisibility(View.VISIBLE);
    rawId = R.raw.te_ex_b_start;

    resetTipAudioPlayer(R.raw.te_ex_b_start);
    KPLAnimateUtil.Companion.playAnim(this, "te_ex_plan/te_ex_b_start.svga", special_svg);
  }

  private Integer key;
  private Integer countKey;
  private Iterator<Integer> iteratorCount;

  /**
   * Takes the next group, starts recording the first time, computes the scroll thresholds from the
   * group's last rendered note and slots the group's pitches into the engine. With no group left,
   * step 1 finishes at once, and other steps place the thresholds past the score's right edge so
   * the timer ends the practice there.
   */
  private void startJni() {
    if (iterator.hasNext()) {
      isFinish = 0;
      hasNoteJni = true;
      // The recorder is created only when it is not ready, with a name from the current time; if
      // recording cannot start, the screen closes.
      if (audioRecorder.getStatus() == AudioRecorder.Status.STATUS_NO_READY) {
        String sdCardPath =
            new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());

        FileUtil.setRootPath(PianoApplication.getInstance()
            .getContext()
            .getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
            .getPath() + "/kplRecords");
        audioRecorder.createDefaultAudio(sdCardPath, 4);
        boolean b = audioRecorder.startRecord(this);
        if (!b) {
          LogUtil.e(TAG, "录音开启异常，退出页面");
          finish();
        }
      }

      key = iterator.next();
      lineRightTemp = key;
      ArrayList<ScoreBean.NoteBean> noteBeans = treeMap.get(key);
      // Every position comes from the group's last note, and each pitch is stored only when that
      // note has a rendered id; without one, the pitches stay 0 and the thresholds keep their
      // previous values.
      int[] ints = new int[noteBeans.size()];
      for (int i = 0; i < noteBeans.size(); i++) {
        for (int k = 0; k < noteIdList.size(); k++) {
          if (noteBeans.get(noteBeans.size() - 1).getSvg() == noteIdList.get(k)) {
            lineRight = (notePosition.get(k).getX() * scaleWidth)
                + getResources().getDimension(R.dimen.qb_px_95)
                - (SharpHor.leftX * scaleWidth);
            lineRightNote = (notePosition.get(k).getX() * scaleWidth)
                + (notePosition.get(k).getWidth()*scaleWidth/2)
                + getResources().getDimension(R.dimen.qb_px_95)
                - (SharpHor.leftX * scaleWidth);
            lineLeft = (notePosition.get(k).getX() * scaleWidth)
                + getResources().getDimension(R.dimen.qb_px_120)
                - (SharpHor.leftX * scaleWidth)
                + (notePosition.get(k).getWidth()) * scaleWidth;

            fazhiRight = (notePosition.get(k).getX() * scaleWidth)
                + getResources().getDimension(R.dimen.qb_px_90)
                - (SharpHor.leftX * scaleWidth);

            fazhiRightNote = (notePosition.get(k).getX() * scaleWidth)
                + (notePosition.get(k).getWidth()) * scaleWidth
                + getResources().getDimension(R.dimen.qb_px_90) - (SharpHor.leftX * scaleWidth);

            // The window spans (qb_px_120 - qb_px_90) plus the note width: it opens at qb_px_90
            // past the note's x and closes past its right edge.
            fazhiLeft = (notePosition.get(k).getX() * scaleWidth)
                + getResources().getDimension(R.dimen.qb_px_120)
                - (SharpHor.leftX * scaleWidth)
                + (notePosition.get(k).getWidth()) * scaleWidth;
            currentNoteWidth = (notePosition.get(k).getWidth()) * scaleWidth;
            ints[i] = noteBeans.get(i).getPitch();
          }
        }
      }
      engine.slotTo(key, ints);
      LogUtil.e(TAG,
          "startJni   slotTo   key:"
              + key
              + "   ints:"
              + ints[0]
              + "    lineLeft:"
              + lineLeft
              + "    lineRight:"
              + lineRight);
      showLeftNoteTips(noteBeans);
    } else {
      if (specialStep == 1 && isCreate && isFinish != 2) {
        isCreate = false;
        isFinish = 2;
        sendPracticeFinish();
      }

      if (specialStep != 1) {
        hasNoteJni = false;
        lineRight = (SharpHor.rightX * scaleWidth)
            + (getResources().getDimension(R.dimen.qb_px_95))
            - (SharpHor.leftX * scaleWidth);
        lineRightNote = (SharpHor.rightX * scaleWidth)
            + (getResources().getDimension(R.dimen.qb_px_4) * scaleWidth / 2)
            + (getResources().getDimension(R.dimen.qb_px_95))
            - (SharpHor.leftX * scaleWidth);
        lineLeft = (SharpHor.rightX * scaleWidth)
            + getResources().getDimension(R.dimen.qb_px_120)
            - (SharpHor.leftX * scaleWidth)
            + getResources().getDimension(R.dimen.qb_px_4) * scaleWidth;

        fazhiRight = (SharpHor.rightX * scaleWidth)
            + (getResources().getDimension(R.dimen.qb_px_85))
            - (SharpHor.leftX * scaleWidth);

        fazhiLeft = (SharpHor.rightX * scaleWidth)
            + getResources().getDimension(R.dimen.qb_px_120)
            - (SharpHor.leftX * scaleWidth)
            + getResources().getDimension(R.dimen.qb_px_4) * scaleWidth;
      }
    }

    // Runs after either branch; with no group left it rebuilds the tips from the last slotted
    // group.
    handTipList.clear();
    ArrayList<ScoreBean.NoteBean> noteBeans = treeMap.get(key);
    for (int i = 0; i < noteBeans.size(); i++) {
      if (noteBeans.get(i).getHand() == 0) {
        if (!handTipList.contains(noteBeans.get(i).getPrompt())) {
          handTipList.add(noteBeans.get(i).getPrompt());
        }
      } else {
        if (!handTipList.contains(noteBeans.get(i).getPrompt())) {
          handTipList.add(noteBeans.get(i).getPrompt());
        }
      }
    }

    if (myHandler != null) {
      LogUtil.e(TAG, " startJni  ");
    }
    // Progress is the number of resolved groups, so the bar stays on the group being played.
    updateProgress(playedNoteBeans.size());
  }

  /**
   * Returns the index of the first group whose scroll position lies right of the current scroll,
   * or -1 when none does. With positions 100, 250 and 400 and a scroll of 260, the result is 2; -1
   * fills the bar completely.
   */
  private int touchScore() {
    int x = horizontal_scrollview.getScrollX();
    int j = -1;
    for (int i = 0; i < scrollPositions.size(); i++) {
      PositionBean note = scrollPositions.get(i);
      if (note.getX() > x) {
        j = i;
        LogUtil.e(TAG, "touchScore----->>>>> scrollX=" + x + " index=" + j + " note=" + note);
        break;
      }
    }
    updateProgress(j == -1 ? scrollPositions.size() : j);
    return j;
  }

  /**
   * Redraws every given entry in green when right and orange when wrong, covering stems, beams
   * ending on the note, hooks and heads.
   */
  private void drawPlayedNote(List<PlayedNoteBean> playedNoteBeans) {
    int colorRed = getResources().getColor(R.color.color_FF933E);
    int colorGreen = getResources().getColor(R.color.app_note_green_color);
    for (PlayedNoteBean playedNoteBean : playedNoteBeans) {
      List<ScoreBean.NoteBean> noteBeans = playedNoteBean.getNote();
      for (int i = 0; i < noteBeans.size(); i++) {
        int svg = noteBeans.get(i).getSvg();
        StemBean stemBean = stemHash.get(svg);
        int color = playedNoteBean.isRight() ? colorGreen: colorRed;
        if (floats != null) {
          drawView.drawPolyline(stemBean, scaleWidth, color);
        }

        for (int j = 0; j < scoreBean.getBeamListNew().size(); j++) {
          if (svg == scoreBean.getBeamListNew().get(j).getLastSvgID()) {
            ArrayList<PathBean> beanPathes = beamHash.get(scoreBean.getBeamListNew().get(j).getmId());
            if (beanPathes != null && beanPathes.size() > 0) {
              for (int k = 0; k < beanPathes.size(); k++) {
                if (beanPathes.get(k) == null) {
                  continue;
                }
                drawView.drawPath(beanPathes.get(k).getD(), beanPathes.get(k).getTrans(), scaleWidth, color);
              }
            }
          }
        }

        PathBean hookPath = hookHash.get(svg);
        if (hookPath != null) {
          drawView.drawPath(hookPath.getD(), hookPath.getTrans(), scaleWidth, color);
        }

        try {
          int position = noteIdList.indexOf(svg);
          if (position >= 0) {
            drawView.drawPath(dList.get(position), transList.get(position), scaleWidth, color);
          }
        } catch (Exception ignored) {
        }
      }
    }
  }

  /**
   * Animates the first child's width over 500 ms to count / groups of the container width. With a
   * 600 px bar, 10 groups and count 3, the target is 180 px; an unchanged width skips the
   * animation.
   */
  private void updateProgress(int count) {
    float prog = (float) count / (float) treeMap.size();
    int toWidth = (int) (flScoreProgress.getWidth() * prog);
    View child = flScoreProgress.getChildAt(0);
    int curWidth = child.getWidth();
    if (toWidth == curWidth) {
      return;
    }

    int fromWidth = Math.max((int) (flScoreProgress.getWidth() * ((count - 1f) / (float) treeMap.size())), 0);
    LogUtil.e(TAG, "更新曲谱进度：count=" + count + " 总音符数=" + treeMap.size() + " prog=" + prog + " fromWidth=" + fromWidth + " toWidth=" + toWidth);
    ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
    ValueAnimatorUtils.INSTANCE.ofInt(child.getWidth(), toWidth, 500, new ValueAnimatorUtils.EmptyAnimatorListener() {
      @Override public void onAnimationUpdate(@Nullable ValueAnimator animation) {
        layoutParams.width = (int) animation.getAnimatedValue();
        child.setLayoutParams(layoutParams);
      }
    });
  }

  /**
   * Stops the animation, messages, timer and audio, resets SharpHor's shared left and right
   * values, releases the recorder and the audio thread, and lands the engine. A failure in the
   * engine call is only logged.
   */
  @Override public void onDestroy() {
    alphaAnimator.cancel();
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

  /**
   * Stops the duration counters and scoring while in the background, and closes the pause dialog
   * while remembering it was open.
   */
  @Override protected void onPause() {
    super.onPause();
    if (myHandler != null) {
      myHandler.removeMessages(SEND_PRACTICE_DURATION_CODE);
      myHandler.removeMessages(PRACTICE_DURATION);
      isFinish = 2;
      isCanMaster = false;
    }
    if (dialogB.isShowing()) {
      isShowing = true;
      dialogB.dismiss();
    }
  }

  @Override protected void onResume() {
    super.onResume();
    // Counters restart only once a practice id exists, that is, after createPractice succeeded,
    // and only while that practice has not finished.
    if (myHandler != null && !TextUtils.isEmpty(practiceId) && isCreate) {
      myHandler.sendEmptyMessageDelayed(SEND_PRACTICE_DURATION_CODE, durationReportInterval);
      myHandler.sendEmptyMessageDelayed(PRACTICE_DURATION, 1000);
      isFinish = 0;
      isCanMaster = true;
    }
    // The dismissed dialog is replaced with a fresh one before it is shown again.
    if (isShowing) {
      isShowing = false;
      createDialogB();
      showPauseDialog();
    }
  }

  /**
   * The other player callbacks are not acted on; only onCompletion matters here.
   */
  @Override public void onPrepared() {

  }

  @Override public void onPlaying(long currentPosition) {

  }

  @Override public void onInterrupt() {

  }

  @Override public void onError(String message) {

  }

  /**
   * Stops scoring and timing and shows the pause dialog if it is not already up; the dialog's item
   * click makes the pause button and speed label visible again.
   */
  private void showPauseDialog() {
    isFinish = 2;
    isCanMaster = false;
    if (!dialogB.isShowing()) {
      createDialogB();
      dialogB.show(mSpeed);
    }
    ivPause.setVisibility(View.GONE);
    tvSpeed.setVisibility(View.GONE);

    myHandler.removeMessages(PRACTICE_DURATION);
    myHandler.removeMessages(SEND_PRACTICE_DURATION_CODE);
  }

  /**
   * Clears every pending MyHandler message kind and resets the beat-cycle index, so a new practice
   * or a finish starts with no stale timers.
   */
  private void clearHandMessag() {
    if (myHandler != null) {
      myHandler.removeMessages(SHOW_PIANO_RHYTHM);
      myHandler.removeMessages(SHOW_PIANO_KEY);
      myHandler.removeMessages(CHANGE_SCROLLX);
      myHandler.removeMessages(BEAT_TIMER);
      myHandler.removeMessages(PRACTICE_DURATION);
      myHandler.removeMessages(SEND_PRACTICE_DURATION_CODE);
      rthyInex = 0;
    }
  }

  /**
   * 初始化参数
   */
  protected void verifyExtras() {
    if (getIntent() != null) {
      Bundle bundle = getIntent().getExtras();
      mBundle = bundle;
      if (bundle != null) {
        if (bundle.containsKey("scoreId")) {
          scoreId = bundle.getInt("scoreId", 0);
          jsonPath = bundle.getString("jsonPath", "");
          svgLandPath = bundle.getString("svgLandPath", "");

          specalInfo = CoachCache.getSpecalInfo();
          if (specalInfo != null) {
            startSegment = specalInfo.getStartNodeId();
            endSegment = specalInfo.getEndNodeId();
            specialHandType = specalInfo.getSpecialHandType();//选择手的类型
            specalInfo.setStarLevel(Math.min(specalInfo.getStarLevel(), 2));
          }

          try {
            roomSkin = (ArrayList<KlassRoomSkinItem>) bundle.getSerializable("KlassRoomSkin");
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
    }
  }

  /**
   * The activity is checked through a weak reference before each message; the cases read and write
   * the activity's fields directly.
   */
  private class MyHandler extends Handler {
    WeakReference<Activity> activityRef;

    public MyHandler(Activity activity) {
      activityRef = new WeakReference<>(activity);
    }

    @RequiresApi(api = Build.VERSION_CODES.N) @Override
    public void handleMessage(@NonNull Message msg) {
      if (activityRef == null || activityRef.get() == null) {
        return;
      }

      switch (msg.what) {
        // 节拍提示音，最多5次
        case SHOW_PIANO_RHYTHM:
          // At most five lead-in clicks, each scheduled one beat length after the previous.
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
        // 滑动scrollX
        case CHANGE_SCROLLX:
          // Moves scollX back onto a beat: the first beat when none has been crossed; the previous
          // beat when the current group lies between the previous and current beat; otherwise
          // beatIndex steps back once (if at least 2) and scollX snaps to the beat before it.
          if (needChangeScrollX) {
            if (beatIndex <= 0) {
              scollX = beatBeans.get(0).getLeft()
                  + getResources().getDimension(R.dimen.qb_px_95)
                  - (SharpHor.leftX * scaleWidth);
            } else {
              if (lineRightNote >= beatBeans.get(beatIndex - 1).getLeft()
                  + getResources().getDimension(R.dimen.qb_px_95)
                  - (SharpHor.leftX * scaleWidth) && lineRight <= beatBeans.get(beatIndex).getLeft()
                  + getResources().getDimension(R.dimen.qb_px_95)
                  - (SharpHor.leftX * scaleWidth)) {
                scollX = beatBeans.get(beatIndex - 1).getLeft()
                    + getResources().getDimension(R.dimen.qb_px_95)
                    - (SharpHor.leftX * scaleWidth);
              } else {
                if (beatIndex >= 2) {
                  beatIndex--;
                }
                scollX = beatBeans.get(beatIndex - 1).getLeft()
                    + getResources().getDimension(R.dimen.qb_px_95)
                    - (SharpHor.leftX * scaleWidth);
              }
            }
            lineRightTemp = scollX;
          }
          break;
        case BEAT_TIMER:
          if (specialStep != 1) {
            myHandler.removeMessages(BEAT_TIMER);
            // Plays clicks for four beats, counting one stuck event at the start of each cycle;
            // the default case resets the index without rescheduling, so the cycle stops until
            // BEAT_TIMER is sent again.
            switch (rthyInex) {
              case 0:
                speedKazhu++;
                rthyInex++;
                if (canSoundPlay) {
                  SoundPlayUtils.playBeat(6, soudDlay);
                }
                myHandler.sendEmptyMessageDelayed(BEAT_TIMER, soudDlay);
                break;

              case 1:
                rthyInex++;
                if (canSoundPlay) {
                  SoundPlayUtils.playBeat(6, soudDlay);
                }
                myHandler.sendEmptyMessageDelayed(BEAT_TIMER, soudDlay);
                break;
              case 2:
                rthyInex++;
                if (canSoundPlay) {
                  SoundPlayUtils.playBeat(6, soudDlay);
                }
                myHandler.sendEmptyMessageDelayed(BEAT_TIMER, soudDlay);
                break;

              default:
                if (canSoundPlay) {
                  SoundPlayUtils.playBeat(6, soudDlay);
                }
                rthyInex = 0;
            }
          }

          break;
        case PRACTICE_DURATION: //练习时长计时
          recordTime++;
          myHandler.sendEmptyMessageDelayed(PRACTICE_DURATION, 1000);
          break;
        case SEND_PRACTICE_DURATION_CODE: //上报练习时长
          // Each report covers durationReportInterval / 1000 seconds, so sendPracticeFinish
          // subtracts ten seconds per report counted here.
          finishcurrentTime++;
          NetPracticeControllerUtil.getInstance()
              .sendPracticeDuration(durationReportInterval / 1000, practiceId);
          myHandler.sendEmptyMessageDelayed(SEND_PRACTICE_DURATION_CODE, durationReportInterval);
          break;
        case SHOW_PIANO_KEY: {// 显示钢琴弹奏建议，最多3次
          // Reschedules only while clicks are enabled, at most up to three counts per group; a
          // match resets the count.
          if (canSoundPlay) {
            handTipIndex++;
            if (handTipIndex < 3) {
              myHandler.sendEmptyMessageDelayed(SHOW_PIANO_KEY, showPianoTime);
            }
          }
          break;
        }
      }
    }
  }

  /**
   * The begin and end arguments are not used; the whole array is converted.
   */
  @Override public void recordOfByte(byte[] data, int begin, int end) {
    useBBConset(data);
  }

  /**
   * Converts the bytes into 16-bit little-endian samples on the calling thread, then queues them
   * for the engine. Bytes 0x34, 0x12 become 0x1234, which is 4660. The worker drops the chunk
   * while isFinish is 2.
   */
  private void useBBConset(byte[] buffer) {
    short[] samples = new short[buffer.length / 2];
    for (int i = 0; i < buffer.length; i += 2) {
      ByteBuffer bb = ByteBuffer.allocate(2);
      bb.order(ByteOrder.LITTLE_ENDIAN);
      bb.put(buffer[i]);
      bb.put(buffer[i + 1]);
      short shortVal = bb.getShort(0);
      samples[i / 2] = shortVal;
    }
    if (fixedThreadPool == null) {
      fixedThreadPool = Executors.newSingleThreadExecutor();
    }

    fixedThreadPool.execute(new Runnable() {
      @Override public void run() {
        if (buffer == null) {
          return;
        }

        try {
          if (isFinish != 2) {
            inlet.onAudioReady(samples);
          }
        } catch (Exception e) {
          LogUtil.e(TAG, e.toString());
        }
      }
    });
  }

  /**
   * 设置音符颜色
   *
   * @param noteId 音符编号
   * @param index0 0 黑色 1 红色 2 绿色 3 灰色 -1 黄色
   */
  @RequiresApi(api = Build.VERSION_CODES.N)
  protected void setNoteColor(int noteId, int index0) {
    if (noteId == -1) {
      return;
    }
    int color = -1;
    switch (index0) {
      case 0:
        color = getResources().getColor(com.zalnerio.common.R.color.black);
        break;
      case 1:
        color = getResources().getColor(R.color.app_note_red_color);
        break;
      case 2:
        color = getResources().getColor(R.color.app_note_green_color);
        break;
      case 3:
        color = getResources().getColor(R.color.app_note_gray_color);
        break;
      case 4:
        break;
      case 5:
        color = 1;
        break;
      case -1:
        color = getResources().getColor(R.color.app_note_yellow_color);
        break;
      default:
        color = 0;
        break;
    }

    if (noteColorStatus.containsKey(noteId)) {
      if (noteColorStatus.get(noteId) != getResources().getColor(R.color.white)) {
        noteColorStatus.put(noteId, color);
      }
    } else {
      noteColorStatus.put(noteId, color);
    }
  }

  private void setRankStar(int star) {
  }

  /**
   * Distinct scaled bar-line x positions, sorted in onSvgEnd.
   */
  public ArrayList<Float> sectionWidthList;
  /**
   * Unscaled beat x positions, used only to skip duplicate beats during rendering.
   */
  private ArrayList<Float> beatList = new ArrayList<>();

  /**
   * 存放点的坐标
   */
  public ArrayList<PositionBean> notePosition;

}
