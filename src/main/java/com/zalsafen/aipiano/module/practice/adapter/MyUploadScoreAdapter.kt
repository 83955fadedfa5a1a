/*
 * Lists the user's uploaded scores, with a fixed upload entry at position 0 followed by one row
 * per record. A long press turns on delete mode, where taps toggle row positions in selected and
 * post the count on the "NotifyCustomSelectScore" bus channel. cancel turns the mode off again.
 * Outside delete mode, tapping the entry opens the upload menu and tapping a row reports it to
 * itemClickListener.
 */
package com.zalsafen.aipiano.module.practice.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zalsafen.aipiano.bus.LiveDataBus
import com.zalsafen.aipiano.module.custom_score.bean.CustomScoreRecord
import com.zalsafen.aipiano.module.dialog.DialogUploadMenuSelect
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.unkit.RoundImageView
import com.zalsafen.aipiano.utils.click
import com.lanvavel.common.new_.BaseRecyclerAdapter
import com.lanvavel.uikit.BaseRecyclerViewHolder
import com.lanvavel.util.image.KplImageLoader

class MyUploadScoreAdapter(value: MutableList<CustomScoreRecord>) : BaseRecyclerAdapter<CustomScoreRecord>(value) {
    /**
     * Delete mode flag: while true, taps toggle the selection instead of opening items, and data
     * rows show their select marker.
     */
    private var del = false
    // layout positions of the items picked for deletion
    val selected = arrayListOf<Int>()

    /**
     * A full refresh is needed because the marker visibility of every data row depends on del.
     */
    fun cancel() {
        del = false
        selected.clear()
        notifyDataSetChanged()
    }

    override fun layoutId(): Int {
        return R.layout.item_my_upload
    }

    // one extra row at position 0 for the "upload" entry
    override fun getItemCount(): Int {
        // With 3 records this returns 4, so positions 1 to 3 map to records 0 to 2.
        return datas.size + 1
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        holder.itemView.click {
            if (del) {
                // The upload entry can't be selected.
                if(holder.adapterPosition == 0){
                    return@click
                }
                if (selected.contains(holder.layoutPosition)) {
                    selected.remove(holder.layoutPosition)
                } else {
                    selected.add(holder.layoutPosition)
                }
                // Redraws only this row so its marker image flips.
                notifyItemChanged(holder.layoutPosition)
                LiveDataBus.with("NotifyCustomSelectScore").postValue(selected.size)
                return@click
            }
            if (holder.adapterPosition == 0) {
                DialogUploadMenuSelect(holder.itemView.context, itemClickListener).show()
            } else {
                // The last argument is the adapter position, so record i arrives as i + 1. The
                // third argument is the fixed value 4.
                itemClickListener?.onItemClick(
                    null,
                    null,
                    4,
                    holder.adapterPosition.toLong()
                )
            }
        }
        // Only the first long press acts: it turns on delete mode and preselects the pressed row
        // unless it is the upload entry. Returning true stops the press from also firing the
        // click.
        holder.itemView.setOnLongClickListener {
            if (!del) {
                del = true
                if (holder.layoutPosition != 0) {
                    selected.add(holder.layoutPosition)
                }
                notifyDataSetChanged()
                LiveDataBus.with("NotifyCustomSelectScore").postValue(selected.size)
            }
            return@setOnLongClickListener true
        }
        // The upload entry has no marker, no title and a fixed add-cover image.
        if (position == 0) {
            holder.containerView.findViewById<ImageView>(R.id.ivSelect).visibility = View.GONE
            holder.containerView.findViewById<TextView>(R.id.tvScoreName).text =""
            holder.containerView.findViewById<RoundImageView>(R.id.ivScoreCover)
                .setImageResource(R.mipmap.upload_score_add_cover)
        } else {
            holder.containerView.findViewById<ImageView>(R.id.ivSelect).visibility =
                if (del) View.VISIBLE else View.GONE
            holder.containerView.findViewById<TextView>(R.id.tvScoreName).text =
                getItemData(position - 1).title
            KplImageLoader.getInstance().load(cover)
                .into(holder.containerView.findViewById<RoundImageView>(R.id.ivScoreCover))
            holder.containerView.findViewById<RoundImageView>(R.id.ivScoreCover).background =
                null
            // selected holds adapter positions, so it is checked against position rather than the
            // record index.
            holder.containerView.findViewById<ImageView>(R.id.ivSelect)
                .setImageResource(if (selected.contains(position)) R.mipmap.del_score_select else R.mipmap.del_score_normal)
        }
    }

    companion object {
        /**
         * The same remote cover is loaded for every data row.
         */
        const val cover =
            "https://cdn.score.example/app/comm/uploadcover.png"
    }
}
