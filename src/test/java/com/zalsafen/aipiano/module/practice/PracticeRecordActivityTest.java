/*
 * The test logs a user into the BackendRule server and first opens the practice record with no
 * practices, expecting the empty view. It then stores three practices through the API and opens a
 * fresh screen. That screen should show one row per score, with the most recently practised score
 * first. Tapping a row should open the web page for that score's detail.
 */
package com.zalsafen.aipiano.module.practice;

import static com.zalsafen.aipiano.module.Portrait.snap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.lanvavel.net.NetUtilTest;
import com.zalsafen.aipiano.Ui;
import com.zalsafen.aipiano.module.home.adapter.HomeMenuFilterBarAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Map;

import backend.BackendRule;

/** The practice record, as the home's history button opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PracticeRecordActivityTest {
    /**
     * A fresh backend runs for each test; its base URL is what the row click's web address is
     * checked against.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    /** A practice as a room stores it: create, then finish. */
    static void practise(int scoreId, int step) throws Exception {
        // The create call returns the new practice id, and finish needs that id, so the two calls
        // must run in this order.
        String id = (String) NetUtilTest.call(true, "https://api.piano.example/app/practice/create", Map.of("scoreId", String.valueOf(scoreId), "step", String.valueOf(step)));
        NetUtilTest.call(true, "https://api.piano.example/app/practice/finish", Map.of("practiceId", id, "duration", "60", "finished", "1", "evaluationFraction", "80"));
    }

    @Test
    public void listsTheScoresTheUserPractisedLatestFirst() throws Exception {
        Ui.device();
        NetUtilTest.logIn(backend.server, "13800003636");
        // This screen is built before any practice exists, so its list loads empty.
        PracticeRecordActivity empty = Robolectric.buildActivity(PracticeRecordActivity.class).setup().get();
        Ui.idle();
        assertEquals(View.VISIBLE, empty.getBinding().llEmpty.getVisibility());

        // Score 9 is practised twice and score 2 once. Because score 9 is practised last, the list
        // should hold two rows with score 9 on top.
        practise(9, 1);
        practise(2, 3);
        practise(9, 3);
        // A new screen instance is needed because the first one loaded its list before these
        // practices existed.
        PracticeRecordActivity record = Robolectric.buildActivity(PracticeRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PracticeRecordActivity.class)).setup().get();
        Ui.idle();
        snap(record.getWindow().getDecorView(), "practice-record");
        HomeMenuFilterBarAdapter rows = (HomeMenuFilterBarAdapter) record.getBinding().rvScoresPractice.getAdapter();
        assertEquals(2, rows.getItemCount());
        assertEquals("土耳其进行曲", rows.getItemData(0).getName());
        assertEquals("欢乐颂", rows.getItemData(1).getName());
        assertEquals(View.GONE, record.getBinding().llEmpty.getVisibility());
        // Row 1 is score 2, and the detail URL carries that id.
        record.getBinding().rvScoresPractice.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(backend.server.baseUrl() + "/h5/scoreDetail?scoreId=2", shadowOf(record).getNextStartedActivity().getStringExtra("WEB_URL"));
    }
}
