package com.zalsafen.aipiano.module.utils.audio;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Plays one audio file (a downloaded score MP3) and reports through {@link OnPlayListener}.
 * The file is set with {@link #setDataSource(String)}; {@link #start(int)} prepares and plays it on
 * the given stream (AudioManager.STREAM_*), {@link #stop()} ends and releases it.
 * {@link #start()} replays the same file on the last stream, and {@link #seekTo(int)} given right
 * after it resumes from the offset {@link #getCurrentPosition()} reported before.
 */
public class AudioPlayer {
    private static final int PROGRESS_INTERVAL = 500;

    private final Context context;
    private String filePath;
    private OnPlayListener listener;
    private MediaPlayer player;
    private boolean prepared;
    private int streamType = AudioManager.STREAM_MUSIC;
    private int lastPosition;
    private int pendingSeek = -1;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (player != null && player.isPlaying()) {
                if (listener != null) listener.onPlaying(player.getCurrentPosition());
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public AudioPlayer(Context context, String filePath, OnPlayListener listener) {
        this.context = context.getApplicationContext();
        this.filePath = filePath;
        this.listener = listener;
    }

    public void setDataSource(String filePath) {
        this.filePath = filePath;
    }

    /**
     * A null listener detaches the owner; later playback events are then dropped.
     */
    public void setOnPlayListener(OnPlayListener listener) {
        this.listener = listener;
    }

    public void start() {
        start(streamType);
    }

    public void start(int streamType) {
        stopInternal(false);
        this.streamType = streamType;
        if (TextUtils.isEmpty(filePath)) {
            if (listener != null) listener.onError("no audio file");
            return;
        }
        player = new MediaPlayer();
        try {
            player.setAudioAttributes(new AudioAttributes.Builder()
                    .setLegacyStreamType(streamType)
                    .build());
            player.setDataSource(filePath);
            player.setOnPreparedListener(mp -> {
                prepared = true;
                if (pendingSeek >= 0) {
                    mp.seekTo(pendingSeek);
                    pendingSeek = -1;
                }
                mp.start();
                if (listener != null) listener.onPrepared();
                handler.post(progress);
            });
            player.setOnCompletionListener(mp -> {
                handler.removeCallbacks(progress);
                lastPosition = 0;
                if (listener != null) listener.onCompletion();
            });
            player.setOnErrorListener((mp, what, extra) -> {
                stopInternal(false);
                if (listener != null) listener.onError("what=" + what + " extra=" + extra);
                return true;
            });
            player.prepareAsync();
        } catch (Exception e) {
            stopInternal(false);
            if (listener != null) listener.onError(String.valueOf(e.getMessage()));
        }
    }

    /**
     * Seeks the playing track; while it is still preparing, the seek is applied once it is ready.
     */
    public void seekTo(int msec) {
        if (player != null && prepared) {
            player.seekTo(msec);
        } else {
            pendingSeek = msec;
        }
    }

    /**
     * The offset of the current track, or where the last one was stopped.
     */
    public int getCurrentPosition() {
        if (player != null && prepared) {
            try {
                return player.getCurrentPosition();
            } catch (IllegalStateException ignored) {
            }
        }
        return lastPosition;
    }

    public boolean isPlaying() {
        try {
            return player != null && player.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    /**
     * Stops and releases the current track. A track stopped while playing counts as interrupted.
     */
    public void stop() {
        stopInternal(true);
    }

    private void stopInternal(boolean notify) {
        handler.removeCallbacks(progress);
        if (player == null) return;
        boolean wasPlaying = isPlaying();
        lastPosition = getCurrentPosition();
        try {
            player.stop();
        } catch (IllegalStateException ignored) {
        }
        player.release();
        player = null;
        prepared = false;
        if (notify && wasPlaying && listener != null) {
            listener.onInterrupt();
        }
    }
}
