/*
 * Drives the HP progress bar width from an Int ValueAnimator, copying each animated value into the
 * shared layout params.
 */
package com.zalsafen.aipiano.module.hanon

import android.animation.ValueAnimator
import android.view.ViewGroup

import com.zalsafen.aipiano.utils.ValueAnimatorUtils

private class HaNonPluckProgressListener(private val params: ViewGroup.LayoutParams, private val activity: HaNonPluckActivity) : ValueAnimatorUtils.EmptyAnimatorListener() {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val animatedValue = animation!!.animatedValue as Int
        params.width = animatedValue
        // The params are assigned back because assigning layoutParams triggers a relayout, and
        // changing the width alone does not.
        activity.binding.viewHPProgress.layoutParams = params
    }
}
