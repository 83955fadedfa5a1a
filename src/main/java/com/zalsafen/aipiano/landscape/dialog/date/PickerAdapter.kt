/*
 * Binds each string into the tv_picker_name text view of a dialog_date_picker_item row; the date
 * picker uses one instance each for the year, month and day labels and swaps their lists with
 * resetData.
 */
package com.zalsafen.aipiano.landscape.dialog.date

import androidx.appcompat.widget.AppCompatTextView
import com.zalsafen.aipiano.pxl.R
import com.lanvavel.common.new_.BaseRecyclerAdapter
import com.lanvavel.uikit.BaseRecyclerViewHolder
import java.util.ArrayList

class PickerAdapter(list: ArrayList<String>) :
    BaseRecyclerAdapter<String>(list) {
    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        holder.containerView.findViewById<AppCompatTextView>(R.id.tv_picker_name).setText(
            datas[position])
    }

    override fun layoutId() = R.layout.dialog_date_picker_item
}
