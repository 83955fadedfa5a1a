package com.zalsafen.aipiano.module.adventure;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvavel.aliyun.bean.ScoreBean;
import com.lanvavel.common.config.AuthPreferences;
import com.opensource.svgaplayer.SVGAImageView;
import com.zalsafen.aipiano.landscape.utils.SmallDeerHelper;
import com.zalsafen.aipiano.module.weiget.SwitchButton;
import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.utils.SoundPlayUtils;

import kotlin.Unit;

/**
 * Stage evaluation of one adventure score (started by AIDownloadHelper with the stage extras
 * storeyId, mode, type and chapter). Playing, judging, the result and the stage finish work as in
 * the test challenge; this screen adds the deer, the score tempo with a metronome switch, a
 * section demonstration and a fold-out side list.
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
        rvSkill.setVisibility(View.GONE);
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
