/*
 * Shows at most three recent-practice records and, when there are more than three, adds a fourth
 * footer row with its own layout. Through getMoreLayoutId, row type 1 maps to the item layout and
 * type 2 maps to the footer layout.
 */
package com.zalsafen.aipiano.module.home.adapter

import android.widget.TextView

import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.ui.score.bean.RecentScoreBean
import com.lanvavel.common.new_.BaseRecyclerAdapter
import com.lanvavel.uikit.BaseRecyclerViewHolder

import java.util.ArrayList

class SubLatelyPracticeAdapter(values: ArrayList<RecentScoreBean.RecordBean>) :
    BaseRecyclerAdapter<RecentScoreBean.RecordBean>(values) {
    init {
        moreLayout = true
    }

    // At most three items, plus a footer when there are more
    override fun getItemCount(): Int {
        // For example, five records give a count of 4 with the footer at position 3, while three
        // records give a count of 3 and no footer.
        return if (datas.size > 3) 4 else datas.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (itemCount > 3 && position == 3) {
            2
        } else {
            1
        }
    }

    override fun getMoreLayoutId(viewType: Int): Int {
        return if (viewType == 1) layoutId() else R.layout.item_sub_lately_practice_footer
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        holder.itemView.setOnClickListener {
            holder.layoutPosition
        }

        // Position 3 only ever exists as the footer, so datas is never read beyond its first three
        // records.
        when (position) {
            // Footer item has no data to bind
            3 -> {}
            else -> {
                holder.containerView.findViewById<TextView>(R.id.tvName).text =
                    datas[position].name
                holder.containerView.findViewById<TextView>(R.id.tvSubName).text =
                    datas[position].bookName
            }
        }
    }

    override fun layoutId(): Int {
        return R.layout.item_sub_lately_practice
    }

}
