/*
 * Shows "guess you like" recommendations as rows of Records, placing each record in one of three
 * fixed slots: cover, name, play count, and collection count with a collected or uncollected icon.
 * Binding first fills slots by the record's index in the row. It then wires each slot's click to
 * open RankingActivity with that record's detailUrl. Last, it shows or hides the slots according
 * to the row size.
 */
package com.zalsafen.aipiano.module.home.adapter

import android.view.View
import com.zalsafen.aipiano.module.RankingActivity
import com.zalsafen.aipiano.module.practice.bean.Record
import com.zalsafen.aipiano.module.utils.TxtUtil
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.utils.click
import com.lanvavel.common.new_.BaseRecyclerAdapter
import com.lanvavel.uikit.BaseRecyclerViewHolder
import com.lanvavel.util.image.KplImageLoader
import kotlinx.android.synthetic.main.item_home_guess_like_item.view.*

/**
 * 猜你喜欢
 */
class GuessLikeAdapter(data: List<MutableList<Record>>) :
    BaseRecyclerAdapter<List<Record>>(data) {

    override fun layoutId(): Int {
        return R.layout.item_home_guess_like_item
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        val itemRecord = datas[position]
        // Records at index 3 or later match no branch below, so they are never shown.
        itemRecord.forEachIndexed { index, record ->
            val drawableSCy = holder.itemView.resources.getDrawable(
                R.mipmap.home_guess_like_sc_icon_yellow,
                null
            )
            val drawableSC = holder.itemView.resources.getDrawable(R.mipmap.home_guess_like_sc_icon, null)
            // The yellow icon marks a record the user has collected, and the plain icon marks one
            // they have not.
            val showDrawable = if (record.collected) {
                drawableSCy
            } else {
                drawableSC
            }
            // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
            // set to the icon's intrinsic size.
            showDrawable.setBounds(
                0, 0, showDrawable.intrinsicWidth,
                showDrawable.intrinsicHeight
            )
            // The index picks the slot, so record 0 fills the views ending in 1, record 1 those
            // ending in 2, and so on. A failed cover load falls back to music_score_default.
            when (index) {
                0 -> {
                    KplImageLoader.getInstance().load(record.styleIcon).error(R.mipmap.music_score_default)
                        .into(holder.containerView.ivCover1)
                    holder.containerView.tvName1.text = record.name
                    holder.containerView.tvPlayCount1.text =
                        TxtUtil.numberToK(record.viewCount)
                    holder.containerView.tvCollection1.text =
                        TxtUtil.numberToK(record.collectionCount)
                    holder.containerView.tvCollection1.setCompoundDrawables(showDrawable, null, null, null)
                }
                1 -> {
                    KplImageLoader.getInstance().load(record.styleIcon).error(R.mipmap.music_score_default)
                        .into(holder.containerView.ivCover2)
                    holder.containerView.tvName2.text = record.name
                    holder.containerView.tvPlayCount2.text =
                        TxtUtil.numberToK(record.viewCount)
                    holder.containerView.tvCollection2.text =
                        TxtUtil.numberToK(record.collectionCount)
                    holder.containerView.tvCollection2.setCompoundDrawables(showDrawable, null, null, null)
                }
                2 -> {
                    KplImageLoader.getInstance().load(record.styleIcon).error(R.mipmap.music_score_default)
                        .into(holder.containerView.ivCover3)
                    holder.containerView.tvName3.text = record.name
                    holder.containerView.tvPlayCount3.text =
                        TxtUtil.numberToK(record.viewCount)
                    holder.containerView.tvCollection3.text =
                        TxtUtil.numberToK(record.collectionCount)
                    holder.containerView.tvCollection3.setCompoundDrawables(showDrawable, null, null, null)
                }
            }
        }
        // Each listener reads the row through layoutPosition at tap time and indexes the record by
        // slot number. Listeners for slots 2 and 3 are attached even for shorter rows. For rows of
        // one to three records, only slots that have a matching record stay visible, so only those
        // can be tapped.
        holder.containerView.rlLikeItem1.click {
            RankingActivity.start(it.context, datas[holder.layoutPosition][0].detailUrl, null)
        }
        holder.containerView.rlLikeItem2.click {
            RankingActivity.start(it.context, datas[holder.layoutPosition][1].detailUrl, null)
        }
        holder.containerView.rlLikeItem3.click {
            RankingActivity.start(it.context, datas[holder.layoutPosition][2].detailUrl, null)
        }
        // Visibility is set for every handled size because holders are recycled. If a one-record
        // row reused a holder last bound to three records, slots 2 and 3 would otherwise stay
        // visible with stale data. Rows of other sizes keep whatever visibility the holder already
        // had.
        when (itemRecord.size) {
            3 -> {
                holder.containerView.rlLikeItem1.visibility = View.VISIBLE
                holder.containerView.rlLikeItem2.visibility = View.VISIBLE
                holder.containerView.rlLikeItem3.visibility = View.VISIBLE
            }
            2 -> {
                holder.containerView.rlLikeItem1.visibility = View.VISIBLE
                holder.containerView.rlLikeItem2.visibility = View.VISIBLE
                holder.containerView.rlLikeItem3.visibility = View.GONE
            }
            1 -> {
                holder.containerView.rlLikeItem1.visibility = View.VISIBLE
                holder.containerView.rlLikeItem2.visibility = View.GONE
                holder.containerView.rlLikeItem3.visibility = View.GONE
            }
        }
    }
}
