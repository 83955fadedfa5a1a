/*
 * Cancelable sex-choice dialog that reports the text of the tapped tvMan or tvWomen label to an
 * optional OnSelectListener and then dismisses; tvCancel dismisses without reporting.
 */
package com.zalsafen.aipiano.module.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zalsafen.aipiano.pxl.R

class DialogSexSelect(context: Context, selectListener: OnSelectListener?) : Dialog(context, R.style.room_guide_dialog) {

    init {

        setContentView(R.layout.dialog_sex)
        val window = this.window!!
        val lp = window.attributes
        // Width and height are set through the window attributes so the dialog fills the screen.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT
        window.attributes = lp
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
        setCancelable(true)

        findViewById<TextView>(R.id.tvMan).setOnClickListener {
            // The label's displayed text is passed as it is, so the value depends on the layout's
            // string; with a null listener the tap only dismisses.
            if(selectListener!=null) selectListener.onSelect(findViewById<TextView>(R.id.tvMan).text.toString())
            dismiss()
        }
        findViewById<TextView>(R.id.tvWomen).setOnClickListener {
            if(selectListener!=null) selectListener.onSelect(findViewById<TextView>(R.id.tvWomen).text.toString())
            dismiss()
        }

        findViewById<TextView>(R.id.tvCancel).setOnClickListener{
            dismiss()
        }

    }

    interface OnSelectListener{
        fun onSelect(str: String)
    }
}
