/*
 * Shows a full-screen dialog with a close icon, a cancel button and a confirm button. During
 * creation it stretches the window over the status bar and display cutout and drops the system
 * insets, so content draws edge to edge. The close icon only dismisses. Cancel and confirm dismiss
 * first and then pass the clicked view to the close or confirm listener.
 */
package com.zalsafen.aipiano.module.dialog

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.zalsafen.aipiano.pxl.R

class DialogQuitPk(context: Context,var confirm: View.OnClickListener,var close: View.OnClickListener): Dialog(context, R.style.room_guide_dialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_quit_pk)
        window!!.apply {
            setGravity(Gravity.CENTER)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN) // 隐藏状态栏
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN // 隐藏状态栏，布局延伸到其下方
            setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            ) // 隐藏状态栏
            // The cutout mode field only exists from API 28, and assigning attributes back makes
            // the window apply the change.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val lp = attributes  // 获取布局参数
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES  // 设置全屏显示的模式
                attributes = lp
            }
        }
        // Returning consumed insets stops views below the decor view from padding themselves for
        // system bars.
        ViewCompat.setOnApplyWindowInsetsListener(window!!.decorView)  { v, insets ->
            // 消耗系统窗口边距，内容不再为系统栏留出空间
            insets.consumeSystemWindowInsets()
        }
        // Back presses and outside taps do nothing, so the dialog closes only through its three
        // buttons.
        setCancelable(false)
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tvCancel).setOnClickListener{
            // Dismissing first means the listener runs after the dialog has closed.
            dismiss()
            close.onClick(it)
        }
        findViewById<TextView>(R.id.tvConfirm).setOnClickListener{
            dismiss()
            confirm.onClick(it)
        }
    }
}
