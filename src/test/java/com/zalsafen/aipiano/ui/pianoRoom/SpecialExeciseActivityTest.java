/*
 * Drives a saved custom section from the reading room into the special exercise room, using
 * Robolectric against the backend rule. A logged-in user saves a section and opens it from the
 * reading room's custom list. The user plays its four notes through the helper's simulated
 * hearing, then repeats the reading step at a slower speed until the finish dialog sends them to
 * the pay page. The playNotes and pick helpers feed notes and menu choices, and the screens are
 * closed after every test.
 */
package com.zalsafen.aipiano.ui.pianoRoom;

import static com.zalsafen.aipiano.module.helper.AIDownloadHelperTest.enter;
import static com.zalsafen.aipiano.module.helper.AIDownloadHelperTest.hear;
import static com.zalsafen.aipiano.module.helper.AIDownloadHelperTest.next;
import static com.zalsafen.aipiano.module.helper.AIDownloadHelperTest.texts;
import static com.zalsafen.aipiano.module.helper.AIDownloadHelperTest.waitForNext;
import static com.zalsafen.aipiano.module.room.RecognitionModeActivityTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvavel.net.NetUtilTest;
import com.zalsafen.aipiano.dialog.DialogFinishOpenVip;
import com.zalsafen.aipiano.dialog.DialogReadFinish;
import com.zalsafen.aipiano.dialog.DialogSpecialRoomSelect;
import com.zalsafen.aipiano.landscape.home.vm.HomeViewModel;
import com.zalsafen.aipiano.module.adventure.PreSelectActivity;
import com.zalsafen.aipiano.module.dialog.DialogCustomScore;
import com.zalsafen.aipiano.module.helper.AIDownloadHelperTest;
import com.zalsafen.aipiano.module.room.RecognitionModeActivity;
import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.ui.PayActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Map;

import backend.BackendRule;

