/*
 * Counts finished walk-line animation runs by adding 1 to the activity's mOnset each time an
 * attached animation ends.
 */
package com.zalsafen.aipiano.module.hanon

import android.animation.Animator

/**
 * 走线动画结束监听器。
 *
 * 动画结束时将 mOnset 累加 1。
 *
 * @param activity 目标 Activity
 */
class HaNonPluckOnsetListener(
    private val activity: HaNonPluckActivity
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
    }

    /**
     * Android also calls onAnimationEnd after a cancel, so cancelled runs are counted too.
     */
    override fun onAnimationEnd(animation: Animator) {
        activity.mOnset += 1f
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
