package com.lanvavel.media.player;

/**
 * Detailed playback events of {@link AudioPlayer}. contentId is the raw resource id being played;
 * positions are in milliseconds.
 */
public interface AudioPlayerListener {
    void onPlaybackStarted(long contentId);

    void onPlaybackPaused(long contentId, long pausePosition);

    void onPlaybackResumed(long contentId);

    void onPlaybackStopped(long contentId);

    void onPlaying(long playPosition);

    void onPlaybackFinished(long playPosition);

    void onPlaybackSeekRequested(long fromMilliSeconds, long toMilliSeconds);

    void onPlaybackBuffer(int percent);
}
