/*
 * Wraps ValueAnimator creation. The ofInt and ofFloat helpers build an animator between two
 * values, attach one EmptyAnimatorListener for updates and lifecycle events, and usually start it
 * at once. expandOrCollapse builds on ofInt to animate a view's height.
 */
package com.zalsafen.aipiano.utils

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup

@Suppress("unused")
object ValueAnimatorUtils {

    /**
     * Writes each animated value into the view's height in pixels. For example, Pair(300, 0)
     * shrinks the view from 300 to 0 and then sets it GONE. Expanding never makes the view
     * visible, so a hidden view must be shown first.
     */
    fun expandOrCollapse(pair: Pair<Int, Int>, duration: Int = 500, view: View): ValueAnimator {
        val layoutParams: ViewGroup.LayoutParams = view.layoutParams
        return ofInt(pair.first, pair.second, duration.toLong(), object : ValueAnimatorUtils.EmptyAnimatorListener() {
            override fun onAnimationEnd(animation: Animator) {
                if (pair.second < pair.first) {
                    view.visibility = View.GONE
                }
            }

            override fun onAnimationUpdate(animation: ValueAnimator) {
                // Reassigning layoutParams, rather than only changing the height field, is what
                // makes the view lay itself out again on each frame.
                layoutParams.also { it.height = animation?.animatedValue as Int }.also { view.layoutParams = it }
            }
        })
    }

    fun ofFloat(start: Float, end: Float, duration: Int, listener: EmptyAnimatorListener?) {
        ObjectAnimator.ofFloat(start, end).apply {
            this.duration = duration.toLong()
            listener?.also { this.addUpdateListener(it) }
            listener?.also { this.addListener(it) }
            start()
        }
    }

    fun ofInt(start: Int, end: Int, duration: Long, listener: EmptyAnimatorListener?): ValueAnimator {
        return ObjectAnimator.ofInt(start, end).apply {
            this.duration = duration
            listener?.also { this.addUpdateListener(it) }
            listener?.also { this.addListener(it) }
            start()
            setupEndValues()
        }
    }

    /**
     * A call with four arguments resolves to the overload above, so this one is reached only when
     * autoStart is passed. With false, the animator comes back unstarted and the caller must start
     * it. This overload also adds the listener as a pause listener.
     */
    fun ofInt(start: Int, end: Int, duration: Long, autoStart: Boolean = true, listener: EmptyAnimatorListener?): ValueAnimator {
        return ObjectAnimator.ofInt(start, end).apply {
            this.duration = duration
            listener?.also { this.addUpdateListener(it) }
            listener?.also { this.addListener(it) }
            listener?.also { this.addPauseListener(it) }
            if (autoStart) {
                start()
                setupEndValues()
            }
        }
    }

    /**
     * Every callback is empty, so subclasses override only the ones they need.
     */
    open class EmptyAnimatorListener : ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener, Animator.AnimatorPauseListener {
        override fun onAnimationUpdate(animation: ValueAnimator) {}
        override fun onAnimationEnd(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationResume(animation: Animator) {}
        override fun onAnimationPause(animation: Animator) {}
        override fun onAnimationStart(animation: Animator) {}
    }
}
