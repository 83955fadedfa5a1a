/*
 * Shows reason tags as chips and keeps a toggle selection as a list of adapter positions. Each
 * chip's background is chosen by whether its position is in that list. A tap adds or removes the
 * position and repaints only that chip. The activity reads the positions through getSelect and
 * looks up each name with getItemData.
 */
package com.zalsafen.aipiano.module.feedback.adapter

import android.widget.TextView

import com.zalsafen.aipiano.module.home.bean.ScoreLevelBeanItem
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.utils.click
import com.lanvavel.common.new_.BaseRecyclerAdapter
import com.lanvavel.uikit.BaseRecyclerViewHolder

class FeedbackAdapter(value: MutableList<ScoreLevelBeanItem>) : BaseRecyclerAdapter<ScoreLevelBeanItem>(value) {

    /**
     * Holds adapter positions, not tag values; an entry is never added twice because a second tap
     * removes it.
     */
    private val selects = ArrayList<Int>()

    private fun getDrawableId(onPosition: Int): Int {
        return if (selects.contains(onPosition)) {
            R.drawable.practice2_menu_select_bg
        } else {
            R.drawable.practice_collection_title_bg
        }
    }

    /**
     * Returns the live list itself, so later taps show up in any reference already handed out.
     */
    fun getSelect(): List<Int> = selects

    override fun layoutId(): Int = R.layout.item_feedback

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        holder.containerView.findViewById<TextView>(R.id.tvTag).text = datas[position].name
        holder.containerView.findViewById<TextView>(R.id.tvTag).setBackgroundResource(getDrawableId(position))
        holder.containerView.findViewById<TextView>(R.id.tvTag).click {
            // Reads the position when the tap happens rather than capturing the bound position.
            if (selects.contains(holder.adapterPosition)) {
                selects.remove(holder.adapterPosition)
            } else {
                selects.add(holder.adapterPosition)
            }
            (it as TextView).setBackgroundResource(getDrawableId(holder.adapterPosition))
        }
    }
}
