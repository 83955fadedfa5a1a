/*
 * Listens to the walk-line animation only to log an error when it is cancelled; the start, end and
 * repeat callbacks do nothing.
 */
package com.zalsafen.aipiano.module.hanon

import android.animation.Animator
import com.lanvavel.util.log.LogUtil

/**
 * 走线动画监听器。
 *
 * 仅在动画取消时输出错误日志，其余回调为空实现。
 *
 * @param activity 目标 Activity
 */
class HaNonPluckWalkLineListener(
    private val activity: HaNonPluckActivity
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
    }

    /**
     * Runs on cancel() only; the end callback that follows a cancel does nothing here.
     */
    override fun onAnimationCancel(animation: Animator) {
        LogUtil.e(activity.TAG, "动画被取消。。。")
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
