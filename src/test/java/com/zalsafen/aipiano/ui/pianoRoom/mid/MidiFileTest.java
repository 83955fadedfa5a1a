/*
 * Checks that MidiFile turns a hand-built format-1 MIDI file into notes timed in milliseconds and
 * rejects malformed bytes. It also checks that MidiPlayer plays such a file from a seek point to
 * its end, fires its completion listener once and returns to position 0. twoNotes builds the test
 * bytes, and each test parses them afresh.
 */
package com.zalsafen.aipiano.ui.pianoRoom.mid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.TimeUnit;

/** The engine's MIDI bytes, read and played by the rooms. */
@RunWith(RobolectricTestRunner.class)
public class MidiFileTest {

    /** Format 1, 480 ticks a beat: a 60 BPM tempo track, C4 for a beat on track 1, E3 for the next beat on track 2. */
    static byte[] twoNotes() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int[] header = {'M', 'T', 'h', 'd', 0, 0, 0, 6, 0, 1, 0, 3, 0x01, 0xE0};
        int[] tempo = {0x00, 0xFF, 0x51, 0x03, 0x0F, 0x42, 0x40, 0x00, 0xFF, 0x2F, 0x00};
        int[] right = {0x00, 0x90, 60, 100, 0x83, 0x60, 0x80, 60, 0, 0x00, 0xFF, 0x2F, 0x00};
        int[] left = {0x83, 0x60, 0x91, 52, 90, 0x83, 0x60, 52, 0, 0x00, 0xFF, 0x2F, 0x00};
        for (int b : header) out.write(b);
        for (int[] track : new int[][]{tempo, right, left}) {
            // Each track chunk gets a four-byte length with only its last byte filled, so every
            // track array here must stay under 256 bytes.
            for (int b : new int[]{'M', 'T', 'r', 'k', 0, 0, 0, track.length}) out.write(b);
            for (int b : track) out.write(b);
        }
        return out.toByteArray();
    }

    @Test
    public void readsNotesInMillisecondsFromTheTempoMap() {
        MidiFile midi = new MidiFile(twoNotes(), "score.mid");
        assertEquals(2, midi.getNotes().size());
        MidiFile.Note first = midi.getNotes().get(0), second = midi.getNotes().get(1);
        assertEquals(60, first.pitch);
        // At 60 BPM a beat lasts 1000 ms, so C4 spans 0 to 1000 ms and E3 starts at 1000 ms, one
        // beat later.
        assertEquals(0, first.startMs);
        assertEquals(1000, first.durationMs);
        assertEquals(52, second.pitch);
        assertEquals(1000, second.startMs);
        // Twenty zero bytes cannot begin with a valid header, and the constructor throws
        // MidiFileException rather than returning an empty file.
        assertThrows(MidiFileException.class, () -> new MidiFile(new byte[20], "broken.mid"));
    }

    @Test
    public void playsToTheEndOnceAndRewinds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MidiFile midi = new MidiFile(twoNotes(), "score.mid");
        MidiPlayer player = new MidiPlayer(activity);
        // A one-element array lets the lambda count completions.
        int[] completions = {0};
        player.setOnPlayCompletionListener(() -> completions[0]++);
        player.SetMidiFile(midi, new MidiOptions(midi));
        // Playback starts at 500 ms, so 1000 ms of main-looper time brings the position to 1500. A
        // further 600 ms would reach 2100, past the 2000 ms end where E3 stops, so playback stops,
        // the listener fires once and the position rewinds to 0.
        player.seekTo(500);
        player.Play();
        assertTrue(player.isPlaying());
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals(1500, player.getCurrentPosition());
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertFalse(player.isPlaying());
        assertEquals(1, completions[0]);
        assertEquals(0, player.getCurrentPosition());
        player.release();
    }
}
