/*
 * Shows book records as rows with a name and a cover image, and opens the music list for the
 * tapped book. The cover size is read once per adapter from scaled dimension resources. It is
 * written into each new holder's cover layout params in onCreateViewHolder, so binding only sets
 * the text, the Glide image load and the click handler.
 */
package com.zalsafen.aipiano.module.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import com.bumptech.glide.Glide
import com.zalsafen.aipiano.module.practice.MusicListActivity
import com.zalsafen.aipiano.module.utils.AppUtils
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.ui.score.bean.BookListBean
import com.zalsafen.aipiano.unkit.RoundImageView
import com.lanvavel.common.new_.BaseRecyclerAdapter
import com.lanvavel.uikit.BaseRecyclerViewHolder
import com.lanvavel.util.log.LogUtil

import java.util.ArrayList

class PracticeMaterialAdapter(datas: ArrayList<BookListBean.RecordBean>) :
    BaseRecyclerAdapter<BookListBean.RecordBean>(datas) {

    /**
     * Computed once at construction and shared by every holder this adapter creates.
     */
    private val scaleWidth = AppUtils.getDimenScaleSize(R.dimen.qb_px_106)
    private val scaleHeight = AppUtils.getDimenScaleSize(R.dimen.qb_px_137)

    init {
        LogUtil.e(TAG,"scaleWidth=$scaleWidth  scaleHeight=$scaleHeight")
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        holder.containerView.findViewById<TextView>(R.id.tvMusicName).text = datas[position].name
        // When a recycled row is bound again, its text and image are replaced, and Glide cancels
        // any earlier request into the same ImageView.
        Glide.with(holder.itemView.context).load(datas[position].cover)
            .into(holder.containerView.findViewById<RoundImageView>(R.id.ivCover))
        holder.itemView.setOnClickListener {
            // Reads layoutPosition when the click happens rather than the bound position, so the
            // opened book matches the row's current place after the list changes.
            with(holder.layoutPosition) {
                val bean = datas[this]
                MusicListActivity.start(it.context, bean.id, bean.name)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder {
        val viewHolder =
            BaseRecyclerViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(layoutId(), parent, false)
            )
        // Scale the cover to the screen-adapted size
        with(viewHolder){
            containerView.findViewById<RoundImageView>(R.id.ivCover).layoutParams.apply {
                height=scaleHeight
                width=scaleWidth
            }
        }
        return viewHolder
    }

    override fun layoutId(): Int {
        return R.layout.item_music_material_search
    }
}
