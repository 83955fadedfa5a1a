/*
 * Shows a full-screen, non-cancelable message with one action text and a close icon, using the
 * same window setup as the other dialogs here. The constructor puts content into tv_time and, if
 * btnName is given, uses it as the label of tv_diss. Each control then calls its DialogClick when
 * one is supplied, passing this dialog so the handler decides whether to close it. Without a
 * handler, the control simply dismisses.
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
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.zalsafen.aipiano.pxl.R

class DialogTip(context: Context, content: String, btnName: String?, confirmation: DialogClick?, close: DialogClick?) : Dialog(context, R.style.room_guide_dialog) {

    init {
        setContentView(R.layout.dialog_tip)
        // This reference to the dialog itself is what each click handler passes to
        // DialogClick.onClick.
        val tip = this
        window!!.apply {
            setGravity(Gravity.CENTER)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            decorView.systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_FULLSCREEN)
            // 下面 使用 Window属性来设置全屏
            setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            //layoutInDisplayCutoutMode  是支持全面屏（刘海屏）的配置
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val lp = attributes
                lp.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                attributes = lp
            }
            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                ViewCompat.setOnApplyWindowInsetsListener(decorView) { view, insets ->
                    insets.consumeSystemWindowInsets()
                }
        }
        // Back presses and outside touches are ignored, so only the two controls or an explicit
        // dismiss() close it.
        setCancelable(false)
        // A null btnName keeps whatever button text the layout defines.
        if (btnName != null) {
            findViewById<TextView>(R.id.tv_diss).text = btnName
        }
        findViewById<TextView>(R.id.tv_time).text = content
        findViewById<TextView>(R.id.tv_diss).setOnClickListener {
            // When a handler is supplied the dialog stays open unless that handler dismisses it.
            if (confirmation != null) {
                confirmation.onClick(tip)
            } else {
                dismiss()
            }
        }
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            if (close != null) {
                close.onClick(tip)
            } else {
                dismiss()
            }
        }
    }


    interface DialogClick {
        fun onClick(dialog: DialogTip)
    }
}
