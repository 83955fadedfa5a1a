/*
 * Binds a list of VIP products to item_dialog_vip_product rows and tracks one selected row by
 * adapter position. Each bind loads the product image, shows the limit marker only for products
 * whose limit is 1, and highlights the row whose position equals selectPos. Tapping a row stores
 * its position and rebinds every row, so the old highlight is cleared and selectProduct then
 * returns the tapped product. The first and last rows get an extra outer margin.
 */
package com.zalsafen.aipiano.landscape.dialog.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.zalsafen.aipiano.landscape.home.bean.ProductList
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.unkit.RoundImageView
import com.zalsafen.aipiano.utils.click
import com.lanvavel.common.new_.BaseRecyclerAdapter
import com.lanvavel.uikit.BaseRecyclerViewHolder
import com.lanvavel.util.image.KplImageLoader
import com.lanvavel.util.storage.Prefs

class DialogVipProductAdapter(value: List<ProductList.Product>): BaseRecyclerAdapter<ProductList.Product>(value) {

    /**
     * -1 means no row is selected, and selectProduct then returns null.
     */
    var selectPos = -1
    val selectProduct: ProductList.Product?
        get() = if (selectPos!= -1) {
            getItemData(selectPos)
        }else {
            null
        }

    /**
     * Resolved once, on first bind; the block's last expression, the mipmap id, is the value
     * loaded as the limit marker background.
     */
    private val limitId by lazy {
        Prefs.getInt("LANGUAGE_SYSTEM",0)

        R.mipmap.dialog_vip_product_item_limit

    }


    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {

        holder.itemView.apply {
            if (selectPos == position) {
                setBackgroundResource(R.mipmap.dialog_vip_product_item_bg)
            } else {
                background = null
            }
        }


        // The image is loaded with both Glide caches turned off, so every bind fetches product.img
        // again; the limit marker is visible only when limit equals 1.
        datas[position].let { product ->


            Glide.with(holder.itemView).load(product.img)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(holder.containerView.findViewById<RoundImageView>(R.id.ivCover))




            KplImageLoader.getInstance().load(limitId).background(holder.containerView.findViewById<View>(R.id.viewLimit))

            holder.containerView.findViewById<View>(R.id.viewLimit).visibility = if ( product.limit == 1 ) View.VISIBLE else View.GONE


        }

        // layoutPosition is read when the tap happens, and notifyDataSetChanged rebinds all rows
        // so only the new row keeps the highlight background.
        holder.itemView.click {
            selectPos = holder.layoutPosition
            notifyDataSetChanged()
        }


        (holder.itemView.layoutParams as RecyclerView.LayoutParams).apply {
            // Margins are reset to 0 for middle rows because recycled views keep earlier params; a
            // list of one item gets both margins.
            marginStart = if (position == 0) {
                context.resources.getDimensionPixelSize(R.dimen.qb_px_10)
            } else {
                0
            }
            marginEnd = if (position == itemCount -1 ){
                context.resources.getDimensionPixelSize(R.dimen.qb_px_10)

            }else{
                0
            }
        }.also {
            holder.itemView.layoutParams = it
        }


    }

    override fun layoutId() = R.layout.item_dialog_vip_product


}
