/*
 * Tests the reading room as AIDownloadHelper launches it. The open method takes the real path: it
 * readies the helper, shortens every media clip, and finds the score's preview by keyword. It then
 * fetches the recent practice, has the helper download the files and start the room, and skips the
 * calibration screen that comes first. The first test feeds heard pitches through hear, then
 * checks note colours in noteColorStatus, the result dialog, the finish request, and the move to
 * the left hand and then to phrase 2 through the phrase menu. The second test picks a range with
 * synthetic touches on the score and checks the saved picture and section on the server. It then
 * opens and deletes that section, and uses collect and ranking. Screens are closed after each test
 * through AIDownloadHelperTest.closeAll.
 */
package com.zalsafen.aipiano.ui.pianoRoom;

import static com.zalsafen.aipiano.module.helper.AIDownloadHelperTest.hear;
import static com.zalsafen.aipiano.module.helper.AIDownloadHelperTest.next;
import static com.zalsafen.aipiano.module.helper.AIDownloadHelperTest.waitForNext;
import static com.zalsafen.aipiano.module.room.RecognitionModeActivityTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanvavel.net.NetUtilTest;
import com.zalsafen.aipiano.bean.PracticeRecentBean;
import com.zalsafen.aipiano.dialog.DialogRoomPlayResult;
import com.zalsafen.aipiano.dialog.DialogRoomSelectSentence;
import com.zalsafen.aipiano.landscape.study.fragment.StudyPreviewFragment;
import com.zalsafen.aipiano.module.dialog.DialogCustomScore;
import com.zalsafen.aipiano.module.helper.AIDownloadHelper;
import com.zalsafen.aipiano.module.helper.AIDownloadHelperTest;
import com.zalsafen.aipiano.pxl.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import backend.BackendRule;

