/*
 * Builds the cells of a wallpaper prop shop list, where each cell shows a preview image, a name, a
 * fruit price and lock or time-limit markers, all sized by one scale factor. onCreateViewHolder
 * resizes the inflated cell's children by their position, once per holder, using adaptationScale
 * as it is at that moment. onBindViewHolder then fills the views from the DecorateItemBean at that
 * position. mSelectIndex is the single selection shared by binding and clicks: a tap on a free,
 * unlocked item toggles it, rebinds the affected rows and reports the new index to
 * itemClickListener, while member-only and locked items show a toast or a dialog instead.
 */
package com.zalsafen.aipiano.landscape.fruit.adapter

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.zalsafen.aipiano.landscape.dialog.DialogDecorateLockTip
import com.zalsafen.aipiano.landscape.fruit.bean.DecorateBean
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.utils.click
import com.zalsafen.aipiano.view.StrokeTextView
import com.lanvavel.common.new_.BaseRecyclerAdapter
import com.lanvavel.uikit.BaseRecyclerViewHolder
import com.lanvavel.util.image.KplImageLoader
import com.lanvavel.util.storage.Prefs
import com.lanvavel.widget.KplToast

class PropWallpaperAdapter(data: ArrayList<DecorateBean.DecorateItemBean>) :
    BaseRecyclerAdapter<DecorateBean.DecorateItemBean>(data) {

    private val languageType = Prefs.getInt("LANGUAGE_SYSTEM", 0)

    override fun layoutId(): Int = R.layout.item_fruitmall_prop_wallpaper

    //适配因子
    var adaptationScale = 1f
    /**
     * Adapter position of the selected cell, or -1 when none; binding compares it with
     * holder.adapterPosition, so at most one cell shows the select marker.
     */
    var mSelectIndex = -1

    /**
     * Resizes the freshly inflated cell by multiplying pixel dimensions by adaptationScale and
     * truncating with toInt; with a scale of 0.5 and qb_px_192 resolving to 192 px, the cell
     * becomes 96 px wide. The scale is read only here, so changing it later does not resize
     * holders already created.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder {
        val holder = super.onCreateViewHolder(parent, viewType)
        // The layout root must be a ConstraintLayout whose children 0 to 4 are, in order, views
        // with ConstraintLayout params, a TextView at index 3 and a LinearLayout at index 4; the
        // casts below fail otherwise.
        val contentView = holder.itemView as ConstraintLayout

        // Sizes come from dimension resources already converted to pixels and are scaled one by
        // one below.
        val bottomTextMarginPx = resources.getDimensionPixelSize(R.dimen.qb_px_2)
        val bottomMarginPx = resources.getDimensionPixelSize(R.dimen.qb_px_4)
        val iconLeftRightMarginPx =
            resources.getDimensionPixelSize(R.dimen.qb_px_6)
        val iconTopBottomMarginPx =
            resources.getDimensionPixelSize(R.dimen.qb_px_8)
        val bottomIconSizePx = resources.getDimensionPixelSize(R.dimen.qb_px_20)
        val iconWidthPx = resources.getDimensionPixelSize(R.dimen.qb_px_45)
        val iconHeightPx =
            resources.getDimensionPixelSize(R.dimen.qb_px_12)
        val topRightIconWidthPx =
            resources.getDimensionPixelSize(R.dimen.qb_px_24)
        val topRightIconHeightPx =
            resources.getDimensionPixelSize(R.dimen.qb_px_16)
        //图像大小172x104
        val centerIconHeightWPx =
            resources.getDimensionPixelSize(R.dimen.qb_px_172)
        val centerIconHeightHPx =
            resources.getDimensionPixelSize(R.dimen.qb_px_104)
        val itemWidthPx = resources.getDimensionPixelSize(R.dimen.qb_px_192)
        val itemHeightPx = resources.getDimensionPixelSize(R.dimen.qb_px_168)
        //字号
        val normalFontSize =
            resources.getDimensionPixelSize(com.zalnerio.common.R.dimen.font_size_10)
        val mediumFontSize =
            resources.getDimensionPixelSize(com.zalnerio.common.R.dimen.font_size_14)
        val largeFontSize =
            resources.getDimensionPixelSize(com.zalnerio.common.R.dimen.font_size_16)

        // 处理左边图标直接显示列表中
        val leftLayoutParams =
            contentView.getChildAt(0).layoutParams as ConstraintLayout.LayoutParams
        leftLayoutParams.marginStart = (iconLeftRightMarginPx * adaptationScale).toInt()
        leftLayoutParams.topMargin = (iconTopBottomMarginPx * adaptationScale).toInt()
        leftLayoutParams.width = (iconWidthPx * adaptationScale).toInt()
        leftLayoutParams.height = (iconHeightPx * adaptationScale).toInt()
        contentView.getChildAt(0).layoutParams = leftLayoutParams

        // 处理右边图标直接显示拍品列表中
        val rightLayoutParams =
            contentView.getChildAt(1).layoutParams as ConstraintLayout.LayoutParams
        rightLayoutParams.topMargin = (iconLeftRightMarginPx * adaptationScale).toInt()
        rightLayoutParams.marginEnd = (iconTopBottomMarginPx * adaptationScale).toInt()
        rightLayoutParams.width = (topRightIconWidthPx * adaptationScale).toInt()
        rightLayoutParams.height = (topRightIconHeightPx * adaptationScale).toInt()
        contentView.getChildAt(1).layoutParams = rightLayoutParams


        val centerLayoutParams =
            contentView.getChildAt(2).layoutParams as ConstraintLayout.LayoutParams
        centerLayoutParams.width = (centerIconHeightWPx * adaptationScale).toInt()
        centerLayoutParams.height = (centerIconHeightHPx * adaptationScale).toInt()
        contentView.getChildAt(2).layoutParams = centerLayoutParams

        val centerLayoutTextParams =
            contentView.getChildAt(3).layoutParams as ConstraintLayout.LayoutParams
        centerLayoutTextParams.width = (centerIconHeightWPx * adaptationScale).toInt()
        contentView.getChildAt(3).layoutParams = centerLayoutTextParams

        // Text sizes are set in raw pixels (COMPLEX_UNIT_PX), so the resource's pixel value is
        // used without another density conversion; font sizes are not multiplied by
        // adaptationScale.
        val centerLayoutText =
            contentView.getChildAt(3) as TextView
        centerLayoutText.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            largeFontSize.toFloat()
        )

        // Inside the bottom LinearLayout, child 0 gets a square scaled size and children 1 and 2
        // must be TextViews, each offset by a scaled start margin.
        val bottomLayout =
            contentView.getChildAt(4) as LinearLayout
        val bottomLayoutParams =
            bottomLayout.layoutParams as ConstraintLayout.LayoutParams
        // This margin is the resource value as is, without adaptationScale.
        bottomLayoutParams.bottomMargin = bottomMarginPx
        bottomLayout.layoutParams = bottomLayoutParams
        val bottomLayoutLeftIcon =
            bottomLayout.getChildAt(0).layoutParams as LinearLayout.LayoutParams
        bottomLayoutLeftIcon.width = (bottomIconSizePx * adaptationScale).toInt()
        bottomLayoutLeftIcon.height = (bottomIconSizePx * adaptationScale).toInt()
        bottomLayout.getChildAt(0).layoutParams = bottomLayoutLeftIcon

        val bottomLayoutTipTextParams =
            bottomLayout.getChildAt(1).layoutParams as LinearLayout.LayoutParams
        bottomLayoutTipTextParams.marginStart = (bottomTextMarginPx * adaptationScale).toInt()
        bottomLayout.getChildAt(1).layoutParams = bottomLayoutTipTextParams

        val bottomLayoutTipTextParams1 =
            bottomLayout.getChildAt(2).layoutParams as LinearLayout.LayoutParams
        bottomLayoutTipTextParams1.marginStart = (bottomTextMarginPx * adaptationScale).toInt()
        bottomLayout.getChildAt(2).layoutParams = bottomLayoutTipTextParams1

        val bottomLayoutText =
            bottomLayout.getChildAt(1) as TextView
        bottomLayoutText.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            mediumFontSize.toFloat()
        )

        val bottomLayoutText1 =
            bottomLayout.getChildAt(2) as TextView
        bottomLayoutText1.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            normalFontSize.toFloat()
        )


        // The root's own size is set last from the same scale, replacing the width and height the
        // layout declared.
        val layoutParams = contentView.layoutParams
        layoutParams.width = (itemWidthPx * adaptationScale).toInt()
        layoutParams.height = (itemHeightPx * adaptationScale).toInt()
        contentView.layoutParams = layoutParams
        return holder
    }

    /**
     * Binding first clears the right icon, left icon and tip text and restores the fruit icon,
     * because recycled holders still show the previous item's markers; the branches below then
     * only add what applies.
     */
    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        val data = datas[holder.adapterPosition]
        val containerView = holder.containerView
        containerView.findViewById<ImageView>(R.id.ivFruitIcon)
            .setImageResource(R.mipmap.fruit_mall_fruit_ic)
        containerView.findViewById<StrokeTextView>(R.id.tvOrnamentName).text = data.name
        containerView.findViewById<TextView>(R.id.tvOrnamentPrice).text = "${data.fruit}"
        KplImageLoader.getInstance().load(data.previewUrl)
            .into(containerView.findViewById<ImageView>(R.id.ivOrnamentIcon))
        containerView.findViewById<ImageView>(R.id.ivRightIcon).setImageDrawable(null)
        containerView.findViewById<ImageView>(R.id.ivLeftIcon).setImageDrawable(null)
        containerView.findViewById<TextView>(R.id.tvLockTip).text = ""
        //permission 0免费  1:会员
        //lock 0:锁定  1解锁 仅当permission 0时有意义
        if (data.permission == "1") {
            //会员
            containerView.findViewById<ImageView>(R.id.ivFruitIcon)
                .setImageResource(R.mipmap.fruit_mall_item_vip_ic)
            // Member-only items show a text label instead of a fruit price and never a lock; their
            // right corner shows only the select marker.
            containerView.findViewById<TextView>(R.id.tvOrnamentPrice).text =
                this.getString(R.string.fruitmall_t1)
            containerView.findViewById<ImageView>(R.id.ivRightIcon).setImageDrawable(
                if (mSelectIndex == holder.adapterPosition) getDrawable(R.mipmap.fruit_mall_item_select)
                else null
            )
        } else {
            //免费
            if (data.lock == "0") {
                //锁定
                containerView.findViewById<ImageView>(R.id.ivRightIcon)
                    .setImageDrawable(getDrawable(R.mipmap.fruit_mall_lock_ic))
                // The tip is prefixed with a middle dot and formats unlockLevel into fruitmall_t6.
                containerView.findViewById<TextView>(R.id.tvLockTip).text =
                    "·${
                        String.format(
                            getString(R.string.fruitmall_t6)!!,
                            data.unlockLevel
                        )
                    }"
            }
            //限时类型
            if (data.effectiveType == "0") {
                // For time-limited items this tip replaces the unlock-level tip set above, so an
                // item that is both locked and time-limited shows the day count.
                containerView.findViewById<ImageView>(R.id.ivLeftIcon)
                    .setImageDrawable(getDrawable(R.mipmap.fruit_mall_item_limit_time_ic))
                containerView.findViewById<TextView>(R.id.tvLockTip).text =
                    "·${String.format(getString(R.string.fruitmall_t7)!!, data.days)}"
            }
            // The right corner is set again in priority order: the select marker first, then the
            // lock icon for lock "0", otherwise nothing; a selected item with lock "0" therefore
            // shows the select marker.
            containerView.findViewById<ImageView>(R.id.ivRightIcon).setImageDrawable(
                if (mSelectIndex == holder.adapterPosition) getDrawable(R.mipmap.fruit_mall_item_select)
                else if (data.lock == "0") getDrawable(R.mipmap.fruit_mall_lock_ic)
                else null
            )
        }
        // The handler reads the position and bean at tap time rather than keeping those of this
        // bind, so items that moved after binding still resolve correctly.
        holder.itemView.click {
            // A holder being removed or not yet laid out reports NO_POSITION, and indexing datas
            // with -1 would throw.
            if (holder.adapterPosition == RecyclerView.NO_POSITION) return@click
            val currentBean = datas[holder.adapterPosition]
            // Member-only and locked items are rejected before any selection change, so a tap
            // never selects them.
            if (currentBean.permission == "1") {
                //会员提示
                KplToast.postError(getString(R.string.fruitmall_t8)!!)
                return@click
            }
            if (currentBean.lock == "0") {
                //未解琐定限制
                DialogDecorateLockTip(context, currentBean).show()
                return@click
            }
            // Kept so the previously selected row can be rebound to drop its marker.
            val lastIndex = mSelectIndex
            // Tapping the selected row again deselects it: the listener receives -1 and only that
            // row is rebound. For example, with row 5 selected, tapping it sets mSelectIndex to -1
            // and reports -1.
            if (mSelectIndex == holder.adapterPosition) {
                //取消选中
                mSelectIndex = -1
                itemClickListener?.onItemClick(null, it, mSelectIndex, -1L)
                notifyItemChanged(lastIndex)
            } else {
                // Selecting another row rebinds both the old and new rows before reporting; going
                // from row 2 to row 5 refreshes rows 2 and 5 and passes 5 to onItemClick with a
                // null parent and an id of -1.
                mSelectIndex = holder.adapterPosition
                notifyItemChanged(lastIndex)
                notifyItemChanged(mSelectIndex)
                itemClickListener?.onItemClick(null, it, holder.adapterPosition, -1L)
            }
        }
    }


}
