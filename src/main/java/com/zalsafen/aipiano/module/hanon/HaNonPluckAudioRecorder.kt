/*
 * Hands out the AudioRecorder singleton through a function object, fetching it again on every
 * call.
 */
package com.zalsafen.aipiano.module.hanon

import com.zalsafen.aipiano.utils.record.AudioRecorder

/**
 * 音频录制工具提供者。
 *
 * 获取音频录制工具单例实例。
 */
internal object HaNonPluckAudioRecorder : () -> AudioRecorder {
    override fun invoke(): AudioRecorder = AudioRecorder.getInstance()
}
