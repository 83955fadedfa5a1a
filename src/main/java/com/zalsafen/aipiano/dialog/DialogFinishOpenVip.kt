/*
 * Shows a full-screen dialog from the dialog_finish_vip layout that covers the status bar and the
 * display cutout and has one tvFinish button. Pressing it plays sound 1 through SoundPlayUtils,
 * calls the OnDissListener passed to the constructor, then dismisses, so the callback runs while
 * the dialog is still showing.
 */
package com.zalsafen.aipiano.dialog

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.utils.NoDoubleClickListener
import com.zalsafen.aipiano.utils.SoundPlayUtils

class DialogFinishOpenVip(context: Context, onDissListener: OnDissListener) : Dialog(context, R.style.room_guide_dialog) {

    /**
     * Callback supplied by the caller and invoked once for each accepted tvFinish click.
     */
    interface OnDissListener{
        fun dissClick()
    }

    init {
        setContentView(R.layout.dialog_finish_vip) // 关联布局文件
        window?.setGravity(Gravity.CENTER) // 对话框居中显示
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ) // 调整宽度和布局参数
        window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window!!.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_FULLSCREEN)
        //隐藏状态栏
        window?.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN)
        //设置覆盖刘海
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Changing the attributes object alone is not applied; assigning it back to
            // window.attributes pushes the new cutout mode to the window manager.
            val layoutParams = window!!.attributes
            layoutParams.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window?.attributes = layoutParams
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Returning consumed insets stops the decor view from passing system-bar insets down,
            // so the layout gets no padding and draws under the hidden bars.
            ViewCompat.setOnApplyWindowInsetsListener(window!!.decorView
            ) { _, insets -> insets.consumeSystemWindowInsets() }
        }
        // The handler lives in onNoDoubleClick of NoDoubleClickListener rather than in onClick.
        findViewById<TextView>(R.id.tvFinish).setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                SoundPlayUtils.play(1)
                onDissListener?.dissClick()
                dismiss()
            }
        })
    }

}
