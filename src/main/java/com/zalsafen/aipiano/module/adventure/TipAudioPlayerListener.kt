/*
 * Handles playback events from PreSelectActivity's tip audio player: on completion it calls start
 * again on the music stream so the tip replays, each progress tick is saved to the activity's
 * curTime, and other events are only logged.
 */
package com.zalsafen.aipiano.module.adventure

import android.media.AudioManager
import com.lanvavel.media.player.OnPlayListener
import com.lanvavel.util.log.LogUtil

class TipAudioPlayerListener(private val activity: PreSelectActivity) : OnPlayListener {

    override fun onCompletion() {
        LogUtil.e(activity.TAG, "onCompletion")
        activity.tipAudioPlayer.start(AudioManager.STREAM_MUSIC)
    }

    override fun onError(error: String?) {
        LogUtil.e(activity.TAG, "onError: $error")
    }

    override fun onInterrupt() {
        LogUtil.e(activity.TAG, "onInterrupt")
    }

    override fun onPlaying(curPosition: Long) {
        activity.curTime=curPosition
    }

    override fun onPrepared() {
        LogUtil.e(activity.TAG, "onPrepared")
    }

}
