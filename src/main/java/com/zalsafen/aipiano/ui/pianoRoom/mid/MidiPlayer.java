/*
 * Keeps the playback state on the main thread and hands the sound to a short-lived Synth thread.
 * start records the uptime, builds a Synth from the stored position and posts the tick check; halt
 * removes the tick and tells the Synth to stop. While stopped or paused the position is stored;
 * while playing it is worked out from the uptime clock. Every change of notes or position
 * therefore runs halt, then the update, then start. SetMidiFile must come first, since the other
 * calls need midiFile and options.
 */
package com.zalsafen.aipiano.ui.pianoRoom.mid;

import android.app.Activity;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the notes of a MidiFile (the audition in the practice rooms) with a small piano-like
 * synthesizer through an AudioTrack. The position (ms) follows the uptime clock from the point
 * where playback started; when it passes the end of the last played note playback stops, rewinds
 * to 0 and the completion listener runs on the UI thread. If no AudioTrack can be made, the
 * position still runs, silently.
 */
public class MidiPlayer {

    public interface OnPlayCompletionListener {
        void onPlayCompletion();
    }

    private static final String TAG = "MidiPlayer";
    /**
     * States as updateToolbarButtons receives them; STOPPED differs from PAUSED in that the
     * position has also been set back to 0.
     */
    private static final int PLAYING = 1;
    private static final int PAUSED = 2;
    private static final int STOPPED = 3;
    /**
     * Mono 16-bit rate; one 1024-sample buffer covers about 46 ms (1024 * 1000 / 22050).
     */
    private static final int SAMPLE_RATE = 22050;
    /**
     * After a note ends it keeps sounding for this long while it fades, and the Synth writes until
     * this long after the last note ends.
     */
    private static final long RELEASE_MS = 300;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MidiFile midiFile;
    private MidiOptions options;
    private List<MidiFile.Note> notes = new ArrayList<>();
    /**
     * End of the last selected note, without the release tail; tick compares the position with it.
     */
    private long endMs;
    private int state = STOPPED;
    /**
     * Position in ms when playback last started, paused or was seeked; while playing, the elapsed
     * uptime is added to it.
     */
    private long position;
    private long playStartUptime;
    private Synth synth;
    private OnPlayCompletionListener completionListener;

    /**
     * Runs every 50 ms on the main looper until the state leaves PLAYING or halt removes it;
     * reaching endMs stops, rewinds and reports completion.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (state != PLAYING) {
                return;
            }
            if (getCurrentPosition() >= endMs) {
                halt();
                state = STOPPED;
                position = 0;
                if (completionListener != null) {
                    completionListener.onPlayCompletion();
                }
            } else {
                handler.postDelayed(this, 50);
            }
        }
    };

    public MidiPlayer(Activity activity) {
        // the volume keys of the room then set the music volume the audition plays at
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    public void setOnPlayCompletionListener(OnPlayCompletionListener listener) {
        completionListener = listener;
    }

    /**
     * Stops any playback and loads the file, positioned at 0.
     */
    public void SetMidiFile(MidiFile file, MidiOptions options) {
        // Stops the old Synth before the notes are replaced.
        halt();
        state = STOPPED;
        position = 0;
        this.midiFile = file;
        this.options = options;
        selectNotes();
    }

    /**
     * Brings the player into a state as the play controls show it: 1 playing, 2 paused, 3
     * stopped (paused and back at 0).
     */
    public void updateToolbarButtons(int newState) {
        if (newState == PLAYING) {
            Play();
        } else {
            // Pause sets PAUSED even when stopped; a STOPPED request then overrides that and also
            // rewinds.
            Pause();
            if (newState == STOPPED) {
                position = 0;
                state = STOPPED;
            }
        }
    }

    public boolean isPlaying() {
        return state == PLAYING;
    }

