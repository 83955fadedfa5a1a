/*
 * Resumes from the paused state. It sets play state 0, restarts the fun-mode frame animation, then
 * continues or restarts the walk-line animation and resumes the progress animator.
 */
package com.zalsafen.aipiano.module.hanon

import com.lanvavel.util.log.LogUtil

/**
 * 继续播放回调。
 *
 * 恢复播放状态及动画：Fun 模式帧动画、走线动画（换行状态下重新开始，否则继续）、进度动画。
 *
 * @param activity 目标 Activity
 */
internal class HaNonPluckInitViewResume(
    private val activity: HaNonPluckActivity
) : () -> Unit {

    override fun invoke() {
        activity.setPlayState(0)
        if (activity.modeManager?.isFunMode() == true) {
            activity.binding.noteFallView.resumeFrameAnimation()
            LogUtil.d(activity.TAG, "\u25b6\ufe0f 趣味模式动画已恢复")
        }
        // A nonzero mLineBreakState means the current set cannot just continue, so it is cancelled
        // and a cloned copy starts from its beginning.
        if (activity.mLineBreakState != 0) {
            activity.animatorSet?.let {
                it.cancel()
                val newAnimatorSet = it.clone()
                newAnimatorSet.start()
            }
        } else {
            // Without a line break, the set picks up where it paused; a null set is skipped.
            activity.animatorSet?.resume()
        }
        activity.hpAnim?.resume()
    }
}
