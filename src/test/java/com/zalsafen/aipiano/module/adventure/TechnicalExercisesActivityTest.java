/*
 * Tests the technique drill rooms by building a small score file, exporting it through the
 * download helper and starting each room with the file paths and the special section the server
 * creates. The microphone shadow reads from a shared byte queue that stays silent until hear adds
 * a sine tone. play paces the notes by watching the room's isCanMaster field: each tone is queued
 * only once the room awaits a note, and the next waits until that one is taken. One test picks a
 * speed in the challenge room and plays through to its result. The other pauses and resumes the
 * plan room, moves to step B and plays it at a speed chosen from the pause menu.
 */
package com.zalsafen.aipiano.module.adventure;

import static com.zalsafen.aipiano.module.room.RecognitionModeActivityTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanvavel.aliyun.bean.CustomItemBean;
import com.lanvavel.common.CoachCache;
import com.lanvavel.net.NetUtilTest;
import com.zalsafen.aipiano.Ui;
import com.zalsafen.aipiano.bus.LiveDataBus;
import com.zalsafen.aipiano.module.Portrait;
import com.zalsafen.aipiano.module.dialog.DialogSpecialChallengePlayResult;
import com.zalsafen.aipiano.module.dialog.DialogTechnicalExercisesBResult;
import com.zalsafen.aipiano.module.dialog.DialogTechnicalExercisesPauseA;
import com.zalsafen.aipiano.module.dialog.DialogTechnicalExercisesPauseB;
import com.zalsafen.aipiano.module.dialog.DialogTechnicalExercisesSpeed;
import com.zalsafen.aipiano.module.helper.AIDownloadHelper;
import com.zalsafen.aipiano.pxl.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import backend.BackendRule;

