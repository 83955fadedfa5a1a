/*
 * Drives the task centre dialog over a logged-in landscape home, against the server that the
 * backend rule runs for each test. Fruit is seeded with the practise helper of
 * FruitMallActivityTest. The home is built and held until the bus carries this server's home
 * config, and only then is the dialog opened with that config's achievement URL. Each claim is
 * checked on screen, through the reward dialog, the toasts and the home's red dot, and on the
 * server, through the fruit balance it reports. Buttons that lead elsewhere are checked by the
 * intent the home records as started.
 */
package com.zalsafen.aipiano.landscape.dialog.task;

import static com.zalsafen.aipiano.landscape.fruit.FruitMallActivityTest.await;
import static com.zalsafen.aipiano.landscape.fruit.FruitMallActivityTest.idle;
import static com.zalsafen.aipiano.landscape.fruit.FruitMallActivityTest.practise;
import static com.zalsafen.aipiano.landscape.fruit.FruitMallActivityTest.snap;
import static com.zalsafen.aipiano.landscape.fruit.FruitMallActivityTest.text;
import static com.zalsafen.aipiano.landscape.fruit.FruitMallActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.lanvavel.net.NetUtilTest;
import com.zalsafen.aipiano.bus.LiveDataBus;
import com.zalsafen.aipiano.landscape.home.LandHomeActivity;
import com.zalsafen.aipiano.landscape.home.bean.HomeConfigBean;
import com.zalsafen.aipiano.pxl.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Map;

import backend.BackendRule;

