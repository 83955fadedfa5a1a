/*
 * Builds MaterialDialog confirmation, single-button and list dialogs for callers that pass a
 * Context and a callback. showLogout and showPhotoListDialog only fill in fixed texts and delegate
 * to showOrdinaryDialog and showListDialog. Button taps and list selections go back to the caller
 * through OnDialogTwoListener or the selection lambda.
 */
package com.zalsafen.aipiano.module.dialog

import android.content.Context

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItems
import com.lanvavel.util.storage.Prefs

object DialogUtils {

    /**
     * Callback for two-button dialogs; the single-button variant calls only onConfirmClick.
     */
    interface OnDialogTwoListener {
        fun onConfirmClick()
        fun onCancelClick()
    }

    interface OnDialogListener {
        fun onConfirmClick(index: Int)
    }

    /**
     * 显示退出确认弹窗
     *
     * @param context  上下文
     * @param onDialogTwoListener 按钮点击监听
     */
    fun showLogout(context: Context, onDialogTwoListener: OnDialogTwoListener) {
        showOrdinaryDialog(context, onDialogTwoListener, content = "确定退出吗？", title = "温馨提示", confirm = "确定", noTxt = "取消")
    }

    /**
     * The lambda goes straight to listItems, so it receives the tapped row's index and text, and a
     * null lambda means nothing is reported.
     */
    fun showListDialog(context: Context, title: String, items: List<String>, listener: ((dialog: MaterialDialog, index: Int, text: CharSequence) -> Unit)?) {
        MaterialDialog(context)
            .title(text = title)
            .listItems(items = items, selection = listener)
            .show()
    }

    /**
     * 显示图片选择方式列表弹窗
     *
     * @param context  上下文
     * @param items
     * @param listener 选择结果回调
     */
    fun showPhotoListDialog(context: Context, items: List<String>, listener: ((dialog: MaterialDialog, index: Int, text: CharSequence) -> Unit)?) {
        showListDialog(context, "选择图片方式", items, listener)
    }

    /**
     * 显示普通两个按钮弹窗
     *
     * @param context         上下文
     * @param onDialogTwoListener 按钮点击监听
     * @param content             内容信息
     */
    fun showOrdinaryDialog(context: Context, onDialogTwoListener: OnDialogTwoListener?, title: String? = if (Prefs.getInt("LANGUAGE_SYSTEM", 0) == 0) "温馨提示" else "溫馨提示", content: String?, confirm: String? = null, noTxt: String? = null) {
        // cancelable(false) blocks back press and outside taps, so the dialog closes only through
        // one of its two buttons.
        MaterialDialog(context)
            .apply { if (title != null) title(text = title) }
            .message(text = content)
            .cancelable(false)
            .positiveButton(text = confirm ?: if (Prefs.getInt("LANGUAGE_SYSTEM", 0) == 0) "确定" else "確定") {
                // A null listener makes the buttons report nothing to the caller.
                onDialogTwoListener?.onConfirmClick()
            }
            .negativeButton(text = noTxt ?: "取消") {
                onDialogTwoListener?.onCancelClick()
            }
            .show()
    }

    /**
     * 显示普通单个按钮弹窗
     *
     * @param context         上下文
     * @param onDialogTwoListener 按钮点击监听
     * @param msg             内容信息
     */
    fun showOrdinaryDialogWithSingleButton(context: Context, onDialogTwoListener: OnDialogTwoListener?, title: String = "温馨提示", msg: String, yesTxt: String = "确定") {
        // This dialog keeps MaterialDialog's default cancelable behaviour, so it can close without
        // onConfirmClick firing.
        MaterialDialog(context)
            .title(text = title)
            .message(text = msg)
            .positiveButton(text = yesTxt) {
                onDialogTwoListener?.onConfirmClick()
            }
            .show()
    }
}
