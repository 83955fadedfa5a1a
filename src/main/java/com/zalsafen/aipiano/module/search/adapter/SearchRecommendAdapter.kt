/*
 * Shows recommendation rows with a name and a rank badge. The badge bitmap is decoded from the app
 * assets according to row position. Tapping a row opens RankingActivity with that item's
 * detailUrl.
 */
package com.zalsafen.aipiano.module.search.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.ImageView
import android.widget.TextView
import com.zalsafen.aipiano.module.RankingActivity
import com.zalsafen.aipiano.module.practice.bean.Record
import com.zalsafen.aipiano.pxl.R
import com.lanvavel.common.new_.BaseRecyclerAdapter
import com.lanvavel.uikit.BaseRecyclerViewHolder

class SearchRecommendAdapter(datas: List<Record>) : BaseRecyclerAdapter<Record>(datas) {

    override fun layoutId(): Int = R.layout.item_search_recommend

    /**
     * Each call opens the asset stream, decodes it and then closes it. Nothing is cached, so every
     * bind decodes again.
     */
    private fun getBitmap(name: String, context: Context): Bitmap {
        val asset = context.assets.open(name)
        val bitmap = BitmapFactory.decodeStream(asset)
        asset.close()
        return bitmap
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        holder.containerView.findViewById<TextView>(R.id.tvBookName).text =
            datas[position].name
        holder.containerView.findViewById<ImageView>(R.id.ivNumber)
            .setImageBitmap(getBitmap("number/icon${position+1}.png",holder.itemView.context))
        holder.itemView.setOnClickListener {
            // The item is looked up by layoutPosition when the click happens, so the rank it opens
            // matches the row currently shown.
            val item = datas[holder.layoutPosition]
            RankingActivity.start(it.context, item.detailUrl, null)
        }
    }
}
