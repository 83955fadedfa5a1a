/*
 * Tests the collected and recently practised lists that the study screen opens with
 * CollectionActivity. Setup and teardown come from an instance of StudyPianoActivityTest, and its
 * static helpers open, pull, preview and names build the screens and drive the lists. The screens
 * list those helpers fill is static, so the test and its teardown share it. Server-side state is
 * prepared by calling the app's API directly: collecting scores, and creating and finishing
 * practices through practise. The checks cover paging of 20 rows, pull-up loading, pull-down
 * refresh, newest-first order, and the preview following the first row.
 */
package com.zalsafen.aipiano.landscape.study;

import static com.zalsafen.aipiano.landscape.study.StudyPianoActivityTest.names;
import static com.zalsafen.aipiano.landscape.study.StudyPianoActivityTest.open;
import static com.zalsafen.aipiano.landscape.study.StudyPianoActivityTest.preview;
import static com.zalsafen.aipiano.landscape.study.StudyPianoActivityTest.pull;
import static com.zalsafen.aipiano.module.room.RecognitionModeActivityTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.lanvavel.net.NetUtilTest;
import com.zalsafen.aipiano.landscape.dialog.login.DialogLoginStart;
import com.zalsafen.aipiano.landscape.study.adapter.StudyListContentAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import backend.BackendRule;

/** The collected and recently practised lists that the study screen opens. */
@RunWith(RobolectricTestRunner.class)
// The home sets up the engine: the sandbox of every test that runs it (native graphics).
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h600dp-land-mdpi")
public class CollectionActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();
    /**
     * Used only for its frame pause and screen teardown; the list of screens it closes is static
     * and shared with the static open helper.
     */
    private final StudyPianoActivityTest screens = new StudyPianoActivityTest();

    @Before
    public void pauseFrames() {
        screens.pauseFrames();
    }

    @After
    public void close() {
        screens.close();
    }

    /** A reading of the score, finished as a room reports it. */
    private static void practise(int scoreId) {
        // The create call returns the new practice id as a String, and finishing it with finished
        // 1 and a 30 s duration makes the score count as recently practised.
        String id = (String) NetUtilTest.call(true, "https://api.app.example/app/practice/create",
                Map.of("scoreId", scoreId, "step", 1, "type", 2, "phrase", 0));
        NetUtilTest.call(true, "https://api.app.example/app/practice/finish", Map.of("practiceId", id, "finished", 1, "duration", 30));
    }

    private static StudyListContentAdapter list(CollectionActivity screen) {
        return (StudyListContentAdapter) screen.getBinding().rvList.getAdapter();
    }

    @Test
    public void aUsersCollectedAndRecentListsLoadMoreAndRefreshAndPreviewTheirScores() throws Exception {
        // A guest is sent to log in.
        StudyPianoActivity guest = open();
        // A guest's tap on the collection entry closes the study screen and shows the login dialog
        // instead of opening the list.
        guest.getBinding().tvCollection.performClick();
        assertTrue(guest.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogLoginStart);
        assertNull(shadowOf(guest).getNextStartedActivity());
        // Closes the guest's screens before logging in, so the logged-in screens start fresh.
        screens.close();

        NetUtilTest.logIn(backend.server, "13800003005");
        // Collects scores 1 to 21, one more than the 20-row page, so the first page is full and a
        // pull up has exactly one more to load.
        for (int id = 1; id <= 21; id++) {
            NetUtilTest.call(true, "https://api.app.example/app/score/collect", Map.of("scoreId", id));
        }
        StudyPianoActivity study = open();
        study.getBinding().tvCollection.performClick();
        CollectionActivity collected = open(Robolectric.buildActivity(CollectionActivity.class, shadowOf(study).getNextStartedActivity()));
        idleUntil(() -> list(collected).getItemCount() == 20);
        // The latest collected first, in the preview too.
        assertEquals("节奏练习", list(collected).getItemData(0).getName());
        idleUntil(() -> preview(collected).getRecord() != null);
        assertEquals(21, preview(collected).getRecord().getId());
        pull(collected.getBinding().refreshView, true);
        // The pull up loads the 21st row, so 20 + 1 = 21 rows.
        idleUntil(() -> list(collected).getItemCount() == 21);
        // Row 20, the last, is score 1, the first one collected.
        assertEquals("小星星", list(collected).getItemData(20).getName());

        // One finished practice of score 4 makes the recent list hold exactly one row.
        practise(4);
        study.getBinding().tvRecentlyPractice.performClick();
        CollectionActivity recent = open(Robolectric.buildActivity(CollectionActivity.class, shadowOf(study).getNextStartedActivity()));
        idleUntil(() -> list(recent).getItemCount() == 1);
        assertEquals("两只老虎", list(recent).getItemData(0).getName());
        // A score practised since comes first after a refresh.
        practise(9);
        // A pull down refreshes from the start, so score 9, practised after the list opened,
        // appears ahead of score 4.
        pull(recent.getBinding().refreshView, false);
        idleUntil(() -> list(recent).getItemCount() == 2);
        assertEquals(List.of("土耳其进行曲", "两只老虎"), names(list(recent)));
        idleUntil(() -> preview(recent).getRecord().getId() == 9);
    }
}
