package com.zalsafen.aipiano.module.weiget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * A ViewPager that pages only from code: finger swipes are ignored and every page change jumps
 * straight to the page without the slide animation. The fruit mall uses it under its tab menu.
 */
class NoSwipeNoAnimationViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    /** Never takes the touch from the page, so the page's own lists still scroll. */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean = false

    /** Never swipes to a neighbouring page. */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent?): Boolean = false

    override fun setCurrentItem(item: Int) {
        super.setCurrentItem(item, false)
    }
}
