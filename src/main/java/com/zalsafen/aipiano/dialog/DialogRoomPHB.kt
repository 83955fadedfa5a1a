/*
 * Lets the user choose between two leaderboard tabs in a full-screen dialog and reports the pick
 * through OnTypeeListener before closing. The type argument marks which tab is current by giving
 * that tab the first of two text colours and the other tab the second. Tapping tv_one sends 0 and
 * tapping tv_two sends 1, and each tap then dismisses. Tapping main_view closes the dialog without
 * a callback.
 */
package com.zalsafen.aipiano.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import androidx.core.view.ViewCompat

import com.zalsafen.aipiano.pxl.R

/**
 * 功能：排行榜的
 *
 */

class DialogRoomPHB @JvmOverloads constructor(context: Context, type: Int, listener: OnTypeeListener
) : Dialog(
    context, R.style.room_guide_dialog) {
    private var list: List<String> = ArrayList()
    init {
        setContentView(R.layout.dialog_room_phb)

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

        // With type 0, tv_one gets #F8542E and tv_two gets #781500. With type 1, or any other
        // non-zero value such as 5, the two colours swap.
        if (type == 0){
            findViewById<TextView>(R.id.tv_one).setTextColor(Color.parseColor("#F8542E"))
            findViewById<TextView>(R.id.tv_two).setTextColor(Color.parseColor("#781500"))
        }else{
            findViewById<TextView>(R.id.tv_two).setTextColor(Color.parseColor("#F8542E"))
            findViewById<TextView>(R.id.tv_one).setTextColor(Color.parseColor("#781500"))
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val attributes = dialogWindow.attributes
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            dialogWindow.attributes = attributes
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewCompat.setOnApplyWindowInsetsListener(dialogWindow.decorView) { v, insets ->
                insets.consumeSystemWindowInsets()
            }
        }
        /************* 全屏显示 *******************end*****/

        findViewById<TextView>(R.id.tv_one).setOnClickListener {
            // The code sent matches the type values used for highlighting, so passing the reported
            // value back in as type on the next show highlights the tab just chosen.
            listener.typeClick(0)
            dismiss()
        }
        findViewById<TextView>(R.id.tv_two).setOnClickListener {
            listener.typeClick(1)
            dismiss()
        }
        findViewById<View>(R.id.main_view).setOnClickListener {
            // No callback is sent here, so the caller's current tab stays as it was.
            dismiss()
        }
    }

    interface OnTypeeListener {
        fun typeClick(type: Int)
    }
}