/** The technique drills (nothing in the app starts them): opened with their extras and CoachCache's special section. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TechnicalExercisesActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();
    /**
     * Holds whichever room a test built last, so the teardown destroys that one.
     */
    private ActivityController<? extends android.app.Activity> room;

    @After
    public void closeRoom() {
        // The room is driven through pause, stop and destroy so it does not stay alive into the
        // next test.
        if (room != null) room.pause().stop().destroy();
        // Removes the microphone source that listen set.
        ShadowAudioRecord.clearSource();
    }

    /**
     * An engine score file for a landscape room: two staves (StaffLines), the notes (right hand,
     * a segment each, measure 1, 60 BPM, 20 s long) at x = 40 + 40 i with a Beat mark at each, bar lines.
     */
    static File drill(int... pitches) throws Exception {
        // The view box is 400 by 100, and both orientations get this same drawing.
        StringBuilder svg = new StringBuilder("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"400\" height=\"100\" viewBox=\"0 0 400 100\">");
        for (int y : new int[]{20, 24, 28, 32, 36, 60, 64, 68, 72, 76}) {
            svg.append(String.format("<polyline class=\"StaffLines\" fill=\"none\" stroke=\"#999\" points=\"10,%d 390,%d\"/>", y, y));
        }
        // Opening and closing bar lines at x 10 and 390 span both staves and mark measure 1.
        svg.append("<polyline class=\"BarLine\" data-measure=\"1\" fill=\"none\" stroke=\"#000\" points=\"10,20 10,76\"/>");
        StringBuilder notes = new StringBuilder(), segments = new StringBuilder();
        for (int i = 0; i < pitches.length; i++) {
            // With pitches 60, 62 and 64, the notes sit at x 40, 80 and 120.
            int x = 40 + 40 * i;
            svg.append(String.format("<rect class=\"Beat\" data-measure=\"1\" x=\"%d\" y=\"20\" width=\"1\" height=\"56\" fill=\"none\"/>", x));
            // The path's id, 100 + i, is the number each note's meta entry gives as svg, which
            // ties the drawing to the note.
            svg.append(String.format("<path class=\"Note\" id=\"%d\" data-measure=\"1\" d=\"M%d 30 h8 v5 h-8 z\"/>", 100 + i, x));
            // Note i starts at beat i, lasts one beat, is hand 0 and has segment i + 1, so the
            // third note is id 2, svg 102, onset 2, segment 3.
            notes.append(i > 0 ? "," : "").append(String.format("{\"id\":%d,\"svg\":%d,\"pitch\":%d,\"onset\":%d,\"duration\":1,\"hand\":0,"
                    + "\"segment\":%d,\"measure\":1,\"measure_numerator\":4,\"measure_denominator\":4,\"measure_tempo\":60}", i, 100 + i, pitches[i], i, i + 1));
            // Each note gets its own segment in measure 1, numbered from 1 to match the notes.
            segments.append(i > 0 ? "," : "").append(String.format("{\"segment\":%d,\"measure\":1,\"numerator\":4,\"denominator\":4}", i + 1));
        }
        svg.append("<polyline class=\"BarLine\" data-measure=\"1\" fill=\"none\" stroke=\"#000\" points=\"390,20 390,76\"/></svg>");
        // The meta has no sentences and one 4/4 measure at 60 BPM, followed by the segments and
        // notes built above.
        String meta = "{\"title\":\"Drill\",\"tempo\":60,\"duration\":20,\"sentences\":[],\"measureList\":{\"1\":{\"denominator\":4,\"numerator\":4,\"tempo\":60}},"
                + "\"beamList\":{},\"segmentList\":[" + segments + "],\"notes\":[" + notes + "]}";
        File file = File.createTempFile("drill", ".ai");
        // Sections follow a USCORE header, each opened by an @@ line: the landscape and portrait
        // drawings, a fixed MIDI payload in hex, then the meta JSON.
        Files.write(file.toPath(), ("USCORE 1\n@@ svg-landscape\n" + svg + "\n@@ svg-portrait\n" + svg
                + "\n@@ midi-hex\n4d546864000000060000000101e04d54726b0000000d00903c648360803c0000ff2f00\n@@ meta-json\n" + meta + "\n")
                .getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /**
     * Little-endian PCM bytes waiting to be read by the microphone; hear fills the queue and the
     * source set in listen drains it.
     */
    private static final ConcurrentLinkedQueue<Byte> heard = new ConcurrentLinkedQueue<>();

    /** The microphone: silence, but for the notes the test has the player sound (0.4 s each). */
    static void listen() {
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // The short sleep paces the reads, much as a real recorder blocks while its buffer
                // fills.
                try { Thread.sleep(12); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
                for (int i = 0; i < size; i++) {
                    Byte b = heard.poll();
                    // Any byte the queue lacks is zero, so the read is padded with silence and
                    // always reports the full size.
                    data[offset + i] = b == null ? 0 : b;
                }
                return size;
            }
        });
    }

    /**
     * Queues 0.4 s of a pure tone for a MIDI pitch: 6400 samples at 16000 per second, with
     * amplitude 8000 out of 32767.
     */
    static void hear(int pitch) {
        ByteBuffer pcm = ByteBuffer.allocate(6400 * 2);
        for (int i = 0; i < 6400; i++) {
            // The frequency is 440 Hz shifted by the number of semitones away from pitch 69, so
            // pitch 60 gives about 261.6 Hz.
            short s = (short) (8000 * Math.sin(2 * Math.PI * 440 * Math.pow(2, (pitch - 69) / 12.0) * i / 16000));
            // The low byte goes first, then the high byte, making 16-bit little-endian samples.
            pcm.put((byte) (s & 0xff)).put((byte) ((s >> 8) & 0xff));
        }
        for (byte b : pcm.array()) heard.add(b);
    }

    /** The drill's section (steps 1 to 3, right hand, 75 BPM) as the server makes it for the score. */
    private static CustomItemBean section() throws Exception {
        // The test backend creates the section for score 12 (steps 1 to 3, hand type 2, speed 75),
        // and the reply is parsed into the bean the rooms are given through CoachCache.
        return new Gson().fromJson((String) NetUtilTest.call(true, "https://api.piano-app.example/app/special/practice/sys/create", Map.of("scoreId", "12",
                "startNodeId", "1", "endNodeId", "3", "specialHandType", "2", "specialSpeed", "75", "name", "五指练习")), CustomItemBean.class);
    }

    /** The room takes the notes heard as the next step's (the staff has brought the step to the line). */
    private boolean ready() {
        // Reads the room's private isCanMaster flag by reflection; play relies on it turning true
        // when a note is awaited and false once one is taken.
        return ReflectionHelpers.getField(room.get(), "isCanMaster");
    }

    /** Each note of the steps once the room is ready for it. */
    private void play(int... pitches) throws InterruptedException {
        for (int pitch : pitches) {
            // Waiting both ways queues each tone for its own step only; without the second wait,
            // the next tone could be read as part of the same note.
            idleUntil(this::ready);
            hear(pitch);
            idleUntil(() -> !ready());
        }
    }

    @Test
    public void aSpeedChosenRestartsTheChallengeAtItTheNotesPlayedPassItAndNextPostsTheNextChallenge() throws Exception {
        NetUtilTest.logIn(backend.server, "13800009191");
        // External storage is reported as mounted before the score files are exported.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The first notes of the first level's score (五指练习: C D E), as the challenge exports them.
        AIDownloadHelper.LocalScoreBean files = AIDownloadHelper.INSTANCE.downloadOnlyPianoFiles(drill(60, 62, 64).getPath(), 12);
        CoachCache.setSpecalInfo(section());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TechnicalExercisesActivity.class)
                .putExtra("scoreId", 12).putExtra("jsonPath", files.getJsonPath()).putExtra("svgLandPath", files.getSvgLandPath())
                .putExtra("storeyId", 101).putExtra("mode", 2).putExtra("type", "special");
        // Collects every value posted to NextChallenge from here on.
        List<Object> next = new ArrayList<>();
        listen();
        room = Robolectric.buildActivity(TechnicalExercisesActivity.class, intent).setup();
        // LiveData hands a new observer its last value at once, so the list is cleared after
        // observing to keep only what this room posts.
        LiveDataBus.INSTANCE.with("NextChallenge").observeForever(next::add);
        next.clear();
        // The speed choice opens on the speed played (80% of 75, a challenge); 75 restarts the practice at it.
        idleUntil(this::ready);
        room.get().findViewById(R.id.ll_speed).performClick();
        DialogTechnicalExercisesSpeed speed = (DialogTechnicalExercisesSpeed) ShadowDialog.getLatestDialog();
        String challenge = "/" + room.get().getString(R.string.technical_page_challenge);
        // The speed starts at 60, which is 80% of the section's 75, shown with the challenge
        // suffix.
        assertEquals("60" + challenge, ((TextView) speed.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView menus = speed.findViewById(R.id.rv_menus);
        // The test waits until all four speed items are in the list before clicking the fourth.
        idleUntil(() -> menus.getChildCount() == 4);
        menus.getChildAt(3).performClick();
        assertFalse(speed.isShowing());
        // The fourth item sets 75, and the room's speed label shows it with the same suffix.
        assertEquals("75" + challenge, ((TextView) room.get().findViewById(R.id.tv_speed)).getText().toString());
        play(60, 62, 64);
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof DialogSpecialChallengePlayResult);
        DialogSpecialChallengePlayResult result = (DialogSpecialChallengePlayResult) ShadowDialog.getLatestDialog();
        Portrait.snap(result.getWindow().getDecorView(), "technical-result");
        // Played at the full speed with full health: three stars for the level.
        assertEquals(View.VISIBLE, result.findViewById(R.id.ivSuccStar3).getVisibility());
        // The practice was created and finished on the server: the score is among the user's practised ones.
        String practised = (String) NetUtilTest.call(true, "https://api.piano.example/app/practice/scores", Map.of("pageNum", 1, "pageSize", 20));
        // Finding the section's name in the practised list shows that the practice reached the
        // server.
        assertTrue(practised, practised.contains("\"name\":\"五指练习\""));
        result.findViewById(R.id.tvNext).performClick();
        // Next posts 2 exactly once and ends the room.
        assertEquals(List.of(2), next);
        assertTrue(room.get().isFinishing());
    }

    @Test
    public void thePlanPausesAndPlaysOnHandsItsExtrasToStepBWhoseSpeedChosenInItsPauseAndStepsPlayedGiveItsResult() throws Exception {
        NetUtilTest.logIn(backend.server, "13800009292");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The spoken intro and result: short sounds that end.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        AIDownloadHelper.LocalScoreBean files = AIDownloadHelper.INSTANCE.downloadOnlyPianoFiles(drill(60, 62, 64).getPath(), 12);
        CoachCache.setSpecalInfo(section());
        // Its one chapter: measure 1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TechnicalExercisesPlanActivity.class)
                .putExtra("chapter", "{\"sectionRangeStart\":1,\"sectionRangeEnd\":1,\"sectionList\":[{\"name\":\"五指\",\"measureList\":[1]}]}")
                .putExtra("scoreId", 12).putExtra("jsonPath", files.getJsonPath()).putExtra("svgLandPath", files.getSvgLandPath())
                .putExtra("storeyId", 101).putExtra("mode", 2).putExtra("type", "special");
        listen();
        room = Robolectric.buildActivity(TechnicalExercisesPlanActivity.class, intent).setup();
        // Paused, its menu shows; playing on brings the pause button back.
        View pause = room.get().findViewById(R.id.ivPause);
        pause.performClick();
        DialogTechnicalExercisesPauseA menu = (DialogTechnicalExercisesPauseA) ShadowDialog.getLatestDialog();
        // The pause button is hidden while the pause menu shows.
        assertEquals(View.GONE, pause.getVisibility());
        Ui.idle(800);
        menu.findViewById(R.id.llPlay).performClick();
        // The menu closes asynchronously after Play, so the check waits for it.
        idleUntil(() -> !menu.isShowing());
        assertEquals(View.VISIBLE, pause.getVisibility());
        room.get().findViewById(R.id.tvToB).performClick();
        // The tvToB click starts plan B with an intent that carries the same file paths.
        Intent toB = org.robolectric.Shadows.shadowOf(room.get()).getNextStartedActivity();
        assertEquals(TechnicalExercisesPlanBActivity.class.getName(), toB.getComponent().getClassName());
        assertEquals(files.getJsonPath(), toB.getStringExtra("jsonPath"));
        // The plan room is destroyed here because room is reassigned to step B next, and the
        // teardown only closes the last room.
        room.pause().stop().destroy();

        List<Object> next = new ArrayList<>();
        room = Robolectric.buildActivity(TechnicalExercisesPlanBActivity.class, toB).setup();
        LiveDataBus.INSTANCE.with("NextChallenge").observeForever(next::add);
        // The list is cleared for the same reason as in the first test.
        next.clear();
        // Paused at the first step: the menu opens on the speed played (60%); 100% is chosen and play goes on at it.
        idleUntil(this::ready);
        room.get().findViewById(R.id.ivPause).performClick();
        DialogTechnicalExercisesPauseB menuB = (DialogTechnicalExercisesPauseB) ShadowDialog.getLatestDialog();
        // Black text marks 60%, the current speed, in the pause menu.
        assertEquals(Color.BLACK, ((TextView) menuB.findViewById(R.id.tvSpeed1)).getCurrentTextColor());
        Ui.idle(800);
        // The speed is chosen before Play is pressed; the third option is 100%.
        menuB.findViewById(R.id.tvSpeed3).performClick();
        menuB.findViewById(R.id.llPlay).performClick();
        idleUntil(() -> !menuB.isShowing());
        // The field is bound to tv_speed (its generated binding).
        TextView shown = room.get().findViewById(R.id.tv_speed);
        assertEquals("100%", shown.getText().toString());
        assertEquals(View.VISIBLE, shown.getVisibility());
        play(60, 62, 64);
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof DialogTechnicalExercisesBResult);
        DialogTechnicalExercisesBResult result = (DialogTechnicalExercisesBResult) ShadowDialog.getLatestDialog();
        Portrait.snap(result.getWindow().getDecorView(), "technical-b-result");
        // All three steps judged right, in time for a star (the way on is shown).
        assertEquals(View.VISIBLE, result.findViewById(R.id.ivBrightStar1).getVisibility());
        assertEquals(View.VISIBLE, result.findViewById(R.id.flNext).getVisibility());
        // All three steps were judged right, shown as 3 out of 3.
        assertEquals("3", ((android.widget.TextView) result.findViewById(R.id.tvNoteCount)).getText().toString());
        assertEquals("/3", ((android.widget.TextView) result.findViewById(R.id.tvNoteCountEnd)).getText().toString());
        result.findViewById(R.id.flNext).performClick();
        // Step B posts asynchronously, so the test waits for the list to fill before checking it.
        idleUntil(() -> !next.isEmpty());
        assertEquals(List.of(2), next);
        assertTrue(room.get().isFinishing());
    }
}
