package com.zalsafen.aipiano.module.adventure;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvavel.aliyun.bean.ScoreBean;
import com.lanvavel.common.config.AuthPreferences;
import com.opensource.svgaplayer.SVGAImageView;
import com.telrivia.x.engine.JudgedNote;
import com.telrivia.x.engine.NonproficiencyRange;
import com.telrivia.x.engine.ScoreCard;
import com.zalsafen.aipiano.bean.PracticeRecentBean;
import com.zalsafen.aipiano.bus.LiveDataBus;
import com.zalsafen.aipiano.landscape.utils.SmallDeerHelper;
import com.zalsafen.aipiano.module.adventure.bean.ChallengeEvaluationResultVO;
import com.zalsafen.aipiano.module.dialog.DialogChallengeEvaluationResult;
import com.zalsafen.aipiano.module.dialog.DialogChallengeEvaluationSkill;
import com.zalsafen.aipiano.module.hanon.bean.PracticeFinishBean;
import com.zalsafen.aipiano.module.helper.AIDownloadHelper;
import com.zalsafen.aipiano.module.room.SameSkillAdapter;
import com.zalsafen.aipiano.module.room.tools.PracticeFinishRequest;
import com.zalsafen.aipiano.module.weiget.SwitchButton;
import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.utils.KplLoadingDialog;
import com.zalsafen.aipiano.utils.SoundPlayUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;

/**
 * Stage evaluation of one adventure score (started by AIDownloadHelper with the stage extras
 * storeyId, mode, type and chapter). Playing, judging and the stage finish work as in the test
 * challenge; this screen adds the deer, the score tempo with a metronome switch, a section
 * demonstration, the score's skills in a fold-out side list (a tap opens the scores of that skill)
 * and the stage result: the stars and fruit the finish answers (storeyVO), which go back to the
 * caller as the result extra "star".
 */
public class ChallengeEvaluationActivity extends ChallengeTestActivity {
    private static final int BEAT_SOUND = 6;

    FrameLayout deerContainer;
    SVGAImageView svgaDeerLogo;
    RecyclerView rvSkill;
    TextView tvSpeed;
    SwitchButton beatSwitch;

    /**
     * Score tempo in beats per minute; the metronome ticks at this rate.
     */
    private int bpm = 60;
    private PracticeRecentBean practice;
    private ScoreCard scoreCard;
    private JudgedNote[] judgedNotes = new JudgedNote[0];
    private ChallengeEvaluationResultVO storeyVO;
    private final Handler beatHandler = new Handler(Looper.getMainLooper());
    private final Runnable beatTick = new Runnable() {
        @Override
        public void run() {
            SoundPlayUtils.playBeat(BEAT_SOUND, 60000L / bpm);
            beatHandler.postDelayed(this, 60000L / bpm);
        }
    };

    @Override
    protected int getLayoutID() {
        return R.layout.activity_challenge_evaluation;
    }

    @Override
    protected boolean verifyExtras() {
        practice = (PracticeRecentBean) getIntent().getSerializableExtra("practice");
        return practice != null && super.verifyExtras();
    }

    @Override
    protected boolean initView() {
        boolean result = super.initView();
        Bundle extras = getIntent().getExtras();
        String chapter = extras == null ? null : extras.getString("chapter");
        if (chapter != null) {
            setTitle(chapter);
        }
        if (AuthPreferences.isLogin()) {
            deerContainer.setVisibility(View.VISIBLE);
            SmallDeerHelper.INSTANCE.loadDeerDecorate(this, svgaDeerLogo);
        } else {
            deerContainer.setVisibility(View.GONE);
        }
        List<PracticeRecentBean.ScoreBean.ScoreTagList> tags = practice.getScore().getTagList() == null
                ? new ArrayList<>() : practice.getScore().getTagList();
        SameSkillAdapter adapter = new SameSkillAdapter(tags, -1);
        adapter.setItemClickListener((parent, view, position, id) -> new DialogChallengeEvaluationSkill(this, tags, position).show());
        rvSkill.setLayoutManager(new LinearLayoutManager(this));
        rvSkill.setAdapter(adapter);
        rvSkill.setVisibility(View.GONE);
        LiveDataBus.INSTANCE.with("RefreshSwitchScore").observe(this, value -> switchScore((PracticeRecentBean) value));
        beatSwitch.setOnCheckChangeListener(isCheck -> {
            beatHandler.removeCallbacks(beatTick);
            if (isCheck) {
                beatHandler.post(beatTick);
            }
            return Unit.INSTANCE;
        });
        return result;
    }

