/*
 * Renders a score SVG, joins it with the score JSON, streams microphone audio to a scoring engine
 * and reports practice sessions to a server. onCreate runs verifyExtras, view binding, initView
 * and initData, then wires the engine callbacks and the audition MIDI player. setResources
 * installs an SVG listener that collects note rectangles, staff-row tops and stem, hook and beam
 * paths; getJsonData matches those SVG ids to JSON notes to place phrase buttons and build
 * sentenceBeans. initJni sets up an engine route and starts recording. Samples then pass through
 * recordOfByte to the engine inlet, and results come back through callPreMatch and
 * callFromJNIForResult to subclass hooks.
 */
package com.zalsafen.aipiano.ui.pianoRoom;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.databinding.ViewDataBinding;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.google.gson.Gson;
import com.telrivia.x.engine.Callback;
import com.telrivia.x.engine.Engine;
import com.telrivia.x.engine.Graded;
import com.telrivia.x.engine.JudgedNote;
import com.telrivia.x.engine.NonproficiencyRange;
import com.telrivia.x.engine.ScoreCard;
import com.zalsafen.aipiano.PianoApplication;
import com.zalsafen.aipiano.aliyun.Config;
import com.zalsafen.aipiano.aliyun.OssClientUtil;
import com.zalsafen.aipiano.bean.PathBean;
import com.zalsafen.aipiano.bean.StemBean;
import com.zalsafen.aipiano.module.dialog.DialogCustomScore;
import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.ui.event.ResultFinishMessage;
import com.zalsafen.aipiano.ui.pianoRoom.bean.CustomSentenceBean;
import com.zalsafen.aipiano.ui.pianoRoom.mid.FileUri;
import com.zalsafen.aipiano.ui.pianoRoom.mid.MidiFile;
import com.zalsafen.aipiano.ui.pianoRoom.mid.MidiFileException;
import com.zalsafen.aipiano.ui.pianoRoom.mid.MidiOptions;
import com.zalsafen.aipiano.ui.pianoRoom.mid.MidiPlayer;
import com.zalsafen.aipiano.ui.pianoRoom.view.AIEngine;
import com.zalsafen.aipiano.unkit.HandSelectLayout;
import com.zalsafen.aipiano.utils.KplLoadingDialog;
import com.zalsafen.aipiano.utils.NetPracticeControllerUtil;
import com.zalsafen.aipiano.utils.record.AudioRecorder;
import com.zalsafen.aipiano.utils.record.FileUtil;
import com.zalsafen.aipiano.utils.record.RecordStreamListener;
import com.zalsafen.aipiano.utils.sharp.OnSvgElementListener;
import com.zalsafen.aipiano.utils.sharp.Sharp;
import com.zalsafen.aipiano.utils.sharphor.SharpHor;
import com.lanvavel.aliyun.bean.PositionBean;
import com.lanvavel.aliyun.bean.ScoreBean;
import com.lanvavel.common.BaseActivity;
import com.lanvavel.common.CoachCache;
import com.lanvavel.media.player.AudioPlayer;
import com.lanvavel.media.player.OnPlayListener;
import com.lanvavel.net.NetCallback;
import com.lanvavel.util.ScreenUtil;
import com.lanvavel.util.log.LogUtil;
import com.lanvavel.util.storage.Prefs;
import com.lanvavel.util.system.SysInfoUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Subclasses supply the layout, the message handler and the view setup through the abstract
 * methods, and override the empty hooks (matchCallBack, secondCallback, selectScoreRectf,
 * onSentenceClick and others) to react to engine output and user selection. The class listens to
 * recorded audio through RecordStreamListener and to tip-sound playback through OnPlayListener,
 * with itself passed as the listener in both cases.
 */
public abstract class BasePianoActivity<T extends ViewDataBinding> extends BaseActivity<T> implements RecordStreamListener, OnPlayListener {
    /**
     * Message code for the repeating practice-duration report. onResume and createPractice
     * schedule it; onPause, stopRead and callFromJNIForResult remove it.
     */
    public static final int SEND_PRACTICE_DURATION_CODE = 3;
    public static final int RECORDING_LENGTH = 17920;
    protected final String TAG = getClass().getSimpleName();
    protected String midFilePath = "shangxuederizi.mid";
    protected Handler mHandler;
    public Context context;
    public AudioRecorder audioRecorder;
    public ArrayList<ScoreBean.NoteBean> leftnotes;
    public ArrayList<ScoreBean.NoteBean> rightnotes;
    public ArrayList<ScoreBean.SentenceBean> sentenceBeans;
    /**
     * Single-thread executor through which useBBConset hands sample blocks to the engine inlet.
     * With one thread the blocks reach the engine in recording order. onDestroy shuts it down, and
     * after that useBBConset drops audio.
     */
    public ExecutorService fixedThreadPool = Executors.newSingleThreadExecutor(new NamedThreadFactory());
    /**
     * Runs the engine setup queued by initJni off the main thread. Because it has one thread, a
     * second setup waits until the first one has finished.
     */
    public ExecutorService fixedThreadPoolJni = Executors.newSingleThreadExecutor();
    /**
     * Height divided by width of the SVG bounding box, set in onSvgStart on every render.
     */
    public Float Ratio = 1f;
    /**
     * Largest bar-line x seen while drawing: maxPosX uses the transformed x or the rectangle's
     * right edge, and maxPosLeftX uses the transformed x or the left edge.
     */
    public Float maxPosX = 0f, maxPosLeftX = 0f;
    public ScoreBean mScoreJsonBean;
    public ArrayList<Float> mLineHeights;
    public ArrayList<PositionBean> mLineTops;

    /**
     * Gate for the audio flow. It is 2 at construction and while initJni reconfigures the engine;
     * recordOfByte and the queued inlet task drop samples in that state. initJni sets it to 0 once
     * the engine is flying and the recorder is started, and callPreMatch forwards judged notes
     * only when it is 0. pauseMidi also sets it to 0.
     */
    protected volatile int isFinish = 2;

    /**
     * jsonPath is read by getJsonData through parseScoreModel, svgPath by setResources and midPath
     * by initMidi. All of them must be set before those methods run, because the empty defaults
     * point at no file.
     */
    protected String jsonPath = "";
    protected String svgPath = "";
    protected String midPath = "";
    protected String homeworkid = "";
    protected String gist = "";
    protected String diffJson = "";

    /**
     * Set in initJni to a yyyyMMddHHmmss timestamp, which becomes the name of a newly created
     * recording.
     */
    protected String wavFileName = "";
    /**
     * The periodic duration report is scheduled only while this is true, both on resume and after
     * a new practice has been created.
     */
    protected boolean isStart = false;
    /**
     * When true, setNoteColor will not overwrite an entry that is already black. initJni resets it
     * to false at the start of every session.
     */
    public boolean isBushulianNeed;

