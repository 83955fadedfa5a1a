/*
 * Non-cancelable prompt built from dialog_resetpwd_tip; each of its two buttons dismisses it
 * first, then runs its callback: tvCancel runs mCancel and tvSubmit runs mConfirm.
 */
package com.zalsafen.aipiano.module.dialog

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.zalsafen.aipiano.module.dialog.base.FullScreenDialog
import com.zalsafen.aipiano.pxl.R

class DialogResetPwdTip(
    context: Context,
    val mCancel: () -> Unit,
    val mConfirm: () -> Unit
) : FullScreenDialog(context, R.style.room_guide_dialog) {
    override fun getLayoutId() = R.layout.dialog_resetpwd_tip

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside taps are ignored, so only the two buttons close it.
        setCancelable(false)
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
            mCancel.invoke()
        }
        findViewById<TextView>(R.id.tvSubmit).setOnClickListener {
            dismiss()
            mConfirm.invoke()
        }
    }

}
