/*
 * Standalone selectable filter list whose multi-selection and click callback are passed through
 * the constructor. resetData and onBindViewHolder work as in DialogMenuFilterAdapter: the mode and
 * selection are set first, then each bind paints backgrounds and installs a click handler. The
 * callback rules differ. In single mode onItemClick fires only when a new row becomes selected,
 * not when the current one is cleared. In multi mode it fires on every tap with the tapped
 * position.
 */
package com.zalsafen.aipiano.module.dialog.adapter

import android.widget.AdapterView
import android.widget.TextView
import com.zalsafen.aipiano.module.home.bean.ScoreLevelBeanItem
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.utils.click
import com.lanvavel.common.new_.BaseRecyclerAdapter
import com.lanvavel.uikit.BaseRecyclerViewHolder

/**
 * selectPos holds the initially selected rows for multi mode; onItemClick may be null, in which
 * case taps only change the selection.
 */
class DialogPracticeMenuAdapter(
    value: ArrayList<ScoreLevelBeanItem>,
    var selectPos: IntArray = intArrayOf(),
    val onItemClick: AdapterView.OnItemClickListener?
) :
    BaseRecyclerAdapter<ScoreLevelBeanItem>(value) {

    override fun layoutId(): Int {
        return R.layout.dialog_practice_menu_select_item
    }

    // 是否是单选
    var singleSelect = true

    // 单选角标
    var singleIndex = -1

    /**
     * Forces single mode with select as the highlighted row, or -1; selectPos keeps its
     * constructor or earlier value.
     */
    fun resetData(value: List<ScoreLevelBeanItem>, select: Int) {
        singleSelect = true
        singleIndex = select
        super.resetData(value)
    }

    /**
     * In single mode singleIndex is left as it was, so select only matters when isSingle is false.
     */
    fun resetData(value: List<ScoreLevelBeanItem>, select: IntArray, isSingle: Boolean) {
        singleSelect = isSingle
        selectPos = select
        super.resetData(value)
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        if (singleSelect) {
            bindSingleView(holder, position)
            if (position == singleIndex) {
                holder.itemView.setBackgroundResource(R.drawable.practice2_menu_select_bg)
            } else {
                holder.itemView.setBackgroundResource(R.drawable.practice2_menu_bg_white)
            }
        } else {
            bindMoreView(holder, position)
            // Start from the unselected background; any position found in selectPos then switches
            // the row to the selected one.
            holder.itemView.setBackgroundResource(R.drawable.practice2_menu_bg_white)
            selectPos.forEach {
                if (it == position) {
                    holder.itemView.setBackgroundResource(R.drawable.practice2_menu_select_bg)
                }
            }
        }

        if (holder.itemView is TextView) {
            (holder.itemView as TextView).text = datas[position].name
        }

        holder.itemView.click {

            if (singleSelect) {
                // 选择相同Item，取消选中
                if (singleIndex == holder.layoutPosition) {
                    val cacheIndex = singleIndex
                    singleIndex = -1
                    notifyItemChanged(cacheIndex)
                } else {
                    val cacheIndex = singleIndex
                    singleIndex = holder.layoutPosition
                    // Skip notifying -1, which means there was no earlier selection.
                    if (cacheIndex != -1) {
                        notifyItemChanged(cacheIndex)
                    }
                    notifyItemChanged(singleIndex)
                    // The parent argument is null and the id is -1; only the view and position
                    // carry information.
                    onItemClick?.onItemClick(null, it, singleIndex, -1)
                }
            } else {
                // 多选
                val newSelect = selectPos.toMutableList()

                // Example: selectPos [0,2], tap row 2 → [0]; tap row 5 → [0,5].
                if (selectPos.contains(holder.layoutPosition)) {
                    newSelect.remove(holder.layoutPosition)
                    holder.itemView.setBackgroundResource(R.drawable.practice2_menu_bg_white)
                } else {
                    newSelect.add(holder.layoutPosition)
                    holder.itemView.setBackgroundResource(R.drawable.practice2_menu_select_bg)
                }
                selectPos = newSelect.toIntArray()
                // Passes the tapped position whether it was added or removed; the listener reads
                // selectPos to learn which.
                onItemClick?.onItemClick(null, it, holder.layoutPosition, -1)
            }
        }

    }

    private fun bindMoreView(holder: BaseRecyclerViewHolder, position: Int) {

    }

    private fun bindSingleView(holder: BaseRecyclerViewHolder, position: Int) {

    }

}
