/*
 * Drives the homework list screen end to end against a per-test backend. A logged-in user first
 * records two finished practices of score 1 through the net helper. The screen is then opened, and
 * the test checks in order the unfinished tab's first page, one row's rule dialog, the play
 * buttons' started intents, and the all tab's paging. The list helper finds each tab's
 * RecyclerView among the attached fragments, and Ui.idleUntil pumps the main looper until
 * asynchronous loads land. Setup runs before each test and every screen is closed after it, so no
 * dialog or started intent carries over.
 */
package com.zalsafen.aipiano.ui.homework;

import static com.zalsafen.aipiano.ui.Screens.open;
import static com.zalsafen.aipiano.ui.Screens.tap;
import static com.zalsafen.aipiano.ui.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvavel.net.NetUtilTest;
import com.zalsafen.aipiano.Ui;
import com.zalsafen.aipiano.dialog.HomeWorkRuleDialog;
import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.ui.PayActivity;
import com.zalsafen.aipiano.ui.Screens;
import com.zalsafen.aipiano.ui.fragment.HomeWorkAllFragment;
import com.zalsafen.aipiano.ui.fragment.HomeWorkNoFragment;
import com.zalsafen.aipiano.ui.pianoRoom.ScoreRoomActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.Map;

import backend.BackendRule;

/** The user's homework: the unfinished and all tabs, a page at a time, the rule dialog, the play gate. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h600dp-land-mdpi")
public class HomeWorkListActivityTest {
    /**
     * Each test gets its own server; logIn and the test's direct calls are all aimed at
     * backend.server.
     */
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

    /** A practice of a step of the score, finished as a room reports it. */
    private static void practise(int scoreId, int step) {
        // Create must run before finish, because the String id it returns is the practiceId that
        // finish marks as done with 40 s and a score of 80.
        String id = (String) NetUtilTest.call(true, "https://api.app.example/app/practice/create",
                Map.of("scoreId", scoreId, "step", step, "type", 0, "phrase", -1));
        NetUtilTest.call(true, "https://api.app.example/app/practice/finish",
                Map.of("practiceId", id, "finished", 1, "duration", 40, "evaluationFraction", 80));
    }

    /**
     * Returns the R.id.recycle view of the first attached fragment of the asked class. getView is
     * only set once that fragment has built its view, so call this after the screen or tab is
     * shown.
     */
    private static RecyclerView list(HomeWorkListActivity screen, Class<? extends Fragment> tab) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) return f.getView().findViewById(R.id.recycle);
        }
        // Reached when no fragment of that class is attached, for example asking for the all tab
        // before tapping rbWorkAll.
        throw new AssertionError("no " + tab.getSimpleName());
    }

    @Test
    public void theUnfinishedAndAllTabsPageTheHomeworkShowItsRulesAndOpenItsLobby() throws Exception {
        NetUtilTest.logIn(backend.server, "13800001707");
        practise(1, 1);
        practise(1, 3);
        HomeWorkListActivity homework = open(HomeWorkListActivity.class, new Intent());
        RecyclerView open = list(homework, HomeWorkNoFragment.class);
        // Rows arrive asynchronously, so reading texts before the adapter holds its 12 rows, one
        // page, would see an empty or partial list.
        Ui.idleUntil(() -> open.getAdapter() != null && open.getAdapter().getItemCount() == 12);
        assertEquals("两只老虎", texts(open, R.id.tvWorkName).get(0));
        assertEquals("小鹿钢琴教室的作业", texts(open, R.id.tvWorkDesc).get(0));
        assertEquals("去完成", texts(open, R.id.tvPractice).get(0));
        Screens.picture(homework, "homework");

        // Opens the rule of the row at position 0; the dialog is then the latest one ShadowDialog
        // recorded.
        tap(open, 0, R.id.tvHomeWorkRule);
        Dialog rule = ShadowDialog.getLatestDialog();
        assertTrue(rule instanceof HomeWorkRuleDialog);
        assertEquals("已完成0次", ((TextView) rule.findViewById(R.id.tvSlowCompleteTime)).getText().toString());
        assertEquals("要求完成2次，累计时间超过1分钟", ((TextView) rule.findViewById(R.id.tvSlowRule)).getText().toString());
        // The deadline follows today's date, so the expected text is built from LocalDate.now()
        // plus 13 days rather than a fixed day.
        assertEquals("截止有效期：" + LocalDate.now().plusDays(13), ((TextView) rule.findViewById(R.id.tvDeadLine)).getText().toString());
        Screens.picture(homework, "homework-rule");
        // Closing the rule first keeps the later row taps aimed at the list and not at a dialog
        // still on top.
        tap(rule.findViewById(R.id.ivClose));

        // A free score opens its lobby for the homework; a VIP score (no message) the pay page.
        tap(open, 0, R.id.tvPractice);
        // getNextStartedActivity removes the intent it returns, so the pay-page check after the
        // second tap sees only that tap's intent.
        Intent lobby = shadowOf(homework).getNextStartedActivity();
        assertEquals(ScoreRoomActivity.class.getName(), lobby.getComponent().getClassName());
        // The score id travels as an int extra under this key and the homework id as a String,
        // here 4 and "2".
        assertEquals(4, lobby.getIntExtra("scooreid", 0));
        assertEquals("2", lobby.getStringExtra("homeworkid"));
        tap(open, 1, R.id.tvPractice);
        assertEquals(PayActivity.class.getName(), shadowOf(homework).getNextStartedActivity().getComponent().getClassName());

        // All: the done one first, a page of 12, then the 13th as the list reaches its end.
        tap(homework.findViewById(R.id.rbWorkAll));
        // Looked up only after the tab tap, because HomeWorkAllFragment is not attached before it.
        RecyclerView all = list(homework, HomeWorkAllFragment.class);
        // At least 12 rather than exactly, since the next page may already have been added by the
        // time the check runs.
        Ui.idleUntil(() -> all.getAdapter() != null && all.getAdapter().getItemCount() >= 12);
        assertEquals("再练练", texts(all, R.id.tvPractice).get(0));
        // Bringing position 11, the last row of the first page, into view makes the list ask for
        // the next page.
        all.scrollToPosition(11);
        Ui.idleUntil(() -> all.getAdapter().getItemCount() == 13);
        // Index 12 is the 13th row, the one that came from the second page.
        assertEquals("牧歌", texts(all, R.id.tvWorkName).get(12));
    }
}
