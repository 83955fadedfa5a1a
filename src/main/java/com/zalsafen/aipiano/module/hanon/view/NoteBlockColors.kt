/*
 * Holds the ARGB colours for note blocks, split by hand and by black or white key. getColors
 * returns the matching fill and shadow pair. The shadows use alpha 0x80, about half opacity, so
 * the blurred shadow drawn by NoteBlockRenderer stays translucent.
 */
package com.zalsafen.aipiano.module.hanon.view

/**
 * 音符块颜色配置
 *
 * 提供音符块渲染所需的所有颜色定义
 * 包括方块填充色、阴影色、指板分隔线等
 */
object NoteBlockColors {
    // 方块颜色配置
    const val LEFT_WHITE_FILL = 0xFF21FFFF.toInt()
    const val LEFT_BLACK_FILL = 0xFF1CC5FF.toInt()
    const val RIGHT_WHITE_FILL = 0xFFFFD920.toInt()
    const val RIGHT_BLACK_FILL = 0xFFFFB433.toInt()

    // 阴影颜色 (80透明度)
    const val LEFT_WHITE_SHADOW = 0x8021FFFF.toInt()
    const val LEFT_BLACK_SHADOW = 0x801CC5FF.toInt()
    const val RIGHT_WHITE_SHADOW = 0x80FFE221.toInt()
    const val RIGHT_BLACK_SHADOW = 0x80FFB433.toInt()

    // 分隔线颜色
    const val CENTER_LINE = 0x0AFFFFFF
    const val PARTITION_LINE = 0x0AFFFFFF

    /**
     * 根据左右手和黑白键返回对应的填充色和阴影色
     */
    fun getColors(isLeftHand: Boolean, isBlackKey: Boolean): Pair<Int, Int> {
        // The four branches cover every combination of the two flags. The else branch is the
        // right-hand white-key case.
        return when {
            isLeftHand && isBlackKey -> Pair(LEFT_BLACK_FILL, LEFT_BLACK_SHADOW)
            isLeftHand && !isBlackKey -> Pair(LEFT_WHITE_FILL, LEFT_WHITE_SHADOW)
            !isLeftHand && isBlackKey -> Pair(RIGHT_BLACK_FILL, RIGHT_BLACK_SHADOW)
            else -> Pair(RIGHT_WHITE_FILL, RIGHT_WHITE_SHADOW)
        }
    }
}
