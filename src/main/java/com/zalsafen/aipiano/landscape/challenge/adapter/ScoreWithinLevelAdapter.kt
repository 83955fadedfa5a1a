/*
 * Binds a list of scores inside a level, showing each score's name and period, a finished marker
 * when the score is passed, and a numbered badge for its row. The selected row is tracked in mPos
 * and gets highlight backgrounds on both the row and its content area. Nothing is highlighted
 * until setSelected or a tap sets the selection. A tap moves the selection to that row, reports it
 * through the inherited item click listener and then redraws every row.
 */
package com.zalsafen.aipiano.landscape.challenge.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.zalsafen.aipiano.bean.PracticeRecentBean
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.utils.click
import com.lanvavel.common.new_.BaseRecyclerAdapter
import com.lanvavel.uikit.BaseRecyclerViewHolder

/**
 * <p>
 * Description：关卡内曲目列表
 * </p>
 */
class ScoreWithinLevelAdapter(value: ArrayList<PracticeRecentBean.ScoreBean>) :
    BaseRecyclerAdapter<PracticeRecentBean.ScoreBean>(value) {

    override fun layoutId(): Int {
        return R.layout.item_score_within_level
    }

    /**
     * Starts at -1, which matches no row.
     */
    private var mPos = -1

    /** 设置选中项并刷新数据 */
    @SuppressLint("NotifyDataSetChanged")
    fun setSelected(position: Int) {
        mPos = position
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        val itemData = getItemData(position)
        holder.itemView.background = if (mPos == position)
            getDrawable(R.mipmap.level_detailes_item_bg)
        else null
        val clContent = holder.containerView.findViewById<ConstraintLayout>(R.id.clContent)
        clContent.background = getDrawable(
            if (mPos == position)
                R.drawable.level_details_item_select_bg
            else
                R.drawable.level_details_item_normal_bg
        )
        val ivIndex = holder.containerView.findViewById<ImageView>(R.id.ivIndex)
        ivIndex.setImageResource(
            when (position) {
                0 -> R.mipmap.level_details_1
                1 -> R.mipmap.level_details_2
                2 -> R.mipmap.level_details_3
                3 -> R.mipmap.level_details_4
                4 -> R.mipmap.level_details_5
                5 -> R.mipmap.level_details_6
                6 -> R.mipmap.level_details_7
                7 -> R.mipmap.level_details_8
                8 -> R.mipmap.level_details_9
                9 -> R.mipmap.level_details_10
                else -> R.mipmap.level_details_1
            }
        )
        holder.containerView.findViewById<TextView>(R.id.tvScoreName).text = itemData.name
        holder.containerView.findViewById<TextView>(R.id.tvTimes).text = itemData.period
        holder.containerView.findViewById<ImageView>(R.id.ivFinishStatus)
            .visibility = if (itemData.isPassed) View.VISIBLE else View.GONE
        holder.itemView.click {
            // Stored before the listener call, and the full refresh afterwards repaints both the
            // previously highlighted row and the new one.
            mPos = holder.layoutPosition
            itemClickListener?.onItemClick(null, it, holder.layoutPosition, -1)
            notifyDataSetChanged()

        }
    }
}
