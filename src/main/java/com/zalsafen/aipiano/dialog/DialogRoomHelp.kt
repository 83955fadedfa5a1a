/*
 * Shows a static full-screen help page from dialog_room_help that can be closed only by tapping
 * iv_close. It uses the same window setup as the other room dialogs: full-screen flags, content
 * drawn into the display cutout on Android 9 and later, and system insets consumed so no padding
 * is added for the system bars. It offers no callback, so a caller that needs to know when it
 * closes has to use Dialog's own dismiss listener.
 */
package com.zalsafen.aipiano.dialog

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView

import androidx.core.view.ViewCompat

import com.zalsafen.aipiano.pxl.R

/**
 * 功能：帮助文档
 *
 */

class DialogRoomHelp(context: Context) :
    Dialog(context, R.style.room_guide_dialog) {

    init {
        setContentView(R.layout.dialog_room_help)

        /************* 全屏显示，隐藏状态栏 ******start* */
        val dialogWindow = window
        dialogWindow!!.setGravity(Gravity.CENTER)
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        val decorView = dialogWindow.decorView
        val uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_FULLSCREEN
        decorView.systemUiVisibility = uiOptions
        dialogWindow.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val attributes = dialogWindow.attributes
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            dialogWindow.attributes = attributes
        }
        // Without this line, back press and outside taps would also close the help page.
        setCancelable(false)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewCompat.setOnApplyWindowInsetsListener(dialogWindow.decorView) { v, insets ->
                insets.consumeSystemWindowInsets()
            }
        }
        /************* 全屏显示 *******************end*****/

        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }

    }
}
