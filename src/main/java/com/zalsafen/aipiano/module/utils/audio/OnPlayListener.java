/*
 * Callbacks for audio playback: errors, preparation, playback position in milliseconds, completion
 * and interruption.
 */
package com.zalsafen.aipiano.module.utils.audio;

public interface OnPlayListener {
    /**
     * 异常
     */
    void onError(String error);
    /**
     * 开始播放了
     */
    void onPrepared();

    /**
     * 播放到什么位置了，该位置单位是毫秒，根据该值可以更新ui
     */
    void onPlaying(long position);

    /**
     * 播放完成
     */
    void onCompletion();

    /**
     * 播放被打断
     */
    void onInterrupt();
}
