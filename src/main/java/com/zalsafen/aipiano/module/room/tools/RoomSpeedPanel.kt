package com.zalsafen.aipiano.module.room.tools

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.utils.SoundPlayUtils

/**
 * The metronome of the practice rooms. The beat button (clBeatContainer, showing the tempo in
 * tvSpeed) opens the speed panel (llSpeedDialogRoot): a seek bar and -/+ steps set the tempo, shown
 * in tvSpeedTemp, and flSpeedStart starts or stops the ticks. Each tick lights the next circle of
 * llBeatCircleContainer.
 */
class RoomSpeedPanel(
    private val dialogRoot: View,
    private val beatCircles: ViewGroup,
    private val tvSpeedTemp: TextView,
    private val tvSpeed: TextView,
    private val seekBar: SeekBar,
    private val startButton: View
) {
    /**
     * Beats per minute, between MIN_BPM and MAX_BPM.
     */
    var bpm = 60
        private set
    private var beat = 0
    private val handler = Handler(Looper.getMainLooper())
    private val tick = object : Runnable {
        override fun run() {
            SoundPlayUtils.playBeat(BEAT_SOUND, 60000L / bpm)
            val count = beatCircles.childCount
            for (i in 0 until count) {
                beatCircles.getChildAt(i).isSelected = i == beat % count
            }
            beat++
            handler.postDelayed(this, 60000L / bpm)
        }
    }

    init {
        seekBar.max = MAX_BPM - MIN_BPM
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) setBpm(progress + MIN_BPM)
            }

            override fun onStartTrackingTouch(bar: SeekBar) {}

            override fun onStopTrackingTouch(bar: SeekBar) {}
        })
        dialogRoot.visibility = View.GONE
    }

    /**
     * A score tempo below MIN_BPM (or missing) counts as 60.
     */
    fun setBpm(value: Int) {
        bpm = if (value < MIN_BPM) 60 else value.coerceAtMost(MAX_BPM)
        seekBar.progress = bpm - MIN_BPM
        tvSpeed.text = bpm.toString()
        tvSpeedTemp.text = bpm.toString()
    }

    /**
     * Handles the panel's clicks; false for any other view.
     */
    fun onClick(id: Int): Boolean {
        when (id) {
            R.id.clBeatContainer -> dialogRoot.visibility = if (dialogRoot.isShown) View.GONE else View.VISIBLE
            R.id.flSpeedReduce -> setBpm((bpm - 1).coerceAtLeast(MIN_BPM))
            R.id.flSpeedAdd -> setBpm(bpm + 1)
            R.id.flSpeedStart -> if (startButton.isSelected) stop() else start()
            else -> return false
        }
        return true
    }

    fun start() {
        handler.removeCallbacks(tick)
        beat = 0
        startButton.isSelected = true
        handler.post(tick)
    }

    fun stop() {
        handler.removeCallbacks(tick)
        startButton.isSelected = false
        for (i in 0 until beatCircles.childCount) {
            beatCircles.getChildAt(i).isSelected = false
        }
    }

    companion object {
        /**
         * SoundPlayUtils sample 6, the "dang" click.
         */
        private const val BEAT_SOUND = 6
        private const val MIN_BPM = 30
        private const val MAX_BPM = 200
    }
}