/** A custom section practised in the special exercise room, opened from the reading room's custom list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpecialExeciseActivityTest {
    /**
     * Serves the HTTP API that the screens and the NetUtilTest calls reach; JUnit creates a new
     * instance, and so a new rule, for each test method.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    @After
    public void closeScreens() {
        // Runs after every test, whether it passes or fails, so screens opened by one test do not
        // carry over into the next.
        AIDownloadHelperTest.closeAll();
    }

    /** The learner plays each note once the staff has stopped at it (step 1 waits at each note). */
    private static void playNotes(int... pitches) throws InterruptedException {
        // The 1500 ms idle before each pitch lets the room reach and stop at that note first, as
        // step 1 requires. For E D C D that is four waits, 6000 ms of looper time in all.
        for (int pitch : pitches) {
            AIDownloadHelperTest.idleFor(1500);
            hear(new int[]{pitch});
        }
    }

    /** Picks the item of a special room menu with this text. */
    private static void pick(DialogSpecialRoomSelect menu, String text) throws InterruptedException {
        // The menu's rows live in this RecyclerView; the 100 ms idle lets it lay out and bind its
        // view holders before they are looked up by position.
        RecyclerView items = menu.findViewById(R.id.rv_menus);
        AIDownloadHelperTest.idleFor(100);
        for (int i = 0; i < items.getAdapter().getItemCount(); i++) {
            View item = items.findViewHolderForAdapterPosition(i).itemView;
            if (texts(item).contains(text)) {
                item.performClick();
                return;
            }
        }
        // Reached only when no row's texts contain the wanted text; the message lists all the
        // menu's texts so the failure shows what was offered instead.
        throw new AssertionError(text + " not in " + texts(menu));
    }

    @Test
    public void aSectionIsReadStepByStepAtAChosenSpeedAndTheLastFreePracticeEndsInTheOpenVipDialog() throws Exception {
        // Logs this phone number in at the backend, so the later calls and screens act for that
        // user, who is still not VIP at the end (status 0).
        NetUtilTest.logIn(backend.server, "13800005505");
        // The app info the home loads (the member centre page among it).
        HomeViewModel home = new HomeViewModel();
        home.setContext(RuntimeEnvironment.getApplication());
        home.getPhone();
        // A section saved in the reading room: segments 1-4 of the score (E D C D), right hand.
        NetUtilTest.call(true, "https://api.musicapp.example/musicapp//special/practice/create", Map.of("scoreId", 5,
                "startNodeId", 1, "endNodeId", 4, "specialSpeed", 100, "specialHandType", 2, "specialType", 0, "previewPhotoUrl", "", "name", ""));
        // Opens the pre-select menu of the named score, whose reading room's custom list must then
        // show the one section created above.
        PreSelectActivity menu = enter("玛丽有只小羊羔");
        // Every sound a shadowed media player loads reports a 300 ms length and no preparation
        // delay, so it completes within the looper time the test idles.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        TextView readingFruit = (TextView) ((ViewGroup) menu.findViewById(R.id.llReadingScore)).getChildAt(2);
        // The third child of the reading-score entry shows the reading fruit count; waiting for x3
        // ensures the menu's data has loaded before the entry is clicked.
        idleUntil(() -> "x3".contentEquals(readingFruit.getText()));
        // The reading room's custom list opens the section.
        menu.findViewById(R.id.llReadingScore).performClick();
        waitForNext(menu);
        RecognitionModeActivity reading = next(menu);
        // The 1000 ms idle lets the reading room finish setting up before its custom-list button
        // is clicked.
        AIDownloadHelperTest.idleFor(1000);
        reading.findViewById(R.id.ivTopCustom).performClick();
        DialogCustomScore sections = (DialogCustomScore) ShadowDialog.getLatestDialog();
        RecyclerView list = sections.findViewById(R.id.customList);
        // Waits until the list holds exactly the one saved section and its row is bound, because
        // the click needs a view holder at position 0.
        idleUntil(() -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivScoreCover).performClick();
        waitForNext(reading);
        SpecialExeciseActivity special = next(reading);
        TextView title = special.findViewById(R.id.tvTitle);
        // The room opens on the reading step, mode1.
        assertEquals(special.getString(R.string.special_page_mode1), title.getText().toString());

        // Step 1, reading: E D C D; the step's result follows.
        playNotes(64, 62, 60, 62);
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof DialogReadFinish);
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogReadFinish);
        // The backend's section list for score 5 records the step reached: specialStepNew is 1
        // after reading once.
        JSONObject section = new JSONArray((String) NetUtilTest.call(false, "https://api.service.example/app/special/practice/list",
                Map.of("scoreId", 5))).getJSONObject(0);
        assertEquals(1, section.getInt("specialStepNew"));
        // The 4500 ms idle lets the result dialog settle before its click area is used to close
        // it.
        AIDownloadHelperTest.idleFor(4500);
        ShadowDialog.getLatestDialog().findViewById(R.id.view_click).performClick();

        // The speed menu, then the step menu back to reading: that practice is the last free one.
        special.findViewById(R.id.ll_speed).performClick();
        // The speed 72 replaces the section's saved speed of 100, and the speed label shows it
        // straight away.
        pick((DialogSpecialRoomSelect) ShadowDialog.getLatestDialog(), "72");
        assertEquals("72", ((TextView) special.findViewById(R.id.tv_speed)).getText().toString());
        // 600 ms lets the speed menu close before the step menu is opened.
        AIDownloadHelperTest.idleFor(600);
        special.findViewById(R.id.rl_sentence).performClick();
        pick((DialogSpecialRoomSelect) ShadowDialog.getLatestDialog(), special.getString(R.string.special_page_mode1));
        playNotes(64, 62, 60, 62);
        // This second reading run ends in the open-VIP dialog rather than the step result.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof DialogFinishOpenVip);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvFinish).performClick();
        // Tapping finish closes the special room and starts the pay page.
        assertTrue(special.isFinishing());
        // Paying goes to the member centre page; nothing is paid here, the user stays non-VIP.
        PayActivity pay = next(special);
        // The pay page forwards to the member centre URL that home.getPhone loaded from the
        // backend's app info, passed as WEB_URL.
        assertEquals(backend.server.baseUrl() + "/h5/vipCenter", shadowOf(pay).getNextStartedActivity().getStringExtra("WEB_URL"));
        assertEquals(0, new JSONObject((String) NetUtilTest.call(false, "https://api.app.example/app/user/info", Map.of())).getInt("status"));
    }
}
