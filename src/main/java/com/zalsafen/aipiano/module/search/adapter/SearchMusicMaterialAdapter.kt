/*
 * Shows music-material search results as cards with a name and a cover. Cover dimensions are
 * scaled once, when the adapter is constructed. They are applied to each new holder, and binding
 * then only sets the text, starts a Glide load and attaches a click that opens MusicListActivity
 * for that book.
 */
package com.zalsafen.aipiano.module.search.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import com.zalsafen.aipiano.module.practice.MusicListActivity
import com.zalsafen.aipiano.module.utils.AppUtils
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.ui.score.bean.BookListBean
import com.zalsafen.aipiano.unkit.RoundImageView
import com.zalsafen.aipiano.utils.click
import com.lanvavel.common.new_.BaseRecyclerAdapter
import com.lanvavel.uikit.BaseRecyclerViewHolder
import com.lanvavel.util.log.LogUtil

class SearchMusicMaterialAdapter(datas: ArrayList<BookListBean.RecordBean>) :
    BaseRecyclerAdapter<BookListBean.RecordBean>(datas) {

    /**
     * Both sizes are resolved through AppUtils.getDimenScaleSize once per adapter and reused for
     * every holder, so each card's cover has the same fixed size.
     */
    private val scaleWidth: Int = AppUtils.getDimenScaleSize(R.dimen.qb_px_106)
    private val scaleHeight: Int = AppUtils.getDimenScaleSize(R.dimen.qb_px_137)

    init {
        LogUtil.e(TAG, "scaleWidth=$scaleWidth  scaleHeight=$scaleHeight")
    }

    override fun layoutId(): Int = R.layout.item_music_material_search

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder {
        val holder = BaseRecyclerViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(layoutId(), parent, false)
        )
        // Sizing happens at creation rather than at bind. Recycled holders keep these params, so
        // binding never needs to touch them.
        holder.containerView.findViewById<RoundImageView>(R.id.ivCover).layoutParams.let {
            it.height = scaleHeight
            it.width = scaleWidth
        }
        return holder
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        holder.containerView.findViewById<TextView>(R.id.tvMusicName).text =
            datas[position].name
        // The same default mipmap serves as placeholder and error image, so a cover that is still
        // loading, or that fails to load, shows the default artwork.
        val options = RequestOptions()
            .placeholder(R.mipmap.music_score_default)
            .error(R.mipmap.music_score_default)
            .priority(Priority.HIGH)
        //apply（）是请求的配置选项设置，placeholder()是加载中的默认显示图片，priority是图片加载的优先等级
        Glide.with(holder.itemView.context)
            .load(datas[position].cover)
            .apply(options)
            .into(holder.containerView.findViewById<RoundImageView>(R.id.ivCover))

        holder.itemView.click {
            // The position is read when the click happens rather than captured at bind time. If
            // rows shift after binding, the tap still opens the book now shown in that row.
            val bean = datas[holder.layoutPosition]
            MusicListActivity.start(it.context, bean.id, bean.name)//去乐谱本
        }
    }
}
