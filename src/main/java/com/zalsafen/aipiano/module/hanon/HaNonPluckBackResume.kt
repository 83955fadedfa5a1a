/*
 * Resumes after the back-key pause. It sets play state 0, which the beat loop treats as running,
 * restarts the fun-mode frame animation and continues the walk-line and progress animations.
 */
package com.zalsafen.aipiano.module.hanon

import com.lanvavel.util.log.LogUtil

/**
 * 返回键处理中的继续播放回调。
 *
 * 恢复播放状态及动画：Fun 模式帧动画、走线动画、进度动画。
 *
 * @param activity 目标 Activity
 */
internal class HaNonPluckBackResume(
    private val activity: HaNonPluckActivity
) : () -> Unit {

    override fun invoke() {
        activity.setPlayState(0)
        if (activity.modeManager?.isFunMode() == true) {
            activity.binding.noteFallView.resumeFrameAnimation()
            LogUtil.d(activity.TAG, "\u25b6\ufe0f 趣味模式动画已恢复")
        }
        // If a line break is pending, the paused set is cancelled and a fresh clone is started
        // instead of resuming mid-run.
        if (activity.mLineBreakState != 0) {
            activity.animatorSet?.let {
                it.cancel()
                val newAnimatorSet = it.clone()
                newAnimatorSet.start()
            }
        } else {
            activity.animatorSet?.resume()
        }
        // The progress animator resumes in both cases.
        activity.hpAnim?.resume()
    }
}
