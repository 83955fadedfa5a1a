/*
 * Drives the reading room's test challenge end to end against the test backend. It logs in, opens
 * a score's room, starts its test, feeds the thirteen notes as heard input and waits for the
 * result dialog. It then checks the shown grade, finds the recording's upload in the backend log
 * and checks its first bytes, and compares the total with the evaluation score the server returns
 * for recent practice. Last it presses Next. Each test's screens are closed afterwards, so the
 * next test starts with none open.
 */
package com.zalsafen.aipiano.module.adventure;

import static com.zalsafen.aipiano.module.helper.AIDownloadHelperTest.hear;
import static com.zalsafen.aipiano.module.helper.AIDownloadHelperTest.next;
import static com.zalsafen.aipiano.module.helper.AIDownloadHelperTest.waitForNext;
import static com.zalsafen.aipiano.module.room.RecognitionModeActivityTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.google.gson.Gson;
import com.lanvavel.net.NetUtilTest;
import com.zalsafen.aipiano.bean.PracticeRecentBean;
import com.zalsafen.aipiano.bus.LiveDataBus;
import com.zalsafen.aipiano.module.dialog.DialogTestChallengePlayResult;
import com.zalsafen.aipiano.module.helper.AIDownloadHelperTest;
import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.ui.pianoRoom.ReadActivity;
import com.zalsafen.aipiano.ui.pianoRoom.ReadActivityTest;
import com.zalsafen.aipiano.ui.pianoRoom.TestActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import backend.BackendRule;

/** The test challenge of the reading room: played through, recorded, graded and reported. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChallengeTestActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @After
    public void closeScreens() {
        AIDownloadHelperTest.closeAll();
    }

    @Test
    public void aTestPlayedThroughIsRecordedToTheBucketStoredAndItsScoreCardShownAndAPassPostsTheNextChallenge() throws Exception {
        NetUtilTest.logIn(backend.server, "13800005504");
        ReadActivity room = ReadActivityTest.open("玛丽有只小羊羔");
        // The test button is pressed only after the room has filled its hands label.
        idleUntil(() -> ((TextView) room.findViewById(R.id.tv_hands)).getText().length() > 0);
        room.findViewById(R.id.iv_test_btn).performClick();
        waitForNext(room);
        // The test activity is the one the room started after the click.
        TestActivity test = next(room);

        // E D C D | E E E | D D D | E G G, one note a second.
        hear(new int[]{64}, new int[]{62}, new int[]{60}, new int[]{62}, new int[]{64}, new int[]{64}, new int[]{64},
                new int[]{62}, new int[]{62}, new int[]{62}, new int[]{64}, new int[]{67}, new int[]{67});
        test.findViewById(R.id.tv_start_play).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof DialogTestChallengePlayResult);
        DialogTestChallengePlayResult result = (DialogTestChallengePlayResult) ShadowDialog.getLatestDialog();
        int total = Integer.parseInt(((TextView) result.findViewById(R.id.tvTotal)).getText().toString());
        // Every queued note matches the tune, so pitch must read 100, while the total only needs
        // to reach 85.
        assertTrue("total " + total, total >= 85);
        assertEquals("100", ((TextView) result.findViewById(R.id.tvPitch)).getText().toString());

        // The recording went to the bucket as MP3 and the practice is stored as an evaluation.
        String put = backend.server.log().stream().filter(l -> l.startsWith("PUT /app-files/app/demoapp/voice/android/")).findFirst().orElse("");
        // The object key is the text between the bucket prefix and " -> ". If no upload was
        // logged, put is empty and the substring call throws.
        byte[] mp3 = backend.server.object(put.substring("PUT /app-files/".length(), put.indexOf(" -> ")));
        // An MPEG frame starts with eleven set sync bits. With bytes 0xFF and 0xFB, 0xFF << 4 is
        // 0xFF0 and 0xE0 >> 4 is 0xE, giving 0xFFE.
        assertEquals("an MPEG audio frame", 0xFFE, ((mp3[0] & 0xFF) << 4) | ((mp3[1] & 0xE0) >> 4));
        idleUntil(() -> backend.server.log().stream().anyMatch(l -> l.contains("/practice/acquireUrl")));
        PracticeRecentBean recent = new Gson().fromJson((String) NetUtilTest.call(false,
                "https://api.app.example/app/practice/recent", Map.of("scoreId", 5)), PracticeRecentBean.class);
        // The stored score is a float, so it is rounded before it is compared with the shown
        // integer total.
        assertEquals(total, Math.round(recent.getRecentPractices().getEvaluationScore()));

        // The value is cleared first so the check below sees only what Next posts, here 0.
        LiveDataBus.INSTANCE.with("NextChallenge").setValue(null);
        result.findViewById(R.id.tvNext).performClick();
        assertEquals(0, LiveDataBus.INSTANCE.with("NextChallenge").getValue());
        assertTrue(test.isFinishing());
    }
}
