/*
 * Binds a list of adventure map levels to item views, showing each level's preview and name and a
 * highlight shadow behind the position held in select. Taps on levels whose status is 1 go to
 * itemClickListener, and taps on other levels show an info toast. Callers move the highlight with
 * setSelection.
 */
package com.zalsafen.aipiano.module.home.adapter

import androidx.core.content.ContextCompat
import com.zalsafen.aipiano.module.home.bean.AdventureMapBean
import com.zalsafen.aipiano.module.home.bean.AdventureMapBeanItem
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.utils.click
import com.lanvavel.common.new_.BaseRecyclerAdapter
import com.lanvavel.uikit.BaseRecyclerViewHolder
import com.lanvavel.util.DoubleTouch
import com.lanvavel.util.image.KplImageLoader
import com.lanvavel.widget.KplToast
import kotlinx.android.synthetic.main.item_adventure_level.view.*

/**
 * 奇遇地图适配器
 */
class AdventureMapAdapter(value: AdventureMapBean, var select: Int = 0) : BaseRecyclerAdapter<AdventureMapBeanItem>(value) {

    override fun layoutId(): Int {
        return R.layout.item_adventure_level
    }

    // Refreshes both the old and the new position so the old row loses its shadow and the new one
    // gains it. For example, moving from 2 to 5 rebinds rows 2 and 5.
    fun setSelection(index: Int) {
        val lastIndex = select
        select = index
        notifyItemChanged(lastIndex)
        notifyItemChanged(select)
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        val item = datas[position]
        KplImageLoader.getInstance().load(item.preview).into(holder.containerView.ivPicture)
        holder.containerView.tvMapName.text = item.name
        holder.containerView.flShadow.background = if (select == position) {
            ContextCompat.getDrawable(holder.itemView.context, R.mipmap.yellow_shadow_15109)
        } else {
            null
        }
        holder.itemView.click {
            if (datas[holder.adapterPosition].status == 1) {
                // Taps on the already selected level, or taps that DoubleTouch reports as a double
                // touch, are ignored. The listener receives a null parent and -1 as id.
                if (holder.adapterPosition != select && !DoubleTouch.getIsDoubleTouch()) {
                    itemClickListener?.onItemClick(null, it, holder.adapterPosition, -1)
                }
            } else {
                KplToast.postInfo("未开放")
            }
        }
    }
}
