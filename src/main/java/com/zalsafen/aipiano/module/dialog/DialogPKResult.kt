/*
 * Shows a non-cancelable full-screen dialog that plays one of three result animations chosen by
 * type. Its cancel and confirm buttons both dismiss first and then forward the click to the
 * matching listener.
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
import android.widget.TextView

import androidx.core.view.ViewCompat

import com.opensource.svgaplayer.SVGAImageView
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.utils.KPLAnimateUtil

/**
 * PK结果弹层
 */
class DialogPKResult(
    context: Context, var confirm: View.OnClickListener, var cancel: View.OnClickListener,
    val type: Int
) : Dialog(context, R.style.room_guide_dialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_pk_result)
        //设置弹窗大小
        val window = window!!
        window.setGravity(Gravity.CENTER)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        //隐藏顶部状态栏
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // Hides the status bar and lets the layout extend under it so the dialog covers the whole
        // screen.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_FULLSCREEN
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams
                .FLAG_FULLSCREEN
        )
        // Display cutout mode only exists from API 28; short-edges mode lets content draw into the
        // cutout area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val lp = window!!.attributes
            lp.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = lp
        }
        // Consuming the system window insets keeps them from being passed on as padding, so the
        // content stays flush with the screen edges.
        ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { v, insets ->
            insets.consumeSystemWindowInsets()
        }
        setCancelable(false)
        // dismiss runs before the listener, so the listener is called with the dialog already
        // closed.
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
            cancel.onClick(it)
        }
        findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
            dismiss()
            confirm.onClick(it)
        }
        // type 0 plays the flat animation, -1 the fail animation, and every other value, for
        // example 1 or 3, the victory animation.
        if (type == 0) {
            KPLAnimateUtil.playAnim(
                context,
                "pk/pk_flat.svga",
                findViewById<SVGAImageView>(R.id.svgaResult)
            )
        } else if (type == -1) {
            KPLAnimateUtil.playAnim(
                context,
                "pk/pk_fail.svga",
                findViewById<SVGAImageView>(R.id.svgaResult)
            )
        } else {
            KPLAnimateUtil.playAnim(
                context,
                "pk/pk_victory.svga",
                findViewById<SVGAImageView>(R.id.svgaResult)
            )
        }
    }
}
