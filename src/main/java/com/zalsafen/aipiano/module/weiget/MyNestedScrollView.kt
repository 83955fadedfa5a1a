/*
 * NestedScrollView holding a header above a RecyclerView. contentHeight, the RecyclerView's top,
 * is how far this view scrolls before the list takes over. Nested scrolls and flings are used here
 * until scrollY reaches it, and any overflow goes to the list.
 */
package com.zalsafen.aipiano.module.weiget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

import com.zalsafen.aipiano.module.utils.FlingUtil

class MyNestedScrollView : NestedScrollView {
    private var recyclerView: RecyclerView? = null

    /**
     * Scroll offset at which the header is fully out of view.
     */
    var contentHeight = 0

    lateinit var mContext : Context

    constructor(cn: Context) : super(cn) {
        mContext = cn
    }
    constructor(cn: Context, attrs: AttributeSet) : super(cn,attrs){
        mContext = cn
    }
    constructor(cn: Context, attrs: AttributeSet, defStyleAttr: Int) : super(cn,attrs,defStyleAttr){
        mContext = cn
    }

    /**
     * Once scrollY is at or past contentHeight, this view ignores flings. Example: contentHeight
     * 600, scrollY 400, fling distance 500: this view flings with the velocity for 200 and the
     * list with the velocity for 300.
     */
    override fun fling(velocityY: Int) {
        val distanceByVelocity = FlingUtil.getDistanceByVelocity(mContext, velocityY)

        // 如果上滑时 当前的滑动距离小于内容高度 说明可内滑 需要自己实现fling
        if (scrollY < contentHeight) {
            if (scrollY + distanceByVelocity <= contentHeight) { // 整个fling全部给nsv自己消化
                super.fling(velocityY)
            } else { // 沿用自己的fling 剩下的给rv

                if (scrollY + distanceByVelocity > contentHeight) { // 按相对正常fling的滚动距离比例计算出对应的速度

                    val distance_nsv = contentHeight - scrollY
                    val velocity_nsv = FlingUtil.getVelocityByDistance(mContext, distance_nsv.toDouble())
                    if (velocityY > 0) {
                        super.fling(velocity_nsv)
                    } else {
                        super.fling(-velocity_nsv)
                    }

                    val distance_rv = distanceByVelocity - distance_nsv
                    val velocity_rv = FlingUtil.getVelocityByDistance(mContext, distance_rv.toDouble())
                    if (velocityY > 0) {
                        recyclerView?.fling(0, velocity_rv)
                    } else {
                        recyclerView?.fling(0, -velocity_rv)
                    }
                }
            }
        }
    }

    /**
     * Sets the list height to this view's previous measured height before measuring, so the list
     * fills the viewport once the header is gone. The list must sit in a LinearLayout.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // rv的高度与nsv已测量的高度保持一致
        if (recyclerView != null) {
            (recyclerView?.layoutParams as LinearLayout.LayoutParams).height = measuredHeight
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Consumes dy only while the header is visible, and at most up to contentHeight. The rest of
     * the scroll, and any scroll after that point, is left for the list.
     */
    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        // 上滑时 当前的滑动距离小于内容高度 说明可内滑 内容优先自己消化
        if (scrollY < contentHeight) {
            // 如果整个dy范围都可以由nsv自己消化
            if (scrollY + dy <= contentHeight) {
                scrollBy(0, dy)
                consumed[1] = dy
            }
            // 自己消化dy过大的一部分
            else {
                val i = scrollY + dy

                if (i > contentHeight) {
                    val i1 = contentHeight - scrollY
                    scrollBy(0, i1)
                    consumed[1] = i1
                }
            }
        }
    }

    /**
     * The list's top is 0 until layout, so this must be called after layout.
     */
    fun setRV(rv: RecyclerView) {
        recyclerView = rv
        contentHeight = rv.top
    }

}
