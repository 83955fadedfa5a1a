/*
 * Shows a full-screen test-result dialog with the dialog_room_test_result layout, and does all of
 * its setup in the constructor. Back presses and outside touches don't close it, so the iv_close
 * image is the user's way out.
 */
package com.zalsafen.aipiano.dialog

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.core.view.ViewCompat
import com.zalsafen.aipiano.pxl.R

//测评结果
class DialogRoomTestResult(context: Context) : Dialog(context, R.style.room_guide_dialog) {

    init {
        // The layout has to be inflated first, or the findViewById call for iv_close at the end
        // would find nothing.
        setContentView(R.layout.dialog_room_test_result)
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
        // From Android P on, content may extend into the display cutout along the short edges, so
        // the dialog covers the whole screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val lp = window.attributes
            lp.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = lp
        }
        setCancelable(false)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Consuming the insets keeps the decor view from padding its content for the system
            // bars.
            ViewCompat.setOnApplyWindowInsetsListener(
                window.decorView
            ) { v, insets -> insets.consumeSystemWindowInsets() }
        }
        findViewById<ImageView>(R.id.iv_close).setOnClickListener { dismiss() }
    }
}
