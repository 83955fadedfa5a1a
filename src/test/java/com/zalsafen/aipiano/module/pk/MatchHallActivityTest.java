/*
 * Tests the PK match hall using PkRoomActivityTest's static helpers. hall walks a logged-in user
 * from the home, through the score search, into the hall; open and next track the screens they
 * build so that closeAll can destroy them. Rival acts as a second user with its own HTTP client
 * and IM socket. Before each test, frames are paused and spaced 16 ms apart on the looper clock;
 * after each test, every tracked screen and the app socket are closed. One test matches two users
 * on score 20 and follows the hall to the room intent. The other test opens the search without the
 * home, so the app socket never opens and the hall gives up after 20 seconds.
 */
package com.zalsafen.aipiano.module.pk;

import static com.zalsafen.aipiano.module.pk.PkRoomActivityTest.hall;
import static com.zalsafen.aipiano.module.pk.PkRoomActivityTest.open;
import static com.zalsafen.aipiano.module.room.RecognitionModeActivityTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zalsafen.aipiano.landscape.pk.LandPKSearchActivity;
import com.zalsafen.aipiano.landscape.pk.fragment.PkPreviewFragment;
import com.zalsafen.aipiano.module.pk.bean.MatchSuccessBean;
import com.zalsafen.aipiano.pxl.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import backend.BackendRule;

/** The match hall: it joins the score's queue and waits for the stand-in's match over the socket. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h600dp-land-mdpi")
public class MatchHallActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Before
    public void pauseFrames() {
        // While paused, the Choreographer posts frames only as the main looper's clock is
        // advanced, at the 16 ms delay set next. Frame-driven work therefore keeps pace with
        // idleUntil.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
    }

    @After
    public void closeScreens() {
        // Screens are destroyed newest first, and the shared socket is closed, so a hall or room
        // that is still counting does not carry into the next test.
        PkRoomActivityTest.closeAll();
    }

    @Test
    public void aSecondUserOnTheScoreIsTheOpponentAndFiveSecondsLaterTheRoomOpens() throws Exception {
        // The rival is created before the try block: if its login or socket setup fails, there is
        // nothing to close.
        PkRoomActivityTest.Rival rival = new PkRoomActivityTest.Rival(backend.server, "13800007042");
        try {
            // Joined, the hall counts the seconds of waiting.
            MatchHallActivity hall = hall(backend.server, "13800007041", "断奏");
            // A countdown of 00:02 shows that the hall has joined the queue and is counting up, so
            // the rival is the second user to join.
            idleUntil(() -> "00:02".contentEquals(hall.getBinding().tvCountdown.getText()));
            // The rival joins score 20, the score that the keyword search found for the hall, so
            // the two users are matched; its next socket message is the match.
            rival.call("pk/join", Map.of("scoreId", 20, "userId", Integer.parseInt(rival.id)));
            JSONObject match = rival.next().getJSONObject("data");
            // The rival's match message names the hall's user as its opponent.
            assertEquals(1, match.getInt("type"));
            assertEquals("用户7041", match.getJSONObject("matchUserInfoVO").getString("name"));

            idleUntil(() -> "匹配成功".contentEquals(hall.getBinding().tvMatchingTip.getText()));
            // Once matched, the countdown switches from counting up to a countdown that starts at
            // 5. The rival's name appears, and the back button is hidden so the user cannot leave.
            assertEquals("5", hall.getBinding().tvCountdown.getText().toString());
            assertEquals("用户7042", hall.getBinding().tvEnemyName.getText().toString());
            assertEquals(View.GONE, hall.getBinding().ivBack.getVisibility());
            idleUntil(() -> shadowOf(hall).peekNextStartedActivity() != null);
            Intent room = shadowOf(hall).getNextStartedActivity();
            assertEquals(PkRoomActivity.class.getName(), room.getComponent().getClassName());
            // isAI is read with a default of true, so false must come from the intent; scoreId,
            // groupId and the rival's id all come from the same match.
            assertFalse(room.getBooleanExtra("isAI", true));
            assertEquals(20, room.getIntExtra("scoreId", 0));
            MatchSuccessBean opponent = (MatchSuccessBean) room.getSerializableExtra("opponentInfo");
            assertEquals(match.getString("groupId"), opponent.getGroupId());
            assertEquals(rival.id, opponent.getMatchUserInfoVO().getUserId());
            // The hall finishes itself once it starts the room.
            assertTrue(hall.isFinishing());
        } finally {
            rival.close();
        }
    }

    @Test
    public void aUserWhoseSocketIsNotOpenIsNeverToldOfAMatchAndTheHallGivesUpAfter20Seconds() throws Exception {
        // Straight to the PK screen, without the home that opens the socket.
        PkRoomActivityTest.readyToPlay();
        PkRoomActivityTest.logIn(backend.server, "13800007043");
        // A null intent opens the search screen directly, without LandHomeActivity.
        LandPKSearchActivity search = open(LandPKSearchActivity.class, null);
        PkPreviewFragment preview = (PkPreviewFragment) search.getSupportFragmentManager().findFragmentById(R.id.flPreviewContent);
        // Start is pressed only after the preview has a score record loaded.
        idleUntil(() -> preview.getRecord$aipiano() != null);
        preview.getBinding().btnStart.performClick();
        // next waits for the hall to be started and closes the search screen first if it has
        // finished.
        MatchHallActivity hall = PkRoomActivityTest.next(search);
        idleUntil(hall::isFinishing);
        assertTrue(hall.isFinishing());
        // A counter reading of 00:20 when the hall finishes shows that it waited the full 20
        // seconds of looper time before failing.
        assertEquals("00:20", hall.getBinding().tvCountdown.getText().toString());
        assertEquals("匹配失败 请重新匹配", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }
}
