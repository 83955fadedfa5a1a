package com.zalsafen.aipiano.module.hanon;

import static com.zalsafen.aipiano.module.room.RecognitionModeActivityTest.idleUntil;
import static com.zalsafen.aipiano.module.room.RecognitionModeActivityTest.play;
import static com.zalsafen.aipiano.module.room.RecognitionModeActivityTest.score;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.zalsafen.aipiano.module.dialog.DialogHaNonPluckResult;
import com.zalsafen.aipiano.module.hanon.bean.HaNonChapterSectionBean;
import com.zalsafen.aipiano.module.hanon.tools.HaNonDownloadTools;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import backend.BackendRule;

/** The Hanon play page: the walk goes bar by bar to the piece's end, then the right notes are counted. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h600dp-land-mdpi")
public class HaNonPluckActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();
    private ActivityController<HaNonPluckActivity> room;

    @Before
    public void pauseFrames() {
        // Frames every 16 ms of the clock: the walk line and the progress bar animate.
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
    public void aOneBarPieceEndsAfterItsBeatsAndCountsTheRightNotesOfTheScore() throws Exception {
        // One 4/4 bar of four quarter notes (four chord steps) at 60 BPM: C5 D5 E5 F5.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String ai = score(new int[]{72, 0, 1, 1}, new int[]{74, 1, 2, 1}, new int[]{76, 2, 3, 1}, new int[]{77, 3, 4, 1}).getPath();
        // As the section page loads the chapter's scores and opens the page for a section.
        AtomicReference<Boolean> loaded = new AtomicReference<>();
        HaNonDownloadTools.INSTANCE.downloadHanonChapter(7, "Hanon 1",
                Map.of("1", new HaNonChapterSectionBean.ScoreMap(ai, 42, 0, 0, 420, 3)), RuntimeEnvironment.getApplication(),
                ok -> { loaded.set(ok); return null; });
        idleUntil(() -> loaded.get() != null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HaNonPluckActivity.class)
                .putExtra("extra_section_id", 5).putExtra("extra_unlock_button_status", 0).putExtra("extra_unlock_cost", 0)
                .putExtra("ruleList", "[]").putExtra("extra_hide_select_mode", true);
        // E5 is played as D#5, a wrong pitch.
        play(new int[]{72}, new int[]{74}, new int[]{75}, new int[]{77});
        HaNonPluckActivity page = (room = Robolectric.buildActivity(HaNonPluckActivity.class, intent).setup()).get();
        // The mode's toast shows once its score is loaded.
        idleUntil(() -> page.getBinding().llModeToast.getVisibility() == View.VISIBLE);
        page.getBinding().flStart.performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof DialogHaNonPluckResult);

        // The walk stepped the bar's 4 beats and ended; a guest's recording is not uploaded, so
        // the result shows without the server's verdict.
        assertEquals(4, page.getTestCount());
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogHaNonPluckResult);
        DialogHaNonPluckResult result = (DialogHaNonPluckResult) ShadowDialog.getLatestDialog();
        assertEquals(3, result.getRightNoteCount());
        assertEquals(4, result.getTotal());
    }
}
