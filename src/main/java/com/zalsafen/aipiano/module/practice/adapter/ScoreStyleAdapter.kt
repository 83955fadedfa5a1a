/*
 * Binds score-style records to tiles, loading each style icon (with a default image if loading
 * fails) and showing its name. Tapping a tile opens MusicListActivity for that style's code.
 */
package com.zalsafen.aipiano.module.practice.adapter

import android.widget.TextView
import com.zalsafen.aipiano.module.practice.MusicListActivity
import com.zalsafen.aipiano.module.practice.bean.Record
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.unkit.RoundImageView
import com.zalsafen.aipiano.utils.click
import com.lanvavel.common.new_.BaseRecyclerAdapter
import com.lanvavel.uikit.BaseRecyclerViewHolder
import com.lanvavel.util.image.KplImageLoader

class ScoreStyleAdapter(values: MutableList<Record>) :
    BaseRecyclerAdapter<Record>(values) {
    override fun layoutId(): Int {
        return R.layout.item_home_evenyone_pratices
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        KplImageLoader.getInstance().load(datas[position].styleIcon)
            .error(R.mipmap.music_score_default)
            .into(holder.containerView.findViewById<RoundImageView>(R.id.ivScoreCover))
        holder.containerView.findViewById<TextView>(R.id.tvScoreName).text = datas[position].name
        // The lambda captures the position being bound and is set again on every bind.
        holder.itemView.click {
            MusicListActivity.start(it.context, datas[position].code)
        }
    }

}
