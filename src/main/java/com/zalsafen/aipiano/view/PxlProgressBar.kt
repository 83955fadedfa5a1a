/*
 * A progress bar that animates to a target value instead of jumping to it, reporting each frame to
 * an optional listener.
 */
package com.zalsafen.aipiano.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

class PxlProgressBar : ProgressBar {
    private var maxValue = 0
    var progressListener: OnProgressListener? = null
    interface OnProgressListener {
        fun onProgress(progress: Int)
    }

    /**
     * When type is 1, the duration scales with the target in whole steps of 25. For example, 60 /
     * 25 = 2 gives 2000 ms, and any target below 25 gives 0 ms. Every other type uses a fixed 600
     * ms.
     */
    fun setStickinessProgress(progress: Int, type: Int) {
        maxValue = progress
        var interval = (progress / 25 * 1000).toLong()
        if (type != 1) {
            interval = 600
        }
        val valueAnimator = ValueAnimator.ofInt(progress)
        valueAnimator.duration = interval
        valueAnimator.addUpdateListener { animation ->
            val pValue = animation.animatedValue as Int
            // Each frame sets the bar's own progress first, then notifies the listener with the
            // same value.
            this@PxlProgressBar.progress = pValue
            progressListener?.onProgress(pValue)
        }
        valueAnimator.start()
    }

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)
}
