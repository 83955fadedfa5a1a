/*
 * Shows ScoreLevelBeanItem names as filter rows and tracks either one selected index or a set of
 * selected indexes. resetData picks the mode and stores the selection before passing the list to
 * the base adapter. onBindViewHolder then paints each row's background from that state and
 * installs a click handler that toggles the selection. In single mode a click re-notifies the old
 * and new rows so they rebind with the right background, then reports the result to
 * itemClickListener. In multi mode the clicked view is repainted directly and selectPos is
 * replaced with a new array.
 */
package com.zalsafen.aipiano.module.dialog.adapter

import android.widget.TextView
import com.zalsafen.aipiano.module.home.bean.ScoreLevelBeanItem
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.utils.click
import com.lanvavel.common.new_.BaseRecyclerAdapter
import com.lanvavel.uikit.BaseRecyclerViewHolder

/**
 * 筛选列表
 */
open class DialogMenuFilterAdapter(value: List<ScoreLevelBeanItem>) :
    BaseRecyclerAdapter<ScoreLevelBeanItem>(value) {

    override fun layoutId(): Int {
        return R.layout.dialog_menu_filter_item
    }

    // 是否是单选
    var singleSelect = true

    // 单选角标
    var singleIndex = -1

    // 多选角标
    var selectPos = IntArray(0)

    /**
     * Forces single mode; select is the row to highlight, or -1 for none, and selectPos is left
     * untouched.
     */
    fun resetData(value: List<ScoreLevelBeanItem>, select: Int) {
        singleSelect = true
        singleIndex = select
        super.resetData(value)
    }

    /**
     * When isSingle is true, singleIndex keeps its old value, so select only affects highlighting
     * in multi mode.
     */
    fun resetData(value: List<ScoreLevelBeanItem>, select: IntArray, isSingle: Boolean) {
        singleSelect = isSingle
        selectPos = select
        super.resetData(value)
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {

        if (singleSelect) {
            bindSingleView(holder, position)
            // A singleIndex of -1 never equals a position, so no row is highlighted.
            if (position == singleIndex) {
                holder.itemView.setBackgroundResource(R.drawable.dialog_filter_menu_select_bg)
            } else {
                holder.itemView.setBackgroundResource(R.drawable.dialog_filter_menu_bg_white)
            }
        } else {
            bindMoreView(holder, position)
            // Reset to white first because a recycled view keeps its last background; any matching
            // entry in selectPos then overrides it.
            holder.itemView.setBackgroundResource(R.drawable.dialog_filter_menu_bg_white)
            selectPos.forEach {
                if (it == position) {
                    holder.itemView.setBackgroundResource(R.drawable.dialog_filter_menu_select_bg)
                }
            }
        }

        if (holder.itemView is TextView) {
            (holder.itemView as TextView).text = datas[position].name
        }

        // The handler reads holder.layoutPosition at click time rather than the captured position,
        // so it follows rows that have moved since binding.
        holder.itemView.click {

            if (singleSelect) {
                // 选择相同Item，取消选中
                if (singleIndex == holder.layoutPosition) {
                    // Example: singleIndex 2, tap row 2 → singleIndex -1 and row 2 rebinds white.
                    val cacheIndex = singleIndex
                    singleIndex = -1
                    notifyItemChanged(cacheIndex)
                } else {
                    // Example: singleIndex 2, tap row 5 → rows 2 and 5 rebind; with no prior
                    // selection (-1) only row 5 is notified.
                    val cacheIndex = singleIndex
                    singleIndex = holder.layoutPosition
                    if (cacheIndex != -1) {
                        notifyItemChanged(cacheIndex)
                    }
                    notifyItemChanged(singleIndex)
                }
                // Reports the index after the change, so -1 means the tap cleared the selection.
                itemClickListener?.onItemClick(null, it, singleIndex, -1)
            } else {
                // 多选
                val newSelect = selectPos.toMutableList()

                // Example: selectPos [1,4], tap row 4 → [1]; tap row 3 → [1,3].
                if (selectPos.contains(holder.layoutPosition)) {
                    newSelect.remove(holder.layoutPosition)
                    holder.itemView.setBackgroundResource(R.drawable.dialog_filter_menu_bg_white)
                } else {
                    newSelect.add(holder.layoutPosition)
                    holder.itemView.setBackgroundResource(R.drawable.dialog_filter_menu_select_bg)
                }
                selectPos = newSelect.toIntArray()
            }
        }

    }

    private fun bindMoreView(holder: BaseRecyclerViewHolder, position: Int) {

    }

    private fun bindSingleView(holder: BaseRecyclerViewHolder, position: Int) {

    }

}
