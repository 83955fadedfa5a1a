/*
 * Covers four small screens, with each test logging in its own user. The kicked-out screen must
 * restart the menu on a cleared task and wipe the login. The phone screen must dial the number
 * stored in Prefs. The share screen must load its help text and toast when WeChat is absent. The
 * practice-finished screen must show today's time and post ResultFinishMessage, and its loading
 * dialog must close on an expired session. Room counts those posts on the default EventBus. It is
 * registered only inside try and unregistered in finally, so a failed assertion cannot leave it
 * subscribed for later tests.
 */
package com.zalsafen.aipiano.ui.mine;

import static com.zalsafen.aipiano.ui.Screens.open;
import static com.zalsafen.aipiano.ui.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lanvavel.net.NetUtilTest;
import com.lanvavel.util.storage.Prefs;
import com.lanvavel.widget.DialogMaker;
import com.zalsafen.aipiano.Ui;
import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.ui.Screens;
import com.zalsafen.aipiano.ui.event.ResultFinishMessage;
import com.zalsafen.aipiano.ui.pianoRoom.ReadFinishActivity;
import com.zalsafen.aipiano.ui.score.activity.MenuActivity;
import com.zalsafen.aipiano.ui.score.activity.ShareActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Map;

import backend.BackendRule;

/** The small old screens: kicked out, the service phone, share, practice finished. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h600dp-land-mdpi")
public class SmallScreensTest {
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

    /** Counts the ResultFinishMessage posts, as a practice room receives them. */
    public static class Room {
        /**
         * Read by the test straight after the tap, with no waiting.
         */
        int finished;

        @Subscribe
        public void onMessageEvent(ResultFinishMessage event) {
            // A plain @Subscribe uses EventBus's POSTING mode, so this runs on the posting thread
            // before post returns. That is why the count is already 1 right after the tap.
            finished++;
        }
    }

    @Test
    public void kickedOutClearsTheLoginAndRestartsTheMenuThePhoneDials() throws Exception {
        NetUtilTest.logIn(backend.server, "13800001711");
        KitoutActivity kitout = open(KitoutActivity.class, new Intent());
        tap(kitout.findViewById(R.id.tv_output));
        Intent menu = shadowOf(kitout).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), menu.getComponent().getClassName());
        // Tested as a bit in the flags, since the intent may carry other flags too.
        assertTrue((menu.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(Prefs.getBoolean("IS_LOGIN", true));
        // The defaults differ from the expected values, so the asserts only pass if the screen
        // wrote both keys.
        assertEquals("", Prefs.getString("TOKEN", "x"));

        // The phone screen shows and dials whatever number is stored under the Prefs key "Phone".
        Prefs.putString("Phone", "400-000-0000");
        PhoneActivity phone = open(PhoneActivity.class, new Intent());
        assertEquals("400-000-0000", ((TextView) phone.findViewById(R.id.phone)).getText().toString());
        Screens.picture(phone, "phone");
        tap(phone.findViewById(R.id.btn_ok));
        Intent dial = shadowOf(phone).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getData().toString());
        // Starting the dial also finishes the phone screen.
        assertTrue(phone.isFinishing());
    }

    @Test
    public void shareShowsTheHelpAndTellsWhenWeChatIsMissing() throws Exception {
        NetUtilTest.logIn(backend.server, "13800001712");
        ShareActivity share = open(ShareActivity.class, new Intent());
        // The help text is loaded from the server, so the test waits for it to be non-empty before
        // comparing.
        Ui.idleUntil(() -> ((TextView) share.findViewById(R.id.tv_content)).getText().length() > 0);
        assertEquals("1. 点击下方按钮分享海报2. 好友扫码即可下载小鹿钢琴", ((TextView) share.findViewById(R.id.tv_content)).getText().toString());
        Screens.picture(share, "share");
        // The poster is fetched in the background; then WeChat is asked for, and is not installed here.
        for (int i = 0; i < 50 && Ui.toast() == null; i++) {
            tap(share.findViewById(R.id.ivShareWeChat));
        }
        assertEquals("你还没有安装微信哟", Ui.toast());
    }

    @Test
    public void practiceFinishedShowsTodaysTimeAndEndsTheRoom() throws Exception {
        NetUtilTest.logIn(backend.server, "13800001713");
        // A 135 s practice today is shown as 2 minutes and 15 seconds, since 135 = 2 × 60 + 15.
        String id = (String) NetUtilTest.call(true, "https://api.app.example/app/practice/create", Map.of("scoreId", 1, "step", 1));
        NetUtilTest.call(true, "https://api.app.example/app/practice/finish", Map.of("practiceId", id, "finished", 1, "duration", 135));
        Room room = new Room();
        EventBus.getDefault().register(room);
        try {
            ReadFinishActivity finish = open(ReadFinishActivity.class, new Intent().putExtra("Type", 0));
            // The time is fetched asynchronously; the minutes field changing to "2" marks the load
            // as done.
            Ui.idleUntil(() -> ((TextView) finish.findViewById(R.id.tv_min)).getText().toString().equals("2"));
            assertEquals("15", ((TextView) finish.findViewById(R.id.tv_miao)).getText().toString());
            assertEquals(View.VISIBLE, finish.findViewById(R.id.ll_read_finish).getVisibility());
            Screens.picture(finish, "read-finish");
            tap(finish.findViewById(R.id.tv_all_finish));
            // One tap on the finish button gives exactly one post.
            assertEquals(1, room.finished);
            assertTrue(finish.isFinishing());
        } finally {
            EventBus.getDefault().unregister(room);
        }
    }

    @Test
    public void anExpiredSessionClosesThePracticeFinishedLoadingDialog() throws Exception {
        NetUtilTest.logIn(backend.server, "13800001714");
        // The session ends on the server: the screen's request answers 40002.
        Prefs.putString("TOKEN", "0000000000000000");
        // No Room is registered here; only the loading dialog's fate is checked.
        open(ReadFinishActivity.class, new Intent().putExtra("Type", 0));
        // Runs the pending request and its answer handling, which must dismiss the DialogMaker
        // loading dialog.
        Ui.idle();
        assertFalse(DialogMaker.isShowing());
    }
}