/** The task centre, opened over the home as its task menu opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h600dp-land-mdpi")
public class TaskCenterDialogTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Frames are paused and stepped 16 ms at a time, so views only advance when idle or await run
     * the main looper. ANDROID_ID is fixed before any activity is built, so the app reads the same
     * value in every run.
     */
    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f2c1a9e7b3d4c60");
    }

    /**
     * open reads the achievement URL from the same bus value this waits on, so it should be called
     * on a home returned from here and not on one just built.
     */
    private LandHomeActivity home() throws InterruptedException {
        LandHomeActivity home = Robolectric.buildActivity(LandHomeActivity.class).setup().get();
        // The bus keeps the last config posted (maybe by another test's home): this home's is on the stand-in.
        await(() -> {
            HomeConfigBean config = LiveDataBus.INSTANCE.<HomeConfigBean>with("RefreshHomeConfigData").getValue();
            return config != null && config.getAchievementUrl().startsWith(backend.server.baseUrl());
        });
        return home;
    }

    /**
     * The dialog loads its rows after show, and the wait for five rows (the length of the daily
     * list this server returns) is what lets a later row tap find a holder. The lambda returning
     * Unit is a callback that does nothing.
     */
    private static TaskCenterDialog open(LandHomeActivity home) throws InterruptedException {
        String url = LiveDataBus.INSTANCE.<HomeConfigBean>with("RefreshHomeConfigData").getValue().getAchievementUrl();
        TaskCenterDialog tasks = new TaskCenterDialog(home, url, () -> kotlin.Unit.INSTANCE);
        tasks.show();
        await(() -> tasks.getBinding().rvTasks.getAdapter().getItemCount() == 5);
        return tasks;
    }

    /** Taps the button of a task row. */
    private static void tapButton(TaskCenterDialog tasks, int row) throws InterruptedException {
        RecyclerView list = tasks.getBinding().rvTasks;
        // Rows exist only after a layout frame, so the holder is awaited rather than read at once.
        // The idle after the click lets the request and any dialog it opens settle before the
        // caller checks them.
        await(() -> list.findViewHolderForAdapterPosition(row) != null);
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.ivReceive).performClick();
        idle();
    }

    /**
     * Reads the balance from the JSON of the deer home endpoint, so it reflects what the server
     * booked and not what the dialog shows.
     */
    private static int fruit() {
        return JsonParser.parseString((String) NetUtilTest.call(false, "https://api.piano.example/app/app/deer/home", Map.of()))
                .getAsJsonObject().get("fruit").getAsInt();
    }

    @Test
    public void aDoneTasksRewardIsClaimedOnceAndTheHomesRedDotFollows() throws Exception {
        NetUtilTest.logIn(backend.server, "13800001401");
        // Two evaluations passed at 90 (10 fruit), four minutes of practice today.
        practise(1, 2);
        LandHomeActivity home = home();
        // Something is already claimable when the home loads, so the task menu's red dot shows
        // before the dialog is opened.
        await(() -> home.getBinding().incTaskMenu.viewMsg.getVisibility() == View.VISIBLE);
        TaskCenterDialog tasks = open(home);
        assertEquals(View.VISIBLE, tasks.getBinding().ivEverydayUnReceiveTip.getVisibility());
        idle();
        snap(tasks.getWindow().getDecorView(), "TaskCenterDialog-daily");

        // The first daily task (a minute of practice today) is done: 1 fruit and 100 activity points.
        tapButton(tasks, 0);
        // The tap opens the reward dialog as the newest dialog, and its prizes are listed fruit
        // first, then activity points.
        TaskRewardDialog reward = (TaskRewardDialog) ShadowDialog.getLatestDialog();
        ViewGroup prizes = reward.getBinding().llPrizes;
        assertEquals(2, prizes.getChildCount());
        assertEquals("1", text(prizes.getChildAt(0), R.id.tvNum));
        assertEquals("100", text(prizes.getChildAt(1), R.id.tvNum));
        snap(reward.getWindow().getDecorView(), "TaskRewardDialog");
        reward.getBinding().tvConfirm.performClick();
        // The 10 fruit from the two evaluations plus the 1 just claimed make 11.
        assertEquals(11, fruit());

        // 100 points reach the first node; its reward is claimed once.
        tasks.getBinding().incActive100.getRoot().performClick();
        // The node's claim lands asynchronously, so the balance is awaited: 11 plus the node's 1
        // fruit is 12.
        await(() -> fruit() == 12);
        // Half a second passes before the same node is tapped again; otherwise the second tap is
        // dropped and no toast appears.
        idle();
        tasks.getBinding().incActive100.getRoot().performClick();
        // A second claim is refused with a toast instead of booking the fruit again.
        await(() -> "奖励已领取".equals(toast()));
        tasks.getBinding().incActive200.getRoot().performClick();
        // Only 100 points were earned, so the 200 node reports its task as not done.
        await(() -> "任务还没有完成哦".equals(toast()));

        // Achievements: the first practice and a score of 90 are done.
        tasks.getBinding().flAchievementMenu.performClick();
        // Rows 0 and 3 of the achievement list are the two done ones, and 12 plus their 5 and 10
        // is 27.
        tapButton(tasks, 0);
        tapButton(tasks, 3);
        assertEquals(12 + 5 + 10, fruit());
        snap(tasks.getWindow().getDecorView(), "TaskCenterDialog-achievements");

        // Nothing is left to claim: the home's red dot goes when it reloads.
        tasks.getBinding().ivClose.performClick();
        // initData reloads the home in place, and that reload is what makes the red dot follow the
        // server once nothing is left to claim.
        home.initData();
        await(() -> home.getBinding().incTaskMenu.viewMsg.getVisibility() == View.GONE);
    }

    @Test
    public void theButtonOfATaskToDoOpensItsScreen() throws Exception {
        NetUtilTest.logIn(backend.server, "13800001402");
        LandHomeActivity home = home();
        // Each pair is a row and the activity its button starts. An "a" before the row means the
        // row sits in the achievement tab, so the tab is switched and the letter is stripped
        // before the tap.
        String[][] jumps = {{"0", "com.zalsafen.aipiano.landscape.study.StudyPianoActivity"},
                {"1", "com.zalsafen.aipiano.landscape.challenge.ChallengeGameActivity"},
                {"2", "com.zalsafen.aipiano.module.hanon.HaNonFruitHomeActivity"},
                {"3", "com.zalsafen.aipiano.landscape.pk.LandPKSearchActivity"},
                {"a3", "com.zalsafen.aipiano.module.RankingActivity"},
                {"a4", "com.zalsafen.aipiano.landscape.fruit.FruitMallActivity"}};
        for (String[] jump : jumps) {
            TaskCenterDialog tasks = open(home);
            if (jump[0].startsWith("a")) {
                tasks.getBinding().flAchievementMenu.performClick();
            }
            tapButton(tasks, Integer.parseInt(jump[0].replace("a", "")));
            assertFalse(tasks.isShowing());
            // getNextStartedActivity takes the intent off the queue, so each pass reads only the
            // start that its own tap caused.
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(jump[1], started.getComponent().getClassName());
        }
        TaskCenterDialog tasks = open(home);
        tasks.getBinding().flAchievementMenu.performClick();
        tasks.getBinding().ivGoAchievement.performClick();
        // The achievement page opens in a web screen whose WEB_URL is this server's base URL plus
        // the achievement path.
        assertEquals(backend.server.baseUrl() + "/h5/achievement", shadowOf(home).getNextStartedActivity().getStringExtra("WEB_URL"));
    }
}
