/*
 * Checks the landscape home against the backend rule's server. It covers what the controls open
 * for a guest and for a logged-in user, the numbers shown from practice records, the task and
 * feedback menus reaching their screens, and a refused token logging the user out. Each user test
 * logs in through NetUtilTest and then builds a new home, rather than reusing the guest one.
 * Practice seeded after the build is picked up through initData, which reloads the data on the
 * same instance.
 */
package com.zalsafen.aipiano.landscape.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvavel.common.config.AuthPreferences;
import com.lanvavel.net.NetUtilTest;
import com.zalsafen.aipiano.Ui;
import com.zalsafen.aipiano.landscape.dialog.task.TaskCenterDialog;
import com.zalsafen.aipiano.module.RankingActivity;
import com.zalsafen.aipiano.module.feedback.FeedbackActivity;
import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.landscape.dialog.login.DialogLoginStart;
import com.zalsafen.aipiano.module.home.bean.DeerHomeConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.json.JSONObject;

import java.util.Map;

import backend.BackendRule;

/** The home's controls: a guest gets the login dialog, a user the screen of the control. */
@RunWith(RobolectricTestRunner.class)
// The home sets up the engine, whose native library loads into one class loader a JVM: the
// sandbox of every test that runs the engine (native graphics).
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h600dp-land-mdpi")
public class LandHomeActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void aGuestGetsTheLoginDialogAndAUserTheScreens() throws Exception {
        Ui.device();
        // A guest's settings tap opens the login dialog and starts no activity, as the null next
        // intent shows.
        LandHomeActivity guest = Robolectric.buildActivity(LandHomeActivity.class).setup().get();
        Ui.idle();
        guest.getBinding().incSetting.getRoot().performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogLoginStart);
        assertNull(shadowOf(guest).getNextStartedActivity());

        NetUtilTest.logIn(backend.server, "13800001357");
        // A new home is built after login, and the guest home is not reused.
        LandHomeActivity home = Robolectric.buildActivity(LandHomeActivity.class).setup().get();
        Ui.idle();
        home.getBinding().incSetting.getRoot().performClick();
        assertEquals("com.zalsafen.aipiano.landscape.setting.LandSettingActivity",
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The avatar starts the personal centre with the deer home config attached. The cast fails
        // the test if that extra is some other Serializable type.
        home.getBinding().ivAvatar.performClick();
        Intent profile = shadowOf(home).getNextStartedActivity();
        assertEquals("com.zalsafen.aipiano.landscape.user.PersonalCenterActivity", profile.getComponent().getClassName());
        assertNotNull((DeerHomeConfig) profile.getSerializableExtra("deerHomeConfig"));
    }

    /** A practice of the user on score 1 through the stand-in's practice records: seconds, score. */
    static void practise(long seconds, int score) throws Exception {
        // Unlike the practise helper of FruitMallActivityTest, every value is sent as a string and
        // score 1 is fixed. The answer from create is the id that finish needs.
        String id = (String) NetUtilTest.call(true, "https://api.piano.example/app/practice/create", Map.of("scoreId", "1", "step", "3"));
        NetUtilTest.call(true, "https://api.piano.example/app/practice/finish", Map.of("practiceId", id,
                "duration", String.valueOf(seconds), "finished", "1", "evaluationFraction", String.valueOf(score)));
    }

    @Test
    public void showsTheStandInsDataForAGuestThenForTheUser() throws Exception {
        Ui.device();
        LandHomeActivity guest = Robolectric.buildActivity(LandHomeActivity.class).setup().get();
        Ui.idle();
        // A guest sees level 0, no fruit and the guest name string.
        assertEquals("Lv.0", guest.getBinding().tvLevel.getText().toString());
        assertEquals("0", guest.getBinding().tvFruitCount.getText().toString());
        assertEquals(guest.getString(R.string.activity_land_home_guest), guest.getBinding().tvUserName.getText().toString());

        NetUtilTest.logIn(backend.server, "13800001357");
        LandHomeActivity home = Robolectric.buildActivity(LandHomeActivity.class).setup().get();
        Ui.idle();
        assertEquals("用户1357", home.getBinding().tvUserName.getText().toString());
        // Before any practice, the report area only shows a toast saying there is no report.
        home.getBinding().flBlurContainer.performClick();
        assertEquals(home.getString(R.string.landhome_page_no_report), Ui.toast());

        practise(3900, 88);
        // initData reloads the same home, so the record just seeded shows without a new activity.
        home.initData();
        Ui.idle();
        // 65 minutes, best 88 of 1 practice; an hour and more makes the deer Lv.2; the evaluation earned 5 fruit.
        assertEquals("65", home.getBinding().tvTotalTime.getText().toString());
        assertEquals("88", home.getBinding().tvHighest.getText().toString());
        assertEquals("1", home.getBinding().tvScoreNum.getText().toString());
        assertEquals("Lv.2", home.getBinding().tvLevel.getText().toString());
        assertEquals("5", home.getBinding().tvFruitCount.getText().toString());
        // The level progress bar gets its width from the level progress, and a positive width
        // shows that it was set.
        assertTrue(home.getBinding().viewLevelProg.getLayoutParams().width > 0);

        View fruitTip = home.getBinding().incFruitTip.getRoot(), levelTip = home.getBinding().incLevelTip.getRoot();
        home.getBinding().layoutFruitCount.performClick();
        assertEquals(View.VISIBLE, fruitTip.getVisibility());
        home.getBinding().tvLevel.performClick();
        assertEquals(View.VISIBLE, levelTip.getVisibility());
        assertEquals("Lv.2", home.getBinding().incLevelTip.tvContent.getText().toString());
        // Both hide by themselves after 3 s: their delay() runs under launchWhenCreated, whose
        // dispatcher is no Delay, so on kotlinx's own timer (real time), not the looper's clock.
        Ui.idleUntil(() -> fruitTip.getVisibility() == View.GONE && levelTip.getVisibility() == View.GONE);
        assertEquals(View.GONE, fruitTip.getVisibility());
        assertEquals(View.GONE, levelTip.getVisibility());

        home.getBinding().flBlurContainer.performClick();
        // With a record now on the server, the same tap opens the ranking screen with
        // practiceRecord in its intent. The intent's URI is the failure message, so a mismatch
        // prints it.
        Intent report = shadowOf(home).getNextStartedActivity();
        assertEquals(RankingActivity.class.getName(), report.getComponent().getClassName());
        assertTrue(report.toUri(0), report.toUri(0).contains("practiceRecord"));
    }

    @Test
    public void theTaskMenuOpensTheTaskCentreAndFeedbackReachesTheStandIn() throws Exception {
        Ui.device();
        JSONObject user = NetUtilTest.logIn(backend.server, "13800001358");
        LandHomeActivity home = Robolectric.buildActivity(LandHomeActivity.class).setup().get();
        Ui.idle();
        // The task menu opens the task centre as a dialog over the home.
        home.getBinding().incTaskMenu.getRoot().performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof TaskCenterDialog);
        Ui.idle();

        home.getBinding().incFeedback.getRoot().performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), intent.getComponent().getClassName());
        // The started intent is only recorded, not run, so the feedback screen is built from it
        // here.
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
        Ui.idle();
        androidx.recyclerview.widget.RecyclerView tags = feedback.findViewById(R.id.rvReasons);
        // Four reasons are offered, and a release with no description is refused with a toast.
        assertEquals(4, tags.getAdapter().getItemCount());
        feedback.findViewById(R.id.btnRelease).performClick();
        assertEquals("请输入描述", Ui.toast());
        ((EditText) feedback.findViewById(R.id.editInput)).setText("识别太慢了");
        // The five characters typed show as 5 of the 100 allowed.
        assertEquals("5/100", ((TextView) feedback.findViewById(R.id.tvInputCount)).getText().toString());
        tags.getChildAt(2).findViewById(R.id.tvTag).performClick();
        Ui.idle(600);
        feedback.findViewById(R.id.btnRelease).performClick();
        Ui.idle();
        // The server stores one line per feedback: the user id, the chosen tags as a JSON array,
        // and the text. The tag shown is the third child, the one tapped.
        assertEquals(user.getString("id") + ": [\"卡顿闪退\"] | 识别太慢了", backend.server.account.feedback.get(0));
        // A successful send closes the screen.
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void aRequestAnsweredWith40002LogsOutAndRestartsTheHomeAsGuest() throws Exception {
        Ui.device();
        NetUtilTest.logIn(backend.server, "13800001359");
        LandHomeActivity home = Robolectric.buildActivity(LandHomeActivity.class).setup().get();
        Ui.idle();
        // A login elsewhere gives the user a new token: the one the app keeps is refused (40002).
        NetUtilTest.codeLogin(backend.server, "13800001359");
        // The next load sends the old token and gets 40002, and the app clears its login.
        home.initData();
        Ui.idle();
        assertFalse(AuthPreferences.isLogin());
        Intent restart = shadowOf(home).getNextStartedActivity();
        assertEquals(LandHomeActivity.class.getName(), restart.getComponent().getClassName());
        // The home is restarted with FLAG_ACTIVITY_CLEAR_TOP, so screens above it are dropped and
        // it comes back as a guest.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
