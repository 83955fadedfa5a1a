/*
 * Drives the old search screen and its two result fragments under Robolectric, with BackendRule
 * serving the data and Screens closing every opened screen after each test. Each test types or
 * passes a keyword, polls with Ui.idleUntil until the result lists reach the sizes the backend
 * returns, and then checks names, starts of other screens or the stored history. The history lives
 * in the "History" preference, so one test's later steps depend on what its earlier searches
 * stored there.
 */
package com.zalsafen.aipiano.ui.score.activity;

import static com.zalsafen.aipiano.ui.Screens.open;
import static com.zalsafen.aipiano.ui.Screens.tap;
import static com.zalsafen.aipiano.ui.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvavel.util.storage.Prefs;
import com.zalsafen.aipiano.Ui;
import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.ui.Screens;
import com.zalsafen.aipiano.ui.fragment.SearchBookFragment;
import com.zalsafen.aipiano.ui.fragment.SearchScoreFragment;
import com.zalsafen.aipiano.ui.score.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import backend.BackendRule;

/** The old search: books and scores found by a keyword, the keyword history; the search fragments. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h600dp-land-mdpi")
public class SearchMainActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Before
    public void device() {
        Ui.device();
    }

    @After
    public void close() {
        Screens.closeAll();
    }

    /**
     * Returns -1 while the list has no adapter, so a wait for a count, or an assertion of 0, only
     * passes once an adapter exists; a list that was never filled cannot pass for an empty one.
     */
    private static int size(RecyclerView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    @Test
    public void aKeywordFindsBooksAndScoresAndStaysInTheHistory() throws Exception {
        SearchMainActivity search = open(SearchMainActivity.class, new Intent());
        ViewGroup history = search.findViewById(R.id.wp_ll);
        // Before any search in this test the history row is GONE.
        assertEquals(View.GONE, history.getVisibility());
        EditText keyword = search.findViewById(R.id.et_search);
        keyword.setText("曲");
        // Fires the keyboard's search action on the field, the same path a user takes by pressing
        // the search key.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView scores = search.findViewById(R.id.recycleScore), books = search.findViewById(R.id.recycleBook);
        // Both lists load from the keyword search, so the wait covers both: 10 scores and 5 books
        // for "曲".
        Ui.idleUntil(() -> size(scores) == 10 && size(books) == 5);
        assertEquals("G大调小步舞曲", texts(scores, R.id.tv_score_name).get(0));
        Screens.picture(search, "search-scores");
        tap(search.findViewById(R.id.rbBook));
        assertEquals(View.VISIBLE, search.findViewById(R.id.rlSearchBookResult).getVisibility());
        assertEquals(List.of("一级曲目", "二级曲目", "三级曲目", "古典名曲", "浪漫名曲"), texts(books, R.id.bookname));
        Screens.picture(search, "search-books");
        // Row 3 is the fourth book, "古典名曲"; tapping it starts a screen whose intent carries bookid
        // 107.
        tap(books, 3, R.id.item);
        assertEquals(107, shadowOf(search).getNextStartedActivity().getIntExtra("bookid", 0));
        tap(search.findViewById(R.id.rbMusic));
        // This test stores no login, and the gohome view on the first score row starts
        // LoginActivity.
        tap(scores, 0, R.id.gohome);
        assertEquals(LoginActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());

        // Nothing found shows the empty view; both keywords are kept, the latest search first.
        keyword.setText("无此曲谱");
        // The rlSearch button runs the same search as the editor action used above.
        tap(search.findViewById(R.id.rlSearch));
        Ui.idleUntil(() -> search.findViewById(R.id.scoreEmpty).getVisibility() == View.VISIBLE);
        // Both keywords are stored in one string, joined by '#', in the order they were searched.
        assertEquals("曲#无此曲谱", Prefs.getString("History", ""));

        // Reopened: the history; a keyword searches again, its delete icon removes it.
        SearchMainActivity again = open(SearchMainActivity.class, new Intent());
        ViewGroup words = again.findViewById(R.id.wp_ll);
        // One tag per stored keyword.
        assertEquals(2, words.getChildCount());
        // Tapping the first tag puts its keyword back in the field and searches, which the 10
        // scores and the field's text confirm.
        tap(words.getChildAt(0).findViewById(R.id.llHistory));
        RecyclerView found = again.findViewById(R.id.recycleScore);
        Ui.idleUntil(() -> size(found) == 10);
        assertEquals("曲", ((EditText) again.findViewById(R.id.et_search)).getText().toString());
        // The delete icon on the second tag removes that keyword from the preference, leaving only
        // "曲".
        tap(words.getChildAt(1).findViewById(R.id.iv_delete));
        assertEquals("曲", Prefs.getString("History", ""));
    }

    /**
     * A search with no hits must empty both adapters, not keep the 10 scores and 5 books of the
     * search before; the wait also requires both empty views.
     */
    @Test
    public void aSearchThatFindsNothingLeavesNoEarlierResultsInTheLists() throws Exception {
        SearchMainActivity search = open(SearchMainActivity.class, new Intent());
        EditText keyword = search.findViewById(R.id.et_search);
        keyword.setText("曲");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView scores = search.findViewById(R.id.recycleScore), books = search.findViewById(R.id.recycleBook);
        Ui.idleUntil(() -> size(scores) == 10 && size(books) == 5);
        keyword.setText("无此曲谱");
        tap(search.findViewById(R.id.rlSearch));
        Ui.idleUntil(() -> search.findViewById(R.id.scoreEmpty).getVisibility() == View.VISIBLE
                && search.findViewById(R.id.bookEmpty).getVisibility() == View.VISIBLE);
        assertEquals(0, size(scores));
        assertEquals(0, size(books));
    }

    @Test
    public void theSearchFragmentsShowTheLatestKeywordsBooksAndScores() throws Exception {
        FragmentActivity host = open(FragmentActivity.class, new Intent());
        SearchScoreFragment scoreTab = new SearchScoreFragment();
        SearchBookFragment bookTab = new SearchBookFragment();
        // commitNow adds both fragments at once, so their views exist when getView is called on
        // the next line; both share one container.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, scoreTab).add(android.R.id.content, bookTab).commitNow();
        RecyclerView scores = scoreTab.getView().findViewById(R.id.recycle), books = bookTab.getView().findViewById(R.id.recycle);
        // getHistory runs a search for the keyword in each fragment: 4 scores for "练习", 3 books
        // for "曲目".
        scoreTab.getHistory("练习");
        bookTab.getHistory("曲目");
        Ui.idleUntil(() -> size(scores) == 4 && size(books) == 3);
        scoreTab.getHistory("音阶");
        bookTab.getHistory("名曲");
        // The second keywords replace the earlier results, so the counts drop to 2 and 2 rather
        // than adding up.
        Ui.idleUntil(() -> size(scores) == 2 && size(books) == 2);
        assertEquals(List.of("C大调音阶", "G大调音阶"), texts(scores, R.id.tv_score_name));
        assertEquals(List.of("古典名曲", "浪漫名曲"), texts(books, R.id.bookname));
    }
}