    /**
     * The tempo shown is the first measure's; tempos below 10 count as 60, as for PK practice.
     */
    @Override
    protected void initData() {
        super.initData();
        if (mScoreJsonBean != null && mScoreJsonBean.getMeasureListNew() != null
                && !mScoreJsonBean.getMeasureListNew().isEmpty()) {
            bpm = ((ScoreBean.MeasureBean) mScoreJsonBean.getMeasureListNew().get(0)).getTempo();
        }
        if (bpm < 10) {
            bpm = 60;
        }
        tvSpeed.setText(String.valueOf(bpm));
    }

    @Override
    public void onViewClicked(View view) {
        if (view.getId() == R.id.ivSlideMenu) {
            rvSkill.setVisibility(rvSkill.isShown() ? View.GONE : View.VISIBLE);
            return;
        }
        super.onViewClicked(view);
    }

    /**
     * A score picked in the skill panel is practised outside the challenge: the challenge screens
     * close and its pre-select page opens.
     */
    private void switchScore(PracticeRecentBean bean) {
        LiveDataBus.INSTANCE.with("ChallengeSwitchScore").setValue(bean);
        AIDownloadHelper.INSTANCE.downloadPianoFiles(this, bean.getScore().getAiFilePath(), bean.getScore().getId(), bean,
                false, PreSelectActivity.class);
        finish();
    }

    @Override
    protected void secondCallback(ScoreCard score, NonproficiencyRange[] rp, int level, String[] feedback, JudgedNote[] judgeNotes) {
        scoreCard = score;
        judgedNotes = judgeNotes;
        super.secondCallback(score, rp, level, feedback, judgeNotes);
    }

    /**
     * As the base request, but keeps the stage result of the reply for the result dialog and hands
     * the level's stars back to the caller.
     */
    @Override
    protected void realSendPracticeFinish(String practiceId, String replayUrl, OnFinishClickListener onFinishClickListener, HashMap<String, Object> params) {
        PracticeFinishRequest.post(netUtil, params, PracticeFinishBean.class, bean -> {
            if (bean != null && bean.getStoreyVO() != null) {
                storeyVO = bean.getStoreyVO();
                setResult(RESULT_OK, new Intent().putExtra("star", storeyVO.getStar()));
                updataReplayUrl(replayUrl, practiceId);
                shouResultDialog();
            }
            sendPracticeFinishComplete(bean != null);
            return Unit.INSTANCE;
        });
    }

    /**
     * 1 plays again; 2 goes on as the test challenge's next does (a passed stage posts
     * NextChallenge, which closes the level page).
     */
    @Override
    protected void shouResultDialog() {
        KplLoadingDialog.hideLoadingDialog();
        if (scoreCard == null || storeyVO == null) {
            return;
        }
        int right = 0;
        for (JudgedNote note : judgedNotes) {
            if (note.is_correct()) {
                right++;
            }
        }
        new DialogChallengeEvaluationResult(this, right, noteRange[1] - noteRange[0] + 1, storeyVO, scoreCard,
                practice.getScore().getName(), type -> {
            if (type == 1) {
                onViewClicked(tvStartPlay);
            } else {
                LiveDataBus.INSTANCE.with("EndChallenge").setValue(1);
                if (storeyVO.getStar() > 0) {
                    LiveDataBus.INSTANCE.with("NextChallenge").setValue(getIntent().getIntExtra("mode", 0));
                }
                finish();
            }
            return Unit.INSTANCE;
        }).show();
    }

    /**
     * Plays or stops the demonstration of the current section.
     */
    public void mockViewClick(View view) {
        playMidi();
    }

    @Override
    protected void onPause() {
        super.onPause();
        beatHandler.removeCallbacks(beatTick);
        if (beatSwitch != null) {
            beatSwitch.setCheck(false);
        }
    }

    @Override
    public void onDestroy() {
        beatHandler.removeCallbacks(beatTick);
        super.onDestroy();
    }
}
