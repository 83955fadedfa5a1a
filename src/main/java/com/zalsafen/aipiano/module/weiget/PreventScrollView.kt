/*
 * Returns prevent from onTouchEvent without calling the base handler, so a finger drag never
 * scrolls this view, though scrollTo and scrollBy still work.
 */
package com.zalsafen.aipiano.module.weiget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.core.widget.NestedScrollView

/**
 * 不处理自身的触摸滑动 只按prevent返回是否消费触摸事件
 */
class PreventScrollView : NestedScrollView {
    var prevent = true

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return prevent
    }

    constructor(cn: Context) : super(cn)
    constructor(cn: Context, attrs: AttributeSet) : super(cn,attrs)
}
