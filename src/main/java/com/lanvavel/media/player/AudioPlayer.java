/*
 * Keeps one MediaPlayer at a time in the player field, replaced on each start: start silently
 * releases the previous one, builds a new one from the raw resource's file descriptor and prepares
 * it asynchronously. The prepared, completion and error callbacks then drive the listeners and a
 * main-thread progress loop. The prepared and error callbacks ignore a player that is no longer
 * current, and release clears the field before stopping it, so a second stop does nothing.
 */
package com.lanvavel.media.player;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

/**
 * Plays one raw sound resource (prompts and tips) with MediaPlayer and reports to either an
 * {@link OnPlayListener} or an {@link AudioPlayerListener}. {@link #start(int)} prepares and plays
 * on the given stream (AudioManager.STREAM_*); {@link #stop()} ends and releases it. While playing,
 * the position is reported every 500 ms.
 */
public class AudioPlayer {
    /**
     * Period of the progress loop in milliseconds; a 3.2 s sound gets about seven position
     * reports.
     */
    private static final int PROGRESS_INTERVAL = 500;

    private final Context context;
    private final int rawId;
    private final OnPlayListener onPlayListener;
    private final AudioPlayerListener playerListener;
    /**
     * The current player, or null when nothing is set up; only start and release write it.
     */
    private MediaPlayer player;
    /**
     * Bound to the main looper, so progress reports arrive on the main thread whichever thread
     * calls start.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            // The loop reschedules itself only while playing, so once playback ends or the player
            // is cleared the next tick stops it.
            if (isPlaying()) {
                long position = player.getCurrentPosition();
                if (onPlayListener != null) {
                    onPlayListener.onPlaying(position);
                }
                if (playerListener != null) {
                    playerListener.onPlaying(position);
                }
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public AudioPlayer(Context context, int rawId, OnPlayListener listener) {
        this(context, rawId, listener, null);
    }

    public AudioPlayer(Context context, int rawId, AudioPlayerListener listener) {
        this(context, rawId, null, listener);
    }

    private AudioPlayer(Context context, int rawId, OnPlayListener onPlayListener, AudioPlayerListener playerListener) {
        // The application context is kept, so a player that outlives an activity does not hold on
        // to it.
        this.context = context.getApplicationContext();
        this.rawId = rawId;
        this.onPlayListener = onPlayListener;
        this.playerListener = playerListener;
    }

    public void start(int streamType) {
        // Drops any previous player without events, so one instance plays at most one sound and
        // the old one gets no pause or stop callbacks.
        release(false);
        MediaPlayer mp = new MediaPlayer();
        // Set before preparing, so the listeners below can tell whether their player is still the
        // current one.
        player = mp;
        try {
            // Attributes are applied before prepareAsync, which MediaPlayer requires; the legacy
            // stream type maps the AudioManager stream to usage and content type.
            mp.setAudioAttributes(new AudioAttributes.Builder().setLegacyStreamType(streamType).build());
            AssetFileDescriptor afd = context.getResources().openRawResourceFd(rawId);
            try {
                mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            } finally {
                // Closed right after setDataSource, and also when it throws, so the descriptor is
                // never left open.
                afd.close();
            }
            mp.setOnPreparedListener(p -> {
                // A prepare finishing for a player that start or stop has already replaced is
                // ignored, so it neither plays nor reports.
                if (p != player) {
                    return;
                }
                p.start();
                if (onPlayListener != null) {
                    onPlayListener.onPrepared();
                }
                if (playerListener != null) {
                    playerListener.onPlaybackStarted(rawId);
                }
                // Starts the progress loop; its first report follows at once, later ones every
                // PROGRESS_INTERVAL.
                handler.post(progress);
            });
            mp.setOnCompletionListener(p -> {
                handler.removeCallbacks(progress);
                if (onPlayListener != null) {
                    onPlayListener.onCompletion();
                }
                if (playerListener != null) {
                    playerListener.onPlaybackFinished(p.getCurrentPosition());
                }
            });
            mp.setOnErrorListener((p, what, extra) -> {
                if (p != player) {
                    return true;
                }
                // Releasing before reporting clears the player, so listeners get only the error
                // (or a stop) and no pause event.
                release(false);
                reportError("what=" + what + " extra=" + extra);
                return true;
            });
            // Playback begins in the prepared listener, so start returns before any sound is
            // heard.
            mp.prepareAsync();
        } catch (Exception e) {
            // Any setup failure, such as a missing resource, drops the half-built player and is
            // reported like a playback error.
            release(false);
            reportError(String.valueOf(e.getMessage()));
        }
    }

    public boolean isPlaying() {
        try {
            // isPlaying throws IllegalStateException on a player in an error or released state;
            // that counts as not playing.
            return player != null && player.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    /**
     * Stops and releases the sound. One stopped while playing counts as interrupted
     * (OnPlayListener) / paused at its position, then stopped (AudioPlayerListener).
     */
    public void stop() {
        release(true);
    }

    private void release(boolean notify) {
        // Cancelled first, so no progress tick can run against the player being released.
        handler.removeCallbacks(progress);
        MediaPlayer mp = player;
        if (mp == null) {
            return;
        }
        // Cleared before stopping, so the callbacks that check the current player ignore this one.
        player = null;
        boolean wasPlaying;
        long position = 0;
        try {
            // Read before stop, since a stopped player no longer reports as playing.
            wasPlaying = mp.isPlaying();
            position = mp.getCurrentPosition();
            mp.stop();
        } catch (IllegalStateException e) {
            // A player still preparing or in error throws here; it counts as not playing, its
            // position stays 0, and it is still released below.
            wasPlaying = false;
        }
        mp.release();
        // Silent release, used by start and the error paths.
        if (!notify) {
            return;
        }
        if (onPlayListener != null && wasPlaying) {
            onPlayListener.onInterrupt();
        }
        if (playerListener != null) {
            if (wasPlaying) {
                playerListener.onPlaybackPaused(rawId, position);
            }
            // Sent on every notified release, even when nothing was playing, whereas
            // OnPlayListener hears only about interrupted playback.
            playerListener.onPlaybackStopped(rawId);
        }
    }

    private void reportError(String error) {
        if (onPlayListener != null) {
            onPlayListener.onError(error);
        }
        if (playerListener != null) {
            // AudioPlayerListener has no error callback, so an error ends in onPlaybackStopped for
            // it.
            playerListener.onPlaybackStopped(rawId);
        }
    }
}
