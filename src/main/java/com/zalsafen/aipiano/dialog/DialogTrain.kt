package com.zalsafen.aipiano.dialog

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.utils.NoDoubleClickListener

/**
 * Shown instead of the pay page when a locked score carries a message (msgShow == 1): the
 * server's text, e.g. how to join a trial class, with one button that closes it.
 */
class DialogTrain(context: Context, msg: String?) : Dialog(context, R.style.room_guide_dialog) {

    init {
        setContentView(R.layout.dialog_train)
        window!!.apply {
            setGravity(Gravity.CENTER)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_FULLSCREEN)
        }
        // An empty message keeps the text from the layout.
        if (!TextUtils.isEmpty(msg)) {
            // Server text may carry literal "\n" sequences; they become line breaks.
            findViewById<TextView>(R.id.tv_content).text = msg!!.replace("\\n", "\n").trim()
        }
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                dismiss()
            }
        })
    }
}
