/*
 * Supplies an AudioRecorder as a no-argument function by returning AudioRecorder.getInstance() on
 * each call.
 */
package com.zalsafen.aipiano.module.hanon

import com.zalsafen.aipiano.utils.record.AudioRecorder

private object HaNonPluckAudioRecorderProvider : () -> AudioRecorder {
    override fun invoke(): AudioRecorder {
        return AudioRecorder.getInstance()
    }
}
