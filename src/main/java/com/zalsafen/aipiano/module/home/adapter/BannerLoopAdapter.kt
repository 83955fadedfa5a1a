/*
 * Supplies pages to a youth Banner. Each page is a RoundImageView built in code, with a corner
 * radius and side margins taken from the qb_px_12 dimension, and Glide fills it from the banner's
 * imgUrl.
 */
package com.zalsafen.aipiano.module.home.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.zalsafen.aipiano.PianoApplication
import com.zalsafen.aipiano.module.home.HomeBanner
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.unkit.RoundImageView
import com.youth.banner.adapter.BannerAdapter

class BannerLoopAdapter(imageUrls: MutableList<HomeBanner>) : BannerAdapter<HomeBanner, BannerLoopAdapter.ImageHolder>(imageUrls) {

    /**
     * Resolved once, when the first holder is created, from the application's resources, and
     * reused for both the corner radius and the margins.
     */
    private val dp12 by lazy {
        val application = PianoApplication.getInstance()
        application.resources.getDimensionPixelSize(R.dimen.qb_px_12)
    }

    override fun onBindView(holder: ImageHolder, data: HomeBanner, position: Int, size: Int) {
        Glide.with(holder.itemView.context).load(data.imgUrl).into(holder.imageView)
    }

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): ImageHolder {
        // The parent must be non-null here, because a null parent throws before any view is built.
        val imageView = RoundImageView(parent!!.context)
        imageView.setConner(dp12)
        val wrapParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        wrapParams.leftMargin = dp12
        wrapParams.rightMargin = dp12
        imageView.layoutParams = wrapParams
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return ImageHolder(imageView)
    }

    /**
     * The holder's root view is the image itself, so it is cast straight to ImageView.
     */
    class ImageHolder(view: View) : RecyclerView.ViewHolder(view) {
        var imageView: ImageView = view as ImageView
    }
}
