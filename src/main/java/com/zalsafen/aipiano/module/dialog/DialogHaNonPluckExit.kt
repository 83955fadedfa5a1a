/*
 * Shows a two-button confirm dialog whose title, description and button labels come from the
 * constructor, with the confirm and cancel labels defaulting to 确认 and 取消. Each button runs its
 * caller-supplied callback first and then dismisses, so the callback runs while the dialog is
 * still showing.
 */
package com.zalsafen.aipiano.module.dialog

import android.content.Context
import android.os.Bundle
import com.zalsafen.aipiano.module.dialog.base.FullScreenBindingDialog
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.pxl.databinding.DialogHanonPluckExitBinding
import com.zalsafen.aipiano.utils.click

/**
 * 退出提示弹窗
 */
class DialogHaNonPluckExit(
    context: Context,
    val title: String,
    val desc: String,
    val confirmTxt: String = "确认",
    val cancelTxt: String = "取消",
    val confirm: () -> Unit,
    val cancel: () -> Unit,
) : FullScreenBindingDialog<DialogHanonPluckExitBinding>(context) {

    override fun getLayoutId(): Int {
        return R.layout.dialog_hanon_pluck_exit
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.tvConfirm.click {
            confirm()
            dismiss()
        }
        binding.tvCancel.click {
            // invoke the callback property, not Dialog.cancel()
            cancel.invoke()
            dismiss()
        }

        // The texts are assigned in onCreate after the listeners, before the dialog becomes
        // visible.
        binding.tvTitle.text = title
        binding.tvDesc.text = desc
        binding.tvConfirm.text = confirmTxt
        binding.tvCancel.text = cancelTxt
    }
}
