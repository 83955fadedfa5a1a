/*
 * Lists score search results and highlights one selected row. selectIndex records the highlighted
 * position. A click moves the highlight and posts the clicked position as an Int on the
 * LiveDataBus channel named by eventKey. Binding redraws every row's background from selectIndex,
 * and refreshData clears the selection.
 */
package com.zalsafen.aipiano.module.search.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zalsafen.aipiano.bus.LiveDataBus
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.ui.score.bean.ScoreListBean
import com.zalsafen.aipiano.utils.click
import com.lanvavel.common.new_.BaseRecyclerAdapter
import com.lanvavel.uikit.BaseRecyclerViewHolder

class SearchMusicScoreAdapter(datas: ArrayList<ScoreListBean.RecordBean>, val eventKey: String) :
    BaseRecyclerAdapter<ScoreListBean.RecordBean>(datas) {

    /**
     * It starts at 0, so the first row shows as selected until a refresh sets it to -1, which
     * matches no row.
     */
    private var selectIndex = 0

    override fun layoutId(): Int = R.layout.item_music_score_search

    override fun getItemData(position: Int): ScoreListBean.RecordBean {
        return datas[position]
    }

    override fun refreshData(datas: ArrayList<ScoreListBean.RecordBean>) {
        this.datas = datas
        selectIndex = -1
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        holder.containerView.findViewById<TextView>(R.id.tvScoreName).text =
            datas[position].name
        holder.containerView.findViewById<TextView>(R.id.tvScoreSubName).text =
            datas[position].bookName
        // A free value of 0 hides the badge but keeps its space (INVISIBLE). Any other value shows
        // it.
        if (datas[position].free == 0) {
            holder.containerView.findViewById<ImageView>(R.id.ivFree).visibility =
                View.INVISIBLE
        } else {
            holder.containerView.findViewById<ImageView>(R.id.ivFree).visibility =
                View.VISIBLE
        }
        holder.itemView.click {
            // The old index is saved first, and notifyItemChanged rebinds that row with the normal
            // background. The clicked row is painted directly rather than rebound.
            val temp = selectIndex
            selectIndex = holder.layoutPosition
            notifyItemChanged(temp)
            holder.itemView.setBackgroundResource(R.drawable.bg_search_result_socre_select)
            LiveDataBus.with<Int>(eventKey).value = holder.layoutPosition
        }
        // The background is set on every bind from selectIndex, so a recycled view never keeps
        // another row's highlight.
        holder.itemView.setBackgroundResource(
            if (selectIndex == position) {
                R.drawable.bg_search_result_socre_select
            } else {
                R.drawable.bg_search_result_socre_normal
            }
        )
    }
}
