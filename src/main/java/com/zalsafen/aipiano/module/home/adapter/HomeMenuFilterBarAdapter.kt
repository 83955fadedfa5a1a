/*
 * Binds each music-record row of the home list: cover, name, counts, collect icon, coloured tag
 * chips, and the audio preview controls. Rows are bound by record index, not by list position.
 * headerCount converts a holder's list position back to that index. playPosition holds the index
 * of the record whose audio is playing, or -1. Tapping the play icon moves playPosition and
 * rebinds the old and new rows so that only one row shows the playing animation. Tapping the
 * animation stops playback, and tapping the row opens the record's detail.
 */
package com.zalsafen.aipiano.module.home.adapter

import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.opensource.svgaplayer.SVGAImageView
import com.zalsafen.aipiano.PianoApplication
import com.zalsafen.aipiano.bus.LiveDataBus
import com.zalsafen.aipiano.module.RankingActivity
import com.zalsafen.aipiano.module.practice.adapter.CollectionAdapter
import com.zalsafen.aipiano.module.practice.bean.Record
import com.zalsafen.aipiano.module.utils.TxtUtil
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.unkit.RoundImageView
import com.zalsafen.aipiano.utils.KPLAnimateUtil
import com.zalsafen.aipiano.utils.click
import com.lanvavel.uikit.BaseRecyclerViewHolder
import com.lanvavel.util.image.KplImageLoader

/**
 * refreshKey is used only as a switch: when it is non-null, each tag chip posts its tag on the bus
 * when clicked.
 */
