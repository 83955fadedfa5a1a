/*
 * Draws the group headers of a StickyRecyclerViewAdapter over the list. getItemOffsets reserves
 * each group's header height above its first row. onDrawOver paints the headers of visible group
 * starts, plus the pinned header of the first visible row's group. Header holders are cached by
 * stickyId and rebound and remeasured on each use, and every draw records their bounds for
 * findHeaderPositionUnder.
 */
package com.lib.adapter.extension.stickyHeader

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lib.adapter.holder.RecyclerViewHolder

/**
 * 为每组第一项留出头部空间并画出头部，列表顶部画当前分组的悬停头部（被下一组头部顶上去）
 */
class StickyRecyclerItemDecoration(private val adapter: StickyRecyclerViewAdapter<*>) : RecyclerView.ItemDecoration() {

    /** 头部缓存，按 stickyId */
    private val headers = HashMap<Long, RecyclerViewHolder>()

    /** 上次绘制的头部及其区域，按绘制顺序（后画的在上层） */
    private val drawnHeaders = ArrayList<Pair<RecyclerViewHolder, Rect>>()

    /**
     * 找到点 (x, y) 处画着的头部；没有时两项都为 null
     */
    fun findHeaderPositionUnder(x: Float, y: Float): Pair<RecyclerViewHolder?, View?> {
        // The search runs from the last-drawn header, so where headers overlap, the pinned one
        // (drawn last) wins.
        for (i in drawnHeaders.indices.reversed()) {
            val (holder, rect) = drawnHeaders[i]
            if (rect.contains(x.toInt(), y.toInt())) return Pair(holder, holder.itemView)
        }
        return Pair(null, null)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // A row being removed, or one beyond the current item count, gets no offset, so the
        // adapter is never asked about an invalid position.
        if (position == RecyclerView.NO_POSITION || position >= adapter.itemCount) {
            outRect.set(0, 0, 0, 0)
            return
        }
        val top = if (adapter.hasHeader(position)) getHeader(parent, position).itemView.measuredHeight else 0
        outRect.set(0, top, 0, 0)
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Cleared on each frame so that hit testing sees only the headers of the latest drawing.
        drawnHeaders.clear()
        val count = parent.childCount
        // 倒序绘制，第一个可见项（悬停头部）最后画，压在上层
        for (i in count - 1 downTo 0) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION || position >= adapter.itemCount) continue
            // The first child always goes on, even in mid-group, because it carries the pinned
            // header of its group.
            if (i != 0 && !adapter.hasHeader(position)) continue
            val groupStart = adapter.getGroupStart(position)
            if (!adapter.hasHeader(groupStart)) continue
            val header = getHeader(parent, groupStart)
            val height = header.itemView.measuredHeight
            var top = child.top - height
            if (i == 0) {
                // Example: with header height 40, padding 0 and child top 100, top is 60; with
                // child top 10 it would be -30 and is clamped to 0.
                top = maxOf(top, parent.paddingTop)
                // 下一组的头部到达时把悬停头部顶上去
                for (j in 1 until count) {
                    val next = parent.getChildAt(j)
                    val nextPosition = parent.getChildAdapterPosition(next)
                    if (nextPosition == RecyclerView.NO_POSITION || nextPosition >= adapter.itemCount) continue
                    if (adapter.hasHeader(nextPosition)) {
                        val nextTop = next.top - getHeader(parent, nextPosition).itemView.measuredHeight
                        // Example: pinned top 0, height 40, next header top 30: since 30 < 40, top
                        // becomes -10 and the pinned header slides up. Only the first following
                        // header is checked.
                        if (nextTop < top + height) top = nextTop - height
                        break
                    }
                }
            }
            drawHeader(c, parent, header, top)
        }
    }

    private fun drawHeader(c: Canvas, parent: RecyclerView, header: RecyclerViewHolder, top: Int) {
        val view = header.itemView
        val left = parent.paddingLeft
        // 放到画出的位置，使头部的点击区域与所见一致
        view.layout(left, top, left + view.measuredWidth, top + view.measuredHeight)
        c.save()
        c.translate(left.toFloat(), top.toFloat())
        view.draw(c)
        c.restore()
        drawnHeaders.add(Pair(header, Rect(view.left, view.top, view.right, view.bottom)))
    }

    /**
     * 取出（必要时创建）position 所在分组的头部，绑定分组第一项并测量
     */
    private fun getHeader(parent: RecyclerView, position: Int): RecyclerViewHolder {
        // Non-adjacent groups with the same stickyId share one holder, which is rebound to the
        // given position on each call.
        val holder = headers.getOrPut(adapter.getStickyId(position)) { adapter.onCreateHeaderViewHolder(parent) }
        adapter.onBindHeaderViewHolder(holder, position)
        val view = holder.itemView
        if (view.layoutParams == null) {
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        val width = parent.width - parent.paddingLeft - parent.paddingRight
        val widthSpec = ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                0, view.layoutParams.width)
        // An unspecified height lets a WRAP_CONTENT header take its natural height, and that
        // height sets the row offset.
        val heightSpec = ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED),
                0, view.layoutParams.height)
        view.measure(widthSpec, heightSpec)
        return holder
    }
}
