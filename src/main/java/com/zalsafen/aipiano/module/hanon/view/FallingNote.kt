package com.zalsafen.aipiano.module.hanon.view

import android.graphics.Color

/**
 * 瀑布音符数据结构
 *
 * @param noteId 音符ID
 * @param pitch 音高
 * @param onset 开始时间 (相对于乐谱开头)
 * @param duration 时长
 * @param hand 左手/右手
 * @param keyIndex 琴键索引 (0-87 对应88个键)
 * @param fingering 手指位置
 * @param screenY 当前屏幕Y坐标 (动态计算)
 * @param isPressed 是否被按下
 */
data class FallingNote(
    val noteId: Int,
    val pitch: Int,
    val onset: Float,
    val duration: Float,
    val hand: HandType,
    val keyIndex: Int,
    val fingering: Int = 0,
    var screenY: Float = 0f,
    var isPressed: Boolean = false
) {
    /**
     * 获取音符的按下时间
     */
    fun getPressTime(): Float = onset

    /**
     * 获取音符的释放时间
     */
    fun getReleaseTime(): Float = onset + duration

    /**
     * 检查音符是否在当前可视范围内
     */
    fun isVisible(elapsedTime: Float, bufferDuration: Float): Boolean {
        // This uses the unscaled onset and release, so elapsedTime and bufferDuration must be on
        // the score's own timeline. Both ends of the window are inclusive.
        return elapsedTime >= (onset - bufferDuration) &&
                elapsedTime <= getReleaseTime()
    }

    /**
     * 获取音符高度 (像素)
     */
    fun getBlockHeight(pixelPerSecond: Float): Float {
        // pixelPerSecond must use the same time units as duration. No tempo or height scale is
        // applied here.
        return duration * pixelPerSecond
    }

    /**
     * 获取音符颜色
     */
    fun getColor(): Int {
        return when (hand) {
            HandType.LEFT_HAND -> Color.parseColor("#5B9BD5")  // 蓝色
            HandType.RIGHT_HAND -> Color.parseColor("#FFD700")  // 金色
        }
    }
}
