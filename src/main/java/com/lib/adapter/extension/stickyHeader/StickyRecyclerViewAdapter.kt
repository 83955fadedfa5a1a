/*
 * Groups adjacent items by stickyId and supplies what StickyRecyclerItemDecoration needs: which
 * positions start a group, where a position's group starts, and how to create and bind a header
 * holder. Attaching to a RecyclerView installs a new decoration and a StickyHeaderTouchHelper
 * built on it; detaching removes both. Headers appear only after headerLayout has set a layout.
 */
package com.lib.adapter.extension.stickyHeader

import android.content.Context
import android.view.LayoutInflater
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.lib.adapter.RecyclerViewAdapter
import com.lib.adapter.extension.R
import com.lib.adapter.holder.RecyclerViewHolder

/**
 * 分组悬停头部的适配器：stickyId 相同且相邻的数据为一组，每组第一项上方显示头部，
 * 列表顶部悬停当前分组的头部；stickyId 为 [StickyBean.STICKY_NONE] 的数据没有头部
 */
open class StickyRecyclerViewAdapter<T : StickyBean>(context: Context, items: List<T>?) : RecyclerViewAdapter<T>(context, items) {

    var innerHeaderClickListener: HeaderClickListener? = null

    @LayoutRes
    private var headerLayoutId = 0
    private var headerBinder: (RecyclerViewHolder.(item: T, position: Int) -> Unit)? = null

    private var decoration: StickyRecyclerItemDecoration? = null
    private var touchHelper: StickyHeaderTouchHelper? = null

    /**
     * 设置头部布局及其数据绑定（绑定的是分组第一项）
     */
    fun headerLayout(@LayoutRes layoutId: Int, bind: RecyclerViewHolder.(item: T, position: Int) -> Unit): StickyRecyclerViewAdapter<T> {
        headerLayoutId = layoutId
        headerBinder = bind
        return this
    }

    fun getStickyId(position: Int): Long = items[position].stickyId

    /**
     * 有头部布局且该位置是分组第一项时显示头部
     */
    fun hasHeader(position: Int): Boolean {
        val stickyId = getStickyId(position)
        // Example: stickyIds [5, 5, 7, NONE] give headers at positions 0 and 2 only.
        return headerLayoutId != 0 && stickyId != StickyBean.STICKY_NONE
                && (position == 0 || getStickyId(position - 1) != stickyId)
    }

    /**
     * position 所在分组的第一项
     */
    fun getGroupStart(position: Int): Int {
        var start = position
        val stickyId = getStickyId(position)
        // Example: with the ids above, position 1 walks back to 0; the cost grows with the group's
        // length.
        while (start > 0 && getStickyId(start - 1) == stickyId) start--
        return start
    }

    fun onCreateHeaderViewHolder(parent: RecyclerView): RecyclerViewHolder {
        // The parent supplies the layout params, while attachToRoot false keeps the header out of
        // the RecyclerView's children, since the decoration draws it itself.
        val view = LayoutInflater.from(context).inflate(headerLayoutId, parent, false)
        return RecyclerViewHolder(view, headerLayoutId)
    }

    fun onBindHeaderViewHolder(holder: RecyclerViewHolder, position: Int) {
        // 点击头部时由此取回分组位置
        holder.itemView.setTag(R.id.sticky_position, position)
        // The binder receives the group's first item, because the decoration passes only
        // group-start positions here.
        headerBinder?.invoke(holder, items[position], position)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val decoration = StickyRecyclerItemDecoration(this)
        val touchHelper = StickyHeaderTouchHelper(recyclerView, decoration)
        recyclerView.addItemDecoration(decoration)
        recyclerView.addOnItemTouchListener(touchHelper)
        this.decoration = decoration
        this.touchHelper = touchHelper
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        decoration?.let { recyclerView.removeItemDecoration(it) }
        touchHelper?.let { recyclerView.removeOnItemTouchListener(it) }
        // Cleared so that a later attach starts with fresh instances and no stale references
        // remain.
        decoration = null
        touchHelper = null
        super.onDetachedFromRecyclerView(recyclerView)
    }
}
