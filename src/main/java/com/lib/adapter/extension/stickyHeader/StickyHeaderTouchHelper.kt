/*
 * Makes headers drawn by StickyRecyclerItemDecoration react to taps by listening to the
 * RecyclerView's intercepted touches. Every intercepted event goes to a GestureDetector. On a
 * single tap up, the decoration finds the header under the point. Matching child views are then
 * given the event and performClick. The adapter's header click listener receives the header's
 * stored position, and a click sound plays. An ACTION_DOWN over a header is also claimed.
 */
package com.lib.adapter.extension.stickyHeader

import android.graphics.Rect
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.SoundEffectConstants
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lib.adapter.extension.R

/**
 * 头部点击监听
 */
internal class StickyHeaderTouchHelper(
        private val recyclerView: RecyclerView,
        private val decoration: StickyRecyclerItemDecoration
) : RecyclerView.OnItemTouchListener {

    private val detector = GestureDetector(recyclerView.context, SingleTapDetector())

    override fun onInterceptTouchEvent(view: RecyclerView, e: MotionEvent): Boolean {
        // A true from the detector, for example a double tap, which onDoubleTap always claims,
        // intercepts the event at once.
        if (detector.onTouchEvent(e)) return true
        if (e.action == MotionEvent.ACTION_DOWN)
            // On ACTION_DOWN, intercept only when the decoration reports a header view holder
            // under the point.
            return decoration.findHeaderPositionUnder(e.x, e.y).first != null
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent){}

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean){}

    private inner class SingleTapDetector : GestureDetector.SimpleOnGestureListener() {

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            decoration.findHeaderPositionUnder(e.x, e.y).run {
                val header = first
                val headerView = second
                if (header != null) {
                    // headerView must be non-null whenever header is, or the !! throws.
                    performClick(headerView!!, e)
                    val adapter = (recyclerView.adapter as StickyRecyclerViewAdapter<*>)
                    // The position comes from the header itemView's sticky_position tag; the cast
                    // throws if it is absent or not an Int.
                    val position = header.itemView.getTag(R.id.sticky_position) as Int
                    adapter.innerHeaderClickListener?.onHeaderClick(header, headerView, position)
                    recyclerView.playSoundEffect(SoundEffectConstants.CLICK)
                    headerView.onTouchEvent(e)
                    return true
                }
                return false
            }
        }

        /**
         * 点击事件处理
         */
        private fun performClick(view: View, e: MotionEvent){
            // Recurses into children first, so every descendant and then the view itself is
            // hit-tested.
            if (view is ViewGroup){
                (0 until view.childCount).map { view.getChildAt(it) }.forEach { performClick(it, e) }
            }
            containsBounds(view, e)
        }

        /**
         * 判断点击的View
         */
        private fun containsBounds(view: View, e: MotionEvent): View? {
            // Coordinates are truncated before comparing with the hit rect, e.g. x=10.7 becomes
            // 10, inside left=0, right=11.
            val x = e.x.toInt()
            val y = e.y.toInt()
            val localRect = Rect()
            view.getHitRect(localRect)
            // The point is tested against the hit rect before the view receives dispatchTouchEvent.
            if (view.visibility == View.VISIBLE && localRect.left < localRect.right &&
                    localRect.top < localRect.bottom && x >= localRect.left && x < localRect.right && y >= localRect.top &&
                    y < localRect.bottom){
                view.dispatchTouchEvent(e)
                view.performClick()
                return view
            }
            return null
        }

        /**
         * Returning true makes the detector report a double tap as handled, so
         * onInterceptTouchEvent intercepts it.
         */
        override fun onDoubleTap(e: MotionEvent): Boolean {
            return true
        }
    }

}
