/*
 * Fills a dialog's list with menu entries and marks the row whose index was passed in at
 * construction with a drawable background and its own text colour, while every other row gets a
 * white background and another colour. Tapping a row plays a sound, dismisses the dialog held as
 * context, and then hands the tapped entry to the listener. The marked index is never changed
 * afterwards, so the highlight stays on the initial row.
 */
package com.zalsafen.aipiano.dialog.adapter

import android.app.Dialog
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalsafen.aipiano.dialog.DialogSpecialRoomSelect
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.ui.pianoRoom.bean.SelectMenuBean
import com.zalsafen.aipiano.utils.SoundPlayUtils
import com.zalsafen.aipiano.utils.click

/**
 * dialog适配器
 */
class DialogSpecialRoomSelectAdapter(
    val context: Dialog,
    val menus: ArrayList<SelectMenuBean>,
    private var selectPos: Int
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvContent: TextView = itemView.findViewById(R.id.tv_content)
    }

    /**
     * Optional; while it is null, a tap still dismisses the dialog but reports nothing.
     */
    var mListener: DialogSpecialRoomSelect.OnSelectMenuListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView =
            LayoutInflater.from(context.context).inflate(R.layout.adapter_dialog_special_room_menu, parent, false)

        return ViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return menus.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ViewHolder).apply {
            tvContent.text = menus[position].text

            val resources = context.context.resources
            if (selectPos == position) {
                itemView.setBackgroundResource(R.drawable.bg_sentence_dialog_item_select)
                tvContent.setTextColor(resources.getColor(R.color.color_983C00, null))
            } else {
                itemView.setBackgroundColor(Color.WHITE)
                tvContent.setTextColor(resources.getColor(R.color.color_333333, null))

            }

            itemView.click {
                SoundPlayUtils.play(1)

                // Read at tap time rather than captured from position, so the entry matches the
                // row's current place in the list.
                val curPosition = holder.layoutPosition
                context.dismiss()
                mListener?.onMenuClick(menus[curPosition])
            }
        }
    }
}
