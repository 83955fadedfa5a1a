/*
 * Binds RankingBean.RankItem entries to ranking rows. Each row shows the user, the server-given
 * rank, a score, and four dimension scores parsed from a bracketed, comma-separated string. Fewer
 * than four values hide the radar area and show the rlRadarNull view; otherwise the first four
 * values are shown to one decimal place. Ranks 1 to 3 get medal images, and taps on a row are
 * passed to an optional listener.
 */
package com.zalsafen.aipiano.ui.score.adapter

import android.graphics.Color
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.ui.score.bean.RankingBean
import com.tencent.mm.opensdk.utils.Log
import java.text.DecimalFormat

class RankingListNumberAdapter(date: List<RankingBean.RankItem>) : BaseQuickAdapter<RankingBean.RankItem, BaseViewHolder>(R.layout.adapter_ranking_list, date) {
    override fun convert(helper: BaseViewHolder, item: RankingBean.RankItem?) {
        item?.apply {
            helper.setText(R.id.user_name, item.userName)
            helper.setText(R.id.tvRank, item.ranking.toString())
            helper.setText(R.id.tvScore, item.evaluationFraction.toString())
            val data = item.evaluationDimension
            // Strips the brackets and splits on commas, so "[9.04,7,6.56,8]" gives four strings.
            // "[]" leaves one empty string, which falls into the fewer-than-four case below.
            val sb = data.replace("[", "")
            val dimensions = sb.replace("]", "")

            val dimensionList = dimensions.split(",")

            Log.e("ranking", "dimensions +$dimensions")
            Log.e("ranking", "dimensionList +$dimensionList")

            if (dimensionList.size >= 4) {
                // Each value is rounded by baoliuone and given the "分" suffix, so 9.04 shows as
                // "9分".
                helper.setText(R.id.tv_1, baoliuone(dimensionList[0].toFloat()).toString() + "分")
                helper.setText(R.id.tv_2, baoliuone(dimensionList[1].toFloat()).toString() + "分")
                helper.setText(R.id.tv_3, baoliuone(dimensionList[2].toFloat()).toString() + "分")
                helper.setText(R.id.tv_4, baoliuone(dimensionList[3].toFloat()).toString() + "分")
            }

            // The radar or rlRadarNull view is chosen from the value count: fewer than four shows
            // rlRadarNull, and four or more shows the radar. For four or more, the same four
            // labels are set again.
            if (dimensionList.size < 4) {
                helper.setGone(R.id.rlRadarNull, true)
                helper.setGone(R.id.radar, false)
            } else if (dimensionList.size == 5){
                helper.setGone(R.id.rlRadarNull, false)
                helper.setGone(R.id.radar, true)
                helper.setText(R.id.tv_1, baoliuone(dimensionList[0].toFloat()).toString() + "分")
                helper.setText(R.id.tv_2, baoliuone(dimensionList[1].toFloat()).toString() + "分")
                helper.setText(R.id.tv_3, baoliuone(dimensionList[2].toFloat()).toString() + "分")
                helper.setText(R.id.tv_4, baoliuone(dimensionList[3].toFloat()).toString() + "分")
            }
            else {
                helper.setGone(R.id.rlRadarNull, false)
                helper.setGone(R.id.radar, true)
                helper.setText(R.id.tv_1, baoliuone(dimensionList[0].toFloat()).toString() + "分")
                helper.setText(R.id.tv_2, baoliuone(dimensionList[1].toFloat()).toString() + "分")
                helper.setText(R.id.tv_3, baoliuone(dimensionList[2].toFloat()).toString() + "分")
                helper.setText(R.id.tv_4, baoliuone(dimensionList[3].toFloat()).toString() + "分")
            }

            // The rank comes from the item's ranking field, not the row position. Both views are
            // reset in each branch because rows are recycled.
            when (item.ranking) {
                1 -> {
                    helper.setVisible(R.id.tvRank, false)
                    helper.setVisible(R.id.ivRank, true)
                    helper.setImageResource(R.id.ivRank, R.mipmap.img_ranking1)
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
                onitemClick?.onItemClick(helper.layoutPosition, item)
            }
        }
    }

    /**
     * "#.#" keeps at most one decimal and drops a trailing zero. For example, 7.0 gives "7" and
     * 6.56 gives "6.6".
     */
    fun baoliuone(obj: Float): String? {
        val df = DecimalFormat("#.#")
        return df.format(obj)
    }

    private var onitemClick: OnitemClick? = null

    interface OnitemClick {
        fun onItemClick(position: Int, rankItemBean: RankingBean.RankItem?)
    }

    fun setOnitemClickLintener(onitemClick: OnitemClick?) {
        this.onitemClick = onitemClick
    }

}
