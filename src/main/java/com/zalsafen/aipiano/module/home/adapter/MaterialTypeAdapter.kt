/*
 * Shows material types as a row of buttons with one selected, starting with the first. A tap on
 * another button changes selectIndex. The old button is rebound to the normal background and the
 * tapped one is repainted at once. The listener is then told the new index. Each button's width
 * comes from setWidth, applied when its holder is created.
 */
package com.zalsafen.aipiano.module.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button

import com.zalsafen.aipiano.module.dialog.DialogUtils
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.ui.score.bean.StringList
import com.lanvavel.common.new_.BaseRecyclerAdapter
import com.lanvavel.uikit.BaseRecyclerViewHolder

class MaterialTypeAdapter(value: ArrayList<StringList>):BaseRecyclerAdapter<StringList>(value) {

    private var onClickListener: DialogUtils.OnDialogListener? = null
    /**
     * Index of the highlighted button; it starts at 0, so the first item is selected before any
     * tap.
     */
    public  var selectIndex = 0
    private var width = 0
    /**
     * Must be called before holders are created, since the width is applied only in
     * onCreateViewHolder. With the default 0, the buttons are laid out zero pixels wide.
     */
    public fun setWidth(width: Int) {
        this.width = width
    }
    public  fun setOnItemClickListener(listener: DialogUtils.OnDialogListener) {
        this.onClickListener = listener
    }
    override fun layoutId(): Int {
        return R.layout.item_material_type
    }

    override fun getItemData(position: Int): StringList {
        return data[position]
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {

        // The item layout's root must be a Button, or this cast throws.
        val item = holder.itemView as Button
        item.text = data[position].name
        if (selectIndex == position) {
            holder.itemView.setBackgroundResource(R.drawable.material_type_btn_bg_select)
        } else {
            holder.itemView.setBackgroundResource(R.drawable.material_type_btn_bg_normal)
        }
        holder.itemView.setOnClickListener {
            // Tapping the already selected button changes nothing and does not notify the
            // listener.
            if (selectIndex == holder.layoutPosition) {
                return@setOnClickListener
            }
            val oldSelectPosition = selectIndex
            selectIndex = holder.layoutPosition
            // The old button is rebound so it redraws with the normal background. The tapped one
            // is painted directly instead of waiting for a rebind.
            notifyItemChanged(oldSelectPosition)
            it.setBackgroundResource(R.drawable.material_type_btn_bg_select)
            // The new index is reported through onConfirmClick.
            onClickListener?.onConfirmClick(selectIndex)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): BaseRecyclerViewHolder {
        val holder =
            BaseRecyclerViewHolder(LayoutInflater.from(parent.context).inflate(layoutId(), parent, false))
        // The inflated root has layout params because it was inflated against the parent, so the
        // width can be set here.
        holder.itemView.layoutParams.width = width
        return holder
    }
}
