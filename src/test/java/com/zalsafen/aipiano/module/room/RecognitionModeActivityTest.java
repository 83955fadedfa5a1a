package com.zalsafen.aipiano.module.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioRecord;
import android.os.Environment;
import android.os.Looper;

import com.google.gson.Gson;
import com.lanvavel.net.NetUtilTest;
import com.zalsafen.aipiano.bean.PracticeRecentBean;
import com.zalsafen.aipiano.bean.UserInfo;
import com.zalsafen.aipiano.landscape.study.vm.StudyPianoViewModel;
import com.zalsafen.aipiano.landscape.study.vm.StudyPianoViewModelTest;
import com.zalsafen.aipiano.module.adventure.bean.FruitNumBean;
import com.zalsafen.aipiano.module.adventure.vm.PreSelectViewModel;
import com.zalsafen.aipiano.module.dialog.DialogRecognitionResult;
import com.zalsafen.aipiano.module.helper.AIDownloadHelper;
import com.zalsafen.aipiano.module.home.bean.DeerHomeConfig;
import com.zalsafen.aipiano.module.practice.bean.CollectionBean;
import com.zalsafen.aipiano.module.practice.bean.Record;
import com.zalsafen.aipiano.module.utils.UserHelper;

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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;

import backend.BackendRule;

