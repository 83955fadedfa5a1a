/*
 * Backs a RecyclerView for one custom score record. Position 0 is a header with the record's title
 * and an optional comment. Every later position shows one of the record's images, read from
 * datas[position - 1] because the header shifts all indices by one. getItemViewType and
 * getMoreLayoutId together pick the header layout or the shared image layout. refreshValue swaps
 * in a new record and its images, and clicks on any row go to itemClickListener.
 */
package com.zalsafen.aipiano.module.custom_score.adapter

import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.zalsafen.aipiano.module.custom_score.bean.CustomScoreRecord
import com.zalsafen.aipiano.module.custom_score.bean.ScoreImage
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.utils.click
import com.lanvavel.common.new_.BaseRecyclerAdapter
import com.lanvavel.uikit.BaseRecyclerViewHolder

class CustomScoreDetailAdapter : BaseRecyclerAdapter<ScoreImage> {

    /**
     * Record whose title and comment fill the header row; its images are the list data.
     */
    var value: CustomScoreRecord
    private val type1: Int = 1
    private val type2: Int = 2
    override var moreLayout = true == true

    // One extra item for the header at position 0
    override fun getItemCount(): Int {
        return super.getItemCount() + 1
    }

    // Position 0 is the title/summary header, the rest are score images
    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            return type1
        }
        return type2
    }

    override fun getMoreLayoutId(viewType: Int): Int {
        return if (viewType == type1) R.layout.item_custom_score_detail1 else layoutId()
    }

    fun refreshValue(record: CustomScoreRecord) {
        // Assigned before resetData so the header binds the new record's title and comment, not
        // the previous record's.
        this.value = record;
        resetData(record.images)
    }

    constructor(value: CustomScoreRecord) : super(value.images) {
        this.value = value
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {


        if (position == 0) {
            holder.containerView.findViewById<TextView>(R.id.tvScoreName).text = this.value.title
            holder.containerView.findViewById<TextView>(R.id.tvScoreSummary).visibility =
                if (TextUtils.isEmpty(this.value.comment)) View.GONE else View.VISIBLE
            holder.containerView.findViewById<TextView>(R.id.tvScoreSummary).text = this.value.comment

        } else {
            // SIZE_ORIGINAL makes Glide decode the image at its own pixel size rather than scaling
            // it to the ImageView.
            val options: RequestOptions = RequestOptions().override(Target.SIZE_ORIGINAL)
            Glide.with(holder.itemView.context)
                .load(this.datas[position - 1].fullPath)
                .apply(options)
                .into(holder.containerView.findViewById<ImageView>(R.id.ivPicture))

            val params: FrameLayout.LayoutParams =
                holder.containerView.findViewById<ImageView>(R.id.ivPicture).layoutParams as FrameLayout.LayoutParams
            // With the header offset, the last image sits at position datas.size: three images
            // occupy positions 1 to 3, so only position 3 gets the extra bottom margin. Other rows
            // reset it to 0 because views are recycled.
            if (position == this.datas.size) {
                params.bottomMargin = holder.itemView.resources.getDimensionPixelSize(R.dimen.qb_px_106)
            } else {
                params.bottomMargin = 0
            }
            holder.containerView.findViewById<ImageView>(R.id.ivPicture).layoutParams = params
        }

        // The reported position counts the header, so the first image arrives as 1.
        holder.itemView.click {
            if (itemClickListener != null) {
                itemClickListener!!.onItemClick(
                    null,
                    it,
                    holder.adapterPosition,
                    -1
                )
            }
        }

    }

    override fun layoutId(): Int {
        return R.layout.item_custom_score_detail2
    }
}
