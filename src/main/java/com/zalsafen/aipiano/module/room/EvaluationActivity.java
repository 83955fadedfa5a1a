package com.zalsafen.aipiano.module.room;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanvavel.common.config.AuthPreferences;
import com.opensource.svgaplayer.SVGAImageView;
import com.telrivia.x.engine.JudgedNote;
import com.telrivia.x.engine.NonproficiencyRange;
import com.telrivia.x.engine.ScoreCard;
import com.zalsafen.aipiano.bean.PracticeRecentBean;
import com.zalsafen.aipiano.landscape.utils.SmallDeerHelper;
import com.zalsafen.aipiano.module.adventure.ChallengeTestActivity;
import com.zalsafen.aipiano.module.adventure.bean.FruitNumBean;
import com.zalsafen.aipiano.module.dialog.DialogEvaluationResult;
import com.zalsafen.aipiano.module.hanon.bean.PracticeFinishBean;
import com.zalsafen.aipiano.module.room.tools.PracticeFinishRequest;
import com.zalsafen.aipiano.module.room.tools.RoomSpeedPanel;
import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.utils.KplLoadingDialog;
import com.zalsafen.aipiano.wxapi.WechatHelper;

import java.util.HashMap;

import kotlin.Unit;

/**
 * Evaluation of a whole score from the pre-select page (extras of AIDownloadHelper: scoreId,
 * jsonPath, svgPath, midPath, practice). Playing, judging and reporting work as in the test
 * challenge; this room adds a metronome, a section demonstration, the evaluation fruits, the
 * evaluation result dialog and a review that marks the judged notes on the score.
 */
public class EvaluationActivity extends ChallengeTestActivity {
    private static final String REPORT_URL = "https://app-report.example/record/";

    /**
     * Fruit counts of the score, set by PreSelectViewModel before it opens this room. Key "3" is
     * what an evaluation still gives.
     */
    public static FruitNumBean fruitNumBean;

    TextView tvFruitCount;
    LinearLayout tvAgain;
    FrameLayout deerContainer;
    SVGAImageView svgaDeerLogo;
    View viewCenterSplash;
    ConstraintLayout clBeatContainer;
    LinearLayout llSpeedDialogRoot;
    LinearLayout llBeatCircleContainer;
    TextView tvSpeedTemp;
    TextView tvSpeed;
    SeekBar speedSeekbar;
    FrameLayout flSpeedStart;
    LinearLayout llReviewContainer;
    LinearLayout llReviewSkipContainer;
    TextView tvReviewNum;
    SVGAImageView sivChapterAnim;

