/*
 * Binds custom score items into rows that show a name, a cover image, a new-item marker and a
 * two-star rating. The adapter also routes taps. A tap on the cover passes the whole item to the
 * dialog's OnDialogCustomScoreClick. A tap on the delete icon passes only the item's id to
 * deleteS. Both handlers read holder.layoutPosition when tapped instead of the bound position, so
 * they reach the row's current item after earlier rows move.
 */
package com.zalsafen.aipiano.module.dialog.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.zalsafen.aipiano.module.dialog.DialogCustomScore
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.unkit.RoundImageView
import com.zalsafen.aipiano.utils.click
import com.lanvavel.aliyun.bean.CustomItemBean
import com.lanvavel.common.new_.BaseRecyclerAdapter
import com.lanvavel.uikit.BaseRecyclerViewHolder
import com.lanvavel.util.image.KplImageLoader

class DialogCustomScoreAdapter(value: ArrayList<CustomItemBean>, val listener: DialogCustomScore.OnDialogCustomScoreClick, val deleteS: (id: Int) -> Unit) : BaseRecyclerAdapter<CustomItemBean>(value) {

    override fun layoutId(): Int {
        return R.layout.dialog_room_custom_score_item
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        items[position].let { data ->
            holder.containerView.findViewById<TextView>(R.id.tvCustomScoreName).text = data.name
            KplImageLoader.getInstance().load(data.previewPhotoUrl).into(holder.containerView.findViewById<RoundImageView>(R.id.ivScoreCover))
            // Visibility is set in both directions because recycled holders keep the previous
            // row's state.
            holder.containerView.findViewById<ImageView>(R.id.ivNewFlag).visibility = if (data.isNew) View.VISIBLE else View.GONE
            // starLevel maps onto two star images: 0 lights none, 1 lights the first, and 2 or 3
            // light both. For example, level 3 shows two filled stars.
            when (data.starLevel) {
                0 -> {
                    (holder.containerView.findViewById<LinearLayout>(R.id.llStar).getChildAt(0) as ImageView).setImageResource(R.mipmap.dialog_custom_score_item_nostar)
                    (holder.containerView.findViewById<LinearLayout>(R.id.llStar).getChildAt(1) as ImageView).setImageResource(R.mipmap.dialog_custom_score_item_nostar)
                }
                1 -> {
                    (holder.containerView.findViewById<LinearLayout>(R.id.llStar).getChildAt(0) as ImageView).setImageResource(R.mipmap.dialog_custom_score_item_star)
                    (holder.containerView.findViewById<LinearLayout>(R.id.llStar).getChildAt(1) as ImageView).setImageResource(R.mipmap.dialog_custom_score_item_nostar)
                }
                2, 3 -> {
                    (holder.containerView.findViewById<LinearLayout>(R.id.llStar).getChildAt(0) as ImageView).setImageResource(R.mipmap.dialog_custom_score_item_star)
                    (holder.containerView.findViewById<LinearLayout>(R.id.llStar).getChildAt(1) as ImageView).setImageResource(R.mipmap.dialog_custom_score_item_star)
                }
            }

            // The adapter does not remove the row here; it only hands the id to deleteS.
            holder.containerView.findViewById<ImageView>(R.id.ivScoreDel).click {
                deleteS.invoke(items[holder.layoutPosition].id)
            }

            holder.containerView.findViewById<RoundImageView>(R.id.ivScoreCover).click {
                listener.onItemClick(items[holder.layoutPosition])
            }
        }
    }
}
