/*
 * Shows a list of score records as selectable cards, where each card has a cover image, a name, a
 * free badge, a selection icon and a like icon. The selection is kept as a record id in
 * selectIndex rather than as a position, and each bind compares that id with item.id to pick the
 * highlighted or the normal resources. Tapping a card stores its id, reports it to
 * itemClickListener and redraws every row. Tapping the like icon posts a collect request and swaps
 * the icon right away; the registered collectedCallback runs only after the request succeeds.
 */
package com.zalsafen.aipiano.module.dialog.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalsafen.aipiano.module.dialog.DialogRecognitionScorePreview
import com.zalsafen.aipiano.module.practice.bean.Record
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.unkit.RoundImageView
import com.zalsafen.aipiano.utils.click
import com.lanvavel.common.new_.BaseRecyclerAdapter
import com.lanvavel.net.NetCallback
import com.lanvavel.net.NetUtil
import com.lanvavel.uikit.BaseRecyclerViewHolder
import com.lanvavel.util.image.KplImageLoader
import com.lanvavel.util.storage.Prefs

/**
 * selectIndex holds a Record id rather than a list position, so -1 matches a record only if some
 * record has id -1.
 */
class DialogRecognitionAdapter(
    list: List<Record>, private var selectIndex: Int = -1, var type: Int
) : BaseRecyclerAdapter<Record>(list) {

    /**
     * Receives the record whose collect request succeeded; this adapter never changes
     * record.collected itself.
     */
    private var collectedCallback: ((Record) -> Unit)? = null
    private val languageType = Prefs.getInt("LANGUAGE_SYSTEM", 0)

    override fun layoutId(): Int = R.layout.dialog_recognition_skill_item

    fun setCollectedCallback(back: (Record) -> Unit) {
        collectedCallback = back
    }

    //点击收藏
    private fun clickCollected(record: Record) {
        val parmas = HashMap<String, Any>()
        // Sends the flipped state: an uncollected record sends 1 and a collected one sends 0.
        parmas["collect"] = if (!record.collected) 1 else 0
        parmas["scoreId"] = record.id
        val net = NetUtil.getInstance()
        net.addParams(parmas)
        net.post("https://api.service.example/app/score/collect", object : NetCallback<String>() {
            override fun onSuccess(response: String?, errorCode: Long) {
                collectedCallback?.invoke(record)
            }
        })
    }

    //获得资源
    private fun getSelectResource(select: Int, normal: Int, id: Int): Int {
        // Compares the record id with the stored selected id, so getSelectResource(a, b, 7)
        // returns a only while record 7 is selected.
        if (selectIndex == id) {
            return select
        }
        return normal
    }

    fun resetData(list: List<Record>, select: Int) {
        // The selection is set before the rows are rebound, so the new rows are drawn with the new
        // highlight.
        this.selectIndex = select
        super.resetData(list)
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        val item = datas[position]
        val lp = (holder.itemView.layoutParams as RecyclerView.LayoutParams)
        // Only the first two positions get a top margin, which is the qb_px_48 dimension when type
        // is 1 and qb_px_12 otherwise; all later rows get 0.
        lp.topMargin =
            if (position < 2) holder.context().resources.getDimensionPixelSize(if (type == 1) R.dimen.qb_px_48 else R.dimen.qb_px_12) else 0
        holder.itemView.layoutParams = lp
        holder.containerView.findViewById<ImageView>(R.id.ivIcon1).setImageResource(
            if (selectIndex == item.id) R.mipmap.dialog_recognition_skill_cat_select
            else {
                R.mipmap.dialog_recognition_skill_cat_normal
            }
        )
        // A collected record always shows the filled like icon; otherwise the like icon follows
        // the selection state.
        holder.containerView.findViewById<ImageView>(R.id.ivIcon2).setImageResource(
            if (datas[position].collected) R.mipmap.dialog_recognition_skill_like_yes else getSelectResource(
                R.mipmap.dialog_recognition_skill_like_select,
                R.mipmap.dialog_recognition_skill_like_normal,
                item.id
            )
        )
        holder.containerView.findViewById<View>(R.id.viewBg).setBackgroundResource(
            if (selectIndex == item.id) R.drawable.dialog_recognition_skill_item_select_bg
            else {
                R.drawable.dialog_recognition_skill_item_normal_bg
            }
        )
        holder.containerView.findViewById<TextView>(R.id.tvScoreName)
            .text = datas[position].name
        KplImageLoader.getInstance()
            .load(datas[position].aiImage).into(holder.containerView.findViewById<RoundImageView>(R.id.ivScoreCover))
        holder.containerView.findViewById<ImageView>(R.id.ivFree)
            .setImageResource(R.mipmap.study_piano_free_ic)
        holder.containerView.findViewById<ImageView>(R.id.ivFree).visibility =
            if (item.free == 1) View.VISIBLE else View.INVISIBLE
        holder.itemView.click {
            // The id is read from adapterPosition at tap time, and that id is passed to
            // onItemClick in the position argument.
            selectIndex = (datas[holder.adapterPosition]).id
            itemClickListener?.onItemClick(
                null, it,
                selectIndex, -1
            )
            // Rebinds every row so the previously selected card loses its highlight as well.
            notifyDataSetChanged()
        }
        //预览
        holder.containerView.findViewById<RoundImageView>(R.id.ivScoreCover).click {
            DialogRecognitionScorePreview(
                it.context,
                datas[position].aiImage
            ).show()
        }
        //预览
        holder.containerView.findViewById<ImageView>(R.id.ivIcon1).click {
            DialogRecognitionScorePreview(
                it.context,
                datas[position].aiImage
            ).show()
        }
        //收藏
        holder.containerView.findViewById<ImageView>(R.id.ivIcon2).click {
            val model = datas[holder.adapterPosition]
            // The icon is set from the flipped state before the request returns, so a failed
            // request leaves the icon out of step with model.collected.
            val likeStatus = !model.collected
            clickCollected(model)
            if (likeStatus) holder.containerView.findViewById<ImageView>(R.id.ivIcon2)
                .setImageResource(R.mipmap.dialog_recognition_skill_like_yes) else
                holder.containerView.findViewById<ImageView>(R.id.ivIcon2).setImageResource(
                    getSelectResource(
                        R.mipmap.dialog_recognition_skill_like_select,
                        R.mipmap.dialog_recognition_skill_like_normal,
                        model.id
                    )
                )
        }
    }

}
