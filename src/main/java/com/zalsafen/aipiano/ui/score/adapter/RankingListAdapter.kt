/*
 * Binds FetchNumberBean entries to ranking rows showing the user name and four counts. The rank
 * number comes from the row's layout position and not from the data, so the list must already be
 * in ranking order. The first three rows swap the number for a medal image, and a tap on a row's
 * container is forwarded to an optional listener.
 */
package com.zalsafen.aipiano.ui.score.adapter

import android.graphics.Color
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.ui.score.bean.FetchNumberBean

class RankingListAdapter(private val date: ArrayList<FetchNumberBean>) : BaseQuickAdapter<FetchNumberBean, BaseViewHolder>(R.layout.item_diligent, date) {
    override fun convert(helper: BaseViewHolder, item: FetchNumberBean?) {
        item?.apply {
            helper.setText(R.id.user_name,  item.userName)
            // Rank is position plus one, so the row at position 0 shows 1.
            helper.setText(R.id.tvRank,  (helper.layoutPosition +1 ).toString())
            helper.setText(R.id.tvScore, item.practiceNum)
            helper.setText(R.id.tvChapter, item.pointNum)
            helper.setText(R.id.tvHandTime, item.handNum)
            helper.setText(R.id.tvAll, item.allNum)

            // Every branch sets both the image and the number's visibility and colour. Rows are
            // recycled, so a row that showed a medal must be reset when it is reused further down.
            when ((helper.layoutPosition + 1)) {
                1 -> {
                    helper.setVisible(R.id.tvRank, false)
                    helper.setVisible(R.id.ivRank, true)
                    helper.setImageResource(R.id.ivRank, R.mipmap.img_ranking1)
                    // The number is hidden in these rows, so this colour only matters if it is
                    // shown again.
                    helper.getView<TextView>(R.id.tvRank).setTextColor(Color.parseColor("#FFFFFF"))
                }
                2 -> {
                    helper.setVisible(R.id.tvRank, false)
                    helper.setVisible(R.id.ivRank, true)
                    helper.setImageResource(R.id.ivRank, R.mipmap.img_ranking2)
                    helper.getView<TextView>(R.id.tvRank).setTextColor(Color.parseColor("#FFFFFF"))
                }
                3 -> {
                    helper.setVisible(R.id.tvRank, false)
                    helper.setVisible(R.id.ivRank, true)
                    helper.setImageResource(R.id.ivRank, R.mipmap.img_ranking3)
                    helper.getView<TextView>(R.id.tvRank).setTextColor(Color.parseColor("#FFFFFF"))
                }
                else -> {
                    helper.setVisible(R.id.tvRank, true)
                    helper.setVisible(R.id.ivRank, false)
                    helper.setBackgroundRes(R.id.tvRank, R.color.transparent)
                    helper.getView<TextView>(R.id.tvRank).setTextColor(Color.parseColor("#666666"))
                }
            }

            helper.getView<RelativeLayout>(R.id.rl_zd).setOnClickListener {
                // Does nothing when no listener has been set.
                onitemClick?.onItemClick(helper.layoutPosition, item)
            }
        }
    }
    private var onitemClick: OnitemClick? = null
    interface OnitemClick {
        fun onItemClick(position: Int, fetchNumberBean: FetchNumberBean?)
    }
    fun setOnitemClickLintener(onitemClick: OnitemClick?) {
        this.onitemClick = onitemClick
    }
}
