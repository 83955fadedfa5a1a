/*
 * Tests the dialogs a practice room shows: the paged result dialog with its score and diligence
 * ranks, the phrase-finish countdown, the per-phrase result and the whole-piece score dialog.
 * Practices are first posted to the backend rule's server as logged-in users through NetUtilTest,
 * so the ranks the dialogs fetch come from those records. Ui.device() runs before each test and
 * sets up the frame clock, the device id and the tracking of pending Rx tasks that Ui's idle waits
 * rely on. Screens.closeAll() ends the screens afterwards. Graphics run natively so
 * Screens.picture can capture what is drawn.
 */
package com.zalsafen.aipiano.dialog;

import static com.zalsafen.aipiano.ui.Screens.open;
import static com.zalsafen.aipiano.ui.Screens.tap;
import static com.zalsafen.aipiano.ui.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvavel.net.NetUtilTest;
import com.lanvavel.util.storage.Prefs;
import com.telrivia.x.engine.ScoreCard;
import com.zalsafen.aipiano.Ui;
import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.ui.Screens;
import com.zalsafen.aipiano.ui.fragment.ResultDialogDiligentFragment;
import com.zalsafen.aipiano.ui.fragment.ResultDialogScoreFragment;
import com.zalsafen.aipiano.ui.score.bean.PracticeTimeBean;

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

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.BackendRule;

