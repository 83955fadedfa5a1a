/*
 * Applies each frame of the progress animation to the bar: the animator's integer value becomes
 * the width of viewHPProgress.
 */
package com.zalsafen.aipiano.module.hanon

import android.animation.ValueAnimator
import android.view.ViewGroup
import com.zalsafen.aipiano.utils.ValueAnimatorUtils

/**
 * 更新进度动画监听器。
 *
 * 将进度动画的当前值应用到进度条布局宽度。
 *
 * @param params 进度条布局参数
 * @param activity 目标 Activity
 */
class HaNonPluckUpdateProgressListener(
    private val params: ViewGroup.LayoutParams,
    private val activity: HaNonPluckActivity
) : ValueAnimatorUtils.EmptyAnimatorListener() {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The cast requires an Int-valued animator; a float one throws ClassCastException.
        val value = animation!!.animatedValue as Int
        params.width = value
        // The same params object is reassigned so the view lays itself out again.
        activity.binding.viewHPProgress.layoutParams = params
    }
}
