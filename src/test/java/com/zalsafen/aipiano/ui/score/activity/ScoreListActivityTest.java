/*
 * Walks the book menu screens against the backend rule in landscape. The menu opens a series or
 * the more-books screen, a category filters the books shown, and a book opens ScoreListActivity.
 * That screen gates its rows by login, member status and the book's trial message. The first test
 * moves from guest to logged-in user to member; the second follows a VIP score that has no message
 * to the pay page and on to the member centre.
 */
package com.zalsafen.aipiano.ui.score.activity;

import static com.zalsafen.aipiano.ui.Screens.next;
import static com.zalsafen.aipiano.ui.Screens.open;
import static com.zalsafen.aipiano.ui.Screens.tap;
import static com.zalsafen.aipiano.ui.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvavel.net.NetUtilTest;
import com.zalsafen.aipiano.Ui;
import com.zalsafen.aipiano.dialog.DialogScoreItem;
import com.zalsafen.aipiano.dialog.DialogTrain;
import com.zalsafen.aipiano.module.RankingActivity;
import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.ui.PayActivity;
import com.zalsafen.aipiano.ui.Screens;
import com.zalsafen.aipiano.ui.pianoRoom.ScoreRoomActivity;
import com.zalsafen.aipiano.ui.score.login.LoginActivity;
import com.lanvavel.util.storage.Prefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.BackendRule;

