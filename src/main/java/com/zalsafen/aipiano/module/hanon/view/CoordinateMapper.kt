/*
 * Converts a note's score timing into vertical screen positions for falling blocks. The fall speed
 * in pixels per second is the cascade height divided by the buffer duration, and onsets and
 * durations are stretched by standardTempo divided by the current tempo. getNoteBlockRect and
 * isNoteVisible both call getScreenY and recompute the same speed, so a change to one formula must
 * be mirrored in the others. The mapper holds no mutable state: each method takes the elapsed time
 * and tempo as arguments.
 */
package com.zalsafen.aipiano.module.hanon.view

import android.graphics.RectF
import android.util.Log

/**
 * 坐标映射器 - 计算瀑布音符块在屏幕上的位置与尺寸
 */
class CoordinateMapper(
    /** 瀑布在屏幕上的可用高度（像素） */
    private val cascadeHeight: Float,

    /** 显示的缓冲拍数，默认4个标准拍 */
    private val bufferBeats: Float = NOTE_FALL_BUFFER_BEATS,

    /** 参考乐谱的标准bpm */
    private val standardTempo: Float = 60.0f
) {
    /**
     * A zero or negative value would make the speeds zero, infinite or negative, so construction
     * fails with IllegalArgumentException instead.
     */
    init {
        require(cascadeHeight > 0) { "cascadeHeight must be positive" }
        require(bufferBeats > 0) { "bufferBeats must be positive" }
        require(standardTempo > 0) { "standardTempo must be positive" }
    }

    /**
     * 1) 基础速度计算
     * 在标准tempo下，调整前的基础下落速度
     */
    private val baseSpeed: Float
        get() = cascadeHeight / bufferBeats

    /**
     * 2) 动态速度调整
     * 根据用户当前选择的tempo相对于标准tempo的缩放比例来调整速度
     */
    fun getAdjustedSpeed(currentTempo: Int): Float {
        // A faster tempo shrinks the ratio: with standardTempo 60 and currentTempo 120 the ratio
        // is 0.5, which halves baseSpeed.
        val tempoRatio = standardTempo / currentTempo
        return baseSpeed * tempoRatio
    }

    /**
     * 3) 缓冲时长
     * 按当前tempo计算缓冲拍数对应的秒数
     */
    fun getBufferDuration(currentTempo: Int): Float {
        val beatDuration = 60.0f / currentTempo
        // At 120 bpm a beat lasts 0.5 s, so the default 4 beats give 4 × 0.5 × 0.99 = 1.98 s.
        return bufferBeats * beatDuration * 0.99f
    }

    /**
     * 4) 绘制方块高度（Block Height）
     * 方块高度必须体现音符时值（时长越长，块越高）
     */
    fun getNoteBlockRect(
        note: FallingNote,
        elapsedTime: Float,
        currentTempo: Int,
        keyX: Float,
        keyWidth: Float,
        keyboardY: Float
    ): RectF {
        val bufferDuration = getBufferDuration(currentTempo)
        val basePixelsPerSecond = cascadeHeight / bufferDuration
        val tempoRatio = standardTempo / currentTempo
        // note.duration is in standard-tempo seconds, and multiplying by the tempo ratio turns it
        // into playing seconds, so the block height equals the distance the block falls while the
        // note sounds.
        val adjustedPixelsPerSecond = basePixelsPerSecond * tempoRatio

        val itemHeight = note.duration * adjustedPixelsPerSecond * NOTE_BLOCK_HEIGHT_SCALE

        val screenY = getScreenY(note, elapsedTime, currentTempo, keyboardY)

        // The bottom edge is the Y from getScreenY and the block extends upward by its height, so
        // it is the bottom that meets the keyboard at onset.
        return RectF(
            keyX,
            screenY - itemHeight,
            keyX + keyWidth,
            screenY
        )
    }

    /**
     * 5) 屏幕Y坐标计算（核心公式）
     * 计算音符块在屏幕上的Y坐标
     */
    fun getScreenY(
        note: FallingNote,
        elapsedTime: Float,
        currentTempo: Int,
        keyboardY: Float
    ): Float {
        val bufferDuration = getBufferDuration(currentTempo)
        val tempoRatio = standardTempo / currentTempo
        val adjustedOnset = note.onset * tempoRatio

        val basePixelsPerSecond = cascadeHeight / bufferDuration

        // A block appears bufferDuration before its stretched onset. At 60 bpm bufferDuration is
        // 3.96 s, so a note with onset 5 s starts at 1.04 s with Y 0 and reaches Y = cascadeHeight
        // at 5 s. Before its start its Y is negative.
        val displayStartTime = adjustedOnset - bufferDuration
        val timeFromStart = elapsedTime - displayStartTime

        // 下落速度保持恒定，不随tempo缩放
        val calculatedY = timeFromStart * basePixelsPerSecond

        // 调试日志：音符1在起始时刻附近时记录计算参数
        if (note.noteId == 1 && elapsedTime >= -0.5f && elapsedTime <= 0.5f) {
            Log.d("CoordinateMapper",
                "📍 音符1: elapsedTime=${String.format("%.2f", elapsedTime)}s, " +
                        "onset=${String.format("%.2f", note.onset)}s×${String.format("%.2f", tempoRatio)}=${String.format("%.2f", adjustedOnset)}s, " +
                        "bufferDuration=${String.format("%.2f", bufferDuration)}s, " +
                        "speed=${String.format("%.1f", basePixelsPerSecond)}px/s, " +
                        "Y=${String.format("%.0f", calculatedY)}px")
        }

        return calculatedY
    }

    /**
     * 判断音符是否应该开始变暗（已弹奏）
     */
    fun isNotePassed(
        note: FallingNote,
        elapsedTime: Float,
        currentTempo: Int
    ): Boolean {
        val tempoRatio = standardTempo / currentTempo
        // The release time uses the same stretched onset as getScreenY. For example, onset 2 and
        // duration 1 at 120 bpm count as passed after 1.5 s.
        val adjustedReleaseTime = (note.onset + note.duration) * tempoRatio
        return elapsedTime > adjustedReleaseTime
    }

    /**
     * 判断音符是否在可视区域内
     */
    fun isNoteVisible(
        note: FallingNote,
        elapsedTime: Float,
        screenHeight: Float,
        keyboardY: Float,
        currentTempo: Int
    ): Boolean {
        val bottomY = getScreenY(note, elapsedTime, currentTempo, keyboardY)

        val bufferDuration = getBufferDuration(currentTempo)
        val basePixelsPerSecond = cascadeHeight / bufferDuration
        val tempoRatio = standardTempo / currentTempo
        val adjustedPixelsPerSecond = basePixelsPerSecond * tempoRatio

        // The top omits NOTE_BLOCK_HEIGHT_SCALE, so it agrees with getNoteBlockRect only while
        // that scale is 1.
        val topY = bottomY - note.duration * adjustedPixelsPerSecond

        // The 100-pixel margin past each edge still counts blocks just off screen as visible.
        return topY < screenHeight + 100 && bottomY > -100
    }
}
