/*
 * Shows score tags as a single-selection row of TextViews. The row at selectPos gets a highlight
 * background and text colour, and every other row gets the plain ones. Selection changes from
 * outside through setSelect, or when a row is tapped; a tap updates selectPos, reports the new
 * position to itemClickListener and redraws every row.
 */
package com.zalsafen.aipiano.module.room

import android.widget.TextView
import com.zalsafen.aipiano.PianoApplication
import com.zalsafen.aipiano.bean.PracticeRecentBean
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.utils.click
import com.lanvavel.common.new_.BaseRecyclerAdapter
import com.lanvavel.uikit.BaseRecyclerViewHolder

/**
 * A selectPos of -1 leaves every row unhighlighted.
 */
class SameSkillAdapter(
    data: List<PracticeRecentBean.ScoreBean.ScoreTagList>,
    var selectPos: Int = -1
) :
    BaseRecyclerAdapter<PracticeRecentBean.ScoreBean.ScoreTagList>(data) {
    override fun layoutId() = R.layout.item_recognition_same_skill
    private val dp15: Int by lazy {
        PianoApplication.getTopContext().resources
            .getDimensionPixelSize(R.dimen.qb_px_15)
    }

    fun setSelect(pos: Int) {
        selectPos = pos
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        (holder.itemView as TextView).run {
            text = datas[position].tag
            setBackgroundResource(if (position == selectPos) R.drawable.recognition_page_item_skill else R.drawable.hanon_page_again_bg)
            setTextColor(if (position == selectPos) resources.getColor(R.color.color_983C00) else resources.getColor(R.color.color_333333))
            holder.itemView.click {
                // adapterPosition is read when the tap happens rather than captured at bind time,
                // so it reflects the row's current place in the list.
                selectPos = holder.adapterPosition
                // The listener gets null as the parent view and -1 as the item id.
                itemClickListener?.onItemClick(null, it, selectPos, -1)
                notifyDataSetChanged()
            }
        }

    }
}
