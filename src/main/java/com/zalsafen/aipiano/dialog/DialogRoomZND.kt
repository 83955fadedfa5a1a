/*
 * Shows a full-screen picker with three options and reports the chosen one to an OnTypeeListener.
 * step selects which of two layouts to inflate, and type marks the current mode by styling tv_two
 * or tv_three and setting the title. Picking an option calls typeClick and then dismisses. Tapping
 * main_view dismisses without any callback. Both layouts must define every id used here, or the
 * listener setup fails with a null view. setCancelable is not called, so the back key still closes
 * the dialog.
 */
package com.zalsafen.aipiano.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.zalsafen.aipiano.pxl.R

class DialogRoomZND(context: Context, step: Int, listener: OnTypeeListener, type: Int) :
    Dialog(context, R.style.room_guide_dialog) {
    private var list: MutableList<String> = ArrayList()

    /**
     * Receives 1, 2 or 3 for tv_one, tv_two or tv_three. typeClick runs before dismiss, so the
     * receiver acts while the dialog is still showing.
     */
    interface OnTypeeListener {
        fun typeClick(type: Int)
    }

    init {
        Log.e("DialogRoomZND", "type = $type")
        // Only step 2 uses dialog_room_znd. Every other value, including 3, inflates
        // dialog_room_znd_other.
        if (step == 2) {
            setContentView(R.layout.dialog_room_znd)
        } else {
            setContentView(R.layout.dialog_room_znd_other)
        }
        val window = window
        window!!.setGravity(Gravity.CENTER)
        window.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
        //设置全屏
        window!!.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_FULLSCREEN
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val lp = window.attributes
            lp.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = lp
        }
        if (step == 3) {
            val ll_title = findViewById<LinearLayout>(R.id.ll_title)
            ll_title.paddingLeft
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewCompat.setOnApplyWindowInsetsListener(
                window.decorView
            ) { v, insets -> insets.consumeSystemWindowInsets() }
        }
        findViewById<TextView>(R.id.tv_one).setOnClickListener {
            listener.typeClick(1)
            dismiss()
        }
        findViewById<TextView>(R.id.tv_two).setOnClickListener {
            listener.typeClick(2)
            dismiss()
        }
        findViewById<TextView>(R.id.tv_three).setOnClickListener {
            listener.typeClick(3)
            dismiss()
        }
        // This is a tap-away close: it dismisses without reporting a choice to the listener.
        findViewById<View>(R.id.main_view).setOnClickListener { dismiss() }
        // The title stays empty unless type is 0 or 1. Any other value also leaves tv_two and
        // tv_three styled as the layout defines them.
        var title = ""
        when (type) {
            // Type 0 highlights tv_three in bold orange, sets tv_two to plain dark text and titles
            // the dialog 常规模式.
            0 -> {
                findViewById<TextView>(R.id.tv_three).typeface = Typeface.DEFAULT_BOLD
                findViewById<TextView>(R.id.tv_two).typeface = Typeface.DEFAULT
                findViewById<TextView>(R.id.tv_three)
                    .setTextColor(Color.parseColor("#FFA600"))
                findViewById<TextView>(R.id.tv_two)
                    .setTextColor(Color.parseColor("#353536"))
                title = "常规模式"
            }
            // Type 1 swaps the styles: tv_two is highlighted and the title is 重难点.
            1 -> {
                findViewById<TextView>(R.id.tv_three).typeface = Typeface.DEFAULT
                findViewById<TextView>(R.id.tv_two).typeface = Typeface.DEFAULT_BOLD
                findViewById<TextView>(R.id.tv_three)
                    .setTextColor(Color.parseColor("#353536"))
                findViewById<TextView>(R.id.tv_two)
                    .setTextColor(Color.parseColor("#FFA600"))
                title = "重难点"
            }
        }
        val tv_title = findViewById<TextView>(R.id.tv_title)
        tv_title.text = title
    }
}