/** The old book menu: a series' books by category, more books of a type, a book's scores and their play gate. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h600dp-land-mdpi")
public class ScoreListActivityTest {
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
     * Looks up a screen's RecyclerView by id; the return type is inferred from the caller.
     */
    private static RecyclerView list(Activity screen, int id) {
        return screen.findViewById(id);
    }

    @Test
    public void aSeriesShowsItsBooksByCategoryAndABooksScoresOpenTheLobbyOrTheLoginOrTheTrialMessage() throws Exception {
        MenuActivity menu = open(MenuActivity.class, new Intent());
        // The menu has five rows, with the three series titles at rows 1 to 3, so tapping row 2
        // opens the second series.
        Ui.idleUntil(() -> list(menu, R.id.recycleMenu).getAdapter().getItemCount() == 5);
        assertEquals(List.of("启蒙教程", "考级曲集", "名曲精选"), texts(list(menu, R.id.recycleMenu), R.id.tv_title).subList(1, 4));
        Screens.picture(menu, "menu");
        tap(list(menu, R.id.recycleMenu), 2, 0);

        SeriesBookActivity series = next(menu, SeriesBookActivity.class);
        RecyclerView books = list(series, R.id.recycleBook);
        Ui.idleUntil(() -> books.getAdapter() != null && books.getAdapter().getItemCount() == 1);
        // The categories come from the series; the book list starts filtered to the first category
        // and then follows each category tapped.
        assertEquals(List.of("一级", "二级", "三级"), texts(list(series, R.id.recycleCategory), R.id.tv_xilie));
        assertEquals(List.of("一级曲目"), texts(books, R.id.bookname));
        tap(list(series, R.id.recycleCategory), 2, R.id.item);
        Ui.idleUntil(() -> texts(books, R.id.bookname).equals(List.of("三级曲目")));
        Screens.picture(series, "series-books");
        tap(list(series, R.id.recycleCategory), 0, R.id.item);
        Ui.idleUntil(() -> texts(books, R.id.bookname).equals(List.of("一级曲目")));
        tap(books, 0, R.id.item);

        ScoreListActivity book = next(series, ScoreListActivity.class);
        RecyclerView scores = list(book, R.id.recycle);
        // The book's three scores load with a title and a count header built from the book: 3
        // scores give 《3首曲目》.
        Ui.idleUntil(() -> scores.getAdapter() != null && scores.getAdapter().getItemCount() == 3);
        assertEquals("一级曲目", ((TextView) book.findViewById(R.id.title)).getText().toString());
        assertEquals("《3首曲目》", ((TextView) book.findViewById(R.id.tvTotle)).getText().toString());
        assertEquals(List.of("欢乐颂", "伦敦桥", "C大调音阶"), texts(scores, R.id.tv_score_name));
        Screens.picture(book, "score-list");

        // A guest is asked to log in; once logged in (no VIP), the free score opens its lobby.
        tap(scores, 0, R.id.gohome);
        // With no one logged in, the play button starts the login screen instead of a lobby.
        assertEquals(LoginActivity.class.getName(), shadowOf(book).getNextStartedActivity().getComponent().getClassName());
        // So is a guest's tap on a score's ranking.
        tap(scores, 0, R.id.ivRanking);
        assertEquals(LoginActivity.class.getName(), shadowOf(book).getNextStartedActivity().getComponent().getClassName());
        // Logging in takes effect on the next tap without reopening the list, so the gate checks
        // login at tap time.
        NetUtilTest.logIn(backend.server, "13800001701");
        tap(scores, 0, R.id.gohome);
        Intent lobby = shadowOf(book).getNextStartedActivity();
        assertEquals(ScoreRoomActivity.class.getName(), lobby.getComponent().getClassName());
        // The lobby receives the score id under the extra key scooreid, along with the score's
        // name.
        assertEquals(2, lobby.getIntExtra("scooreid", 0));
        assertEquals("欢乐颂", lobby.getStringExtra("scoreName"));

        // A VIP score of this book shows the book's trial message, from the row and from its preview.
        tap(scores, 1, R.id.gohome);
        // Row 1 is a VIP score in a book with a trial message, so this logged-in non-member sees
        // that message instead of the pay page.
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogTrain);
        assertEquals("这是会员曲目\n预约体验课即可免费练习", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        // Confirm closes the message before the same score's preview is opened.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        tap(scores, 1, R.id.tvPreView);
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview instanceof DialogScoreItem);
        tap(preview.findViewById(R.id.iv_play));
        // The preview's play button applies the same gate: the message appears over the preview,
        // which stays open.
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogTrain);
        assertTrue(preview.isShowing());
        // A member plays it: the preview opens its lobby.
        Prefs.putInt("STATUS", 1);
        tap(preview.findViewById(R.id.iv_play));
        assertEquals(6, shadowOf(book).getNextStartedActivity().getIntExtra("scooreid", 0));
    }

    @Test
    public void moreBooksListsTheOtherTypesBooksAndAVipScoreWithoutMessageOpensThePayPage() throws Exception {
        NetUtilTest.logIn(backend.server, "13800001702");
        MenuActivity menu = open(MenuActivity.class, new Intent());
        // Row 4 of the menu opens the more-books screen.
        Ui.idleUntil(() -> list(menu, R.id.recycleMenu).getAdapter().getItemCount() == 5);
        tap(list(menu, R.id.recycleMenu), 4, 0);

        ScoreActivity more = next(menu, ScoreActivity.class);
        RecyclerView books = list(more, R.id.recycleBook);
        Ui.idleUntil(() -> books.getAdapter() != null && books.getAdapter().getItemCount() == 3);
        // Here the categories are the series titles. The first is preselected and shows three
        // books; the third category shows two.
        assertEquals(List.of("启蒙教程", "考级曲集", "名曲精选"), texts(list(more, R.id.recycleCategory), R.id.tv_xilie));
        assertEquals(List.of("儿歌弹唱", "五指与音阶", "节奏与和弦"), texts(books, R.id.bookname));
        tap(list(more, R.id.recycleCategory), 2, R.id.item);
        Ui.idleUntil(() -> texts(books, R.id.bookname).equals(List.of("古典名曲", "浪漫名曲")));
        Screens.picture(more, "more-books");
        tap(books, 0, R.id.item);

        ScoreListActivity book = next(more, ScoreListActivity.class);
        RecyclerView scores = list(book, R.id.recycle);
        Ui.idleUntil(() -> scores.getAdapter() != null && scores.getAdapter().getItemCount() == 5);
        // Row 0 is a VIP score in a book without a trial message, so the play button goes straight
        // to the pay page.
        tap(scores, 0, R.id.gohome);
        Intent payIntent = shadowOf(book).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), payIntent.getComponent().getClassName());
        // The pay page opens the member centre (from the app info) to confirm an order.
        Prefs.putString("VIP_CENTER", backend.server.baseUrl() + "/h5/vipCenter");
        PayActivity pay = open(PayActivity.class, payIntent);
        Intent centre = shadowOf(pay).getNextStartedActivity();
        assertEquals(RankingActivity.class.getName(), centre.getComponent().getClassName());
        assertEquals(backend.server.baseUrl() + "/h5/vipCenter", centre.getStringExtra("WEB_URL"));
        // The pay page forwards to the member centre in a RankingActivity, with the address as
        // WEB_URL, and then finishes itself.
        assertTrue(pay.isFinishing());
        // A logged-in user's ranking link opens the score's ranking page.
        tap(scores, 0, R.id.ivRanking);
        // Once logged in, the ranking link skips the login screen and opens the ranking page for
        // the row's score, 7.
        assertEquals(backend.server.baseUrl() + "/h5/ranking?scoreId=7", shadowOf(book).getNextStartedActivity().getStringExtra("WEB_URL"));
    }
}