class HomeMenuFilterBarAdapter(datas: List<Record>, var refreshKey:String?=null) :
    CollectionAdapter(datas) {
    /**
     * Maps a tag's type to its chip background colour; for example, a tag of type "grades" gets
     * R.color.color_FEE60F.
     */
    private val colorMap = hashMapOf(
        "period" to R.color.color_D3A7FF,
        "grades" to R.color.color_FEE60F,
        "classification" to R.color.color_7DD9FF,
        "special" to R.color.color_95F855
    )
    /**
     * Rows that a wrapping adapter shows above these records. A holder's list position less this
     * is its record's index, which playPosition and the data hold.
     */
    var headerCount = 0
    /**
     * Lazy so the resource is read once, on the first bind that draws a tag; it becomes the chip
     * corner radius.
     */
    private val dp4 by lazy { PianoApplication.getInstance().resources.getDimensionPixelSize(R.dimen.qb_px_4) }
    override fun layoutId() = R.layout.item_home_menu_filterbar

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        // position is a record index; HomeMoreViewAdapter passes its list position less the header
        // rows.
        val itemData = data[position]
        KplImageLoader.getInstance().load(itemData.aiImage)
            .into(holder.containerView.findViewById<RoundImageView>(R.id.ivRoundCover))
        holder.containerView.findViewById<TextView>(R.id.tvScoreName).text = itemData.name
        val period = if (TextUtils.isEmpty(itemData.period)) "" else " | ${itemData.period}"
        holder.containerView.findViewById<TextView>(R.id.tvCollection).run {
            text = TxtUtil.numberToK(itemData.collectionCount)
        }
        holder.containerView.findViewById<TextView>(R.id.tvPlayCount).text =
            TxtUtil.numberToK(itemData.viewCount)
        holder.containerView.findViewById<TextView>(R.id.tvCommend).text =
            TxtUtil.numberToK(itemData.commentCount)
        // The icon depends on collected: the yellow icon when true, the plain icon otherwise.
        // setCompoundDrawables draws with the bounds already set, so the bounds are set here to
        // the icon's own size.
        val drawable = ContextCompat.getDrawable(
            holder.itemView.context, itemData.collected.run {
                if (this) R.mipmap.home_guess_like_sc_icon_yellow else R.mipmap.home_guess_like_sc_icon
            }
        )!!.apply { setBounds(0, 0, intrinsicWidth, intrinsicHeight) }
        holder.containerView.findViewById<TextView>(R.id.tvCollection)
            .setCompoundDrawables(drawable, null, null, null)
        // The play icon is shown only when the record has an audio address.
        holder.containerView.findViewById<ImageView>(R.id.viewPlayMp3).visibility =
            if (TextUtils.isEmpty(itemData.audio)) View.GONE else View.VISIBLE
        // 添加标签视图
        holder.containerView.findViewById<LinearLayout>(R.id.llTagContainer).removeAllViews()
        // The tag container is emptied just above because a recycled holder still carries the
        // previous record's chips, which would otherwise pile up.
        if (itemData.tagList.isNotEmpty()) {
            itemData.tagList.forEachIndexed { index, tagListBean ->
                val tagView =
                    LayoutInflater.from(holder.itemView.context)
                        .inflate(R.layout.item_home_menu_filterbar_tag, null) as ViewGroup
                val tvText = tagView.getChildAt(0) as TextView
                val view = tagView.getChildAt(1)
                tvText.text = tagListBean.tag
                // A type missing from colorMap, including a null type, falls back to transparent,
                // so color is never null here.
                val color = if (colorMap.containsKey(tagListBean.type)) colorMap[tagListBean.type]
                else R.color.transparent
                color?.let {
                    val shape = GradientDrawable().apply {
                        setShape(GradientDrawable.RECTANGLE)//设置填充形状
                        setColor(holder.context().getColor(color))
                        cornerRadius = dp4.toFloat()   // 设置四个角的圆角半径
                    }
                    view.background = shape
                }
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                )
                // Only the chips after the first get a left margin, which spaces them apart
                // without indenting the row.
                if (index > 0) {
                    params.leftMargin =
                        holder.itemView.resources.getDimensionPixelSize(R.dimen.qb_px_4)
                }
                tagView.layoutParams = params
                holder.containerView.findViewById<LinearLayout>(R.id.llTagContainer)
                    .addView(tagView)
                // Without refreshKey the chips stay inert; with it, a click posts the tag bean on
                // the "RefreshHomeFilterCondition" channel.
                refreshKey?.run {
                    tagView.click {
                        LiveDataBus.with("RefreshHomeFilterCondition").postValue(tagListBean)
                    }
                }
            }
        }

        //动画
        if (position == playPosition) {
            // On the playing row the static icon's background is cleared and the looping animation
            // is shown in its place.
            holder.containerView.findViewById<ImageView>(R.id.viewPlayMp3).background = null
            holder.containerView.findViewById<SVGAImageView>(R.id.svgaPlayIng).visibility =
                View.VISIBLE
            KPLAnimateUtil.playAnim(
                holder.itemView.context,
                "score_mp3_playing.svga",
                holder.containerView.findViewById(R.id.svgaPlayIng)
            )

        } else {
            // Every other row must reset to the pause icon and stop and hide the animation,
            // because a recycled holder may still be animating from an earlier row.
            holder.containerView.findViewById<ImageView>(R.id.viewPlayMp3)
                .setImageResource(R.mipmap.score_mp3_pause_icon)
            holder.containerView.findViewById<SVGAImageView>(R.id.svgaPlayIng).stopAnimation(true)
            holder.containerView.findViewById<SVGAImageView>(R.id.svgaPlayIng).visibility =
                View.GONE
        }
        holder.containerView.findViewById<SVGAImageView>(R.id.svgaPlayIng).click {
            // Stops only if this row is the one playing and the player is still running. It then
            // clears playPosition and rebinds the row so it returns to the pause icon.
            if (playPosition == holder.layoutPosition - headerCount && audioPlayer.isPlaying()) {
                audioPlayer.stop()
                playPosition = -1
                notifyItemChanged(holder.adapterPosition - headerCount)
            }
        }
        holder.containerView.findViewById<ImageView>(R.id.viewPlayMp3).click {
            // A second tap on the row that is already playing does nothing, so the audio does not
            // restart.
            if (playPosition == holder.layoutPosition - headerCount) return@click
            val oldIndex = playPosition
            // With 3 header rows, a holder at list position 5 becomes record index 2. Both the old
            // and new rows are rebound so the animation moves from one to the other.
            playPosition = holder.layoutPosition - headerCount
            if (oldIndex != -1) {
                notifyItemChanged(oldIndex)
            }
            notifyItemChanged(playPosition)
            val currPlayMp3Url = data[holder.layoutPosition - headerCount].audio
            playMp3(currPlayMp3Url, it)
            val recordId = data[holder.layoutPosition - headerCount].id
            reportPlayCount(recordId)
        }
        holder.itemView.click {
            // When interceptJump is null the safe call yields null, and the row opens
            // RankingActivity with the record's detailUrl.
            interceptJump?.onItemClick(
                null, it, holder.layoutPosition - headerCount, -1
            ) ?: RankingActivity.start(
                it.context, data[holder.layoutPosition - headerCount].detailUrl, null
            )
        }
    }
}