/** The reading room, opened as AIDownloadHelper opens a score by default (after the tone calibration). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @After
    public void closeScreens() {
        AIDownloadHelperTest.closeAll();
    }

    /** The reading room of the score the keyword finds, past the tone calibration (skipped). */
    public static ReadActivity open(String keyword) throws Exception {
        AIDownloadHelperTest.readyToPlay();
        // The room's spoken tips last 0.3 s.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        StudyPreviewFragment preview = AIDownloadHelperTest.preview(keyword);
        // The preview's record id is the score id used both for the recent practice call and for
        // the download.
        int id = preview.getRecord().getId();
        // The recent practice comes back as JSON text and is parsed with Gson; its score's AI file
        // path tells the helper what to download.
        PracticeRecentBean recent = new Gson().fromJson((String) NetUtilTest.call(false,
                "https://api.app.example/app/practice/recent", Map.of("scoreId", id)), PracticeRecentBean.class);
        AIDownloadHelper.INSTANCE.downloadPianoFiles(preview.requireActivity(), recent.getScore().getAiFilePath(), id, recent,
                false, ReadActivity.class);
        // The helper starts the calibration screen before the room. waitForNext waits until the
        // preview's activity has started something, and next brings that screen up.
        waitForNext(preview.requireActivity());
        SoundDetectionActivity detection = next(preview.requireActivity());
        // Skipping calibration makes the detection screen start the room, which is then awaited
        // and returned the same way.
        detection.findViewById(R.id.iv_room_tiaoguo).performClick();
        waitForNext(detection);
        return next(detection);
    }

    private static String phrase(ReadActivity room, int idx, int hand) {
        // Builds the expected tv_hands text: the phrase format filled with the index, two spaces,
        // then the text of the hand's string resource id.
        return String.format(room.getString(R.string.read_page_phrase), idx) + "  " + room.getString(hand);
    }

    @Test
    public void wrongKeysLeaveTheNoteUnreadAPhraseReadLeadsToTheNextHandAndThePhraseMenuPicksAnother() throws Exception {
        NetUtilTest.logIn(backend.server, "13800005503");
        ReadActivity room = open("欢乐颂");
        TextView hands = room.findViewById(R.id.tv_hands);
        // The label fills in after loading; the assert that follows repeats the check so a failure
        // reports the actual text.
        idleUntil(() -> phrase(room, 1, R.string.righthand).contentEquals(hands.getText()));
        assertEquals(phrase(room, 1, R.string.righthand), hands.getText().toString());
        // Colours in noteColorStatus are boxed Integers, so comparisons wrap this int with
        // Integer.valueOf.
        int green = room.getColor(R.color.app_note_green_color);
        // Phrase 1, right hand (notes 101-104, 106-109): E E, then three wrong keys (C6).
        hear(new int[]{64}, new int[]{64}, new int[]{84}, new int[]{84}, new int[]{84});
        // The pitches are MIDI numbers: the two 64s are the E E that turn notes 101 and 102 green,
        // while the 84s do not match the F.
        idleUntil(() -> Integer.valueOf(green).equals(room.noteColorStatus.get(102)));
        // The F stays unread; stuck on it, the room shows the keyboard with the key to play.
        AIDownloadHelperTest.idleFor(8500);
        assertEquals(View.VISIBLE, room.findViewById(R.id.piano_view).getVisibility());
        assertNotEquals(Integer.valueOf(green), room.noteColorStatus.get(103));

        // F G G F E D (65 67 67 65 64 62) complete the phrase: notes 103, 104, 106, 107, 108 and
        // 109 after the two E's.
        hear(new int[]{65}, new int[]{67}, new int[]{67}, new int[]{65}, new int[]{64}, new int[]{62});
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof DialogRoomPlayResult);
        for (int svg : new int[]{101, 102, 103, 104, 106, 107, 108, 109}) {
            assertEquals(Integer.valueOf(green), room.noteColorStatus.get(svg));
        }
        assertEquals(View.GONE, room.findViewById(R.id.piano_view).getVisibility());
        // The room reports the phrase's finish to the server; the server's request log must hold a
        // successful POST to that path.
        assertTrue(backend.server.log().stream().anyMatch(l -> l.startsWith("POST /pianocoach/practice/finish -> 200")));
        // Next: the same phrase with the left hand.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_next).performClick();
        idleUntil(() -> phrase(room, 1, R.string.lefthand).contentEquals(hands.getText()));
        assertEquals(phrase(room, 1, R.string.lefthand), hands.getText().toString());

        // The phrase menu: phrase 2, right hand.
        AIDownloadHelperTest.idleFor(600);
        // The next lookup needs the result dialog gone, so that the phrase menu becomes the latest
        // dialog.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        room.findViewById(R.id.rl_sentence).performClick();
        DialogRoomSelectSentence menu = (DialogRoomSelectSentence) ShadowDialog.getLatestDialog();
        RecyclerView phrases = menu.findViewById(R.id.rv_sentence);
        // Gives the menu's list time to lay out, so that a view holder exists at position 1.
        AIDownloadHelperTest.idleFor(100);
        View second = phrases.findViewHolderForAdapterPosition(1).itemView;
        second.findViewById(R.id.view_bg).performClick();
        second.findViewById(R.id.llSmallRight).performClick();
        // Picking the second row's background and then its right-hand button moves the room to
        // phrase 2, right hand.
        idleUntil(() -> phrase(room, 2, R.string.righthand).contentEquals(hands.getText()));
        assertEquals(phrase(room, 2, R.string.righthand), hands.getText().toString());
    }

    /** Taps the score on the note with this svg id, as a finger does. */
    private static void tapNote(ReadActivity room, int svg) {
        // The svg id's index in noteIdList selects its entry in notePosition. The x is the note's
        // x scaled by scaleWidth plus 10, so a note at 40 with scale 2 is tapped at 90. The y uses
        // the first line's top, so only notes on the first line can be tapped.
        int k = room.noteIdList.indexOf(svg);
        float x = room.notePosition.get(k).getX() * room.scaleWidth + 10, y = room.mLineTops.get(0).getY() * room.scaleWidth + 10;
        View score = room.findViewById(R.id.fl_score);
        long now = SystemClock.uptimeMillis();
        // DOWN and UP land at the same point 50 ms apart, so the score sees a tap and not a drag.
        score.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        score.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void aRangePickedOnTheScoreIsSavedWithItsPictureOpensTheSpecialExerciseAndIsDeletedAndTheMenuCollects() throws Exception {
        NetUtilTest.logIn(backend.server, "13800005507");
        ReadActivity room = open("玛丽有只小羊羔");
        idleUntil(() -> ((TextView) room.findViewById(R.id.tv_hands)).getText().length() > 0);
        // The custom sections (the room hides this pattern button once the score has loaded).
        room.findViewById(R.id.iv_difficulty_btn).performClick();
        DialogCustomScore sections = (DialogCustomScore) ShadowDialog.getLatestDialog();
        RecyclerView list = sections.findViewById(R.id.customList);
        // The empty view shows once the list has loaded with no sections, so the add button is
        // used on a known empty state.
        idleUntil(() -> sections.findViewById(R.id.llEmpty).getVisibility() == View.VISIBLE);
        sections.findViewById(R.id.llAdd).performClick();
        // From the first note to the sixth: E D C D E E.
        AIDownloadHelperTest.idleFor(500);
        // Notes 100 and 105, the first and the sixth, bound the picked range.
        tapNote(room, 100);
        tapNote(room, 105);
        // The confirm button appears only once both ends of the range are picked.
        assertEquals(View.VISIBLE, room.findViewById(R.id.customOk).getVisibility());
        room.findViewById(R.id.customOk).performClick();
        idleUntil(() -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null);

        // Its picture went to the bucket, the section to the stand-in: from segment 1, right hand.
        String put = backend.server.log().stream().filter(l -> l.startsWith("PUT /app-files/app/musicapp/special_practice/user/")).findFirst().orElse("");
        byte[] png = backend.server.object(put.substring("PUT /app-files/".length(), put.indexOf(" -> ")));
        // A PNG file starts with the byte 0x89 followed by the ASCII letters PNG, so bytes 1 to 3
        // identify the uploaded picture.
        assertEquals("PNG", new String(png, 1, 3, StandardCharsets.US_ASCII));
        String saved = (String) NetUtilTest.call(false, "https://api.service.example/app/special/practice/list", Map.of("scoreId", 5));
        JSONObject section = new JSONArray(saved).getJSONObject(0);
        // The saved section must start at node 1 with hand type 2. Its end is checked only as at
        // least 4.
        assertEquals(1, section.getInt("startNodeId"));
        assertTrue(section.getInt("endNodeId") >= 4);
        assertEquals(2, section.getInt("specialHandType"));

        // The section opens in the special exercise room.
        View item = list.findViewHolderForAdapterPosition(0).itemView;
        item.findViewById(R.id.ivScoreCover).performClick();
        // Tapping the cover starts the special exercise room; the test waits for that start before
        // reading the intent.
        waitForNext(room);
        assertEquals(SpecialExeciseActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
        // Deleted, the list is empty again.
        AIDownloadHelperTest.idleFor(600);
        item.findViewById(R.id.ivScoreDel).performClick();
        idleUntil(() -> list.getAdapter().getItemCount() == 0);
        // After the delete, the server's list for the score is an empty JSON array again.
        assertEquals("[]", NetUtilTest.call(false, "https://api.service.example/app/special/practice/list", Map.of("scoreId", 5)));

        // Closed, the room shows its menu: collect, ranking, difficulty marks.
        sections.findViewById(R.id.llBack).performClick();
        room.findViewById(R.id.ll_collected).performClick();
        // The collect item's second child changes to the cancel label once the server has
        // accepted, and the log must hold a collect request with collected set to true.
        idleUntil(() -> room.getString(R.string.cancel_collected).contentEquals(((TextView) ((ViewGroup) room.findViewById(R.id.ll_collected)).getChildAt(1)).getText()));
        assertTrue(backend.server.log().stream().anyMatch(l -> l.contains("score/collect") && l.contains("\"collected\":true")));
        room.findViewById(R.id.ll_ranking).performClick();
        // Ranking opens the server's ranking page for score 5 in the web screen, passed as the
        // WEB_URL extra.
        assertEquals(backend.server.baseUrl() + "/h5/ranking?scoreId=5", shadowOf(room).getNextStartedActivity().getStringExtra("WEB_URL"));
    }
}
