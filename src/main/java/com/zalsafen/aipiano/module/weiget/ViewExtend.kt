/*
 * Adds a SeekBar extension that installs a single listener forwarding each of the three callbacks
 * to its optional lambda and ignoring any that are null.
 */
package com.zalsafen.aipiano.module.weiget

import android.widget.SeekBar

fun SeekBar.setOnSeekBarChangeListenerExt(
    onProgress: ((sb: SeekBar, p: Int, fromUser: Boolean) -> Unit?)? = null,
    onStartTracking: ((sb: SeekBar) -> Unit?)? = null,
    onStopTracking: ((sb: SeekBar) -> Unit?)? = null
) {
    // A SeekBar holds one change listener, so this replaces any listener set before.
    setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            onProgress?.invoke(seekBar, progress, fromUser)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            onStartTracking?.invoke(seekBar)
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            onStopTracking?.invoke(seekBar)
        }
    })
}
