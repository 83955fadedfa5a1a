/*
 * Shows a full-screen, non-cancelable dialog with the dialog_room_wechat_official_account layout.
 * The window setup matches the other room dialogs. The constructor attaches no listeners, so
 * closing the dialog is left to the code that shows it.
 */
package com.zalsafen.aipiano.dialog

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.core.view.ViewCompat
import com.zalsafen.aipiano.pxl.R

/**
 * Uses the default dialog theme, not room_guide_dialog like the sibling dialogs, so its background
 * and frame come from the context's theme.
 */
class DialogRoomWechatOfficialAccount(context: Context) : Dialog(context) {
    init {
        setContentView(R.layout.dialog_room_wechat_official_account)
        val window = window
        window!!.setGravity(Gravity.CENTER)
        window.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
        //设置全屏
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_FULLSCREEN
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // On Android P and later, the window may draw into a short-edge cutout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val lp = window.attributes
            lp.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = lp
        }
        setCancelable(false)
        // Consuming the system window insets stops the decor view from adding padding under the
        // hidden bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewCompat.setOnApplyWindowInsetsListener(
                window.decorView
            ) { v, insets -> insets.consumeSystemWindowInsets() }
        }

    }
}
