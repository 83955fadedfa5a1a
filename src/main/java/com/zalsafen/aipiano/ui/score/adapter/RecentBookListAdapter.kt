/*
 * Binds BookListBean.RecordBean entries to book tiles, each showing a cover loaded with Glide and
 * the book's name. A tap plays a sound and forwards the position and item to the listener. A
 * listener must be set before any tile is tapped, because the click handler dereferences it with
 * !!.
 */
package com.zalsafen.aipiano.ui.score.adapter

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.ui.score.bean.BookListBean
import com.zalsafen.aipiano.utils.SoundPlayUtils

class RecentBookListAdapter(private val context: Context, var list: List<BookListBean.RecordBean>) :
    BaseQuickAdapter<BookListBean.RecordBean, BaseViewHolder>(R.layout.adapter_recent_book_list, list) {
    override fun convert(helper: BaseViewHolder, item: BookListBean.RecordBean?) {
        item?.apply {

            // Hides the spacer on even positions and shows it on odd ones. In the activity's
            // two-row horizontal grid, odd positions fill the second row.
            helper.setGone(R.id.viewPlaceHolder, helper.layoutPosition % 2 == 0)
            // The same default image is used while the cover loads and when loading fails.
            val options = RequestOptions()
                .placeholder(R.mipmap.book_defult)
                .error(R.mipmap.book_defult)
                .priority(Priority.HIGH)
            val iv =helper.getView<ImageView>(R.id.iv_book)
            Glide.with(context).load(item.cover)
                .apply(options).into(iv)
            helper.setText(R.id.bookname,item.name)

            helper.setOnClickListener(R.id.item) {
                SoundPlayUtils.play(1)
                // The item is read again by position at tap time, so it matches the current data
                // after setNewData or addData.
                onitemClick!!.onItemClick(helper.layoutPosition, getItem(helper.layoutPosition))
            }
        }
    }

    private var onitemClick:OnitemClick? = null

    interface OnitemClick {
        fun onItemClick(position: Int, recordBean: BookListBean.RecordBean?)
    }

    fun setOnitemClickLintener(onitemClick: OnitemClick?) {
        this.onitemClick = onitemClick
    }
}
