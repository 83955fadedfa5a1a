/*
 * Offers a choice of display mode in a full-screen dialog and reports the pick through
 * OnTypeeListener before closing. currentMode == 1 selects the bg2 background and shows a third
 * option, tv_three, with its divider view2. Any other value shows bg1 with only two options. Each
 * option sends a fixed code and then dismisses. Tapping main_view closes the dialog without
 * calling the listener.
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

/**
 * 功能：护眼模式的
 *
 */

class DialogRoomHY @JvmOverloads constructor(context: Context, anInt :Int, currentMode :Int,
                                             listener: OnTypeeListener
) : Dialog(
    context, R.style.room_guide_dialog) {
    private var list: List<String> = ArrayList()
    init {
        setContentView(R.layout.dialog_room_hy)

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

        if (currentMode == 1){
            // With currentMode 1 all three options are visible; with currentMode 0 or any other
            // value, tv_three can't be tapped because it is GONE.
            findViewById<View>(R.id.bg2).visibility = View.VISIBLE
            findViewById<View>(R.id.bg1).visibility = View.GONE
            findViewById<TextView>(R.id.tv_three).visibility = View.VISIBLE
            findViewById<View>(R.id.view2).visibility = View.VISIBLE
        }else{
            findViewById<View>(R.id.bg2).visibility = View.GONE
            findViewById<View>(R.id.bg1).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_three).visibility = View.GONE
            findViewById<View>(R.id.view2).visibility = View.GONE
        }


        // Only the label changes. anInt 0 shows the eye-protection text and any other value shows
        // the normal-mode text, but tv_two always reports code 1.
        if (anInt == 0){
            findViewById<TextView>(R.id.tv_two).setText("护眼模式")
        }else{
            findViewById<TextView>(R.id.tv_two).setText("普通模式")
        }

        findViewById<TextView>(R.id.tv_one).setOnClickListener {
            // The codes are fixed per view: tv_one sends 0, tv_two sends 1 and tv_three sends 2.
            // The listener is a required constructor argument, so every option tap reaches it.
            listener.typeClick(0)
            dismiss()
        }
        findViewById<TextView>(R.id.tv_two).setOnClickListener {
            listener.typeClick(1)
            dismiss()
        }
        findViewById<TextView>(R.id.tv_three).setOnClickListener {
            listener.typeClick(2)
            dismiss()
        }
        // This dismiss sends no callback, so the caller cannot tell a cancel apart from the dialog
        // simply closing.
        findViewById<View>(R.id.main_view).setOnClickListener {
            dismiss()
        }
    }

    interface OnTypeeListener {
        fun typeClick(type: Int)
    }
}
