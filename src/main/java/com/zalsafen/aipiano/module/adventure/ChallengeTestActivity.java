/*
 * Runs a timed playing test over one score and reports the result for a challenge level. Intent
 * extras name the score files, and once the sheet has rendered, initData builds three sets of
 * rectangles per note that matchCallBack and setScoreLine use to place the progress marker and
 * scroll the sheet. The start button, the retry button and the result dialog set noteRange and
 * restart the engine through playJni or playAgain. When the engine reports a result,
 * secondCallback stores the score and the note details, then a timer posts COMPLETED_CODE, whose
 * handler weights the score, converts the recording to mp3 and uploads it. uploadFile then sends
 * the practice data, and shouResultDialog shows the scores. The lists must exist before initData
 * fills them, which is why initView creates them before rendering starts.
 */
package com.zalsafen.aipiano.module.adventure;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.telrivia.x.engine.JudgedNote;
import com.telrivia.x.engine.NonproficiencyRange;
import com.telrivia.x.engine.ScoreCard;
import com.zalsafen.aipiano.PianoApplication;
import com.zalsafen.aipiano.aliyun.Config;
import com.zalsafen.aipiano.aliyun.OssClientUtil;
import com.zalsafen.aipiano.bus.LiveDataBus;
import com.zalsafen.aipiano.dialog.DialogRoomPlayResult;
import com.zalsafen.aipiano.module.adventure.bean.ScoreCardBean;
import com.zalsafen.aipiano.module.dialog.DialogTestChallengePlayResult;
import com.zalsafen.aipiano.module.helper.KlassRoomSkinItem;
import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.ui.InteractionClassActivity;
import com.zalsafen.aipiano.ui.pianoRoom.BasePianoActivity;
import com.zalsafen.aipiano.ui.pianoRoom.view.PianoNodePalette;
import com.zalsafen.aipiano.unkit.RatioFrameLayout;
import com.zalsafen.aipiano.unkit.ReticularView;
import com.zalsafen.aipiano.utils.KplLoadingDialog;
import com.zalsafen.aipiano.utils.NumberToText;
import com.zalsafen.aipiano.utils.SoundPlayUtils;
import com.zalsafen.aipiano.utils.sharp.Sharp;
import com.lanvavel.aliyun.bean.ScoreBean;
import com.lanvavel.common.config.AuthPreferences;
import com.lanvavel.util.ScreenUtil;
import com.lanvavel.util.image.KplImageLoader;
import com.lanvavel.util.log.LogUtil;
import com.lanvavel.util.storage.Prefs;
import com.lanvavel.widget.KplToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * Uses mode 3 of the base piano screen; most shared state (engine, audioRecorder, noteRange,
 * isStart, isFinish, timer) comes from BasePianoActivity and is set here by the click and callback
 * methods.
 */
public class ChallengeTestActivity extends BasePianoActivity<ViewDataBinding> {
    private Bundle mBundle;
    private ArrayList<ReticularView.Values> mResult;
    /**
     * One tall rectangle per note position, from 40 px above its staff line's top to 40 px below
     * that line's bottom in scaled pixels; its left and top position the progress marker.
     */
    private ArrayList<RectF> rectSelect;
    private ArrayList<RectF> rectSelectThin;
    /**
     * Same horizontal span as rectSelect, but its bottom is the previous line's bottom (or a point
     * above the first line), and that bottom is the scroll target for the note.
     */
    private ArrayList<RectF> rectSelectElse;
    /**
     * Cleared together with the sheet's child views when the back button cancels a custom
     * selection.
     */
    private ArrayList<View> selectViews;
    private ArrayList<KlassRoomSkinItem> roomSkin;

    private float posX = 0, posY = 0;
    private int handsType = 3;  //1 左手  2 右手 3 两手
    /**
     * Progress marker on flScore; it is removed before any new one is added, so at most the latest
     * marker stays referenced.
     */
    private TextView oldView;
    @BindView(R.id.drawView)
    public PianoNodePalette drawView;

    @BindView(R.id.scroll_test)
    public NestedScrollView scrollTest;
    @BindView(R.id.fl_score)
    public RatioFrameLayout flScore;
    @BindView(R.id.tv_start_play)
    public TextView tvStartPlay;
    @BindView(R.id.csl_test_top)
    public ConstraintLayout cslTestTop;
    @BindView(com.zalnerio.base.R.id.parent)
    public View parent;
    private static String rootPath = "kplRecord";
    /**
     * Message code posted 500 ms after secondCallback to start the score weighting, mp3 conversion
     * and upload.
     */
    private static final int COMPLETED_CODE = 1;
    /**
     * Message code carrying an svg id in obj, used to move the progress marker to the last matched
     * note.
     */
    private static final int PERMATCH_CODE = 4;
    private boolean isShowTTouxiang = false;
    /**
     * Last scroll offset set by setScoreLine; it is compared with the next marker position so that
     * small moves do not scroll.
     */
    private int scorllY = 0;

    /**
     * JSON-like text of all judged notes built by secondCallback; it stays empty until then, and
     * uploadFile sends no report while it is empty.
     */
    private String practiceSituation = "";

    /**
     * Score of the latest run, set in secondCallback; the COMPLETED_CODE handler, the result
     * dialog and uploadFile all read it.
     */
    private ScoreCard score_result;
    /**
     * Distinct spids matched inside noteRange during the current run; its size against the range
     * length gives the completion ratio.
     */
    private ArrayList<Integer> playedNote;

    /**
     * Path returned when recording stops, either on manual finish or on automatic completion; the
     * COMPLETED_CODE handler uploads it.
     */
    private String pcmPathNew;

    /**
     * Text from NumberToText for the weak ranges, or empty when there are none or level is 0.
     */
    String rangeText;
    /**
     * Feedback labels from the engine; uploadFile trims them in place before sending.
     */
    String[] resultLabels;

