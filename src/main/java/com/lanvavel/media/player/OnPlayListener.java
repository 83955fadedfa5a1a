/*
 * Callbacks for one playback: ready, finished, failed with a message, interrupted, and repeated
 * position updates while playing.
 */
package com.lanvavel.media.player;

public interface OnPlayListener {
    /**
     * 准备就绪
     */
    void onPrepared();

    /**
     * 播放完成
     */
    void onCompletion();

    /**
     * 发生错误
     */
    void onError(String error);

    /**
     * 播放打断
     */
    void onInterrupt();

    /**
     * 播放进行中
     */
    void onPlaying(long currentPosition);
}
