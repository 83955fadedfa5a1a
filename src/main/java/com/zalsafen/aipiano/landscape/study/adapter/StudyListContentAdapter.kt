/*
 * Binds each Record to an item_study_piano row: the cover image, the name, a row of colored tags,
 * three finish-status icons and a free badge. One selected position, mSelectIndex, decides the row
 * background. Tapping another row moves the selection, redraws both rows and passes the click to
 * itemClickListener. Special tags for users without VIP get a blurred overlay, and its bitmap is
 * built once for each tag length and then reused from blurRes on later binds. When refreshKey is
 * set, tapping a tag without the blur posts that tag on the LiveDataBus channel named by the key.
 */
package com.zalsafen.aipiano.landscape.study.adapter

import android.graphics.Outline
import android.graphics.Bitmap
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.LayoutRes

import com.zalsafen.aipiano.bus.LiveDataBus
import com.zalsafen.aipiano.module.practice.bean.Record
import com.zalsafen.aipiano.module.practice.bean.TagList
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.unkit.RoundImageView
import com.zalsafen.aipiano.utils.BlurUtils
import com.zalsafen.aipiano.utils.click
import com.lanvavel.common.config.AuthPreferences
import com.lanvavel.common.new_.BaseRecyclerAdapter
import com.lanvavel.uikit.BaseRecyclerViewHolder
import com.lanvavel.util.image.KplImageLoader
import com.lanvavel.util.storage.Prefs

