/*
 * Shows the same selectable rows as DialogMenuFilterAdapter and reuses its state fields and
 * resetData, but with its own layout and drawables. Binding and highlighting follow the parent. A
 * single-mode click only moves or clears singleIndex and notifies the affected rows, without
 * calling itemClickListener. The calls to bindSingleView and bindMoreView here resolve to this
 * class's private functions, not the parent's.
 */
package com.zalsafen.aipiano.module.dialog.adapter

import android.widget.TextView
import com.zalsafen.aipiano.module.home.bean.ScoreLevelBeanItem
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.utils.click
import com.lanvavel.uikit.BaseRecyclerViewHolder

/**
 * 单个筛选标签列表
 */
class DialogMenuSingleFilterAdapter(value: List<ScoreLevelBeanItem>) :
    DialogMenuFilterAdapter(value) {

    override fun layoutId(): Int {
        return R.layout.dialog_menu_filter_single_item
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        if (singleSelect) {
            bindSingleView(holder, position)
            // Highlight the single selected row; -1 matches no position.
            if (position == singleIndex) {
                holder.itemView.setBackgroundResource(R.drawable.practice2_menu_select_bg)
            } else {
                holder.itemView.setBackgroundResource(R.drawable.practice2_menu_bg_white)
            }
        } else {
            bindMoreView(holder, position)
            // Clear to the unselected background first so recycled views don't keep a stale
            // highlight.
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
                    // The old row is notified only if there was one, because -1 is not a valid
                    // position.
                    val cacheIndex = singleIndex
                    singleIndex = holder.layoutPosition
                    if (cacheIndex != -1) {
                        notifyItemChanged(cacheIndex)
                    }
                    notifyItemChanged(singleIndex)
                }
            } else {
                // 多选
                val newSelect = selectPos.toMutableList()

                // Multi mode flips membership of the tapped row and repaints it at once instead of
                // notifying the adapter.
                if (selectPos.contains(holder.layoutPosition)) {
                    newSelect.remove(holder.layoutPosition)
                    holder.itemView.setBackgroundResource(R.drawable.practice2_menu_bg_white)
                } else {
                    newSelect.add(holder.layoutPosition)
                    holder.itemView.setBackgroundResource(R.drawable.practice2_menu_select_bg)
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