    /**
     * Milliseconds from the start of the file.
     */
    public int getCurrentPosition() {
        long now = position;
        if (state == PLAYING) {
            now += SystemClock.uptimeMillis() - playStartUptime;
        }
        // Capped at endMs so a reading taken after the end, before tick notices, stays in range; a
        // stored position past endMs (a seek beyond the end) is returned as it is.
        return (int) Math.min(now, Math.max(endMs, position));
    }

    public void seekTo(int ms) {
        // When playing, a new Synth restarts from the new position; otherwise only the stored
        // position changes, and seekTo(-200) stores 0.
        boolean playing = state == PLAYING;
        halt();
        position = Math.max(0, ms);
        if (playing) {
            start();
        }
    }

    public void Play() {
        // From PAUSED or STOPPED, playback resumes at the stored position.
        if (midiFile == null || state == PLAYING) {
            return;
        }
        start();
    }

    public void Pause() {
        if (state == PLAYING) {
            // Saves the position from the clock before halt drops the Synth.
            position = getCurrentPosition();
            halt();
        }
        state = PAUSED;
    }

    /**
     * Chooses the hand that sounds: 0 the left hand (second note track), 1 the right hand (first
     * note track), any other value both. A file with a single note track always plays it.
     */
    public void toggleTrack(int hand) {
        if (midiFile == null) {
            return;
        }
        List<Integer> noteTracks = midiFile.getNoteTracks();
        int only = -1;
        // With note tracks [1, 2], hand 0 leaves only track 2 on and hand 1 only track 1; with
        // fewer than two note tracks or another hand value, only stays -1 and every track is on.
        if (noteTracks.size() >= 2 && (hand == 0 || hand == 1)) {
            only = noteTracks.get(hand == 0 ? 1 : 0);
        }
        for (int i = 0; i < options.tracks.length; i++) {
            options.tracks[i] = only == -1 || i == only;
        }
        // A running Synth keeps the note list it was given, so playback restarts at the same
        // position to sound the new choice.
        boolean playing = state == PLAYING;
        if (playing) {
            position = getCurrentPosition();
            halt();
        }
        selectNotes();
        if (playing) {
            start();
        }
    }

    public void release() {
        halt();
        state = STOPPED;
        completionListener = null;
    }

    private void selectNotes() {
        ArrayList<MidiFile.Note> list = new ArrayList<>();
        long end = 0;
        for (MidiFile.Note n : midiFile.getNotes()) {
            // A track index beyond options.tracks counts as played.
            if (n.track >= options.tracks.length || options.tracks[n.track]) {
                list.add(n);
                end = Math.max(end, n.startMs + n.durationMs);
            }
        }
        // A new list rather than a changed one, so a Synth still finishing keeps its own list
        // intact.
        notes = list;
        endMs = end;
    }

    private void start() {
        state = PLAYING;
        // The Synth gets this same start time, so the sound and getCurrentPosition follow one
        // clock.
        playStartUptime = SystemClock.uptimeMillis();
        synth = new Synth(notes, position, playStartUptime);
        synth.start();
        handler.post(tick);
    }

    private void halt() {
        handler.removeCallbacks(tick);
        if (synth != null) {
            // The thread sees the cleared flag at the top of its next pass and then releases its
            // AudioTrack.
            synth.running = false;
            synth = null;
        }
    }

    /**
     * Writes the sound of the notes from a position on, keeping at most 300 ms ahead of the
     * playback clock.
     */
    private static final class Synth extends Thread {
        volatile boolean running = true;
        private final List<MidiFile.Note> notes;
        private final long fromMs;
        private final long startUptime;

        Synth(List<MidiFile.Note> notes, long fromMs, long startUptime) {
            super("midi-player");
            setDaemon(true);
            this.notes = notes;
            this.fromMs = fromMs;
            this.startUptime = startUptime;
        }

