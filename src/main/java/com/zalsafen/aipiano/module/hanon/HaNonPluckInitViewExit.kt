package com.zalsafen.aipiano.module.hanon

/**
 * 退出回调。
 *
 * 设置播放状态并关闭当前页面。
 *
 * @param activity 目标 Activity
 */
internal class HaNonPluckInitViewExit(
    private val activity: HaNonPluckActivity
) : () -> Unit {

    override fun invoke() {
        // State 2 before finishing keeps the beat loop from stepping further.
        activity.setPlayState(2)
        activity.finish()
    }
}
