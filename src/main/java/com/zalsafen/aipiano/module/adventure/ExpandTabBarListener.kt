/*
 * Animates the height of a PreSelectActivity's more-menus container: each frame writes the
 * animator's Int value into the shared params, and reassigning them makes the view lay out again.
 */
package com.zalsafen.aipiano.module.adventure

import android.animation.ValueAnimator
import android.view.ViewGroup
import com.zalsafen.aipiano.utils.ValueAnimatorUtils

class ExpandTabBarListener(
    private val params: ViewGroup.LayoutParams,
    private val activity: PreSelectActivity
) :
    ValueAnimatorUtils.EmptyAnimatorListener() {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        params.height = animation?.animatedValue as Int
        activity.binding.flMoreMenus.layoutParams = params
    }

}