    private PracticeRecentBean practice;
    private RoomSpeedPanel speedPanel;
    private ScoreCard scoreCard;
    private JudgedNote[] judgedNotes = new JudgedNote[0];
    private PracticeFinishBean finishBean;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_evaluation;
    }

    @Override
    protected boolean verifyExtras() {
        practice = (PracticeRecentBean) getIntent().getSerializableExtra("practice");
        return practice != null && super.verifyExtras();
    }

    @Override
    protected boolean initView() {
        boolean result = super.initView();
        speedPanel = new RoomSpeedPanel(llSpeedDialogRoot, llBeatCircleContainer, tvSpeedTemp, tvSpeed, speedSeekbar, flSpeedStart);
        llReviewContainer.setVisibility(View.GONE);
        if (AuthPreferences.isLogin()) {
            SmallDeerHelper.INSTANCE.loadDeerDecorate(this, svgaDeerLogo);
        } else {
            deerContainer.setVisibility(View.GONE);
        }
        Integer fruit = fruitNumBean == null ? null : fruitNumBean.getFruitNum().get("3");
        tvFruitCount.setText("x" + (fruit == null ? 0 : fruit));
        return result;
    }

    @Override
    protected void initData() {
        super.initData();
        speedPanel.setBpm(mScoreJsonBean.getTempo());
    }

    @Override
    public void onViewClicked(View view) {
        if (speedPanel.onClick(view.getId())) {
            return;
        }
        if (view.getId() == R.id.tv_again) {
            restart();
        } else if (view.getId() == R.id.llReviewSkipContainer) {
            llReviewContainer.setVisibility(View.GONE);
            drawView.clear();
        } else {
            super.onViewClicked(view);
        }
    }

    /**
     * Plays or stops the demonstration of the score.
     */
    public void mockViewClick(View view) {
        playMidi();
    }

    /**
     * Drops the running attempt (engine, recording and the notes it played) and starts a new one,
     * as the challenge room's again button does.
     */
    private void restart() {
        View again = new View(this);
        again.setId(R.id.iv_room_again);
        super.onViewClicked(again);
    }

    @Override
    protected void secondCallback(ScoreCard score, NonproficiencyRange[] rp, int level, String[] feedback, JudgedNote[] judgeNotes) {
        scoreCard = score;
        judgedNotes = judgeNotes;
        super.secondCallback(score, rp, level, feedback, judgeNotes);
    }

    /**
     * An evaluation is no adventure stage, so the result goes out without the stage fields.
     */
    @Override
    protected void sendPracticeFinish2(int scoreId, String practiceId, String evaluationDimension, String evaluationFraction, int finished, int finishedNormal, String practiceSituation, String replayUrl, String missedNotes, String unskilledArea, String selectionArea, OnFinishClickListener onFinishClickListener, HashMap<String, String> finishStageMode) {
        sendPracticeFinish(scoreId, practiceId, evaluationDimension, evaluationFraction, finished, finishedNormal, practiceSituation, replayUrl, missedNotes, unskilledArea, selectionArea, onFinishClickListener);
    }

    /**
     * As the base request, but keeps the reply (fruits won, share data) for the result dialog.
     */
    @Override
    protected void realSendPracticeFinish(String practiceId, String replayUrl, OnFinishClickListener onFinishClickListener, HashMap<String, Object> params) {
        PracticeFinishRequest.post(netUtil, params, PracticeFinishBean.class, bean -> {
            finishBean = bean;
            if (bean != null) {
                updataReplayUrl(replayUrl, practiceId);
                if (bean.getFinishVO() != null) {
                    shouResultDialog();
                }
            }
            sendPracticeFinishComplete(bean != null);
            return Unit.INSTANCE;
        });
    }

    @Override
    protected void shouResultDialog() {
        KplLoadingDialog.hideLoadingDialog();
        if (scoreCard == null || finishBean == null) {
            return;
        }
        int right = 0;
        for (JudgedNote note : judgedNotes) {
            if (note.is_correct()) {
                right++;
            }
        }
        int wrong = judgedNotes.length - right;
        PracticeRecentBean.ScoreBean score = practice.getScore();
        new DialogEvaluationResult(this, right, wrong, noteRange[1] - noteRange[0] + 1, finishBean.getFinishVO(),
                scoreCard, score.getRankingUrl(), REPORT_URL + practiceId, score.getName(), wrong > 0, type -> {
            onResultClick(type);
            return Unit.INSTANCE;
        }).show();
    }

    /**
     * 1 and 2 share to WeChat (chat, moments), 3 leaves, 4 reviews, 5 plays again, 6 goes on.
     */
    private void onResultClick(int type) {
        switch (type) {
            case 1:
            case 2:
                WechatHelper.getInstance(this).weChatShare(practice.getScore().getName(), finishBean.getShareDesc(),
                        finishBean.getShareLogo(), finishBean.getWebPageUrl(), type - 1);
                break;
            case 4:
                showReview();
                break;
            case 5:
                onViewClicked(tvStartPlay);
                break;
            default:
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    /**
     * Marks every judged note green (right) or red (wrong) and shows how many were wrong.
     */
    private void showReview() {
        drawView.clear();
        drawView.prepare(judgedNotes.length + 2);
        int wrong = 0;
        for (JudgedNote note : judgedNotes) {
            int index = noteIdList.indexOf(spIdParseSvgId(note.spid()));
            if (!note.is_correct()) {
                wrong++;
            }
            if (index >= 0) {
                drawView.drawPath(dList.get(index), transList.get(index), scaleWidth,
                        getResources().getColor(note.is_correct() ? R.color.app_note_green_color : R.color.app_note_red_color));
            }
        }
        tvReviewNum.setText(String.valueOf(wrong));
        llReviewContainer.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (speedPanel != null) {
            speedPanel.stop();
        }
    }
}
