/*
 * Shows a full-screen confirmation dialog with a positive button and a close icon, using the same
 * window setup as the other dialogs in this package. The caller assigns onDialogListener after
 * construction and before the user taps. The positive button notifies that listener and then
 * dismisses the dialog. The close icon only dismisses it.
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

class DialogZhuxiao(context: Context) : Dialog(context, R.style.room_guide_dialog) {
    /**
     * Optional: when it is null, the positive button still dismisses the dialog without notifying
     * anyone.
     */
    var onDialogListener: OnDialogTwoListener? = null

    init {

        setContentView(R.layout.zhuxiao_dialog)
        window!!.apply {
            setGravity(Gravity.CENTER)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            decorView.systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_FULLSCREEN)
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
        val btnPositive = findViewById<TextView>(R.id.tv_positive)
        val btnNegative = findViewById<ImageView>(R.id.ivClose)

        // The listener runs before dismiss(), so the dialog is still showing while onConfirmClick
        // executes.
        btnPositive.setOnClickListener {
            onDialogListener?.onConfirmClick()
            dismiss()
        }
        btnNegative.setOnClickListener {
            dismiss()
        }

    }

    /**
     * Receives the positive-button tap through onConfirmClick just before the dialog closes.
     */
    interface OnDialogTwoListener {
        fun onConfirmClick()
        fun onCancelClick()
    }
}
