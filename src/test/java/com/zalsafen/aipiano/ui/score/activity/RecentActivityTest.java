/*
 * Drives RecentActivity in a landscape configuration against the backend rule, after two finished
 * practices. On the score tab, one row's play button leads to the pay page and another's to the
 * score lobby, and a ranking link opens the ranking web page. On the book tab, a row opens that
 * book's score list. The list helper finds a tab's RecyclerView through its fragment, and screens
 * are closed after each test.
 */
package com.zalsafen.aipiano.ui.score.activity;

import static com.zalsafen.aipiano.ui.Screens.tap;
import static com.zalsafen.aipiano.ui.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvavel.net.NetUtilTest;
import com.zalsafen.aipiano.Ui;
import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.ui.InteractionClassActivity;
import com.zalsafen.aipiano.ui.PayActivity;
import com.zalsafen.aipiano.ui.Screens;
import com.zalsafen.aipiano.ui.fragment.RecentBookFragment;
import com.zalsafen.aipiano.ui.fragment.RecentScoreFragment;
import com.zalsafen.aipiano.ui.pianoRoom.ScoreRoomActivity;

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

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import backend.BackendRule;

/** Recent practice: the scores and the books practised, latest first, with the play gate and the ranking page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h600dp-land-mdpi")
public class RecentActivityTest {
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
     * Returns the list inside the first fragment of the given class, and fails the test when the
     * screen holds no such fragment.
     */
    private static RecyclerView list(RecentActivity screen, Class<? extends Fragment> tab) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) return f.getView().findViewById(R.id.recycle);
        }
        throw new AssertionError("no " + tab.getSimpleName());
    }

    @Test
    public void theScoresAndBooksPractisedOpenTheirLobbyPayPageRankingAndBook() throws Exception {
        NetUtilTest.logIn(backend.server, "13800001704");
        // Practises score 4 and then score 9, each created at step 1 and finished with a 30-second
        // duration. The recent list shows the later one, score 9, first.
        for (int score : new int[]{4, 9}) {
            String id = (String) NetUtilTest.call(true, "https://api.app.example/app/practice/create", Map.of("scoreId", score, "step", 1));
            NetUtilTest.call(true, "https://api.app.example/app/practice/finish", Map.of("practiceId", id, "finished", 1, "duration", 30));
        }
        // The screen asks for both lists in onCreate: their answers are held until its tabs' views
        // exist, as on a device, where the first frame comes before the network's answer.
        CountDownLatch drawn = new CountDownLatch(1);
        // The single thread is kept busy waiting on the latch, so every io task the screen
        // schedules queues behind that wait.
        ExecutorService io = Executors.newSingleThreadExecutor();
        io.execute(() -> { try { drawn.await(); } catch (InterruptedException e) { throw new AssertionError(e); } });
        // RxJava io work goes to that executor only while the activity is set up and the looper
        // idles for 100 ms. Resetting the handler returns later io work to the default scheduler,
        // and countDown then lets the held requests run.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.from(io));
        ActivityController<RecentActivity> screen = Robolectric.buildActivity(RecentActivity.class, new Intent()).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RxJavaPlugins.setIoSchedulerHandler(null);
        drawn.countDown();
        RecentActivity recent = screen.get();
        RecyclerView scores = list(recent, RecentScoreFragment.class);
        // Waits for both practised scores to arrive and be bound once the held requests are
        // released.
        Ui.idleUntil(() -> scores.getAdapter() != null && scores.getAdapter().getItemCount() == 2);
        assertEquals(List.of("土耳其进行曲", "两只老虎"), texts(scores, R.id.tv_score_name));
        Screens.picture(recent, "recent-scores");
        // Row 0 is score 9, and its play button sends this user to the pay page.
        tap(scores, 0, R.id.gohome);
        assertEquals(PayActivity.class.getName(), shadowOf(recent).getNextStartedActivity().getComponent().getClassName());
        // Row 1 is score 4, which opens its lobby with the score's id under the extra key
        // scooreid.
        tap(scores, 1, R.id.gohome);
        Intent lobby = shadowOf(recent).getNextStartedActivity();
        assertEquals(ScoreRoomActivity.class.getName(), lobby.getComponent().getClassName());
        assertEquals(4, lobby.getIntExtra("scooreid", 0));
        tap(scores, 1, R.id.ivRanking);
        Intent ranking = shadowOf(recent).getNextStartedActivity();
        assertEquals(InteractionClassActivity.class.getName(), ranking.getComponent().getClassName());
        // The ranking URL is the backend's ranking page with the row's score id as its query.
        assertEquals(backend.server.baseUrl() + "/h5/ranking?scoreId=4", ranking.getStringExtra("WEB_URL"));

        // Switching to the book tab shows the books practised; tapping the third row opens its
        // score list with that book's id and name.
        tap(recent.findViewById(R.id.rbBook));
        RecyclerView books = list(recent, RecentBookFragment.class);
        assertEquals(List.of("三级曲目", "古典名曲", "儿歌弹唱"), texts(books, R.id.bookname));
        Screens.picture(recent, "recent-books");
        tap(books, 2, R.id.item);
        Intent book = shadowOf(recent).getNextStartedActivity();
        assertEquals(ScoreListActivity.class.getName(), book.getComponent().getClassName());
        assertEquals(101, book.getIntExtra("bookid", 0));
        assertEquals("儿歌弹唱", book.getStringExtra("name"));
        // Takes the screen down through its lifecycle, then stops the executor thread the test
        // created.
        screen.pause().stop().destroy();
        io.shutdown();
    }
}