    /**
     * Created during construction on the main thread, so its messages run there. On
     * SEND_PRACTICE_DURATION_CODE it reports delayMillis / 1000 seconds (10 with the default
     * 10000) for practiceId, stamps finishcurrentTime and posts the same message again. The result
     * is one report every delayMillis until the message is removed. When isSpeecial is true the
     * chain stops: no report is sent and nothing is rescheduled.
     */
    @SuppressLint("HandlerLeak")
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SEND_PRACTICE_DURATION_CODE:
                    if (!isSpeecial){
                        // The final report in sendPracticeFinish measures its duration from this
                        // stamp, so it covers only the time since the last periodic report.
                        finishcurrentTime = System.currentTimeMillis();
                        // The periodic reports always send the full period, never the real elapsed
                        // time: 10000 ms gives 10.
                        NetPracticeControllerUtil.getInstance().sendPracticeDuration(delayMillis / 1000, practiceId);
                        handler.sendEmptyMessageDelayed(SEND_PRACTICE_DURATION_CODE, delayMillis);
                    }
                    break;
            }
        }
    };

    public ArrayList<Float> mBarLineHeights;
    public ArrayList<PositionBean> mBarLineTops;
    public ArrayList<PositionBean> mClefLineTops;
    public ArrayList<Float> mClefLineHeights;
    public float scoreViewWidth;
    public Float scaleWidth;
    public Sharp sharp;

    /**
     * Hook called from the engine-setup thread in initJni once recording is running. It is empty
     * here.
     */
    protected void showPianoKey() {
    }


    /**
     * Runs on the main thread when a ResultFinishMessage is posted on EventBus. finishSelf is
     * empty here, so only subclasses give it an effect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ResultFinishMessage event) {
        finishSelf();
    }

    public void finishSelf() {
    }


    /**
     * Result callback for realSendPracticeFinish: onSuccess after the server accepts the finish
     * request, onFail after a transport failure or an error reply.
     */
    public interface OnFinishClickListener {
        void onSuccess();

        void onFail();
    }


    /**
     * Five worker threads that run matchCallBack for the batches passed on by callPreMatch.
     * Several batches can be processed at the same time and can finish out of order.
     */
    public final ExecutorService threadPool = Executors.newFixedThreadPool(5);
    public int step = 0;


    /**
     * 句参数
     */
    protected float startDragX;
    /**
     * startDragX and startDragY are where calculationStartLocation and calculationEndLocation put
     * a drag handle back when the chosen range spans fewer than four onsets.
     */
    protected float startDragY;
    /**
     * noteIdList, noteList, dList and transList are parallel lists: index k in each belongs to the
     * same Note element, in SVG draw order. notePosition is filled in the same order by
     * onSvgElementPosition, and getJsonData reads both with the same k. onSvgStart clears all of
     * them, so each render rebuilds them.
     */
    public ArrayList<Integer> noteIdList;
    public ArrayList<RectF> noteList;//音符列表
    public ArrayList<String> dList;
    public ArrayList<String> transList;
    public ArrayList<PositionBean> notePosition;
    /**
     * One entry per phrase button, in creation order. x is an unscaled SVG coordinate; y is the
     * value stored in notePosition. setAuditionLocation reads it by currentPhrase.
     */
    public ArrayList<PositionBean> mphrasePos;//乐句位置列表

    /**
     * Set by playMidi and cleared by pauseMidi, together with isTextPlayshowLine.
     */
    public boolean isShowLine = false;

    /**
     * 设备等级
     */
    private int deviced_level = 0;
    /**
     * Stamped in initJni when a session starts.
     */
    public long currentTime;

    /**
     * SVG ids of the practised range's ends, set in initJni. When startId is negative, the raw
     * arguments are copied into them unchanged.
     */
    public int startSvgID = -1;
    public int endSvgID = -1;

    /**
     * When 1, initJni calls initZND one second after the engine starts, and callFromJNIForResult
     * calls unSelectZND before handing over the result.
     */
    protected int type = 0;
    /**
     * 是否显示成绩单
     */
    protected boolean isShowResult = false;

    /**
     * Starts at 1E06 so that the first bar line's x replaces it. maxLineX starts at 0 and only
     * grows.
     */
    protected float minLineX = 1E06F;
    protected float maxLineX = 0f;

    /**
     * When true, the duration handler neither reports nor reschedules itself.
     */
    public boolean isSpeecial = false;
    /**
     * 上次发送练习时长的时间
     */
    public long finishcurrentTime;

    /**
     * 乐谱元素：符干
     */
    public HashMap<Integer, StemBean> stemHash = new HashMap<>();
    /**
     * 乐谱元素：符尾路径
     */
    public HashMap<Integer, PathBean> hookHash = new HashMap<>();
    /**
     * 乐谱元素：符杠路径
     */
    public HashMap<String, ArrayList<PathBean>> beamHash = new HashMap<>();


    protected int[] noteRange = new int[2];

    /**
     * 是在选择两个按钮，还是到了自定义
     * 0 未选择开始还是结束节点
     * 1 开始节点
     * 2 结束节点
     */
    protected int selectStatus = 0;

    protected double lastTime = 0;
    /**
     * What the audition timer in playMidi sends to mHandler every 50 ms while MIDI playback runs.
     */
    protected final int LISTENER_CODE = 6;

    protected View startView;
    protected View endView;
    /**
     * SVG coordinates of the chosen start and end notes' rectangles. The handle views are placed
     * 20 px to either side of these.
     */
    protected float startPosX, startPosY, stopPosX = 0, stopPosY = 0;
    /**
     * Onsets of the chosen start and end notes. Whichever is larger decides which handle counts as
     * the range end. playMidi seeks to startTime * 1000, so 2.5 becomes 2500.
     */
    protected double startTime = 0, endTime = 0;

    protected ScoreBean.NoteBean endNoteBean;
    protected int endNoteId;
    protected ScoreBean.NoteBean startNoteBean;
    protected int startNoteId;

    protected int startSegment;
    protected int endSegment;

    protected float dragX;
    protected float dragY;
    protected float oldX;
    protected float oldY;

    protected int mIndex = 0;
    protected TextView removeView;
    /**
     * Reset to 0 by initDisableState.
     */
    protected int disableState = 0;
    /**
     * Audition button inflated in onCreate. Its first child is the ImageView whose icon playMidi
     * and pauseMidi swap. In modes 1 and 3, getJsonData appends it to the returned views.
     */
    protected ViewGroup ivAudition;

    protected int scoreId;
    protected String practiceId;
    public boolean isCreatePractice = false;
    /**
     * Built by showCustomNodeHands from the current start and end note ids. The last argument is
     * the hand code: 3 for both hands, 1 for left, 2 for right.
     */
    protected CustomSentenceBean csb;
    /**
     * Indexes into mScoreJsonBean.getNotes() of the two handles, stored in the order they were
     * passed to showCustomNodeHands, which may be reversed.
     */
    protected int customStartIndex,customEndIndex;
    protected DialogCustomScore dialogCustomScore;
    /**
     * Set when a finish report carries finished == 1. Once set, a successful finish no longer
     * starts a new practice.
     */
    protected boolean isCompleteFinish;
    protected final long awaitTime = 2000;
    public boolean isTextPlayshowLine = false;
    /**
     * Recomputes scaleWidth only when the view's width actually changes. For example, a width of
     * 1080 with svgRealWith 540 gives scaleWidth 2.0, and then scaleWidthChanged runs. If either
     * value is still 0 (svgRealWith stays 0 until onSvgStart), only the width is stored and no
     * scale is computed.
     */
    protected View.OnLayoutChangeListener scoreLayoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            if (scoreViewWidth != view.getWidth()) {
                scoreViewWidth = view.getWidth();
                if (scoreViewWidth > 0 && svgRealWith > 0) {
                    scaleWidth = scoreViewWidth / svgRealWith;
                    scaleWidthChanged();
                }
                LogUtil.e(TAG, "ScoreViewWidth=" + scoreViewWidth + " scaleWidth=" + scaleWidth + " svgRealWith=" + svgRealWith);
            }
        }
    };

    /**
     * Hook called after scaleWidth has been recomputed from a new view width. It is empty here.
     */
    protected void scaleWidthChanged() {
    }

    /**
     * Stays true until the first onSvgEnd. The staff-row lists are therefore filled only during
     * the first render, and later redraws do not add duplicate rows.
     */
    private boolean isListEmpty = true;//是否是第一遍初始化线

    /**
     * 是否可以播放提示音
     */
    private boolean isCanplay = true;
    /**
     * 线程
     */
    protected volatile boolean isRunThread = true;
    /**
     * 试听播放进度定时器
     */
    protected Timer timer;

    /**
     * Period of the duration report in milliseconds. It is also the value reported each time,
     * divided by 1000.
     */
    protected int delayMillis = 10000;
    /**
     * Index into sentenceBeans. The last index is the whole-piece entry, which createPractice
     * reports as phrase -1.
     */
    protected int currentPhrase = 0;
    /**
     * 1 left, 2 right, 3 both. This matches getHandTextByType and tipBigHand; initJni maps it to
     * engine hands 1, 0 and -1.
     */
    protected int currentHandsType = 3;

    /**
     * Passed to engine.setMode and sent to the server as "step". In modes 1 and 3, getJsonData
     * works out each sentence's hand and adds the audition button; in mode 3, createPractice
     * always sends phrase -1.
     */
    protected int currentMode = 0;


    protected MidiPlayer midiPlayer;

    /**
     * A return value of 0 skips setContentView and the window flags in onCreate.
     */
    protected abstract int getLayoutID();

    /**
     * The result becomes mHandler, which receives the LISTENER_CODE ticks from playMidi, so it
     * must not be null if audition playback is used.
     */
    protected abstract Handler createHandler();

    /**
     * Returning false finishes the activity in preliminary, before view binding and before
     * initView.
     */
    protected abstract boolean verifyExtras();

    /**
     * initData runs only when this returns true.
     */
    protected abstract boolean initView();

    protected abstract void initData();

    /**
     * Called from callFromJNIForResult when type is 1.
     */
    protected abstract void unSelectZND();

    /**
     * Called one second after the engine starts in initJni, and only if type is still 1 at that
     * time.
     */
    protected abstract void initZND();

    /**
     * Order matters: the handler exists before preliminary, so initView and initData can use
     * mHandler, and the engine callbacks are wired before initMidi builds the player.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The display-cutout layout is applied to the window before super.onCreate.
        Utils.setFullScreenWindowLayoutInDisplayCutout(getWindow());
        super.onCreate(savedInstanceState);
        SharpHor.resetLeftRight();
        int layoutId = getLayoutID();
        if (layoutId != 0) {
            setContentView(layoutId);
            // 去掉窗口默认背景
            getWindow().setBackgroundDrawable(null);

            // 非必要不准息屏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        mHandler = this.createHandler();
        preliminary();
        // A stored "DEVICE_LEVEL" of "high" sets deviced_level to 1; any other value leaves it at
        // 0.
        String value = Prefs.getString("DEVICE_LEVEL", "");
        if (value.equals("high")) {
            deviced_level = 1;
        }
        // If this returns null, onCreate stops here. No engine callback, audition button or MIDI
        // player is created, so engine, ivAudition and midiPlayer stay null.
        if (AIEngine.getUc() == null) {
            Log.e("mastermaster", "uc==null");
            return;
        }
        initMasterCallback();
        Log.e("mastermaster", "uc!=3333333333");
        // Inflated with no parent and then given explicit FrameLayout params of 80 × 38 dimension
        // units, so it can be added to a FrameLayout later.
        ivAudition = (ViewGroup) getLayoutInflater().inflate(R.layout.btn_audition, null);
        ivAudition.setLayoutParams(new FrameLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.qb_px_80), getResources().getDimensionPixelSize(R.dimen.qb_px_38)));
        ivAudition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playMidi();
            }
        });
        // initMidi sets the same playMidi click listener again, after the player exists.
        initMidi();
    }

    /**
     * Obtained in initMasterCallback. inlet is the engine's audio input, which receives the
     * converted samples from useBBConset.
     */
    public Engine engine;
    private Engine.Inlet inlet;

    /**
     * Registers the engine callback: graded results go to callFromJNIForResult and batches of
     * judged notes go to callPreMatch. Any exception while obtaining the engine or its inlet exits
     * the whole app.
     */
    public void initMasterCallback() {
        try {
            engine = AIEngine.getUc().obtainEngine();
            inlet = engine.getInlet();
            engine.setCallback(new Callback() {
                @Override
                public void onGraded(Graded graded) {
                    callFromJNIForResult(graded);
                }

                @Override
                public void onNotesOut(JudgedNote[] notes) {
                    callPreMatch(notes);
                }
            });
        } catch (Exception e) {
            PianoApplication.exitApp();
        }
    }

    /**
     * Plays a raw sound resource on the main thread: directly if called there, otherwise posted
     * with runOnUiThread. While paused (isCanplay false) nothing plays. The promote_no_play and
     * promote_no_pass sounds are skipped if a tip is still playing; any other sound replaces
     * tipAudioPlayer without stopping the old player. Because this activity is the player's
     * listener, the end of playback reaches tipAudioPlayerCompletion.
     */
    protected void resetTipAudioPlayer(int resId) {
        if (Looper.getMainLooper().isCurrentThread()) {
            if (isCanplay) {
                if (resId == R.raw.promote_no_play || resId == R.raw.promote_no_pass) {
                    if (tipAudioPlayer != null && tipAudioPlayer.isPlaying()) {
                        return;
                    }
                }
                tipAudioPlayer = new AudioPlayer(this, resId, this);
                tipAudioPlayer.start(AudioManager.STREAM_MUSIC);
            }
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isCanplay) {
                        if (resId == R.raw.promote_no_play || resId == R.raw.promote_no_pass) {
                            if (tipAudioPlayer != null && tipAudioPlayer.isPlaying()) {
                                return;
                            }
                        }
                        tipAudioPlayer = new AudioPlayer(BasePianoActivity.this, resId, BasePianoActivity.this);
                        tipAudioPlayer.start(AudioManager.STREAM_MUSIC);
                    }
                }
            });
        }
    }

    public static final String HORIZONTAL = "HORIZONTAL";
    public static final String VERTICAL = "VERTICAL";

    /**
     * 解析乐谱json中的小节和符杠信息
     */
    public static ScoreBean initJson(String json, ScoreBean bean) {
        // Fills measures and beams from the raw JSON objects keyed by id. For example,
        // "measureList":{"3":{"denominator":4,"numerator":3,"tempo":90}} gives MeasureBean(3, 4,
        // 3, 90), and "beamList":{"b1":[5,6,7]} gives BeamBean("b1", [5,6,7], 7), with the last id
        // as the third value. Entries follow JSONObject key order, not numeric order. Each list is
        // set only after its loop completes, so an exception, such as an empty beam array, leaves
        // that list unset, while the measures parsed before it are kept.
        try {
            JSONObject object = new JSONObject(json);
            if (object.has("measureList")) {
                JSONObject measures = object.getJSONObject("measureList");
                Iterator<String> keys = measures.keys();
                ArrayList<ScoreBean.MeasureBean> measureList = new ArrayList<>(measures.length() + 2);
                while (keys.hasNext()) {
                    String key = String.valueOf(keys.next());
                    JSONObject measure = measures.getJSONObject(key);
                    int denominator = measure.getInt("denominator");
                    int numerator = measure.getInt("numerator");
                    int tempo = measure.getInt("tempo");
                    measureList.add(new ScoreBean.MeasureBean(Integer.parseInt(key), denominator, numerator, tempo));
                }
                bean.setMeasureListNew(measureList);
            }
            if (object.has("beamList")) {
                JSONObject beams = object.getJSONObject("beamList");
                ArrayList<ScoreBean.BeamBean> beamList = new ArrayList<>(beams.length() + 2);
                Iterator<String> keys = beams.keys();
                while (keys.hasNext()) {
                    String key = String.valueOf(keys.next());
                    JSONArray array = beams.getJSONArray(key);
                    ArrayList<Integer> noteIds = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        noteIds.add(array.getInt(i));
                    }
                    beamList.add(new ScoreBean.BeamBean(key, noteIds, noteIds.get(noteIds.size() - 1)));
                }
                bean.setBeamListNew(beamList);
            }
        } catch (Exception e) {
        }
        return bean;
    }

    /**
     * 读取乐谱json文件
     */
    public static ScoreBean parseScoreModel(String path) {
        // Reads the whole file in one read sized by available(), maps it with Gson and then lets
        // initJson add measures and beams. It returns null on any failure, such as a missing file
        // or malformed JSON, and getJsonData then returns null.
        try (InputStream stream = new FileInputStream(new File(path))) {
            byte[] bytes = new byte[stream.available()];
            stream.read(bytes);
            String json = new String(bytes);
            json.replaceAll(" ", "");
            return initJson(json, new Gson().fromJson(json, ScoreBean.class));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 初始化数据
     */
    public void setResources() {
        // Must run before setNoteColor and getJsonData, because it creates noteColorStatus and the
        // note lists that they use.
        if (!new File(svgPath).exists()) {
            PianoApplication.exitApp();
            finish();
        }
        sharp = Sharp.loadFile(new File(svgPath));
        audioRecorder = AudioRecorder.getInstance();

        long current = System.currentTimeMillis();
        // Capacity guess for the note lists from the SVG size. A 200 KB file gives 200 * 0.7 =
        // 140; an unknown length (-1) gives 100. The division by 1024 is done in integers first,
        // so a file under 1 KB gives 0.
        int allnum = sharp.fileLength == -1 ? 100 : (int) (sharp.fileLength / 1024 * 0.7);
        noteList = new ArrayList<>(allnum);//音符列表
        noteIdList = new ArrayList<>(allnum);//所有音符id列表
        dList = new ArrayList<>(allnum);//绘制音符的点列表
        transList = new ArrayList<>(allnum);//绘制音符的位置列表
        notePosition = new ArrayList<>(allnum);//音符位置列表
        noteColorStatus = new HashMap<>(allnum);//音符颜色状态
        LogUtil.e("init list 耗时：" + (System.currentTimeMillis() - current));
        mphrasePos = new ArrayList<>();//乐句位置列表
        mLineTops = new ArrayList<>();
        mBarLineTops = new ArrayList<>();
        mClefLineTops = new ArrayList<>();
        mLineHeights = new ArrayList<>();
        mBarLineHeights = new ArrayList<>();
        mClefLineHeights = new ArrayList<>();

        // The listener is called for each element while Sharp draws the SVG, and fills the class
        // fields as a side effect of drawing.
        sharp.setOnElementListener(new OnSvgElementListener() {
            @Nullable
            @Override
            public <T> T onSvgElement(@Nullable String id, @Nullable String tag, @NonNull T ret, @Nullable RectF rect, @NonNull Canvas canvas, @Nullable RectF oval, @Nullable Paint paint, @Nullable String path, @Nullable String transform, @Nullable String signature, @NonNull ArrayList<Float> point, @Nullable String linkId, @NonNull String beamid, @NonNull String positionWidth) {
                //五线的顶点
                if (transform != null) {
                    // Reads transform as "matrix(a,b,c,d,e,f)": substring(7) drops the
                    // seven-character prefix, and the rectangle's top-left corner is mapped with
                    // x' = a*x + c*y + e and y' = b*x + d*y + f. For example, matrix(2,0,0,2,10,5)
                    // with left 3 and top 4 gives newX 16 and newY 13.
                    ArrayList<Float> list = Sharp.parseNumbers(transform.substring(7));
                    float newX = rect.left * list.get(0) + rect.top * list.get(2) + list.get(4);
                    float newY = rect.left * list.get(1) + rect.top * list.get(3) + list.get(5);
                    // minLineX and maxLineX bound the bar lines' transformed x over every render,
                    // not only the first.
                    if ("BarLine".equals(tag)) {
                        if (minLineX > newX) {
                            minLineX = newX;
                        }
                    }
                    if ("BarLine".equals(tag)) {
                        if (maxLineX < newX) {
                            maxLineX = newX;
                        }
                    }
                    if ("BarLine".equals(tag) && maxPosX < newX) {
                        maxPosX = newX;
                    }
                    if ("BarLine".equals(tag) && maxPosLeftX < newX) {
                        maxPosLeftX = newX;
                    }
                    /**
                     * 记录最外层五线谱的top
                     */
                    if ("Bracket".equals(tag) && isListEmpty) {
                        // The Bracket height is scaled by the matrix's d value, so it is stored in
                        // the same units as newY.
                        mLineHeights.add(rect.height() * list.get(3));
                        mLineTops.add(new PositionBean(newX, newY, 0f));
                    }
                    /**
                     * 记录每一行开始的小节线
                     */
                    if ("BarLine".equals(tag) && isListEmpty) {
                        // A bar line is recorded only when its y differs from the last recorded y.
                        // Only the first bar line of each new staff row is kept, and only if its x
                        // and y are not negative. For example, bar lines at y 100, 100, 100 and
                        // 300 give two rows, 100 and 300, both with x 0.
                        if (!(mBarLineTops.size() >= 1 && newY == mBarLineTops.get(mBarLineTops.size() - 1).getY())) {
                            if (newX >= 0 && newY >= 0) {
                                if (mBarLineTops.size() >= 1 && mBarLineTops.get(mBarLineTops.size() - 1).getY() == newY) {
                                    mBarLineHeights.add(rect.height() * list.get(3));
                                    mBarLineTops.add(new PositionBean(svgRealWith, newY, 0f));
                                } else {
                                    mBarLineHeights.add(rect.height() * list.get(3));
                                    mBarLineTops.add(new PositionBean(0f, newY, 0f));

                                }
                            }
                        }
                    }
                    /**
                     * 记录高音或低音谱号位置
                     */
                    if ("Clef".equals(tag) && isListEmpty) {
                        // Same row filter for clefs as for bar lines, but without the non-negative
                        // check.
                        if (!(mClefLineTops.size() >= 1 && newY == mClefLineTops.get(mClefLineTops.size() - 1).getY())) {
                            if (mClefLineTops.size() >= 1 && mClefLineTops.get(mClefLineTops.size() - 1).getY() == newY) {
                                mClefLineHeights.add(rect.height() * list.get(3));
                                mClefLineTops.add(new PositionBean(svgRealWith, newY, 0f));
                            } else {
                                mClefLineHeights.add(rect.height() * list.get(3));
                                mClefLineTops.add(new PositionBean(0f, newY, 0f));
                            }
                        }
                    }
                } else {
                    // Without a transform, the untransformed rectangle is used: its right edge for
                    // minLineX, maxLineX and maxPosX, and its left edge for maxPosLeftX.
                    if ("BarLine".equals(tag)) {
                        if (minLineX > rect.right) {
                            minLineX = rect.right;
                        }
                    }
                    if ("BarLine".equals(tag)) {
                        if (maxLineX < rect.right) {
                            maxLineX = rect.right;
                        }
                    }
                    if ("BarLine".equals(tag) && maxPosX < rect.right) {
                        maxPosX = rect.right;
                    }
                    if ("BarLine".equals(tag) && maxPosLeftX < rect.left) {
                        maxPosLeftX = rect.left;
                    }
                    /**
                     * 记录最外层五线谱的top
                     */
                    if ("Bracket".equals(tag) && isListEmpty) {
                        mLineHeights.add(rect.height());
                        mLineTops.add(new PositionBean(rect.left, rect.top, 0f));
                    }
                    /**
                     * 记录每一行开始的小节线
                     */
                    if ("BarLine".equals(tag) && isListEmpty) {
                        if (!(mBarLineTops.size() >= 1 && rect.top == mBarLineTops.get(mBarLineTops.size() - 1).getY())) {
                            if (rect.top >= 0 && rect.left >= 0) {
                                if (mBarLineTops.size() >= 1 && mBarLineTops.get(mBarLineTops.size() - 1).getY() == rect.top) {
                                    mBarLineHeights.add(rect.height());
                                    mBarLineTops.add(new PositionBean(svgRealWith, rect.top, 0f));
                                } else {
                                    mBarLineHeights.add(rect.height());
                                    mBarLineTops.add(new PositionBean(0f, rect.top, 0f));
                                }
                            }
                        }
                    }
                    /**
                     * 记录高音或低音谱号位置
                     */
                    if ("Clef".equals(tag) && isListEmpty) {
                        if (!(mClefLineTops.size() >= 1 && rect.top == mClefLineTops.get(mClefLineTops.size() - 1).getY())) {
                            if (mClefLineTops.size() >= 1 && mClefLineTops.get(mClefLineTops.size() - 1).getY() == rect.top) {
                                mClefLineHeights.add(rect.height());
                                mClefLineTops.add(new PositionBean(svgRealWith, rect.top, 0f));
                            } else {
                                mClefLineHeights.add(rect.height());
                                mClefLineTops.add(new PositionBean(0f, rect.top, 0f));
                            }
                        }
                    }
                }
                // Each Note is appended to the parallel lists, and its paint is chosen from
                // noteColorStatus by SVG id. The marker -1 gives green with a red shadow offset
                // left and down; 1 gives green with the shadow offset right and up. Any other
                // value is used as an ARGB colour, so 0 draws transparent. With no entry, the
                // shadow radius is set to 0. A non-numeric id makes parseInt throw.
                if ("Note".equals(tag) && id != null) {
                    noteList.add(rect);
                    noteIdList.add(Integer.parseInt(id));
                    dList.add(path);
                    transList.add(transform);
                    Integer integer = noteColorStatus.get(Integer.parseInt(id));
                    if (integer != null) {
                        switch (integer) {
                            case -1:
                                paint.setColor(ContextCompat.getColor(getApplicationContext(), R.color.app_note_green_color));
                                paint.setShadowLayer(5, -5, 2, Color.RED);
                                break;
                            case 1:
                                paint.setColor(ContextCompat.getColor(getApplicationContext(), R.color.app_note_green_color));
                                paint.setShadowLayer(5, 5, -2, Color.RED);
                                break;
                            default:
                                paint.setColor(integer);
                                break;
                        }

                    } else {
                        paint.setShadowLayer(0, rect.left, rect.top, Color.BLACK);
                    }
                }

                // Keyed by linkId; a later Stem with the same link replaces the earlier one.
                if ("Stem".equals(tag) && !TextUtils.isEmpty(linkId)) {
                    stemHash.put(Integer.parseInt(linkId), new StemBean(point, Float.parseFloat(positionWidth)));
                }
                if ("Hook".equals(tag) && !TextUtils.isEmpty(linkId)) {
                    hookHash.put(Integer.parseInt(linkId), new PathBean(path, transform));
                }
                // All Beam paths that share a beamid are collected in draw order under that id.
                if ("Beam".equals(tag) && !TextUtils.isEmpty(beamid)) {
                    ArrayList<PathBean> strings = beamHash.get(beamid);
                    if (strings == null) {
                        strings = new ArrayList<>();
                    }
                    strings.add(new PathBean(path, transform));
                    beamHash.put(beamid, strings);
                }
                return ret;
            }

            // Fallback for the row tops: with no Bracket the bar-line rows are used, and with no
            // bar lines either the clef rows. The fields are pointed at those lists, not copied
            // from them.
            @Override
            public void onSvgEnd(@NonNull Canvas canvas, @Nullable RectF bounding) {
                isListEmpty = false;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        KplLoadingDialog.hideLoadingDialogDelay();
                    }
                });
                if (mLineTops.size() == 0) {
                    if (mBarLineTops.size() == 0) {
                        /**
                         * 启用备选方案，使用高音或低音谱号的位置
                         */
                        mLineTops = mClefLineTops;
                        mLineHeights = mClefLineHeights;
                    } else {
                        mLineTops = mBarLineTops;
                        mLineHeights = mBarLineHeights;
                    }
                }
            }

            @Override
            public <T> void onSvgElementDrawn(@Nullable String id, @NonNull T ret, @NonNull Canvas canvas, @Nullable Paint paint) {

            }

            @Override
            public <T> void onSvgElementPosition(@Nullable String id, @Nullable T list, @Nullable PositionBean position, @Nullable Canvas canvas, @Nullable Paint paint) {
                // x is kept unscaled, while y is multiplied by the scaleWidth in effect during
                // this render.
                if (!TextUtils.isEmpty(id)) {
                    PositionBean positionBean = new PositionBean(position.getX(), position.getY() * scaleWidth, 0f);
                    notePosition.add(positionBean);
                }
            }

            // Until the score view has been laid out (scoreViewWidth 0), the screen height plus
            // the stored "BARHEIGHT" serves as the target width: 1080 with a bar height of 0 over
            // a 540-wide SVG gives scale 2. The per-note lists and the stem, hook and beam maps
            // are cleared on every render; the row lists are not, because isListEmpty guards them.
            @Override
            public void onSvgStart(@NonNull Canvas canvas, @Nullable RectF bounding) {
                long mStartTime = System.currentTimeMillis();
                Ratio = bounding.height() / bounding.width();
                barHeight = Prefs.getInt("BARHEIGHT", 0);
                svgRealWith = bounding.width();
                if (scoreViewWidth == 0) {
                    scaleWidth = (ScreenUtil.getScreenHeight() + barHeight) / bounding.width();
                } else {
                    scaleWidth = scoreViewWidth / bounding.width();
                }

                noteList.clear();
                noteIdList.clear();
                dList.clear();
                transList.clear();
                notePosition.clear();
                stemHash.clear();
                hookHash.clear();
                beamHash.clear();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        KplLoadingDialog.showLoadingDialog(context, "加载中...", 1, true);
                    }
                });
            }

            // The overload for poly and points elements leaves every element unchanged and records
            // nothing.
            @Nullable
            @Override
            public <T> T onSvgElement(@Nullable String id, @Nullable String tag, @NonNull T ret, @Nullable RectF bounding, @NonNull Canvas canvas, @Nullable RectF bound, @Nullable Paint paint, String poly, String points, String pathHasChildren) {
                return null;
            }

        });
    }

    /**
     * 解析乐谱数据，生成乐句按钮
     */
    protected ArrayList<View> getJsonData() {
        // Returns null when the JSON cannot be parsed; otherwise it returns the phrase buttons.
        // Only sentences with clause 0 become phrases. Note ids are used directly as indexes into
        // the note list. It must run after the SVG has been drawn, because it looks up noteIdList
        // and notePosition.
        ArrayList<View> views = new ArrayList<>();
        mScoreJsonBean = parseScoreModel(jsonPath);
        if (mScoreJsonBean == null) {
            return null;
        }
        if (sentenceBeans == null) {
            sentenceBeans = new ArrayList<>();
        } else {
            sentenceBeans.clear();
        }
        ArrayList<ScoreBean.NoteBean> notes = mScoreJsonBean.getNotes();
        for (int i = 0; i < mScoreJsonBean.getSentences().size(); i++) {
            ScoreBean.SentenceBean sentence = mScoreJsonBean.getSentences().get(i);
            // Example of the widening below: onsets [0, 0.5, 0.5, 1.0] with start_note_id 2 moves
            // the start to 1, the first note with the same onset. The end moves to the first later
            // note that shares its onset.
            if (sentence.getClause() == 0) {
                // 开始音符前移到同一时刻的第一个音符
                for (int j = 0; j < sentence.getStart_note_id(); j++) {
                    if (notes.get(j).getOnset() == notes.get(sentence.getStart_note_id()).getOnset()) {
                        sentence.setStart_note_id(j);
                        break;
                    }
                }
                // 结束音符后移到同一时刻的音符
                for (int j = sentence.getEnd_note_id() + 1; j < notes.size(); j++) {
                    if (notes.get(j).getOnset() == notes.get(sentence.getEnd_note_id()).getOnset()) {
                        sentence.setEnd_note_id(j);
                        break;
                    }
                }
                // A sentence's hand comes from its notes: 1 means left, 0 right, and -1 both.
                // Notes with hands 1, 1 and 0 give -1. If no note in range has one of these
                // values, the sentence keeps its original hand.
                if (currentMode == 1 || currentMode == 3) {
                    boolean left = false, right = false;
                    for (int j = sentence.getStart_note_id(); j <= sentence.getEnd_note_id(); j++) {
                        if (j < notes.size()) {
                            if (notes.get(j).getHand() == 1) {
                                left = true;
                            } else if (notes.get(j).getHand() == 0) {
                                right = true;
                            } else if (notes.get(j).getHand() == -1) {
                                left = true;
                                right = true;
                            }
                        }
                    }
                    if (left && right) {
                        sentence.setHand(-1);
                    } else if (left) {
                        sentence.setHand(1);
                    } else if (right) {
                        sentence.setHand(0);
                    }
                }
                sentenceBeans.add(sentence);
            }
        }
        // For each phrase, the JSON note with the start id is found, and a button is made for
        // every SVG Note drawn with that note's svg id. The button's tag is the phrase's index in
        // sentenceBeans, which the click listener passes on.
        for (int i = 0; i < sentenceBeans.size(); i++) {
            for (int j = 0; j < notes.size(); j++) {
                if (sentenceBeans.get(i).getStart_note_id() == notes.get(j).getId()) {
                    for (int k = 0; k < noteIdList.size(); k++) {
                        if (notes.get(j).getSvg() == noteIdList.get(k)) {
                            TextView phraseView = new TextView(this);
                            phraseView.setTag(i);
                            Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.score_phrase_bg);
                            // 51 of 255 is about 20 % opacity.
                            drawable.setAlpha(51);
                            phraseView.setBackground(drawable);
                            phraseView.setText(String.format(getString(R.string.read_page_phrase), "" + sentenceBeans.get(i).getIdx()));
                            phraseView.setGravity(Gravity.CENTER);
                            phraseView.setPadding(ScreenUtil.dip2px(15f), 0, ScreenUtil.dip2px(16f), 0);
                            phraseView.setTextColor(ContextCompat.getColor(this, R.color.color_983C00));
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtil.dip2px(28f));
                            views.add(phraseView);
                            phraseView.setLayoutParams(params);
                            // Buttons sit above the staff row that contains the note: x = note x *
                            // scaleWidth - 15 and y = row top * scaleWidth - 140. For example,
                            // with x 120, a row top of 300 and scale 1.5, the button goes to (165,
                            // 310). If no row is found, the note's own y is used.
                            PositionBean startPos = getStartPos(notePosition.get(k).getY());
                            if (startPos == null) {
                                phraseView.animate().setDuration(0).x(notePosition.get(k).getX() * scaleWidth - 15).y(notePosition.get(k).getY() * scaleWidth - 140).start();
                            } else {
                                phraseView.animate().setDuration(0).x(notePosition.get(k).getX() * scaleWidth - 15).y(startPos.getY() * scaleWidth - 140).start();
                            }
                            LogUtil.e(TAG, "设置乐句位置: i=" + i + " x=" + phraseView.getX() + " y=" + phraseView.getY() + " positionBean=" + startPos);
                            mphrasePos.add(new PositionBean(notePosition.get(k).getX(), notePosition.get(k).getY(), 0f));
                            phraseView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Ignored while a custom range is being selected (selectStatus
                                    // not 0).
                                    if (selectStatus == 0) {
                                        int index = (Integer) v.getTag();
                                        onSentenceClick((int) v.getX(), (int) v.getY(), index);
                                    }
                                }
                            });
                        }
                    }
                }
            }
        }
        // The audition button is always the last view in modes 1 and 3.
        if (currentMode == 1 || currentMode == 3) {
            views.add(ivAudition);
        }
        // 整曲使用的手
        boolean left = false, right = false;
        // The hands come from the sentences, or from the notes when there are no sentences. The
        // loop stops at -1, because both flags are then already set.
        if (!sentenceBeans.isEmpty()) {
            for (ScoreBean.SentenceBean sentence : sentenceBeans) {
                if (sentence.getHand() == 1) {
                    left = true;
                } else if (sentence.getHand() == 0) {
                    right = true;
                } else if (sentence.getHand() == -1) {
                    left = true;
                    right = true;
                    break;
                }
            }
        } else {
            for (ScoreBean.NoteBean note : notes) {
                if (note.getHand() == 1) {
                    left = true;
                } else if (note.getHand() == 0) {
                    right = true;
                } else if (note.getHand() == -1) {
                    left = true;
                    right = true;
                    break;
                }
            }
        }
        // A single phrase is dropped, so only the whole-piece entry remains. Its button, tagged 0,
        // then refers to the whole-piece entry.
        if (sentenceBeans.size() == 1) {
            sentenceBeans.clear();
        }
        // Idx -1 marks the whole piece, which is always the last entry. createPractice sends it as
        // phrase -1, and tipBigHand shows the whole-piece label for it. If no hand was found, the
        // entry keeps its default hand.
        ScoreBean.SentenceBean wholePiece = new ScoreBean.SentenceBean();
        if (left && right) {
            wholePiece.setHand(-1);
        } else if (left) {
            wholePiece.setHand(1);
        } else if (right) {
            wholePiece.setHand(0);
        }
        wholePiece.setIdx(-1);
        sentenceBeans.add(wholePiece);
        return views;
    }

    /**
     * 计算开始节点位置
     */
    protected void calculationStartLocation(RectF rectf, int i, View startDrag) {
        // The previous start values are saved so they can be restored when the range is rejected.
        // The first JSON note whose svg id matches the tapped SVG note (index i into noteIdList)
        // becomes the new start. If no note matches, the start stays the same and mCustomStermX
        // stays 0.
        selectStatus = 2;

        int finalCustomEndIndex = customEndIndex;
        double finalstartTime = startTime;
        int finalstartNoteId = startNoteId;
        ScoreBean.NoteBean finalstartNoteBean = startNoteBean;
        int mCustomStermX = 0;

        for (int j = 0; j < mScoreJsonBean.getNotes().size(); j++) {
            if (mScoreJsonBean.getNotes().get(j).getSvg() == noteIdList.get(i)) {
                startTime = mScoreJsonBean.getNotes().get(j).getOnset();
                startNoteId = mScoreJsonBean.getNotes().get(j).getId();
                startNoteBean = mScoreJsonBean.getNotes().get(j);
                mCustomStermX = j;
                break;
            }
        }
        // With an end handle already on screen, the range is checked first. The handles are then
        // spread apart, the remove button is moved above the start handle, the selection is
        // redrawn, and the hand choice is shown unless the custom-score dialog exists.
        if (endView != null && endView.getParent() != null) {
            int[] ints = getCustomNodeCountAndIndex();
            // Fewer than four distinct onsets in the range rejects the move: start onsets 1, 1, 2,
            // 3 give a count of 3. The old start is restored and the handle goes back to the drag
            // origin.
            if (ints[2] < 4) {
                startTime = finalstartTime;
                startNoteId = finalstartNoteId;
                startNoteBean = finalstartNoteBean;
                startDrag.setX(startDragX);
                startDrag.setY(startDragY);
                return;
            }
            // The handles are pushed 20 px outward from their notes. When the start is later than
            // the end, the start handle sits to the right of its note and the end handle to the
            // left of its own.
            if (endTime < startTime) {
                startDrag.setX(rectf.left + 20);
                endView.setX(stopPosX - 20);
            } else {
                endView.setX(stopPosX + 20);
                startDrag.setX(rectf.left - 20);
            }
            startPosX = rectf.left;
            startPosY = rectf.top;
            float dragX1 = startDrag.getX();
            float dragY1 = startDrag.getY();
            // Centres the remove button over the start handle and lifts it 8 dimension units plus
            // its own height above it. With a 40-wide handle at x 100 and an 80-wide button, the
            // button's x is 80.
            int x = (int) (dragX1 - (removeView.getMeasuredWidth() - startDrag.getMeasuredWidth()) / 2);
            int y = (int) (dragY1 - getResources().getDimensionPixelSize(R.dimen.qb_px_8) - removeView.getMeasuredHeight());
            removeView.animate().setDuration(0).x(x).y(y).start();
            selectScoreRectf(stopPosX, stopPosY, 3);
            if (dialogCustomScore == null) {
                showCustomNodeHands(mCustomStermX, finalCustomEndIndex);
            }
        } else {
            // With no end handle yet, only the start is placed. No range check is made, because
            // one end alone has no range.
            startPosX = rectf.left;
            startPosY = rectf.top;
            float dragX1 = rectf.left;
            startDrag.setX(dragX1 - 20);
            int x = (int) (startDrag.getX() - (removeView.getMeasuredWidth() - startDrag.getMeasuredWidth()) / 2);
            int y = (int) (startDrag.getY() - getResources().getDimensionPixelSize(R.dimen.qb_px_8) - removeView.getMeasuredHeight());
            removeView.animate().setDuration(0).x(x).y(y).start();
        }
    }

    /**
     * 计算结束节点位置
     */
    protected void calculationEndLocation(RectF rectf, int i, View endDrag) {
        // Mirrors calculationStartLocation for the end note, but always checks the range, so a
        // start handle must already exist: startView is moved without a null check. A rejected end
        // goes back to the same startDragX and startDragY origin.
        selectStatus = 2;
        int finalCustomStartIndex = customStartIndex;
        double finalendTime = endTime;
        int finalendNoteId = endNoteId;
        ScoreBean.NoteBean finalendNoteBean = endNoteBean;
        int mCustomendNode = 0;

        for (int j = 0; j < mScoreJsonBean.getNotes().size(); j++) {
            if (mScoreJsonBean.getNotes().get(j).getSvg() == noteIdList.get(i)) {
                endTime = mScoreJsonBean.getNotes().get(j).getOnset();
                endNoteId = mScoreJsonBean.getNotes().get(j).getId();
                endNoteBean = mScoreJsonBean.getNotes().get(j);
                mCustomendNode = j;
                break;
            }
        }
        int[] ints = getCustomNodeCountAndIndex();
        if (ints[2] < 4) {
            endTime = finalendTime;
            endNoteId = finalendNoteId;
            endNoteBean = finalendNoteBean;
            endDrag.setX(startDragX);
            endDrag.setY(startDragY);
            return;
        }
        if (endTime < startTime) {
            endDrag.setX(rectf.left - 20);
            startView.setX(startPosX + 20);
        } else {
            startView.setX(startPosX - 20);
            endDrag.setX(rectf.left + 20);
        }
        stopPosX = rectf.left;
        stopPosY = rectf.top;
        selectScoreRectf(stopPosX, stopPosY, 3);
        if (dialogCustomScore == null) {
            showCustomNodeHands(finalCustomStartIndex, mCustomendNode);
        }
    }

    /**
     * Stores the indexes as given, then swaps local copies so that subList runs forward and
     * includes index2. The hand buttons that are enabled follow the notes in range. csb is rebuilt
     * from startNoteId and endNoteId with hand code 3, 1 or 2. If no note has a known hand, the
     * panel is hidden and csb is left as it was.
     */
    protected void showCustomNodeHands(int index1, int index2) {
        customStartIndex = index1;
        customEndIndex = index2;
        int tempIndex;
        if (index2 < index1) {
            tempIndex = index1;
            index1 = index2;
            index2 = tempIndex;
        }

        List<ScoreBean.NoteBean> noteBeans = mScoreJsonBean.getNotes().subList(index1, index2 + 1);
        boolean left = false, right = false;
        for (ScoreBean.NoteBean noteBean : noteBeans) {
            if (noteBean.getHand() == 1) {
                left = true;
            } else if (noteBean.getHand() == 0) {
                right = true;
            } else if (noteBean.getHand() == -1) {
                left = true;
                right = true;
                break;
            }
        }
        llHandSelect.setVisibility(View.VISIBLE);

        ViewGroup.LayoutParams layoutParams = llHandSelect.getLayoutParams();
        layoutParams.height = llHandSelect.getChildAt(0).getMeasuredHeight();
        if (left && right) {
            llHandSelect.setLeftAvailable();
            llHandSelect.setBothAvailable();
            llHandSelect.setRightAvailable();
            csb = new CustomSentenceBean(startNoteId, endNoteId, -1, 3);
        } else if (left) {
            llHandSelect.setLeftAvailable();
            llHandSelect.setBothUnavailable();
            llHandSelect.setRightUnavailable();
            csb = new CustomSentenceBean(startNoteId, endNoteId, -1, 1);
        } else if (right) {
            llHandSelect.setLeftUnavailable();
            llHandSelect.setBothUnavailable();
            llHandSelect.setRightAvailable();
            csb = new CustomSentenceBean(startNoteId, endNoteId, -1, 2);
        } else {
            llHandSelect.setVisibility(View.GONE);
        }

    }

    /**
     * @return 开始下标、结束下标和其间的音符时刻数
     */
    protected int[] getCustomNodeCountAndIndex() {
        // The range is ordered by onset, so the earlier of the two notes is the start. Both ends
        // are looked up by note id. The scan stops at the end id, so if that id comes earlier in
        // the list than the start id, startIndex stays 0. If the end is never found, endIndex
        // stays 0 and the count is 0.
        int startId, endId;
        if (endTime < startTime) {
            startId = endNoteId;
            endId = startNoteId;
        } else {
            startId = startNoteId;
            endId = endNoteId;
        }
        int startIndex = 0, endIndex = 0, count;
        ArrayList<ScoreBean.NoteBean> notes = mScoreJsonBean.getNotes();
        for (int i = 0; i < notes.size(); i++) {
            if (notes.get(i).getId() == startId) {
                startIndex = i;
            } else if (notes.get(i).getId() == endId) {
                endIndex = i;
                break;
            }
        }
        count = 0;
        // Counting stops once it passes 4, so the count never exceeds 5; callers only compare it
        // with 4. Example: from index 3 over onsets 1, 1, 2, 3 the count is 3. The first note of
        // the range goes through the else branch and is counted once.
        for (int i = startIndex; i <= endIndex; i++) {
            if (startIndex != i) {
                if (notes.get(i).getOnset() != notes.get(i - 1).getOnset()) {
                    count++;
                }
                if (count > 4) {
                    break;
                }
            } else {
                count++;
            }
        }
        return new int[]{startIndex, endIndex, count};
    }

    /**
     * Maps the hand code 1, 2 or 3 to its label; any other value gives an empty string.
     */
    protected String getHandTextByType(int handType) {
        switch (handType) {
            case 1:
                return getString(R.string.lefthand);
            case 2:
                return getString(R.string.righthand);
            case 3:
                return getString(R.string.bothhand);
            default:
                return "";
        }
    }

    /**
     * Resumes a paused recording, and finishes the activity if the recorder cannot restart.
     * Duration reports start again only when a practice id exists and isStart is true. isCanplay
     * lets tip sounds play again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isCanplay = true;
        AudioRecorder audioRecorder = this.audioRecorder;
        if (audioRecorder != null && audioRecorder.getStatus() == AudioRecorder.Status.STATUS_PAUSE) {
            if (!this.audioRecorder.startRecord(this)) {
                finish();
            }
        }
        if (!(handler == null || TextUtils.isEmpty(practiceId) || !isStart)) {
            handler.sendEmptyMessageDelayed(SEND_PRACTICE_DURATION_CODE, delayMillis);
        }
    }

    /**
     * Pauses only an active recording, blocks tip sounds and removes the pending duration report,
     * so no report is sent while the screen is in the background.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isCanplay = false;
        final AudioRecorder audioRecorder = this.audioRecorder;
        if (audioRecorder != null && audioRecorder.getStatus() == AudioRecorder.Status.STATUS_START) {
            this.audioRecorder.pauseRecord();
        }
        if (handler != null) {
            handler.removeMessages(SEND_PRACTICE_DURATION_CODE);
        }
    }

    /**
     * Shuts down both single-thread executors. Tasks already submitted still run, but useBBConset
     * and initJni submit nothing more afterwards.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        fixedThreadPool.shutdown();
        fixedThreadPoolJni.shutdown();
    }

    /**
     * svgRealWith is the SVG bounding width from onSvgStart and stays 0 until the first render.
     * barHeight is read from "BARHEIGHT" in Prefs at the same time.
     */
    private float svgRealWith;
    private int barHeight = 0;


    /**
     * 滚动到指定坐标
     */
    public void scrollToPosition(View targetView, int xEnd, int yEnd) {
        // Animates scrollX and scrollY together over 200 ms. ObjectAnimator calls the view's
        // setScrollX and setScrollY through the property names.
        ObjectAnimator xTranslate = ObjectAnimator.ofInt(targetView, "scrollX", xEnd);
        ObjectAnimator yTranslate = ObjectAnimator.ofInt(targetView, "scrollY", yEnd);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(200);
        animatorSet.playTogether(xTranslate, yTranslate);
        animatorSet.start();
    }


    /**
     * Bound by ButterKnife in preliminary, so every subclass layout must contain
     * R.id.llHandSelect.
     */
    @BindView(R.id.llHandSelect)
    protected HandSelectLayout llHandSelect;


    /**
     * 预处理
     */
    private void preliminary() {
        // Binding happens only after verifyExtras accepts the extras, and initData only after
        // initView succeeds.
        if (!verifyExtras()) {
            finish();
            return;
        }
        ButterKnife.bind(this);

        if (initView()) {
            initData();
        }
    }

    /**
     * 音符颜色状态，key为svg id
     */
    public HashMap<Integer, Integer> noteColorStatus;

    /**
     * Maps a result type to a stored value: -1 yellow, 0 black, 1 red, 2 green and 3 gray. Type 4
     * stores the marker -1, type 5 the marker 1, and anything else stores 0. An svgId of -1 is
     * ignored. While isBushulianNeed is true, a note that is already black keeps its colour, so a
     * later red mark does not replace it. The colours appear on the next render through the SVG
     * listener.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    protected void setNoteColor(int svgId, int type) {
        int value = -1;
        if (svgId == -1) {
            return;
        }
        switch (type) {
            case -1:
                value = getResources().getColor(R.color.app_note_yellow_color);
                break;
            case 0:
                value = getResources().getColor(com.zalnerio.common.R.color.black);
                break;
            case 1:
                value = getResources().getColor(R.color.app_note_red_color);
                break;
            case 2:
                value = getResources().getColor(R.color.app_note_green_color);
                break;
            case 3:
                value = getResources().getColor(R.color.app_note_gray_color);
                break;
            case 4:
                break;
            case 5:
                value = 1;
                break;
            default:
                value = 0;
                break;
        }
        if (noteColorStatus.containsKey(svgId)) {
            if (!isBushulianNeed) {
                noteColorStatus.put(svgId, value);
            } else {
                if (noteColorStatus.get(svgId) != getResources().getColor(com.zalnerio.common.R.color.black)) {
                    noteColorStatus.put(svgId, value);
                }
            }
        } else {
            noteColorStatus.put(svgId, value);
        }
    }

    /**
     * Returns the height of the first staff row whose scaled span, widened by 160 px on each side,
     * contains y. A row at top 100 with height 50 at scale 2 covers 40 to 460. Outside every row
     * it returns 0.
     */
    protected Float getHeightRect(Float y) {
        for (int i = 0; i < mLineTops.size(); i++) {
            if (y >= mLineTops.get(i).getY() * scaleWidth - 160 && y <= (mLineTops.get(i).getY() + mLineHeights.get(i)) * scaleWidth + 160) {
                return mLineHeights.get(i);
            }
        }
        return 0f;
    }

    /**
     * Widens the margin from 80 to 240 in steps of 20, so the closest fitting row wins. A row at
     * top 100 with height 50 at scale 2 misses y 400 at margin 80 (upper bound 380) and matches it
     * at margin 100. Beyond 240 it returns null.
     */
    protected PositionBean getStartPos(Float y) {
        for (int positiony = 80; positiony <= 240; positiony = positiony + 20) {
            for (int i = 0; i < mLineTops.size(); i++) {
                if (y >= mLineTops.get(i).getY() * scaleWidth - positiony && y <= (mLineTops.get(i).getY() + mLineHeights.get(i)) * scaleWidth + positiony) {
                    return mLineTops.get(i);
                }
            }
        }
        return null;
    }


    /**
     * Linear search from note id to svg id; it returns -1 when no note matches.
     */
    protected int spIdParseSvgId(int spId) {
        for (int j = 0; j < mScoreJsonBean.getNotes().size(); j++) {
            if (mScoreJsonBean.getNotes().get(j).getId() == spId) {
                return mScoreJsonBean.getNotes().get(j).getSvg();
            }
        }
        return -1;
    }

    /**
     * Reverse lookup from svg id to note id. The first note drawn with that svg id wins, and -1
     * means no match.
     */
    protected int svgIdParseNoteId(int svgId) {
        for (int j = 0; j < mScoreJsonBean.getNotes().size(); j++) {
            if (svgId == mScoreJsonBean.getNotes().get(j).getSvg()) {
                return mScoreJsonBean.getNotes().get(j).getId();
            }
        }
        return -1;
    }

    /**
     * For one-handed practice, returns the note's index in leftnotes or rightnotes. For both
     * hands, or when the id is not found, it returns the id unchanged, so the result cannot show
     * which of the two it is.
     */
    protected int findIndexById(int endNoteId) {
        if (currentHandsType == 1) {
            for (int j = 0; j < leftnotes.size(); j++) {
                if (endNoteId == leftnotes.get(j).getId()) {
                    return j;
                }
            }
        } else if (currentHandsType == 2) {
            for (int i = 0; i < rightnotes.size(); i++) {
                if (endNoteId == rightnotes.get(i).getId()) {
                    return i;
                }
            }
        }
        return endNoteId;
    }


    /**
     * Called for each recorded buffer. The whole buffer is used and offset and length are ignored.
     * Nothing is forwarded while the engine is being set up or the activity is finishing.
     */
    @Override
    public void recordOfByte(byte[] audioBuffer, int offset, int length) {
        if (isFinish != 2 && !isFinishing()) {
            useBBConset(audioBuffer);
        }
    }

    /**
     * 到jni。内部转型
     *
     * @param audioData
     */
    private void useBBConset(byte[] audioData) {
        // Turns little-endian 16-bit PCM into shorts on the caller's thread: bytes 0x34 and 0x12
        // become 0x1234 (4660). The buffer length must be even. The engine call is queued on the
        // single audio executor.
        Date startTime = new Date();
        short[] samples = new short[audioData.length / 2];
        for (int i = 0; i < audioData.length; i += 2) {
            // Complex Java for real shorts
            @SuppressLint("UseValueOf") ByteBuffer bb = ByteBuffer.allocate(2);
            bb.order(ByteOrder.LITTLE_ENDIAN);
            bb.put(audioData[i]);
            bb.put(audioData[i + 1]);
            // convert byte array to numeric sample
            short sample = bb.getShort(0);
            samples[i / 2] = sample;
        }

        // A null executor is replaced by a default one. A shut-down executor means the activity is
        // being destroyed, so the samples are dropped.
        if (fixedThreadPool == null) {
            fixedThreadPool = Executors.newSingleThreadExecutor();
        }
        if (fixedThreadPool.isShutdown()) {
            return;
        }
        fixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // isFinish is checked again when the task runs, because initJni may have set it to
                // 2 after this block was queued. That keeps samples from the previous session out
                // of the newly set-up engine.
                if (isRunThread) {
                    if (audioData == null) {
                        return;
                    }
                    try {
                        if (isFinish == 2) {
                            return;
                        }
                        inlet.onAudioReady(samples);
                    } catch (Exception e) {
                        LogUtil.e("onAudioReady error " + e.getMessage());
                    }
                }
            }
        });

    }

    /**
     * Uploads a recording only when CoachCache allows it. The object name joins practiceId, the
     * stored "MOBILE" value (default "111"), scoreId, the phone name and the file name: practice
     * "p9" and score 42 start with "p9_111_42_". The prefix is saved under "PCM_UPLOAD_PATN". The
     * upload result is not acted on, and setup errors are only printed.
     */
    public void uploadPCMFile(String FIlePath) {
        if (!CoachCache.isUploadPcm()) {
            return;
        }
        try {
            File file = new File(FIlePath);
            String pcmFile = practiceId + "_" + Prefs.getString("MOBILE", "111") + "_" + scoreId + "_" + SysInfoUtil.getPhoneName();
            Prefs.putString("PCM_UPLOAD_PATN", pcmFile);
            PutObjectRequest request = new PutObjectRequest(Config.bucket(), "app/pianocoach/voice/android/pcm/" + pcmFile + "_" + file.getName(), FIlePath);
            OssClientUtil.uploadFileAsync(request, "app/pianocoach/voice/android/pcm/", new OssClientUtil.OnUploadListener() {
                @Override
                public void onUploadSuccess() {

                }

                @Override
                public void onUploadFailed() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 过程中
     *
     * @param resultGetmatch
     */
    public void callPreMatch(JudgedNote[] resultGetmatch) {
        // Forwards only non-empty batches, and only while the session is running (isFinish 0), to
        // the shared pool. matchCallBack therefore runs on a pool thread, not on the thread that
        // delivered the callback.
        if (resultGetmatch.length > 0) {
            if (isFinish == 0) {
                threadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        matchCallBack(resultGetmatch);
                    }
                });
            }
        }
    }

    /**
     * Hook that receives judged notes on a pool thread; it is empty here.
     */
    protected void matchCallBack(JudgedNote[] resultGetmatch) {
    }

    /**
     * 结果
     *
     * @param graded
     */
    public void callFromJNIForResult(Graded graded) {
        // Stops the duration reports, clears the ZND state when type is 1, and unpacks the graded
        // result for secondCallback. length is the number of nonproficiency ranges.
        if (handler != null) {
            handler.removeMessages(SEND_PRACTICE_DURATION_CODE);
        }
        if (type == 1) {
            unSelectZND();
        }
        secondCallback(graded.scorecard(), graded.nonproficiencyRanges(), graded.nonproficiencyRanges().length, graded.missingNotes(), graded.notes());
    }


    /**
     * Hook that receives the score card, the ranges where play was weak, the missing notes and the
     * judged notes. It is empty here.
     */
    protected void secondCallback(ScoreCard fen_object, NonproficiencyRange[] result_getProLocation, int length, String[] finish_end_judge, JudgedNote[] predict_result) {
    }


    /**
     * selectStatus 1 or 2 means the start or end handle is being placed; 0 means no custom range
     * is being chosen.
     */
    protected boolean isCustomIng() {
        return (selectStatus == 1 || selectStatus == 2);
    }

    protected void tipAudioPlayerCompletion() {
    }


    /**
     * Hook called with the end handle's note position and type 3 after either handle is accepted.
     */
    protected void selectScoreRectf(Float stopPosX, Float stopPosY, int type) {
    }


    /**
     * The phrase parameter is 1-based. currentPhrase 0 sends "1", while the last sentenceBeans
     * index (the whole piece) and mode 3 send "-1". With three phrases plus the whole piece,
     * currentPhrase 3 sends "-1". A successful reply becomes the new practiceId and restarts the
     * duration schedule if isStart is true. A failure leaves the previous practiceId in place.
     */
    protected void createPractice(int scoreId) {
        isCreatePractice = true;
        HashMap<String, Object> params = new HashMap<>();
        if (currentMode == 3) {
            params.put("phrase", "-1");
        } else {
            params.put("phrase", (currentPhrase == sentenceBeans.size() - 1 ? -1 : currentPhrase + 1) + "");
        }
        params.put("scoreId", scoreId + "");
        params.put("type", currentHandsType + "");
        params.put("step", currentMode + "");
        netUtil.addParams(params);
        netUtil.post("https://api.pianocoach.example/pianocoach/practice/create", new NetCallback<String>() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onError(String errMessage) {

            }

            @Override
            public void onSuccess(String response, long params) {
                practiceId = response;

                if (handler != null && isStart) {
                    handler.removeMessages(SEND_PRACTICE_DURATION_CODE);
                    handler.sendEmptyMessageDelayed(SEND_PRACTICE_DURATION_CODE, delayMillis);
                }

            }
        });

    }


    /**
     * "NaN" in the score strings becomes "0.0", and the long field names in practiceSituation are
     * replaced by single letters, for example sp_note_start_time → a. The duration runs from
     * finishcurrentTime, so a stamp 25 s ago sends "25"; a stamp that was never set sends "10". An
     * empty unskilledArea is sent as "[]".
     */
    protected void sendPracticeFinish(int scoreId, String practiceId, String evaluationDimension, String evaluationFraction, int finished, int finishedNormal, String practiceSituation, String replayUrl, String missedNotes, String unskilledArea, String selectionArea, final OnFinishClickListener onFinishClickListener) {
        isCreatePractice = false;
        evaluationDimension = evaluationDimension.replaceAll("NaN", "0.0");
        evaluationFraction = evaluationFraction.replaceAll("NaN", "0.0");
        practiceSituation = practiceSituation.replace("sp_note_start_time", "a")
                .replace("tp_note_error_info", "b")
                .replace("tp_note_tempo", "c")
                .replace("tp_note_start_time", "d")
                .replace("tp_note_pitch", "e")
                .replace("sp_note_pitch", "f")
                .replace("tp_note_rythm_error_info", "g")
                .replace("tp_note_index", "h")
                .replace("sp_note_index", "i")
                .replace("sp_note_end_time", "j")
                .replace("tp_note_end_time", "k");
        HashMap<String, Object> params = new HashMap<>();
        if (finishcurrentTime == 0) {
            params.put("duration", "10");
        } else {
            params.put("duration", (int) ((System.currentTimeMillis() - finishcurrentTime) / 1000) + "");
        }
        params.put("practiceId", practiceId + "");
        params.put("evaluationDimension", evaluationDimension + "");
        params.put("evaluationFraction", evaluationFraction + "");
        params.put("finished", finished + "");
        params.put("finishedNormal", finishedNormal + "");
        params.put("practiceSituation", practiceSituation + "");
        params.put("replayUrl", replayUrl + "");
        params.put("missedNotes", missedNotes + "");
        params.put("selectionArea", selectionArea);
        if (unskilledArea.length() == 0) {
            params.put("unskilledArea", "[]");
        } else {
            params.put("unskilledArea", unskilledArea + "");
        }
        if (finished == 1) {
            isCompleteFinish = true;
        }
        realSendPracticeFinish(practiceId, replayUrl, onFinishClickListener, params);
    }

    /**
     * Same request as sendPracticeFinish, plus the finishStageMode map, which is added as a nested
     * parameter value.
     */
    protected void sendPracticeFinish2(int scoreId, String practiceId, String evaluationDimension, String evaluationFraction, int finished, int finishedNormal, String practiceSituation, String replayUrl, String missedNotes, String unskilledArea, String selectionArea, final OnFinishClickListener onFinishClickListener, HashMap<String, String> finishStageMode) {
        isCreatePractice = false;
        evaluationDimension = evaluationDimension.replaceAll("NaN", "0.0");
        evaluationFraction = evaluationFraction.replaceAll("NaN", "0.0");
        practiceSituation = practiceSituation.replace("sp_note_start_time", "a")
                .replace("tp_note_error_info", "b")
                .replace("tp_note_tempo", "c")
                .replace("tp_note_start_time", "d")
                .replace("tp_note_pitch", "e")
                .replace("sp_note_pitch", "f")
                .replace("tp_note_rythm_error_info", "g")
                .replace("tp_note_index", "h")
                .replace("sp_note_index", "i")
                .replace("sp_note_end_time", "j")
                .replace("tp_note_end_time", "k");
        HashMap<String, Object> params = new HashMap<>();
        if (finishcurrentTime == 0) {
            params.put("duration", "10");
        } else {
            params.put("duration", (int) ((System.currentTimeMillis() - finishcurrentTime) / 1000) + "");
        }
        params.put("practiceId", practiceId + "");
        params.put("evaluationDimension", evaluationDimension + "");
        params.put("evaluationFraction", evaluationFraction + "");
        params.put("finished", finished + "");
        params.put("finishedNormal", finishedNormal + "");
        params.put("practiceSituation", practiceSituation + "");
        params.put("replayUrl", replayUrl + "");
        params.put("missedNotes", missedNotes + "");
        params.put("selectionArea", selectionArea);
        if (unskilledArea.length() == 0) {
            params.put("unskilledArea", "[]");
        } else {
            params.put("unskilledArea", unskilledArea + "");
        }
        params.put("finishStageMode", finishStageMode);
        if (finished == 1) {
            isCompleteFinish = true;
        }
        realSendPracticeFinish(practiceId, replayUrl, onFinishClickListener, params);
    }

    /**
     * On success the replay URL is reported first and then the listener. An empty reply stops
     * there. Otherwise the result dialog is shown, completion is signalled, and a fresh practice
     * is created, unless the activity is finishing or the run was completed, so later play is
     * counted under a new id. sendPracticeFinishComplete can run twice: once here and once from
     * updataReplayUrl.
     */
    protected void realSendPracticeFinish(String practiceId, String replayUrl, final OnFinishClickListener onFinishClickListener, HashMap<String, Object> params) {
        netUtil.addParams(params);
        netUtil.post("https://api.pianocoach.example/pianocoach/practice/finish", new NetCallback<String>() {
            @Override
            public void onFailure(Call call, Exception e) {
                if (onFinishClickListener != null) {
                    onFinishClickListener.onFail();
                }
                sendPracticeFinishComplete(false);
            }

            @Override
            public void onError(String errMessage) {
                if (onFinishClickListener != null) {
                    onFinishClickListener.onFail();
                }
                sendPracticeFinishComplete(false);
            }

            @Override
            public void onSuccess(String response, long params) {
                updataReplayUrl(replayUrl + "", practiceId + "");
                if (onFinishClickListener != null) {
                    onFinishClickListener.onSuccess();
                }
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                shouResultDialog();
                sendPracticeFinishComplete(true);
                if (!isFinishing() && !isCompleteFinish) {
                    createPractice(scoreId);
                }
            }
        });
    }

    protected void shouResultDialog() {

    }

    protected void sendPracticeFinishComplete(boolean success) {

    }

    /**
     * GET request that links the replay URL to the practice; its result is only reported through
     * sendPracticeFinishComplete.
     */
    protected void updataReplayUrl(String replayUrl, String practiceId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("practiceId", practiceId);
        params.put("replayUrl", replayUrl);
        netUtil.addParams(params).get("https://api.pianocoach.example/pianocoach/practice/acquireUrl", new NetCallback<String>() {
            @Override
            public void onFailure(Call call, Exception e) {
                sendPracticeFinishComplete(false);
            }

            @Override
            public void onError(String errMessage) {
                sendPracticeFinishComplete(false);
            }

            @Override
            public void onSuccess(String response, long params) {
                sendPracticeFinishComplete(true);
            }
        });
    }

    /**
     * The action argument is ignored; the state is always reset to 0.
     */
    protected void initDisableState(int action) {
        disableState = 0;
    }


    /**
     * Queues the whole session setup on the engine-setup executor. It shows the loading dialog,
     * resolves the range's svg ids, sets isFinish to 2, sets up the engine route and starts flight
     * (retrying once after forceLanding). It then starts a new recording if the recorder is not
     * ready, sets isFinish to 0 and finally hides the dialog. A negative startId takes the range
     * from the first and last of resultNoteId in either order: [40, …, 12] gives setRange(12, 40).
     * A null array leaves the default range.
     */
    @SuppressLint("SimpleDateFormat")
    protected void initJni(int startId, int endId, int[] resultNoteId) {
        LogUtil.e("aaaaaaaaa", "initJni start=" + startId + " end=" + endId + " noteIds=" + (resultNoteId == null ? -1 : resultNoteId.length));
        if (null == engine) {
            PianoApplication.exitApp();
        }
        if (fixedThreadPoolJni.isShutdown()) {
            return;
        }
        fixedThreadPoolJni.execute(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        KplLoadingDialog.showLoadingDialog(context, "加载中...", 1, true);
                    }
                });
                isTextPlayshowLine = false;
                isBushulianNeed = false;
                if (startId < 0) {
                    startSvgID = startId;
                    endSvgID = endId;
                } else {
//            手动划选
                    for (int i = 0; i < mScoreJsonBean.getNotes().size(); i++) {
                        // Every note is scanned and the last matching note wins for each end.
                        if (mScoreJsonBean.getNotes().get(i).getId() == startId) {
                            startSvgID = mScoreJsonBean.getNotes().get(i).getSvg();
                        }
                        if (mScoreJsonBean.getNotes().get(i).getId() == endId) {
                            endSvgID = mScoreJsonBean.getNotes().get(i).getSvg();
                        }
                    }
                }
                isRunThread = true;
                // Audio is blocked before the engine is changed, so no samples reach it half set
                // up.
                isFinish = 2;//正在初始化
                engine.forceLanding();
                engine.setMode(currentMode);
                Engine.Route route = engine.getDefaultRoute();
                // Maps the screen's hand code to the engine's: 1 → 1 (left), 2 → 0 (right),
                // anything else → -1.
                if (currentHandsType == 1) {
                    route.useHand(1);
                } else if (currentHandsType == 2) {
                    route.useHand(0);
                } else {
                    route.useHand(-1);
                }
                if (startId < 0) {
                    if (null != resultNoteId) {
                        route.setRange(Math.min(resultNoteId[0], resultNoteId[resultNoteId.length - 1]), Math.max(resultNoteId[0], resultNoteId[resultNoteId.length - 1]));
                    }
                } else {
                    route.setRange(startId, endId);
                }
                engine.setRoute(route);
                try {
                    engine.flight();
                } catch (Exception e) {
                    engine.forceLanding();
                    engine.flight();
                }

                if (audioRecorder == null) {
                    audioRecorder = AudioRecorder.getInstance();
                }
                // A new file is created only when the recorder is not ready. Its name is the
                // timestamp, and it goes under the app's external downloads directory in
                // "kplRecords". A recorder that is already recording or paused keeps writing its
                // current file.
                if (audioRecorder.getStatus() == AudioRecorder.Status.STATUS_NO_READY) {
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
                    wavFileName = formatter.format(new Date());
                    FIlePath = PianoApplication.getInstance().getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath() + "/kplRecords";
                    FileUtil.setRootPath(FIlePath);
                    audioRecorder.createDefaultAudio(wavFileName, currentMode);
                    if (!audioRecorder.startRecord(BasePianoActivity.this)) {
                        finish();
                    }
                }
                // From here recorded audio reaches the engine. Both time stamps start the session
                // clock used by the finish report.
                isFinish = 0;
                showPianoKey();
                currentTime = System.currentTimeMillis();
                finishcurrentTime = System.currentTimeMillis();
                if (type == 1) {
                    // Runs one second later on the main-thread handler, and checks type again,
                    // because it may have changed by then.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (type == 1) {
                                initZND();
                            }
                        }
                    }, 1000);
                }
                isShowResult = false;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        KplLoadingDialog.hideLoadingDialog(BasePianoActivity.this);
                        hideTop();
                    }
                });
            }
        });
    }

    public void hideTop() {
    }

    protected String FIlePath;
    public AudioPlayer tipAudioPlayer;

    protected void onSentenceClick(final int x, final int y, final int startIndex) {

    }

    /**
     * 设置试听按钮位置到大句上边
     */
    protected void setAuditionLocation(int step) {
        // Chooses which phrase to anchor to. currentPhrase is used when a button exists for it.
        // The whole-piece entry uses the first phrase: with three buttons and four sentences,
        // currentPhrase 3 gives 0. Any other index uses the last button. With no buttons,
        // notePosition[step] is used. The result goes to onSentenceClick with index -1, using the
        // same -15 / -140 offsets as the phrase buttons.
        int currentPosition;
        if (currentPhrase < mphrasePos.size()) {
            currentPosition = currentPhrase;
        } else if (currentPhrase == sentenceBeans.size() - 1) {
            currentPosition = 0;
        } else {
            currentPosition = mphrasePos.size() - 1;
        }
        PositionBean positionBean;
        if (currentPosition >= 0 && currentPosition < mphrasePos.size()) {
            positionBean = mphrasePos.get(currentPosition);
        } else {
            positionBean = notePosition.get(step);
        }
        int x = (int) (positionBean.getX() * scaleWidth - 15);
        PositionBean startPos = getStartPos(positionBean.getY());
        int y = (int) ((startPos == null ? positionBean.getY() : startPos.getY()) * scaleWidth - 140);
        LogUtil.e(TAG, "设置试听按钮位置: currentPhrase=" + currentPhrase + " x=" + x + " y=" + y + " positionBean=" + positionBean);
        onSentenceClick(x, y, -1);
    }


    protected void playCompletionMidi() {

    }

    /**
     * Loads the MIDI bytes through FileUri with midPath, and finishes the activity if they cannot
     * be read. Options saved in the activity's preferences (vertical scrolling and two shade
     * colours) are restored, and any JSON options stored under the CRC32 of the file bytes,
     * written in decimal, are merged on top. The player calls playCompletionMidi when playback
     * ends, unless the activity is finishing.
     */
    protected void initMidi() {
        final Uri uri = Uri.parse("content://media/external/audio/media/250058");
        MidiOptions options;
        MidiFile midiFile;
        byte[] data;
        FileUri file = new FileUri(uri, midPath);
        try {
            data = file.getData(this);
        } catch (MidiFileException e) {
            finish();
            return;
        }
        midiFile = new MidiFile(data, "121506 66");
        options = new MidiOptions(midiFile);

        // checksum of the file, key of its saved options
        CRC32 crc = new CRC32();
        crc.update(data);
        SharedPreferences settings = getPreferences(0);

        // restore any saved options for this file
        options.scrollVert = settings.getBoolean("scrollVert", false);
        options.shade1Color = settings.getInt("shade1Color", options.shade1Color);
        options.shade2Color = settings.getInt("shade2Color", options.shade2Color);
        String optString = settings.getString("" + crc.getValue(), null);
        MidiOptions savedOptions = MidiOptions.fromJson(optString);
        if (savedOptions != null) {
            options.merge(savedOptions);
        }

        midiPlayer = new MidiPlayer(this);
        midiPlayer.setOnPlayCompletionListener(() -> {
            if (!isFinishing()) {
                playCompletionMidi();
            }
        });
        midiPlayer.SetMidiFile(midiFile, options);
        midiPlayer.updateToolbarButtons(2);
        LogUtil.e(TAG, "initMidi success");
        ivAudition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playMidi();
            }

        });
    }

    /**
     * Toggles audition playback. When starting, it stops any tip sound, shows the playing icon,
     * seeks to startTime * 1000 and plays. It also replaces the timer with one that sends
     * LISTENER_CODE to mHandler every 50 ms, twenty times a second, from the timer's own thread.
     * When already playing, it pauses instead.
     */
    protected void playMidi() {
        if (!midiPlayer.isPlaying()) {
            if (tipAudioPlayer != null && tipAudioPlayer.isPlaying()) {
                tipAudioPlayer.stop();
            }
            ((ImageView) (ivAudition.getChildAt(0))).setImageResource(R.mipmap.audition_start);
            ivAudition.setBackgroundResource(R.mipmap.audition_bg_start);
            isShowLine = true;
            isTextPlayshowLine = true;
            midiPlayer.seekTo((int) (startTime * 1000));
            midiPlayer.Play();
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Message msg = new Message();
                    msg.what = LISTENER_CODE;
                    mHandler.sendMessage(msg);
                }
            }, 0, 50);

        } else {
            pauseMidi();
        }
    }

    /**
     * Cancels the tick timer, restores the paused icon, rewinds to 0 and pauses. It also sets
     * isFinish to 0 and lastTime to 0.
     */
    protected void pauseMidi() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        isTextPlayshowLine = false;
        isShowLine = false;
        ((ImageView) (ivAudition.getChildAt(0))).setImageResource(R.mipmap.audition_pause);
        ivAudition.setBackgroundResource(R.mipmap.audition_bg_pause);
        midiPlayer.seekTo(0);
        midiPlayer.Pause();
        isFinish = 0;
        lastTime = 0;
    }

    @Override
    public void onPlaying(long ms) {

    }

    /**
     * Called when a tip sound from resetTipAudioPlayer finishes; the hook is skipped while the
     * activity is finishing.
     */
    @Override
    public void onCompletion() {
        if (!isFinishing()) {
            tipAudioPlayerCompletion();
        }
    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onInterrupt() {

    }


    /**
     * Only stops the periodic duration report; recording and the engine are left running.
     */
    public void stopRead() {
        if (handler != null) {
            handler.removeMessages(SEND_PRACTICE_DURATION_CODE);
        }
    }

    /**
     * startIndex indexes sentenceBeans and -1 means a custom range. The label combines the phrase
     * label (or the whole-piece label when idx is -1) with the text for the hand being practised,
     * and the background and icon follow currentHandsType 1, 2 or 3. The tip is shown and hidden
     * again after 3000 ms. For any other hand type, the tip is shown with its previous text.
     */
    protected void tipBigHand(int startIndex, ViewGroup bigHandTip) {
        ImageView iv = (ImageView) bigHandTip.getChildAt(0);
        TextView tv = (TextView) bigHandTip.getChildAt(1);
        String sentence = "";
        if (startIndex != -1) {
            sentence = sentenceBeans.get(startIndex).getIdx() == -1 ? getString(R.string.read_page_whole_piece) : getString(R.string.read_page_phrase);
            sentence = String.format(sentence, sentenceBeans.get(startIndex).getIdx() + "");
        } else {
            sentence = getString(R.string.custom);
        }
        switch (currentHandsType) {
            case 1:
                bigHandTip.setBackgroundResource(R.drawable.big_left_bg);
                iv.setImageResource(R.mipmap.big_left_hand);
                tv.setText(sentence + "/" + getString(R.string.read_page_left_practice));
                break;
            case 2:
                bigHandTip.setBackgroundResource(R.drawable.big_right_bg);
                iv.setImageResource(R.mipmap.big_right_hand);
                tv.setText(sentence + "/" + getString(R.string.read_page_right_practice));
                break;
            case 3:
                bigHandTip.setBackgroundResource(R.drawable.big_both_bg);
                iv.setImageResource(R.mipmap.big_both_hand);
                tv.setText(sentence + "/" + getString(R.string.read_page_both_practice));
                break;
        }
        bigHandTip.setVisibility(View.VISIBLE);
        bigHandTip.postDelayed(new Runnable() {
            @Override
            public void run() {
                bigHandTip.setVisibility(View.GONE);

            }
        }, 3000);
    }
}
