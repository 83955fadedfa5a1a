package com.zalsafen.aipiano.module.room;

import static com.zalsafen.aipiano.module.room.RecognitionModeActivityTest.idleUntil;
import static com.zalsafen.aipiano.module.room.RecognitionModeActivityTest.play;
import static com.zalsafen.aipiano.module.room.RecognitionModeActivityTest.score;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.lanvavel.aliyun.bean.CustomItemBean;
import com.lanvavel.common.CoachCache;
import com.zalsafen.aipiano.module.helper.AIDownloadHelper;
import com.zalsafen.aipiano.pxl.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;

import backend.BackendRule;

/** Warm-up: the picked measure alone is played, its last note ends the run and the engine grades it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h600dp-land-mdpi")
public class WarmUpModeActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();
    private ActivityController<WarmUpModeActivity> room;

    @Before
    public void pauseFrames() {
        // Frames every 16 ms of the clock: the metronome's beat circle animates without end.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
    }

    @After
    public void closeRoom() {
        // The room gives up the microphone (the app's one recorder) and its engine.
        if (room != null) room.pause().stop().destroy();
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void theMeasuresLastNoteEndsTheRunAndOnlyTheMeasureIsGraded() throws Exception {
        // Measure 1: C5 D5 (segments 1, 2); measure 2: E5 G5 A5 (segments 3 to 5).
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AIDownloadHelper.LocalScoreBean files = AIDownloadHelper.INSTANCE.downloadOnlyPianoFiles(score(
                new int[]{72, 0, 1, 1}, new int[]{74, 1, 2, 1}, new int[]{76, 2, 3, 2}, new int[]{79, 3, 4, 2}, new int[]{81, 4, 5, 2}).getPath(), 42);
        // As the pre-select page opens the warm-up on measure 2.
        CustomItemBean measure = new CustomItemBean();
        measure.setName("Scale");
        measure.setStartNodeId(3);
        measure.setEndNodeId(5);
        CoachCache.setSpecalInfo(measure);
        Intent intent = new Intent().putExtra("svgLandPath", files.getSvgLandPath()).putExtra("scoreId", 42)
                .putExtra("jsonPath", files.getJsonPath());
        play(new int[]{76}, new int[]{79}, new int[]{81});
        WarmUpModeActivity room = (this.room = Robolectric.buildActivity(WarmUpModeActivity.class, intent).setup()).get();
        room.findViewById(R.id.flStart).performClick();
        TextView up = room.findViewById(R.id.tvCenterTipUp), down = room.findViewById(R.id.tvCenterTipDown);
        idleUntil(() -> up.getText().toString().endsWith("points"));

        // Not stopped by hand: the last note ended it. Graded on the measure's 3 notes, all played
        // right and in time (measure 1 in the grade would leave 60 at best).
        assertEquals("Well warmed up!", down.getText().toString());
        assertTrue(up.getText().toString(), Float.parseFloat(up.getText().toString().replace(" points", "")) > 95);
    }
}
