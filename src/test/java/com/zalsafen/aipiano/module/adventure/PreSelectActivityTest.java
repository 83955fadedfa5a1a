/*
 * Walks a score's pre-select menu against the test backend. After login it enters the menu and
 * waits for the fruit counts. It then presses each control and checks either the dialog it shows
 * or the activity it starts, along with that activity's extras. Last it opens the reading room,
 * feeds it the notes, finishes the room from its result dialog and returns the room's result to
 * the menu. The menu must then show the reading fruit as taken while the evaluation count stays.
 */
package com.zalsafen.aipiano.module.adventure;

import static com.zalsafen.aipiano.module.helper.AIDownloadHelperTest.enter;
import static com.zalsafen.aipiano.module.helper.AIDownloadHelperTest.texts;
import static com.zalsafen.aipiano.module.helper.AIDownloadHelperTest.waitForNext;
import static com.zalsafen.aipiano.module.room.RecognitionModeActivityTest.idleUntil;
import static com.zalsafen.aipiano.module.room.RecognitionModeActivityTest.play;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvavel.net.NetUtilTest;
import com.zalsafen.aipiano.module.RankingActivity;
import com.zalsafen.aipiano.module.dialog.DialogRecognitionResult;
import com.zalsafen.aipiano.module.dialog.DialogScoreOutline;
import com.zalsafen.aipiano.module.helper.AIDownloadHelperTest;
import com.zalsafen.aipiano.module.room.EvaluationActivity;
import com.zalsafen.aipiano.module.room.RecognitionModeActivity;
import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.ui.InteractionClassActivity;
import com.zalsafen.aipiano.ui.PlayVideoActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import backend.BackendRule;

/** The pre-select menu of a score, reached from its Start in the study preview. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreSelectActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @After
    public void closeScreens() {
        AIDownloadHelperTest.closeAll();
    }

    /**
     * Waits for the activity to start another, then pops that intent from the started queue and
     * checks its class. Each call consumes one start in order and hands the intent back so its
     * extras can be checked.
     */
    private static Intent started(Activity from, Class<?> type) throws InterruptedException {
        waitForNext(from);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void theMenuShowsTheFruitLeftOpensItsPagesAndReadingComesBackWithTheReadingFruitTaken() throws Exception {
        NetUtilTest.logIn(backend.server, "13800005502");
        PreSelectActivity menu = enter("小星星");
        // The third child of each fruit row holds its count text, such as x3.
        TextView readingFruit = (TextView) ((ViewGroup) menu.findViewById(R.id.llReadingScore)).getChildAt(2);
        TextView evaluationFruit = (TextView) ((ViewGroup) menu.findViewById(R.id.llEvaluation)).getChildAt(2);
        // The counts arrive from the backend after the menu opens, so the asserts wait until the
        // reading label has changed.
        idleUntil(() -> "x3".contentEquals(readingFruit.getText()));
        assertEquals("x3", readingFruit.getText().toString());
        assertEquals("x5", evaluationFruit.getText().toString());
        assertEquals("小星星", ((TextView) menu.findViewById(R.id.tvScoreName)).getText().toString());

        // Collect, the rules, the ranking page.
        ImageView collected = menu.findViewById(R.id.ivCollected);
        collected.performClick();
        // The collect icon changes once the click is handled, and the resource id it was loaded
        // from shows which icon is up.
        idleUntil(() -> shadowOf(collected.getDrawable()).getCreatedFromResId() == R.mipmap.dialog_on_collected_icon);
        assertEquals(R.mipmap.dialog_on_collected_icon, shadowOf(collected.getDrawable()).getCreatedFromResId());
        menu.findViewById(R.id.ivRule).performClick();
        assertTrue(texts(ShadowDialog.getLatestDialog()).contains("按乐句弹出每个音，全曲读完即可获得果实"));
        ShadowDialog.getLatestDialog().dismiss();
        ((ViewGroup) collected.getParent()).getChildAt(3).performClick();
        // The ranking, score-sign and demo-video pages are opened with URLs built on the backend's
        // base URL and this score's id, 1.
        assertEquals(backend.server.baseUrl() + "/h5/ranking?scoreId=1", started(menu, RankingActivity.class).getStringExtra("WEB_URL"));

        // The more menu: score signs, demo video, outline.
        menu.findViewById(R.id.flMore).performClick();
        // Each item of the more menu is clicked after flMore has opened it.
        menu.findViewById(R.id.menuScoreSign).performClick();
        assertEquals(backend.server.baseUrl() + "/h5/difficultMark?scoreId=1", started(menu, InteractionClassActivity.class).getStringExtra("WEB_URL"));
        menu.findViewById(R.id.menuSimpleVideo).performClick();
        assertEquals(backend.server.baseUrl() + "/files/video/twinkle.mp4", started(menu, PlayVideoActivity.class).getStringExtra("EXTRA_VIDEO_URL"));
        menu.findViewById(R.id.menuGist).performClick();
        // The outline opens as a dialog rather than a new activity, and it is dismissed so later
        // dialog checks see the next one.
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogScoreOutline);
        assertTrue(texts(ShadowDialog.getLatestDialog()).contains("右手五个音、左手长音，注意两手同时落键"));
        ShadowDialog.getLatestDialog().dismiss();

        // Evaluation opens its room with the score's files.
        menu.findViewById(R.id.llEvaluation).performClick();
        // The evaluation room is given a score path that already exists as a file, so the score's
        // files are on disk before it starts.
        assertTrue(new File(started(menu, EvaluationActivity.class).getStringExtra("svgPath")).isFile());

        // Reading: the right hand read through, the room ends and the menu shows the fruit taken.
        menu.findViewById(R.id.llReadingScore).performClick();
        waitForNext(menu);
        // Peeking leaves the intent queued. The copy kept here is what receiveResult later matches
        // the room's result to.
        Intent reading = shadowOf(menu).peekNextStartedActivity();
        // The seven right-hand notes, MIDI 60 60 67 67 69 69 67, are queued before the room is
        // taken.
        play(new int[]{60}, new int[]{60}, new int[]{67}, new int[]{67}, new int[]{69}, new int[]{69}, new int[]{67});
        RecognitionModeActivity room = AIDownloadHelperTest.next(menu);
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof DialogRecognitionResult);
        DialogRecognitionResult result = (DialogRecognitionResult) ShadowDialog.getLatestDialog();
        // Reading the whole piece earns three fruit, the count the menu showed before.
        assertEquals(3, result.getVo().getFruitNum());
        result.findViewById(R.id.flNext).performClick();
        assertTrue(room.isFinishing());
        // Robolectric does not deliver an activity result on its own, so the room's code and data
        // are handed to the menu here.
        shadowOf(menu).receiveResult(reading, shadowOf(room).getResultCode(), shadowOf(room).getResultIntent());
        // Once the fruit is taken, the reading label switches from a count to the pre_select_tip5
        // text, and the evaluation count is untouched.
        idleUntil(() -> menu.getString(R.string.pre_select_tip5).contentEquals(readingFruit.getText()));
        assertEquals(menu.getString(R.string.pre_select_tip5), readingFruit.getText().toString());
        assertEquals("x5", evaluationFruit.getText().toString());
    }
}
