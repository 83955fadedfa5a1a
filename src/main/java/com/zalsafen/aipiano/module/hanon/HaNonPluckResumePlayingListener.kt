/*
 * Drives the progress bar during resumed playback: each animation frame writes the animator's
 * integer value as the bar's width.
 */
package com.zalsafen.aipiano.module.hanon

import android.animation.ValueAnimator
import android.view.ViewGroup
import com.zalsafen.aipiano.utils.ValueAnimatorUtils

/**
 * 恢复播放进度动画监听器。
 *
 * 将继续播放进度动画的当前值应用到进度条布局宽度。
 *
 * @param params 进度条布局参数
 * @param activity 目标 Activity
 */
class HaNonPluckResumePlayingListener(
    private val params: ViewGroup.LayoutParams,
    private val activity: HaNonPluckActivity
) : ValueAnimatorUtils.EmptyAnimatorListener() {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Expects an Int-valued animator, for example one built with ofInt; a float animator would
        // throw ClassCastException here.
        val value = animation!!.animatedValue as Int
        params.width = value
        // Reassigning layoutParams requests a new layout, so the width change shows.
        activity.binding.viewHPProgress.layoutParams = params
    }
}
