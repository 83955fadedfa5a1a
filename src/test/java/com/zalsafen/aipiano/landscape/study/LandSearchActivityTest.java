/*
 * Tests the landscape search screen against the backend rule's server. A keyword is typed and
 * submitted through the search editor action, the result list fills asynchronously, and the
 * preview fragment in flPreviewContent shows the first result. The audition MP3 is played from the
 * downloads directory. The second test shows that a submitted word is kept in the history for a
 * later visit, that an empty keyword shows the history instead of searching, and that tapping a
 * history word searches it again. Each controller is paused, stopped and destroyed at the end.
 */
package com.zalsafen.aipiano.landscape.study;

import static com.zalsafen.aipiano.landscape.study.vm.StudyPianoViewModelTest.next;
import static com.zalsafen.aipiano.module.room.RecognitionModeActivityTest.idleUntil;
import static org.junit.Assert.assertEquals;

import android.os.Environment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.zalsafen.aipiano.landscape.study.adapter.StudyListContentAdapter;
import com.zalsafen.aipiano.landscape.study.fragment.StudyPreviewFragment;
import com.zalsafen.aipiano.module.home.vm.PracticeViewModel;
import com.zalsafen.aipiano.module.practice.bean.H5Record;
import com.zalsafen.aipiano.pxl.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.file.Files;

import backend.BackendRule;

/** The landscape search screen: a keyword lists its scores, the preview plays a score's audition. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h600dp-land-mdpi")
public class LandSearchActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void aKeywordListsItsScoresAndTheAuditionPlaysTheScoresMp3AndCountsAPlay() throws Exception {
        // Gives every media source a 5000 ms duration and no preparation delay, so the shadow
        // player can start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        ActivityController<LandSearchActivity> controller = Robolectric.buildActivity(LandSearchActivity.class).setup();
        LandSearchActivity screen = controller.get();
        screen.getBinding().etKeyword.setText("贝多芬");
        // Sends the keyboard's search action to the keyword field, the path a user's search key
        // takes.
        screen.getBinding().etKeyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StudyListContentAdapter list = (StudyListContentAdapter) screen.getBinding().rvList.getAdapter();
        // The keyword matches two scores, listed in the order asserted below.
        idleUntil(() -> list.getItemCount() == 2);
        assertEquals("欢乐颂", list.getItemData(0).getName());
        assertEquals("致爱丽丝", list.getItemData(1).getName());

        // The preview shows the first score, with its play and collect counts.
        StudyPreviewFragment preview = (StudyPreviewFragment) screen.getSupportFragmentManager().findFragmentById(R.id.flPreviewContent);
        idleUntil(() -> preview.getRecord() != null);
        // The play count is shown in thousands to one decimal.
        assertEquals("2.2k", preview.getBinding().tvPlayCount.getText().toString());
        assertEquals("180", preview.getBinding().tvCollectedCount.getText().toString());

        preview.getBinding().viewPlayMp3.performClick();
        idleUntil(() -> preview.getAudioPlayer().isPlaying());
        // The audition for score 2, the first result, is cached as mp3/2.mp3 under the app's
        // downloads directory.
        byte[] mp3 = Files.readAllBytes(new File(screen.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "mp3/2.mp3").toPath());
        // (b0 << 4) puts the first byte in bits 11 to 4, and (b1 & 0xE0) >> 4 puts the second
        // byte's top three bits in bits 3 to 1. 0xFFE therefore needs b0 = 0xFF and those three
        // bits set: eleven set bits that begin an MPEG audio frame.
        assertEquals("an MPEG audio frame", 0xFFE, ((mp3[0] & 0xFF) << 4) | ((mp3[1] & 0xE0) >> 4));
        // The detail is fetched through the view model under the RefreshScoreDetail event after
        // the audition played; it reports 2211 views.
        H5Record detail = next("RefreshScoreDetail", () -> new PracticeViewModel().getScoreDetail(2));
        assertEquals(2211, detail.getViewCount());
        // Leaving stops the audition and takes the screen off the toasts' bus.
        controller.pause().stop().destroy();
    }

    @Test
    public void aWordOfTheHistorySearchesAgainAndAnEmptyKeywordShowsTheHistoryInstead() throws Exception {
        // A first visit searches a word; the next visit has it in the history.
        ActivityController<LandSearchActivity> first = Robolectric.buildActivity(LandSearchActivity.class).setup();
        // The first visit submits a word, which the screen stores in its history.
        first.get().getBinding().etKeyword.setText("练习");
        first.get().getBinding().etKeyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleUntil(() -> first.get().getBinding().rvList.getAdapter().getItemCount() == 6);
        // This screen is destroyed before the second visit, so only the stored history carries
        // over.
        first.pause().stop().destroy();

        ActivityController<LandSearchActivity> controller = Robolectric.buildActivity(LandSearchActivity.class).setup();
        LandSearchActivity screen = controller.get();
        // Submitting with the field empty shows the history and hides the result list.
        screen.getBinding().etKeyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(View.VISIBLE, screen.getBinding().hfHistory.getVisibility());
        assertEquals(View.GONE, screen.getBinding().refreshView.getVisibility());
        // Only the first visit's search reached the server, so an empty keyword sends no search
        // request.
        assertEquals(1, backend.server.log().stream().filter(l -> l.contains("score/searchScore")).count());

        // The history word is the first child of the history layout; its text view is item_tv.
        TextView word = screen.getBinding().hfHistory.getChildAt(0).findViewById(R.id.item_tv);
        assertEquals("练习", word.getText().toString());
        // Tapping a history word puts it in the field and searches it again, giving the same six
        // results.
        word.performClick();
        StudyListContentAdapter list = (StudyListContentAdapter) screen.getBinding().rvList.getAdapter();
        idleUntil(() -> list.getItemCount() == 6);
        assertEquals("练习", screen.getBinding().etKeyword.getText().toString());
        assertEquals("五指练习", list.getItemData(1).getName());
        controller.pause().stop().destroy();
    }
}
