/*
 * Binds a list of owned decoration items into fixed-layout cards and keeps track of at most one
 * selected card. Each bind fills in the name, preview image and status texts from the item. The
 * status shows either a permission label, a time-limited label with a day count, or an owned
 * label. A click toggles mSelectIndex, redraws the affected rows so the selection mark moves, then
 * reports the change to the item click listener. View sizes are scaled once per holder, when it is
 * created, so adaptationScale must be set before the list first creates views; later changes reach
 * only holders created afterwards.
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

import com.zalsafen.aipiano.landscape.fruit.bean.DecorateBean.DecorateItemBean
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.utils.click
import com.zalsafen.aipiano.view.StrokeTextView
import com.lanvavel.common.new_.BaseRecyclerAdapter
import com.lanvavel.uikit.BaseRecyclerViewHolder
import com.lanvavel.util.image.KplImageLoader
import com.lanvavel.util.storage.Prefs

class Mine2ColumnAdapter(data: ArrayList<DecorateItemBean>): BaseRecyclerAdapter<DecorateItemBean>(data) {
    private val languageType = Prefs.getInt("LANGUAGE_SYSTEM", 0)
    /**
     * Multiplier applied to dimension resources in onCreateViewHolder. With a scale of 0.8 and a
     * dimension that resolves to 192px, the card width becomes 153px, because toInt truncates
     * 153.6.
     */
    var adaptationScale = 1.0f
    /**
     * Adapter position of the selected card, or -1 when nothing is selected. Each bind compares
     * its own position with this to decide whether to draw the selection mark.
     */
    var mSelectIndex = -1

    override fun layoutId(): Int {
        return R.layout.item_fruitmall_prop_wallpaper
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        val data = datas[holder.adapterPosition]
        holder.containerView.findViewById<StrokeTextView>(R.id.tvOrnamentName).text = data.name
        KplImageLoader.getInstance().load(data.previewUrl).into(holder.containerView.findViewById(R.id.ivOrnamentIcon))
        // Holders are recycled, so these views are reset first; otherwise a card could keep the
        // icons or tip text of the item it showed before.
        holder.containerView.findViewById<ImageView>(R.id.ivFruitIcon).visibility = View.GONE
        holder.containerView.findViewById<ImageView>(R.id.ivRightIcon).setImageDrawable(null)
        holder.containerView.findViewById<ImageView>(R.id.ivLeftIcon).setImageDrawable(null)
        holder.containerView.findViewById<TextView>(R.id.tvLockTip).setText("")
        holder.containerView.findViewById<ImageView>(R.id.ivRightIcon).setImageDrawable(
            if (mSelectIndex == holder.adapterPosition)
                getDrawable(R.mipmap.fruit_mall_item_select) else
                null
        )
        // A permission of "1" sets only the price label. Otherwise an effectiveType of "0" marks a
        // time-limited item, which gets the limit icon and a tip formatted with data.days. Any
        // other effectiveType gets the owned tip and label.
        if (data.permission == "1") {
            holder.containerView.findViewById<TextView>(R.id.tvOrnamentPrice).text =
                getString(R.string.fruitmall_t1)
        }else {
            if (data.effectiveType == "0") {
                holder.containerView.findViewById<ImageView>(R.id.ivLeftIcon).setImageDrawable(getDrawable(R.mipmap.fruit_mall_item_limit_time_ic))
                holder.containerView.findViewById<TextView>(R.id.tvLockTip).text = String.format(getString(R.string.fruitmall_t5)!!, data.days)
                holder.containerView.findViewById<TextView>(R.id.tvOrnamentPrice).text = getString(R.string.fruitmall_mine_purchased)
            }else {
                holder.containerView.findViewById<TextView>(R.id.tvLockTip).text = getString(R.string.fruitmall_t3)
                holder.containerView.findViewById<TextView>(R.id.tvOrnamentPrice).text = getString(R.string.fruitmall_mine_owned)
            }
        }
        // The listener's last argument tells a selection (1) from a deselection (-1).
        holder.itemView.click {
            // Ignores clicks while the holder has no adapter position, such as while its item is
            // being removed.
            if (holder.adapterPosition == RecyclerView.NO_POSITION) return@click
            val preItemIndex = mSelectIndex
            // Tapping the card that is already selected clears the selection and reports the old
            // position with -1. Only that row needs redrawing to drop its mark.
            if (mSelectIndex == holder.adapterPosition) {
                mSelectIndex = -1
                itemClickListener?.onItemClick(null, it, preItemIndex, -1)
                notifyItemChanged(preItemIndex)
            }else {
                // Selecting a different card redraws both the previous and the new row, so the
                // mark moves, before reporting the new position.
                mSelectIndex = holder.adapterPosition
                notifyItemChanged(preItemIndex)
                notifyItemChanged(mSelectIndex)
                itemClickListener?.onItemClick(null, it, holder.adapterPosition, 1)
            }
        }
    }

    /**
     * The casts assume a fixed layout shape: a ConstraintLayout root whose fifth child is a
     * LinearLayout holding an icon and two TextViews. A layout with a different child order or
     * different view types would throw ClassCastException here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder {
        val holder = super.onCreateViewHolder(parent, viewType)
        val layout = holder.itemView as ConstraintLayout
        val qb_px_2 = resources.getDimensionPixelSize(R.dimen.qb_px_2)
        val qb_px_4 = resources.getDimensionPixelSize(R.dimen.qb_px_4)
        val qb_px_6 = resources.getDimensionPixelSize(R.dimen.qb_px_6)
        val qb_px_8 = resources.getDimensionPixelSize(R.dimen.qb_px_8)
        val qb_px_20 = resources.getDimensionPixelSize(R.dimen.qb_px_20)
        val qb_px_45 = resources.getDimensionPixelSize(R.dimen.qb_px_45)
        val qb_px_12 = resources.getDimensionPixelSize(R.dimen.qb_px_12)
        val qb_px_24 = resources.getDimensionPixelSize(R.dimen.qb_px_24)
        val qb_px_16 = resources.getDimensionPixelSize(R.dimen.qb_px_16)
        val qb_px_172 = resources.getDimensionPixelSize(R.dimen.qb_px_172)
        val qb_px_104 = resources.getDimensionPixelSize(R.dimen.qb_px_104)
        val qb_px_192 = resources.getDimensionPixelSize(R.dimen.qb_px_192)
        val qb_px_168 = resources.getDimensionPixelSize(R.dimen.qb_px_168)
        val font_size_10 = resources.getDimensionPixelSize(com.zalnerio.common.R.dimen.font_size_10)
        val font_size_14 = resources.getDimensionPixelSize(com.zalnerio.common.R.dimen.font_size_14)
        val font_size_16 = resources.getDimensionPixelSize(com.zalnerio.common.R.dimen.font_size_16)
        ((layout.getChildAt(0).layoutParams) as ConstraintLayout.LayoutParams).also {
            it.marginStart = (qb_px_6 * adaptationScale).toInt()
            it.topMargin = (qb_px_8 * adaptationScale).toInt()
            it.width = (qb_px_45 * adaptationScale).toInt()
            it.height = (qb_px_12 * adaptationScale).toInt()
            layout.getChildAt(0).layoutParams = it
        }
        ((layout.getChildAt(1).layoutParams) as ConstraintLayout.LayoutParams).also {
            it.marginEnd = (qb_px_8 * adaptationScale).toInt()
            it.topMargin = (qb_px_6 * adaptationScale).toInt()
            it.width = (qb_px_24 * adaptationScale).toInt()
            it.height = (qb_px_16 * adaptationScale).toInt()
            layout.getChildAt(1).layoutParams = it
        }
        ((layout.getChildAt(2).layoutParams) as ConstraintLayout.LayoutParams).also {
            it.width = (qb_px_172 * adaptationScale).toInt()
            it.height = (qb_px_104 * adaptationScale).toInt()
            layout.getChildAt(2).layoutParams = it
        }
        ((layout.getChildAt(3).layoutParams) as ConstraintLayout.LayoutParams).also {
            it.width = (qb_px_172 * adaptationScale).toInt()
            layout.getChildAt(3).layoutParams = it
        }
        (layout.getChildAt(3) as TextView).setTextSize(TypedValue.COMPLEX_UNIT_PX, font_size_16.toFloat())
        ((layout.getChildAt(4)) as LinearLayout).also { linearLayout ->
            (linearLayout.layoutParams as ConstraintLayout.LayoutParams).also {
                // This bottom margin is used as resolved, without the scale factor.
                it.bottomMargin = qb_px_4
                linearLayout.layoutParams = it
            }
            (linearLayout.getChildAt(0).layoutParams as LinearLayout.LayoutParams).also {
                it.width = (qb_px_20 * adaptationScale).toInt()
                it.height = (qb_px_20 * adaptationScale).toInt()
                linearLayout.getChildAt(0).layoutParams = it
            }
            (linearLayout.getChildAt(1).layoutParams as LinearLayout.LayoutParams).also {
                it.marginStart = (qb_px_2 * adaptationScale).toInt()
                linearLayout.getChildAt(1).layoutParams = it
            }
            (linearLayout.getChildAt(2).layoutParams as LinearLayout.LayoutParams).also {
                it.marginStart = (qb_px_2 * adaptationScale).toInt()
                linearLayout.getChildAt(2).layoutParams = it
            }
            (linearLayout.getChildAt(1) as TextView).setTextSize(TypedValue.COMPLEX_UNIT_PX, font_size_14.toFloat())
            (linearLayout.getChildAt(2) as TextView).setTextSize(TypedValue.COMPLEX_UNIT_PX, font_size_10.toFloat())
        }
        (layout.layoutParams).also {
            // The card's overall size is scaled last, from the 192 and 168 dimensions, after the
            // child layout parameters have been reassigned.
            it.width = (qb_px_192 * adaptationScale).toInt()
            it.height = (qb_px_168 * adaptationScale).toInt()
            layout.layoutParams = it
        }
        return holder
    }
}
