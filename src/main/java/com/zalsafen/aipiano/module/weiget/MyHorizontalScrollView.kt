/*
 * Exposes HorizontalScrollView's protected scroll extent, offset and range as public methods, and
 * lets callers turn off fling.
 */
package com.zalsafen.aipiano.module.weiget

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView

class MyHorizontalScrollView : HorizontalScrollView {
    var interceptFling = false

    fun computeHorizontalScrollExtent2(): Int {
        return super.computeHorizontalScrollExtent()
    }

    fun computeHorizontalScrollOffset2(): Int {
        return super.computeHorizontalScrollOffset()
    }

    fun computeHorizontalScrollRange2(): Int {
        return super.computeHorizontalScrollRange()
    }

    /**
     * With interceptFling set, a fling is dropped and scrolling stops when the finger lifts.
     */
    override fun fling(velocityX: Int) {

        if(!interceptFling){
            super.fling(velocityX)

        }

    }
    constructor(cn: Context) : super(cn)
    constructor(cn: Context, attrs: AttributeSet) : super(cn,attrs)
    constructor(cn: Context, attrs: AttributeSet, defStyleAttr: Int) : super(cn,attrs,defStyleAttr)


}
