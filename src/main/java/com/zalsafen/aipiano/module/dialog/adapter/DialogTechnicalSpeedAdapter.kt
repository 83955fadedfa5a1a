/*
 * Lists the speed options in a dialog as rows with star icons and highlights the row at selectPos.
 * Row 0 shows the tvLx label instead of stars, and later rows light more stars. A tap plays a
 * sound, closes the dialog and passes the chosen SelectMenuBean to mListener.
 */
package com.zalsafen.aipiano.module.dialog.adapter

import android.app.Dialog
import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import com.zalsafen.aipiano.dialog.DialogSpecialRoomSelect
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.ui.pianoRoom.bean.SelectMenuBean
import com.zalsafen.aipiano.utils.SoundPlayUtils
import com.lanvavel.common.new_.BaseRecyclerAdapter
import com.lanvavel.uikit.BaseRecyclerViewHolder
import kotlinx.android.synthetic.main.adapter_dialog_technical_speed_item.view.*

class DialogTechnicalSpeedAdapter(
    private val dialog: Dialog,
    val menus: ArrayList<SelectMenuBean>, var selectPos: Int
) : BaseRecyclerAdapter<SelectMenuBean>(menus) {
    // When this is null, a tap still plays the sound and closes the dialog, but no menu is
    // reported.
    var mListener: DialogSpecialRoomSelect.OnSelectMenuListener? = null

    override fun layoutId(): Int {
        return R.layout.adapter_dialog_technical_speed_item
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        holder.containerView.tvSpeed.setText(menus[position].text)
        // Row 0 shows tvLx and hides every star, row 2 lights ivStar2, and row 3 lights ivStar2
        // and ivStar3. Row 1 and any later row keep the star images from the layout.
        when(position){
            0 -> {
                holder.containerView.tvLx.visibility = View.VISIBLE
                holder.containerView.ivStar1.visibility = View.GONE
                holder.containerView.ivStar2.visibility = View.GONE
                holder.containerView.ivStar3.visibility = View.GONE
            }
            2 -> {
                holder.containerView.ivStar2.setImageResource(R.mipmap.bright_speed_star)
            }
            3 -> {
                holder.containerView.ivStar2.setImageResource(R.mipmap.bright_speed_star)
                holder.containerView.ivStar3.setImageResource(R.mipmap.bright_speed_star)
            }
        }
        // The selected row gets the color_983C00 text and the select background. Every other row
        // gets color_333333 text, including tvLx, on a white background.
        if (selectPos == position) {
            holder.containerView.tvSpeed
                .setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.color_983C00))
            holder.containerView.view_bg.setBackgroundResource(
                R.drawable.bg_sentence_dialog_item_select
            )

        } else {
            holder.containerView.tvSpeed
                .setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.color_333333))
            holder.containerView.tvLx.setTextColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    R.color.color_333333
                )
            )
            holder.containerView.view_bg.setBackgroundColor(
                Color.WHITE
            )
        }
        holder.itemView.setOnClickListener {
            SoundPlayUtils.play(1)
            // The position is read again at tap time and shadows the bound one, so the menu item
            // comes from where the row currently sits.
            val position = holder.layoutPosition
            // The dialog is dismissed before the listener runs, so the listener sees it already
            // closed.
            dialog.dismiss()
            mListener?.onMenuClick(menus[position])
        }
    }
}