        @Override
        public void run() {
            AudioTrack track = null;
            try {
                int min = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
                track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                        AudioFormat.ENCODING_PCM_16BIT, Math.max(min, 8192), AudioTrack.MODE_STREAM);
                track.play();
            } catch (RuntimeException e) {
                Log.e(TAG, "no audio output", e);
                if (track != null) {
                    track.release();
                }
                track = null;
            }
            // Writing ends once the release tail of the latest note is over.
            long end = 0;
            for (MidiFile.Note n : notes) {
                end = Math.max(end, n.startMs + n.durationMs + RELEASE_MS);
            }
            ArrayList<MidiFile.Note> active = new ArrayList<>();
            int next = 0;
            short[] buffer = new short[1024];
            long written = 0;
            try {
                while (running) {
                    // Time of the next buffer's first sample; fromMs 1000 with 22050 samples
                    // written gives 2000.
                    long chunkMs = fromMs + written * 1000 / SAMPLE_RATE;
                    if (chunkMs >= end) {
                        break;
                    }
                    // Sleeps while this buffer would start more than 300 ms ahead of the playback
                    // clock.
                    if (chunkMs - (fromMs + SystemClock.uptimeMillis() - startUptime) > 300) {
                        Thread.sleep(20);
                        continue;
                    }
                    long chunkEndMs = chunkMs + buffer.length * 1000L / SAMPLE_RATE;
                    // Notes come sorted by start time, so next only moves forward; each note
                    // starting before this buffer ends is added once.
                    while (next < notes.size() && notes.get(next).startMs < chunkEndMs) {
                        active.add(notes.get(next++));
                    }
                    for (int i = active.size() - 1; i >= 0; i--) {
                        MidiFile.Note n = active.get(i);
                        // A note is dropped once its release tail ended before this buffer begins.
                        if (n.startMs + n.durationMs + RELEASE_MS < chunkMs) {
                            active.remove(i);
                        }
                    }
                    for (int s = 0; s < buffer.length; s++) {
                        // Per-sample time, so each note's phase and envelope depend only on the
                        // time since its start.
                        double ms = fromMs + (written + s) * 1000.0 / SAMPLE_RATE;
                        double sum = 0;
                        for (MidiFile.Note n : active) {
                            sum += sample(n, (ms - n.startMs) / 1000.0);
                        }
                        // Scaled to 16 bits and clamped, so loud chords clip instead of wrapping
                        // around.
                        buffer[s] = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, sum * 32767));
                    }
                    if (track != null) {
                        track.write(buffer, 0, buffer.length);
                    }
                    written += buffer.length;
                }
            } catch (InterruptedException ignored) {
                // stopped
            } finally {
                if (track != null) {
                    // Pause and flush discard audio still queued, so the stop is heard at once.
                    track.pause();
                    track.flush();
                    track.release();
                }
            }
        }

        /**
         * A decaying tone with one overtone, faded out over RELEASE_MS after the note ends.
         */
        private static double sample(MidiFile.Note n, double t) {
            double duration = n.durationMs / 1000.0;
            if (t < 0 || t > duration + RELEASE_MS / 1000.0) {
                return 0;
            }
            // Pitch 69 gives 440 Hz; pitch 60 gives about 261.6 Hz.
            double frequency = 440 * Math.pow(2, (n.pitch - 69) / 12.0);
            // Rises linearly over 5 ms (t * 200 reaches 1 at 0.005 s), then decays; after 0.5 s
            // exp(-1.25) leaves about 0.29.
            double envelope = Math.min(1, t * 200) * Math.exp(-2.5 * t);
            if (t > duration) {
                // Linear fade over the release; halfway through the 300 ms tail the envelope is
                // halved.
                envelope *= 1 - (t - duration) / (RELEASE_MS / 1000.0);
            }
            double wave = Math.sin(2 * Math.PI * frequency * t) + 0.3 * Math.sin(4 * Math.PI * frequency * t);
            // The 0.15 factor keeps several notes below full scale; velocity 64 is about half as
            // loud as 127.
            return 0.15 * n.velocity / 127.0 * envelope * wave;
        }
    }
}