open class StudyListContentAdapter(data: List<Record>, var refreshKey: String? = null) :
    BaseRecyclerAdapter<Record>(data) {
    /**
     * Maps a tag's type to the color of its accent line, and onBindViewHolder uses transparent for
     * any type not listed here.
     */
    protected val colorMap: HashMap<String, Int> = hashMapOf(
        "period" to R.color.color_D3A7FF,
        "grades" to R.color.color_FEE60F,
        "classification" to R.color.color_7DD9FF,
        "special" to R.color.color_95F855,
    )

    /**
     * Corner radius for the tag accent lines, read from the context's resources on first use.
     */
    protected val dp4: Int by lazy {
        context.resources.getDimensionPixelSize(R.dimen.qb_px_4)
    }

    // Special tags are blurred for users without VIP
    private fun isMask(svalue: TagList): Boolean {
        return svalue.type == "special" && !AuthPreferences.isVip()
    }

    // Blurred tag backgrounds cached by tag text length
    private var blurRes = HashMap<Int, Bitmap>()

    private val languageType: Int = Prefs.getInt("LANGUAGE_SYSTEM", 0)
    /**
     * Position of the highlighted row. It starts at 0, so the first row is selected before any
     * tap, and the click handler treats -1 as no selection.
     */
    var mSelectIndex = 0
    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        // The row is read by adapterPosition, and the click handler reads adapterPosition again so
        // that a tap acts on the row's current place.
        val item: Record = datas[holder.adapterPosition]
        holder.itemView.setBackgroundResource(
            if (mSelectIndex == holder.adapterPosition) R.drawable.home_filter_bar_item_fee60_bg
            else R.drawable.item_home_menu_filter_result_bg
        )
        KplImageLoader.getInstance().load(item.aiImage)
            .into(holder.containerView.findViewById<RoundImageView>(R.id.ivRoundCover))
        holder.containerView.findViewById<TextView>(R.id.tvScoreName).text = item.name
        // A recycled holder still holds the tag views from its earlier bind, so the container is
        // cleared before the new tags are added.
        holder.containerView.findViewById<LinearLayout>(R.id.llTagContainer).removeAllViews()
        if (item.tagList.isNotEmpty()) {
            item.tagList.forEachIndexed { index, svalue ->
                val tagView = LayoutInflater.from(holder.itemView.context)
                    .inflate(R.layout.item_home_menu_filterbar_tag_blur, null) as ViewGroup
                tagView.findViewById<TextView>(R.id.tvTagName).text = svalue.tag
                (if (colorMap.containsKey(svalue.type)) colorMap[svalue.type] else R.color.transparent)?.let { colorRes ->
                    tagView.findViewById<View>(R.id.viewTagLine)
                        .background = GradientDrawable().apply {
                        shape = GradientDrawable.RECTANGLE
                        setColor(holder.context().getColor(colorRes))
                        cornerRadius = dp4.toFloat()
                    }
                }

                tagView.layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    // Only tags after the first get a left margin, which gives qb_px_4 gaps
                    // between tags with no gap before the first one.
                    if (index > 0) {
                        leftMargin =
                            holder.itemView.resources.getDimensionPixelSize(R.dimen.qb_px_4)
                    }
                }
                holder.containerView.findViewById<LinearLayout>(R.id.llTagContainer)
                    .addView(tagView)
                // A masked tag gets a blurred overlay and no click. Any other tag gets the plain
                // background and, when refreshKey is set, a click that posts the tag.
                if (isMask(svalue)) {
                    val ivBlur = tagView.findViewById<ImageView>(R.id.blurView)
                    ivBlur.outlineProvider = object : ViewOutlineProvider() {
                        override fun getOutline(view: View, outline: Outline) {
                            val radius: Int = getDimens(R.dimen.qb_px_4)
                            outline.setRoundRect(0, 0, view.width, view.height, radius.toFloat())
                        }
                    }
                    // The overlay width grows with the tag text, so a three-character tag is
                    // qb_px_16 plus three times font_size_12 wide. The height is font_size_12 plus
                    // qb_px_10 at any length.
                    val width = getDimens(R.dimen.qb_px_16) + getDimens(
                        com.zalnerio.common.R.dimen.font_size_12,
                    ) * svalue.tag.length
                    val height = getDimens(
                        com.zalnerio.common.R.dimen.font_size_12,
                    ) + getDimens(R.dimen.qb_px_10)
                    ivBlur.layoutParams = ivBlur.layoutParams.apply {
                        this.width = width
                        this.height = height
                    }
                    // Together with the outline provider above, this clips the blur image to a
                    // rectangle with rounded corners.
                    ivBlur.clipToOutline = true
                    // A cached bitmap for this tag length is applied at once. Otherwise the blur
                    // is captured from the tag view 50 ms later, after the current bind, and
                    // stored for later tags of the same length.
                    if (blurRes[svalue.tag.length] != null) {
                        ivBlur.setImageBitmap(blurRes[svalue.tag.length])
                        tagView.setBackgroundResource(R.drawable.item_home_menu_filter_tag_bg)
                    } else {
                        holder.containerView.postDelayed({
                            val blurBitmap: Bitmap = BlurUtils.getBlurByView(context, tagView, 20)
                            blurRes[svalue.tag.length] = blurBitmap
                            ivBlur.setImageBitmap(blurBitmap)
                            tagView.setBackgroundResource(R.drawable.item_home_menu_filter_tag_bg)
                        }, 50)
                    }
                } else {
                    tagView.setBackgroundResource(R.drawable.item_home_menu_filter_tag_bg)
                    refreshKey?.let { key ->
                        tagView.click {
                            LiveDataBus.with<Any?>(key).postValue(svalue)
                        }
                    }
                }
            }
        }
        // Each icon shows only when its key in finishStatus maps to 1. A missing key counts as 0
        // and hides its icon, and an empty map hides all three.
        if (item.finishStatus.isNotEmpty()) {
            holder.containerView.findViewById<ImageView>(R.id.iv1).visibility =
                if (item.finishStatus.getOrDefault("5", 0) == 1) View.VISIBLE else View.GONE
            holder.containerView.findViewById<ImageView>(R.id.iv2).visibility =
                if (item.finishStatus.getOrDefault("1", 0) == 1) View.VISIBLE else View.GONE
            holder.containerView.findViewById<ImageView>(R.id.iv3).visibility =
                if (item.finishStatus.getOrDefault("3", 0) == 1) View.VISIBLE else View.GONE
        } else {
            holder.containerView.findViewById<ImageView>(R.id.iv1).visibility = View.GONE
            holder.containerView.findViewById<ImageView>(R.id.iv2).visibility = View.GONE
            holder.containerView.findViewById<ImageView>(R.id.iv3).visibility = View.GONE
        }
        holder.containerView.findViewById<ImageView>(R.id.ivFree)
            .setImageResource(R.mipmap.study_piano_free_ic)
        // INVISIBLE keeps the badge's space, so the row layout is the same whether the item is
        // free or not.
        holder.containerView.findViewById<ImageView>(R.id.ivFree).visibility =
            if (item.free == 1) View.VISIBLE else View.INVISIBLE

        holder.itemView.click {
            // Tapping the row that is already selected does nothing, so the listener fires only
            // when the selection changes.
            if (mSelectIndex == holder.adapterPosition) return@click
            val oldSelectIndex = mSelectIndex
            mSelectIndex = holder.adapterPosition

            // The old row and the new row are both redrawn so their backgrounds swap. The old one
            // is skipped when nothing was selected.
            if (oldSelectIndex != -1) {
                notifyItemChanged(oldSelectIndex)
            }
            notifyItemChanged(mSelectIndex)
            // The listener gets null for the parent and -1 for the id.
            itemClickListener?.onItemClick(null, it, holder.adapterPosition, -1)
        }
    }

    @LayoutRes
    override fun layoutId(): Int {
        return R.layout.item_study_piano
    }
}
