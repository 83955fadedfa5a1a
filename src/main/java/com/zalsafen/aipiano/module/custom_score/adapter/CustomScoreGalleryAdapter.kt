/*
 * Shows a strip of score images, each with a delete button. Images load from fullPath when it is
 * set, and otherwise from the local file at localPath. The first item gets a leading margin and
 * the last item a trailing one, both from a value computed once in the constructor from the screen
 * width. Deleting removes the item from the backing list, refreshes the whole list and posts to
 * the NotifyDelCustomScore bus channel.
 */
package com.zalsafen.aipiano.module.custom_score.adapter

import android.text.TextUtils
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.zalsafen.aipiano.PianoApplication
import com.zalsafen.aipiano.bus.LiveDataBus
import com.zalsafen.aipiano.module.custom_score.bean.ScoreImage
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.utils.click
import com.lanvavel.common.new_.BaseRecyclerAdapter
import com.lanvavel.uikit.BaseRecyclerViewHolder
import com.lanvavel.util.ScreenUtil
import com.lanvavel.util.image.KplImageLoader

import java.io.File
import java.util.ArrayList

class CustomScoreGalleryAdapter : BaseRecyclerAdapter<ScoreImage> {
    private var leftMargin: Int

    constructor(value: MutableList<ScoreImage>) : super(value) {
        // Set before leftMargin is computed, because that calculation reads resources through it.
        this.mContext = PianoApplication.getTopContext()
        // Side margin that centres the first and last item on screen
        leftMargin =
            (ScreenUtil.getScreenWidth() - mContext.resources.getDimensionPixelSize(R.dimen.qb_px_310)) / 2
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        val params: RecyclerView.LayoutParams = holder.itemView.layoutParams as RecyclerView.LayoutParams
        // In a one-item list the first branch wins, so that item gets only the left margin.
        if (position == 0) {
            params.leftMargin = leftMargin
            params.rightMargin = 0
        } else if (position == itemCount - 1) {
            params.leftMargin = 0
            params.rightMargin = leftMargin
        } else {
            params.leftMargin = 0
            params.rightMargin = 0
        }
        holder.itemView.layoutParams = params
        holder.containerView.findViewById<ImageView>(R.id.ivDel).click {
            // Read at click time rather than taken from position, since earlier deletions shift
            // the indices.
            val pos = holder.adapterPosition
            if (pos == RecyclerView.NO_POSITION) return@click
            if (datas is ArrayList) {
                (datas as ArrayList).removeAt(pos)
            }
            notifyDataSetChanged()
            LiveDataBus.with("NotifyDelCustomScore").postDelayValue(20, 1)
        }

        if (!TextUtils.isEmpty(this.datas[position].fullPath)) {
            KplImageLoader.getInstance().load(this.datas[position].fullPath)
                .into(holder.containerView.findViewById<ImageView>(R.id.ivPicture))
        } else {
            KplImageLoader.getInstance().load(File(this.datas[position].localPath))
                .into(holder.containerView.findViewById<ImageView>(R.id.ivPicture))
        }

    }

    override fun layoutId(): Int {
        return R.layout.item_custom_score_gallery
    }

}