    /**
     * Marks the run as finished and, 300 ms later, calls engine.landing() on a new worker thread
     * so the main thread does not wait on the engine; nothing is done when engine is null.
     */
    private void isOverDialogDismiss() {
        Log.e(TAG, "    isOverDialogDismiss    " + (engine != null)+ "     " + (audioRecorder != null));
        isFinish = 2;
        if (engine != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            engine.landing();
                            Log.e("LGG", "  isOverDialogDismiss +(engine!=null)     ");

                        }
                    }.start();
                }
            }, 300);
        }
    }


    @Override
    protected int getLayoutID() {
        return R.layout.activity_challenge;
    }

    /**
     * Hands the base class the handler field below, so messages posted through the base class go
     * to the same COMPLETED_CODE and PERMATCH_CODE switch.
     */
    @Override
    protected Handler createHandler() {
        return handler;
    }

    /**
     * Accepts the launch only when the extras hold a non-zero scoreId and non-empty json, svg and
     * mid paths; gist and diffJson default to empty, and a skin list that cannot be read is left
     * null.
     */
    @Override
    protected boolean verifyExtras() {
        Intent data = getIntent();
        if (data == null) {
            return false;
        } else {
            mBundle = getIntent().getExtras();
            if (mBundle != null && mBundle.containsKey("scoreId")) {
                this.scoreId = mBundle.getInt("scoreId", 0);
                this.jsonPath = mBundle.getString("jsonPath", "");
                this.svgPath = mBundle.getString("svgPath", "");
                this.midPath = mBundle.getString("midPath", "");
                this.gist = mBundle.getString("gist", "");
                this.diffJson = mBundle.getString("diffJson", "");
                // A bad cast of the skin extra is only printed, so the screen still opens with the
                // default background.
                try {
                    roomSkin = (ArrayList<KlassRoomSkinItem>) mBundle.getSerializable("KlassRoomSkin");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return this.scoreId != 0 && !TextUtils.isEmpty(jsonPath) && !TextUtils.isEmpty(svgPath) && !TextUtils.isEmpty(midPath);
            } else {
                return false;
            }
        }
    }

    /**
     * Called from the async render callback in initView: it splits the score notes by hand, then
     * builds one rectangle in each of the three lists for every rendered note position, so that
     * later lookups by position index line up.
     */
    @Override
    protected void initData() {
        // Fills mScoreJsonBean and the layout data (notePosition, noteIdList, mLineTops,
        // mLineHeights) from the base class before they are read below.
        this.getJsonData();
        ArrayList<ScoreBean.NoteBean> notes = mScoreJsonBean.getNotes();
        leftnotes = new ArrayList();
        rightnotes = new ArrayList();
        // Notes with hand 1 go to leftnotes; every other hand value goes to rightnotes.
        for (int i = 0; i < notes.size(); i++) {
            if (notes.get(i).getHand() == 1) {
                leftnotes.add(notes.get(i));
            } else {
                rightnotes.add(notes.get(i));
            }
        }

        try {
            // Position indices where a new staff line starts; a line break is found when x jumps
            // back by more than 250, e.g. from 900 to 120 (a jump back of 780).
            ArrayList<Integer> linePosIds = new ArrayList();
            float oldX = 0;
            for (int i = 0; i < notePosition.size(); i++) {
                if (noteIdList.contains(i)) {
                    int idex = noteIdList.indexOf(i);
                    // oldX starts at 0, so the first note never counts as a break.
                    if ((oldX - notePosition.get(idex).getX()) > 250) {
                        linePosIds.add(i);
                    }
                    oldX = notePosition.get(idex).getX();
                }
            }

            for (int i = 0; i < notePosition.size(); i++) {
                int spId = noteIdList.get(i);
                int lineIndex = -1;
                for (int j = 0; j < linePosIds.size(); j++) {
                    if (spId < linePosIds.get(j)) {
                        lineIndex = j;
                        break;
                    }
                }
                if (lineIndex == -1) {
                    lineIndex = linePosIds.size();
                }

                float bottom = 0;
                if (lineIndex == 0) {
                    bottom = mLineTops.get(lineIndex).getY() * scaleWidth - 140 - ScreenUtil.dip2px(30);
                } else {
                    bottom = (mLineTops.get(lineIndex - 1).getY() + mLineHeights.get(lineIndex - 1)) * scaleWidth;
                }

                // The bottom padding bb + ((aa + bb) - 50) works out to 30 + 10 = 40 px below the
                // line; the left edge is 10 px before the note and the right edge 35 px after it.
                int aa = 30, bb = 30, cc = 40;
                int bb2 = 10;  //纵线左右扩充一点点位置
                int cc2 = 35;
                RectF rectSel = new RectF(notePosition.get(i).getX() * scaleWidth - bb2, mLineTops.get(lineIndex).getY() * scaleWidth - cc, notePosition.get(i).getX() * scaleWidth + cc2, (mLineTops.get(lineIndex).getY() + mLineHeights.get(lineIndex)) * scaleWidth + bb + ((aa + bb) - 50));
                rectSelect.add(rectSel);

                RectF rectSel2 = new RectF(notePosition.get(i).getX() * scaleWidth - bb2, mLineTops.get(lineIndex).getY() * scaleWidth - 40, notePosition.get(i).getX() * scaleWidth + cc2, bottom);
                rectSelectElse.add(rectSel2);

                // The thin box spans 15 px left to 25 px right of the scaled x and 40 px above and
                // below the note's y.
                RectF rectSel3 = new RectF(notePosition.get(i).getX() * scaleWidth - (bb2 + 5), notePosition.get(i).getY() - 40, notePosition.get(i).getX() * scaleWidth + 25, notePosition.get(i).getY() + 40);
                rectSelectThin.add(rectSel3);
            }
            LogUtil.e(TAG, "rectSelectElseSize=" + rectSelectElse.size() + " notePositionSize=" + notePosition.size() + " noteIdListSize=" + noteIdList.size());
        } catch (Exception ex) {
            LogUtil.e(TAG, "svg有问题----解析失败");
            KplToast.INSTANCE.postError(getString(R.string.test_page_tip6));
            rectSelect.clear();
            rectSelectThin.clear();
            rectSelectElse.clear();

            for (int i = 0; i < notePosition.size(); i++) {
                for (int j = 0; j < mLineTops.size(); j++) {
                    if (notePosition.get(i).getY() > (mLineTops.get(j).getY() * scaleWidth - 100) && notePosition.get(i).getY() < ((mLineTops.get(j).getY() + mLineHeights.get(j)) * scaleWidth + 100)) {
                        float bottom = 0;
                        if (j == 0) {
                            bottom = mLineTops.get(j).getY() * scaleWidth - 140 - ScreenUtil.dip2px(30);
                        } else {
                            bottom = (mLineTops.get(j - 1).getY() + mLineHeights.get(j - 1)) * scaleWidth;
                        }

                        int aa = 30, bb = 30, cc = 40;
                        int bb2 = 10;  //纵线左右扩充一点点位置
                        int cc2 = 35;
                        RectF rectSel = new RectF(notePosition.get(i).getX() * scaleWidth - bb2, mLineTops.get(j).getY() * scaleWidth - cc, notePosition.get(i).getX() * scaleWidth + cc2, (mLineTops.get(j).getY() + mLineHeights.get(j)) * scaleWidth + bb + ((aa + bb) - 50));
                        rectSelect.add(rectSel);

                        RectF rectSel2 = new RectF(notePosition.get(i).getX() * scaleWidth - bb2, mLineTops.get(j).getY() * scaleWidth - 40, notePosition.get(i).getX() * scaleWidth + cc2, bottom);
                        rectSelectElse.add(rectSel2);

                        RectF rectSel3 = new RectF(notePosition.get(i).getX() * scaleWidth - (bb2 + 5), notePosition.get(i).getY() - 40, notePosition.get(i).getX() * scaleWidth + 25, notePosition.get(i).getY() + 40);
                        rectSelectThin.add(rectSel3);
                    }
                }

            }

        }
        // With no phrase chosen, the last phrase is used, and the last phrase always plays with
        // both hands.
        if (currentPhrase == -1) {
            currentPhrase = sentenceBeans.size() - 1;
        }

        if (currentPhrase == sentenceBeans.size() - 1) {
            currentHandsType = 3;
        }
    }

    @Override
    protected void initZND() {
    }

    @Override
    protected void unSelectZND() {
    }

    /**
     * Shows a loading dialog, prepares the lists, draws the score in two steps and returns false
     * in every case, including when the synchronous drawing fails and the app exits.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected boolean initView() {
        KplLoadingDialog.showHNormal(this);
        context = this;
        currentMode = 3;
        ScreenUtil.init(this);
        // These lists must exist before the async render below calls initData, which only appends
        // to them.
        rectSelect = new ArrayList<RectF>();
        rectSelectThin = new ArrayList<RectF>();
        rectSelectElse = new ArrayList<RectF>();
        selectViews = new ArrayList<View>();
        playedNote = new ArrayList<Integer>();


        // Registered here and removed in onDestroy.
        flScore.addOnLayoutChangeListener(this.scoreLayoutChangeListener);

        setResources();

        // 使用第一个竖屏皮肤作为背景
        if (roomSkin != null) {
            // Only the first item of type VERTICAL is used as the background; later ones are
            // ignored.
            for (KlassRoomSkinItem item : roomSkin) {
                if (item.getType().equals("VERTICAL")) {
                    String url = item.getValue();
                    ImageView ivSkinBg = findViewById(R.id.ivSkinBg);
                    KplImageLoader.getInstance().load(url).into(ivSkinBg);
                    break;
                }
            }
        }
        if (!sharp.intoBySync(flScore)) {
            PianoApplication.exitApp();
            return false;
        }

        // One layout-params object is shared by the score and drawing layers: full width, wrapped
        // height and a 90 dp bottom margin, so both layers overlay exactly.
        FrameLayout.LayoutParams vp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int size = ScreenUtil.dip2px(90);
        vp.bottomMargin = size;
        flScore.setLayoutParams(vp);
        drawView.setLayoutParams(vp);
        flScore.setRatio(Ratio, 0);
        drawView.setRatio(Ratio, 0);

        // Resets selection and marker state: no custom range (startNoteId and endNoteId at -1) and
        // the sheet scrolled to the top.
        isShowLine = false;
        mIndex = 0;
        startNoteId = -1;
        endNoteId = -1;

        scrollToPosition(scrollTest, 0, 0);
        if (oldView != null) {
            flScore.removeView(oldView);
        }
        // Prefs value MODE_HY of 0 hides the parent view and any other value shows it.
        if (Prefs.getInt("MODE_HY", 0) == 0) {
            parent.setVisibility(View.GONE);
        } else {
            parent.setVisibility(View.VISIBLE);
        }
        KplLoadingDialog.hideLoadingDialog();
        // initData runs only after the async render succeeds; on failure nothing is built, so the
        // rectangle lists stay empty and setScoreLine only logs.
        sharp.intoByAsync(flScore, new Sharp.ResultCallback() {
            @Override
            public void onSuccess() {
                initData();
            }

            @Override
            public void onFailed() {

            }
        });

        return false;
    }

    /**
     * Formats the four sub-scores in the order intonation, cadence, tempo, smoothness inside
     * square brackets, separated by commas, for the practice report.
     */
    private String beanToString(ScoreCard bean) {
        return "[" + bean.intonation() + "," + bean.cadence() + "," + bean.tempo() + ","
                + bean.smoothness() + "]";
    }

    /**
     * Finishes on the next message loop turn, 10 ms later, and only when the top bar view is still
     * bound.
     */
    @Override
    public void finishSelf() {
        if (this.cslTestTop != null) {
            this.cslTestTop.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 10);
        }
    }

    @Override
    public void hideTop() {
        if (this.cslTestTop != null) {
            cslTestTop.setVisibility(View.GONE);
            tvStartPlay.setVisibility(View.GONE);
        }
    }


    /**
     * Keys for one judged note: indexes 0 to 3 describe the played note, 4 to 7 the score note it
     * was matched to, 8 the correctness flag, 9 the rhythm and 10 the tempo.
     */
    String[] noteKeys = {"tp_note_index", "tp_note_start_time", "tp_note_end_time", "tp_note_pitch",
            "sp_note_index", "sp_note_start_time", "sp_note_end_time", "sp_note_pitch","tp_note_error_info","tp_note_rythm_error_info","tp_note_tempo"};

    /**
     * Handles each batch of matched notes from the engine: it records the distinct notes inside
     * noteRange, moves the marker to the last one, and ends the run automatically once the final
     * note is reached with enough coverage.
     */
    @Override
    protected void matchCallBack(JudgedNote[] judgedNoties) {
        super.matchCallBack(judgedNoties);
        // A new match cancels any pending result timer and drops queued handler messages, so only
        // the newest marker move is handled.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        for (int i = 0; i < judgedNoties.length; i++) {
            int spid = judgedNoties[i].spid();
            // Notes outside noteRange are ignored entirely, including for the marker move and the
            // completion check.
            if (noteRange[0] <= spid && spid <= noteRange[1]) {
                if (!this.playedNote.contains(spid)) {
                    this.playedNote.add(spid);
                }
                handler.removeCallbacksAndMessages(null);

                // Only the last note of the batch moves the marker and triggers the completion
                // check, and only when that note is itself inside the range.
                if (i == judgedNoties.length - 1) {

                    int svgId = spIdParseSvgId(judgedNoties[i].spid());
                    Message msg = new Message();
                    msg.what = PERMATCH_CODE;
                    msg.obj = svgId;
                    handler.sendMessage(msg);
                    int spid_toal = noteRange[1];
                    // The ratio counts distinct notes, e.g. with range [0, 99] and 52 distinct
                    // notes played it is 52 / 100 = 0.52, just enough when the last spid is 99 or
                    // more.
                    float percent = (float) playedNote.size() / (float) (noteRange[1] - noteRange[0] + 1);
                    Log.e(TAG, "--个数：" + playedNote.size() + "---总共：" + (noteRange[1] - noteRange[0] + 1) + "------完成音符比例：" + percent);
                    //完成了最后一个音符，并且完成比例在52%以上
                    if (spid >= spid_toal && percent >= 0.52) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (audioRecorder != null) {
                                    // The recording stops here, on the UI thread, before the
                                    // engine is landed, so pcmPathNew holds the file that the
                                    // COMPLETED_CODE handler uploads.
                                    pcmPathNew = audioRecorder.stopRecord(true);
                                }
                                isStart = false;
                                tvStartPlay.setText(getString(R.string.test_page_start_practice));
                                isFinish = 2;
                                KplLoadingDialog.showLoadingDialog(ChallengeTestActivity.this, "结果马上就出来啦,不要着急吆", 1, true);
                                isOverDialogDismiss();
                            }
                        });


                    }
                }
            }
        }
    }

    /**
     * Stores the final score, feedback and weak ranges, turns the judged notes into the
     * practiceSituation text, then schedules COMPLETED_CODE 500 ms later, which starts the upload.
     */
    @Override
    protected void secondCallback(ScoreCard score, NonproficiencyRange[] rp, int level, String[] feedback, JudgedNote[] judgeNotes) {
        super.secondCallback(score, rp, level, feedback, judgeNotes);
        ArrayList<ScoreBean.NoteBean> mNotes = mScoreJsonBean.getNotes();

        score_result = score;
        resultLabels = feedback;
        // Clearing here starts the coverage count of the next run from zero.
        playedNote.clear();
        if (rp.length == 0 || level == 0) {
            rangeText = "";
        } else {
            rangeText = NumberToText.one2Two(rp,level);
        }

        if (judgeNotes.length > 0) {

            // Each judged note becomes a map whose keys and values already carry double quotes, so
            // the list's toString, with = replaced by :, reads like JSON, e.g.
            // [{"tp_note_index":"3", ...}]; the order of keys inside a map follows HashMap
            // iteration.
            ArrayList results = new ArrayList();
            for (int i = 0; i < judgeNotes.length; i++) {
                HashMap<String, String> map = new HashMap<>(noteKeys.length);
                int spNote_Id = 0;
                // Finds the score note whose id equals the judged spid; when none matches, index 0
                // stays and the first note's timing and pitch are written.
                for (int j = 0; j < mNotes.size(); j++) {
                    if (mNotes.get(j).getId() == judgeNotes[i].spid()) {
                        spNote_Id = j;
                        break;
                    }
                }
                //用户结果
                map.put("\"" + noteKeys[0] + "\"", "\"" + judgeNotes[i].index() + "\"");
                map.put("\"" + noteKeys[1] + "\"", "\"" + judgeNotes[i].onset() + "\"");
                map.put("\"" + noteKeys[2] + "\"", "\"" + judgeNotes[i].offset() + "\"");
                map.put("\"" + noteKeys[3] + "\"", "\"" + judgeNotes[i].pitch() + "\"");
                //标准谱
                map.put("\"" + noteKeys[4] + "\"", "\"" + judgeNotes[i].spid() + "\"");
                map.put("\"" + noteKeys[5] + "\"", "\"" + mNotes.get(spNote_Id).getOnset() + "\"");
                map.put("\"" + noteKeys[6] + "\"", "\"" + (mNotes.get(spNote_Id).getOnset() + mNotes.get(spNote_Id).getDuration()) + "\"");
                map.put("\"" + noteKeys[7] + "\"", "\"" + mNotes.get(spNote_Id).getPitch() + "\"");

                // Written as 0 for a correct note and 1 otherwise.
                map.put("\"" + noteKeys[8] + "\"", "\"" + (judgeNotes[i].is_correct() ? 0 : 1) + "\"");
                map.put("\"" + noteKeys[9] + "\"", "\"" + judgeNotes[i].rhythm() + "\"");
                map.put("\"" + noteKeys[10] + "\"", "\"" + judgeNotes[i].tempo() + "\"");
                results.add(map);
            }
            HashMap<String, List> map_2 = new HashMap<>();
            map_2.put("practiceSituation", results);
            String id_pitch_token_str = map_2.get("practiceSituation").toString();
            // Every = in the text is replaced, values included, not only the map separators.
            id_pitch_token_str = id_pitch_token_str.replace("=", ":");
            practiceSituation = id_pitch_token_str;
        }

        // Any earlier timer is cancelled so that only one COMPLETED_CODE is posted per result.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        TimerTask messageTask = new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = COMPLETED_CODE;
                handler.sendMessage(msg);
            }
        };

        timer.schedule(messageTask, 500L);
        KplLoadingDialog.hideLoadingDialog();
    }

    /**
     * Runs on the thread that created the activity; messages that arrive once the activity is both
     * finishing and destroyed are dropped.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (ChallengeTestActivity.this.isFinishing()) {
                if (ChallengeTestActivity.this.isDestroyed()) {
                    return;
                }
            }
            switch (msg.what) {

                case COMPLETED_CODE:
                    // Weights sum to 1.0: intonation 0.4, integrity 0.3, tempo, cadence and
                    // smoothness 0.1 each; e.g. intonation 90, integrity 80 and 70 for the rest
                    // gives 36 + 24 + 21 = 81.
                    float score = score_result.intonation() * 0.4f + score_result.tempo() * 0.1f + score_result.cadence() * 0.1f + score_result.smoothness() * 0.1f + score_result.integrity() * 0.3f;

                    LogUtil.e(TAG, "这次的得分--> sdk得分=" + score_result.total() + "  " + "app计算得分=" + score);

                    try {
                        // Writes the weighted value into the ScoreCard's private field total_
                        // through reflection; if the field cannot be set the exception is printed
                        // and the card keeps its original value.
                        Field f1 = score_result.getClass().getDeclaredField("total_");
                        f1.setAccessible(true);
                        f1.setFloat(score_result, score);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //将wav转换为mp3
                    KplLoadingDialog.showLoadingDialog(ChallengeTestActivity.this, "加载中", 1, false);
                    // The wav name comes from the base class, and the mp3 gets the same base name
                    // in a sibling mp3 folder, which is created if it is missing.
                    String wavPath = FIlePath + "/wav/" + wavFileName + ".wav";
                    String mp3Path1 = FIlePath + "/mp3/";
                    File file = new File(mp3Path1);
                    if (!file.exists()) {
                        file.mkdirs();
                    }

                    String mp3Path = mp3Path1 + wavFileName + ".mp3";

                    String mp3path = mp3Path ;
                    // Encodes with libmp3lame at VBR quality 2; the paths are joined into the
                    // command unquoted, so they rely on containing no spaces.
                    String commandLine = "-i " + wavPath + " -codec:a libmp3lame -qscale:a 2 " + mp3Path;
                    // The conversion runs asynchronously; the PCM upload below starts straight
                    // away without waiting for it.
                    FFmpeg.executeAsync(commandLine, new ExecuteCallback() {

                        @Override
                        public void apply(final long executionId, final int returnCode) {

                            // Return code 0 uploads the mp3 and deletes the source wav; 255 is a
                            // cancelled run, and any other code only logs, keeping the wav.
                            if (returnCode == 0) {
                                Log.i("mobile-ffmpeg", "命令 成功");
                                Log.i("mobile-ffmpeg", mp3path);
                                //上传到阿里云
                                uploadFile(mp3path);
                                File fa = new File(wavPath);
                                if (fa.exists()) {
                                    fa.delete();
                                }

                            } else if (returnCode == 255) {
                                Log.i("mobile-ffmpeg", "命令 取消");
                            } else {
                                Log.i("mobile-ffmpeg", String.format("命令 执行失败返回值=" + returnCode));
                            }
                        }
                    });
                    uploadPCMFile(pcmPathNew);

                    break;
                // Moves the marker to the svg id sent by matchCallBack, drawing the line only when
                // isShowLine is set.
                case PERMATCH_CODE:
                    int id = (int) msg.obj;
                    setScoreLine(id, isShowLine);
                    break;
            }
        }
    };

    /**
     * Note indices kept from the last single-hand start so playAgain and the retry button can
     * restart with the same notes.
     */
    int[] handNoteIds;

    /**
     * Restarts a run from the result dialog with the previous range and hand choice; single-hand
     * runs reuse handNoteIds instead of filtering again.
     */
    private void playAgain() {
        currentTime = System.currentTimeMillis();
        finishcurrentTime = System.currentTimeMillis();

        if (oldView != null) {
            flScore.removeView(oldView);
        }
        isStart = true;
        tvStartPlay.setText(getString(R.string.test_page_finish_practice));
        if (handsType == 3) {
            if (startNoteId == -1) {
                noteRange[0] = 0;
                noteRange[1] = mScoreJsonBean.getNotes().size() - 1;
                initJni(-1, -1, null);
                setScoreLine(-1, false);

            } else {
                noteRange[0] = startNoteId;
                noteRange[1] = endNoteId;
                initJni(startNoteId, endNoteId, null);
                setScoreLine(startNoteId, false);
            }
        } else {
            noteRange[0] = startNoteId;
            noteRange[1] = endNoteId;
            initJni(-1, -1, handNoteIds);
            setScoreLine(-1, false);
        }

        // isFinish 0 marks a run in progress; 2 is set wherever a run ends.
        isFinish = 0;
    }


    /**
     * Sets noteRange and starts the engine either for the whole score or for the custom range,
     * passing explicit note indices when only one hand is tested.
     */
    private void playJni() {
        if (startNoteId == -1) {  //无参数从头开始
            handNoteIds = null;
            noteRange[0] = 0;
            noteRange[1] = mScoreJsonBean.getNotes().size() - 1;
            if (handsType == 3) {
                initJni(-1, -1, null);
                setScoreLine(-1, false);
            } else { //按左右手筛选音符
                // handsType 1 keeps notes with hand 1 and handsType 2 keeps notes with hand 0; the
                // stored values are positions in the notes list, not note ids.
                List<Integer> handNoteIds_tmp = new ArrayList<>();
                for (int i = 0; i <= mScoreJsonBean.getNotes().size() - 1; i++) {
                    if (handsType == 1 && mScoreJsonBean.getNotes().get(i).getHand() == 1) {
                        handNoteIds_tmp.add(i);
                    } else if (handsType == 2 && mScoreJsonBean.getNotes().get(i).getHand() == 0) {
                        handNoteIds_tmp.add(i);
                    }
                }
                int[] noteIds = new int[handNoteIds_tmp.size()];
                for (int i = 0; i < handNoteIds_tmp.size(); i++) {
                    noteIds[i] = handNoteIds_tmp.get(i);
                }
                handNoteIds = noteIds;
                initJni(-1, -1, noteIds);
                setScoreLine(-1, false);
            }

        } else {   //选了自定义范围
            // A reversed selection is swapped, e.g. start 30 and end 10 becomes the range 10 to
            // 30.
            if (startNoteId > endNoteId) {
                int tmp = endNoteId;
                endNoteId = startNoteId;
                startNoteId = tmp;
            }
            noteRange[0] = startNoteId;
            noteRange[1] = endNoteId;
            List<Integer> handNoteIds_tmp = new ArrayList<>();
            if (handsType == 3) {
                initJni(startNoteId, endNoteId, null);
                setScoreLine(startNoteId, false);
            } else { //按左右手筛选音符
                // The bounds are inclusive, so both the start and end notes are tested when they
                // belong to the chosen hand.
                for (int i = startNoteId; i <= endNoteId; i++) {
                    if (handsType == 1 && mScoreJsonBean.getNotes().get(i).getHand() == 1) {
                        handNoteIds_tmp.add(i);
                    } else if (handsType == 2 && mScoreJsonBean.getNotes().get(i).getHand() == 0) {
                        handNoteIds_tmp.add(i);
                    }
                }
                int[] noteIds = new int[handNoteIds_tmp.size()];
                for (int i = 0; i < handNoteIds_tmp.size(); i++) {
                    noteIds[i] = handNoteIds_tmp.get(i);
                }
                handNoteIds = noteIds;
                initJni(-1, -1, noteIds);
                setScoreLine(-1, false);

            }
        }
    }

    /**
     * Removes the previous marker, finds the position indices whose svg id matches, and either
     * draws a marker there and scrolls when it has moved enough, or just scrolls to that note's
     * line.
     */
    private void setScoreLine(int spid_old, boolean isShowLine) {

        Log.e(TAG, "setScoreLine svgId=" + spid_old + " isShowLine=" + isShowLine + " rectSelectElseSize=" + rectSelectElse.size() + " notePositionSize=" + notePosition.size());
        // -1 stands for the beginning and is resolved to the svg id of the first score note.
        if (spid_old == -1) {

            spid_old = mScoreJsonBean.getNotes().get(0).getSvg();
        }
        if (oldView != null) {
            flScore.removeView(oldView);
        }
        try {
            // The loop does not stop at the first match, so every position with that svg id is
            // handled in turn and the last one leaves its marker in oldView and sets the scroll.
            for (int spid_new = 0; spid_new < noteIdList.size(); spid_new++) {
                if (noteIdList.get(spid_new) == spid_old) {
                    int num = spid_new;
                    if (isShowLine) {
                        oldView = new TextView(this);
                        oldView.setBackground(ContextCompat.getDrawable(this, R.drawable.room_score_step_line_rectangle));//音符竖线背景
                        // The marker is 40 px wide and as tall as the scaled height returned for
                        // the note's y, plus 80 px.
                        int viewHeight = (int) (getHeightRect(notePosition.get(num).getY()) * scaleWidth) + 80;

                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(40, viewHeight);
                        flScore.addView(oldView);
                        oldView.setLayoutParams(layoutParams);
                        oldView.animate().setDuration(0).x(rectSelect.get(num).left).y(rectSelect.get(num).top).start();

                        // Scrolls only when the marker's top minus 100 lies more than 60 px from
                        // the last scroll target, which avoids scrolling for moves within the same
                        // line.
                        if (Math.abs(rectSelect.get(num).top - 100 - scorllY) > 60) {
                            scorllY = (int) rectSelectElse.get(num).bottom;
                            scrollToPosition(scrollTest, 0, scorllY);
                        }
                    } else {
                        scorllY = (int) rectSelectElse.get(num).bottom;
                        scrollToPosition(scrollTest, 0, scorllY);
                    }
                }
            }
        } catch (Exception e) {
            // An index beyond the rectangle lists, such as when initData never ran, ends up here
            // and only logs.
            Log.e(TAG, "setScoreLine Exception=" + e.toString());
        }


    }

    /**
     * Tears down in this order: the layout listener, timer, MIDI player, handler queue, engine and
     * recorder; it then reports an unfinished run and shuts down the thread pool.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        flScore.removeOnLayoutChangeListener(this.scoreLayoutChangeListener);
        if (timer != null) {
            timer.cancel();
        }
        if (midiPlayer != null) {
            midiPlayer.release();
        }

        // The handler queue is emptied and the field cleared so that queued COMPLETED_CODE or
        // PERMATCH_CODE messages do not run after destruction.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // forceLanding failures are swallowed so the remaining cleanup still runs.
        try {
            if (engine != null) {
                engine.forceLanding();
            }
        } catch (Exception e) {

        }
        isFinish = 2;
        Log.e(TAG, "onDestroy        isFinish：" + isFinish);

        isRunThread = false;

        if (tipAudioPlayer != null && tipAudioPlayer.isPlaying()) {
            tipAudioPlayer.stop();
            tipAudioPlayer = null;
        }

        if (audioRecorder != null) {
            audioRecorder.release(true);
        }

        // A run that was started, has a practice id and has not completed is reported with its
        // elapsed seconds and empty scores, e.g. 95000 ms gives 95.
        if (!TextUtils.isEmpty(practiceId) && !isCompleteFinish && isStart) {
            int durtion_new = (int) ((System.currentTimeMillis() - finishcurrentTime) / 1000);
            sendPracticeFinish(durtion_new, practiceId, "", "", 0, 1, "", "", "", "", "[]", new OnFinishClickListener() {
                @Override
                public void onFail() {

                }

                @Override
                public void onSuccess() {

                }
            });
        }
        // Waits up to 2 s for pool tasks to end, then forces shutdown; an interrupt while waiting
        // also forces it.
        try {
            if (fixedThreadPool == null) {
                return;
            }
            fixedThreadPool.shutdown();
            if (!fixedThreadPool.awaitTermination(2000, TimeUnit.MILLISECONDS)) {
                fixedThreadPool.shutdownNow();
            }
        } catch (InterruptedException e) {
            fixedThreadPool.shutdownNow();
        } catch (Exception e) {

        }
    }

    private double duration = 0.0;

    /**
     * Keeps the MIDI position before pausing, and cancels the timer so a pending COMPLETED_CODE is
     * not posted while the screen is paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (midiPlayer != null && midiPlayer.isPlaying()) {
            duration = midiPlayer.getCurrentPosition();
            midiPlayer.Pause();
        }

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isShowTTouxiang) {
            isShowTTouxiang = false;
        }
    }

    /**
     * The score-area tap is handled first, so it skips the double-click guard and the main-thread
     * check; the other buttons pass both checks before acting.
     */
    @OnClick({R.id.iv_room_back, R.id.iv_room_again, R.id.tv_start_play, R.id.fl_score})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Taps on the score toggle the top bar and start button together, unless a custom
            // selection is in progress.
            case R.id.fl_score:
                if (isCustomIng()) return;
                if (cslTestTop.isShown()) {
                    cslTestTop.setVisibility(View.GONE);
                    tvStartPlay.setVisibility(View.GONE);
                } else {
                    cslTestTop.setVisibility(View.VISIBLE);
                    tvStartPlay.setVisibility(View.VISIBLE);
                }
                return;
            default:
                break;
        }
        if (isDouclick()) return;
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_room_back:
                // During a selection (selectStatus 1 or 2), back only cancels it and removes every
                // child of flScore, the marker included; otherwise it pauses MIDI and leaves.
                if (this.selectStatus == 1 || this.selectStatus == 2) {
                    this.selectStatus = 0;
                    this.selectViews.clear();
                    this.flScore.removeAllViews();
                    this.llHandSelect.setVisibility(View.GONE);
                } else {
                    pauseMidi();
                    SoundPlayUtils.play(2);
                    finish();
                }

                break;
            // Retry works only while a run is active: it stops the engine and recording, pauses
            // the worker loop for 200 ms, then restarts the engine on the same range and moves the
            // marker to its first note.
            case R.id.iv_room_again:
                if (!isStart) {
                    KplToast.INSTANCE.postInfo(getString(R.string.test_page_again_tip));
                    return;
                }
                isFinish = 2;
                if (engine != null) {
                    engine.forceLanding();
                }
                audioRecorder.stopRecord(true);
                SoundPlayUtils.play(1);
                // isRunThread is switched off and back on around a 200 ms sleep on the UI thread
                // so any loop watching it sees it go off before the new run starts.
                isRunThread = false;
                SystemClock.sleep(200);
                isRunThread = true;
                if (handsType == 3) {
                    if (startNoteId == -1) {
                        noteRange[0] = 0;
                        noteRange[1] = mScoreJsonBean.getNotes().size() - 1;
                        initJni(-1, -1, null);

                    } else {
                        noteRange[0] = startNoteId;
                        noteRange[1] = endNoteId;
                        initJni(startNoteId, endNoteId, null);
                    }
                } else {
                    noteRange[0] = startNoteId;
                    noteRange[1] = endNoteId;
                    initJni(-1, -1, handNoteIds);
                }
                setScoreLine(spIdParseSvgId(noteRange[0]), isShowLine);
                isFinish = 0;
                playedNote.clear();

                break;
            // Acts as both start and finish; starting is refused during a selection or while MIDI
            // is playing.
            case R.id.tv_start_play:
                SoundPlayUtils.play(1);
                if (this.selectStatus == 1 || this.selectStatus == 2) {
                    KplToast.INSTANCE.postInfo(getString(R.string.test_page_tip3));
                    return;
                }
                if (midiPlayer.isPlaying()) {
                    KplToast.INSTANCE.postInfo(getString(R.string.test_page_tip5));
                    return;
                }
                if (!isStart) {
                    if (this.startNoteId != -1) {
                        int[] mShowdata = getCustomNodeCountAndIndex();
                        // A custom range must count at least 4 in the third value returned by
                        // getCustomNodeCountAndIndex.
                        if (mShowdata[2] < 4) {
                            KplToast.INSTANCE.postInfo(getString(R.string.test_page_tip8));
                            return;
                        }
                    }
                    // currentTime times both the 5 s minimum before a finish and the duration sent
                    // in uploadFile.
                    currentTime = System.currentTimeMillis();
                    finishcurrentTime = System.currentTimeMillis();
                    isStart = true;
                    tvStartPlay.setText(getString(R.string.test_page_finish_practice));
                    tvStartPlay.setVisibility(View.VISIBLE);
                    playJni();
                    isFinish = 0;
                    createPractice(scoreId);
                } else {
                    // Finishing within 5000 ms of the start only shows a hint.
                    if ((System.currentTimeMillis() - currentTime) < 5000) {
                        KplToast.INSTANCE.postInfo(getString(R.string.test_page_tip9));
                        return;
                    }

                    // A manual finish follows the same steps as automatic completion in
                    // matchCallBack: stop recording, reset the button, show loading, then land the
                    // engine.
                    if (audioRecorder != null) {
                        pcmPathNew = audioRecorder.stopRecord(true);
                    }
                    isStart = false;
                    tvStartPlay.setText(getString(R.string.test_page_start_practice));
                    isFinish = 2;
                    KplLoadingDialog.showLoadingDialog(this, getString(R.string.test_page_tip10), 1, true);
                    if (timer != null) {
                        timer.cancel();
                    }
                    isOverDialogDismiss();
                }
                break;
        }


    }

    /**
     * MIDI playback ending only hides the marker line for later marker moves.
     */
    @Override
    protected void playCompletionMidi() {
        isShowLine = false;
    }

    /**
     * practiceComplete is set when a finish report succeeds with no report pending; reportPending
     * makes the next successful report open the report page instead.
     */
    boolean practiceComplete;
    boolean reportPending;

    /**
     * On success, hides the loading dialog and either opens the report page for practiceId,
     * clearing reportPending, or records that the practice completed.
     */
    @Override
    protected void sendPracticeFinishComplete(boolean success) {
        super.sendPracticeFinishComplete(success);
        KplLoadingDialog.hideLoadingDialog();
        if (success) {
            if (reportPending) {
                reportPending = false;
                InteractionClassActivity.start(this, "https://app-report.example/record/" + practiceId, "测评报告");
            } else {
                practiceComplete = true;
            }
        }
    }

    /**
     * Each score is cast to int before display, so 84.9 shows as 84.
     */
    @Override
    protected void shouResultDialog() {
        super.shouResultDialog();
        KplLoadingDialog.hideLoadingDialog();
        ScoreCardBean scoreCard = new ScoreCardBean((int) score_result.intonation(),
                (int) score_result.cadence(), (int) score_result.tempo(), (int) score_result.smoothness(),
                (int) score_result.integrity(), (int) score_result.total());
        DialogTestChallengePlayResult dialog = new DialogTestChallengePlayResult(this, scoreCard);
        dialog.setOnRoomPlayResultClickListener(new DialogRoomPlayResult.OnRoomPlayResultClickListener() {
            @Override
            public void againClick() {
                // A new practice is created before the restart so the next report gets its own id.
                createPractice(scoreId);
                playAgain();

            }

            @Override
            public void nextClick() {
                LiveDataBus.INSTANCE.with("EndChallenge").setValue(1);
                // Asks for the next challenge only when the total is at least 85, passing the mode
                // from the launch extras; 84.9 does not qualify.
                if (score_result.total() >= 85) {
                    LiveDataBus.INSTANCE.with("NextChallenge").setValue(mBundle.getInt("mode"));
                }
                finish();
            }
        });
        dialog.show();

    }

    //上传录音文件
    public void uploadFile(final String filePath) {

        // Uploads the mp3 to the configured bucket under a path built from the user's tel value
        // and the file name, deleting the local file whichever way the upload ends.
        try {
            final File file = new File(filePath);
            String objectName = "app/demoapp/voice/android/" + AuthPreferences.getUserTel() + "/" + file.getName();
            PutObjectRequest put = new PutObjectRequest(Config.bucket(), objectName, filePath);
            Log.e(TAG,"uploadPath "+objectName);

            OssClientUtil.uploadFileAsync(put, "app/demoapp/voice/android", new OssClientUtil.OnUploadListener() {
                @Override
                public void onUploadFailed() {
                    file.delete();
                    KplLoadingDialog.hideLoadingDialog();
                    Toast.makeText(ChallengeTestActivity.this, "网络问题：音频上传失败，您可以重弹再试一下", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onUploadSuccess() {
                    file.delete();
                    String objectName = "/app/demoapp/voice/android/" + AuthPreferences.getUserTel() + "/" + file.getName();

                    // Keeps only the text after the last dash of each label, e.g. a-b-c becomes c;
                    // a label without a dash is unchanged because lastIndexOf returns -1.
                    for (int j = 0; j < resultLabels.length; j++) {
                        resultLabels[j] = resultLabels[j].substring(resultLabels[j].lastIndexOf("-") + 1);
                    }
                    // Reports only when a score exists and practiceSituation was built; otherwise
                    // it hides loading and asks the user to retry.
                    if (score_result != null && !TextUtils.isEmpty(practiceSituation)) {
                        HashMap<String, String> localMap = new HashMap<>();
                        // Extra challenge fields: the storey id and mode from the launch extras,
                        // and the stars computed from the total, which the COMPLETED_CODE handler
                        // may already have replaced with the weighted score.
                        localMap.put("id", "" + mBundle.getInt("storeyId"));
                        localMap.put("mode", "" + mBundle.getInt("mode"));
                        localMap.put("star", "" + DialogTestChallengePlayResult.Companion.scoreConvertStar(score_result.total()));
                        // Duration is measured from currentTime, which is set on every start, so
                        // it covers the run plus processing time up to this upload.
                        sendPracticeFinish2((int) ((System.currentTimeMillis() - currentTime) / 1000), practiceId,
                                beanToString(score_result), "" + score_result.total(), 1, 1, practiceSituation, objectName,
                                Arrays.toString(resultLabels), rangeText, "[]", new OnFinishClickListener() {
                                    @Override
                                    public void onFail() {
                                    }

                                    @Override
                                    public void onSuccess() {
                                    }
                                }, localMap);

                    } else {
                        // This branch is reached only after the upload succeeded, so the mp3 is
                        // already deleted while the report is skipped.
                        KplLoadingDialog.hideLoadingDialog();
                        Toast.makeText(ChallengeTestActivity.this, "获取结果失败，再试一次吧", Toast.LENGTH_SHORT).show();

                    }


                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
