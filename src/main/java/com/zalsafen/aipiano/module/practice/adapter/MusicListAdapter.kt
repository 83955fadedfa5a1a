/*
 * Lists score names with a free badge, keeps one row highlighted as selected, and publishes the
 * tapped position on the LiveDataBus channel named eventKey. selectIndex starts at 0, so the first
 * row is highlighted at first; refreshData swaps in a new list and clears the selection to -1.
 */
package com.zalsafen.aipiano.module.practice.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zalsafen.aipiano.bus.LiveDataBus
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.ui.score.bean.ScoreListBean
import com.lanvavel.common.new_.BaseRecyclerAdapter
import com.lanvavel.uikit.BaseRecyclerViewHolder
import java.util.ArrayList

class MusicListAdapter(
    datas: ArrayList<ScoreListBean.RecordBean>,
    val eventKey:String
) : BaseRecyclerAdapter<ScoreListBean.RecordBean>(datas) {
    private var selectIndex = 0
    override fun layoutId(): Int {
        return R.layout.item_music_list
    }

    /**
     * After new data no row is highlighted until the user taps one.
     */
    override fun refreshData(datas: ArrayList<ScoreListBean.RecordBean>) {
        this.datas = datas
        selectIndex = -1
        notifyDataSetChanged()
    }

    override fun getItemData(position: Int): ScoreListBean.RecordBean {
        return datas.get(position)
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        holder.containerView.findViewById<TextView>(R.id.tvScoreName).text =
            datas.get(position).name

        var view =holder.containerView.findViewById<ImageView>(R.id.ivFree)

        // free equal to 0 hides the badge but, being INVISIBLE, keeps its space in the layout.
        if (datas.get(position).free == 0) {
            view.visibility = View.INVISIBLE
        } else {
            view.visibility = View.VISIBLE
        }

        // The old row is repainted through notifyItemChanged, while the tapped row's background is
        // set directly instead of rebinding it.
        holder.itemView.setOnClickListener {
            val last = this@MusicListAdapter.selectIndex
            selectIndex = holder.layoutPosition
            this@MusicListAdapter.notifyItemChanged(last)
            holder.itemView.setBackgroundResource(R.drawable.bg_search_result_socre_select)
            LiveDataBus.with<Int>(eventKey).value = holder.layoutPosition
        }

        // The background is chosen on every bind because recycled holders keep the previous row's
        // background.
        holder.itemView.setBackgroundResource(
            if (selectIndex == position) {
                R.drawable.bg_search_result_socre_select
            } else {
                R.drawable.bg_search_result_socre_normal
            }
        )
    }
}
