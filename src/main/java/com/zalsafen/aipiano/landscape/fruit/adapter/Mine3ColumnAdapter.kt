/*
 * Binds a grid of owned decoration items, showing each item's name, preview image, ownership or
 * time-limit status and a selection mark, and scales each cell's layout by adaptationScale when
 * its holder is created. Selection works in one of two modes chosen by mType. For AvatarFrame, the
 * adapter itself tracks one selected position in mSelectIndex and toggles it on click. For the
 * other types, it only reads mSelectIndexs to draw marks and reports clicks to itemClickListener
 * with 1 or -1. mType is read on every bind, but the scaled sizes are applied only once per
 * holder.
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
import com.zalnerio.common.R as CommonR
import com.zalsafen.aipiano.landscape.fruit.bean.DecorateBean
import com.zalsafen.aipiano.landscape.fruit.bean.DressUpType
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.utils.click
import com.zalsafen.aipiano.view.StrokeTextView
import com.lanvavel.common.new_.BaseRecyclerAdapter
import com.lanvavel.uikit.BaseRecyclerViewHolder
import com.lanvavel.util.image.KplImageLoader
import com.lanvavel.util.storage.Prefs

class Mine3ColumnAdapter constructor(data: ArrayList<DecorateBean.DecorateItemBean>) :
    BaseRecyclerAdapter<DecorateBean.DecorateItemBean>(data) {

    private val languageType = Prefs.getInt("LANGUAGE_SYSTEM", 0)

    /**
     * Adapter position of the single selected avatar frame, or -1 for none. It is only read and
     * written when mType is AvatarFrame.
     */
    var mSelectIndex: Int = -1
    override fun layoutId(): Int = R.layout.item_fruitmall_pressup


    /**
     * Multiplier for most cell dimensions in onCreateViewHolder. It is read only when a holder is
     * created, so changing it later leaves existing cells at their old size.
     */
    var adaptationScale =  1f;

    var mType = DressUpType.Hat

    /**
     * Positions marked as selected for the non-AvatarFrame types. The -1 entries never match a
     * real adapter position. Nothing in this class writes into the array, so these marks change
     * only when it is replaced or updated from outside and the items are rebound.
     */
    var mSelectIndexs = intArrayOf(-1, -1, -1, -1, -1, -1)

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        val decorateBean =
            datas[holder.adapterPosition]
        with(holder.itemView) {
            setBackgroundResource(if (mType == DressUpType.AvatarFrame) R.mipmap.fruit_mall_prop_item_bg2 else R.mipmap.fruit_mall_pressup_item_bg)
        }

        holder.containerView.findViewById<StrokeTextView>(R.id.tvOrnamentName).text = decorateBean.name
        KplImageLoader.getInstance().load(decorateBean.shopPreviewUrl)
            .into(holder.containerView.findViewById(R.id.ivOrnamentIcon))
        // Recycled holders keep the previous item's icons and texts. These views are reset first,
        // so the branches below only need to set what applies to this item.
        holder.containerView.findViewById<ImageView>(R.id.ivFruitIcon).visibility = View.GONE
        holder.containerView.findViewById<ImageView>(R.id.ivRightIcon).setImageDrawable(null)
        holder.containerView.findViewById<ImageView>(R.id.ivLeftIcon).setImageDrawable(null)
        holder.containerView.findViewById<TextView>(R.id.tvLockTip).text = ""


        if (mType == DressUpType.AvatarFrame) {
            holder.containerView.findViewById<ImageView>(R.id.ivRightIcon)
                    .setImageDrawable(if (mSelectIndex == holder.adapterPosition) getDrawable(R.mipmap.fruit_mall_item_select) else null)
        } else {
            holder.containerView.findViewById<ImageView>(R.id.ivRightIcon)
                    .setImageDrawable(if (mSelectIndexs.contains(holder.adapterPosition)) getDrawable(R.mipmap.fruit_mall_item_select) else null)
        }


        when {
            // Branches are checked in order, so permission "1" wins over effectiveType. A
            // permission item never shows the time-limit icon or lock tip, and every other item
            // gets the owned text.
            decorateBean.permission == "1" -> {
                holder.containerView.findViewById<TextView>(R.id.tvOrnamentPrice).text = getString(R.string.fruitmall_t1)


            }
            decorateBean.effectiveType == "0" -> {
                holder.containerView.findViewById<ImageView>(R.id.ivLeftIcon)
                    .setImageDrawable(getDrawable(R.mipmap.fruit_mall_item_limit_time_ic))
                // With days 0 the tip is "·" followed by fruitmall_t4. With days 3 it is "·"
                // followed by fruitmall_t5 formatted with 3.
                holder.containerView.findViewById<TextView>(R.id.tvLockTip).text = "·" + if (decorateBean.days == 0) getString(R.string.fruitmall_t4) else getString(
                    R.string.fruitmall_t5
                ).format(decorateBean.days)
                holder.containerView.findViewById<TextView>(R.id.tvOrnamentPrice).text = getString(R.string.fruitmall_mine_purchased)


            }
            else -> {
                holder.containerView.findViewById<TextView>(R.id.tvLockTip).text = getString(R.string.fruitmall_t3)

                holder.containerView.findViewById<TextView>(R.id.tvOrnamentPrice).text = getString(R.string.fruitmall_mine_owned)


            }
        }
        holder.itemView.click {
            // A click can arrive after the item was removed or while a layout is pending, when the
            // position is NO_POSITION. Such clicks are ignored.
            if (holder.adapterPosition == RecyclerView.NO_POSITION) return@click
            if (mType == DressUpType.AvatarFrame) {
                val oldSelectIndex = mSelectIndex
                // Clicking the selected frame clears the selection and reports the old position
                // with -1. Clicking another frame moves the selection, rebinds both the old and
                // the new cell, and reports the new position with 1. For example, with 2 selected,
                // clicking 5 sets mSelectIndex to 5, rebinds cells 2 and 5, and the listener
                // receives (5, 1).
                if (mSelectIndex == holder.adapterPosition) {
                    mSelectIndex = -1
                    itemClickListener?.onItemClick(null, it, oldSelectIndex, -1)
                    notifyItemChanged(oldSelectIndex)
                } else {
                    mSelectIndex = holder.adapterPosition
                    notifyItemChanged(oldSelectIndex)
                    notifyItemChanged(mSelectIndex)

                    itemClickListener?.onItemClick(null, it, holder.adapterPosition, 1)
                }

            } else {
                // This branch changes no adapter state and redraws nothing. It passes -1 if the
                // position is already in mSelectIndexs and 1 otherwise.
                itemClickListener?.onItemClick(
                    null,
                    it,
                    holder.adapterPosition,
                    if (mSelectIndexs.contains(holder.adapterPosition)) -1 else 1
                )
            }


        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder {
        val holder = super.onCreateViewHolder(parent, viewType)
        // Children are adjusted by index, so this relies on the item layout's child order.
        // Children 0 and 1 are the corner images, 2 the icon, 3 the name, and 4 a LinearLayout
        // with three children. Reordering the layout would resize the wrong views or throw
        // ClassCastException.
        val root = holder.itemView as ConstraintLayout
        val px2 = resources.getDimensionPixelSize(R.dimen.qb_px_2)

        val px4 = resources.getDimensionPixelSize(R.dimen.qb_px_4)
        val px6 = resources.getDimensionPixelSize(R.dimen.qb_px_6)
        val px8 = resources.getDimensionPixelSize(R.dimen.qb_px_8)
        val px20 = resources.getDimensionPixelSize(R.dimen.qb_px_20)
        val px45 = resources.getDimensionPixelSize(R.dimen.qb_px_45)
        val px12 = resources.getDimensionPixelSize(R.dimen.qb_px_12)
        val px24 = resources.getDimensionPixelSize(R.dimen.qb_px_24)
        val px16 = resources.getDimensionPixelSize(R.dimen.qb_px_16)
        val px100 = resources.getDimensionPixelSize(R.dimen.qb_px_100)
        val px128 = resources.getDimensionPixelSize(R.dimen.qb_px_128)
        val px168 = resources.getDimensionPixelSize(R.dimen.qb_px_168)
        val textSize10 = resources.getDimensionPixelSize(CommonR.dimen.font_size_10)
        val textSize14 = resources.getDimensionPixelSize(CommonR.dimen.font_size_14)
        val textSize16 = resources.getDimensionPixelSize(CommonR.dimen.font_size_16)

        //左上角水果
        var params = root.getChildAt(0).layoutParams as ConstraintLayout.LayoutParams
        // Each size is the dimension resource multiplied by adaptationScale and then truncated. If
        // qb_px_45 resolves to 45 px and the scale is 0.8, the width becomes 36.
        params.marginStart = (px6 * adaptationScale).toInt()
        params.topMargin = (px8 * adaptationScale).toInt()
        params.width = (px45 * adaptationScale).toInt()
        params.height = (px12 * adaptationScale).toInt()

        root.getChildAt(0).layoutParams = params

        //        右上角箭头
        params = root.getChildAt(1).layoutParams as ConstraintLayout.LayoutParams
        params.topMargin = (px6 * adaptationScale).toInt()
        params.marginEnd = (px8 * adaptationScale).toInt()
        params.width = (px24 * adaptationScale).toInt()
        params.height = (px16 * adaptationScale).toInt()
        root.getChildAt(1).layoutParams = params

//头像框
        params = root.getChildAt(2).layoutParams as ConstraintLayout.LayoutParams

        params.width = (px100 * adaptationScale).toInt()
        params.height = (px100 * adaptationScale).toInt()
        root.getChildAt(2).layoutParams = params

//        name
        params = root.getChildAt(3).layoutParams as ConstraintLayout.LayoutParams
        params.width = (px100 * adaptationScale).toInt()
        root.getChildAt(3).layoutParams = params
        (root.getChildAt(3) as TextView).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize16.toFloat())

        params = root.getChildAt(4).layoutParams as ConstraintLayout.LayoutParams
        // This bottom margin is likewise left unscaled.
        params.bottomMargin = px4
        root.getChildAt(4).layoutParams = params

        var linearParams = (root.getChildAt(4)as LinearLayout).getChildAt(0).layoutParams as LinearLayout.LayoutParams
        linearParams.width = (px20 * adaptationScale).toInt()
        linearParams.height = (px20 * adaptationScale).toInt()
        (root.getChildAt(4)as LinearLayout).getChildAt(0).layoutParams = linearParams

        linearParams = (root.getChildAt(4)as LinearLayout).getChildAt(1).layoutParams as LinearLayout.LayoutParams
        linearParams.marginStart = (px2 * adaptationScale).toInt()
        (root.getChildAt(4)as LinearLayout).getChildAt(1).layoutParams = linearParams

        linearParams = (root.getChildAt(4)as LinearLayout).getChildAt(2).layoutParams as LinearLayout.LayoutParams
        linearParams.marginStart = (px2 * adaptationScale).toInt()
        (root.getChildAt(4)as LinearLayout).getChildAt(2).layoutParams = linearParams


        ((root.getChildAt(4)as LinearLayout).getChildAt(1) as TextView).setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize14.toFloat())
        ((root.getChildAt(4)as LinearLayout).getChildAt(2) as TextView).setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize10.toFloat())

        val parentParams = root.layoutParams
        // The cell's own size comes from the same scaled values, so with a scale of 1 each cell is
        // qb_px_128 wide by qb_px_168 high.
        parentParams.width = (px128 * adaptationScale).toInt()
        parentParams.height = (px168 * adaptationScale).toInt()
        root.layoutParams = parentParams


        return holder
    }

}
