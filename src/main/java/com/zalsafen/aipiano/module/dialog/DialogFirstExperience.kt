/*
 * Shows a full-screen dialog that cannot be cancelled. Its two mode buttons only post toasts, and
 * its close icon dismisses it. The window is set up entirely in the constructor, so the dialog is
 * ready once built.
 */
package com.zalsafen.aipiano.module.dialog

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.zalsafen.aipiano.pxl.R
import com.lanvavel.widget.KplToast

class DialogFirstExperience(context: Context) : Dialog(context, R.style.new_room_dialog) {

    init {
        window!!.apply {
            // requestFeature must run before setContentView, because the window rejects feature
            // requests once content is set.
            requestFeature(Window.FEATURE_NO_TITLE)
            setContentView(R.layout.dialog_first_experience)
            setGravity(Gravity.CENTER)
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
            var attributes: WindowManager.LayoutParams? = null
            // On P and later the content may extend into short-edge display cutouts. Together with
            // consuming the insets below, this keeps the layout from being padded for system bars.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                attributes = window!!.attributes
                attributes.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                window!!.attributes = attributes
            }
        }
        setCancelable(false)
        ViewCompat.setOnApplyWindowInsetsListener(window!!.decorView) { _: View?, insets: WindowInsetsCompat ->
            insets.consumeSystemWindowInsets()
        }
        findViewById<TextView>(R.id.tvEvaluation).setOnClickListener {
            KplToast.postInfo("测评模式")
        }
        findViewById<TextView>(R.id.tvMore).setOnClickListener {
            KplToast.postInfo("更多模式")
        }
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            dismiss()
        }
    }
}