/** The room result dialogs: score and diligence ranks of a score, a phrase's practice time, the score card. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h600dp-land-mdpi")
public class DialogRoomResultTest {
    /**
     * A server of its own for each test, holding the practices and users posted below.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    @Before
    public void device() {
        // Must run before any screen opens. Ui's waits count only Rx tasks scheduled after this
        // installs its schedule hook.
        Ui.device();
    }

    @After
    public void close() {
        // Ends the screens that Screens.open opened, so none outlives the test.
        Screens.closeAll();
    }

    /** The score card the engine hands a room (its constructor is the engine's). */
    private static ScoreCard card(float intonation, float cadence, float tempo, float smoothness, float total) throws Exception {
        // The six-float constructor is not public, so it is reached by reflection.
        Constructor<ScoreCard> c = ScoreCard.class.getDeclaredConstructor(float.class, float.class, float.class, float.class, float.class, float.class);
        c.setAccessible(true);
        // The fifth value is fixed at 100 and the sixth is the total. card(85, 80, 70, 60, 80.4f),
        // for example, shows 80.4 as the score and 85 as the first dimension.
        return c.newInstance(intonation, cadence, tempo, smoothness, 100f, total);
    }

    /** An evaluation (step 3) of the score with this total, as a room reports it. */
    private static void evaluate(int scoreId, int total, int seconds) {
        // Creates a practice of step 3 and type 0 for the score; the call returns its id.
        String id = (String) NetUtilTest.call(true, "https://api.app.example/app/practice/create", Map.of("scoreId", scoreId, "step", 3, "type", 0));
        // Finishes that practice with its duration and total. The dimension list starts with the
        // total, then 80, 70 and 60.
        NetUtilTest.call(true, "https://api.app.example/app/practice/finish", Map.of("practiceId", id, "finished", 1, "duration", seconds,
                "evaluationFraction", total, "evaluationDimension", "[" + total + ",80,70,60]"));
    }

    /**
     * Returns the view of the first child fragment of the given type, and fails when the dialog
     * holds none.
     */
    private static View page(DialogRoomResult dialog, Class<? extends Fragment> type) {
        for (Fragment f : dialog.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void aResultShownWhenTheSystemRebuildsTheScreenIsClosed() throws Exception {
        ActivityController<FragmentActivity> room = Robolectric.buildActivity(FragmentActivity.class).setup();
        // Shown on a plain activity with no listeners, as in the rebuilt screen.
        new DialogRoomResult(room.get(), card(85, 80, 70, 60, 80.4f), 1).show(room.get().getSupportFragmentManager(), "result");
        Ui.idle(600);
        Bundle saved = new Bundle();
        // Saves the state and tears the screen down the way the system does before a rebuild.
        room.saveInstanceState(saved).pause().stop().destroy();
        ActivityController<FragmentActivity> again = Robolectric.buildActivity(FragmentActivity.class).setup(saved);
        Ui.idle(600);
        // The fragment manager restores fragments from the bundle, so null here means the restored
        // result dialog removed itself.
        assertNull(again.get().getSupportFragmentManager().findFragmentByTag("result"));
        // The rebuilt screen is ended by hand, as Screens.open did not open it.
        again.pause().stop().destroy();
    }

    @Test
    public void theResultPagesRankTheScoresBestEvaluationsAndPractices() throws Exception {
        // Two users practise score 1: user 1709 evaluates twice (92 and 70), then user 1708 once
        // (80).
        NetUtilTest.logIn(backend.server, "13800001709");
        evaluate(1, 92, 60);
        evaluate(1, 70, 60);
        NetUtilTest.logIn(backend.server, "13800001708");
        // The nickname the app keeps for the user logged in now, 1708.
        Prefs.putString("NickName", "用户1708");
        evaluate(1, 80, 75);
        FragmentActivity room = open(FragmentActivity.class, new Intent());
        DialogRoomResult result = new DialogRoomResult(room, card(85, 80, 70, 60, 80.4f), 1);
        // An array so the lambda can set the flag.
        boolean[] again = {false};
        result.setOnAgainClickLintener(() -> again[0] = true);
        result.show(room.getSupportFragmentManager(), "result");
        Ui.idle(600);

        View scores = page(result, ResultDialogScoreFragment.class);
        RecyclerView ranks = scores.findViewById(R.id.recycle);
        // The ranks load asynchronously; this waits until both users' rows are bound.
        Ui.idleUntil(() -> ranks.getAdapter() != null && ranks.getAdapter().getItemCount() == 2);
        assertEquals(List.of("用户1709", "用户1708"), texts(ranks, R.id.user_name));
        // One row per user, ranked by best evaluation: 1709's 92 beats its own 70, then 1708's 80.
        assertEquals(List.of("92.0", "80.0"), texts(ranks, R.id.tvScore));
        // The page header shows the card: its total 80.4 and its first dimension 85 with a suffix.
        assertEquals("80.4", text(scores, R.id.tvScore));
        assertEquals("85分", text(scores, R.id.tv_1));
        Screens.picture(room, "result-score-rank");

        // The title is tapped before the diligence tab.
        tap(result.getView().findViewById(R.id.llTitle));
        tap(result.getView().findViewById(R.id.tvDiligentRank));
        View diligence = page(result, ResultDialogDiligentFragment.class);
        // Waits until the page shows 3 in all, the three evaluations posted above.
        Ui.idleUntil(() -> text(diligence, R.id.tvAll).equals("3次"));
        // The current user, 1708, practised once.
        assertEquals("1", text(diligence, R.id.tvScore));
        // Second of two: the silver medal in place of the number.
        assertEquals(View.VISIBLE, diligence.findViewById(R.id.ivRank).getVisibility());
        assertEquals(View.GONE, diligence.findViewById(R.id.tvRank).getVisibility());
        RecyclerView top = diligence.findViewById(R.id.recycle);
        assertEquals(List.of("用户1709", "用户1708"), texts(top, R.id.user_name));
        // Ranked by number of practices: 1709 with 2, then 1708 with 1.
        assertEquals(List.of("2", "1"), texts(top, R.id.tvScore));
        Screens.picture(room, "result-diligence-rank");
        // The again button calls the listener set above.
        tap(result.getView().findViewById(R.id.iv_result_again));
        assertTrue(again[0]);

        // A phrase done: today's practice time (75 s), then the next phrase after 5 s.
        boolean[] next = {false};
        DialogPhraseFinish phrase = new DialogPhraseFinish(room, "");
        phrase.setOnRoomPlayResultClickListener(new DialogPhraseFinish.OnRoomPlayResultClickListener() {
            @Override
            public void nextClick() {
                next[0] = true;
            }

            @Override
            public void againClick() {
            }
        });
        phrase.show();
        // Waits for the seconds field to show 15. With 1 in the minute field that makes 75 s, the
        // duration 1708 posted.
        Ui.idleUntil(() -> text(phrase.getWindow().getDecorView(), R.id.tv_miao).equals("15"));
        assertEquals("1", text(phrase.getWindow().getDecorView(), R.id.tv_min));
        Screens.picture(room, "phrase-finish");
        // Waits for the countdown to call nextClick by itself; the dialog is gone by then.
        Ui.idleUntil(() -> next[0]);
        assertFalse(phrase.isShowing());

        // A phrase played badly, as the reading room shows it: the come-on title; next goes on.
        boolean[] onward = {false};
        // With these arguments the dialog shows the bad-result title, as checked below.
        DialogRoomPlayResult played = new DialogRoomPlayResult(room, 2, false);
        played.setOnRoomPlayResultClickListener(new DialogRoomPlayResult.OnRoomPlayResultClickListener() {
            @Override
            public void nextClick() {
                onward[0] = true;
            }

            @Override
            public void againClick() {
            }
        });
        played.show();
        assertEquals(room.getString(R.string.room_play_result_title_bad), text(played.getWindow().getDecorView(), R.id.tv_content));
        // Next calls the listener and dismisses the dialog.
        tap(played.findViewById(R.id.tv_next));
        assertTrue(onward[0]);
        assertFalse(played.isShowing());

        // The whole piece: its score card, time and share of others beaten.
        DialogScoreResult score = new DialogScoreResult(room, card(85, 80, 70, 60, 80.4f));
        List<Integer> shared = new ArrayList<>();
        score.setOnScoreResultClickListener(new DialogScoreResult.OnScoreResultClickListener() {
            @Override
            public void againClick() {
            }

            @Override
            public void resultClick() {
            }

            @Override
            public void shareClick(int type) {
                shared.add(type);
            }
        });
        score.show();
        // The practice times come from the server and are parsed by Gson into the bean, which is
        // then handed to the dialog as a room would hand it.
        PracticeTimeBean time = new com.google.gson.Gson().fromJson((String) NetUtilTest.call(false,
                "https://api.app.example/app/practice/times", Map.of()), PracticeTimeBean.class);
        score.showPracticeTime(time);
        score.showPercent(time.getMoreThanPercent());
        assertEquals("80.4", text(score.getWindow().getDecorView(), R.id.tv_all_score));
        // The share of others beaten, as the server reports it for these records.
        assertEquals("0%", text(score.getWindow().getDecorView(), R.id.tv_percent));
        Screens.picture(room, "score-result");
        // The second share entry hands type 2 to the listener.
        tap(score.findViewById(R.id.ll_sharetwo));
        assertEquals(List.of(2), shared);
    }
}
