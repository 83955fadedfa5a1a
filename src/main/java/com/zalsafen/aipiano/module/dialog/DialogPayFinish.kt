/*
 * Shows a full-screen, non-cancelable dialog with an optional title and message and one submit
 * button that dismisses it and then calls the optional listener.
 */
package com.zalsafen.aipiano.module.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.zalsafen.aipiano.pxl.R

class DialogPayFinish(context: Context, val title: String?, val msg: String?, val onClickListener: View.OnClickListener?
) : Dialog(context, R.style.room_guide_dialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_pay_finish)
        //设置弹窗大小
        window!!.attributes.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
            window!!.attributes = this
        }
        setCancelable(false)

        // A null title or msg leaves the text set in the layout unchanged.
        title?.let {
            findViewById<TextView>(R.id.tvTitle).text = it
        }
        msg?.let {
            findViewById<TextView>(R.id.tvMsg).text = it
        }
        findViewById<TextView>(R.id.tvSubmit).setOnClickListener {
            dismiss()
            // With a null listener the button only dismisses the dialog.
            onClickListener?.onClick(it)
        }
    }
}
