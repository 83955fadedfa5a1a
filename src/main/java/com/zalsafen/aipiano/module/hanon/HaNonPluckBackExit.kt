package com.zalsafen.aipiano.module.hanon

/**
 * 返回键处理中的退出回调。
 *
 * 设置播放状态并关闭当前页面。
 *
 * @param activity 目标 Activity
 */
internal class HaNonPluckBackExit(
    private val activity: HaNonPluckActivity
) : () -> Unit {

    override fun invoke() {
        // State 2 is set first so the beat loop stops stepping beats.
        activity.setPlayState(2)
        activity.finish()
    }
}
