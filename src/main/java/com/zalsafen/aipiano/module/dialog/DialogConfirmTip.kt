/*
 * Shows a full-screen dialog with a title, a message and two buttons; each button runs its
 * optional listener and then dismisses the dialog, and the default texts apply when the caller
 * passes none.
 */
package com.zalsafen.aipiano.module.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.zalsafen.aipiano.module.dialog.base.FullScreenDialog
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.utils.click

class DialogConfirmTip(
    context: Context,
    var confirm: View.OnClickListener?,
    var cancel: View.OnClickListener?,
    val title: String = "温馨提示",
    val content: String = "确定吗？",
    val cancelTxt: String = "取消",
    val confirmTxt: String = "确定"
) : FullScreenDialog(context, R.style.room_guide_dialog) {

    override fun getLayoutId() = R.layout.dialog_confirm_tip


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TextView>(R.id.tvTitle).text = title
        findViewById<TextView>(R.id.tvTip).text = content

        // The listener runs before dismiss() and receives the clicked view. A null listener just
        // closes the dialog.
        findViewById<TextView>(R.id.tvCancel).apply { text = cancelTxt }.click {
            cancel?.onClick(it)
            dismiss()
        }

        findViewById<TextView>(R.id.tvConfirm).apply { text = confirmTxt }.click {
            confirm?.onClick(it)
            dismiss()
        }
    }
}
