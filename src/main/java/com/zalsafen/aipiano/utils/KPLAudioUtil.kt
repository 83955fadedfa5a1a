/*
 * Keeps at most one AudioPlayer. Each playAudio stops the current player if it is still playing,
 * replaces it with a player for the new sound id, and starts it on the music stream. stopAudio
 * stops the player created last and does nothing before the first play.
 */
package com.zalsafen.aipiano.utils

import android.content.Context
import android.media.AudioManager
import com.lanvavel.media.player.AudioPlayer
import com.lanvavel.media.player.OnPlayListener

object KPLAudioUtil {
    private var audioPlayer:AudioPlayer? = null
    fun playAudio(context: Context,musicId:Int){
        audioPlayer?.let {
            if(it.isPlaying){
                it.stop()
            }
        }
        audioPlayer = AudioPlayer(context,musicId,object:OnPlayListener{
            override fun onCompletion() {
            }

            override fun onError(error: String?) {
            }

            override fun onInterrupt() {
            }

            override fun onPlaying(curPosition: Long) {
            }

            override fun onPrepared() {
            }
        })
        audioPlayer?.start(AudioManager.STREAM_MUSIC)
    }

    fun stopAudio(){
        audioPlayer?.stop()
    }

}
