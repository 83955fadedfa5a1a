package com.zalsafen.aipiano.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView

import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.utils.NoDoubleClickListener

/**
 * 网络断开提示弹框
 */
class DialogNetBroken(context: Context) : Dialog(context, R.style.room_guide_dialog) {

    /**
     * Tells the user the network is gone. It closes through its button or back, and
     * NetWorkChangeBroadcastReceiver closes it once the network is back.
     */
    init {
        setContentView(R.layout.dialog_net_broken)
        window?.setGravity(Gravity.CENTER)
        setCanceledOnTouchOutside(false)
        requireViewById<TextView>(R.id.tv_net_confirm).setOnClickListener(object :
            NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                dismiss()
            }
        })
    }
}
