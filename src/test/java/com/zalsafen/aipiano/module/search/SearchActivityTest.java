/*
 * Walks the portrait search screen through one session against the backend rule: the hot and
 * recommended word lists, an empty search that sends nothing, a keyword search, a result row whose
 * collection count refreshes after a return, and the keyword coming back from history in a new
 * activity. Server state is set before each screen reads it, so the login and the collect of score
 * 1 must come before open. The words and results helpers reach fragments by their index in the
 * fragment manager, so both depend on the order the activity adds them.
 */
package com.zalsafen.aipiano.module.search;

import static com.zalsafen.aipiano.module.Portrait.snap;
import static com.zalsafen.aipiano.module.Portrait.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvavel.net.NetUtilTest;
import com.zalsafen.aipiano.Ui;
import com.zalsafen.aipiano.module.practice.adapter.CollectionAdapter;
import com.zalsafen.aipiano.module.search.adapter.SearchRecommendAdapter;
import com.zalsafen.aipiano.pxl.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Map;

import backend.BackendRule;

/** The portrait search, as the home's search entry opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SearchActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Builds the activity from an explicit intent and runs setup, which takes it through create,
     * start and resume before any assertion reads its views.
     */
    private static ActivityController<SearchActivity> open() {
        ActivityController<SearchActivity> c = Robolectric.buildActivity(SearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)).setup();
        Ui.idle();
        return c;
    }

    private static SearchFragment words(SearchActivity s) {
        // Index 1 must be the words fragment; if the activity added its fragments in another order
        // this cast would throw.
        return (SearchFragment) s.getSupportFragmentManager().getFragments().get(1);
    }

    private static CollectionAdapter results(SearchActivity s) {
        // The test keeps the adapter this returns and reads it again after the restart, so those
        // later checks look at that same object.
        return (CollectionAdapter) ((SearchResultFragment) s.getSupportFragmentManager().getFragments().get(0)).getBinding().rvMusicScore.getAdapter();
    }

    @Test
    public void hotAndRecommendedWordsAKeywordsResultsItsHistoryAndARowsCountsAfterItsPage() throws Exception {
        Ui.device();
        NetUtilTest.logIn(backend.server, "13800002626");
        // Score 1 is collected first so the recommended list can be checked to leave it out.
        NetUtilTest.call(true, "https://api.piano.example/app/score/collect", Map.of("scoreId", "1", "collect", "1"));
        ActivityController<SearchActivity> first = open();
        SearchActivity search = first.get();
        SearchRecommendAdapter hot = words(search).getNoLevelAdapter(), liked = words(search).getLevelAdapter();
        // Hot: the most played; recommended: free scores not collected yet, the most collected first.
        assertEquals("土耳其进行曲", hot.getItemData(0).getName());
        assertEquals(10, hot.getItemCount());
        assertEquals("欢乐颂", liked.getItemData(0).getName());
        assertTrue(liked.getDatas().stream().noneMatch(r -> r.getId() == 1));
        assertEquals(View.GONE, words(search).getView().findViewById(R.id.hfHistory).getVisibility());
        snap(search.getWindow().getDecorView(), "search-words");

        // An empty keyword searches nothing.
        search.getBinding().tvSearch.performClick();
        Ui.idle();
        // The count for the search path must still be 0 after the tap with an empty keyword.
        assertEquals(0, Ui.requests(backend.server, "score/searchScore"));

        search.getBinding().etKeyword.setText("贝多芬");
        search.getBinding().tvSearch.performClick();
        Ui.idle();
        CollectionAdapter found = results(search);
        assertEquals(2, found.getItemCount());
        assertEquals("欢乐颂", found.getItemData(0).getName());
        // With results shown the search button reads as cancel, so the tap before the destroy
        // below is a cancel tap and not a new search.
        assertEquals(search.getString(com.zalnerio.common.R.string.cancel), search.getBinding().tvSearch.getText().toString());
        snap(search.getWindow().getDecorView(), "search-results");

        // A row opens its page; collected there, the row counts it on return.
        RecyclerView rows = ((SearchResultFragment) search.getSupportFragmentManager().getFragments().get(0)).getBinding().rvMusicScore;
        // Position 1 is the second row; its page carries scoreId 10, the score collected below.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent page = shadowOf(search).getNextStartedActivity();
        assertEquals(backend.server.baseUrl() + "/h5/scoreDetail?scoreId=10", page.getStringExtra("WEB_URL"));
        int before = found.getItemData(1).getCollectionCount();
        NetUtilTest.call(true, "https://api.piano.example/app/score/collect", Map.of("scoreId", "10", "collect", "1"));
        // The stop-to-resume cycle is the path a return from the started page takes; the count and
        // collected flag must be refreshed on it, the count by exactly one.
        first.pause().stop().restart().start().resume();
        Ui.idle();
        assertEquals(before + 1, found.getItemData(1).getCollectionCount());
        assertTrue(found.getItemData(1).getCollected());

        // The keyword is in the history next time; tapping it searches again.
        search.getBinding().tvSearch.performClick();
        // The first activity is destroyed before the next opens, so the history has to outlive the
        // activity instance.
        first.pause().stop().destroy();
        SearchActivity again = open().get();
        assertEquals(View.VISIBLE, words(again).getView().findViewById(R.id.hfHistory).getVisibility());
        // Only the first view with this id in the fragment's tree is found, so this reads the
        // history entry while history comes before the word lists.
        TextView word = words(again).getView().findViewById(R.id.item_tv);
        assertEquals("贝多芬", word.getText().toString());
        word.performClick();
        Ui.idle();
        assertEquals(2, results(again).getItemCount());
    }
}
