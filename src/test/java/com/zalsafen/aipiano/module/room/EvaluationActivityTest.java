package com.zalsafen.aipiano.module.room;

import static com.zalsafen.aipiano.module.room.RecognitionModeActivityTest.idleUntil;
import static com.zalsafen.aipiano.module.room.RecognitionModeActivityTest.play;
import static com.zalsafen.aipiano.module.room.RecognitionModeActivityTest.score;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalsafen.aipiano.bean.PracticeRecentBean;
import com.zalsafen.aipiano.module.adventure.bean.FruitNumBean;
import com.zalsafen.aipiano.module.helper.AIDownloadHelper;
import com.zalsafen.aipiano.pxl.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.HashMap;
import java.util.Map;

import backend.BackendRule;

/** Evaluation: playing again drops the running attempt; the new one counts only its own notes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EvaluationActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();
    private ActivityController<EvaluationActivity> room;

    @After
    public void closeRoom() {
        // The room gives up the microphone (the app's one recorder) and its engine.
        if (room != null) room.pause().stop().destroy();
        ShadowAudioRecord.clearSource();
    }

    private static void idleFor(long ms) throws InterruptedException {
        long until = System.currentTimeMillis() + ms;
        idleUntil(() -> System.currentTimeMillis() > until);
    }

    @Test
    public void playingAgainStartsAnAttemptThatCountsOnlyItsOwnNotes() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AIDownloadHelper.LocalScoreBean files = AIDownloadHelper.INSTANCE.downloadOnlyPianoFiles(score(
                new int[]{72, 0, 1, 1}, new int[]{74, 1, 2, 1}, new int[]{76, 2, 3, 1}, new int[]{77, 3, 4, 1}).getPath(), 42);
        // As the pre-select page and AIDownloadHelper open the room for a score never practised.
        EvaluationActivity.fruitNumBean = new FruitNumBean(new HashMap<>(Map.of("3", 5)), 0, 0, 0, 0f);
        Intent intent = new Intent()
                .putExtra("scoreId", 42).putExtra("jsonPath", files.getJsonPath()).putExtra("svgPath", files.getSvgPath())
                .putExtra("svgLandPath", files.getSvgLandPath()).putExtra("midPath", files.getMidPath())
                .putExtra("handType", 2).putExtra("currentPhrase", 0)
                .putExtra("practice", new Gson().fromJson("{\"score\":{\"id\":42,\"name\":\"Scale\"}}", PracticeRecentBean.class));
        EvaluationActivity room = (this.room = Robolectric.buildActivity(EvaluationActivity.class, intent).setup()).get();
        TextView start = room.findViewById(R.id.tv_start_play);
        String finish = room.getString(R.string.test_page_finish_practice);

        // The first attempt: C5 and D5 are heard, then the learner plays again.
        play(new int[]{72}, new int[]{74});
        start.performClick();
        idleFor(1500);
        play(new int[]{77});
        room.findViewById(R.id.tv_again).performClick();
        idleFor(2500);
        // The new attempt heard only the last note, 1 of 4: it goes on (the run ends at the last
        // note only once more than half of the notes were played).
        assertEquals(finish, start.getText().toString());

        // Again, and the whole piece: that attempt ends at its last note.
        play(new int[]{72}, new int[]{74}, new int[]{76}, new int[]{77});
        room.findViewById(R.id.tv_again).performClick();
        idleUntil(() -> !finish.contentEquals(start.getText()));
        assertEquals(room.getString(R.string.test_page_start_practice), start.getText().toString());
    }
}
