package com.zalsafen.aipiano.module.hanon.view

/**
 * 琴键状态枚举
 */
enum class KeyState {
    /** 普通状态 */
    NORMAL,

    /** 正确按下 - 左手 */
    CORRECT_LEFT,

    /** 正确按下 - 右手 */
    CORRECT_RIGHT,

    /** 错误按下 */
    ERROR
}
