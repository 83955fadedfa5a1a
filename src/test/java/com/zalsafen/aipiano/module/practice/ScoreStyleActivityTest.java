/*
 * The test logs in, opens the style grid and checks its five styles. It taps the fourth tile and
 * follows the list screen that the tap launched. It checks the list's title and its two scores. It
 * then opens the second row's detail page and makes the backend call that a play would make.
 * Cycling the list's lifecycle should then bring the new count into the same adapter.
 */
package com.zalsafen.aipiano.module.practice;

import static com.zalsafen.aipiano.module.Portrait.started;
import static com.zalsafen.aipiano.module.Portrait.snap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.lanvavel.net.NetUtilTest;
import com.zalsafen.aipiano.Ui;
import com.zalsafen.aipiano.module.practice.adapter.CollectionAdapter;
import com.zalsafen.aipiano.module.practice.adapter.ScoreStyleAdapter;
import com.zalsafen.aipiano.pxl.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Map;

import backend.BackendRule;

/** The style grid (ScoreStyleActivity.start; nothing in the app calls it) and a style's music list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScoreStyleActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void aStyleOfTheGridListsItsScoresAndARowsCountsComeBackFromItsPage() throws Exception {
        Ui.device();
        NetUtilTest.logIn(backend.server, "13800004646");
        ScoreStyleActivity grid = Robolectric.buildActivity(ScoreStyleActivity.class).setup().get();
        Ui.idle();
        snap(grid.getWindow().getDecorView(), "score-style");
        ScoreStyleAdapter styles = (ScoreStyleAdapter) grid.getBinding().rvStyles.getAdapter();
        assertEquals(5, styles.getItemCount());
        // Adapter positions start at zero, so position 3 is the fourth style tile.
        TextView march = grid.getBinding().rvStyles.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tvScoreName);
        assertEquals("进行曲", march.getText().toString());
        grid.getBinding().rvStyles.findViewHolderForAdapterPosition(3).itemView.performClick();

        // The launched list is kept as a controller so that its lifecycle can be driven later in
        // the test.
        ActivityController<MusicListActivity> screen = started(grid, MusicListActivity.class);
        MusicListActivity list = screen.get();
        snap(list.getWindow().getDecorView(), "music-list");
        assertEquals("进行曲", list.getBinding().tvTitle.getText().toString());
        CollectionAdapter scores = (CollectionAdapter) list.getBinding().rvMaterialList.getAdapter();
        assertEquals(2, scores.getItemCount());
        assertEquals("土耳其进行曲", scores.getItemData(0).getName());
        assertEquals("军队进行曲", scores.getItemData(1).getName());

        // A row opens its page; played there, the row shows the new count on return.
        list.getBinding().rvMaterialList.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(backend.server.baseUrl() + "/h5/scoreDetail?scoreId=18", shadowOf(list).getNextStartedActivity().getStringExtra("WEB_URL"));
        // This is the backend call made for score 18 while its page is open, which changes that
        // score's count on the server.
        NetUtilTest.call(true, "https://api.piano.example/app/score/operate/18/2", Map.of());
        // This sequence acts like coming back from the web page. The check below reads from the
        // adapter captured earlier, so the list must refresh that same adapter rather than set a
        // new one.
        screen.pause().stop().restart().start().resume();
        Ui.idle();
        // The new count is the value the backend reports for score 18 after the call above.
        assertEquals(811, scores.getItemData(1).getViewCount());
    }
}
