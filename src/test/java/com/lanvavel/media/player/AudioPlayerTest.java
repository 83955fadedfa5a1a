/*
 * Drives AudioPlayer on raw app sounds under Robolectric's ShadowMediaPlayer, whose media info
 * provider sets how long each sound lasts. Each test collects the OnPlayListener callbacks in a
 * list and runs the main looper by hand. The player's prepare, progress and completion callbacks
 * only arrive as that looper runs.
 */
package com.lanvavel.media.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioManager;
import android.os.Looper;

import com.zalsafen.aipiano.pxl.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AudioPlayerTest {

    @Test
    public void playsARawSoundToTheEndAndReportsEachStep() {
        // The sound lasts 1200 ms. One idle is expected to reach playing, and 1500 ms of looper
        // time passes the end, so completion has fired by the second check.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1200, 0));
        List<String> events = new ArrayList<>();
        AudioPlayer player = new AudioPlayer(RuntimeEnvironment.getApplication(), R.raw.touch, new OnPlayListener() {
            public void onPrepared() { events.add("prepared"); }
            public void onCompletion() { events.add("completed"); }
            public void onError(String error) { events.add("error " + error); }
            public void onInterrupt() { events.add("interrupted"); }
            // onPlaying can fire many times while the sound runs; only its first call is kept, so
            // the expected list stays fixed.
            public void onPlaying(long position) { if (!events.contains("playing")) events.add("playing"); }
        });
        player.start(AudioManager.STREAM_MUSIC);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPlaying());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertFalse(player.isPlaying());
        assertEquals(List.of("prepared", "playing", "completed"), events);
    }

    @Test
    public void stopWhilePlayingIsAnInterruption() {
        // A 5000 ms sound is still playing when stop is called. So stop is expected to report an
        // interruption and no completion.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        List<String> events = new ArrayList<>();
        AudioPlayer player = new AudioPlayer(RuntimeEnvironment.getApplication(), R.raw.dang, new OnPlayListener() {
            public void onPrepared() { }
            public void onCompletion() { events.add("completed"); }
            public void onError(String error) { events.add("error " + error); }
            public void onInterrupt() { events.add("interrupted"); }
            public void onPlaying(long position) { }
        });
        player.start(AudioManager.STREAM_MUSIC);
        shadowOf(Looper.getMainLooper()).idle();
        player.stop();
        assertFalse(player.isPlaying());
        assertEquals(List.of("interrupted"), events);
    }
}