/** Score reading: each chord step is read right, or wrong when a wrong key came before it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecognitionModeActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();
    private ActivityController<RecognitionModeActivity> room;

    @After
    public void closeRoom() {
        // The room gives up the microphone (the app's one recorder) and its engine.
        if (room != null) room.pause().stop().destroy();
        ShadowAudioRecord.clearSource();
    }

    /**
     * An engine score file (format at the top of stubs/engine/master_jni.c) whose notes are
     * {pitch, onset in beats at 60 BPM, segment, measure}: note i has svg id 100 + i, stands at
     * x = 20 + 30 i of one staff line in both SVGs (a bar line closes each measure), right hand.
     */
    public static File score(int[]... notes) throws Exception {
        StringBuilder svg = new StringBuilder("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"400\" height=\"100\" viewBox=\"0 0 400 100\">"
                + "<polyline class=\"BarLine\" data-measure=\"1\" fill=\"none\" stroke=\"#000\" points=\"10,20 10,60\"/>");
        StringBuilder json = new StringBuilder("{\"title\":\"Scale\",\"tempo\":60,\"sentences\":[],\"measureList\":{");
        int measures = 0;
        for (int[] note : notes) measures = Math.max(measures, note[3]);
        for (int m = 1; m <= measures; m++) {
            json.append(m > 1 ? "," : "").append("\"").append(m).append("\":{\"denominator\":4,\"numerator\":4,\"tempo\":60}");
        }
        json.append("},\"notes\":[");
        for (int i = 0; i < notes.length; i++) {
            svg.append("<path class=\"Note\" id=\"").append(100 + i).append("\" data-measure=\"").append(notes[i][3])
                    .append("\" d=\"M").append(20 + 30 * i).append(" 40 h10 v5 h-10 z\"/>");
            if (i == notes.length - 1 || notes[i + 1][3] != notes[i][3]) {
                svg.append("<polyline class=\"BarLine\" data-measure=\"").append(notes[i][3]).append("\" fill=\"none\" stroke=\"#000\" points=\"")
                        .append(35 + 30 * i).append(",20 ").append(35 + 30 * i).append(",60\"/>");
            }
            json.append(i > 0 ? "," : "").append(String.format("{\"id\":%d,\"svg\":%d,\"pitch\":%d,\"onset\":%d,\"duration\":1,"
                    + "\"hand\":0,\"segment\":%d,\"measure\":%d,\"measure_numerator\":4,\"measure_tempo\":60}",
                    i, 100 + i, notes[i][0], notes[i][1], notes[i][2], notes[i][3]));
        }
        svg.append("</svg>");
        json.append("]}");
        File file = File.createTempFile("score", ".ai");
        Files.write(file.toPath(), ("USCORE 1\n@@ svg-landscape\n" + svg + "\n@@ svg-portrait\n" + svg
                + "\n@@ midi-hex\n4d546864000000060000000101e04d54726b0000000d00903c648360803c0000ff2f00\n@@ meta-json\n" + json + "\n")
                .getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** What each recording hears: the audio that was played last when it started, and how far it got. */
    private static final Map<AudioRecord, ByteBuffer> recordings = Collections.synchronizedMap(new WeakHashMap<>());
    private static volatile byte[] next = new byte[0];

    /**
     * What the microphone hears in the recordings that start from now on: half a second of
     * silence, then a chord (MIDI pitches, sine tones) a second, each sounding 0.4 s at the end of
     * its second, then silence; served about ten times faster than real time.
     */
    public static void play(int[]... chords) {
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        int silence = 8192, tone = 6656, gap = 16000 - tone;
        pcm.write(new byte[silence * 2], 0, silence * 2);
        for (int[] chord : chords) {
            pcm.write(new byte[gap * 2], 0, gap * 2);
            for (int i = 0; i < tone; i++) {
                double v = 0;
                for (int pitch : chord) v += Math.sin(2 * Math.PI * 440 * Math.pow(2, (pitch - 69) / 12.0) * i / 16000);
                short s = (short) (8000 * v / chord.length);
                pcm.write(s & 0xff);
                pcm.write((s >> 8) & 0xff);
            }
        }
        next = pcm.toByteArray();
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                ByteBuffer heard = recordings.computeIfAbsent(record, r -> ByteBuffer.wrap(next));
                try { Thread.sleep(12); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
                int n = Math.min(size, heard.remaining());
                heard.get(data, offset, n);
                Arrays.fill(data, offset + n, offset + size, (byte) 0);
                return size;
            }
        });
    }

    /** Runs the main thread (and the clock) until done holds, for at most about 30 s. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            Thread.sleep(15);
        }
    }

    /**
     * The room on this score file, opened as the pre-select page and AIDownloadHelper do for a
     * score never practised, read through: its result.
     */
    private DialogRecognitionResult readThrough(File ai) throws Exception {
        RecognitionModeActivity.fruitNumBean = new FruitNumBean(new HashMap<>(Map.of("1", 3)), 0, 0, 0, 0f);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AIDownloadHelper.LocalScoreBean files = AIDownloadHelper.INSTANCE.downloadOnlyPianoFiles(ai.getPath(), 42);
        Intent intent = new Intent()
                .putExtra("scoreId", 42).putExtra("jsonPath", files.getJsonPath()).putExtra("svgPath", files.getSvgPath())
                .putExtra("svgLandPath", files.getSvgLandPath()).putExtra("midPath", files.getMidPath())
                .putExtra("handType", 2).putExtra("currentPhrase", 0)
                .putExtra("practice", new Gson().fromJson("{\"score\":{\"id\":42,\"name\":\"Scale\"}}", PracticeRecentBean.class));
        room = Robolectric.buildActivity(RecognitionModeActivity.class, intent).setup();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof DialogRecognitionResult);
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogRecognitionResult);
        return (DialogRecognitionResult) ShadowDialog.getLatestDialog();
    }

    @Test
    public void aStepWithAWrongKeyBeforeItIsReadWrongAndAChordStepRight() throws Exception {
        // A wrong key (C6) before G5, then the chord.
        play(new int[]{84}, new int[]{79}, new int[]{72, 76});
        // Step 1 is G5, step 2 the chord C5 + E5.
        DialogRecognitionResult result = readThrough(score(new int[]{79, 0, 1, 1}, new int[]{72, 1, 2, 1}, new int[]{76, 1, 2, 1}));

        // No one is logged in, so practice/finish is refused and the result shows no fruit won.
        assertEquals(1, result.getRightNoteCount());
        assertEquals(1, result.getWrongNoteCount());
        assertEquals(2, result.getTotal());
    }

    @Test
    public void aResultLeftByTheBackKeyStopsItsCountdownToTheNextPhrase() throws Exception {
        play(new int[]{79});
        DialogRecognitionResult result = readThrough(score(new int[]{79, 0, 1, 1}));
        result.onBackPressed();
        // Its 20-second countdown would have gone on to "next": the whole piece read, the room closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
        assertFalse(result.isShowing());
        assertFalse(room.get().isFinishing());
    }

    @Test
    public void aScoreReadThroughEarnsItsFruitAndShowsInTheRecentPracticesAndTheDeerHome() throws Exception {
        NetUtilTest.logIn(backend.server, "13800002468");
        // The score as the study screen's search lists it: its right hand reads C C G G A A G.
        StudyPianoViewModel study = new StudyPianoViewModel();
        Record star = StudyPianoViewModelTest.<CollectionBean>next("RefreshMyHistory", () -> study.getSearchByKeyword("小星星", 1))
                .getRecords().get(0);
        RecognitionModeActivity.fruitNumBean = new FruitNumBean(new HashMap<>(Map.of("1", 3)), 0, 0, 0, 0f);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AIDownloadHelper.LocalScoreBean files = AIDownloadHelper.INSTANCE.downloadOnlyPianoFiles((String) star.getAiFilePath(), star.getId());
        Intent intent = new Intent()
                .putExtra("scoreId", star.getId()).putExtra("jsonPath", files.getJsonPath()).putExtra("svgPath", files.getSvgPath())
                .putExtra("svgLandPath", files.getSvgLandPath()).putExtra("midPath", files.getMidPath())
                .putExtra("handType", 2).putExtra("currentPhrase", 0)
                .putExtra("practice", new Gson().fromJson("{\"score\":{\"id\":1,\"name\":\"小星星\"}}", PracticeRecentBean.class));
        play(new int[]{60}, new int[]{60}, new int[]{67}, new int[]{67}, new int[]{69}, new int[]{69}, new int[]{67});
        room = Robolectric.buildActivity(RecognitionModeActivity.class, intent).setup();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof DialogRecognitionResult);
        DialogRecognitionResult result = (DialogRecognitionResult) ShadowDialog.getLatestDialog();
        assertEquals(7, result.getRightNoteCount());
        assertEquals(3, result.getVo().getFruitNum());
        // Leaving the room closes its engine before the pre-select page loads the score again.
        room.pause().stop().destroy();
        room = null;

        CollectionBean practised = StudyPianoViewModelTest.next("RefreshMyHistory", () -> study.getLatelyPractice(1, 20));
        assertEquals(List.of(1), StudyPianoViewModelTest.ids(practised));
        assertEquals(Integer.valueOf(1), practised.getRecords().get(0).getFinishStatus().get("1"));
        DeerHomeConfig deer = StudyPianoViewModelTest.next("DeerHomeConfig", study::getDeerHomeConfig);
        assertEquals(3, deer.getFruit());
        UserInfo user = StudyPianoViewModelTest.next("RefreshHomeUserInfo", UserHelper.INSTANCE::refreshUser);
        assertEquals("1", user.getPracticeSummary().practiceScoreNum);
        // The pre-select page reads the latest practice: the reading step is done.
        PreSelectViewModel preSelect = new PreSelectViewModel();
        preSelect.setContext(RuntimeEnvironment.getApplication());
        Map<String, Long> done = StudyPianoViewModelTest.next("RefreshModeFinishState", () -> preSelect.switchScore(1));
        idleUntil(() -> preSelect.getPianoFileBean() != null);
        assertEquals(Long.valueOf(1), done.get("1"));
    }
}
